package dordalin

import ai.sync.calls.activity.search.tag.TagSearchActivity
import androidx.fragment.app.FragmentActivity

class TagSearchHost {
    /**
     * Upcasts a TagSearchActivity to FragmentActivity, returning the same instance.
     */
    fun asFragmentActivity(activity: TagSearchActivity): FragmentActivity {
        return activity
    }
}
