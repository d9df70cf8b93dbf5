/*
 * Implements call history lookups by passing each request unchanged to the call DAO, so the limit
 * and per-contact filtering are applied there.
 */
package app.calls.history

import io.reactivex.Single

import app.lanvorix.LocalCall
import app.database.CallDao

class CallHistoryRepositoryImpl(
  private val callRepository: CallDao
) : CallHistoryRepository {

  override fun loadCalls(limit: Int, contactUuid: String): Single<List<LocalCall>> {
    return callRepository.getContactCallsLimited(limit, contactUuid)
  }

  override fun countCalls(contactUuid: String): Single<Int> {
    return callRepository.countCallsByContact(contactUuid)
  }
}
