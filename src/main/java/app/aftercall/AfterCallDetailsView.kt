/*
 * Shows a ViewPager with one page per presenter (name first, job second) and keeps it in step with
 * the view model's page LiveData both ways: swipes report the index through setPage, and changes
 * to page scroll the pager with animation. Both presenters start whenever the screen starts.
 */
package app.aftercall

import ai.sync.call.R
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.di.viewmodel.ViewBoundFragmentScreen
import app.injection.provider.JobTitlePresenter
import app.livedata.Holder
import app.service.SuggestedNamePresenter
import app.ui.binding.DetailsPagerBinding

class AfterCallDetailsView(
    private val fragment: Fragment,
    private val context: Context,
    private val nameTabController: SuggestedNamePresenter,
    private val jobTabController: JobTitlePresenter
) : ViewBoundFragmentScreen<PageSelector>(fragment) {

    val containerView: View = inflater.inflate(R.layout.fragment_after_call_details, null, false)
    val binding = DetailsPagerBinding.bind(containerView)

    override fun onStart() {
        super.onStart()
        nameTabController.onStart()
        jobTabController.onStart()
    }

    override fun createView(): View {
        val adapter = BoardColumn(listOf(nameTabController, jobTabController))

        binding.detailsPager.adapter = adapter

        // The layout request is deferred through post, so it runs after the adapter has been
        // attached.
        binding.detailsPager.post { relayoutPager() }

        viewModel.page.observe(this) { selectPage(it) }

        binding.detailsPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The observer then calls setCurrentItem with the index already shown; ViewPager only
            // reports a selection when the item changes, so this round trip does not loop.
            override fun onPageSelected(position: Int) {
                viewModel.setPage(position)
            }
        })

        return containerView
    }

    private fun relayoutPager() {
        binding.detailsPager.requestLayout()
    }

    private fun selectPage(holder: Holder<Int>?) {
        // The observer expects a non-null holder; a null one throws here.
        binding.detailsPager.setCurrentItem(holder!!.getValue(), true)
    }

}
