/*
 * Keeps a cached list of workspace ids that follows the repository's workspace stream. At
 * construction it subscribes on the io scheduler and maps each workspace to its uuid. Blank ids
 * are rejected and duplicates dropped. The result is pushed into a subject that starts with an
 * empty list. Readers take the cached list either as a stream that skips repeats of an equal list
 * or synchronously through getCurrentWorkspacesIds. The member, owner email and filter subjects
 * have value getters that fall back to 0 or false while the subject is empty.
 */
package app.workspace2

import app.context.di.UserStorage
import app.log.logObservableConsumer
import app.navigation.ScreenKey
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import workspace.WorkspaceRepository

class WorkspaceState(
    private val workspaceRepository: WorkspaceRepository,
    private val workspaceManager: WorkspacePreferences,
    private val userSettings: UserStorage,
) {

    /**
     * The empty default gives the subject a value before the repository first emits, which is what
     * lets getCurrentWorkspacesIds read it without a null check.
     */
    private val workspacesIdsSubject = BehaviorSubject.createDefault<List<String>>(emptyList())
    val workspacesIdsObservable: Observable<List<String>> = workspacesIdsSubject.distinctUntilChanged()

    private val membersCountSubject = BehaviorSubject.create<Int>()
    private val membersCount = membersCountSubject.distinctUntilChanged()
    /**
     * Returns 0 until some value has been pushed into membersCountSubject.
     */
    val membersCountValue: Int
        get() = membersCountSubject.value ?: 0

    private val membersPresentSubject = BehaviorSubject.create<Boolean>()
    private val membersPresent = membersPresentSubject.distinctUntilChanged()
    val membersPresentValue: Boolean
        get() = membersPresentSubject.value ?: false

    private val ownerEmailSubject = BehaviorSubject.create<String>()
    private val ownerEmail = ownerEmailSubject.distinctUntilChanged()

    private val assignFilterShowModeSubject = BehaviorSubject.create<Any>()
    private val assignFilterShowMode = assignFilterShowModeSubject.distinctUntilChanged()

    init {
        // Runs once per instance, so subject updates arrive on an io thread rather than the
        // caller's thread.
        getWorkspacesIds()
            .subscribeOn(Schedulers.io())
            .logObservableConsumer(
                tag = ScreenKey.WORKSPACE,
                message = " workspacesIds State",
                onNext = {
                    workspacesIdsSubject.onNext(it)
                },
            )
    }

    /**
     * Each call opens a new repository subscription instead of reading the cache. A blank uuid
     * makes requireNotEmpty throw, which ends the stream with an error. For example, uuids a, a, b
     * become [a, b].
     */
    fun getWorkspacesIds(): Observable<List<String>> {
        return workspaceRepository.observeAllWorkspaces()
            .map { workspaces -> workspaces.map { it.uuid }.map { requireNotEmpty(it) }.distinct() }
    }

    fun getCurrentWorkspacesIds() : List<String> {
        // The subject always holds a value because of its empty default, so this returns an empty
        // list before the first load.
        return workspacesIdsSubject.value!!
    }

    /**
     * Builds the same uuid, non-blank and distinct pipeline as getWorkspacesIds, again as a fresh
     * repository subscription.
     */
    fun observeWorkspaceIdsNormalized(): Observable<List<String>> {
        return workspaceRepository.observeAllWorkspaces()
            .map { workspaces -> workspaces.map { it.uuid }.map { requireNotEmpty(it) }.distinct() }
    }
}
