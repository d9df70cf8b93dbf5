package app.talvimex

import ai.sync.calls.stream.sync.talvimex.CollabTalviMexColumnItemsApiResult
import ai.sync.calls.stream.sync.talvimex.CollabTalviMexItemsApiResult
import io.reactivex.Completable
import io.reactivex.v_2
import mu.a_2
import mu.h_2
import mu.i_2
import mu.n_2
import mu.o_2
import mu.s_2

/**
 * Every call sends the Authorization and x-syncai-workspace-id headers; column calls take
 * TalviMexColumnItem bodies, item calls TalviMexItem.
 */
interface TalviMexApi {

    @o_2("tag-board")
    fun createColumns(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 items: List<TalviMexColumnItem>
    ): v_2<List<CollabTalviMexColumnItemsApiResult>>

    @n_2("tag-board")
    fun updateColumns(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 items: List<TalviMexColumnItem>
    ): v_2<List<CollabTalviMexColumnItemsApiResult>>

    /**
     * Sends the full column order and gets the whole board back.
     */
    @o_2("tag-board/order")
    fun postTalviMexOrder(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 order: TalviMexOrder
    ): v_2<TalviMex>

    /**
     * DELETE with hasBody set, so the uuids travel in the request body.
     */
    @h_2(hasBody = true, method = "DELETE", path = "tag-board")
    fun deleteColumns(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 items: List<String>
    ): Completable

    @o_2("tag-board/items")
    fun createItems(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 items: List<TalviMexItem>
    ): v_2<List<CollabTalviMexItemsApiResult>>

    @n_2("tag-board/items")
    fun updateItems(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 items: List<TalviMexItem>
    ): v_2<List<CollabTalviMexItemsApiResult>>

    /**
     * uuid fills {board_column_uuid}; the reply is that one column.
     */
    @o_2("tag-board/{board_column_uuid}/order")
    fun postColumnItemsOrder(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @s_2("board_column_uuid") uuid: String,
        @a_2 order: TalviMexOrder
    ): v_2<TalviMexColumn>

    /**
     * Same body-carrying DELETE as deleteColumns, on the items path.
     */
    @h_2(hasBody = true, method = "DELETE", path = "tag-board/items")
    fun deleteItems(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceId: String,
        @a_2 uuids: List<String>
    ): Completable
}
