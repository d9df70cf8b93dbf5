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

/**
 * The welcome screen, where a user who is not signed in (or was signed out, "extra-show-login")
 * signs in with Google or Microsoft through WelcomeFragment. The component sets the two sign-in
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
            supportFragmentManager.beginTransaction().replace(R.id.container, WelcomeFragment()).commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        googleSignInHelper.handleActivityResult(requestCode, resultCode, data)
        microsoftAuthLauncher.onActivityResult(requestCode, resultCode, data)
    }
}
