package extensions

import android.content.Intent
import app.account2.joinNonEmpty

/** The caller's name followed by the number, or either alone when the other is empty. */
fun formatCallerTitle(name: String?, formattedPhone: String): String = name.joinNonEmpty(formattedPhone)

/** Starts the activity in a task of its own, as a start from outside an activity needs. */
fun Intent.inNewStack(): Intent = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
