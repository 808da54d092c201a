/*
 * Downloads TV schedule data from the guide's web service, parses it into programme objects and
 * serves filtered or reordered views of them. A caller builds an instance with channel-hiding
 * flags, may set a Listener, and then calls loadProgrammi or loadDettaglio. These build a query
 * URL, and sendRequest queues a Volley GET. The response is decoded by PayloadCodec, parsed as
 * JSON and turned by parseProgrammi into the static programmi and categorie lists. The listener
 * hears once per request, on success or failure, and then reads getError and the static getters.
 * Parsed data, context, repositories and sort mode are static, so all instances share them and the
 * last completed load wins.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;

import config.AppConfig;
import app.ui.RequestManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgrammiRestBiz {
    /**
     * Called when a request ends, for failures too, so implementations should check getError
     * before reading data.
     */
    public interface Listener {
        void onLoaded();
    }

    private String logTag = ProgrammaListRestBiz.class.getSimpleName();
    private String requestTag = "programmi_string_req";
    /**
     * Replaced as a whole by each successful parse and null before the first one, so the static
     * getters need one completed load.
     */
    private static ListaProgrammiTV programmi;
    /**
     * Group names, as returned by Canale.getLogoUrl, of the channels kept in the last parse; each
     * appears once.
     */
    private static ArrayList categorie;
    private static Context appContext;
    private static ChannelRepository channelStore;
    private static ChannelFavorites favorites;
    /**
     * Mode of the last loadProgrammi call; getProgrammiByTab sorts the preferences tab only when
     * it is 1 or 5.
     */
    private static int sortMode;
    private AlertDialog loadingDialog;
    /**
     * Null after a good response; set when the body cannot be decoded or parsed, or when Volley
     * reports a failure.
     */
    private VolleyError error;
    private Listener listener;

    /**
     * Each true flag adds a "=no" parameter to list URLs; hideSky and hidePremium also filter rows
     * during parsing.
     */
    private boolean hideRsi, hidePrima, hidePremium, hideSky;

    /**
     * Needs a constructor call and a completed parse first, since it reads the static
     * favorites and programmi. It puts programmes on favourite channels first and keeps the
     * original relative order within each half.
     */
    public static ListaProgrammiTV getVisibleProgrammi() {
        // With no favourites this returns the shared list itself, not a copy, so a caller that
        // changes it changes programmi.
        if (favorites.isEmpty())
            // nessuna preferenza
            return programmi;
        else {
            // con preferenze: prima i canali preferiti, poi gli altri
            ListaProgrammiTV onFavorites = new ListaProgrammiTV();
            ListaProgrammiTV others = new ListaProgrammiTV();
            for (ProgrammaTV p : programmi) {
                if (favorites.isFavorite(p.getIdCanale()))
                    onFavorites.add(p);
                else
                    others.add(p);
            }
            // Example: programmes on channels A (favourite), B and C (favourite), in that order,
            // come out as A, C, B.
            onFavorites.addAll(others);
            return onFavorites;
        }
    }

    /**
     * Same precondition as getVisibleProgrammi. The preferences tab is matched by its string
     * resource. Any other value is compared with each channel's group name, the same name that is
     * collected into categorie.
     */
    public static ListaProgrammiTV getProgrammiByTab(String gruppo) {
        // restituisce l'intera programmazione di un gruppo di canali (o delle preferenze)
        ListaProgrammiTV risultato = new ListaProgrammiTV();
        if (gruppo.equals(AppController.getContext().getString(R.string.preferredchannels))) {
            // This local lookup only tests membership; the rank below comes from the static
            // favorites field set by the constructor.
            ChannelFavorites favorites = ChannelFavorites.getInstance(AppController.getContext());
            for (ProgrammaTV p : programmi)
                if (favorites.isFavorite(p.getIdCanale())) {
                    String rank = ProgrammiRestBiz.favorites.getPosition(p.getIdCanale());
                    // setOrdinamento writes into the shared ProgrammaTV objects, so the rank stays
                    // on them inside programmi after this call.
                    p.setOrdinamento(rank);
                    risultato.add(p);
                }
            if (sortMode == 1 || sortMode == 5) {
                // ordiniamo dopo aver aggiunto l'ordinamento
                Collections.sort(risultato, new Comparator<ProgrammaTV>() {
                    @Override
                    public int compare(ProgrammaTV lhs, ProgrammaTV rhs) {
                        // Keys are joined strings compared as text: rank "1" at "21:00" gives
                        // "121:00", which sorts before rank "2" at "08:00" ("208:00"), so rank
                        // decides first and time orders programmes within a rank.
                        return ((lhs.getOrdinamento() + lhs.getOra()).compareTo
                                (rhs.getOrdinamento() + rhs.getOra()));
                    }
                });
            }
        } else {
            for (ProgrammaTV p : programmi) {
                // A programme whose channel is not in the repository is left out of every group
                // tab.
                Canale canale = channelStore.getChannel(p.getIdCanale());
                if (canale != null) {
                    if (canale.getLogoUrl().equals(gruppo))
                        risultato.add(p);
                }
            }
        }
        return risultato;
    }

    /**
     * Writes the context and both singletons into static fields, so a new instance repoints them
     * for the static getters as well.
     */
    public ProgrammiRestBiz(Context context, boolean hidePremium, boolean hideSky,
                            boolean hidePrima, boolean hideRsi) {
        appContext = context;
        channelStore = ChannelRepository.getInstance(appContext);
        favorites = ChannelFavorites.getInstance(appContext);
        this.hidePremium = hidePremium;
        this.hideSky = hideSky;
        this.hidePrima = hidePrima;
        this.hideRsi = hideRsi;
    }

    /**
     * Both dialog helpers do nothing when no dialog is set, and they never show or dismiss it
     * twice.
     */
    private void hideDialog() {
        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
    }

    private void parseProgrammi(JSONArray array) {
        Canale canale = null;
        GuideDateFormatter guideDateFormatter = new GuideDateFormatter();
        // Fresh collections are built on each call, so a parse replaces the previous results
        // instead of adding to them.
        programmi = new ListaProgrammiTV();
        categorie = new ArrayList<String>();

        long t = System.nanoTime();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                // An element that cannot be read as an object, or that lacks an integer idCanale,
                // is skipped and the loop goes on to the next.
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            if (obj != null) {
                // estrai dati canale
                int idCanale = 0;
                try {
                    idCanale = obj.getInt("idCanale");
                } catch (JSONException e) {
                    if (AppConfig.debug)
                        e.printStackTrace();
                    continue;
                }
                canale = channelStore.getChannel(idCanale);
                // Only rows whose channel is found in the repository and whose isVisible() returns
                // false go further; all others are skipped.
                if (canale != null && !canale.isVisible()) {
                    String group = canale.getLogoUrl();

                    // Sky and premium channels are also dropped here, matched on the group name
                    // regardless of case, in addition to the flags sent in the URL.
                    if ((group.equalsIgnoreCase("sky") && hideSky) ||
                            (group.equalsIgnoreCase("mediaset premium") && hidePremium))
                        continue;

                    // estrai dati programma
                    String nome = null, data = null, ora = null, dataFine = null, oraFine = null, descrizione = null;
                    // These six fields are required, and if any one is missing the whole programme
                    // is dropped. Every later field is optional and keeps its default when absent.
                    try {
                        ora = obj.getString("ora");
                        oraFine = obj.getString("oraFine");
                        data = obj.getString("data");
                        dataFine = obj.getString("dataFine");
                        nome = obj.getString("nome");
                        descrizione = obj.getString("descrizione");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }
                    String genere = null;
                    try {
                        genere = obj.getString("genere");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String macroGenere = null;
                    try {
                        macroGenere = obj.getString("macroGenere");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String linkWeb = null;
                    try {
                        linkWeb = obj.getString("linkWeb");
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String linkImmagine = null;
                    try {
                        linkImmagine = obj.getString("linkImmagine");
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    char semaforo = ' ';
                    try {
                        // Takes the first character of the field, or a space when the field is
                        // empty or absent.
                        semaforo = obj.getString("semaforo").isEmpty() ? ' ' : obj.getString("semaforo").charAt(0);
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    int id_puntate = 0;
                    try {
                        // A missing or non-integer value leaves 0.
                        id_puntate = obj.getInt("id_puntate");
                    } catch (JSONException e) {
                        // se nessuna puntata
                    }
                    int nPuntate = 0;
                    try {
                        nPuntate = obj.getInt("nPuntate");
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String linkMymovies = "";
                    try {
                        linkMymovies = obj.getString("linkMymovies");
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    float rating = 0;
                    try {
                        // The rating arrives as a string; a missing or unparsable value leaves 0.
                        rating = Float.parseFloat(obj.getString("rating"));
                    } catch (JSONException | NumberFormatException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String stagione = null;
                    try {
                        stagione = obj.getString("s");
                        // This and several later text fields turn the literal text "null", in any
                        // case, into a Java null, the same result as an absent field.
                        stagione = stagione.equalsIgnoreCase("null") ? null : stagione;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String episodio = null;
                    try {
                        episodio = obj.getString("e");
                        episodio = episodio.equalsIgnoreCase("null") ? null : episodio;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    // optInt returns 0 when the year is absent or not a number, without throwing.
                    int anno = obj.optInt("anno", 0);
                    String nazione = null;
                    try {
                        nazione = obj.getString("nazione");
                        nazione = nazione.equalsIgnoreCase("null") ? null : nazione;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String regista = null;
                    try {
                        regista = obj.getString("regista");
                        regista = regista.equalsIgnoreCase("null") ? null : regista;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String cast = null;
                    try {
                        cast = obj.getString("cast");
                        cast = cast.equalsIgnoreCase("null") ? null : cast;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String linkTrailer = null;
                    try {
                        linkTrailer = obj.getString("linktrailer");
                        linkTrailer = linkTrailer.equalsIgnoreCase("null") ? null : linkTrailer;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String linkLocandina = null;
                    try {
                        linkLocandina = obj.getString("linkLocandina");
                        linkLocandina = linkLocandina.equalsIgnoreCase("null") ? null : linkLocandina;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    // -1 indica nessun dato
                    float imdbRating = -1.0f;
                    try {
                        // Unlike the text fields, this check is case-sensitive; "null", a missing
                        // field or an unparsable number all leave -1.
                        imdbRating = obj.getString("imdbRating").equals("null") ? -1.0f : Float.parseFloat(obj.getString("imdbRating"));
                    } catch (JSONException | NumberFormatException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }
                    String imdbKey = null;
                    try {
                        imdbKey = obj.getString("imdbKey");
                        if (imdbKey.equalsIgnoreCase("null"))
                            imdbKey = null;
                    } catch (JSONException e) {
                        if (AppConfig.debug)
                            e.printStackTrace();
                    }

                    ProgrammaTV programma = new ProgrammaTV();
                    programma.setIdCanale(idCanale);
                    programma.setNome(nome);

                    // The formatter is reused, so each getTime/getDate pair must come right after
                    // its own parseDateTime call.
                    guideDateFormatter.parseDateTime(data, ora);
                    // The getters return formatted forms of the raw values, which then replace
                    // data and ora.
                    ora = guideDateFormatter.getTime();
                    data = guideDateFormatter.getDate();
                    programma.setOra(ora);
                    programma.setData(data);

                    guideDateFormatter.parseDateTime(dataFine, oraFine);
                    oraFine = guideDateFormatter.getTime();
                    dataFine = guideDateFormatter.getDate();
                    programma.setOraFine(oraFine);
                    programma.setDataFine(dataFine);

                    programma.setDescrizione(descrizione);
                    programma.setGenere(genere);
                    programma.setMacroGenere(macroGenere);
                    programma.setLinkWeb(linkWeb);
                    programma.setLinkImmagine(linkImmagine);
                    programma.setSemaforo(semaforo);
                    programma.setId_puntate(id_puntate);
                    programma.setnPuntate(nPuntate);
                    programma.setLinkMymovies(linkMymovies);
                    programma.setRating(rating);
                    programma.setStagione(stagione);
                    programma.setEpisodio(episodio);
                    programma.setAnno(anno);
                    programma.setNazione(nazione);
                    programma.setRegista(regista);
                    programma.setCast(cast);
                    programma.setLinkTrailer(linkTrailer);
                    programma.setLinkLocandina(linkLocandina);
                    programma.setImdbRating(imdbRating);
                    programma.setImdbKey(imdbKey);

                    programmi.add(programma);
                    // Collects each kept group once, in the order it is first seen.
                    if (!categorie.contains(group))
                        categorie.add(group);
                }
            }
        }
        // Parse time in milliseconds, measured with nanoTime and logged only when AppConfig.debug
        // is set.
        if (AppConfig.debug) {
            long dt = (System.nanoTime() - t) / 1000000;
            Log.d("ProgrammiRestBiz", Long.toString(dt) + " ms");
        }
    }

    private void sendRequest(String url) {
        showDialog();
        // Success path: the body is decoded by PayloadCodec before any JSON parsing.
        StringRequest programmiReq = new StringRequest(Request.Method.GET, url, (String response) -> {
            error = null;
            hideDialog();
            JSONArray array = null;
            String decrypted = PayloadCodec.decryptPayload(response);
            if (AppConfig.debug && decrypted != null)
                Log.d(logTag, decrypted);
            try {
                if (decrypted != null)
                    array = new JSONArray(decrypted);
                else
                    error = new VolleyError("Errore dati ricevuti null");
            } catch (JSONException e) {
                // rimuovi la risposta dalla cache
                Cache cache = RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache();
                // Removing the cached entry for this URL stops Volley's cache from serving the
                // same bad response to the next request.
                cache.remove(url);
                error = new VolleyError("Errore decodifica json");
                if (AppConfig.debug)
                    e.printStackTrace();
            }
            // When decoding or parsing fails, programmi keeps the previous load's data, and only
            // error tells the listener.
            if (array != null)
                parseProgrammi(array);
            if (listener != null)
                listener.onLoaded();
        }, (VolleyError volleyError) -> {
            error = volleyError;
            if (AppConfig.debug)
                VolleyLog.e(logTag, "Error: " + volleyError.getMessage());
            hideDialog();
            Util.logVolleyError(appContext, volleyError);
            if (listener != null)
                listener.onLoaded();
        });
        // Each attempt has a 5000 ms timeout, with up to 3 retries; the multiplier of 1.0 keeps
        // the timeout from growing, giving at most four attempts of 5 s each.
        programmiReq.setRetryPolicy(new DefaultRetryPolicy(5000,
                3,
                1.0f));

        // Adding request to request queue
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(programmiReq, requestTag);
    }

    private void showDialog() {
        if (loadingDialog != null)
            if (!loadingDialog.isShowing())
                loadingDialog.show();
    }

    /**
     * data goes into the URL as given, while tab is encoded. mode picks the endpoint: 1 for
     * programmes, 4 for the guide, 5 for categories. Any other mode returns without a request and
     * without calling the listener.
     */
    public void loadProgrammi(String data, int mode, String tab) {
        String url = "";
        sortMode = mode;
        // The preferences tab is sent as favorites.commonGroup instead of its own name, or as an
        // empty tab when no favourites object exists.
        if (tab.equals(appContext.getString(R.string.preferredchannels)))
            tab = favorites != null ? favorites.commonGroup(channelStore) : "";
        switch (mode) {
            case 1:
                url = AppConfig.getProgrammiUrl() + "?data=" + data + "&z=si&tab=" + Uri.encode(tab);
                break;
            case 4:
                // Mode 4 ignores tab. Example: mode 4 with hideSky true gives getGuidaUrl()
                // followed by ?data=D&z=si&sky=no&nazione=it&reg=...
                url = AppConfig.getGuidaUrl() + "?data=" + data + "&z=si";
                break;
            case 5:
                url = AppConfig.getCategorieUrl() + "?data=" + data + "&z=si&tab=" + Uri.encode(tab);
                break;
        }
        if (!url.isEmpty()) {
            if (hidePremium)
                url += "&premium=no";
            if (hideSky)
                url += "&sky=no";
            if (hidePrima)
                url += "&prima=no";
            if (hideRsi)
                url += "&rsi=no";
            url += "&nazione=";
            String nazione = "it"; // todo: leggere locale
            url += nazione;
        } else
            return;

        url += "&reg=" + NotificationPrefs.getEmptyValue();

        sendRequest(url);
    }

    /**
     * Requests the detail of one programme id; the response goes through the same parse, so it
     * also replaces programmi.
     */
    public void loadDettaglio(int idProgramma) {
        String url = AppConfig.getDettaglioUrl() + "?id=" + idProgramma + "&z=si&nazione=";
        String nazione = "it"; // todo: leggere locale
        url += nazione;

        url += "&reg=" + NotificationPrefs.getEmptyValue();
        sendRequest(url);
    }

    /**
     * Only hides the dialog; the queued request still completes and calls the listener.
     */
    public void cancelLoading() {
        hideDialog();
    }

    public VolleyError getError() {
        return error;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
