/*
 * Holds one call-log entry joined with its contact, caller-lookup, tag, note, task and SIM data,
 * and carries it across Android process or component boundaries as a Parcelable. It exposes the
 * contact's uuid, anchor id and workspace id through the SyncWorkspace properties. writeToParcel
 * and LocalCallCreator.createFromParcel form a strict pair: every field is written and read in one
 * fixed order with matching encodings. Any field added to the constructor must be inserted at the
 * same position in both methods, or every later read is misaligned.
 */
package app.lanvorix

import android.os.Parcel
import android.os.Parcelable
import app.account2.joinOrDefault
import app.notes.model.Note
import app.sync3.SyncWorkspace
import app.tags.Tag
import app.task.model.Task

data class LocalCall(
  override val uuid: String,
  val contactUuid: String,
  val contactAnchorId: String?,
  val contactWorkspaceId: String?,
  val contactAssignedId: String?,
  val contactAssignedEmail: String?,
  val contactEmail: String?,
  val contactAssignedFullName: String?,
  val contactThumbnail: String,
  val jobTitle: String,
  val duration: Int,
  val contactName: String,
  val callerSuggestName: String,
  val callerName: String,
  val formattedPhone: String,
  val normalizedPhone: String,
  val phoneNumber: String,
  val type: CallType,
  var callDate: Long,
  val callerJobTitle: String,
  val callerThumbnail: String,
  val callerIsBigSpammer: Boolean,
  val callerSpamReportCount: Int,
  val callerSuggestJobTitle: String,
  val callerAttrsSpammer: Boolean,
  val tags: List<Tag>,
  var noteItems: List<Note>,
  val task: Task?,
  val count: Int,
  var firstCallDate: Long,
  val isContactFromServer: Boolean = false,
  val isDoNotShowContact: Boolean,
  val isArchivedContact: Boolean,
  val notShow: Boolean,
  val label: String? = null,
  val simSubscriptionId: Int?,
  val simNumber: String?,
) : SyncWorkspace, Parcelable {

  /**
   * Nests two joinOrDefault calls: callerSuggestName and contactName are combined first, then that
   * result is combined with callerName.
   */
  val displayName
    get() = joinOrDefault(
      joinOrDefault(
        callerSuggestName, contactName
      ), callerName
    )

  override val name: String get() = contactUuid
  /**
   * Returns the private anchorId copy, which is set once from contactAnchorId at construction.
   */
  override val title: String?
    get() = anchorId

  override val workspaceId: String? get() = contactWorkspaceId
  private val anchorId: String? = contactAnchorId

  /**
   * Zero means the parcel carries no special objects such as file descriptors.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * Nullable strings go through writeString unchanged and read back as null, so only the non-null
   * constructor parameters need the `!!` checks on the reading side.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(uuid)
    dest.writeString(contactUuid)
    dest.writeString(contactAnchorId)
    dest.writeString(contactWorkspaceId)
    dest.writeString(contactAssignedId)
    dest.writeString(contactAssignedEmail)
    dest.writeString(contactEmail)
    dest.writeString(contactAssignedFullName)
    dest.writeString(contactThumbnail)
    dest.writeString(jobTitle)
    dest.writeInt(duration)
    dest.writeString(contactName)
    dest.writeString(callerSuggestName)
    dest.writeString(callerName)
    dest.writeString(formattedPhone)
    dest.writeString(normalizedPhone)
    dest.writeString(phoneNumber)
    // The enum is stored by its constant name and restored with CallType.valueOf, which throws if
    // the name matches no constant.
    dest.writeString(type.name)
    dest.writeLong(callDate)
    dest.writeString(callerJobTitle)
    dest.writeString(callerThumbnail)
    // Booleans are encoded as 1 or 0; the reader treats any nonzero int as true.
    dest.writeInt(if (callerIsBigSpammer) 1 else 0)
    dest.writeInt(callerSpamReportCount)
    dest.writeString(callerSuggestJobTitle)
    dest.writeInt(if (callerAttrsSpammer) 1 else 0)
    // A count prefix comes before the elements; an empty list writes just 0. writeParcelable
    // records each element's class name, so the reader must use readParcelable.
    dest.writeInt(tags.size)
    tags.forEach {
      dest.writeParcelable(it, flags)
    }
    dest.writeInt(noteItems.size)
    noteItems.forEach {
      dest.writeParcelable(it, flags)
    }
    // A 0/1 presence flag comes first. The body is written through Task.writeToParcel with no
    // class name, so the reader must call Task.CREATOR directly.
    if (task == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      task.writeToParcel(dest, flags)
    }
    dest.writeInt(count)
    dest.writeLong(firstCallDate)
    dest.writeInt(if (isContactFromServer) 1 else 0)
    dest.writeInt(if (isDoNotShowContact) 1 else 0)
    dest.writeInt(if (isArchivedContact) 1 else 0)
    dest.writeInt(if (notShow) 1 else 0)
    dest.writeString(label)
    // The presence flag keeps null apart from a real id of 0: null writes a single 0, while an id
    // of 5 writes 1 and then 5.
    if (simSubscriptionId == null) dest.writeInt(0)
    else {
      dest.writeInt(1)
      dest.writeInt(simSubscriptionId)
    }
    dest.writeString(simNumber)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LocalCall> = LocalCallCreator()
  }

  class LocalCallCreator : Parcelable.Creator<LocalCall> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): LocalCall {
      val uuid = parcel.readString()
      val contactUuid = parcel.readString()
      val contactAnchorId = parcel.readString()
      val contactWorkspaceId = parcel.readString()
      val contactAssignedId = parcel.readString()
      val contactAssignedEmail = parcel.readString()
      val contactEmail = parcel.readString()
      val contactAssignedFullName = parcel.readString()
      val contactThumbnail = parcel.readString()
      val jobTitle = parcel.readString()
      val duration = parcel.readInt()
      val contactName = parcel.readString()
      val callerSuggestName = parcel.readString()
      val callerName = parcel.readString()
      val formattedPhone = parcel.readString()
      val normalizedPhone = parcel.readString()
      val phoneNumber = parcel.readString()
      val type = parcel.readString()
      val callDate = parcel.readLong()
      val callerJobTitle = parcel.readString()
      val callerThumbnail = parcel.readString()
      val callerIsBigSpammer = parcel.readInt() != 0
      val callerSpamReportCount = parcel.readInt()
      val callerSuggestJobTitle = parcel.readString()
      val callerAttrsSpammer = parcel.readInt() != 0
      // The count is used both as the initial capacity and as the loop bound, so a count of zero
      // gives an empty list.
      val tagsSize = parcel.readInt()
      // Elements are added as read, without a null check
      val tags = ArrayList<Tag?>(tagsSize)
      for (i in 0 until tagsSize) {
        // LocalCall's class loader is passed so that the class name recorded by writeParcelable
        // can be resolved to the app's Tag type.
        tags.add(parcel.readParcelable<Tag>(LocalCall::class.java.classLoader))
      }
      val noteItemCount = parcel.readInt()
      val noteItems = ArrayList<Note?>(noteItemCount)
      for (i in 0 until noteItemCount) {
        noteItems.add(parcel.readParcelable<Note>(LocalCall::class.java.classLoader))
      }
      // Mirrors the writer: 0 means no task. Otherwise Task.CREATOR reads the body directly, since
      // no class name was written for it.
      val task = if (parcel.readInt() == 0) null else Task.CREATOR.createFromParcel(parcel)
      val count = parcel.readInt()
      val firstCallDate = parcel.readLong()
      val isContactFromServer = parcel.readInt() != 0
      val isDoNotShowContact = parcel.readInt() != 0
      val isArchivedContact = parcel.readInt() != 0
      val notShow = parcel.readInt() != 0
      val label = parcel.readString()
      val hasSubscriptionId = parcel.readInt() != 0
      // The second int is read only when the flag is set, matching the writer's one-int or two-int
      // layout.
      val subscriptionId: Int? = if (hasSubscriptionId) parcel.readInt() else null
      val simNumber = parcel.readString()
      // The list casts are unchecked at runtime because generic types are erased, so each
      // ArrayList is passed on as it was built.
      return LocalCall(
        uuid!!,
        contactUuid!!,
        contactAnchorId,
        contactWorkspaceId,
        contactAssignedId,
        contactAssignedEmail,
        contactEmail,
        contactAssignedFullName,
        contactThumbnail!!,
        jobTitle!!,
        duration,
        contactName!!,
        callerSuggestName!!,
        callerName!!,
        formattedPhone!!,
        normalizedPhone!!,
        phoneNumber!!,
        CallType.valueOf(type!!),
        callDate,
        callerJobTitle!!,
        callerThumbnail!!,
        callerIsBigSpammer,
        callerSpamReportCount,
        callerSuggestJobTitle!!,
        callerAttrsSpammer,
        tags as List<Tag>,
        noteItems as List<Note>,
        task,
        count,
        firstCallDate,
        isContactFromServer,
        isDoNotShowContact,
        isArchivedContact,
        notShow,
        label,
        subscriptionId,
        simNumber,
      )
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<LocalCall?> {
      return arrayOfNulls(size)
    }
  }
}
