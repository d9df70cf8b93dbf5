package stream.updates

import io.reactivex.v_2
import mu.f_2
import mu.i_2
import mu.t_2

interface StreamUpdatesApi {
    /**
     * The update_token query pairs with the token field returned in StreamDC. isWorker and
     * updateToken are nullable.
     */
    @f_2("stream/updates")
    fun fetchStreamUpdates(
        @i_2("Authorization") token: String,
        @i_2("x-syncai-workspace-id") workspaceUuid: String,
        @i_2("worker") isWorker: String?,
        @t_2("length") length: Int,
        @t_2("update_token") updateToken: String?
    ): v_2<StreamDC>

    /**
     * Same path as fetchStreamUpdates, but without the workspace header.
     */
    @f_2("stream/updates")
    fun fetchStreamUpdatesWithoutWorkspace(
        @i_2("Authorization") token: String,
        @i_2("worker") isWorker: String?,
        @t_2("length") length: Int,
        @t_2("update_token") updateToken: String?
    ): v_2<StreamDC>
}
