package testing

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** The texts of [view] and of the views in it, in their order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays [list] out on a phone-sized screen until its texts hold [done] (or 30 s have passed), and gives them. */
fun listedTexts(list: View, done: (List<String>) -> Boolean): List<String> {
    idleUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); done(texts(list)) }
    return texts(list)
}
