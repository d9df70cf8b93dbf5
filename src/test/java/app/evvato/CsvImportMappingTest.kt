/*
 * Maps a three-column UploadFile with UploadFileMapper against two custom fields, then round-trips
 * the UploadFileResult through a Parcel. Each mappedValue is flattened to the custom field's name
 * when it is a CustomCsvField and compared as is otherwise. The same expected list therefore
 * checks both the mapping and what survives parceling.
 */
package app.evvato

import android.os.Parcel
import app.contacts.remote.ColumnDC
import app.contacts.remote.UploadFile
import app.customfield.model.CustomField
import app.sync4.SyncStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CsvImportMappingTest {

    /** The uploaded file's columns become fields, and they reach the match screen through a Parcel. */
    @Test
    fun uploadedColumnsAreMappedAndSurviveTheParcel() {
        // Phone collides with column 0's contact attribute, Colour matches column 1, which has no
        // attribute, and Hobby matches nothing, giving the three asserted cases.
        val custom = CustomField("cf1", "Phone", "text", "w1", 0L, 0L, SyncStatus.SYNCED)
        val upload = UploadFile("file1", listOf(
            ColumnDC(0, "Phone", "+1415", "phone"),
            ColumnDC(1, "Colour", "red", null),
            ColumnDC(2, "Hobby", "chess", "no_such_attr"),
        ))
        val result = UploadFileMapper().mapUploadFile(upload, listOf(custom, CustomField("cf2", "Colour", "text", "w1", 0L, 0L, SyncStatus.SYNCED)))

        // A known contact attribute wins over a custom field of the same name; unknown ones stay unmapped.
        assertEquals(listOf(ContactItem.PHONE, "Colour", null),
            result.fields.map { (it.mappedValue as? CustomCsvField)?.customField?.name ?: it.mappedValue })

        val parcel = Parcel.obtain()
        result.copy(tagName = "Leads").writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0)
        val back = UploadFileResult.CREATOR.createFromParcel(parcel)
        assertEquals("Leads", back.tagName)
        assertEquals(result.fields.map { it.index to it.fieldName }, back.fields.map { it.index to it.fieldName })
        assertEquals(listOf(ContactItem.PHONE, "Colour", null),
            back.fields.map { (it.mappedValue as? CustomCsvField)?.customField?.name ?: it.mappedValue })
    }
}
