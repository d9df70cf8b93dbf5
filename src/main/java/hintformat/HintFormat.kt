package hintformat

import android.content.Context
import app.businesscard.editfield.buildHintText

/** The hint of a required field: the text in grey, then a red asterisk. */
fun Context.asFormattedHintText(hint: String): CharSequence = buildHintText(this, hint)
