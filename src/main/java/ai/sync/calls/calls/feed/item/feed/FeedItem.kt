/*
 * Defines the rows that can appear in a feed list: date headers, four layout-only singleton rows,
 * and call rows. DateItem holds a date and turns it into a label on demand. CallItem wraps a
 * LocalCall and copies its fields once, at construction. It also builds a BoardContact snapshot
 * through buildCopy, which supplies its email, contact, extended data and display name. Parceling
 * a CallItem writes only the LocalCall, so every derived field and the random drag id are rebuilt
 * on restore. The singleton rows write one int marker and read it back, returning the same
 * instance.
 */
package ai.sync.calls.calls.feed.item.feed

import ai.sync.call.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.mitania.BoardContact
import app.mitania.BoardItem
import sylano.adapter.ContactEntry
import sylano.adapter.Identifiable
import app.calls.util.CallFormatter
import app.lanvorix.CallType
import app.lanvorix.LocalCall
import app.lanvorix.isFirstCall
import com.woxthebox.draglistview.CopyableDragItem
import app.account2.toDate
import datetime.DateTimeHelper
import app.feed.di.FeedListBuilder as DateHelper
import app.link.Link
import app.search.source.SearchResultType
import app.missedcall.toSecondsIfMillis
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random

sealed class FeedItem {

    data class DateItem(val date: Date) : FeedItem() {

        /**
         * Created once per DateItem with the default locale current at construction, and gives a
         * short month name plus a two-digit day, such as "Mar 05".
         */
        private val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        private val label: String = ""

        /**
         * Branch order decides the label. The week check runs first, so a date outside the current
         * week always gets the month-day form even if a weekday check would match it. Today and
         * yesterday are tested before the weekday names, so today's date shows the today string
         * rather than its weekday name.
         */
        fun formatLabel(context: Context): String {
            return when {
                // Dates outside the current week are shown as month and day
                !DateHelper.isSameWeek(date) -> {
                    dateFormat.format(date)
                }
                DateHelper.isToday(date) -> context.getString(R.string.today)
                DateHelper.isYesterday(date) -> context.getString(R.string.yesterday)
                DateHelper.isMonday(date) -> context.getString(R.string.monday)
                DateHelper.isTuesday(date) -> context.getString(R.string.tuesday)
                DateHelper.isWednesday(date) -> context.getString(R.string.wednesday)
                DateHelper.isThursday(date) -> context.getString(R.string.thursday)
                DateHelper.isFriday(date) -> context.getString(R.string.friday)
                DateHelper.isSaturday(date) -> context.getString(R.string.saturday)
                DateHelper.isSunday(date) -> context.getString(R.string.sunday)
                else -> dateFormat.format(date)
            }
        }

        /**
         * Prints only the date and leaves out the formatter fields.
         */
        override fun toString(): String = "Date(date=$date)"
    }

    /**
     * Layout-only singleton row. Parceling writes a single int placeholder, and createFromParcel
     * reads it back so the parcel position stays aligned, then returns this same object instead of
     * a new instance.
     */
    object DividerItem : FeedItemBase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DividerItem> = object : Parcelable.Creator<DividerItem> {
            override fun createFromParcel(parcel: Parcel): DividerItem {
                parcel.readInt()
                return DividerItem
            }

            override fun newArray(size: Int): Array<DividerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-int parcel pattern as DividerItem.
     */
    object SpacerItem : FeedItemBase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SpacerItem> = object : Parcelable.Creator<SpacerItem> {
            override fun createFromParcel(parcel: Parcel): SpacerItem {
                parcel.readInt()
                return SpacerItem
            }

            override fun newArray(size: Int): Array<SpacerItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-int parcel pattern as DividerItem.
     */
    object FooterItem : FeedItemBase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FooterItem> = object : Parcelable.Creator<FooterItem> {
            override fun createFromParcel(parcel: Parcel): FooterItem {
                parcel.readInt()
                return FooterItem
            }

            override fun newArray(size: Int): Array<FooterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-int parcel pattern as DividerItem.
     */
    object SeparatorItem : FeedItemBase() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SeparatorItem> = object : Parcelable.Creator<SeparatorItem> {
            override fun createFromParcel(inParcel: Parcel): SeparatorItem {
                inParcel.readInt()
                return SeparatorItem
            }

            override fun newArray(size: Int): Array<SeparatorItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Data-class equality uses only localCall, so two items for the same call are equal even
     * though their drag ids differ. Every property except title and contactWorkspaceId is computed
     * once at construction; those two are getters evaluated on each read.
     */
    data class CallItem(val localCall: LocalCall) : FeedItem(), CopyableDragItem, BoardItem, Identifiable, ContactEntry {

        /**
         * Points back at this item; BoardContact copies made by copyItem carry a separate CallItem
         * as their original.
         */
        override val original: BoardItem = this
        override val uuid = localCall.uuid
        override val contactUuid = localCall.contactUuid
        override val workspaceId = localCall.contactWorkspaceId
        override val normalizedPhone = localCall.normalizedPhone
        private val callType: SearchResultType = SearchResultType.RECENT_CALL
        /**
         * Kotlin initializes properties in declaration order, so this line must come before email,
         * contact, contactExtendedData and displayName, which read from it. buildCopy only reads
         * localCall and the title getter, so it works even though the object is still being
         * initialized.
         */
        private val callInfo = buildCopy()
        override val email = callInfo.email
        override val contact = callInfo.contact
        override val contactExtendedData = callInfo.contactExtendedData
        override val displayName = callInfo.displayName
        val isContactFromServer = localCall.isContactFromServer
        val isFirstCall = localCall.isFirstCall
        private val isBigSpammer = localCall.callerIsBigSpammer
        private val isDoNotShowContact = localCall.isDoNotShowContact
        val localCallRef = localCall
        val subtitle = callInfo.jobTitle
        private val avatarInfo = callInfo.callerIconState
        private val label = localCall.label
        override val lastCallSimSubscriptionId = localCall.simSubscriptionId
        private val fromDate = localCall.callDate.toSecondsIfMillis()
        private val toDate = localCall.callDate.toSecondsIfMillis()
        val date = CallFormatter.getDisplayPhone(localCall)
        private val time = with(CallFormatter) { localCall.getTitleLine() }
        private val status = callInfo.isBigSpammer
        val phoneNumber = localCall.phoneNumber
        private val simSubscriptionId = localCall.simSubscriptionId
        private val duration = localCall.duration
        val callDate = localCall.callDate
        val type = localCall.type
        val records = localCall.tags
        val participants = localCall.noteItems
        val spamRecords = localCall.callerSpamReportCount
        val isMissed = localCall.type == CallType.MISSED
        val requestId = localCall.task
        /**
         * Falls back to the formatted phone when displayName is empty.
         */
        val title: String
            get() = localCall.displayName.ifEmpty { localCall.formattedPhone }
        val contactWorkspaceId: String?
            get() = workspaceId
        /**
         * A new random value per instance, so a CallItem rebuilt from a parcel, or created inside
         * copyItem, gets a different id from the one it came from.
         */
        private val dragId = Random().nextLong()

        /**
         * Maps LocalCall fields onto a BoardContact, and callerIconState is always
         * Link.Empty.EMPTY. original is null for the callInfo snapshot and a new CallItem when
         * called from copyItem.
         */
        private fun buildCopy(original: BoardItem? = null): BoardContact {
            val item = localCall
            return BoardContact(
                item.contactUuid,
                item.contactWorkspaceId,
                name = title,
                displayName = item.displayName,
                thumbnailUrl = CallFormatter.getFullName(item),
                callerIconState = Link.Empty.EMPTY,
                jobTitle = CallFormatter.getDisplayPhone(item),
                job = with(CallFormatter) { item.getTitleLine() },
                isArchivedContact = item.isArchivedContact,
                spamReportCount = item.callerSpamReportCount,
                normalizedPhone = item.normalizedPhone,
                tags = item.tags,
                notes = item.noteItems,
                task = item.task,
                isBigSpammer = item.callerIsBigSpammer,
                isDoNotShowContact = item.isDoNotShowContact,
                email = item.contactEmail,
                original = original
            )
        }

        /**
         * Converts callDate with toDate before handing it to the caller's formatter.
         */
        fun formatCallTime(helper: DateTimeHelper): String = helper.format(localCall.callDate.toDate())

        /**
         * The setter discards assigned values, so uniqueId always returns the id drawn at
         * construction.
         */
        override var uniqueId: Long
            get() = dragId
            set(id) {
                // ignore
            }

        /**
         * Returns a BoardContact rather than a CallItem. Its original is a fresh CallItem over the
         * same LocalCall, which has its own random drag id.
         */
        override fun copyItem(): CopyableDragItem = buildCopy(CallItem(localCall))

        override fun describeContents() = 0

        /**
         * Only the LocalCall is written, and createFromParcel reads it back with
         * LocalCall.CREATOR, so the two sides must stay symmetric.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            localCall.writeToParcel(dest, flags)
        }

        override fun toString(): String = "Call(localCall=$localCall)"

        /**
         * A companion named CREATOR supplies the static field the Android Parcelable machinery
         * looks up.
         */
        companion object CREATOR : Parcelable.Creator<CallItem> {
            override fun createFromParcel(parcel: Parcel): CallItem {
                return CallItem(LocalCall.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<CallItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
