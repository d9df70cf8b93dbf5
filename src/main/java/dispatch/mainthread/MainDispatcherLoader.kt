package dispatch.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting

@Volatile
private var choreographer: Choreographer? = null

@JvmField
val mainDispatcher: MainDispatcher? = runCatching {
    HandlerContext(
        createHandler(Looper.getMainLooper(), async = true)
    )
}.getOrNull()

// Creates a handler for the looper; async handlers come from Handler.createAsync on API 28 and later,
// otherwise from the (looper, callback, async) constructor found by reflection.
@VisibleForTesting
fun createHandler(mainLooper: Looper, async: Boolean): Handler {
    if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            return createAsyncMethod.invoke(null, mainLooper) as Handler
        }
        try {
            // javaPrimitiveType matches the primitive boolean parameter; the boxed Boolean class
            // would not find this constructor.
            val asyncHandlerCtor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
            return asyncHandlerCtor.newInstance(mainLooper, null /*callback*/, true /*async*/)
        } catch (e: NoSuchMethodException) {
            // Fall back to a regular handler
        }
    }
    return Handler(mainLooper)
}
