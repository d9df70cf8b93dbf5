package extensions

import android.content.Context
import viewutil.dpToPx

/** [dp] density-independent pixels in pixels on [context]'s display. */
fun dpToPx(context: Context, dp: Int): Float = context.dpToPx(dp)
