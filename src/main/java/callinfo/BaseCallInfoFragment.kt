/*
 * Shows a call's contact header above a pager of up to two tab pages (an activity page and an
 * embedded person full report) and wires them to a ContactDetailsContract view model.
 * onViewCreated registers observers, builds the pages in setupTabs and then hooks the report's
 * events, so the pager adapter must exist before anything casts it. Contact data arrives through
 * showContactInfo and showTags, and collapsing the app bar is reported back to the view model as a
 * fraction. When the extras ask for an ad, handleAd preloads it and, depending on the outcome,
 * tells the report page to prepare or force-fetch its data.
 */
package callinfo

import ai.sync.base.ui.custom_views.contact.CallerImageView
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.calls.duringcall.AdsDelegate
import ai.sync.call.R
import ai.sync.call.databinding.FragmentBaseCallInfoBinding
import ai.sync.calls.common.presentation.adapter.FragmentViewPager2Adapter
import ai.sync.calls.common.presentation.adapter.findFragmentAt
import contact.info.ContactInfoItem
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.BaseFullReportFragment
import ai.sync.fullreport.organization.organization_details.IAdsDelegate
import ai.sync.fullreport.person_details.PersonDetailsFragment
import app.analytics.TagAnalytics
import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import callactivity.CallActivityFragment
import app.contactdetails.AdArgs
import app.contactdetails.CallInfoArgs
import app.contactdetails.CallTab
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.formatPhone
import common.unsafeLazy
import app.contacts3.ContactDisplayFormatter
import viewutil.dpToPx
import viewutil.setDebouncedClickListener as click
import androidx.core.view.isVisible as visible
import viewutil.setVisibleIfNotEmpty as visibleIfNotEmpty
import app.livedata.observeNonNull as observeNotNull
import app.dialer.ContactActionRouter
import app.dialer.DialogLauncher
import app.tags.TagItem
import app.account2.getColorCompat
import viewutil.setVisible as showIf
import javax.inject.Inject
import kotlin.math.abs

/**
 * Open base for the call info screen; subclasses may override showContactInfo and showTags to
 * change how pushed contact data is drawn.
 */
open class BaseCallInfoFragment : ViewModelFragment<ContactDetailsContract>() {

    companion object

    @Inject lateinit var fragmentNavigation: DialogLauncher
    @Inject lateinit var activityNavigation: ContactActionRouter
    @Inject lateinit var args: CallInfoArgs
    /**
     * Nullable injection; a null value counts as "no ad" in every check below, through the `?:
     * false` and `== true` guards.
     */
    @Inject @JvmField var callExtras: AdArgs? = null
    @Inject lateinit var adsDelegate: AdsDelegate
    @Inject lateinit var contactDisplayUtils: ContactDisplayFormatter

    override val layoutId = R.layout.fragment_base_call_info

    val binding: FragmentBaseCallInfoBinding by viewBinding(FragmentBaseCallInfoBinding::bind)

    /**
     * Looked up once on first access, so it must not be read before the view exists; it stays null
     * when the layout has no such view.
     */
    private val leaderMarkerView: View? by unsafeLazy { requireView().findViewById<View>(R.id.leader_marker_view) }

    /**
     * Returns null when no fragment is at page 0 or when that page holds another fragment type.
     */
    private fun findActivityFragment(): CallActivityFragment? {
        return childFragmentManager.findFragmentAt(TabType.ACTIVITY.position) as? CallActivityFragment
    }

    private fun findFullReportFragment(): PersonDetailsFragment? {
        return childFragmentManager.findFragmentAt(fullReportPosition) as? PersonDetailsFragment
    }

    // The report page follows the activity page, or is the first page when there is no activity tab.
    private val fullReportPosition get() = if (args.availableTabs.contains(CallTab.ACTIVITY)) TabType.FULL_REPORT.position else 0

    /**
     * The app bar reports a negative offset while collapsing, so abs over the header height gives
     * the collapsed fraction; for example, a 200 px header at offset -50 gives 0.25. The height
     * check skips the division before layout, when the height is still 0.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (binding.infoContainer.height > 0) {
            val percent: Float = abs(offset) / binding.infoContainer.height.toFloat()
            viewModel.setHeaderOffset(percent)
        }
    }

    private fun showPhoneDialog(it: String) {
        // Despite its name, this starts an SMS to the given number with an empty message body.
        activityNavigation.sendSms(it, "")
    }

    private fun setPhone(phone: String) {
        binding.viewPhone.text = phone.formatPhone()
        // The number is hidden when empty or when it equals the literal string compared here.
        binding.viewPhone.showIf(phone.isNotEmpty() && phone != "00000000000000000000")
    }

    private fun setPosition(position: String?) {
        binding.viewPosition.text = position
        binding.viewPosition.visibleIfNotEmpty(position)
    }

    /**
     * When the activity page is already attached, its state is pushed at once; otherwise the
     * callback goes to the adapter's withFragment for page 0 and only acts if that page turns out
     * to be a CallActivityFragment.
     */
    private fun notifyChildrenEnabled(enabled: Boolean) {
        val activityFragment = findActivityFragment()
        if (activityFragment != null) {
            activityFragment.stateSubject.onNext(CallActivityFragment.State(enabled))
        } else {
            (binding.viewPager.adapter as FragmentViewPager2Adapter).withFragment(0) {
                (it as? CallActivityFragment)?.stateSubject?.onNext(CallActivityFragment.State(enabled))
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun setupTabs() {

        val detailsTab = LayoutInflater.from(activity).inflate(R.layout.item_tab_call_info, null) as TextView
        val infoTab = LayoutInflater.from(activity).inflate(R.layout.item_tab_call_info, null) as TextView
        val reportTab = LayoutInflater.from(activity).inflate(R.layout.item_tab_call_info, null) as TextView

        detailsTab.setText(R.string.text_tab_details)
        infoTab.setText(R.string.text_tab_info)
        reportTab.setText(R.string.text_tab_full_report)

        // All labels start regular and the first label starts bold; the tab listener below then
        // moves the bold weight to each newly selected tab.
        listOf(detailsTab, infoTab, reportTab).forEach { it.typeface = Typeface.DEFAULT }
        detailsTab.typeface = Typeface.DEFAULT_BOLD

        val adapter = mutableListOf<Fragment>()
        val tabs = mutableListOf<TextView>()

        // Pages and labels are added in pairs and in the same order, so tabs[i] always labels page
        // i; the mediator and the tab listener both index tabs by page position.
        if (args.availableTabs.contains(CallTab.ACTIVITY)) {
            adapter.add(CallActivityFragment())
            tabs.add(detailsTab)
        }

        if (args.availableTabs.contains(CallTab.FULL_REPORT)) {
            adapter.add(
                PersonDetailsFragment.newInstance(
                    type = FullReportEntityType.CALLER,
                    linkedentityUuid = args.contactUuid,
                    isEmbedded = true,
                    preFetch = callExtras?.isShowAd ?: false
                )
            )
            tabs.add(reportTab)
        }

        // The starting page is the selected tab's index in availableTabs; for example, [ACTIVITY,
        // FULL_REPORT] with FULL_REPORT selected gives page 1.
        val selectedTabIndex = args.availableTabs.indexOf(args.selectedTab)

        // Uses an off-screen limit of 2 when the report tab is selected and 1 otherwise.
        binding.viewPager.offscreenPageLimit = if (args.selectedTab == CallTab.FULL_REPORT) 2 else 1
        binding.viewPager.adapter = FragmentViewPager2Adapter(adapter, this)
        // Passing false jumps to the page without a scroll animation.
        binding.viewPager.setCurrentItem(selectedTabIndex, false)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {
                tabs[tab.position].typeface = Typeface.DEFAULT
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                tabs[tab.position].typeface = Typeface.DEFAULT_BOLD
            }
        })

        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.customView = tabs[position]
        }.attach()

    }

    /**
     * Adds the delegate as a lifecycle observer and preloads an ad. Without consent the report is
     * only prepared; once the ad has loaded, failed or was not available, the ad is shown and the
     * report is force-fetched. Other states are ignored.
     */
    private fun handleAd() {
        adsDelegate.let {
            // Bind lifecycle events to the delegate
            lifecycle.addObserver(it)

            it.preloadAd { state ->
                when (state) {
                    IAdsDelegate.State.NO_CONSENT -> {
                        findFullReportFragment()?.prepareReport()
                    }

                    IAdsDelegate.State.AD_LOADED, IAdsDelegate.State.ERROR, IAdsDelegate.State.NO_AD -> {
                        it.showAd(requireActivity()) {
                        }
                        findFullReportFragment()?.forceFetchReport()
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Bound to taps on the header container in onViewCreated.
     */
    fun onInfoClick() {
        viewModel.refreshSubtitle()
    }

    open fun showContactInfo(callInfoItem: ContactInfoItem) {

        // The marker shows only when the contact is a leader and the marker is enabled for it.
        leaderMarkerView?.visible = callInfoItem.isLeader && callInfoItem.isLeaderMarkerEnabled

        val spamCountMessage = requireActivity().getString(R.string.text_spam_count)

        // The avatar is only clickable when there is a link to show; otherwise the listener is
        // cleared so a handler from an earlier contact does not stay on the reused view.
        if (!callInfoItem.callerIcon.linkUrl.isNullOrEmpty()) {
            binding.viewImg.click {
                fragmentNavigation.showPhoto(callInfoItem.callerIcon.linkUrl ?: "")
            }
        } else {
            binding.viewImg.setOnClickListener(null)
        }

        binding.viewImg.setAvatar(callInfoItem.callerIcon)
        binding.viewName.text = callInfoItem.name
        setPosition(contactDisplayUtils.formatJobAndCompany(callInfoItem.jobTitle, callInfoItem.company))
        setPhone(callInfoItem.formattedPhone)
        // A count of 0 hides the label; any other value is put into the localized template, which
        // is read from the activity before this check.
        if (callInfoItem.spamCount == 0) {
            binding.spamCount.visibility = View.GONE
        } else {
            binding.spamCount.visibility = View.VISIBLE
            binding.spamCount.text = String.format(spamCountMessage, callInfoItem.spamCount)
        }
        // The name turns warning red when the item is flagged as a big spammer, and uses the
        // normal title color otherwise.
        binding.viewName.setTextColor(
            if (callInfoItem.isBigSppammer) R.color.warning_red.getColorCompat(requireActivity()) else R.color.contact_title.getColorCompat(requireActivity())
        )
    }

    open fun showTags(tags: List<TagItem>) {
        binding.tags.setTags(tags)
    }

    override fun onResume() {
        super.onResume()
        // Forwards every resume to the view model after the framework's own resume.
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.infoContainer.click {
            onInfoClick()
        }
        binding.viewImg.setInitialTextSize(requireContext().dpToPx(26f))

        // Each non-null title emitted by the view model places a call through the router; subtitle
        // values open contact editing.
        viewModel.title.observeNotNull(this) {
            activityNavigation.call(it)
        }
        viewModel.footer.observe(viewLifecycleOwner, Observer {
            showPhoneDialog(it)
        })
        viewModel.subtitle.observeNotNull(this) {
            activityNavigation.editContact(it)
        }
        viewModel.contactInfo.observeNotNull(this, ::showContactInfo)
        viewModel.suggestions.observeNotNull(this, ::showTags)

        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            onAppBarOffsetChanged(appBarLayout, offset)
        })

        // Must run before the message-state observer and the withFragment call below, because both
        // cast the pager adapter that is only set here.
        setupTabs()

        viewModel.messageState.observeNotNull(this) {
            notifyChildrenEnabled(it.hasMessages)
        }

        // Runs after every observer above is registered.
        viewModel.subscribe2()

        // Preloads an ad at once only when the extras ask for one; the same flag set preFetch on
        // the report page in setupTabs.
        if (callExtras?.isShowAd == true) {
            handleAd()
        }

        (binding.viewPager.adapter as FragmentViewPager2Adapter).withFragment(fullReportPosition) {
            // Each TRY_FOR_FREE event from the report page runs the ad flow again; the
            // subscription is disposed together with the view.
            disposeOnDestroyView(
                (it as PersonDetailsFragment).getScreenEventsListener().filter {
                    it == BaseFullReportFragment.ScreenEvent.TRY_FOR_FREE
                }.subscribe {
                    handleAd()
                }
            )
        }
    }

    /**
     * These positions match the page order built in setupTabs when both tabs are available; without
     * the activity tab the report sits at [fullReportPosition].
     * The safe casts in the finders return null when a different fragment sits at that position.
     */
    private enum class TabType(val position: Int) {
        ACTIVITY(0), FULL_REPORT(1);
    }

}
