package ai.sync.calls.task.ui.edit

import ai.sync.call.R
import ai.sync.calls.App
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import contact2.Contact
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import taskrelation.TaskRelationFragment

@RunWith(RobolectricTestRunner::class)
class EditTaskActivityTest {

    @Test
    fun aTaskIsRelatedToAContactPickedFromTheStoredContacts() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.contactInfoRepository.saveContact(
            Contact.createEmpty().copy(uuid = "ann", name = "Ann Lee", phones = listOf("+15550100")), false, null
        ).subscribeOn(Schedulers.io()).blockingAwait()
        val activity = Robolectric.buildActivity(EditTaskActivity::class.java).setup().get()

        activity.clearRelation()
        activity.supportFragmentManager.executePendingTransactions()
        val picker = activity.supportFragmentManager.findFragmentById(R.id.container) as TaskRelationFragment
        val list = picker.requireView().findViewById<RecyclerView>(R.id.relation_list)
        var rows = 0
        for (attempt in 1..50) {
            shadowOf(Looper.getMainLooper()).idle()
            rows = list.adapter?.itemCount ?: 0
            if (rows > 0) break
            Thread.sleep(20)
        }
        assertEquals(1, rows)
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("ann", activity.currentRelation?.contactUuid)
        assertEquals("Ann Lee", activity.currentRelation?.name)
    }
}
