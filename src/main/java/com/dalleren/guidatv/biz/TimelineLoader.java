/*
 * Downloads one day's programme timeline for a channel group with Volley, decodes it through
 * PayloadCodec, parses the JSON array into per-group lists and then notifies a listener. The
 * parsed lists and group names live in static fields, so getTimelines returns whatever the last
 * parse by any instance stored. Callers set a listener and then call load. The listener fires
 * after both success and failure, and getError tells the two apart. Each new instance overwrites
 * the static context, repository and favourites.
 */
package com.dalleren.guidatv.biz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.GuideDateFormatter;
import com.dalleren.guidatv.entities.ListaProgrammiTVTimeline;
import com.dalleren.guidatv.entities.ProgrammaTVTimeline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import app.ui.RequestManager;

public class TimelineLoader {

    /**
     * This field is static but is assigned by every constructor call, so the most recently built
     * loader's context is the one all instances use.
     */
    private static Context appContext;

    private static ChannelRepository channelStore;
    private static ChannelFavorites favorites;
    private static ArrayList groupNames;
    // Una lista di timeline per ogni gruppo di canali
    private static Map timelinesByGroup;
    private String tag = TimelineLoader.class.getSimpleName();
    private String requestTag = "timeline_string_req";
    private AlertDialog progressDialog;
    private TimelineListener listener;
    private boolean excludePremium;
    private boolean excludeSky;
    private boolean excludePrimaFila;
    private boolean excludeRsi;
    /**
     * Cleared at the start of each response. It then holds the network failure, a null payload or
     * a JSON decode failure, and stays null when the body parsed into an array.
     */
    private VolleyError error;


    /**
     * The four exclusion flags are used twice: they are added to the request URL and also filter
     * the entries during parsing.
     */
    public TimelineLoader(Context context, boolean excludePremium, boolean excludeSky, boolean excludePrimaFila, boolean excludeRsi) {

        this.appContext = context;
        this.channelStore = ChannelRepository.getInstance(context);
        this.favorites = ChannelFavorites.getInstance(appContext);
        this.excludePremium = excludePremium;
        this.excludeSky = excludeSky;
        this.excludePrimaFila = excludePrimaFila;
        this.excludeRsi = excludeRsi;

    }



    /**
     * The key is a channel's group name or the favorites group name. Returns null for a key
     * with no timelines in the last parsed response.
     */
    public static ListaProgrammiTVTimeline getTimelines(String key) {
        // Must not be called before any response has been parsed, since the map starts out null
        // and this call would then throw.
        return (ListaProgrammiTVTimeline) timelinesByGroup.get(key);
    }

    /**
     * dismiss can throw IllegalArgumentException once the dialog's window is gone, and that case
     * is ignored.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * Rebuilds timelinesByGroup and groupNames from scratch. An entry that is missing a
     * required field or refers to an unknown channel is skipped; the rest of the response is still
     * used.
     */
    private void parseTimelines(JSONArray jsonTimelines, String currentDate) {

        long start = System.nanoTime();

        timelinesByGroup = new HashMap();
        JSONObject jsonTimeline;
        int channelId; //non-nullable
        String group;
        String timelineTitle, timelineStart, timelineEnd, timelineDescription, timelineSubtitle;
        int timelineCompleteTitleId; //non-nullable
        ArrayList lista;

        GuideDateFormatter guideDateFormatter = new GuideDateFormatter();

        // The favourites group name goes first whenever any favourites exist, even if no favourite
        // channel appears in the response.
        groupNames = new ArrayList();
        if (!favorites.isEmpty()) {
            groupNames.add(appContext.getString(R.string.preferredchannels));
        }

        for (int pos = 0; pos < jsonTimelines.length(); pos++) {
            try {
                jsonTimeline = jsonTimelines.getJSONObject(pos);
                if (jsonTimeline == null)
                    continue;
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            try {
                channelId = jsonTimeline.getInt("idCanale");
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }

            Canale channel = channelStore.getChannel(channelId);
            if (channel == null || channel.isVisible())
                continue;

            // The grouping key is the value returned by getLogoUrl, and the exclusion checks below
            // match against that same string.
            group = channel.getLogoUrl();
            // The Sky check matches by the case-insensitive prefix "sky", so it also catches "sky
            // primafila". The other checks need an exact match, ignoring case.
            if ((excludeSky && group.toLowerCase().startsWith("sky")) || (group.equalsIgnoreCase("mediaset premium") && excludePremium) || (excludePrimaFila && group.equalsIgnoreCase("sky primafila")) || (excludeRsi && group.equalsIgnoreCase("rsi")))
                continue;
            try {
                timelineTitle = jsonTimeline.getString("nome");
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }

            try {
                // Appending "000" turns epoch seconds into milliseconds: "1000" becomes "1000000".
                // Both values must be plain integer digits, since the Long.parseLong calls below
                // sit outside any try block.
                timelineStart = jsonTimeline.getString("epochStart") + "000";
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            try {
                timelineEnd = jsonTimeline.getString("epochEnd") + "000";
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            try {
                // The programme id from the response is stored through setPosition.
                timelineCompleteTitleId = jsonTimeline.getInt("id_programmi");
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }

            try {
                timelineDescription = jsonTimeline.getString("tipologia");
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }
            try {
                timelineSubtitle = jsonTimeline.getString("genere");
            } catch (JSONException e) {
                if (AppConfig.debug)
                    e.printStackTrace();
                continue;
            }

            ProgrammaTVTimeline timeline = new ProgrammaTVTimeline();
            timeline.setChannelId(channelId);
            timeline.setTitle(timelineTitle);
            timeline.setPosition(timelineCompleteTitleId);
            timeline.setDescription(timelineDescription);
            timeline.setSubtitle(timelineSubtitle);
            timeline.setStartTime(Long.parseLong(timelineStart));
            timeline.setEndTime(Long.parseLong(timelineEnd));
            // Entries are grouped by channel group and kept in response order.
            lista = (ListaProgrammiTVTimeline) timelinesByGroup.get(group);
            if (lista == null) {
                lista = new ListaProgrammiTVTimeline();
                timelinesByGroup.put(group, lista);
            }
            lista.add(timeline);

            // A favourite channel's entry is the same object placed in two lists: its own group's
            // list and the favourites list.
            if (favorites.isFavorite(channelId)) {
                lista = (ListaProgrammiTVTimeline) timelinesByGroup.get(appContext.getString(R.string.preferredchannels));
                if (lista == null) {
                    lista = new ListaProgrammiTVTimeline();
                    timelinesByGroup.put(appContext.getString(R.string.preferredchannels), lista);
                }
                lista.add(timeline);
            }
            // After the favourites name, groups are listed in the order they first appear in the
            // response.
            if (!groupNames.contains(group))
                groupNames.add(group);
        }

        if (AppConfig.debug)
            Log.d("TimelineRestBiz ", Long.toString((System.nanoTime() - start) / 1000000) + " ms");

    }

    /**
     * The favourites group is not sent as it is: it is replaced by favorites.commonGroup, or by an
     * empty string when favourites are missing. Example query:
     * base?data=D&sky=no&tab=Sky%20Cinema&nazione=it&reg=R. Only the group is URL-encoded; the
     * date is appended as it is.
     */
    private void fetchTimelines(final String date, String group) {
        showProgress();
        if (group.equals(appContext.getString(R.string.preferredchannels)))
            if(favorites!=null) group = favorites.commonGroup(channelStore);
            else group="";
        String genericUrl = AppConfig.getTimelineServiceUrl() + "?data=" + date;
        if (excludePremium)
            genericUrl += "&premium=no";
        if (excludeSky)
            genericUrl += "&sky=no";
        if (excludePrimaFila)
            genericUrl += "&prima=no";
        if (excludeRsi)
            genericUrl += "&rsi=no";
        String httpParams = genericUrl + "&tab=" + Uri.encode(group);
        String storedCountryIso = "it";
        httpParams += "&nazione=" + storedCountryIso;

        String reg = NotificationPrefs.getEmptyValue();
        httpParams += "&reg=" + reg;

        Request objReq = new StringRequest(Request.Method.GET, httpParams, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                handleResponse((String) response);
            }

            // The order is: clear the error, hide the dialog, decode, parse, then notify. When the
            // payload is null or is not a JSON array, parseTimelines is not called, so the results
            // from the previous parse stay in place.
            public void handleResponse(String response) {
                error = null;
                hideProgress();
                String decoded = PayloadCodec.decryptPayload(response);
                if (AppConfig.debug && decoded != null) Log.d(tag, decoded);
                JSONArray jArray = null;
                try {
                    if(decoded!=null)
                        jArray = new JSONArray(decoded);
                   else
                        error = new VolleyError("Errore dati ricevuti null");
                } catch (JSONException e) {
                    RequestManager.getInstance(AppController.getContext()).
                            getRequestQueue().getCache().remove(requestTag);
                    error = new VolleyError("Errore decodifica json");
                    if (AppConfig.debug)
                    e.printStackTrace();
                }
                if (jArray != null) {
                    // Parsing json
                    parseTimelines(jArray, date);
                }
                if (listener != null)
                    listener.onTimelinesLoaded();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The earlier parse results are left unchanged, and the listener is still notified
                // so the caller can read getError.
                error = volleyError;
                if (AppConfig.debug) {
                    VolleyLog.e(tag, "Error: "
                            + volleyError.getMessage());
                }
                hideProgress();

                Util.logVolleyError(appContext, volleyError);
                if (listener != null)
                    listener.onTimelinesLoaded();
            }
        });

        // Allows 3 retries after the first try. Volley grows the timeout by the multiplier after
        // each failure, so with 1.0 the timeouts are 5 s, 10 s, 20 s and 40 s.
        int MY_SOCKET_TIMEOUT_MS = 5000;
        objReq.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,
                3,
                1.0F));

        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(objReq, requestTag);
    }

    /**
     * Does nothing until load has created a dialog.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog is only created when a context is set. Without it, showProgress and hideProgress
     * do nothing. The previous dialog is dismissed first.
     */
    public void load(String date, String group) {
        hideProgress();
        if (appContext != null)
            progressDialog = Util.createLoadingDialog(appContext);
        fetchTimelines(date, group);
    }

    public VolleyError getError() {
        return this.error;
    }

    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per completed request, whether it succeeded or failed. Check getError inside the
     * callback to tell which.
     */
    public interface TimelineListener {
        void onTimelinesLoaded();
    }
}
