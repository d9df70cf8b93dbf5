/*
 * Fetches a workspace's business card from the API, converts it to a domain card and then to a
 * DTO, and stores it through the DAO. Errors pass through three stages in order: a 404 becomes a
 * normal completion, whatever remains is recorded with CrashLogger, and only HTTP and IO failures
 * reach the caller while other errors complete quietly.
 */
package app.businesscard4

import ai.sync.calls.businesscard.data.local.model.dto.BusinessCardDTO
import ai.sync.calls.businesscard.data.remote.model.BusinessCardResponseDC
import android.content.Context
import app.account2.retrySingleOnNetworkError
import app.businesscard.mapper.BusinessCardMapper
import app.businesscard2.BusinessCard
import app.businesscard2.BusinessCardApi
import app.businesscard3.BusinessCardDao
import app.businesscard3.BusinessCardMapper as BusinessCardDtoMapper
import app.context.di.UserStorage
import app.core.CrashLogger
import app.util2.isIoException
import io.reactivex.Completable
import retrofit2.HttpException

class BusinessCardRepositoryImpl(
    private val context: Context,
    private val api: BusinessCardApi,
    private val dao: BusinessCardDao,
    private val userSettings: UserStorage,
) : BusinessCardRepository {
    override fun loadCard(workspaceId: String): Completable {
        // Because the 404 filter runs before doOnError, a missing card is never logged; for
        // example a 500 HttpException is logged and still fails, while an exception thrown by the
        // DAO is logged and then completes.
        return api.getBusinessCard(userSettings.sessionId, workspaceId).retrySingleOnNetworkError(context, 1)
            .map { toCard(workspaceId, it) }
            .map { toDto(it) }
            .flatMapCompletable { saveCard(it) }
            .onErrorResumeNext { ignoreNotFound(it) }
            .doOnError { logError(it) }
            .onErrorResumeNext { ignoreNonNetworkErrors(it) }
    }

    private fun saveCard(card: BusinessCardDTO): Completable = Completable.fromAction { dao.insertOrUpdate(card) }

    private fun ignoreNotFound(it: Throwable): Completable {
        if (it is HttpException && it.code() == 404) {
            return Completable.complete()
        }
        return Completable.error(it)
    }

}

private fun BusinessCardRepositoryImpl.toDto(card: BusinessCard) =
    BusinessCardDtoMapper.toDto(card)

private fun BusinessCardRepositoryImpl.toCard(workspaceId: String, card: BusinessCardResponseDC): BusinessCard {
    return BusinessCardMapper.toBusinessCard(workspaceId, card)
}

private fun logError(e: Throwable) {
    CrashLogger.recordException(e)
}

/**
 * Failures that are neither HttpException nor IO errors end as completion.
 */
private fun ignoreNonNetworkErrors(it: Throwable): Completable {
    if (it is HttpException || isIoException(it)) {
        return Completable.error(it)
    }
    return Completable.complete()
}
