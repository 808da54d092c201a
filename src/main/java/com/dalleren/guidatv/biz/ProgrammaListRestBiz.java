/*
 * Fetches a TV schedule from one of two REST endpoints with Volley, turns the returned JSON array
 * into ProgrammaTV objects, and keeps them in static fields for screens to read. A caller builds
 * an instance with the exclusion flags, sets a ListaCallback, then calls loadInonda or
 * loadAseguire. requestListaProgrammi builds the URL and queues the request, and its response
 * listener decodes the body, runs parseListaProgrammi and calls back. The callback fires on
 * success and on failure alike, so getError() is the way to tell them apart. After a load,
 * getListaProgrammi() returns the whole list and filtraProgrammi narrows it to one channel group
 * or to the favourites. Because the list, the group names and the helpers are static, the latest
 * constructor call and the latest successful parse decide what every caller sees.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.RequestManager;
import config.AppConfig;

/**
 * Classe di controllo delle richieste REST per ottenere dati da InOnda
 */

public class ProgrammaListRestBiz {
    /**
     * These fields are static and shared across instances. listaProgrammi and nomiGruppi always
     * reflect the last list parsed, and each constructor replaces context, canaleDao and
     * channelPrefs.
     */
    private static ListaProgrammiTV listaProgrammi;
    /**
     * Group names met while parsing, in first-seen order and without duplicates, preceded by the
     * favourites label when at least one favourite exists.
     */
    private static ArrayList nomiGruppi;
    private static ChannelRepository canaleDao;
    private static Context context;
    private static ChannelFavorites channelPrefs;
    /**
     * Loading dialog owned by this instance; it stays null until loadAseguire or loadInonda
     * creates one, and showDialog and dismissDialog do nothing while it is null.
     */
    private AlertDialog dialog;
    private String tag = ProgrammaListRestBiz.class.getSimpleName();
    /**
     * Volley tag of the latest request; requestListaProgrammi overwrites it with the inonda or
     * aseguire value before queueing, and the JSON error path reads it.
     */
    private String requestTag = "inonda_string_req";
    /**
     * Outcome of the latest load: null after a response that parsed as a JSON array, otherwise the
     * Volley failure or a VolleyError built for a null or unparseable body.
     */
    private VolleyError error;
    /**
     * Exclusion flags from the constructor; all four become URL parameters, and escludiSky and
     * escludiPremium also drop matching channel groups while parsing.
     */
    private boolean escludiPremium, escludiSky, escludiPrima, escludiRsi;

    /**
     * Called once per finished request, on success and on failure; listeners should read
     * getError() to know which.
     */
    public interface ListaCallback {
        void onListaLoaded();
    }

    private ListaCallback listener;

    /**
     * Sets the shared static context and singletons as well as this instance's flags, so creating
     * any instance changes what filtraProgrammi and parsing use for all instances.
     */
    public ProgrammaListRestBiz(Context c,
                                boolean escludiPremium,
                                boolean escludiSky,
                                boolean escludiPrima,
                                boolean escludiRsi
    ) {
        context = c;
        canaleDao = ChannelRepository.getInstance(context);
        channelPrefs = ChannelFavorites.getInstance(context);
        this.escludiPremium = escludiPremium;
        this.escludiSky = escludiSky;
        this.escludiPrima = escludiPrima;
        this.escludiRsi = escludiRsi;
    }

    /**
     * Returns the list from the most recent successful parse, or null if none has happened yet;
     * failed loads leave it as it was.
     */
    public static ListaProgrammiTV getListaProgrammi() {
        return listaProgrammi;
    }

    /**
     * Builds a new list from the last parsed one, so listaProgrammi must already be set. The
     * gruppo argument is either the localized favourites label, matched ignoring case, or a
     * channel group compared exactly against getLogoUrl().
     */
    public static ListaProgrammiTV filtraProgrammi(String gruppo) {
        ListaProgrammiTV ret = new ListaProgrammiTV();

        // The channel lookup runs for every programme, but only the group branch uses it; there,
        // programmes whose channel is unknown never reach ret.
        for (ProgrammaTV programma : listaProgrammi) {
            Canale canaleTV = canaleDao.getChannel(programma.getIdCanale());
            // se voglio solo i favoriti filtro i canali che lo sono
            if (gruppo.equalsIgnoreCase(context.getString(R.string.preferredchannels))) {
                if (channelPrefs.isFavorite(programma.getIdCanale())) {
                    // The favourite position is stored on the programme itself for the sort below.
                    // Example: favourites A at position 2 and B at position 1 tag their programmes
                    // 2 and 1, and the sort puts B's first.
                    programma.setOrdinamento(channelPrefs.getPosition(programma.getIdCanale()));
                    ret.add(programma);
                }
            }
            // altrimenti filtro per i canali che mi interessano
            else {
                if (canaleTV != null) {
                    if (canaleTV.getLogoUrl().equals(gruppo))
                        ret.add(programma);
                }
            }
        }

        if (gruppo.equalsIgnoreCase(context.getString(R.string.preferredchannels))) {
            // ordino in base al numero di favorito
            Collections.sort(ret,
                    new Comparator<ProgrammaTV>() {
                        @Override
                        public int compare(ProgrammaTV o1, ProgrammaTV o2) {
                            return o1.getOrdinamento().compareTo(o2.getOrdinamento());
                        }
                    });
        }

        return ret;
    }

    private void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden, so every completion path can
        // call it unconditionally.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Replaces listaProgrammi and nomiGruppi with fresh lists before the loop, so even an empty
     * array clears the previous result. Malformed entries are skipped one at a time, and none of
     * them sets error.
     */
    private void parseListaProgrammi(JSONArray response) {

        // Used only for the debug timing log at the end of the method.
        long startTime = System.nanoTime();

        // One formatter serves every entry; the code reads getTime and getDate straight after each
        // parseDateTime call, before parsing the next date and time pair.
        GuideDateFormatter dataHelper = new GuideDateFormatter();
        listaProgrammi = new ListaProgrammiTV();
        nomiGruppi = new ArrayList();

        // The favourites label is added before any response data, so it comes first whenever a
        // favourite is set, even if the response is empty.
        if (!channelPrefs.isEmpty()) {
            // passo la marca che dice che i favoriti sono disponibili
            nomiGruppi.add(context.getString(R.string.preferredchannels));
        }

        // scorro l'array e costruisco la lista dei programmi
        for (int i = 0; i < response.length(); i++) {
            JSONObject jsonProgramma;
            try {
                // An element that is not a JSON object is skipped without stopping the loop.
                jsonProgramma = response.getJSONObject(i);
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            if (jsonProgramma != null) {

                int idCanale;
                try {
                    // Entries without an integer idCanale are dropped.
                    idCanale = jsonProgramma.getInt("idCanale");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                // se non ho il canale da nessuna parte evito di caricare il programma
                Canale canale = canaleDao.getChannel(idCanale);
                // Programmes for channels the repository does not know are dropped, so the list
                // and the group names hold only known channels.
                if (canale == null)
                    continue;

                // se il canale è stato nascosto lo trascuro
                if (canale.isVisible())
                    continue;

                // se il canale non mi interessa lo trascuro
                String gruppo = canale.getLogoUrl();
                // Group names are compared ignoring case, so a group named SKY or Sky is dropped
                // too when escludiSky is set; the same flags also go to the server in the URL.
                if (gruppo.equalsIgnoreCase("sky") && escludiSky)
                    continue;
                if (gruppo.equalsIgnoreCase(("mediaset premium")) && escludiPremium)
                    continue;

                // campi descrittivi del programma
                String ora, oraFine, data, dataFine, nome, descrizione, genere, macroGenere, linkWeb, linkImmagine;
                char semaforo;
                int id_puntate, nPuntate;
                String linkMymovies;
                float rating;

                // The seven fields from ora to descrizione are mandatory: if any is missing,
                // continue skips the whole entry.
                try {
                    ora = jsonProgramma.getString("ora");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                try {
                    oraFine = jsonProgramma.getString("oraFine");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                try {
                    data = jsonProgramma.getString("data");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                try {
                    dataFine = jsonProgramma.getString("dataFine");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                try {
                    nome = jsonProgramma.getString("nome");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                try {
                    descrizione = jsonProgramma.getString("descrizione");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }

                // From here on fields are optional: a missing genere, macroGenere, linkWeb or
                // linkImmagine becomes null and the entry is kept.
                try {
                    genere = jsonProgramma.getString("genere");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    genere = null;
                }

                try {
                    macroGenere = jsonProgramma.getString("macroGenere");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    macroGenere = null;
                }

                try {
                    linkWeb = jsonProgramma.getString("linkWeb");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    linkWeb = null;
                }

                try {
                    linkImmagine = jsonProgramma.getString("linkImmagine");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    linkImmagine = null;
                }

                try {
                    // Only the first character is kept, so "XY" gives 'X'; an empty or missing
                    // value gives a space.
                    semaforo = ' ';
                    if (!jsonProgramma.getString("semaforo").isEmpty())
                        semaforo = jsonProgramma.getString("semaforo").charAt(0);
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    semaforo = ' ';
                }

                try {
                    // Missing or non-integer values of id_puntate and nPuntate fall back to 0.
                    id_puntate = jsonProgramma.getInt("id_puntate");
                } catch (JSONException e) {
                    id_puntate = 0;
                }

                try {
                    nPuntate = jsonProgramma.getInt("nPuntate");
                } catch (JSONException e) {
                    nPuntate = 0;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    // A missing linkMymovies becomes an empty string, not null.
                    linkMymovies = jsonProgramma.getString("linkMymovies");
                } catch (JSONException e) {
                    linkMymovies = "";
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    // Example: "7.5" gives 7.5f; a missing value or a non-numeric one such as
                    // "abc" gives 0.
                    rating = Float.parseFloat(jsonProgramma.getString("rating"));
                } catch (JSONException | NumberFormatException e) {
                    rating = 0;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                // campi descrittivi del programma
                String stagione = null, episodio, nazione, regista, cast, linkTrailer, linkLocandina;
                int anno;
                float imdbRating;
                String imdbKey;

                try {
                    // org.json returns a JSON null as the text "null", so that text in any case is
                    // turned back into null here and for the string fields below; stagione starts
                    // as null, so a missing key also leaves it null.
                    stagione = jsonProgramma.getString("s");
                    if (stagione.equalsIgnoreCase("null"))
                        stagione = null;
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    episodio = jsonProgramma.getString("e");
                    if (episodio.equalsIgnoreCase("null"))
                        episodio = null;
                } catch (JSONException e) {
                    episodio = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                // optInt gives 0 for a missing or non-numeric anno instead of throwing.
                anno = jsonProgramma.optInt("anno", 0);

                try {
                    nazione = jsonProgramma.getString("nazione");
                    if (nazione.equalsIgnoreCase("null"))
                        nazione = null;
                } catch (JSONException e) {
                    nazione = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    regista = jsonProgramma.getString("regista");
                    if (regista.equalsIgnoreCase("null"))
                        regista = null;
                } catch (JSONException e) {
                    regista = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    cast = jsonProgramma.getString("cast");
                    if (cast.equalsIgnoreCase("null"))
                        cast = null;
                } catch (JSONException e) {
                    cast = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    linkTrailer = jsonProgramma.getString("linktrailer");
                    if (linkTrailer.equalsIgnoreCase("null"))
                        linkTrailer = null;
                } catch (JSONException e) {
                    linkTrailer = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    linkLocandina = jsonProgramma.getString("linkLocandina");
                    if (linkLocandina.equalsIgnoreCase("null"))
                        linkLocandina = null;
                } catch (JSONException e) {
                    linkLocandina = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    // -1 marks a missing IMDb rating: it stays -1 for the text "null", for an
                    // absent key and for a value that is not a number, while "7.1" gives 7.1f.
                    imdbRating = -1;
                    if (!jsonProgramma.getString("imdbRating").equals("null"))
                        imdbRating = Float.parseFloat(jsonProgramma.getString("imdbRating"));
                } catch (JSONException | NumberFormatException e) {
                    imdbRating = -1;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                try {
                    imdbKey = jsonProgramma.getString("imdbKey");
                    if (imdbKey.equalsIgnoreCase("null"))
                        imdbKey = null;
                } catch (JSONException e) {
                    imdbKey = null;
                    if (AppConfig.debug)
                        e.printStackTrace();
                }

                // creo l'oggetto
                ProgrammaTV pTV = new ProgrammaTV();
                pTV.setIdCanale(idCanale);
                pTV.setNome(nome);


                // memorizzo data e ora
                dataHelper.parseDateTime(data, ora);
                // The start comes from data plus ora and the end from dataFine plus oraFine, each
                // read right after its own parseDateTime call.
                pTV.setOra(dataHelper.getTime());
                pTV.setData(dataHelper.getDate());

                // memorizzo data e ora finale
                dataHelper.parseDateTime(dataFine, oraFine);
                pTV.setOraFine(dataHelper.getTime());
                pTV.setDataFine(dataHelper.getDate());

                pTV.setDescrizione(descrizione);
                pTV.setGenere(genere);
                pTV.setMacroGenere(macroGenere);
                pTV.setLinkWeb(linkWeb);
                pTV.setLinkImmagine(linkImmagine);
                pTV.setSemaforo(semaforo);
                pTV.setId_puntate(id_puntate);
                pTV.setnPuntate(nPuntate);
                pTV.setLinkMymovies(linkMymovies);
                pTV.setRating(rating);

                pTV.setStagione(stagione);
                pTV.setEpisodio(episodio);
                pTV.setAnno(anno);
                pTV.setNazione(nazione);
                pTV.setRegista(regista);
                pTV.setCast(cast);
                pTV.setLinkTrailer(linkTrailer);
                pTV.setLinkLocandina(linkLocandina);
                pTV.setImdbRating(imdbRating);
                pTV.setImdbKey(imdbKey);

                // aggiungo il programma alla lista
                listaProgrammi.add(pTV);

                // memorizzo il gruppo del canale se è la prima volta che lo trovo
                if (!nomiGruppi.contains(gruppo))
                    nomiGruppi.add(gruppo);
            }

        }

        // Logs parse time in milliseconds by integer division, e.g. 12,500,000 ns gives 12 ms.
        if (AppConfig.debug)
            Log.d("PInOndaRestBiz", Long.toString((System.nanoTime() - startTime) / 1000000) + " ms");
    }

    /**
     * Builds the schedule URL, queues a GET through the shared RequestManager and handles the
     * reply; asegireNow picks the endpoint and the request tag. data and ora go into the query as
     * given, while tab is percent-encoded with Uri.encode.
     */
    private void requestListaProgrammi(String data, String ora, boolean asegireNow, String bouquetFilter) {
        // Shows a dialog only if a load method created one.
        showDialog();

        String url;

        String tab = bouquetFilter;
        // An exact match on the favourites label is swapped for
        // channelPrefs.commonGroup(canaleDao), or an empty string when there are no preferences,
        // before it is sent as tab.
        if (tab.equals(context.getString(R.string.preferredchannels))) {
            if (channelPrefs != null) {
                tab = channelPrefs.commonGroup(canaleDao);
            } else
                tab = "";

        }


        // Both endpoints get the same query; for example data=D and ora=O with only escludiSky set
        // give base?data=D&ora=O&z=si&sky=no&nazione=it&reg=...&tab=...
        if (asegireNow) {
            url = AppConfig.getAseguireUrl()
                    + "?data=" + data
                    + "&ora=" + ora
                    + "&z=si";
            requestTag = "aseguire_string_req";
        } else {
            url = AppConfig.getInondaUrl()
                    + "?data=" + data
                    + "&ora=" + ora
                    + "&z=si";
            requestTag = "inonda_string_req";

        }

        // Exclusion parameters are appended in a fixed order: premium, sky, prima, rsi.
        if (this.escludiPremium)
            url += "&premium=no";
        if (escludiSky)
            url += "&sky=no";
        if (escludiPrima)
            url += "&prima=no";
        if (escludiRsi)
            url += "&rsi=no";

        url += "&nazione=it";
        url += "&reg=" + NotificationPrefs.getEmptyValue();
        // ora il mio bouquet
        url += "&tab=" + Uri.encode(tab);

        Request req = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared first so that a success after a failure no longer reports the
                        // old error.
                        error = null;

                        // decripto
                        String decriptedResponse = PayloadCodec.decryptPayload(response);

                        // A null from PayloadCodec.decryptPayload is recorded as an error and
                        // never parsed.
                        if (AppConfig.debug && decriptedResponse != null)
                            Log.d(tag, decriptedResponse);

                        // trasformo la risposta in un oggetto JSONArray consumabile
                        // se ci sono errori vuol dire che la stringa ricevuta è problematica
                        JSONArray jsonProgrammi = null;
                        try {
                            if (decriptedResponse != null) {
                                jsonProgrammi = new JSONArray(decriptedResponse);
                            } else {
                                error = new VolleyError("Errore dati ricevuti null");
                            }

                        } catch (JSONException e) {
                            final RequestQueue queue = RequestManager.
                                    getInstance(AppController.getContext()).getRequestQueue();
                            queue.getCache().remove(requestTag);
                            error = new VolleyError("Errore decodifica json");
                            if (AppConfig.debug)
                                e.printStackTrace();
                        }

                        // Only a successful parse replaces listaProgrammi; after a null or
                        // malformed body the previous list stays.
                        if (jsonProgrammi != null)
                            parseListaProgrammi(jsonProgrammi);


                        // The listener runs before the dialog is dismissed, and it also runs when
                        // error has just been set.
                        if (listener != null)
                            listener.onListaLoaded();

                        dismissDialog();
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Keeps Volley's own error object so getError() returns it to the
                        // listener.
                        error = volleyError;
                        if (AppConfig.debug)
                            com.android.volley.VolleyLog.e(tag, "Error: " + volleyError.getMessage());

                        Util.logVolleyError(context, volleyError);
                        // A failure leaves listaProgrammi and nomiGruppi as the previous parse
                        // left them.
                        if (listener != null)
                            listener.onListaLoaded();

                        dismissDialog();
                    }
                });

        // 5 s first timeout and up to 3 retries; with a multiplier of 1 Volley adds the current
        // timeout to itself on each retry, giving 5, 10, 20 and 40 s.
        req.setRetryPolicy(new
                DefaultRetryPolicy(
                5 * 1000,
                3,
                1
        ));

        // Adding request to request queue
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(req, requestTag);
    }

    private void showDialog() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }

    /**
     * A new loading dialog is created on each call, but only when a context has been set; the
     * previous one is dismissed first.
     */
    public void loadAseguire(String data, String ora, String bouquetFilter) {
        dismissDialog();
        if (context != null)
            dialog = Util.createLoadingDialog(context);
        // true selects the aseguire endpoint and its request tag.
        requestListaProgrammi(data, ora, true, bouquetFilter);
    }

    /**
     * Same steps as loadAseguire, but queries the inonda endpoint under the inonda request tag.
     */
    public void loadInonda(String data, String ora, String bouquetFilter) {
        dismissDialog();
        if (context != null)
            dialog = Util.createLoadingDialog(context);
        requestListaProgrammi(data, ora, false, bouquetFilter);
    }

    /**
     * Only hides the loading dialog; it neither clears the lists nor sends a request.
     */
    public void refresh() {
        dismissDialog();
    }

    /**
     * Read inside or after the callback: null means the last response parsed as a JSON array.
     */
    public VolleyError getError() {
        return error;
    }

    /**
     * Replaces any earlier listener; with null, completions are no longer reported.
     */
    public void setCallback(ListaCallback callback) {
        this.listener = callback;
    }
}
