package app.log

import android.util.Log
import io.reactivex.Completable
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** A failed stream that is logged reports its error, with its message, to the error log. */
@RunWith(RobolectricTestRunner::class)
class RxLoggingTest {

    @Test
    fun aFailedStreamReportsItsErrorWithItsMessage() {
        val failure = IOException("offline")

        Completable.error(failure).logCompletable(LogCategory.CONTACTS, "upload")

        val reported = ShadowLog.getLogs().single { it.type == Log.ERROR && it.throwable?.cause === failure }
        assertEquals("CONTACTS::upload on Error", reported.throwable.message)
    }
}
