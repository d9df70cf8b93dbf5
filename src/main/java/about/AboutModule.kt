/*
 * Supplies the about screen's dependencies. The same AboutActivity is returned as a
 * FragmentActivity and as an AboutView, and it is also wrapped in RxPermissions. The module also
 * builds the list adapter and the initial view state. Each provider works only from its parameters
 * and holds no state, so the methods can be called in any order.
 */
package about

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.calls.activity.about.AboutActivity
import androidx.fragment.app.FragmentActivity
import app.about.AboutBackupDelegate
import app.about.AboutDividerDelegate
import app.about.AboutPolicyDelegate
import app.about.AboutTermDelegate
import app.about.AboutVersionDelegate
import app.di.providers.ActivityContextProvider
import com.tbruyelle.rxpermissions2.RxPermissions

class AboutModule: ActivityContextProvider<AboutActivity>() {

    fun provideFragmentActivity(activity: AboutActivity): FragmentActivity {
        return activity
    }

    fun provideAboutView(activity: AboutActivity): AboutView {
        return activity
    }

    /**
     * Each call creates a new RxPermissions bound to the given activity.
     */
    fun provideHeaderAdapter(activity: AboutActivity): RxPermissions {
        return RxPermissions(activity)
    }

    fun provideDelegateAdapter(
        policy: AboutPolicyDelegate,
        term: AboutTermDelegate,
        backupAdapter: AboutBackupDelegate
    ): DelegateAdapter {
        // Delegates are registered in this order. The divider and version delegates are created
        // here, and the other three are injected.
        return DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(AboutDividerDelegate())
            .addDelegate(policy)
            .addDelegate(term)
            .addDelegate(AboutVersionDelegate())
            .addDelegate(backupAdapter)
            .build()
    }

    fun provideViewState(): AboutActivity.ViewState {
        // Each call builds a new list and a new ViewState over it, keeping the items in exactly
        // this order.
        with(listOf<AboutItem>(
            AboutItem.Share,
            AboutItem.Rate,
            AboutItem.Feedback,
            AboutItem.Rate,
            AboutItem.Version("5.0.5.2"))) {
            return AboutActivity.ViewState(this)
        }
    }

}
