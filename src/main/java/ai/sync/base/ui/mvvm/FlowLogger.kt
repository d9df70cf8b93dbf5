/*
 * Hook that receives each fragment or activity to log.
 */
package ai.sync.base.ui.mvvm

import android.app.Activity
import androidx.fragment.app.Fragment

interface FlowLogger {
    fun logFragment(fragment: Fragment)
    fun logActivity(activity: Activity)
}
