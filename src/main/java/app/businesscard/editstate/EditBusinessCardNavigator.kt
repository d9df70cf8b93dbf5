/*
 * Carries out each action the business card editor requests through CardEditListener. Most
 * overrides start another activity from the fragment, and the ones that wait for a result use
 * request codes 123 to 127, which come back to the fragment. The others show a color picker, a
 * settings snackbar, a promotion overlay or a share sheet, or end the editor with a result.
 * fetchAddress shows the picker under "tag-color-picker", and setOnChange finds it again by that
 * tag. Every method needs the fragment attached, because the require calls throw otherwise.
 */
package app.businesscard.editstate

import ai.sync.call.R
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.feature.businessdetails.BusinessDetailsActivity
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import ai.sync.calls.businesscard.feature.preview.BusinessCardPreviewActivity
import ai.sync.calls.businesscard.feature.searchaddress.SearchAddressActivity
import ai.sync.calls.businesscard.feature.searchcontact.SearchContactActivity
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageActivity
import ai.sync.calls.menu.settings.SettingsActivity
import android.app.Activity
import android.content.Intent
import app.account2.SettingsSnackbar
import app.colorpicker.ColorPickerFragment
import app.di.activity2.BusinessCardPromotionFragment
import app.logging.AppLogger
import app.schedule.model.SelectableTimes
import java.util.EnumMap
import share.shareUrl

class EditBusinessCardNavigator(
    private val activity: EditBusinessCardActivity,
    val fragment: EditBusinessCardFragment
) : CardEditListener {

    override fun setSearchText(text: String?) {
        // Code 123 marks the business details result, and each result-waiting launch here uses a
        // different code so the fragment can tell the results apart.
        fragment.startActivityForResult(
            BusinessDetailsActivity.createIntent(fragment.requireContext(), text),
            123
        )
    }

    override fun setOnChange(onColorSelected: (String) -> Unit) {
        // fragmentManager is null when the fragment is detached, and then nothing happens. The
        // callback is also dropped if no picker is showing under the tag, or if the tagged
        // fragment is another type.
        fragment.fragmentManager?.let { fm ->
            val picker = fm.findFragmentByTag("tag-color-picker")
                ?.let { p ->
                    p as? ColorPickerFragment
                }
            picker?.setOnColorSelected(onColorSelected)
        }
    }

    override fun notifyChanged() {
        fragment.requireActivity().startActivity(SettingsActivity.createIntent(fragment.requireContext()))
    }

    override fun clear() {
        // The snackbar's settings action opens the app's system settings, while its onAction
        // handler does nothing.
        SettingsSnackbar.showSnackbar(
            fragment.requireView(),
            R.string.assistant_sms_permission_needed_snackbar_message,
            true,
            onOpenSettings = {
                SettingsSnackbar.openAppSettings(fragment.requireActivity())
            },
            onAction = {
            }
        )
    }

    override fun setOpeningHours(selected: EnumMap<DayOfWeek, SelectableTimes>) {
        fragment.startActivityForResult(
            OpeningHoursActivity.createIntent(fragment.requireContext(), selected),
            124
        )
    }

    override fun onStop() {
        fragment.startActivityForResult(
            SearchAddressActivity.createIntent(fragment.requireContext()),
            126
        )
    }

    override fun setCompanyName(url: String) {
        fragment.startActivityForResult(
            BusinessCardPreviewActivity.createIntent(fragment.requireContext(), url),
            127
        )
    }

    override fun onStart() {
        // This launch has no request code, so no result from the contact search returns this way.
        fragment.startActivity(SearchContactActivity.createIntent(fragment.requireContext()))
    }

    override fun setTitle(url: String) {
        shareUrl(fragment.requireActivity(), url)
    }

    override fun setAddress(text: String?) {
        fragment.startActivityForResult(
            SmsMessageActivity.createIntent(fragment.requireContext(), text),
            125
        )
    }

    override fun reset() {
        AppLogger.Default.log("BC", "showBusinessCardPromotion")
        // The promotion is added on top of the content in fragment_container rather than replacing
        // it. It goes on the back stack so Back removes it, and fade_out plays when it is popped.
        activity.supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.no_anim, R.anim.no_anim, R.anim.no_anim, R.anim.fade_out)
            .add(R.id.fragment_container, BusinessCardPromotionFragment.newInstance(true))
            .addToBackStack(null)
            .commit()
    }

    override fun fetchAddress(title: String?, onColorSelected: (String) -> Unit) {
        val picker = ColorPickerFragment.newInstance(title, R.string.dialog_title_select_color)
        picker.setOnColorSelected(onColorSelected)
        // If fragmentManager is null, the picker is built and given its callback but never shown.
        fragment.fragmentManager?.let { picker.show(it, "tag-color-picker") }
    }

    override fun setChanged(text: String?) {
        val activity = fragment.requireActivity()
        // setResult must run before finish for RESULT_OK and "key-business-card-url" to reach the
        // caller. A null text still puts the key, with a null value.
        activity.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("key-business-card-url", text)
        })
        activity.finish()
    }
}
