package injection

import androidx.fragment.app.Fragment
import dagger.android.support.AndroidSupportInjection

/**
 * Writes a fragment's injected fields through the app's injector (the host's HasAndroidInjector).
 */
object Injector {

    fun inject(fragment: Fragment) = AndroidSupportInjection.inject(fragment)
}
