/*
 * Supplies the business card edit screen's view model class and the pieces its fragment wires
 * together. These are a list adapter built from one delegate per row kind, a navigator that acts
 * as the card edit listener, and the host activity cast to the image request listener. The class
 * declares no state beyond the view model class, so its helpers carry no required call order
 * between them.
 */
package app.businesscard.edit

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import adapter.diff.DiffListAdapter
import app.businesscard.editfield.BusinessNameDelegate
import app.businesscard.editfield.BusinessDescriptionDelegate
import app.businesscard.editfield.FullNameDelegate
import app.businesscard.editfield.JobTitleDelegate
import app.businesscard.editfield.ShowWhatsAppItemDelegate
import app.businesscard.editfield.WebsiteDelegate
import app.businesscard.editstate.CardEditListener
import app.businesscard.editstate.EditBusinessCardFragment
import app.businesscard.editstate.EditBusinessCardNavigator
import app.businesscard.editstate.EditCardViewModel
import app.businesscard.editstate.EditViewModel
import app.businesscard.edit2.PhoneTypeSelectorAdapter
import app.di.providers.FragmentViewModelDelegate
import editfield.AddressFieldAdapter
import editfield.EmailFieldAdapter
import editfield.SmsMessageFieldAdapter
import editfield.SocialProfileFieldAdapter
import editfield.WebsiteFieldAdapter
import ui.businesscard.AddLogoAdapter
import ui.businesscard.DividerAdapter
import ui.businesscard.LanguageAdapter
import ui.businesscard.OpeningHoursDelegate
import ui.businesscard.SectionDividerDelegate
import ui.businesscard.ThemeColorDelegate

class EditBusinessCardDelegate : FragmentViewModelDelegate<EditBusinessCardFragment, EditCardViewModel, EditViewModel>() {
    /**
     * Typed as Class<EditCardViewModel>, so it matches the second type argument passed to the base
     * class.
     */
    override val viewModelClass: Class<EditCardViewModel> = EditCardViewModel::class.java

    /**
     * Takes eighteen delegates and registers every one of them. The two website types are
     * distinct: WebsiteDelegate and WebsiteFieldAdapter are both added to the same adapter.
     */
    fun buildAdapter(
        websiteAdapterBusiness: WebsiteDelegate,
        dividerAdapter: DividerAdapter,
        sectionDividerAdapter: SectionDividerDelegate,
        addLogoAdapter: AddLogoAdapter,
        languageAdapter: LanguageAdapter,
        businessNameAdapter: BusinessNameDelegate,
        businessDescriptionAdapter: BusinessDescriptionDelegate,
        fullNameAdapter: FullNameDelegate,
        jobTitleAdapter: JobTitleDelegate,
        personWebsiteAdapter: WebsiteFieldAdapter,
        smsMessageAdapter: SmsMessageFieldAdapter,
        phoneAdapter: PhoneTypeSelectorAdapter,
        showWhatsAppAdapter: ShowWhatsAppItemDelegate,
        emailAdapter: EmailFieldAdapter,
        addressAdapter: AddressFieldAdapter,
        openingHoursAdapter: OpeningHoursDelegate,
        socialNetworkAdapter: SocialProfileFieldAdapter,
        themeColorAdapter: ThemeColorDelegate
    ): DiffListAdapter {
        // Chains add in the same order as the parameters, then build returns the finished adapter.
        return DiffListAdapter.Builder()
            .add(websiteAdapterBusiness)
            .add(dividerAdapter)
            .add(sectionDividerAdapter)
            .add(addLogoAdapter)
            .add(languageAdapter)
            .add(businessNameAdapter)
            .add(businessDescriptionAdapter)
            .add(fullNameAdapter)
            .add(jobTitleAdapter)
            .add(personWebsiteAdapter)
            .add(smsMessageAdapter)
            .add(phoneAdapter)
            .add(showWhatsAppAdapter)
            .add(emailAdapter)
            .add(addressAdapter)
            .add(openingHoursAdapter)
            .add(socialNetworkAdapter)
            .add(themeColorAdapter)
            .build()
    }

    /**
     * Each call makes a new EditBusinessCardNavigator over the given activity and fragment. It is
     * typed as CardEditListener, so callers see only that interface.
     */
    fun createController(activity: EditBusinessCardActivity, fragment: EditBusinessCardFragment): CardEditListener {
        return EditBusinessCardNavigator(activity, fragment)
    }

    fun getTakeImageListener(fragment: EditBusinessCardFragment): EditBusinessCardFragment.TakeImageRequestListener {
        // requireActivity throws IllegalStateException when the fragment is not attached. The cast
        // throws ClassCastException when the host activity does not implement
        // TakeImageRequestListener.
        return fragment.requireActivity() as EditBusinessCardFragment.TakeImageRequestListener
    }
}
