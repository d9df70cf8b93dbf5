package usecase

import callerinfo.CallerInfo
import io.reactivex.Maybe

/** The contacts of the current workspace that a task can be related to. */
interface CallerInfoUseCase {
    fun observeContacts(): Maybe<List<CallerInfo>>
}
