/*
 * Base class for a during-call tab controller. It holds the tab's view, its view model and an
 * inflater, and reports the host's lifecycle as its own. The observer it registers calls release()
 * when the host reaches ON_DESTROY, so subclasses free their resources by overriding release.
 */
package ai.sync.calls.duringcall.tabs.action.tab

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.log.DebugLog
import app.log.LogCategory

public abstract class TabController<ViewModel : Any>(
  view: View,
  protected val viewModel: ViewModel,
  lifecycle: Lifecycle
) : LifecycleOwner {
  protected val inflater: LayoutInflater

  private val hostLifecycle: Lifecycle

  /**
   * Observers of this controller follow the host's lifecycle, since it has none of its own.
   */
  public override fun getLifecycle(): Lifecycle = hostLifecycle

  public open val view: View = view

  init {
    this.hostLifecycle = lifecycle
    lifecycle.addObserver(object : LifecycleObserver {
      @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
      public final fun onDestroy() {
        DebugLog.log(LogCategory.DEBUG, {
          "onDestroy controller :: " + this@TabController.javaClass.simpleName + "view model :: " +
              viewModel.javaClass.simpleName
        })
        release()
      }
    })
    // The inflater uses the view's context, so layouts inflated through it take that context's
    // theme.
    inflater = LayoutInflater.from(view.context)
  }

  public open fun release() {
  }

  public open fun onAttach() {
  }

  public open fun onDetach() {
  }
}
