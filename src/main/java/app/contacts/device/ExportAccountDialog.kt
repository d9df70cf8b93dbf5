/*
 * Shows a one-button Material alert naming the device contacts account used for contacts export,
 * with the account name in bold inside the localized message. showDialog builds the styled text
 * with buildAccountLabel and calls noticed only when the positive button is pressed.
 */
package app.contacts.device

import ai.sync.call.R
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object ExportAccountDialog {

    // Builds the message text with the account name shown in bold.
    private fun buildAccountLabel(
        context: Context,
        accountName: String
    ): CharSequence {
        val label = context.getString(
            R.string.account_used_for_contacts_export,
            accountName
        )

        val result = SpannableStringBuilder()

        // The formatted label must contain accountName; only its first occurrence is bolded, e.g.
        // label "Save to Work" with name "Work" gives start 8 and end 12.
        val start = label.indexOf(accountName)
        val end = start + accountName.length

        val beforeText = label.substring(0, start)
        result.append(beforeText)

        val boldSpan = StyleSpan(Typeface.BOLD)

        // Span bounds come from the builder's own length before and after appending the name, so
        // they index into result rather than into label.
        val spannableStart = result.length
        result.append(accountName)
        val spannableEnd = result.length

        result.setSpan(
            boldSpan,
            spannableStart,
            spannableEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        val afterText = label.substring(end, label.length)
        result.append(afterText)

        // Copied into an immutable SpannedString before it is handed to the dialog.
        return SpannedString(result)
    }

    fun showDialog(
        context: Context,
        account: SystemContactsAccount,
        noticed: () -> Unit = {}
    ) {

        MaterialAlertDialogBuilder(
            context,
            R.style.MaterialAlertDialog
        ).setTitle(R.string.autosave_contacts_account)
            .setMessage(buildAccountLabel(context, account.name))
            .setPositiveButton(R.string.ok) { _, _ ->
                noticed()
            }.create().show()
    }
}
