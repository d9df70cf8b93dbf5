/*
 * Keeps process-wide static switches and lazily built singletons for animation tracing and network
 * loading. Trace calls pass through beginSection and endSection, which return at once when tracing
 * is off and otherwise go to a LottieTrace held per thread. getNetworkFetcher builds one
 * NetworkFetcher on its first call and hands it the shared cache from getNetworkCache, so asking
 * for the fetcher also creates the cache when caching is on. Both singletons use double-checked
 * locking over volatile fields, so concurrent first calls still build a single instance.
 */
package app.animation2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.io.File;

import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;
import com.airbnb.lottie.network.LottieNetworkCacheProvider;
import com.airbnb.lottie.network.DefaultLottieNetworkFetcher;
import com.airbnb.lottie.network.LottieNetworkFetcher;

import com.airbnb.lottie.utils.LottieTrace;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LottieGlobals {
    private static boolean traceEnabled = false;
    public static boolean debugEnabled = false;
    private static boolean networkCacheEnabled = true;
    private static boolean sessionEnabled = true;

    @Nullable private static LottieNetworkFetcher networkFetcherFactory;
    @Nullable private static LottieNetworkCacheProvider cacheDirProvider;
    private static ThreadLocal<LottieTrace> traceSections;
    private static volatile NetworkFetcher networkFetcher;
    private static volatile NetworkCache networkCache;

    public static void beginSection(String section) {
        if (!traceEnabled) {
            return;
        }
        getTraceSections().beginSection(section);
    }

    /**
     * With tracing off no section was timed, so 0 is returned in place of a duration.
     */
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
     * One LottieTrace per thread, created on first use.
     */
    private static LottieTrace getTraceSections() {
        LottieTrace ts = traceSections.get();
        if (ts == null) {
            ts = new LottieTrace();
            traceSections.set(ts);
        }
        return ts;
    }

    /**
     * Names a subfolder of the app cache directory; the folder itself is not created here.
     */
    private static File getNetworkCacheDir(Context context) {
        File cacheDir = new File(context.getCacheDir(), "lottie_network_cache");
        return cacheDir;
    }

    public static @Nullable NetworkCache getNetworkCache(@NonNull Context context) {
        if (!networkCacheEnabled) {
            return null;
        }
        // The application context is captured rather than the caller's, since the directory lambda
        // below may be kept and used long after this call.
        final Context appContext = context.getApplicationContext();
        // Double-checked locking so the cache is created only once.
        NetworkCache local = networkCache;
        if (local == null) {
            synchronized (NetworkCache.class) {
                local = networkCache;
                if (local == null) {
                    // A configured provider wins; otherwise the lambda resolves the folder only
                    // when NetworkCache asks for it.
                    local = new NetworkCache(cacheDirProvider != null ? cacheDirProvider : () -> getNetworkCacheDir(appContext));
                    networkCache = local;
                }
            }
        }
        return local;
    }

    public static @NonNull NetworkFetcher getNetworkFetcher(@NonNull Context context) {
        NetworkFetcher local = networkFetcher;
        if (local == null) {
            synchronized (NetworkFetcher.class) {
                local = networkFetcher;
                if (local == null) {
                    // The cache passed here is null when network caching is switched off, and the
                    // fetcher keeps whatever it received at its first creation.
                    local = new NetworkFetcher(getNetworkCache(context), networkFetcherFactory != null ? networkFetcherFactory : new DefaultLottieNetworkFetcher());
                    networkFetcher = local;
                }
            }
        }
        return local;
    }
}
