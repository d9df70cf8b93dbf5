package ai.sync.calls.businesscard.feature.openinghours

import ai.sync.call.R
import ai.sync.calls.businesscard.data.DayOfWeek
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.schedule.model.SelectableTimes
import java.util.EnumMap

/**
 * Hosts OpeningsHoursFragment, which edits a business card's opening hours: it is started with the
 * hours to edit under "key-selected-time-slots" and gives the edited hours back under that key.
 */
class OpeningHoursActivity : AppCompatActivity() {

    /** The hours that the screen starts with, as its presenter and view model read them. */
    interface Args {
        val selectedTimeSlots: EnumMap<DayOfWeek, SelectableTimes>?
    }

    interface Callback

    class SelectedTimeSlots(override val selectedTimeSlots: EnumMap<DayOfWeek, SelectableTimes>?) : Args, Callback, Parcelable {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(selectedTimeSlots)
        }

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<SelectedTimeSlots> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel) =
                SelectedTimeSlots(source.readSerializable() as EnumMap<DayOfWeek, SelectableTimes>?)

            override fun newArray(size: Int) = arrayOfNulls<SelectedTimeSlots>(size)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, OpeningsHoursFragment()).commit()
        }
    }

    companion object {
        fun createIntent(context: Context, selected: EnumMap<DayOfWeek, SelectableTimes>): Intent =
            Intent(context, OpeningHoursActivity::class.java)
                .putExtra("key-selected-time-slots", SelectedTimeSlots(selected))
    }
}
