/*
 * Contract the block view uses: two button actions and an observable block state.
 */
package aftercall.block

import androidx.lifecycle.MutableLiveData

interface BlockViewModelApi {
    fun onBlock()
    fun onUnblock()

    val blockState: MutableLiveData<Boolean>
}
