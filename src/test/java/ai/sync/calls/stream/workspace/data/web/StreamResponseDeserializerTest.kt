package ai.sync.calls.stream.workspace.data.web

import app.calls.sync2.CallInfoDC
import app.contacts.remote.ContactDC
import app.sync.notes.ContactNoteDC
import app.sync4.SyncAction
import app.sync4.SyncEntityType
import app.talvimex.TagBoardColumn
import app.workspace.StreamItem
import app.workspace.WorkspaceDC
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stream.updates.StreamDC

@RunWith(RobolectricTestRunner::class)
class StreamResponseDeserializerTest {

    /** The converter of the v2 API (ApiModule.provideCallsApiV2Retrofit). */
    private val gson = GsonBuilder().registerTypeAdapter(StreamItem::class.java, StreamResponseDeserializer()).create()

    /** Each update of the stream is read as the entity that its item_type names, with its change. */
    @Test
    fun readsEachUpdateAsItsEntity() {
        val json = """{"update_token":"3","items":[
            {"status":"created","item_type":"workspace","item_uuid":"w1","item":{"uuid":"w1","name":"Team","created_at":10,"updated_at":20}},
            {"status":"deleted","item_type":"contact","item_uuid":"c1","item":{"uuid":"c1","name":"Ann","created_at":30,"updated_at":40}},
            {"status":"updated","item_type":"board_theme","item_uuid":"x1","item":{"uuid":"x1"}}]}"""

        val updates = gson.fromJson(json, StreamDC::class.java)

        assertEquals("3", updates.updateToken)
        val (workspace, contact, unknown) = updates.items
        assertEquals("Team", (workspace.item as WorkspaceDC).name)
        assertEquals(SyncEntityType.WORKSPACE, workspace.type)
        assertEquals(SyncAction.CREATE, workspace.syncStatus.state)

        assertEquals("Ann", (contact.item as ContactDC).name)
        assertEquals(SyncAction.DELETE, contact.syncStatus.state)
        assertEquals(40L, contact.syncStatus.updatedAt)

        assertEquals(SyncEntityType.UNKNOWN, unknown.type)
        assertTrue(unknown.item is JsonElement)
    }

    /** A call read from the stream is itself a sync entity: a call, updated, with its own times. */
    @Test
    fun readsACallUpdateAsACallEntity() {
        val json = """{"update_token":"4","items":[
            {"status":"updated","item_type":"call","item_uuid":"k1","item":{"uuid":"k1","phone_number":"+15550100","type":"INCOMING","call_date":1700000000,"created_at":50,"updated_at":60}}]}"""

        val call = gson.fromJson(json, StreamDC::class.java).items.single().item as CallInfoDC

        assertEquals(SyncEntityType.CALL, call.type)
        assertEquals(SyncAction.UPDATE, call.syncStatus.state)
        assertEquals(60L, call.syncStatus.updatedAt)
    }

    /** A contact note read from the stream is a note, updated, with its own times. */
    @Test
    fun readsANoteUpdateAsANoteEntity() {
        val json = """{"update_token":"5","items":[
            {"status":"updated","item_type":"note","item_uuid":"n1","item":{"uuid":"n1","subject":"","content":"Call back","links":{"direct":{"type":"contact","id":"c1"}},"created_at":70,"updated_at":80,"created_by":"u1","updated_by":"u1"}}]}"""

        val note = gson.fromJson(json, StreamDC::class.java).items.single().item as ContactNoteDC

        assertEquals(SyncEntityType.NOTE, note.type)
        assertEquals(SyncAction.UPDATE, note.syncStatus.state)
        assertEquals(80L, note.syncStatus.updatedAt)
    }

    /** A tag board column read from the stream, and each of its items, is an updated entity of its own type. */
    @Test
    fun readsATagColumnUpdateAsAColumnEntity() {
        val json = """{"update_token":"6","items":[
            {"status":"updated","item_type":"tag","item_uuid":"t1","item":{"uuid":"t1","title":"Leads","color":"#FF0000","created_at":90,"updated_at":100,
             "items":[{"uuid":"e1","item_type":"contact","item_uuid":"c1","tag_uuid":"t1","created_at":91,"updated_at":101}]}}]}"""

        val column = gson.fromJson(json, StreamDC::class.java).items.single().item as TagBoardColumn

        assertEquals(SyncEntityType.TAG_BOARD_COLUMN, column.type)
        assertEquals(SyncAction.UPDATE, column.syncStatus.state)
        assertEquals(100L, column.syncStatus.updatedAt)
        val entry = column.items.single()
        assertEquals(SyncEntityType.TAG_BOARD_ITEM, entry.type)
        assertEquals(101L, entry.syncStatus.updatedAt)
    }

    /** The workspace list that the server returns (WorkspaceApi.getWorkspaces) gives workspaces, updated, with their own times. */
    @Test
    fun readsTheWorkspaceListAsWorkspaceEntities() {
        val json = """[{"uuid":"w1","name":"Team","created_at":10,"updated_at":20}]"""

        val workspace = gson.fromJson(json, Array<WorkspaceDC>::class.java).single()

        assertEquals(SyncEntityType.WORKSPACE, workspace.type)
        assertEquals(SyncAction.UPDATE, workspace.syncStatus.state)
        assertEquals(20L, workspace.syncStatus.updatedAt)
    }
}
