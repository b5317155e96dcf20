package app.ads;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Releases the in-memory caches the app holds when the system runs low on memory.
 */
public class MemoryManager {

    /**
     * Not volatile; the synchronized getInstance publishes it.
     */
    private static MemoryManager instance;

    private MemoryManager() {
    }

    /**
     * Lazy singleton; the context is not kept.
     */
    public static synchronized MemoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryManager();
        }
        return instance;
    }

    /**
     * Empties the shared image loader's memory cache when it has been set up; images are loaded
     * again from the disk cache when next shown.
     */
    public void release() {
        ImageLoader loader = ImageLoader.getInstance();
        // The loader throws when used before init, so a loader that was never set up is left
        // alone.
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }
}
