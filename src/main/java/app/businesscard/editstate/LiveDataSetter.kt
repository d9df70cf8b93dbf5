/*
 * Function object that assigns each received edit-mode and mode pair to the LiveData. Setting
 * value requires the main thread.
 */
package app.businesscard.editstate

import ai.sync.calls.businesscard.data.Mode
import androidx.lifecycle.MutableLiveData

class LiveDataSetter(
    private val receiver: MutableLiveData<Pair<out EditMode, out Mode>>
) : (Pair<out EditMode, out Mode>) -> Unit {
    override fun invoke(liveValue: Pair<out EditMode, out Mode>) {
        receiver.value = liveValue
    }
}
