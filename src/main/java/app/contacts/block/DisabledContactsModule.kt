/*
 * Dagger module that ties DisabledContactsFragment to DisabledCallerViewModel. It builds a
 * DiffListAdapter whose only delegate is BlockedUserItemAdapter. It chooses the
 * CallerBlockRepository from the fragment's mode argument.
 */
package app.contacts.block

import app.calls.settings.AssistantType
import app.callerid.CallerBlockRepository
import app.callerid.CallerIdFacade
import app.di.providers.FragmentViewModelBinder
import javax.inject.Provider
import dagger.Module
import dagger.Provides
import adapter.diff.DiffListAdapter

@Module
class DisabledContactsModule : FragmentViewModelBinder<DisabledContactsFragment, DisabledCallerViewModel, DisabledCallerContract>() {

    override fun getViewModelClass() = DisabledCallerViewModel::class.java

    @Provides fun provideAdapter(adapter: BlockedUserItemAdapter) =
            DiffListAdapter.Builder().add(adapter).build()

    /**
     * Absent arguments, for example a fragment created without newInstance, yield ASSISTANT mode.
     */
    @Provides
    fun provideArgs(fragment: DisabledContactsFragment): DisabledContactsFragment.Args =
            fragment.arguments?.getParcelable("key-args") ?:
                    DisabledContactsFragment.Args(AssistantType.ASSISTANT)

    @Provides
    fun provideAssistantUseCase(
            args: DisabledContactsFragment.Args,
            assistantDisableCallerUseCase: Provider<CallerIdFacade>
    ): CallerBlockRepository {
        // The Provider is resolved only inside the chosen branch, so the facade is obtained only
        // when its mode applies.
        return when (args.mode) {
            AssistantType.ASSISTANT -> assistantDisableCallerUseCase.get()
        }
    }
}
