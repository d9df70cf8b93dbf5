/*
 * Holds the parcelable edit state of a business card and derives flags from its sections. These
 * cover whether the required fields are filled, whether a site exists alongside some details, and
 * whether anything was entered.
 */
package app.businesscard.editstate

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ViewState(
    val logo: LogoViewState = LogoViewState(),
    val cardSite: CardWebsiteViewState = CardWebsiteViewState(),
    val businessDetails: BusinessDetailsViewState = BusinessDetailsViewState(),
    val contactDetails: ContactDetailsViewState = ContactDetailsViewState(),
    val linksDetails: LinksViewState = LinksViewState(),
    var smsMessage: String? = null,
    var language: String? = null,
    var themeColor: ThemeColor? = null
) : Parcelable {

    /**
     * Left out of the parcel, so every instance reports 12 whatever was saved.
     */
    @IgnoredOnParcel
    val version = 12

    /**
     * Needs an available site, both names, an email and at least one phone that passes
     * isValueValid.
     */
    @IgnoredOnParcel
    val isComplete: Boolean
        get() = cardSite.site != null
                && cardSite.isAvailable == true
                && businessDetails.fullName != null
                && businessDetails.businessName != null
                && contactDetails.phones.any { it.isValueValid() }
                && contactDetails.email != null

    /**
     * True whenever isComplete is true, and also when the site is available and just one of a
     * name, a valid phone or the email is set.
     */
    @IgnoredOnParcel
    val hasCardSiteOnly: Boolean
        get() = cardSite.site != null
                && cardSite.isAvailable == true
                && (
                businessDetails.fullName != null
                        || businessDetails.businessName != null
                        || contactDetails.phones.any { it.isValueValid() }
                        || contactDetails.email != null
                )

    val isModified: Boolean
        get() {
            // themeColor is not checked, so picking only a color leaves this false.
            return cardSite.hasSite()
                    || logo.hasAnyImage()
                    || businessDetails.isNotEmpty()
                    || contactDetails.isNotEmpty()
                    || linksDetails.hasAnyLink()
                    || smsMessage != null
                    || language != null
        }

}
