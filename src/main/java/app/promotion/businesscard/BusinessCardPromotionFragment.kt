/*
 * Shows a full-screen business card promotion and records on creation that it was shown. Close
 * pops the back stack. The create button requests the call permissions as one combined result.
 * Only when they are granted does it leave the promotion and open the business card editor.
 * Permission subscriptions are collected in a CompositeDisposable, which is cleared when the view
 * is destroyed.
 */
package app.promotion.businesscard

import ai.sync.base.ui.BaseFragment
import ai.sync.call.R
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.context.di.AppFlags
import app.dialer.ContactActionRouter
import app.settings.workers.SettingsStorage
import app.ui.binding.PromotionBinding
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.RxPermissions
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener

class BusinessCardPromotionFragment : BaseFragment() {

  @Inject lateinit var userSettingsUseCase: SettingsStorage
  @Inject lateinit var activityNavigation: ContactActionRouter
  @Inject lateinit var rxPermissions: RxPermissions
  @Inject lateinit var settingsRepository: AppFlags
  @Inject lateinit var appFlags: AnalyticsTracker

  private val disposables = CompositeDisposable()
  private val binding by viewBinding(
    { fragment -> PromotionBinding.bind(fragment.requireView()) },
    getNoOpCallback()
  )

  override val layoutId: Int
    get() = R.layout.fragment_board_business_card_fullscreen_promotion

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    // Injection must run before the next line, which writes to an injected field.
    AndroidSupportInjection.inject(this)
    settingsRepository.boardBusinessCardPromoShown = true
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear() drops pending permission subscriptions so no callback reaches a destroyed view,
    // while keeping the container usable if the view is recreated.
    disposables.clear()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.promotionClose.setDebouncedClickListener {
      fragmentManager?.popBackStack()
    }
    binding.promotionCreateBtn.setDebouncedClickListener {
      requestPermissions()
    }
  }

  private fun requestPermissions() {
    // requestEachCombined emits one Permission summarizing every requested permission;
    // singleOrError turns it into a Single that fails if the stream emits anything other than
    // exactly one item.
    rxPermissions.requestEachCombined(*CallPermissions.requiredPermissions())
        .singleOrError()
        .subscribeSingleOnIo()
        .observeOnMainSingle()
        .subscribe { result ->
          if (result.granted) {
            loadUserSettings()
            // The promotion leaves the back stack before the editor opens; if permission is denied
            // nothing happens.
            fragmentManager?.popBackStack()
            activityNavigation.editBusinessCard()
          }
        }
        .addTo(disposables)
  }

  private fun loadUserSettings() {
    // Only reads the injected use case; the value itself is not used
    userSettingsUseCase
  }
}
