/*
 * Lifecycle owner driven by hand for observers scoped to an adapter. resumeLifecycle moves it to
 * RESUMED, and onDestroyView or onDestroyed move it to DESTROYED, both through setStateSafely.
 */
package ui.businesscard

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.account2.setStateSafely as setStateSafelyOptional

class RegistryLifecycleOwner: LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun onDestroyView() {
        this.destroyLifecycle()
    }

    /**
     * Once the owner reaches DESTROYED, LiveData removes the observers tied to it.
     */
    fun destroyLifecycle() {
        lifecycleRegistry.setStateSafelyOptional(Lifecycle.State.DESTROYED)
    }

    fun onDestroyed() {
        this.destroyLifecycle()
    }

    fun resumeLifecycle() {
        lifecycleRegistry.setStateSafelyOptional(Lifecycle.State.RESUMED)
    }
}
