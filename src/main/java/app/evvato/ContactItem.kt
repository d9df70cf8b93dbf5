package app.evvato

import ai.sync.call.R
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * The contact attributes that a CSV column can be mapped to, with the server's contact_attr key
 * (null for DO_NOT_IMPORT) and how many columns may map to each (null: any number).
 */
enum class ContactItem(private val contactAttr: String?, private val label: Int, val maxCount: Int?) : DisplayableItem {
    NAME("name", R.string.csv_field_name, 1),
    PHONE("phone", R.string.phone, null),
    EMAIL("email", R.string.email, null),
    COMPANY("company", R.string.csv_field_company, 1),
    JOB_TITLE("job_title", R.string.csv_field_job_title, 1),
    WEBSITE("url", R.string.website_field, null),
    ADDRESS("address", R.string.address, null),
    DO_NOT_IMPORT(null, R.string.csv_field_do_not_import, null);

    /** The contact_attr key that the import confirmation sends for this column. */
    fun displayName(): String? = contactAttr

    override fun describe(context: Context): String = context.getString(label)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        fun fromContactAttr(contactAttr: String?): ContactItem? =
            if (contactAttr == null) null else values().firstOrNull { it.contactAttr == contactAttr }

        @JvmField val CREATOR: Parcelable.Creator<ContactItem> = object : Parcelable.Creator<ContactItem> {
            override fun createFromParcel(source: Parcel): ContactItem = valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<ContactItem?> = arrayOfNulls(size)
        }
    }
}
