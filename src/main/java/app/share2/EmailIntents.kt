/*
 * Builds an Intent for writing an email. It first tries a mailto SENDTO, which only email apps
 * match. If nothing on the device handles that, it reshapes the same intent into a plain-text
 * SEND. It returns null when neither form resolves, so callers must check the result before
 * starting it.
 */
package app.share2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

class EmailIntents {

    companion object {

        fun createEmailIntent(
            context: Context,
            to: String,
            subject: String? = null,
            message: String? = null
        ): Intent? {
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            // TextUtils.isEmpty treats null and "" alike, so an empty recipient, subject or body
            // adds no extra at all.
            if (!TextUtils.isEmpty(to)) {
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
            }
            if (!TextUtils.isEmpty(subject)) {
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            }
            if (!TextUtils.isEmpty(message)) {
                intent.putExtra(Intent.EXTRA_TEXT, message)
            }
            if (intent.resolveActivity(context.packageManager) != null) {
                return intent
            } else {
                // The fallback keeps the extras added above but replaces the mailto data with the
                // text/plain type, so any app that accepts shared text can match.
                intent.action = Intent.ACTION_SEND
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                );
                intent.setDataAndType(null, "text/plain");
                return if (intent.resolveActivity(context.packageManager) != null) {
                    intent
                } else null
            }
        }

    }

}
