/*
 * Builds an account chooser that offers only Google accounts and launches it from an activity or
 * fragment under one fixed request code. It then turns the returned intent into a
 * SystemContactsAccount. In the result handler, callers should call isAccountPickerRequest on the
 * request code before passing the data intent to parseAccountResult.
 */
package app.account2

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.contacts.device.SystemContactsAccount
import com.google.android.gms.common.AccountPicker

object AccountPickerHelper {

    private const val REQUEST_CODE_CHOOSE_ACCOUNT = 4321
    private const val ACCOUNT_TYPE_GOOGLE = "com.google"

    fun launchFromActivity(activity: Activity) {
        activity.startActivityForResult(
            createChooserIntent(), REQUEST_CODE_CHOOSE_ACCOUNT
        )
    }

    fun launchFromFragment(fragment: Fragment, selectedAccount: String? = null) {
        fragment.startActivityForResult(
            createChooserIntent(selectedAccount), REQUEST_CODE_CHOOSE_ACCOUNT
        )
    }

    /**
     * A given selectedAccount is wrapped as a "com.google" Account so the chooser preselects it;
     * launchFromActivity never passes one.
     */
    private fun createChooserIntent(selectedAccount: String? = null): Intent {
        val optionsBuilder = AccountPicker.AccountChooserOptions.Builder()

        selectedAccount?.let {
            optionsBuilder.setSelectedAccount(Account(it, ACCOUNT_TYPE_GOOGLE))
        }

        val options = optionsBuilder
            .setAllowableAccountsTypes(listOf(ACCOUNT_TYPE_GOOGLE))
            .build()

        return AccountPicker.newChooseAccountIntent(options)
    }

    /**
     * Returns null when data is null or when the name or type extra is missing; the inner return
     * null exits the whole function, not only the lambda.
     */
    fun parseAccountResult(data: Intent?): SystemContactsAccount? = data?.let {
        it.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { name ->
            val type = it.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE) ?: return null
            SystemContactsAccount(name, type)
        }
    }

    fun isAccountPickerRequest(requestCode: Int): Boolean = requestCode == REQUEST_CODE_CHOOSE_ACCOUNT
}
