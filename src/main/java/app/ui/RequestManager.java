package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

// Manages all HTTP requests and Volley request queue
// It is implemented as a singleton
public class RequestManager {
	
	/**
	 * Set from the first caller's context only; later getInstance calls ignore their argument.
	 */
	private static Context appContext;
	private static RequestManager instance;
	private static int listPosition;

	private SharedPreferences preferences;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private boolean afsEnabled;
	private boolean afsLoaded = false;
	private boolean afpEnabled;
	private boolean afpLoaded = false;

	
	private RequestManager(Context context) {

		appContext = context;
		// Must follow the appContext assignment, because getRequestQueue reads appContext.
		requestQueue = getRequestQueue();
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);

        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
	        // LruCache without a sizeOf override counts entries, so at most 20 bitmaps are held
	        // whatever their size.
	        private final LruCache cache = new LruCache(20);


	        @Override
	        public Bitmap getBitmap(String url) {
		        return (Bitmap)cache.get(url);
	        }


	        @Override
	        public void putBitmap(String key, Bitmap bitmap) {
		        cache.put(key, bitmap);
	        }
        });
	}

	// Returns a singleton - creates an instance if none present
	public static synchronized RequestManager getInstance(Context context) {
		// Synchronized so two threads cannot both see null and build two instances.
		if (instance == null) {
			instance = new RequestManager(context);
		}
		return instance;
	}

	public static int getListPosition() {
		return listPosition;
	}

	public static void setListPosition(int value) {
		listPosition = value;
	}

	// Adds a Volley request to the queue
	public void addToRequestQueue(Request request, String tag) {
		// Set the tag to be used to cancel the request
		request.setTag(tag);
		getRequestQueue().add(request);
	}

	// Cancels all pending requests with the given tag
	public void cancelAll(Object tag) {
		if (requestQueue != null) {
			requestQueue.cancelAll(tag);
        }
    }

	// Returns an instance of the Volley request queue
	public RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			// The application context is passed so the queue does not keep an activity alive.
			requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
		}
		return requestQueue;
	}

	public boolean isAdsEnabled() {


		// afsLoaded only becomes true in setAfsEnabled; until then every call rereads the stored
		// value.
		if (!afsLoaded) {
			afsEnabled = preferences.getBoolean("afs", false);
		}

		if (!afpLoaded) {
			afpEnabled = preferences.getBoolean("afp", false);
		}

		return afsEnabled || afpEnabled;
	}


	public void setAfpAccepted(boolean afp) {

		if (!afpLoaded) {
			afpLoaded = true;
		}
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("afp", afp);
		editor.apply();
		afpEnabled = afp;
	}


	public void setAfsEnabled(boolean afs) {

		if (!afsLoaded) {
			afsLoaded = true;
		}

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("afs", afs);
		editor.apply();
		afsEnabled = afs;
	}
}
