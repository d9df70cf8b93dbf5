/*
 * Edits a weekly opening-hours schedule kept as a per-day map of time ranges plus an enabled flag.
 * Every change rebuilds a flat list of header and slot rows and pushes it to timeSlotsSubject.
 * Changes come from row clicks, day checkbox toggles and dialogs. New or edited ranges are first
 * checked by getTimeSlotError and then merged into the day's set by mergeTimeSlot before the list
 * is republished. saveState and restoreState carry the map through a Bundle under one shared key.
 */
package app.businesscard

import ai.sync.base.delegate.adapter.CreateItem
import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.delegate.adapter.RemoveItem
import ai.sync.call.R
import ai.sync.calls.businesscard.data.DayOfWeek
import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.widget.EditText
import app.account2.inflater
import app.schedule.model.DateType
import app.schedule.model.DayHeaderTimeSlot
import app.schedule.model.DayTimeSlot
import app.schedule.model.SelectableTimes
import app.schedule.model.TimeChangeParam
import app.schedule.model.TimeSlot
import app.schedule.model.TimeRange
import app.ui.binding.ItemOpeningHoursNewTimeBinding
import com.afollestad.materialdialogs.customview.customView
import org.threeten.bp.LocalTime
import com.afollestad.materialdialogs.datetime.timePicker
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.EnumMap
import app.di4.NetworkInterceptors
import org.threeten.bp.format.DateTimeParseException
import viewutil.setDebouncedClickListener
import viewutil.showMessageDialog
import com.afollestad.materialdialogs.MaterialDialog

class OpeningHoursPresenter(private val context: Context,
                            private val args: OpeningHoursActivity.Args?) : CheckableItemListener<DayHeaderTimeSlot>, ItemClickListener<Any> {

    /**
     * PublishSubject, so only subscribers present at emission get the ordinal of a day whose
     * uncheck would leave no day enabled.
     */
    val dayToggleSubject = PublishSubject.create<Int>()
    /**
     * BehaviorSubject, so a late subscriber still receives the latest row list; init guarantees
     * one value exists after construction.
     */
    val timeSlotsSubject = BehaviorSubject.create<List<TimeSlot>>()
    /**
     * Uses the caller's ranges only when they are non-empty; a null args, null map or empty map
     * all fall back to the Mon–Fri default.
     */
    private var dayRanges = args?.selectedTimeSlots?.takeIf { it.isNotEmpty() } ?: createDefaultDayRanges()
    /**
     * Holds the same map object, not a copy, so edits made through dayRanges show up here until
     * restoreState assigns a new map.
     */
    val savedDayRanges = dayRanges

    /**
     * Runs after the property initializers above, so dayRanges is already set when the first list
     * is emitted.
     */
    init {
        publishItems()
    }

    /**
     * Orders by start time only; because sortWith is stable, two ranges with equal starts keep
     * their current relative order.
     */
    class TimeSlotComparator : kotlin.Comparator<TimeRange> {
        override fun compare(timeSlot1: TimeRange, timeSlot2: TimeRange): Int {
            return compareValues(timeSlot1.startTime, timeSlot2.startTime)
        }

    }

    // Absorbs overlapping slots into the new one and keeps the set ordered by start time
    private fun mergeTimeSlot(newTimeSlot: TimeRange, timeSlots: LinkedHashSet<TimeRange>) {
        // Removals go to this copy so the loop can keep iterating the original set.
        val merge = timeSlots.toMutableList()
        // newTimeSlot is widened in place as the loop goes, so later checks use the
        // already-extended bounds. Example: existing {9:00–12:00, 14:00–16:00} and new
        // 11:00–15:00. The first range pulls the start back to 9:00, the second pushes the end to
        // 16:00, and both are removed, leaving {9:00–16:00}.
        for (timeSlot in timeSlots) {
            if (timeSlot.startTime >= newTimeSlot.startTime && timeSlot.endTime <= newTimeSlot.endTime) {
                merge.remove(timeSlot)
            } else if (newTimeSlot.startTime <= timeSlot.endTime && newTimeSlot.startTime >= timeSlot.startTime) {
                newTimeSlot.startTime = timeSlot.startTime
                if (timeSlot.endTime > newTimeSlot.endTime) newTimeSlot.endTime = timeSlot.endTime
                merge.remove(timeSlot)
            } else if (newTimeSlot.endTime >= timeSlot.startTime && newTimeSlot.endTime <= timeSlot.endTime) {
                newTimeSlot.endTime = timeSlot.endTime
                merge.remove(timeSlot)
            }
        }
        merge.add(newTimeSlot)
        if (merge.size > 1) {
            merge.sortWith(TimeSlotComparator())
        }
        // Refilling the LinkedHashSet in sorted order is what keeps its iteration order sorted by
        // start time.
        timeSlots.clear()
        timeSlots.addAll(merge)
    }

    private fun publishItems() {
        timeSlotsSubject.onNext(buildItems(dayRanges))
    }

    /**
     * EnumMap iterates in enum order. Each day's first range rides on its header row (null if the
     * day has none); each further range becomes its own row. Example: MON with two ranges gives a
     * header with range 1, then a DayTimeSlot with range 2.
     */
    private fun buildItems(dayRanges: EnumMap<DayOfWeek, SelectableTimes>): MutableList<TimeSlot> {
        val items = mutableListOf<TimeSlot>()
        for (entry in dayRanges) {
            val dayOfWeek = entry.key
            val selectableTime = entry.value
            val enabled = selectableTime.enabled
            val resultSet = selectableTime.times
            items.add(DayHeaderTimeSlot(enabled, DayTimeSlot(dayOfWeek, resultSet.firstOrNull())))
            resultSet.forEachIndexed { idx, it ->
                if (idx > 0) {
                    items.add(DayTimeSlot(dayOfWeek, it))
                }
            }
        }
        return items
    }

    private fun applyChange(time: LocalTime, param: TimeChangeParam) {
        val dayOfWeek = param.day
        val oldTimeSlot = param.oldTimeItem!!
        val selectableTimes = dayRanges[dayOfWeek]!!
        // Example: the start set to 23:30 when the end is 18:00 gives 00:30 after one hour, whose
        // hour is 0, so the end becomes 23:59.
        val newTimeSlot = when (param.dateType) {
            DateType.START -> {
                // A start moved past the end pushes the end forward, capped at 23:59
                TimeRange(time, if (time.isAfter(oldTimeSlot.endTime)) time.plusHours(1).run { if (this.hour == 0) LocalTime.of(23, 59) else this } else oldTimeSlot.endTime)
            }
            DateType.END -> {
                TimeRange(oldTimeSlot.startTime, time)
            }
        }
        // An invalid range only shows a dialog; the stored ranges are left untouched.
        val error = getTimeSlotError(context, newTimeSlot)
        if (error != null) {
            showMessageDialog(context, error, R.style.MaterialAlertDialog)
        } else {
            // The old range must go first. Otherwise shrinking 10:00–18:00 to 10:00–16:00 would
            // overlap the old range, and the merge would stretch the end back to 18:00.
            selectableTimes.times.remove(oldTimeSlot)
            mergeTimeSlot(newTimeSlot, selectableTimes.times)
            publishItems()
        }
    }

    /**
     * The day's enabled flag stays as it is even if this leaves the day with no ranges.
     */
    private fun removeTimeSlot(time: DayTimeSlot) {
        val selectableTimes = dayRanges[time.day]!!
        selectableTimes.times.remove(time.time)
        publishItems()
    }

    @SuppressLint("InflateParams")
    private fun showNewTimeDialog(dayOfWeek: DayOfWeek) = MaterialDialog(context).apply {
        val view = context.inflater.inflate(R.layout.item_opening_hours_new_time, null)
        val binding = ItemOpeningHoursNewTimeBinding.bind(view)
        title(null, dayOfWeek.getDayFullName(context))
        // LocalTime.toString gives "10:00" and "18:00", which parseTime's pattern accepts.
        binding.startTimeEditText.setText(defaultStartTime.toString())
        binding.endTimeEditText.setText(defaultEndTime.toString())
        binding.timeButton.setDebouncedClickListener {
            // Posting defers opening the picker until the current click has finished dispatching.
            binding.root.post {
                binding.showTimePicker(this)
            }
        }
        binding.okButton.setDebouncedClickListener {
            val startTime = binding.startTimeEditText.parseTime()
            val endTime = binding.endTimeEditText.parseTime()
            // A blank or unparseable field yields null and shows the invalid-time message; the
            // dialog stays open in both error cases.
            if (startTime != null && endTime != null) {
                val newTimeSlot = TimeRange(startTime, endTime)
                val error = getTimeSlotError(context, newTimeSlot)
                if (error != null) {
                    showMessageDialog(context, error, R.style.MaterialAlertDialog)
                } else {
                    mergeTimeSlot(newTimeSlot, dayRanges[dayOfWeek]!!.times)
                    // Adding a range always enables its day.
                    dayRanges[dayOfWeek]!!.enabled = true
                    publishItems()
                    dismiss()
                }
            } else {
                showMessageDialog(context, context.getString(R.string.invalide_time), R.style.MaterialAlertDialog)
            }
        }
        binding.cancelButton.setOnClickListener { dismiss() }
        customView(null, view)
        show()
    }

    private fun ItemOpeningHoursNewTimeBinding.showTimePicker(newTimeDialog: MaterialDialog) = MaterialDialog(context).apply {
        // Focus is read before the picker opens, since showing it can move focus away from the
        // fields.
        val isStartFocused = startTimeEditText.isFocused
        val isEndFocused = endTimeEditText.isFocused
        timePicker { _, time ->
            if (newTimeDialog.isShowing) {
                val formattedTime = DateFormat.format("kk:mm", time.time)
                when {
                    isStartFocused -> startTimeEditText.setText(formattedTime)
                    isEndFocused -> endTimeEditText.setText(formattedTime)
                    else -> startTimeEditText.setText(formattedTime)
                }
            }
        }
        show()
    }

    /**
     * Checking a day that has no ranges gives it one default range so its header row has a time.
     */
    override fun onItemChecked(item: DayHeaderTimeSlot, checked: Boolean) {
        val selectableTimes = dayRanges[item.timeItem.day]!!
        selectableTimes.enabled = checked
        if(checked) {
            if (selectableTimes.times.isEmpty()) {
                selectableTimes.times.add(TimeRange())
            }
        } else {
            // If unchecking leaves no day enabled, the ranges are kept and the day's ordinal is
            // emitted; otherwise the unchecked day loses all its ranges.
            if (noDayAvailable(dayRanges)) {
                dayToggleSubject.onNext(item.timeItem.day.ordinal)
            } else {
                selectableTimes.times.clear()
            }
        }
        publishItems()
    }

    /**
     * Reads the key written by saveState, copies the map into an EnumMap so iteration follows enum
     * order, and republishes.
     */
    fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.run {
            val viewState = getSerializable("key-view-state")
            viewState?.let {
                @Suppress("UNCHECKED_CAST")
                dayRanges = (it as HashMap<DayOfWeek, SelectableTimes>).toMap(EnumMap(DayOfWeek::class.java))
                publishItems()
            }
        }
    }

    fun saveState(outState: Bundle) {
        // Wraps the map in a HashMap for Bundle serialization; restoreState casts back to that
        // type.
        outState.putSerializable("key-view-state", HashMap<DayOfWeek, SelectableTimes>(savedDayRanges))
    }

    /**
     * Item types not matched below are ignored.
     */
    override fun onItemClicked(item: Any) {
        when (item) {
            is RemoveItem<*> -> removeTimeSlot(item.item as DayTimeSlot)
            is CreateItem<*> -> showNewTimeDialog(item.item as DayOfWeek)
            is TimeChangeParam -> {
                MaterialDialog(context).apply {
                    timePicker { _, time ->
                        applyChange(LocalTime.of(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)), item)
                    }
                    show()
                }
            }
        }
    }

    companion object {

        private val defaultStartTime = LocalTime.of(10, 0)
        private val defaultEndTime = LocalTime.of(18, 0)

        /**
         * Monday to Friday start enabled and Saturday and Sunday disabled, each with one default
         * range.
         */
        private fun createDefaultDayRanges(): EnumMap<DayOfWeek, SelectableTimes> = mapOf(
            DayOfWeek.MON to SelectableTimes(linkedSetOf(TimeRange()), true),
            DayOfWeek.TUE to SelectableTimes(linkedSetOf(TimeRange()), true),
            DayOfWeek.WED to SelectableTimes(linkedSetOf(TimeRange()), true),
            DayOfWeek.THU to SelectableTimes(linkedSetOf(TimeRange()), true),
            DayOfWeek.FRI to SelectableTimes(linkedSetOf(TimeRange()), true),
            DayOfWeek.SAT to SelectableTimes(linkedSetOf(TimeRange()), false),
            DayOfWeek.SUN to SelectableTimes(linkedSetOf(TimeRange()), false)
        ).toMap(EnumMap(DayOfWeek::class.java))

        /**
         * Returns null for blank text or text that does not match the pattern; parse failures are
         * logged, not thrown.
         */
        private fun EditText.parseTime(): LocalTime? {
            val timeStr = text.toString()
            if (timeStr.isBlank()) return null
            var time: LocalTime? = null
            try {
                time = LocalTime.parse(timeStr, org.threeten.bp.format.DateTimeFormatter.ofPattern("kk:mm"))
            } catch (e: DateTimeParseException) {
                NetworkInterceptors.DebugLogger.instance.logVerbose("TIME", "Error", e)
            }
            return time
        }

        /**
         * Also true for an empty map.
         */
        fun noDayAvailable(availableDays: EnumMap<DayOfWeek, SelectableTimes>) =
            availableDays.run {
                values.none { it.enabled }
            }

        /**
         * Rejects equal or reversed bounds: 10:00–10:00 and 18:00–10:00 both give the error
         * message, while 10:00–18:00 gives null.
         */
        fun getTimeSlotError(context: Context, timeSlot: TimeRange): String? {
            return if (timeSlot.startTime == timeSlot.endTime || timeSlot.startTime.isAfter(timeSlot.endTime)) {
                context.getString(R.string.start_after_end_error)
            } else {
                null
            }
        }
    }

}
