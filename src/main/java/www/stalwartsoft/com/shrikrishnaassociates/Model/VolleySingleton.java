/*
 * Gives the whole process a single Volley request queue and an ImageLoader that uses this object
 * as its memory cache, so every screen shares one network stack and one set of cached images.
 */
package www.stalwartsoft.com.shrikrishnaassociates.Model;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.*;

/** The app's one request queue, and an image loader that keeps recent images in memory. */
public class VolleySingleton implements ImageLoader.ImageCache {
    private static VolleySingleton instance;
    /**
     * Without an overridden sizeOf, LruCache counts entries, so at most 20 bitmaps stay and the
     * least recently used goes first; ImageLoader's keys combine the URL with the requested size,
     * so one URL can fill several entries.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<>(20);
    private final RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private VolleySingleton(Context context) {
        // Only the application context is kept, so the activity passed to the first getInstance
        // call is not held afterwards.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, this);
    }

    /**
     * Synchronized so two threads cannot each build a queue; later calls ignore their context.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return cache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }
}
