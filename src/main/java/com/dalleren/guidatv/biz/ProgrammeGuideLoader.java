/*
 * Downloads one channel's guide for one day and turns it into programme objects. load builds a
 * progress dialog when a context is at hand and calls requestGuide, which sends a Volley GET; the
 * response goes through PayloadCodec.decryptPayload, is read as a JSON array, and parseProgrammes
 * fills the static cachedProgrammes list. Whatever the outcome, the registered LoadCallback's
 * onLoaded is then called, so callers set the listener before load and read getError and
 * getCachedProgrammes inside onLoaded. Because the cache is static, every loader instance shares
 * it.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ListaProgrammiTV;
import com.dalleren.guidatv.entities.ProgrammaTV;
import config.AppConfig;
import app.ui.RequestManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class ProgrammeGuideLoader {
    /**
     * Tag for debug logging of the decoded payload and of Volley errors.
     */
    private String logTag = ProgrammeGuideLoader.class.getSimpleName();
    private String arrayRequestTag = "jarray_req";
    /**
     * Tag used when queueing the request, and as the key removed from the Volley cache when JSON
     * decoding fails.
     */
    private String guideRequestTag = "palinsesto_string_req";
    private Fragment fragment;
    private Context context;
    /**
     * Notified once per request, on success and on failure alike; when null nobody is told.
     */
    private LoadCallback listener;

    /**
     * Static, so every loader instance reads and overwrites the same list; a network error sets it
     * to null.
     */
    private static ListaProgrammiTV cachedProgrammes;
    /**
     * Built anew by each load call; stays null when neither fragment nor context is available, and
     * then showing and dismissing do nothing.
     */
    private AlertDialog progressDialog;
    /**
     * Reset at the start of every successful HTTP response, then set for a null payload,
     * undecodable JSON or a network failure; read it once onLoaded has fired.
     */
    private VolleyError error;

    public ProgrammeGuideLoader(Context context) {
        this.context = context;
    }

    /**
     * Null before any load or after a network error; an empty list when the response decoded but
     * no element passed the required-field checks.
     */
    public static ListaProgrammiTV getCachedProgrammes() {
        return cachedProgrammes;
    }



    public void onLoadFinished() {}

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the cache with a new list before the loop, so the list fills as elements are parsed
     * and an empty array leaves an empty list. An element is skipped whole when it isn't an object
     * or lacks any required field: idCanale, ora, oraFine, data, dataFine, nome, descrizione or
     * id_programmi. Other fields fall back to defaults: null for text, 0 for counts, rating and
     * year, ' ' for semaforo, "" for linkMymovies, -1 for imdbRating.
     */
    private static void parseProgrammes(org.json.JSONArray programmi) {
        cachedProgrammes = new ListaProgrammiTV();
        // Start time for the debug timing log written after the loop.
        final long start = System.nanoTime();

        // Converte i dati dei programmi al formato locale
        GuideDateFormatter guideDateFormatter = new GuideDateFormatter();

        // Ciclo i programmi
        org.json.JSONObject jsonObject;
        // Declared once and reassigned per element; every path that reaches the setters assigns
        // each of them in the current iteration, so no value carries over from the previous
        // programme.
        String descr;
        String genere;
        String macroGenere;
        String immagine;
        int id_puntate;
        String linkWeb;
        int nPuntate;
        String linkMymovies;
        int id_programmi;
        float rating;
        String stagione;
        String episodio;
        int idCanale;
        String ora;
        String oraFine;
        String data;
        String dataFine;
        String nome;
        char semaforo;

        for (int i = 0; i < programmi.length(); i++) {

            jsonObject = null;
            try {
                // Entries that aren't JSON objects, JSON null included, throw here and are
                // skipped.
                jsonObject = programmi.getJSONObject(i);
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            if (jsonObject == null) {
                continue;
            }

            try {
                // getInt also accepts numeric strings such as "5"; any other value skips the
                // element.
                idCanale = jsonObject.getInt("idCanale");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                ora = jsonObject.getString("ora");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                oraFine = jsonObject.getString("oraFine");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                data = jsonObject.getString("data");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                // dataFine and nome share one try, so missing either one drops the element.
                dataFine = jsonObject.getString("dataFine");
                nome = jsonObject.getString("nome");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            // descrizione is required: unlike genere and the fields after it, a missing value
            // drops the programme.
            try {
                descr = jsonObject.getString("descrizione");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                // genere potrebbe essere null
                genere = jsonObject.getString("genere");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                genere = null;
            }

            try {
                // macroGenere potrebbe essere null
                macroGenere = jsonObject.getString("macroGenere");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                macroGenere = null;
            }

            try {
                // linkWeb potrebbe essere null
                linkWeb = jsonObject.getString("linkWeb");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                linkWeb = null;
            }

            try {
                // Url dell'immagine potrebbe essere null
                immagine = jsonObject.getString("linkImmagine");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                immagine = null;
            }

            semaforo = ' ';
            try {
                // Reset for each element; stays ' ' when the key is missing or its text is empty,
                // otherwise only the first character is kept, so "AB" gives 'A'.
                if (!jsonObject.getString("semaforo").isEmpty())
                    semaforo = jsonObject.getString("semaforo").charAt(0);
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            // Potrebbe essere null
            id_puntate = jsonObject.optInt("id_puntate", 0);

            try {
                // getInt reads numeric strings too; anything else leaves nPuntate at 0 instead of
                // skipping the element.
                nPuntate = jsonObject.getInt("nPuntate");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                nPuntate = 0;
            }

            try {
                // Falls back to the empty string, not null as the other links do.
                linkMymovies = jsonObject.getString("linkMymovies");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                linkMymovies = "";
            }

            try {
                // Required even though it is read this late: a failure here discards everything
                // already parsed for this element.
                id_programmi = jsonObject.getInt("id_programmi");
            } catch (JSONException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                // A missing key, a JSON null or other non-numeric text falls back to 0.
                rating = Float.parseFloat(jsonObject.getString("rating"));
            } catch (JSONException | NumberFormatException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
                rating = 0;
            }

            try {
                // Può essere null
                stagione = jsonObject.getString("s");
                // getString returns a JSON null as the text "null", so this case-insensitive check
                // maps it to a real null; episodio, nazione, regista, cast, linkTrailer,
                // linkLocandina and imdbKey do the same.
                if (stagione.equalsIgnoreCase("null"))
                    stagione = null;
            } catch (JSONException e) {
                stagione = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            try {
                // Può essere null
                episodio = jsonObject.getString("e");
                if (episodio.equalsIgnoreCase("null"))
                    episodio = null;
            } catch (JSONException e) {
                episodio = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            // Può essere null
            int anno = jsonObject.optInt("anno", 0);

            String nazione, regista, cast, linkTrailer, linkLocandina;
            try {
                nazione = jsonObject.getString("nazione");
                if (nazione.equalsIgnoreCase("null"))
                    nazione = null;
            } catch (JSONException e) {
                nazione = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            try {
                regista = jsonObject.getString("regista");
                if (regista.equalsIgnoreCase("null"))
                    regista = null;
            } catch (JSONException e) {
                regista = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            try {
                cast = jsonObject.getString("cast");
                if (cast.equalsIgnoreCase("null"))
                    cast = null;
            } catch (JSONException e) {
                cast = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            try {
                linkTrailer = jsonObject.getString("linktrailer");
                if (linkTrailer.equalsIgnoreCase("null"))
                    linkTrailer = null;
            } catch (JSONException e) {
                linkTrailer = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            try {
                linkLocandina = jsonObject.getString("linkLocandina");
                if (linkLocandina.equalsIgnoreCase("null"))
                    linkLocandina = null;
            } catch (JSONException e) {
                linkLocandina = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            // Il rating può essere null
            float imdbRating = -1;
            try {
                // This comparison is case-sensitive, unlike the other "null" checks. Any other
                // non-numeric text leaves -1.
                if (!jsonObject.getString("imdbRating").equals("null"))
                    imdbRating = Float.parseFloat(jsonObject.getString("imdbRating"));
            } catch (JSONException | NumberFormatException e) {
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            // imdbKey può essere null
            String imdbKey;
            try {
                imdbKey = jsonObject.getString("imdbKey");
                if (imdbKey.equalsIgnoreCase("null"))
                    imdbKey = null;
            } catch (JSONException e) {
                imdbKey = null;
                if (AppConfig.debug) {
                    e.printStackTrace();
                }
            }

            // Reached only when every required field parsed; values go to the setters as read,
            // except start and end, which first pass through GuideDateFormatter.
            ProgrammaTV programma = new ProgrammaTV();
            programma.setIdCanale(idCanale);
            programma.setNome(nome);
            // Converte la data/ora ricevuta dal server al formato utilizzabile
            guideDateFormatter.parseDateTime(data, ora);
            // The getters are read right after each parseDateTime call, before the same formatter
            // is reused for the end pair.
            String time = guideDateFormatter.getTime();
            String date = guideDateFormatter.getDate();
            programma.setOra(time);
            programma.setData(date);
            //
            guideDateFormatter.parseDateTime(dataFine, oraFine);
            time = guideDateFormatter.getTime();
            date = guideDateFormatter.getDate();
            programma.setOraFine(time);
            programma.setDataFine(date);
            //
            programma.setDescrizione(descr);
            programma.setGenere(genere);
            programma.setMacroGenere(macroGenere);
            programma.setLinkWeb(linkWeb);
            programma.setLinkImmagine(immagine);
            programma.setSemaforo(semaforo);
            programma.setId_puntate(id_puntate);
            programma.setnPuntate(nPuntate);
            programma.setLinkMymovies(linkMymovies);
            programma.setId_programmi(id_programmi);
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

            // Aggiunge il programma alla lista
            cachedProgrammes.add(programma);
        }
        if (AppConfig.debug) {
            // Elapsed nanoseconds over 1,000,000 give whole milliseconds: 12,700,000 ns logs "12
            // ms".
            Log.d("PalinsestoRestBiz", Long.toString((System.nanoTime() - start) / 1000000) + " ms");
        }
    }

    /**
     * With idCanale 5 the URL becomes "...?canale=5&data=<giorno>&z=si&nazione=it&reg=", since
     * getEmptyValue returns "". giorno is appended unencoded, so it must need no URL escaping.
     */
    private void requestGuide(int idCanale, final String giorno) {

        // Mostra il controllo di attesa
        showProgressDialog();

        // Url della richiesta al server
        String url = AppConfig.getGuideUrl()
                + "?canale=" + idCanale
                + "&data=" + giorno
                + "&z=" + "si"
                + "&nazione=" + "it";

        // Aggiungo il parametro di registrazione
        String registrazione = NotificationPrefs.getEmptyValue();

        url += "&reg=" + registrazione;

        // Volley GET delivering the body as a String. Its retry policy, set below, starts at 5000
        // ms with three retries and multiplier 1.0, so each retry doubles the timeout: up to four
        // attempts at 5, 10, 20 and 40 s.
        com.android.volley.Request<String> guideRequest = new StringRequest(com.android.volley.Request.Method.GET, url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(String encPayload) {
                        // Indica che non ci sono stati errori
                        error = null;

                        // Cancella la progress dialog
                        dismissProgressDialog();

                        org.json.JSONArray jsonArray = null;

                        // A null result becomes the "Errore dati ricevuti null" error below and
                        // nothing is parsed.
                        String decryptedPayload = PayloadCodec.decryptPayload(encPayload);

                        if (AppConfig.debug) {
                            Log.d(logTag, String.valueOf(decryptedPayload));
                        }

                        try {
                            if (decryptedPayload != null) {
                                // Text that isn't a JSON array, such as a JSON object, throws and
                                // becomes the "Errore decodifica json" error.
                                jsonArray = new JSONArray(decryptedPayload);
                            } else
                                error = new VolleyError("Errore dati ricevuti null");
                        } catch (JSONException e) {
                            // Annulla questa richiesta
                            RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().remove(guideRequestTag);
                            error = new VolleyError("Errore decodifica json");
                            if (AppConfig.debug) {
                                e.printStackTrace();
                            }
                        }

                        // Parsa la lista di programmi
                        if (jsonArray != null) {
                            // Only a decoded array replaces the cache; after either error above,
                            // the list from the previous load stays in place while onLoaded
                            // reports the error.
                            parseProgrammes(jsonArray);
                        }

                        // Informo il caller che la lista dei programmi è stata caricata
                        if (listener != null)
                            listener.onLoaded();
                    }
                }, new com.android.volley.Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError e) {
                        // Connection failures, timeouts after the last retry and non-2xx statuses
                        // arrive here; unlike decode errors, these also clear the cache.
                        error = e;
                        if (AppConfig.debug) {
                            com.android.volley.VolleyLog.e(logTag, "Error: " + e.getMessage());
                        }
                        // Cancella la progress dialog
                        dismissProgressDialog();
                        // Svuota il database;
                        cachedProgrammes = null;
                        // Informo che la lista dei programmi e' stata caricata
                        if (listener != null)
                            listener.onLoaded();
                    }
                });

        // Timeout connessione
        guideRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0f));

        // Esegue la richiesta
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(guideRequest, guideRequestTag);
    }

    /**
     * Does nothing when no dialog was built or it is already visible.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * The fragment's context is preferred when fragment is set. Each call dismisses the previous
     * dialog and builds a new one that replaces it in the field.
     */
    public void load(int idCanale, final String giorno) {
        dismissProgressDialog();
        // Crea il progressDialog se abbiamo il contesto
        Context dialogContext = null;
        if (fragment != null)
            dialogContext = fragment.getActivity();
        else if (context != null)
            dialogContext = context;
        // Without a fragment activity or a context the request still runs, just without a dialog.
        if (dialogContext != null)
            progressDialog = Util.createLoadingDialog(dialogContext);

        requestGuide(idCanale, giorno);
    }

    /**
     * Null after a successful decode; read it inside onLoaded, since the next response resets it.
     */
    public VolleyError getError() {
        // Restituisce il codice di errore
        return error;
    }

    /**
     * Only the listener set when the response arrives is notified, so set it before calling load.
     */
    public void setLoadListener(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * One callback for both outcomes; onLoaded takes no arguments, so callers check getError and
     * getCachedProgrammes.
     */
    public interface LoadCallback {
        public void onLoaded();
    }

}
