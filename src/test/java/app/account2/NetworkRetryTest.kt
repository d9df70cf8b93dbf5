/*
 * Exercises retrySingleOnNetworkError on a Single that always fails, counting how many times its
 * callable runs. Robolectric's ConnectivityManager shadow decides whether an active Wi-Fi network
 * exists.
 */
package app.account2

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The server calls' retry: only IO errors are tried again, and only while a network is active. */
@RunWith(RobolectricTestRunner::class)
class NetworkRetryTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun attemptsUntilFailure(error: Throwable): Int {
        var attempts = 0
        // fromCallable runs its block on every subscription, so attempts counts the first try plus
        // each retry.
        Single.fromCallable<Int> { attempts++; throw error }
            .retrySingleOnNetworkError(app, 1)
            .test()
            .awaitDone(5, TimeUnit.SECONDS)
            .assertError(error.javaClass)
        return attempts
    }

    @Test
    fun ioErrorsAreRetriedOnlyOnAnActiveNetworkAndOtherErrorsFailAtOnce() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Gives the active network Wi-Fi transport capabilities.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        // An IOException on an active network gets exactly one retry, so two attempts are counted;
        // any other error fails after one attempt.
        assertEquals(2, attemptsUntilFailure(IOException("timeout")))
        assertEquals(1, attemptsUntilFailure(IllegalStateException("bad answer")))

        // With no active network info, even an IOException fails on its first attempt.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(1, attemptsUntilFailure(IOException("offline")))
    }
}
