/*
 * Lets an implementer serve as a LifecycleOwner by supplying hostLifecycle, which getLifecycle
 * returns as it is.
 */
package duringcall

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

interface LifecycleHost<ViewModel : Any> : LifecycleOwner {

    val hostLifecycle: Lifecycle

    override fun getLifecycle(): Lifecycle = hostLifecycle

}
