/*
 * Adapts a CallerInfo into the fields a caller row shows, computing every value once when the
 * object is constructed. A missing photo URL or email becomes an empty string inside the Link.
 */
package app.contacts.relations

import android.content.Context
import androidx.core.content.ContextCompat
import app.link.Link
import callerinfo.CallerInfo
import taskrelation.Colors

class CallerInfoDisplayItem(
    private val callerInfo: CallerInfo,
    private val context: Context
) : CallerDisplayItem {

    // VIP-tagged callers get a coloured border around their photo
    override val photoUrl: Link = if (callerInfo.tags.any { it.text.startsWith("Vip", true) }) {
        // The tag check ignores case, so a tag such as "VIP client" matches.
        Link.UrlWithBorder(
            callerInfo.photoUrl ?: "",
            callerInfo.email ?: "",
            ContextCompat.getColor(context, Colors.vipBorder)
        )
    } else {
        Link.Url(callerInfo.photoUrl ?: "", callerInfo.email ?: "")
    }
    override val name: String? = callerInfo.name
    /**
     * The company is used only when email is non-empty, so an empty job title with a company but
     * no email gives null.
     */
    override val jobTitle: String? =
        callerInfo.jobTitle.takeIf { !it.isNullOrEmpty() } ?: callerInfo.company.takeIf { !callerInfo.email.isNullOrEmpty() }
}
