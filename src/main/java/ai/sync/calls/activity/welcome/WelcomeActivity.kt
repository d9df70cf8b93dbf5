package ai.sync.calls.activity.welcome

import ai.sync.call.R
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.login.GoogleSignInHelper
import app.login.MicrosoftAuthLauncher
import app.login.WelcomeFragment
import dagger.android.AndroidInjection
import onboarding.OnboardingFragment

/**
 * The welcome screen: the onboarding (OnboardingFragment), or, for a user who was signed out
 * ("extra-show-login"), the sign-in with Google or Microsoft through WelcomeFragment. The component sets the two sign-in
 * helpers (WelcomeActivityMembersInjector); this screen hands them the results of the sign-in
 * screens that they start.
 */
class WelcomeActivity : AppCompatActivity() {

    lateinit var googleSignInHelper: GoogleSignInHelper

    lateinit var microsoftAuthLauncher: MicrosoftAuthLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            // Opened to sign in ("extra-show-login", as ContactActionRouter.openWelcomeWithLogin does) it shows the
            // sign-in; otherwise the onboarding, which starts the Google sign-in and leads to the sign-in if cancelled.
            val screen = if (intent.getBooleanExtra("extra-show-login", false)) WelcomeFragment() else OnboardingFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, screen).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googleSignInHelper.handleActivityResult(requestCode, resultCode, data)
        microsoftAuthLauncher.onActivityResult(requestCode, resultCode, data)
    }
}
