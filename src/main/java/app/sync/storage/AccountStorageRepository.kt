/*
 * Acts as a sync repository for the account profile. Only updates have an effect: they write the
 * first Profile found among the entities to user storage. Observing returns an empty list, and
 * create and delete complete without doing anything.
 */
package app.sync.storage

import app.context.di.UserStorage
import app.log.DebugLog
import app.navigation.ScreenKey
import app.sync3.logCompletable
import app.sync4.SyncEntity
import app.sync4.SyncRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Sync storage repository that applies account updates to the [UserStorage].
 */
class AccountStorageRepository(
    private val repository: UserStorage,
    private val mapper: EntityRecordMapper
) : SyncRepository {
    override fun observeChanges(): Single<List<SyncEntity>> {
        return Single.just(emptyList())
    }

    override fun deleteEntities(entities: List<SyncEntity>): Completable =
        Completable.complete()

    override fun updateEntities(entities: List<SyncEntity>): Completable =
        Completable.fromCallable {
            DebugLog.d(ScreenKey.STREAM_TAG, { "update account $entities" })
            // The mapper skips any entity that is not a Profile. If none remain, first() throws
            // NoSuchElementException, which fails the Completable because it runs inside
            // fromCallable.
            val account = mapper.toRecords(entities).first()
            repository.setProfile(account)
        }.logCompletable("AccountStorageRepository", entities, "update")

    override fun createEntities(entities: List<SyncEntity>): Completable = Completable.complete()

    companion object
}
