/*
 * Builds the delegate adapter for a report section's whole list, with one delegate for Video items
 * and one for plain strings. Each delegate claims a position by the runtime type of the item
 * there. Its onBind then fills the row and wraps clicks as ClickableItems for the shared click
 * handler.
 */
package ai.sync.fullreport.common.di

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.base.delegate.adapter.LambdaBindingAdapter
import ai.sync.fullreport.R
import ai.sync.fullreport.common.ClickableItem
import ai.sync.fullreport.common.ui.FullReportItemClickHandler
import ai.sync.fullreport.databinding.ItemDescriptionFullListBinding
import ai.sync.fullreport.databinding.SeeAllVideoItemBinding
import ai.sync.fullreport.person_details.entities.Video
import android.view.View
import androidx.viewbinding.ViewBinding
import kotlin.math.abs

/**
 * The adapter of a report section's whole list (DataListFragment): its videos, each opening its
 * page, and its texts, each clicked as a description.
 */
class DataListFragmentModule {

    /**
     * Both delegates share the one click handler, and commonResources is used only to colour video
     * channels.
     */
    fun provideDataAdapter(fullReportItemClickHandler: FullReportItemClickHandler, commonResources: ICommonResources): DelegateAdapter =
        DelegateAdapter.DelegateAdapterBuilder()
            .addDelegate(VideoDelegate(fullReportItemClickHandler, commonResources))
            .addDelegate(TextDelegate(fullReportItemClickHandler))
            .build()

    private class VideoDelegate(
        private val clickHandler: FullReportItemClickHandler,
        private val commonResources: ICommonResources
    ) : LambdaBindingAdapter<Video>() {
        override val bindingFactory: (View) -> ViewBinding = SeeAllVideoItemBinding::bind
        override val layoutId = R.layout.see_all_video_item

        // Matches on the item's runtime class, so a Video and a String never both claim one
        // position.
        override fun isForViewType(items: List<*>, position: Int) = items[position] is Video

        override fun onBind(position: Int, item: Video, viewHolder: BindingViewHolder) = viewHolder.layout<SeeAllVideoItemBinding> {
            description.text = item.title
            date.text = item.date
            txtChannelName.text = item.channelTitle
            // The channel's place takes one of the avatar colours, the same for a channel.
            val colors = commonResources.AVATAR_BACKGROUND_COLORS
            // hashCode can be negative, so the remainder runs from -(size-1) to size-1 and abs
            // brings it into range. For example, a hash of -7 with 5 colours gives -2, which
            // becomes index 2. The isNotEmpty check avoids a remainder by zero.
            if (colors.isNotEmpty()) imgChannel.setBackgroundColor(colors[abs(item.channelTitle.hashCode() % colors.size)])
            // A video with no url does nothing on click; otherwise its url goes to the handler as
            // a Website.
            root.setOnClickListener { item.url?.let { clickHandler.onItemClicked(ClickableItem.Website(it)) } }
        }
    }

    private class TextDelegate(private val clickHandler: FullReportItemClickHandler) : LambdaBindingAdapter<String>() {
        override val bindingFactory: (View) -> ViewBinding = ItemDescriptionFullListBinding::bind
        override val layoutId = R.layout.item_description_full_list

        override fun isForViewType(items: List<*>, position: Int) = items[position] is String

        override fun onBind(position: Int, item: String, viewHolder: BindingViewHolder) = viewHolder.layout<ItemDescriptionFullListBinding> {
            content.text = item
            // FullReportItemClickHandler has no branch for Description, so through it this click
            // is only recorded, and only when an analytics helper is set.
            content.setOnClickListener { clickHandler.onItemClicked(ClickableItem.Description(item)) }
        }
    }
}
