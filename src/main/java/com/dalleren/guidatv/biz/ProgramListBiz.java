/*
 * Loads TV programme listings for a search string from the configured server, applying
 * channel-family exclusions in the query string and again while parsing, and keeps the parsed
 * result in one static list shared by every instance. loadPrograms records the search string as
 * the request tag and starts an asynchronous Volley GET. The response is decoded by PayloadCodec,
 * turned into a JSONArray and converted entry by entry into ProgrammaTV objects. The listener is
 * notified whether the load succeeded or failed, so callers should check getError before reading
 * getPrograms. The static helpers filterByGroup and indexOfCurrent then work on that list.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.ui.RequestManager;

public class ProgramListBiz {
    /**
     * Shared by all instances and replaced on each successful parse; it stays null until the first
     * response has been parsed, and a failed load leaves the previous list in place.
     */
    private static ListaProgrammiTV programs;

    /**
     * Static and overwritten by every constructor call, so the static filterByGroup uses the
     * repository from the most recently built instance.
     */
    private static Context appContext;
    private static ChannelRepository channelRepo;
    private String logTag = ProgramListBiz.class.getSimpleName();
    private ProgramsListener listener;
    private AlertDialog loadingDialog;
    /**
     * Set from the search string in loadPrograms; it tags the queued request and names the cache
     * entry dropped when the response cannot be decoded as JSON.
     */
    private String requestTag;

    /**
     * Null after a good response, set to the Volley error or to a synthetic error for null or
     * undecodable data; getError exposes it to the listener.
     */
    private VolleyError lastError;
    /**
     * Sky and Premium are checked both on the server and again per channel while parsing; Prima
     * and Rsi only change the query string.
     */
    private boolean excludePremium;
    private boolean excludeSky;
    private boolean excludePrima;
    private boolean excludeRsi;


    public ProgramListBiz(Context context, boolean excludePremium, boolean excludeSky, boolean excludePrima, boolean excludeRsi) {
        appContext = context;
        channelRepo = ChannelRepository.getInstance(context);
        this.excludePremium = excludePremium;
        this.excludeSky = excludeSky;
        this.excludePrima = excludePrima;
        this.excludeRsi = excludeRsi;
    }

    /**
     * Filters the list from the last completed load, so programs must already have been set. The
     * group named by R.string.preferredchannels selects favourite channels; any other group is compared
     * exactly, case-sensitive, with the channel's group, and programs on channels unknown to the
     * repository never match.
     */
    public static ListaProgrammiTV filterByGroup(String group) {
        ListaProgrammiTV progGroup = new ListaProgrammiTV();
        String preferred = AppController.getContext().getString(R.string.preferredchannels);
        if (group.equals(preferred)) {
            ChannelFavorites channelFavorites = ChannelFavorites.getInstance(AppController.getContext());
            for (ProgrammaTV programmaTV : programs) {
                if (channelFavorites.isFavorite(programmaTV.getIdCanale()))
                    progGroup.add(programmaTV);
            }
        } else {
            for (ProgrammaTV programmaTV : programs) {
                Canale canale = channelRepo.getChannel(programmaTV.getIdCanale());
                if (canale != null && canale.getLogoUrl().equals(group))
                    progGroup.add(programmaTV);
            }
        }
        return progGroup;
    }

    private void dismissDialog() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Returns the index of the first programme airing now, or 0 when the list is null or empty,
     * when no programme matches, or when a date fails to parse, so 0 can also mean "not found".
     */
    public static int indexOfCurrent(ListaProgrammiTV programList) {
        if (programList == null || programList.size() == 0) return 0;

        Calendar current = Calendar.getInstance();
        DateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // Formatting and re-parsing with the same pattern drops seconds and milliseconds, so
            // "now" becomes a whole minute and can equal a start or end time exactly.
            current.setTime(parser.parse(parser.format(current.getTime())));
            for (int i = 0; i < programList.size(); i++) {
                Date oraInizio = parser.parse(programList.get(i).getData()+" "+programList.get(i).getOra());
                Date oraFine = parser.parse(programList.get(i).getDataFine()+" "+programList.get(i).getOraFine());

                // Both ends are inclusive: for a programme from 20:30 to 21:00, a current time of
                // 20:30, 20:45 or 21:00 all return its index, and the first such entry in list
                // order wins.
                if ((current.getTime().after(oraInizio) && current.getTime().before(oraFine)) || current.getTime().equals(oraInizio) || current.getTime().equals(oraFine)) {
                    return i;
                }
            }

        } catch (ParseException ignored) {

        }

        return 0;
    }

    /**
     * Parsing json elements to ProgrammaTV objects
     */
    private void parsePrograms(JSONArray response) {

        JSONObject jsonProgram;
        // A fresh list replaces the old one before the loop, so a response whose entries are all
        // skipped leaves an empty list rather than the previous one.
        programs = new ListaProgrammiTV();

        //inizio misurazione tempo
        long startTime = System.nanoTime();

        GuideDateFormatter dateParser = new GuideDateFormatter();
        // These four fields are declared outside the loop but every surviving entry reassigns all
        // of them, because a missing one skips the entry with continue.
        String ora = "";
        String dataIniziale = "";
        String oraFine = "";
        String dataFinale = "";
        for (int i = 0; i < response.length(); i++) {
            try {
                jsonProgram = response.getJSONObject(i);

                if (null == jsonProgram) continue;

                int idCanale;
                String nome = "";
                String descrizione = "";
                String genere = null;
                String macroGenere = null;
                String linkWeb = null;
                String linkImmagine = null;
                char semaforo = ' ';
                int id_puntate = 0;
                int nPuntate = 0;
                String linkmymovies = "";
                float rating = 0;
                int anno = 0;
                String stagione = null;
                String episodio = null;
                String regista = null;
                String nazione = null;
                String cast = null;
                String linktrailer = null;
                String linklocandina = null;
                float imdbrating = -1;
                String imdbKey =null;
                try {
                    // idCanale, ora, oraFine, data, dataFine, nome and descrizione are required:
                    // if any getter throws, the whole entry is skipped.
                    idCanale = jsonProgram.getInt("idCanale");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Only channels the repository knows are kept; this channel's group is also what
                // filterByGroup matches groups against.
                Canale canale = channelRepo.getChannel(idCanale);
                //escludo i canali sconosciuti o hidden
                if (canale == null || canale.isVisible()) continue;

                //escludo sky
                String group = canale.getLogoUrl();
                // Sky and Premium are matched on the group ignoring case; Prima and Rsi exclusions
                // are left to the server through the query string.
                if (group.equalsIgnoreCase("sky") && excludeSky) continue;
                if (group.equalsIgnoreCase("mediaset premium") && excludePremium) continue;

                try {
                    ora = jsonProgram.getString("ora");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    oraFine = jsonProgram.getString("oraFine");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    dataIniziale = jsonProgram.getString("data");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    dataFinale = jsonProgram.getString("dataFine");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }

                try {
                    nome = jsonProgram.getString("nome");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }

                try {
                    descrizione = jsonProgram.getString("descrizione");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // From here on the fields are optional: a failed read only logs in debug builds
                // and the field keeps its default (null, 0, or a space for semaforo).
                try {
                    genere = jsonProgram.getString("genere");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    macroGenere = jsonProgram.getString("macroGenere");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    linkWeb = jsonProgram.getString("linkWeb");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    linkImmagine = jsonProgram.getString("linkImmagine");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Only the first character of semaforo is kept; an empty string leaves the
                    // default space.
                    if (!jsonProgram.getString("semaforo").isEmpty()) {
                        semaforo = jsonProgram.getString("semaforo").charAt(0);
                    }
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    id_puntate = jsonProgram.getInt("id_puntate");
                } catch (JSONException ignored) {

                }

                try {
                    nPuntate = jsonProgram.getInt("nPuntate");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                try {
                    linkmymovies = jsonProgram.getString("linkMymovies");
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }


                try {
                    // Parsed from a string so values sent as text or as numbers both work; a
                    // missing or malformed value leaves 0.
                    rating = Float.parseFloat(jsonProgram.getString("rating"));
                } catch (JSONException | NumberFormatException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                try {
                    stagione = jsonProgram.getString("s");
                    // A JSON null read through getString comes back as the text "null", so that
                    // text is mapped to a real null, ignoring case.
                    if (stagione.equalsIgnoreCase("null")) stagione = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                try {
                    episodio = jsonProgram.getString("e");
                    if (episodio.equalsIgnoreCase("null")) episodio = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                // optInt does not throw, so a missing or non-numeric anno yields 0 with no
                // logging.
                anno = jsonProgram.optInt("anno", 0);

                try {
                    nazione = jsonProgram.getString("nazione");
                    if (nazione.equalsIgnoreCase("null")) nazione = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                try {
                    regista = jsonProgram.getString("regista");
                    if (regista.equalsIgnoreCase("null")) regista = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                
                try {
                    cast = jsonProgram.getString("cast");
                    if (cast.equalsIgnoreCase("null")) cast = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }


                try {
                    linktrailer = jsonProgram.getString("linktrailer");
                    if (linktrailer.equalsIgnoreCase("null")) linktrailer = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                try {
                    linklocandina = jsonProgram.getString("linkLocandina");
                    if (linklocandina.equalsIgnoreCase("null")) linklocandina = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    // -1 stays as the "no rating" marker when the field is the text "null",
                    // missing or not a number.
                    if(!jsonProgram.getString("imdbRating").equals("null")) imdbrating = Float.parseFloat(jsonProgram.getString("imdbRating"));
                } catch (JSONException | NumberFormatException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                try {
                    imdbKey = jsonProgram.getString("imdbKey");
                    if (imdbKey.equalsIgnoreCase("null")) imdbKey = null;
                } catch (JSONException e) {
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }




                ProgrammaTV program = new ProgrammaTV();
                program.setIdCanale(idCanale);
                program.setNome(nome);
                // dateParser is reused for start and end, so getTime and getDate must be read
                // after each parseDateTime call and before the next one overwrites them.
                dateParser.parseDateTime(dataIniziale, ora);
                ora = dateParser.getTime();
                dataIniziale = dateParser.getDate();
                program.setOra(ora);
                program.setData(dataIniziale);
                dateParser.parseDateTime(dataFinale, oraFine);
                oraFine = dateParser.getTime();
                dataFinale = dateParser.getDate();
                program.setOraFine(oraFine);
                program.setDataFine(dataFinale);

                program.setDescrizione(descrizione);
                program.setGenere(genere);
                program.setMacroGenere(macroGenere);
                program.setLinkWeb(linkWeb);
                program.setLinkImmagine(linkImmagine);
                program.setSemaforo(semaforo);
                program.setId_puntate(id_puntate);
                program.setnPuntate(nPuntate);
                program.setLinkMymovies(linkmymovies);
                program.setRating(rating);
                program.setStagione(stagione);
                program.setEpisodio(episodio);
                program.setAnno(anno);
                program.setNazione(nazione);
                program.setRegista(regista);
                program.setCast(cast);
                program.setLinkTrailer(linktrailer);
                program.setLinkLocandina(linklocandina);
                program.setImdbRating(imdbrating);
                program.setImdbKey(imdbKey);

                // Only entries that got through every required field and every exclusion reach the
                // list, in the order the server sent them.
                programs.add(program);

            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

        }

        //fine misurazione tempo
        if (AppConfig.debug) {
            // Elapsed parse time in milliseconds, from the nanoTime difference divided by one
            // million.
            Log.d("PTipologiaRestBiz", Long.toString((System.nanoTime() - startTime) / 1000000) + " ms");
        }
    }

    /**
     * Builds the query URL, queues a GET request and handles its reply asynchronously; the result
     * is written to programs and lastError before the listener is called.
     */
    private void searchPrograms(String searchString, String group) {
        showDialog();

        String tab = group;
        // For the favourites pseudo-group the tab parameter becomes the group that
        // ChannelFavorites.commonGroup derives from the repository, or an empty string when there
        // is no favourites instance.
        if (group.equals(appContext.getString(R.string.preferredchannels))) {
            ChannelFavorites channelFavorites = ChannelFavorites.getInstance(appContext);
            tab = channelFavorites != null ? channelFavorites.commonGroup(ProgramListBiz.channelRepo) : "";
        }
        String qry = "";
        try {
            // If the encoding is unsupported, qry stays empty and the request is still sent with
            // an empty q parameter.
            qry = URLEncoder.encode(searchString, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // make request for the encoded response
        String url = AppConfig.getServerUrl() + "?q=" + qry;


        // Each enabled exclusion appends one flag, so with only Sky and Rsi excluded the URL gets
        // "&sky=no&rsi=no" before the fixed nazione, reg and tab parameters.
        if (excludePremium) url += "&premium=no";
        if (excludeSky) url += "&sky=no";
        if (excludePrima) url += "&prima=no";
        if (excludeRsi) url += "&rsi=no";
        url += "&nazione=it";
        url += "&reg=" + NotificationPrefs.getEmptyValue();
        // Uri.encode escapes the group so names with spaces, such as "mediaset premium", survive
        // in the query string.
        url += "&tab=" + Uri.encode(tab);

        Request<String> jsArrReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Cleared first so a success after an earlier failure is not reported as an error.
                lastError = null;
                dismissDialog();
                // The body is an encoded payload; only the decoded text is parsed as JSON, and a
                // null result is reported as an error.
                String data = PayloadCodec.decryptPayload(response);

                if (AppConfig.debug && data != null) {
                    Log.d(logTag, data);
                }

                JSONArray jsonArray = null;
                try {
                    if (data != null) {
                        jsonArray = new JSONArray(data);
                    } else {
                        lastError = new VolleyError("Errore dati ricevuti null");

                    }
                } catch (JSONException e) {
                    // A response that fails JSON decoding is removed from the request queue's
                    // cache under requestTag, so the next load does not reuse it.
                    RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().remove(requestTag);
                    lastError = new VolleyError("Errore decodifica json");

                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }
                // On any error path jsonArray stays null, parsing is skipped and programs keeps
                // its previous value.
                if (jsonArray != null) {
                    parsePrograms(jsonArray);
                }
                // Called on both the success and the error paths, so a single callback covers
                // every outcome.
                if (listener != null) listener.onProgramsLoaded();

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                lastError = error;
                if (AppConfig.debug) {
                    com.android.volley.VolleyLog.e(logTag, "Error: " + error.getMessage());
                }
                dismissDialog();
                Util.logVolleyError(appContext, error);
                if (listener != null) listener.onProgramsLoaded();

            }
        });
        // 5000 ms timeout, up to 3 retries and a backoff multiplier of 1.0, so every attempt keeps
        // the same 5-second timeout.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(5 * 1000, 3, 1.0F);
        jsArrReq.setRetryPolicy(retryPolicy);

        // Adding request to request queue
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(jsArrReq, requestTag);
    }

    private void showDialog() {
        // Does nothing when no dialog has been assigned; the null check also guards against
        // showing it twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        dismissDialog();
    }

    /**
     * The search string doubles as the request tag, so two loads with the same string share one
     * tag.
     */
    public void loadPrograms(String request, String group) {
        requestTag = request;
        searchPrograms(request, group);
    }

    public VolleyError getError() {
        return lastError;
    }

    /**
     * Returns the shared static list, which may be null before any successful load or hold another
     * instance's result.
     */
    public ListaProgrammiTV getPrograms() {
        return programs;
    }

    public void setListener(ProgramsListener listener) {
        this.listener = listener;
    }

    /**
     * Single callback fired after each load attempt, on success or failure.
     */
    public interface ProgramsListener {
        public void onProgramsLoaded();
    }
}
