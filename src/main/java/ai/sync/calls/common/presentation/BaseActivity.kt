package ai.sync.calls.common.presentation

import ai.sync.base.ui.mvvm.FlowLogger
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

/**
 * An activity that is injected when it is created, hands injection on to its fragments and
 * reports itself to the flow logger.
 */
abstract class BaseActivity : AppCompatActivity(), HasAndroidInjector {

    @JvmField
    var androidInjector: DispatchingAndroidInjector<Any>? = null

    @JvmField
    var flowLogger: FlowLogger? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        flowLogger?.logActivity(this)
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector!!
}
