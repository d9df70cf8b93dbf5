/*
 * Pushes a workspace's pending business card message changes to the server and records the results
 * in the local DAO. sync reads the pending messages, routes each one by its pendingAction to
 * createMessage or deleteMessage, and collects one Boolean per message. The run completes only
 * when every result is true; otherwise it fails with a RuntimeException. Any error is logged and
 * then still propagates.
 */
package app.businesscard.sync

import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardMessageDTO
import ai.sync.calls.businesscard.data.remote.model.BusinessCardMessageDC
import android.content.Context
import app.account2.retrySingleOnNetworkError
import app.businesscard.mapper.BusinessCardMessageMapper
import app.businesscard2.BusinessCardMessageApi
import app.businesscard3.BusinessCardMessageConverter
import app.businesscard3.BusinessCardMessageDao
import app.context.di.UserStorage
import app.logging.AppLogger
import app.util2.completionAsBoolean as asBoolean
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException

class BusinessCardMessageSync(private val context: Context,
                              private val userSettings: UserStorage,
                              private val businessCardMessageApi: BusinessCardMessageApi,
                              private val businessCardDAO: BusinessCardMessageDao) : SyncTask {

    companion object {
        private const val TAG = "BusinessCardMessage"

        /**
         * Turning a local DTO into a request body takes two steps: the converter builds an
         * intermediate model from the DTO, and the mapper turns that model into the DC.
         */
        private fun toDc(messageDTO: BusinessCardMessageDTO) =
            BusinessCardMessageMapper.toBusinessCardMessageDC(
                BusinessCardMessageConverter.fromDTO(
                    messageDTO
                ))

        /**
         * This is the reverse direction, and the workspace id is passed in rather than read from
         * the DC.
         */
        private fun toDto(workspaceId: String, messageDC: BusinessCardMessageDC) =
            BusinessCardMessageConverter.toDTO(
                BusinessCardMessageMapper.toMessage(workspaceId, messageDC)
            )
    }

    override fun sync(workspaceUuid: String, params: Any?): Completable =
        businessCardDAO.getPendingMessages(workspaceUuid)
            .flattenAsObservable { it }
            .flatMapSingle {
                // Only create and remove are handled. Update and unknown actions throw inside the
                // mapper, and RxJava turns that into an error of the whole sync.
                when (it.pendingAction) {
                    "create" -> createMessage(it)
                    "remove" -> deleteMessage(it)
                    "update" -> error("Update is not supported")
                    else -> throw IllegalStateException()
                }
            }
            .toList()
            .map { it.all { it } }
            .flatMapCompletable {
                // With no pending messages the list is empty, all() returns true, and the sync
                // completes. A single false among, say, three results fails the whole run.
                if (it) Completable.complete() else Completable.error(RuntimeException("Messages sync failed"))
            }
            .doOnError {
                AppLogger.Default.error(TAG, "sync: error ")
            }

    /**
     * The original DTO stays in scope so that its uuid can key the server id once the response has
     * been mapped back to a DTO.
     */
    private fun createMessage(message: BusinessCardMessageDTO) =
        Single.just(message)
            .map { toDc(it) }
            .flatMap { createRemote(message, it) }
            .doOnSuccess { logCreateSuccess(it) }
            .map { mapToDto(message, it) }
            .flatMapCompletable { saveServerId(message, it) }
            .asBoolean()

    private fun createRemote(message: BusinessCardMessageDTO, dc: BusinessCardMessageDC): Single<BusinessCardMessageDC> =
        businessCardMessageApi.createMessage(
            userSettings.sessionId,
            message.workspaceId,
            dc
        ).retrySingleOnNetworkError(context, 2)

    private fun logCreateSuccess(dc: BusinessCardMessageDC) {
        AppLogger.Default.debug(TAG, "create Message: Success ")
    }

    private fun mapToDto(message: BusinessCardMessageDTO, dc: BusinessCardMessageDC) =
        toDto(message.workspaceId, dc)

    private fun saveServerId(
        message: BusinessCardMessageDTO,
        dto: BusinessCardMessageDTO
    ) = businessCardDAO.setServerId(message.uuid, dto.serverId)

    /**
     * The remote delete runs first, and the local row is removed only after it completes or the
     * server answers 404 or 400. A message with no serverId completes at once without calling the
     * API or the DAO.
     */
    private fun deleteMessage(message: BusinessCardMessageDTO): Single<Boolean> {
        val sessionId = userSettings.sessionId
        return (message.serverId?.let {
            businessCardMessageApi.deleteMessage(sessionId, message.workspaceId, it)
                .onErrorResumeNext { ignoreNotFound(it) }
                .andThen(businessCardDAO.deleteMessage(message.uuid))
                .doOnComplete { logDeleteDone() }
        } ?: Completable.complete()).asBoolean()
    }

    private fun ignoreNotFound(throwable: Throwable): Completable {
        if (throwable is HttpException && (throwable.code() == 404 || throwable.code() == 400)) {
            return Completable.complete()
        }
        return Completable.error(throwable)
    }

    private fun logDeleteDone() {
        AppLogger.Default.debug(TAG, "deleteMessageSync DONE ")
    }

}
