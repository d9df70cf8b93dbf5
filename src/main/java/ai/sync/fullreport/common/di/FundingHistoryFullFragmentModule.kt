/*
 * Builds the delegate adapter for an organisation's whole funding history. Its single delegate
 * fills the acquisition item layout from each DCFundingRound and sets no click listeners.
 */
package ai.sync.fullreport.common.di

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.fullreport.R
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.databinding.ItemAcquisitionBinding
import ai.sync.fullreport.organization.entities.response.DCFundingRound
import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.math.abs

/**
 * The adapter of an organisation's whole funding history (FundingHistoryFullFragment): each round's
 * series or type, the money raised and the day it was announced.
 */
class FundingHistoryFullFragmentModule {

    fun provideDataAdapter(fullReportItemClickHandler: FullReportItemClickHandler, commonResources: ICommonResources): DelegateAdapter =
        DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(FundingRoundDelegate(commonResources))
            .build()

    private class FundingRoundDelegate(private val commonResources: ICommonResources) : LambdaBindingAdapter<DCFundingRound>() {
        override val bindingFactory: (View) -> ViewBinding = ItemAcquisitionBinding::bind
        override val layoutId = R.layout.item_acquisition

        override fun isForViewType(items: List<*>, position: Int) = items[position] is DCFundingRound

        override fun onBind(position: Int, item: DCFundingRound, viewHolder: BindingViewHolder) = viewHolder.layout<ItemAcquisitionBinding> {
            // Joins whichever of type and series are present with one space. For example,
            // fundingType "venture" and series "A" give "venture A", and both null give an empty
            // name.
            val name = listOfNotNull(item.fundingType, item.series).joinToString(" ")
            companyName.text = name
            // Puts a dollar sign before the amount with grouping in the default locale, so 2500000
            // becomes $2,500,000. A null amount leaves the text empty.
            price.text = item.moneyRaised?.let { "$%,d".format(it) }
            date.text = item.announcedOn
            val colors = commonResources.AVATAR_BACKGROUND_COLORS
            // The colour comes from the joined name, so rounds with the same name share a colour.
            // The empty check avoids a remainder by zero.
            if (colors.isNotEmpty()) companyImage.setBackgroundColor(colors[abs(name.hashCode() % colors.size)])
        }
    }
}
