/*
 * Fetches the channel list from the server with a Volley string request and decodes it into a
 * ProgrammeCache of Canale keyed by channel id, plus a list of group names. Both are kept in
 * static fields shared across instances. After every successful parse they are serialized to the
 * private file "stateCanali", and they are read back when the repository is constructed, so a
 * stored list is available before any request finishes. refresh() requests only when nothing is
 * cached, reload() rereads the hide preferences and always requests, and the single
 * ChannelsListener is told after each request ends, whether it succeeded or failed.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;
import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.ListaCanali;
import com.dalleren.guidatv.entities.ProgrammeCache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import config.AppConfig;
import logging.Logger;
import app.ui.RequestManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelRepository {
    private String tag = ChannelRepository.class.getSimpleName();
    private String jsonRequestTag = "jarray_req";
    private String stringRequestTag = "canali_string_req";

    /**
     * Null until loadState or a parse succeeds, and set back to null by reload(). getChannel
     * tolerates null, but the find methods and getChannelsByGroup iterate it directly, so they
     * require a loaded cache.
     */
    private static ProgrammeCache canali;
    /**
     * Tab names in order of first appearance, led by the preferred-channels label when favorites
     * existed at parse time. Hidden groups are left out of this list only; their channels stay in
     * canali.
     */
    private static ArrayList groupNames;

    /**
     * Set by the response and error callbacks. A good response clears it, and a decode failure
     * then sets it again.
     */
    private VolleyError lastError;

    private static ChannelFavorites favoriti;

    static private Context appContext;

    /**
     * Hide flags read from preferences in the constructor and in reload(); they only take effect
     * the next time parseChannels runs.
     */
    static private boolean hideSky;
    static private boolean hideMediasetPremium;
    static private boolean hidePrimaFila;
    static private boolean hideRsi;


    public interface ChannelsListener {
        void onChannelsChanged();
    }


    private ChannelsListener listener;

    private static ChannelRepository instance;

    // Singleton
    public static ChannelRepository getInstance(Context context) {
        // The constructor is public as well, and every construction overwrites the static fields,
        // so the shared cache and favorites follow the latest one.
        if (instance == null) {
            // Singleton
            instance = new ChannelRepository(context);
        }
        return instance;
    }


    // Singleton
    public ChannelRepository(Context context) {
        super();

        // A null context is only logged here, not rejected.
        if (context == null) {
            Log.e(tag, "Context null");
        }
        appContext = context;
        favoriti = ChannelFavorites.getInstance(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        hideSky = preferences.getBoolean("pref_key_hide_sky", false);
        hideMediasetPremium = preferences.getBoolean("pref_key_hide_mediasetpremium", false);
        hidePrimaFila = preferences.getBoolean("pref_key_hide_primafila", false);
        hideRsi = preferences.getBoolean("pref_key_hide_rsi", false);

        // Reading the saved file lets lookups work before refresh() or reload() gets a response
        // from the server.
        loadState();
    }


    /**
     * Rebuilds both caches from scratch, so channels missing from the new response disappear.
     */
    private static void parseChannels(JSONArray items) {
        canali = new ProgrammeCache();
        groupNames = new ArrayList<String>();
        if (!favoriti.isEmpty())
            groupNames.add(appContext.getString(R.string.preferredchannels));

        int id_canale;
        String nome;
        String gruppo;
        String gruppoTab;
        int lcn;
        String lcnExtra;
        int satCh;
        String zona;
        String urlPaginaDiretta;
        String colore;

        // Converts the JSONArray to ArrayList<Canale>
        for (int i = 0; i < items.length(); i++) {
            JSONObject item;
            try {
                item = items.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // A missing or mistyped required field throws JSONException, which skips only that
                // item.
                id_canale = item.getInt("id_canale");
                nome = item.getString("nome");
                gruppo = item.getString("gruppo");
                gruppoTab = item.getString("gruppoTab");
                lcn = item.getInt("lcn");
                lcnExtra = item.getString("lcnExtra");
                satCh = item.getInt("satCh");
            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            // Optional
            try {
                // Optional fields fall back to "", so an absent "zona" skips the zone check below.
                zona = item.getString("zona");
            } catch (JSONException e) {
                e.printStackTrace();
                zona = "";
            }
            try {
                urlPaginaDiretta = item.getString("urlPaginaDiretta");
            } catch (JSONException e) {
                e.printStackTrace();
                urlPaginaDiretta = "";
            }
            try {
                colore = item.getString("colore");
            } catch (JSONException e) {
                e.printStackTrace();
                colore = "";
            }

            Canale canale = new Canale();

            canale.setId(id_canale);
            canale.setName(nome);
            // Fields go through the Canale setters as they are: gruppo to setUrl, gruppoTab to
            // setLogoUrl, lcn to setNumber, lcnExtra to setCategory and satCh to setOrder, and the
            // find methods read them back.
            canale.setUrl(gruppo);
            canale.setLogoUrl(gruppoTab);
            canale.setNumber(lcn);
            canale.setCategory(lcnExtra);
            canale.setOrder(satCh);
            canale.setEpgUrl(zona);
            canale.setStreamUrl(urlPaginaDiretta);
            // Only channels with a zone get the flag, set to the opposite of
            // LocationHelper.isInsideArea; others keep the Canale default.
            if (!zona.isEmpty()) {
                boolean insideZone = LocationHelper.isInsideArea(zona, appContext);
                canale.setVisible(!insideZone);
            }
            canale.setExtra(colore);

            // The channel is cached whatever the hide settings, because put runs before the group
            // filter. A duplicate id replaces the earlier channel.
            canali.put(id_canale, canale);

            // A group is added only if no active hide flag matches it and it is not already
            // listed. With hideSky on, "Sky Cinema" lowercases to a "sky" prefix and is skipped,
            // and so is "Sky Primafila", even when hidePrimaFila is off.
            if ((!hideSky || !gruppoTab.toLowerCase().startsWith("sky")) &&
                    (!hideMediasetPremium || !gruppoTab.equalsIgnoreCase("mediaset premium")) &&
                    (!hidePrimaFila || !gruppoTab.equalsIgnoreCase("sky primafila")) &&
                    (!hideRsi || !gruppoTab.equalsIgnoreCase("rsi")) &&
                    !groupNames.contains(gruppoTab)) {
                groupNames.add(gruppoTab);
            }
        }

        // Saving here lets the next construction load this parsed state.
        saveState();
    }


    /**
     * Clears both caches first so a failed read leaves nothing stale. Returns true only when both
     * objects were read, in the same order that saveState writes them.
     */
    private static boolean loadState() {
        canali = null;
        groupNames = null;

        try {
            FileInputStream fileIn = appContext.openFileInput("stateCanali");
            ObjectInputStream in = new ObjectInputStream(fileIn);
            try {
                canali = (ProgrammeCache) in.readObject();
                groupNames = (ArrayList) in.readObject();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                canali = null;
                in.close();
                fileIn.close();
                return false;
            }
            in.close();
            fileIn.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A read that failed after the channels leaves both null too.
            canali = null;
        }

        return false;
    }


    private void requestChannels() {
        onRequestStart();

        String url = AppConfig.getApiUrl() + "?z=si";
        url += "&nazione=" + "it";
        String code = NotificationPrefs.getEmptyValue();
        url += "&reg=" + code;

        Request channelsReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String encryptedString) {

                lastError = null;
                onDataLoaded();

                // The response body goes through PayloadCodec.decryptPayload before parsing. A
                // null result is recorded as an error and nothing is parsed.
                String JSONString = PayloadCodec.decryptPayload(encryptedString);
                if (AppConfig.debug) {
                    Logger.tag(tag).debug(JSONString);
                }

                JSONArray resJson = null;
                try {
                    if (JSONString != null) {
                        resJson = new JSONArray(JSONString);
                    } else {
                        lastError = new VolleyError("Errore dati ricevuti null");
                    }
                } catch (JSONException e) {
                    // On malformed JSON, the queue's cache entry under stringRequestTag is removed
                    // and lastError is set. canali is left as it was, which is null after
                    // reload().
                    RequestManager.getInstance(AppController.getContext()).getRequestQueue().getCache().remove(stringRequestTag);
                    lastError = new VolleyError("Errore decodifica json");
                    if (AppConfig.debug) {
                        e.printStackTrace();
                    }
                }

                if (resJson != null) {
                    parseChannels(resJson);
                }

                // The listener is called on every outcome, so it must not assume canali was
                // filled.
                if (listener != null) {
                    listener.onChannelsChanged();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                lastError = error;

                if (AppConfig.debug) {
                    VolleyLog.e(tag, "Error: " + error.getMessage());
                }
                onDataLoaded();
                Util.logVolleyError(appContext, error);

                if (listener != null) {
                    listener.onChannelsChanged();
                }
            }
        });

        // Volley's DefaultRetryPolicy with a 5000 ms first timeout, up to 3 retries and multiplier
        // 1.0. Each retry adds the current timeout, giving 5 s, 10 s, 20 s and 40 s.
        channelsReq.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));

        // Querying server - Adding request to request queue
        // Canali non in cache, effettuo la richiesta al server (request attraverso il manager e poi dalla request queue)
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(channelsReq, stringRequestTag);
    }

    /**
     * Overwrites "stateCanali" in private app storage, writing canali before groupNames to match
     * the reads in loadState. Any write error, such as an object that cannot be serialized, is an
     * IOException and returns false.
     */
    private static boolean saveState() {
        try {
            FileOutputStream fileOut = appContext.openFileOutput("stateCanali", Context.MODE_PRIVATE);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(canali);
            out.writeObject(groupNames);
            out.close();
            fileOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private void onRequestStart() {
        // request started
    }

    private void onDataLoaded() {
        // data received or error message
    }

    // Invalidate cache and reload
    public void reload() {
        // Re-read preferences about hiding channels
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        hideSky = preferences.getBoolean("pref_key_hide_sky", false);
        hideMediasetPremium = preferences.getBoolean("pref_key_hide_mediasetpremium", false);
        hidePrimaFila = preferences.getBoolean("pref_key_hide_primafila", false);
        hideRsi = preferences.getBoolean("pref_key_hide_rsi", false);

        // Clearing before the request means lookups find nothing until the response is parsed, and
        // refresh() calls made meanwhile start another request.
        groupNames = null;
        canali = null;
        requestChannels();
    }

    /**
     * With a cache, the listener is called at once on the caller's thread; without one, it is
     * called later from the request callback.
     */
    public void refresh() {
        // Request canali only if canali cache is empty
        if (canali == null) {
            requestChannels();
        } else {
            if (listener != null) {
                listener.onChannelsChanged();
            }
        }
    }

    public void notifyChanged() {
        onDataLoaded();
    }


    /**
     * Returns null both when nothing is loaded and when the id is unknown.
     */
    public Canale getChannel(int id_canale) {
        if (canali != null) {
            return canali.get(id_canale);
        }
        return null;
    }


    /**
     * Matches the main lcn number, or any entry of the comma-separated category string once spaces
     * are removed. Category "501, 502" splits into "501" and "502", so 502 finds it. The first
     * match in map order wins.
     */
    public Canale findChannelByNumber(int channelNumber) {
        Canale singoloCanale;

        // Get a set of the entries
        Set set = canali.entrySet();

        // Get an iterator
        Iterator i = set.iterator();

        // Display elements
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            singoloCanale = (Canale) me.getValue();
            String lcnExtras = singoloCanale.getCategory().replace(" ", "");
            String[] lcnList = lcnExtras.split(",");

            if (singoloCanale.getNumber() == channelNumber ||
                    Arrays.asList(lcnList).contains(Integer.toString(channelNumber))) {
                return singoloCanale;
            }
        }

        return null;
    }


    /**
     * Case-insensitive exact match on the name; the first match in map order wins.
     */
    public Canale findChannelByName(String channelName) {
        Canale singoloCanale;

        // Get a set of the entries
        Set set = canali.entrySet();

        // Get an iterator
        Iterator i = set.iterator();

        // Display elements
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            singoloCanale = (Canale) me.getValue();
            if (singoloCanale.getName().equalsIgnoreCase(channelName)) {
                return singoloCanale;
            }
        }

        return null;
    }


    /**
     * Compares against getOrder, which holds the satCh value set in parseChannels.
     */
    public Canale findChannelBySatChannel(int satChannel) {
        Canale singoloCanale;

        // Get a set of the entries
        Set set = canali.entrySet();

        // Get an iterator
        Iterator i = set.iterator();

        // Display elements
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            singoloCanale = (Canale) me.getValue();
            if (singoloCanale.getOrder() == satChannel) {
                return singoloCanale;
            }
        }

        return null;
    }


    // Returns the list of channels belonging to one group/bouquet
    public ListaCanali getChannelsByGroup(String groupName) {

        ListaCanali res = new ListaCanali();

        // Get a set of the entries
        Set set = canali.entrySet();

        // Get an iterator
        Iterator i = set.iterator();

        // Display elements
        while (i.hasNext()) {
            Map.Entry me = (Map.Entry) i.next();
            if (groupName.equalsIgnoreCase(appContext.getString(R.string.preferredchannels))) {
                if (favoriti.isFavorite(((Canale) me.getValue()).getId())) {
                    ((Canale) me.getValue()).setDescription(favoriti.getPosition(((Canale) me.getValue()).getId()));
                    res.add(((Canale) me.getValue()));
                }
            } else {
                // Other groups take channels whose getLogoUrl equals the name, ignoring case, and
                // whose isVisible() is false.
                if (((Canale) me.getValue()).getLogoUrl().equalsIgnoreCase(groupName)
                        && !((Canale) me.getValue()).isVisible()) {
                    res.add(((Canale) me.getValue()));
                }
            }
        }

        if (groupName.equalsIgnoreCase(appContext.getString(R.string.preferredchannels))) {
            // Sort "Preferred channels" by manual order
            Collections.sort(res, new Comparator() {
                public int compareByDescription(Canale a, Canale b) {
                    return a.getDescription().compareTo(b.getDescription());
                }

                @Override
                public int compare(Object a, Object b) {
                    return compareByDescription((Canale) a, (Canale) b);
                }
            });
        }

        return res;
    }


    /**
     * Returns null when no channel state is loaded, so callers must handle null.
     */
    public ArrayList getGroupNames() {
        if (groupNames == null) {
            return null;
        }

        // Copy, so changing the preferred group leaves the cached list intact; it is dropped when
        // favorites became empty after parsing, and put first when they were picked after it.
        ArrayList names = new ArrayList(groupNames);
        if (favoriti.isEmpty()) {
            names.remove(appContext.getString(R.string.preferredchannels));
        } else if (!names.contains(appContext.getString(R.string.preferredchannels))) {
            names.add(0, appContext.getString(R.string.preferredchannels));
        }

        return names;
    }


    public ProgrammeCache getChannels() {
        return canali;
    }


    /**
     * Only one listener is kept: a new one replaces the old, and null stops notification.
     */
    public void setListener(ChannelsListener listener) {
        this.listener = listener;
    }


    public ChannelsListener getListener() {
        return listener;
    }
}
