/*
 * Shows a Material Snackbar asking for a permission and can open this app's system settings page.
 * Both show helpers call showSnackbar with a settings-only action wired to openAppSettings.
 * showSnackbar styles the bar from DisplayOptions and picks between the settings action and an
 * allow action.
 */
package app.account2

import ai.sync.call.R
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.Html
import android.text.SpannedString
import android.view.View
import android.widget.Button
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util2.KeyboardUtils
import com.google.android.material.snackbar.Snackbar

object SettingsSnackbar {

    /**
     * By default the view is looked up by the contentView id; onAction is an empty lambda, but
     * showSettingsOnly being true means the settings action is the one used.
     */
    fun showForActivity(
        activity: Activity,
        @StringRes messageResId: Int = R.string.assistant_sms_permission_needed_snackbar_message,
        getView: (Activity) -> View = { it.findViewById(R.id.contentView) }
    ) {
        showSnackbar(
            view = getView(activity),
            messageResId = messageResId,
            onOpenSettings = { openAppSettings(activity) },
            showSettingsOnly = true,
            onAction = {}
        )
    }

    fun showForFragment(
        fragment: Fragment,
        @StringRes messageResId: Int = R.string.assistant_sms_permission_needed_snackbar_message
    ) {
        // requireView and requireActivity throw IllegalStateException when the fragment has no
        // view or is detached; the activity is only looked up when the action is tapped.
        showSnackbar(
            view = fragment.requireView(),
            messageResId = messageResId,
            onOpenSettings = { openAppSettings(fragment.requireActivity()) },
            showSettingsOnly = true,
            onAction = {}
        )
    }

    fun showSnackbar(
        view: View,
        @StringRes messageResId: Int,
        showSettingsOnly: Boolean,
        displayOptions: DisplayOptions = DisplayOptions.DisplayOptionsBuilder().build(),
        onOpenSettings: () -> Unit,
        onAction: (() -> Unit)?
    ) {
        val message = view.context.getString(messageResId)
        // In dark mode the message is wrapped in an HTML font tag that colors it white; otherwise
        // it is plain unstyled text.
        val text = if (view.context.isDarkMode()) {
            Html.fromHtml("<font color=\"#ffffff\">$message</font>")
        } else {
            SpannedString.valueOf(message)
        }
        with(Snackbar.make(view, text, displayOptions.duration)) {
            if (displayOptions.anchorViewId != null) {
                setAnchorView(displayOptions.anchorViewId)
            }
            setBackgroundTint(ContextCompat.getColor(context, displayOptions.backgroundColorResId))
            // Styles the action button: all-caps per DisplayOptions, plus white text in dark mode.
            this.view.findViewById<Button>(R.id.snackbar_action).apply {
                isAllCaps = displayOptions.isActionButtonTextCaps
                if (view.context.isDarkMode()) {
                    setTextColor(ContextCompat.getColor(view.context, R.color.white))
                }
            }
            // A null onAction or a true showSettingsOnly gives the settings-titled action; only a
            // non-null onAction with showSettingsOnly false gets the allow-titled action.
            if (onAction == null || showSettingsOnly) {
                setAction(displayOptions.settingsTitleResId) { onOpenSettings() }
            } else {
                setAction(displayOptions.allowTitleResId) { onAction() }
            }
            show()
        }
    }

    fun openAppSettings(activity: Activity) {
        // Hides the keyboard, then opens the system details screen for this package;
        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
        KeyboardUtils.hideKeyboardForActivity(activity)

        val intent = with(Intent()) {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this
        }
        activity.startActivity(intent)
    }

    data class DisplayOptions(
        @StringRes val allowTitleResId: Int,
        @StringRes val settingsTitleResId: Int,
        val duration: Int,
        val anchorViewId: Int?,
        @ColorRes val backgroundColorResId: Int,
        val isActionButtonTextCaps: Boolean
    ) {
        class DisplayOptionsBuilder {
            private val allowTitleResId = R.string.permissions_action_allow
            private val settingsTitleResId = R.string.permissions_action_settings
            private val duration = Snackbar.LENGTH_LONG
            private val backgroundColorResId = R.color.permissions_snackbar_background
            private val isActionButtonTextCaps = false
            private val anchorViewId: Int? = null

            /**
             * Every field is a fixed private val, so build always returns the same defaults,
             * including LENGTH_LONG, no anchor and no caps.
             */
            fun build() =
                DisplayOptions(
                    allowTitleResId,
                    settingsTitleResId,
                    duration,
                    anchorViewId,
                    backgroundColorResId,
                    isActionButtonTextCaps
                )
        }
    }
}
