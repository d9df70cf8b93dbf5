/*
 * Pops the host activity's fragment back stack, doing nothing without an activity.
 */
package taskrelation

import androidx.fragment.app.FragmentActivity

object BackStackHelper {

    fun popBackStack(activity: FragmentActivity?){
        activity?.supportFragmentManager?.popBackStack()
    }
}
