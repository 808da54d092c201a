/*
 * Loads the details of one programme chosen by key and keeps the parsed result in a static field
 * read through getProgramma(). loadProgramma builds the URL and requestProgramma queues a Volley
 * GET. Its response listener runs the body through PayloadCodec.decryptAes, parses it as a JSON
 * object with parseProgramma and then calls the ProgrammaCallback. The callback also runs after
 * failures, so callers cannot count on getProgramma() having changed. As in the list loader,
 * context and the channel repository are static and replaced by each constructor.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ProgrammaTV;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.RequestManager;
import config.AppConfig;

/**
 * Classe di controllo delle richieste REST per ottenere dati da InOndaProgramma
 *
 */

public class ProgrammaRestBiz {
    /**
     * Last programme parsed successfully; null until one is, and left unchanged when a response is
     * rejected or incomplete.
     */
    private static ProgrammaTV pInOnda;
    private static ChannelRepository canaleDao;
    private static Context context;

    private AlertDialog dialog;

    private String tag = "ProgrammaRestBiz";
    /**
     * Fixed tag under which every request from this class is queued.
     */
    private String requestTag = "programma_string_req";
    private VolleyError error;

    /**
     * Called after each finished request, whether it succeeded or not.
     */
    public interface ProgrammaCallback {
        void onProgrammaLoaded();
    }

    private ProgrammaCallback callback;

    /**
     * Replaces the static context and repository shared by all instances.
     */
    public ProgrammaRestBiz(Context c) {
        context = c;
        canaleDao = ChannelRepository.getInstance(context);
    }

    /**
     * May return an earlier programme, or null, right after a failed load.
     */
    public static ProgrammaTV getProgramma() {
        return pInOnda;
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Queues a GET for a ready-made url; here the dialog is dismissed before parsing, while the
     * list loader dismisses it after its callback.
     */
    private void requestProgramma(String url) {
        showDialog();

        Request req = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        error = null;
                        dismissDialog();

                        // decripto
                        String decriptedResponse = PayloadCodec.decryptAes(response);

                        if (AppConfig.debug && decriptedResponse != null)
                            Log.d(tag, decriptedResponse);

                        // trasformo la risposta in un oggetto JSONObject consumabile
                        // se ci sono errori vuol dire che la stringa ricevuta è problematica
                        JSONObject jsonProgramma = null;
                        try {
                            // A null decode result becomes an error and parsing is skipped.
                            if (decriptedResponse != null) {
                                jsonProgramma = new JSONObject(decriptedResponse);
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

                        // parseProgramma runs only on a body that parsed as a JSON object.
                        if (jsonProgramma != null)
                            parseProgramma(jsonProgramma);

                        // Runs whether or not pInOnda changed, so getProgramma() may still return
                        // an earlier programme.
                        if (callback != null) {
                            callback.onProgrammaLoaded();
                        }
                    }

                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        error = volleyError;
                        if (AppConfig.debug)
                            com.android.volley.VolleyLog.e(tag, "Error: " + volleyError.getMessage());
                        dismissDialog();

                        Util.logVolleyError(context, volleyError);

                        if (callback != null) {
                            callback.onProgrammaLoaded();
                        }

                    }
                });

        // Same policy as the list request: 5 s first timeout, up to 3 retries, and each retry's
        // timeout doubles because the multiplier is 1.
        req.setRetryPolicy(new
                DefaultRetryPolicy(
                5 * 1000,
                3,
                1
        ));

        // Adding request to request queue
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(req, requestTag);
    }

    /**
     * Reads one programme and assigns pInOnda only once every mandatory field is present, so any
     * early return keeps the previous value. Required are idCanale, a channel the repository
     * knows, ora, oraFine, data, dataFine, nome and descrizione; the other fields fall back to
     * null, a space, 0 or an empty string. Unlike the list parser it ignores channel visibility
     * and groups and reads no season, cast or IMDb fields.
     */
    private void parseProgramma(JSONObject json) {
        if (json == null) {
            return;
        }

        // campi descrittivi del programma
        int idCanale;
        String ora, oraFine, data, dataFine, nome, descrizione, genere, macroGenere, linkWeb, linkImmagine;
        char semaforo;
        int id_puntate, nPuntate;
        String linkMymovies;
        float rating;

        try {
            idCanale = json.getInt("idCanale");
        } catch (JSONException e) {
            if (AppConfig.debug)
                e.printStackTrace();
            return;
        }

        // se non ho il canale da nessuna parte evito di caricare il programma
        Canale canale = canaleDao.getChannel(idCanale);
        // An unknown channel returns without touching pInOnda.
        if (canale == null)
            return;

        // These mandatory reads print the stack trace even outside debug mode, then return.
        try {
            ora = json.getString("ora");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            oraFine = json.getString("oraFine");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            data = json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            dataFine = json.getString("dataFine");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        try {
            nome = json.getString("nome");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            descrizione = json.getString("descrizione");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        try {
            genere = json.getString("genere");
        } catch (JSONException e) {
            e.printStackTrace();
            genere = null;
        }
        try {
            macroGenere = json.getString("macroGenere");
        } catch (JSONException e) {
            e.printStackTrace();
            macroGenere = null;
        }
        try {
            linkWeb = json.getString("linkWeb");
        } catch (JSONException e) {
            linkWeb = null;
            if (AppConfig.debug)
                e.printStackTrace();
        }
        try {
            linkImmagine = json.getString("linkImmagine");
        } catch (JSONException e) {
            linkImmagine = null;
            if (AppConfig.debug)
                e.printStackTrace();
        }
        try {
            // Only the first character is kept, so "XY" gives 'X'; an empty or missing value gives
            // a space.
            semaforo = ' ';
            if (!json.getString("semaforo").isEmpty())
                semaforo = json.getString("semaforo").charAt(0);
        } catch (JSONException e) {
            semaforo = ' ';
            if (AppConfig.debug)
                e.printStackTrace();
        }
        try {
            id_puntate = json.getInt("id_puntate");
        } catch (JSONException e) {
            id_puntate = 0;
        }
        try {
            nPuntate = json.getInt("nPuntate");
        } catch (JSONException e) {
            nPuntate = 0;
            if (AppConfig.debug)
                e.printStackTrace();
        }
        try {
            linkMymovies = json.getString("linkMymovies");
        } catch (JSONException e) {
            linkMymovies = "";
            if (AppConfig.debug)
                e.printStackTrace();
        }
        try {
            // Example: "6.8" gives 6.8f; a missing or non-numeric value gives 0.
            rating = Float.parseFloat(json.getString("rating"));
        } catch (JSONException | NumberFormatException e) {
            rating = 0;
            if (AppConfig.debug)
                e.printStackTrace();
        }

        // creo l'oggetto
        pInOnda = new ProgrammaTV();
        // pInOnda now refers to a new object, so anyone still holding the old reference keeps
        // seeing the old programme.
        pInOnda.setIdCanale(idCanale);
        pInOnda.setNome(nome);

        // memorizzo data e ora
        GuideDateFormatter dataHelper = new GuideDateFormatter(data, ora);
        // A new GuideDateFormatter is built for each pair: the start from data and ora, the end
        // from dataFine and oraFine.
        pInOnda.setOra(dataHelper.getTime());
        pInOnda.setData(dataHelper.getDate());

        // memorizzo data e ora finale
        dataHelper = new GuideDateFormatter(dataFine, oraFine);
        pInOnda.setOraFine(dataHelper.getTime());
        pInOnda.setDataFine(dataHelper.getDate());

        pInOnda.setDescrizione(descrizione);
        pInOnda.setGenere(genere);
        pInOnda.setMacroGenere(macroGenere);
        pInOnda.setLinkWeb(linkWeb);
        pInOnda.setLinkImmagine(linkImmagine);
        pInOnda.setSemaforo(semaforo);
        pInOnda.setId_puntate(id_puntate);
        pInOnda.setnPuntate(nPuntate);
        pInOnda.setLinkMymovies(linkMymovies);
        pInOnda.setRating(rating);

    }

    private void showDialog() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }


    /**
     * Builds base?k=KEY&z=no&nazione=it with the key appended as given, then starts the request;
     * the result arrives through the callback.
     */
    public void loadProgramma(String key) {

        // costruisco l'url
        String url = AppConfig.getProgrammaUrl()
                + "?k=" + key
                + "&z=no";

        url += "&nazione=it";

        requestProgramma(url);
    }

    /**
     * Replaces any earlier callback.
     */
    public void setCallback(ProgrammaCallback callback) {
        this.callback = callback;
    }
}
