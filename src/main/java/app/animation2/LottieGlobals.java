package app.animation2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;

import network.AnimationCache;
import network.AnimationFetcher;
import network.CacheDirProvider;
import network.DefaultFetcherFactory;
import network.FetcherFactory;

import trace.SectionTracer;

/**
 * Marked for use inside the library only; the settings here are process-wide statics.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieGlobals {
    private static boolean traceEnabled = false;
    public static boolean debugEnabled = false;
    private static boolean networkCacheEnabled = true;
    private static boolean sessionEnabled = true;

    @Nullable private static FetcherFactory networkFetcherFactory;
    @Nullable private static CacheDirProvider cacheDirProvider;
    private static ThreadLocal<SectionTracer> traceSections;
    /**
     * volatile is needed for the double-checked locking below, so other threads see a fully built
     * instance.
     */
    private static volatile AnimationFetcher networkFetcher;
    private static volatile AnimationCache networkCache;

    public static void beginSection(String section) {
        // With tracing off, begin and end do nothing, and endSection returns 0.
        if (!traceEnabled) {
            return;
        }
        getTraceSections().beginSection(section);
    }

    public static float endSection(String section) {
        if (!traceEnabled) {
            return 0;
        }
        return getTraceSections().endSection(section);
    }

    public static boolean isSessionEnabled() {
        return sessionEnabled;
    }

    /**
     * One SectionTracer per thread, created on first use.
     */
    private static SectionTracer getTraceSections() {
        SectionTracer ts = traceSections.get();
        if (ts == null) {
            ts = new SectionTracer();
            traceSections.set(ts);
        }
        return ts;
    }

    private static File getNetworkCacheDir(Context context) {
        // Default location: a lottie_network_cache folder under the app cache directory.
        File cacheDir = new File(context.getCacheDir(), "lottie_network_cache");
        return cacheDir;
    }

    public static @Nullable AnimationCache getNetworkCache(@NonNull Context context) {
        // With caching off this returns null, and a fetcher built then holds a null cache.
        if (!networkCacheEnabled) {
            return null;
        }
        // Only the application context is captured, because the lambda lives on in the static
        // cache and must not hold an Activity.
        final Context appContext = context.getApplicationContext();
        // Double-checked locking so the cache is created only once.
        AnimationCache local = networkCache;
        if (local == null) {
            synchronized (AnimationCache.class) {
                local = networkCache;
                if (local == null) {
                    // The directory source is fixed at first creation; later calls return this
                    // cache whatever context they pass.
                    local = new AnimationCache(cacheDirProvider != null ? cacheDirProvider : () -> getNetworkCacheDir(appContext));
                    networkCache = local;
                }
            }
        }
        return local;
    }

    public static @NonNull AnimationFetcher getNetworkFetcher(@NonNull Context context) {
        AnimationFetcher local = networkFetcher;
        if (local == null) {
            synchronized (AnimationFetcher.class) {
                local = networkFetcher;
                if (local == null) {
                    // Built once and keeps whatever cache existed at that moment, possibly null.
                    local = new AnimationFetcher(getNetworkCache(context), networkFetcherFactory != null ? networkFetcherFactory : new DefaultFetcherFactory());
                    networkFetcher = local;
                }
            }
        }
        return local;
    }
}
