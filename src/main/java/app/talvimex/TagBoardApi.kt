/*
 * Retrofit interface for the tag board endpoints. Columns live at tag-board and items at
 * tag-board/items, each with a create (POST), update (PATCH) and delete call, plus one order call
 * for the board and one for a single column. Creates and updates answer with the server's per-item
 * results in a Single; deletes answer with a Completable.
 */
package app.talvimex

import ai.sync.calls.stream.sync.talvimex.CollabTagBoardColumnItemsApiResult
import ai.sync.calls.stream.sync.talvimex.CollabTagBoardItemsApiResult
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every call sends the Authorization and x-syncai-workspace-id headers; column calls take
 * TagBoardColumnItem bodies, item calls TagBoardEntry.
 */
interface TagBoardApi {

    @POST("tag-board")
    fun createColumns(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body items: List<TagBoardColumnItem>
    ): Single<List<CollabTagBoardColumnItemsApiResult>>

    /**
     * Same body and headers as createColumns, sent as a PATCH to change columns that already
     * exist.
     */
    @PATCH("tag-board")
    fun updateColumns(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body items: List<TagBoardColumnItem>
    ): Single<List<CollabTagBoardColumnItemsApiResult>>

    /**
     * Posts the order of the board's columns; the answer is parsed as a whole TagBoard.
     */
    @POST("tag-board/order")
    fun postTagBoardOrder(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body order: TagBoardOrder
    ): Single<TagBoard>

    /**
     * Retrofit's DELETE annotation allows no body, so the uuid list is sent through HTTP with
     * hasBody = true.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "tag-board")
    fun deleteColumns(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body items: List<String>
    ): Completable

    @POST("tag-board/items")
    fun createItems(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body items: List<TagBoardEntry>
    ): Single<List<CollabTagBoardItemsApiResult>>

    @PATCH("tag-board/items")
    fun updateItems(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body items: List<TagBoardEntry>
    ): Single<List<CollabTagBoardItemsApiResult>>

    /**
     * The column's uuid fills the path segment, and the answer is parsed as that one
     * TagBoardColumn.
     */
    @POST("tag-board/{board_column_uuid}/order")
    fun postColumnItemsOrder(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Path("board_column_uuid") uuid: String,
        @Body order: TagBoardOrder
    ): Single<TagBoardColumn>

    /**
     * Like deleteColumns, this sends the uuids as a DELETE body through HTTP with hasBody = true.
     */
    @HTTP(hasBody = true, method = "DELETE", path = "tag-board/items")
    fun deleteItems(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceId: String,
        @Body uuids: List<String>
    ): Completable
}
