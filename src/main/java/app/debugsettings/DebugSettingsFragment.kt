/*
 * Debug preferences screen that restarts the app flow when certain debug settings change. A change
 * to the promo mode list relaunches MainActivity as a fresh task. The first change of
 * debugServerPref after the view is created sends a logout request through the account gateway and
 * then opens WelcomeActivity as a fresh task. The subscription is held in disposables until
 * onDestroy.
 */
package app.debugsettings

import ai.sync.call.R
import app.di.providers2.serverAddress
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.main.MainActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.account.AccountDeletionGateway
import app.di.purchases.DebugPurchasesSettings
import app.util2.observeOnMainCompletable
import app.util2.subscribeCompletableOnIo
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger as AppLogger

class DebugSettingsFragment : PreferenceFragmentCompat() {

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fills the lateinit fields; watchDebugSettings reads debugSettings in onViewCreated,
        // which runs after this.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    lateinit var debugSettings: DebugPurchasesSettings

    lateinit var logoutUseCase: AccountDeletionGateway

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.debug_pref_headers, rootKey)

        // The cast is nullable, so if no preference has this key, no listener is attached and
        // nothing throws.
        val promoModePref = findPreference(
            getString(R.string.purchase_promo_mode_pref_key)
        ) as ListPreference?

        promoModePref?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
            onPromoModeChanged(this, preference, newValue)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        watchDebugSettings()
    }

    @SuppressLint("CheckResult")
    private fun watchDebugSettings() {
        // skip(1) ignores the first emitted value so only a later change counts, and firstOrError
        // reacts to one change only, after which the chain completes.
        val logoutRequest = debugSettings.debugServerPref
            .asObservable()
            .skip(1)
            .firstOrError()
            .flatMapCompletable { requestLogout(this, it) }
            .observeOnMainCompletable()
            .doOnComplete { logWelcomeScreenOpened() }

        // Only completion is handled: requestLogout turns logout errors into completion, so the
        // welcome screen opens whether or not logout succeeded.
        logoutRequest.subscribeBy(onComplete = {
            openWelcomeScreen(this)
        }).addTo(disposables)
    }

    private fun openWelcomeScreen(fragment: DebugSettingsFragment) {
        fragment.navigateToWelcome()
    }

    private fun requestLogout(fragment: DebugSettingsFragment, host: String): io.reactivex.CompletableSource {
        val logoutUseCaseRequest = fragment.logoutUseCase.requestByUrl(serverAddress("https://api.example/api/v1/account/logout"))

        return logoutUseCaseRequest
            .subscribeCompletableOnIo()
            .onErrorComplete()
    }

    private fun onPromoModeChanged(fragment: DebugSettingsFragment, preference: Preference, newValue: Any?): Boolean {
        fragment.navigateToMain()
        // Returning true lets the preference keep newValue.
        return true
    }

    private fun logWelcomeScreenOpened() {
        AppLogger.DebugLogger.logDebug("DEBUG", "watchDebugSettings: open welcome screen")
    }

    private fun navigateToMain() {
        startActivity(Intent(requireContext(), MainActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK clears the existing task's activities, so MainActivity
            // starts alone in a new task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }

    private fun navigateToWelcome() {
        startActivity(Intent(requireActivity(), WelcomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
