package router

import androidx.fragment.app.FragmentActivity

/** Leaves the task screens: back from the activity that hosts them. */
class TaskRouter(private val activity: FragmentActivity) {

    fun navigateBack() {
        activity.onBackPressed()
    }
}
