/*
 * Downloads all business-card messages of a workspace and stores them through the DAO. The total
 * count is fetched first and turned into page offsets, and the pages are requested in parallel and
 * concatenated. The result is mapped to domain messages and then to DTOs before a single insertAll
 * call. Load errors end as an empty list, so loadCard still completes when the server cannot be
 * reached.
 */
package app.businesscard4

import ai.sync.calls.businesscard.data.MessageLengthResponse
import ai.sync.calls.businesscard.data.remote.model.BusinessCardMessageDC
import android.content.Context
import app.account2.retrySingleOnNetworkError
import app.businesscard.mapper.BusinessCardMessageMapper
import app.businesscard2.BusinessCardMessageApi
import app.businesscard3.BusinessCardMessageConverter
import app.businesscard3.BusinessCardMessageDao
import app.context.di.UserStorage
import app.di4.DebugLogger
import app.util2.retrySingleWithBackoff
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.math.min
import retrofit2.HttpException

class MessagesSyncer(
    private val context: Context,
    private val api: BusinessCardMessageApi,
    private val dao: BusinessCardMessageDao,
    private val userSettings: UserStorage,
) :
    BusinessCardLoader {

    /**
     * This cap limits how many message positions are turned into page offsets, whatever length the
     * server reports.
     */
    private val maxBatchSize = 50000
    private val pageSize = 450

    override fun loadCard(workspaceId: String): Completable =
        loadMessagesPageByPage(workspaceId)
            .map {
                it.map { message ->
                    BusinessCardMessageMapper
                        .toMessage(workspaceId, message)
                }
            }
            .map {
                it.map { message ->
                    BusinessCardMessageConverter
                        .toDTO(message)
                }
            }
            .flatMapCompletable { Completable.fromAction { dao.insertAll(it) } }

    private fun loadMessagesPageByPage(
        workspaceId: String,
    ): Single<List<BusinessCardMessageDC>> =
        api
            .getMessageLength(userSettings.sessionId, workspaceId)
            .retrySingleOnNetworkError(context, 1)
            .map(MessageLengthResponse::length)
            .doOnError { DebugLogger.instance.logError("Sync", "Messages: Error : $it") }
            .flatMap { length -> loadPagesForCount(workspaceId, length) }
            .onErrorResumeNext { error ->
                if (error is HttpException && error.code() == 404)
                    // A 404 becomes an empty list here, before the backoff retry, so it is not
                    // retried; other errors are retried up to three times and then also replaced
                    // by an empty list.
                    Single.just(listOf())
                else Single.error(error)
            }
            .retrySingleWithBackoff(3)
            .onErrorReturn { listOf() }

    /**
     * Offsets are the multiples of pageSize below min(maxBatchSize, count): a count of 1000 gives
     * 0, 450 and 900, and a count of 60000 is capped at 50000 and gives 112 offsets, the last
     * being 49950.
     */
    private fun loadPagesForCount(
        workspaceId: String,
        count: Int?,
    ): Single<List<BusinessCardMessageDC>> =
        if (count!! > 0) {
            // flatMapSingle subscribes to all pages at once and merges them in completion order,
            // so the concatenated list need not follow offset order.
            Observable
                .fromIterable(
                    // start offset of every page, up to maxBatchSize messages
                    generateSequence(0) { it + 1 }
                        .take(min(maxBatchSize, count))
                        .filter { it % pageSize == 0 }
                        .toList()
                )
                .flatMapSingle { offset -> loadPage(workspaceId, offset) }
                .reduce { list1, list2 -> list1 + list2 }
                .toSingle(listOf())
        } else {
            // A zero or negative length makes no page requests.
            Single.just(listOf())
        }

    /**
     * Each page is subscribed on the computation scheduler and retried once on network errors.
     */
    private fun loadPage(
        workspaceId: String,
        offset: Int,
    ): Single<List<BusinessCardMessageDC>> = api
        .getMessages(userSettings.sessionId, workspaceId, offset, pageSize)
        .subscribeOn(Schedulers.computation())
        .retrySingleOnNetworkError(context, 1)
}
