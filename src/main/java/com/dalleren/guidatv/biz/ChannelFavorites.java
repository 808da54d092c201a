/*
 * Keeps the user's favorite channels as a map from channel id to a zero-padded four-digit position
 * string, persisted as JSON in the default shared preferences under "canalipreferitihash". The
 * single instance comes from getInstance, and its constructor loads the stored map and renumbers
 * it to 0, 1, 2 and so on. setPosition and removeFavorite change only memory, so callers must call
 * save() afterwards, while removeUnavailable and setFavoriteOrder save by themselves.
 * ChannelRepository reads isFavorite and getPosition to build and order its favorites group.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dalleren.guidatv.entities.Canale;
import com.dalleren.guidatv.entities.ProgrammeCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import androidx.core.util.Pair;

public class ChannelFavorites {
    // Singleton
    private static ChannelFavorites instance;
    /**
     * Static and set only by the one construction, so the context passed to every later
     * getInstance call is ignored.
     */
    private static Context context;

    /**
     * Raw map of String id keys to String padded positions, e.g. "12" -> "0003"; getSortedEntries,
     * removeUnavailable and commonGroup parse these with Integer.parseInt, so a non-numeric entry
     * makes them throw NumberFormatException.
     */
    HashMap positions;
    /**
     * Assigned in the constructor and used by save(), so save only works once an instance exists.
     */
    private static SharedPreferences preferences;


    private ChannelFavorites(Context context) {
        super();
        ChannelFavorites.context = context;

        // Singleton - Private constructor
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString("canalipreferitihash", null);

        if (json != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            positions = gson.fromJson(json, type);
            // Stored positions may have gaps left by removals, and renumbering compacts them
            // before the map is used.
            renumberPositions();
        } else {
            if (preferences.getStringSet("canalipreferiti", null) == null) {
                positions = new HashMap();
            } else {
                // Old favorites format: start empty and drop the old key
                positions = new HashMap();

                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("canalipreferiti");
                editor.apply();
            }
        }
    }


    // Singleton
    public static ChannelFavorites getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelFavorites(context);
        }
        return instance;
    }


    /**
     * Rewrites positions as consecutive indexes in the current sorted order, then saves; e.g.
     * {"5":"0003","9":"0010"} becomes {"5":"0000","9":"0001"}. With zero or one entry nothing is
     * rewritten or saved.
     */
    private void renumberPositions() {
        if (positions.size() > 1) {
            String key, value;
            int count = 0;

            ArrayList entries = getSortedEntries();

            // Clearing is possible here because getSortedEntries has already copied every entry
            // into the list.
            positions.clear();
            Iterator iterator = entries.iterator();
            while (iterator.hasNext()) {
                Pair entry = (Pair) iterator.next();
                key = ((Integer) entry.first).toString();
                value = formatPosition(count);
                positions.put(key, value);
                count++;
            }

            save();
        }
    }


    /**
     * Pads to four digits so that comparing positions as text matches numeric order: 7 gives
     * "0007", while 12345 keeps only its last four digits, "2345", so positions above 9999 wrap
     * around.
     */
    private String formatPosition(Integer position) {
        String position_s = Integer.toString(position);

        if (position_s.length() > 4) {
            position_s = position_s.substring(position_s.length() - 4);
        }

        // After the trim the length is at most 4, so substring(length) keeps exactly four
        // characters: for "7", "00007".substring(1) is "0007".
        return ("0000" + position_s).substring(position_s.length());
    }


    public void setPosition(int id_canale, int position) {
        positions.put(String.valueOf(id_canale), formatPosition(position));
    }


    public boolean isFavorite(int id_canale) {
        return positions.containsKey(String.valueOf(id_canale));
    }


    /**
     * Returns the live map, not a copy, so any change made by the caller alters the favorites.
     */
    public HashMap getPositions() {
        return positions;
    }


    /**
     * A channel that is not a favorite gets its own padded id as its position: id 42 yields
     * "0042".
     */
    public String getPosition(int id_canale) {
        if (positions.get(String.valueOf(id_canale)) == null) {
            return formatPosition(id_canale);
        } else {
            return (String) positions.get(String.valueOf(id_canale));
        }
    }


    /**
     * Returns Pair items (channel id, position) in ascending numeric position; equal positions
     * keep the unspecified HashMap iteration order.
     */
    public ArrayList getSortedEntries() {
        ArrayList list = new ArrayList<Pair>();

        // Get a set of the entries
        Set set = positions.entrySet();

        // Get an iterator
        Iterator item = set.iterator();

        // Load ArrayList
        while (item.hasNext()) {
            Map.Entry me = (Map.Entry) item.next();
            int id = Integer.parseInt((String) me.getKey());
            int pos = Integer.parseInt((String) me.getValue());
            list.add(new Pair<>(id, pos));
        }

        // Sort
        Collections.sort(list, new Comparator() {
            public int compareByPosition(Pair a, Pair b) {
                return ((Integer) a.second).compareTo((Integer) b.second);
            }

            @Override
            public int compare(Object a, Object b) {
                return compareByPosition((Pair) a, (Pair) b);
            }
        });

        return list;
    }


    public boolean isEmpty() {
        return positions.isEmpty();
    }


    public void removeFavorite(int id_canale) {
        positions.remove(String.valueOf(id_canale));
    }


    /**
     * Drops favorites whose id is not a key of listaCanali, then saves even if nothing was
     * removed; a null cache returns early and saves nothing.
     */
    public void removeUnavailable(ProgrammeCache listaCanali) {
        if (listaCanali == null) {
            return;
        }

        // Ids are gathered first and removed after the loop, because removing from the map while
        // iterating its entry set would throw ConcurrentModificationException.
        ArrayList<String> idsToRemove = new ArrayList();

        // Get a set of the entries
        Set set = positions.entrySet();

        // Get an iterator
        Iterator item = set.iterator();

        // Get list of unknown ids
        while (item.hasNext()) {
            Map.Entry me = (Map.Entry) item.next();
            String id_s = (String) me.getKey();
            int id = Integer.parseInt(id_s);
            if (!listaCanali.containsKey(id)) {
                idsToRemove.add(id_s);
            }
        }

        // Remove unknown ids
        for (String id_s : idsToRemove) {
            positions.remove(id_s);
        }

        // Save
        save();
    }


    public void save() {
        Gson gson = new Gson();
        String json = gson.toJson(positions);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("canalipreferitihash", json);
        // apply() updates the in-memory preferences at once and writes to disk asynchronously,
        // without reporting failure.
        editor.apply();
    }


    /**
     * Each element must be a Pair whose first is a Long channel id, or the cast throws
     * ClassCastException. The list index becomes the position, so [(8L, x), (3L, y)] stores
     * "8"->"0000" and "3"->"0001". The map is cleared first, so any favorite missing from the list
     * is dropped.
     */
    public void setFavoriteOrder(ArrayList channelorder) {
        String key, value;
        int count = 0;

        positions.clear();
        Iterator iterator = channelorder.iterator();
        while (iterator.hasNext()) {
            key = ((Long) ((Pair) iterator.next()).first).toString();
            value = formatPosition(count);
            positions.put(key, value);
            count++;
        }

        save();
    }


    /**
     * Returns the getLogoUrl value shared by every favorite the repository knows; two favorites
     * both with group A give "A". It returns "" when the repository is null, no favorite is found
     * there, or two values differ under case-sensitive equals. Favorites unknown to the repository
     * are skipped.
     */
    public String commonGroup(ChannelRepository channelRepository) {
        if (channelRepository == null) {
            return "";
        }

        String group = "";
        String shared = "";

        // Get a set of the entries
        Set set = positions.entrySet();

        // Get an iterator
        Iterator item = set.iterator();

        // Look for a group shared by all favorite channels
        while (item.hasNext()) {
            Map.Entry me = (Map.Entry) item.next();
            String id_s = (String) me.getKey();
            Canale canale = channelRepository.getChannel(Integer.parseInt(id_s));

            if (canale != null) {
                if (group.isEmpty()) {
                    group = canale.getLogoUrl();
                    shared = canale.getLogoUrl();
                } else {
                    if (!group.equals(canale.getLogoUrl())) {
                        shared = "";
                        break;
                    }
                }
            }
        }

        return shared;
    }
}
