/*
 * Supplies channel logo bitmaps from three tiers: an in-memory LRU cache keyed by file name, a
 * private app directory of WEBP files, and a Volley network download. A lookup by channel id
 * builds the name "icona_canale_<id>.webp" and checks memory, then disk, moving a disk hit into
 * memory. On a miss it shows or returns the bundled default logo and queues a download; a
 * successful download fills memory and disk, so later lookups hit a cache. Night mode picks both a
 * separate directory and a separate logo base URL, so day and night logos are kept apart. An
 * instance built with a null context skips all setup, and both icon lookups then answer with the
 * default logo.
 */
package com.dalleren.guidatv.biz;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.dalleren.guidatv.AppController;
import com.dalleren.guidatv.R;

import config.AppConfig;
import app.ui.RequestManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageCache {

    /**
     * Maps file names to bitmaps. Entries are weighed in kilobytes through sizeOf, so the capacity
     * is a KB budget rather than an entry count.
     */
    private LruCache memoryCache;
    private boolean nightMode;

    /**
     * Null only when the constructor got a null context; both icon methods test this field to
     * detect that half-built state.
     */
    private File cacheDir;
    private Context context;

    public ImageCache(Context context, boolean nightMode) {

        // With no context there is no directory to open, so memoryCache, context and nightMode
        // keep their default values.
        if (context == null) {
            cacheDir = null;
            return;
        }

        this.nightMode = nightMode;

        this.context = context;
        ContextWrapper cw = new ContextWrapper(this.context);

        // getDir creates the directory if it does not exist yet; the night and day directories
        // never share files.
        if (this.nightMode) {
            cacheDir = cw.getDir("loghiCanaliNightModeDir", Context.MODE_PRIVATE);
        } else {
            cacheDir = cw.getDir("loghiCanaliDir", Context.MODE_PRIVATE);
        }

        // maxMemory is in bytes, and dividing by 1024 gives KB, the same unit sizeOf returns.
        // Example: a 256 MB heap gives 262144 KB, so the cache holds up to 32768 KB of bitmaps.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;   // Use 1/8th of the available memory for this memory cache.

        memoryCache = new LruCache(cacheSize) {

            // Converts a bitmap's byte count to KB with integer division, so a 40000-byte bitmap
            // counts as 39.
            protected int getBitmapSize(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }

            // LruCache calls this to charge each entry against the budget; the cache is raw-typed
            // and passes Objects, hence the casts.
            @Override
            protected int sizeOf(Object key, Object value) {
                return getBitmapSize((String) key, (Bitmap) value);
            }
        };

    }

    //  *************  I/O methods *************


    private Bitmap readFromDisk(String filename) {
        // Decodes the named file from cacheDir. It returns null when the file is absent or any
        // exception occurs, and decodeStream itself yields null for data it cannot decode, so
        // callers treat null as a cache miss.
        Bitmap bm = null;
        try {
            if (AppConfig.debug) System.nanoTime();
            File pathToFile = new File(cacheDir, filename);
            InputStream fileIs = null;
            try {
                fileIs = new FileInputStream(pathToFile);
                bm = BitmapFactory.decodeStream(fileIs);
            } finally {
                if (fileIs != null) {
                    fileIs.close();
                }
            }
        } catch (FileNotFoundException e) {
            if (AppConfig.debug) Log.d("File not locally stored", filename);
            return null;
        } catch (Exception e) {
            if (AppConfig.debug) Log.d("Error loading image", filename);
            return null;
        }
        return bm;
    }

    /**
     * Writes the bitmap as WEBP at quality 100 under filename, replacing any earlier file.
     * Failures are swallowed, and the return value is the directory path rather than the file
     * path, whether or not the write succeeded.
     */
    private String saveToDisk(Bitmap bmp, String filename) {
        File pathToFile = new File(cacheDir, filename);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(pathToFile);
            bmp.compress(Bitmap.CompressFormat.WEBP, 100, os);
            os.close();
        } catch (Exception e) {
            if (AppConfig.debug) {
                e.printStackTrace();
            }
        }
        return cacheDir.getAbsolutePath();
    }

    /**
     * Shrinks a bitmap to targetHeight while keeping its aspect ratio, never enlarges it, and
     * wraps the result with the context's resources. Example: 300x150 with targetHeight 75 gives
     * scale 0.5 and a 150x75 bitmap; with targetHeight 200 the bitmap is used as is.
     */
    public static BitmapDrawable scaleToDrawable(Context context, Bitmap bitmap, int targetHeight) {
        long startTime = 0;
        if (AppConfig.debug) {
            startTime = System.nanoTime();
        }
        if (targetHeight < bitmap.getHeight()) {
            double scale = (double) targetHeight / bitmap.getHeight();
            // The int cast truncates, so 101 * 0.5 = 50.5 becomes a width of 50.
            int targetWidth = (int) (bitmap.getWidth() * scale);
            // The false flag turns off bilinear filtering during the resize.
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, false);
        }
        BitmapDrawable bd = new BitmapDrawable(context.getResources(), bitmap);
        if (AppConfig.debug) {
            long estimatedTime = System.nanoTime() - startTime;
            Log.d("Image scale time", Long.toString(estimatedTime / 1000000) + " ms");
        }
        return bd;
    }


    //  *************  Caching methods *************

    public void clearCache() {
        // Empties the memory tier first, then deletes only the files that carry the channel-icon
        // prefix and leaves any other files in the directory. A failed delete is logged in debug
        // builds, and the loop moves on to the next file.
        memoryCache.evictAll();
        File dir = cacheDir;
        String[] fileNames = dir.list();
        for (String fileName : fileNames) {
            if (fileName.startsWith("icona_canale_")) {
                try {
                    File f = new File(dir, fileName);
                    boolean result = f.delete();
                    if (AppConfig.debug) {
                        if (result) {
                            Log.d("guidatv", "File deleted: " + fileName);
                        } else {
                            Log.d("guidatv", "File NOT deleted: " + fileName);
                        }
                    }
                } catch (Exception ex) {
                    if (AppConfig.debug) Log.d("guidatv", ex.getMessage());
                }
            }
        }
    }

    /**
     * Returns a bitmap synchronously: a memory hit, else a disk hit that is also put into memory,
     * else the default logo while a background download runs. Once that download has been saved, a
     * later call returns the real logo.
     */
    public Bitmap getChannelIcon(int idCanale) {
        if (cacheDir == null) {
            // Built without a context, this instance has none: the app's context gives the logo.
            Drawable dr = AppController.getContext().getResources().getDrawable(R.drawable.loghi_default);
            return ((BitmapDrawable) dr).getBitmap();
        }
        String fileName = "icona_canale_" + idCanale + ".webp";
        Bitmap bitmap = (Bitmap) memoryCache.get(fileName);
        if (bitmap == null) {
            bitmap = readFromDisk(fileName);
            if (bitmap != null) {
                memoryCache.put(fileName, bitmap);
            } else { // image not stored locally
                // A null view means the download only fills memory and disk; nothing on screen is
                // updated by it.
                downloadImage(null, fileName);
                Drawable dr = context.getResources().getDrawable(R.drawable.loghi_default);
                bitmap = ((BitmapDrawable) dr).getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * Uses the same lookup order as getChannelIcon but pushes the result into the view. On a miss
     * the default logo is shown first and is replaced by the downloaded bitmap when the request
     * succeeds.
     */
    public void setChannelIcon(final ImageView imageView, int idCanale) {
        if (cacheDir == null) {
            imageView.setImageResource(R.drawable.loghi_default);
            return;
        }
        String fileName = "icona_canale_" + idCanale + ".webp";
        Bitmap bitmap = (Bitmap) memoryCache.get(fileName);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            bitmap = readFromDisk(fileName);
            if (bitmap != null) {
                memoryCache.put(fileName, bitmap);
                imageView.setImageBitmap(bitmap);
            } else { // image not stored locally
                // The placeholder is set before the request is queued, so the view shows a logo
                // while the request is pending.
                imageView.setImageResource(R.drawable.loghi_default);
                downloadImage(imageView, fileName);
            }
        }
    }

    /**
     * Fetches filename from the night or day logo base URL. On success it shows the bitmap in the
     * view if one was given, then stores it under the same file name in memory and on disk, so the
     * next lookup for that channel hits a cache.
     */
    public void downloadImage(final ImageView imageView, final String filename) {

        String imageUrl = nightMode ? AppConfig.getNightLogoBaseUrl() + filename : AppConfig.getLogoBaseUrl() + filename;

        // A maxWidth and maxHeight of 0 make Volley decode at full size, and RGB_565 uses 2 bytes
        // per pixel with no alpha channel.
        ImageRequest request = new ImageRequest(imageUrl,
                new Response.Listener<Bitmap>() {
                    public void onResponse(Bitmap bitmap) {
                        onBitmapLoaded(bitmap);
                    }

                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                        memoryCache.put(filename, bitmap);
                        saveToDisk(bitmap, filename);
                    }

                },
                0, 0,
                ImageView.ScaleType.CENTER_INSIDE,
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError error) {
                        if (imageView != null) {
                            imageView.setImageResource(R.drawable.loghi_default);
                        }

                        // Log error
                        if (!(error instanceof NoConnectionError)) {
                            Analytics.logError("volley_image_error", "volley error image: " + error.getMessage());
                        }
                    }
                });

        // Set retry policy: 7 s timeout, 3 retries.
        request.setRetryPolicy(new DefaultRetryPolicy(7 * 1000, 3, 1.0f));

        // Add the request to the RequestQueue.
        RequestManager.getInstance(AppController.getContext()).addToRequestQueue(request, "img");
    }
}
