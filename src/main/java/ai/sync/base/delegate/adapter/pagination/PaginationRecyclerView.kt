package ai.sync.base.delegate.adapter.pagination

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that pages its items in as it is scrolled: when the last (first) visible row comes within
 * [setOffset] rows of the end (start), the end (start) page listener is called, unless that side is
 * loading or has been reached.
 */
open class PaginationRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var offset = 0
    private var isStartLoading = false
    private var isEndLoading = false
    private var isStartReached = false
    private var isEndReached = false
    private var onStartPage: () -> Unit = {}
    private var onEndPage: () -> Unit = {}

    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = checkPages()
        })
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setOnStartPageListener(listener: () -> Unit) {
        onStartPage = listener
    }

    fun setOnEndPageListener(listener: () -> Unit) {
        onEndPage = listener
    }

    fun setStartLoading(loading: Boolean) {
        isStartLoading = loading
    }

    fun setEndLoading(loading: Boolean) {
        isEndLoading = loading
    }

    fun setStartReached(reached: Boolean) {
        isStartReached = reached
    }

    fun setEndReached(reached: Boolean) {
        isEndReached = reached
    }

    private fun checkPages() {
        val manager = layoutManager as? LinearLayoutManager ?: return
        val count = adapter?.itemCount ?: return
        if (count == 0) return
        if (!isEndLoading && !isEndReached && manager.findLastVisibleItemPosition() >= count - 1 - offset) onEndPage()
        if (!isStartLoading && !isStartReached && manager.findFirstVisibleItemPosition() in 0..offset) onStartPage()
    }
}
