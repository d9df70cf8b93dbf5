/*
 * Supplies the picker's dependencies from its fragment: the arguments, a blocking repository
 * chosen by mode, and a word mapper backed by the fragment's item decoration.
 */
package app.di.modules

import android.text.StaticLayout
import app.callerid.CallerBlockRepository
import app.callerid.CallerIdFacade
import app.calls.settings.AssistantType
import app.di.providers.FragmentViewModelDelegate
import javax.inject.Provider

class ContactPickerFeature : FragmentViewModelDelegate<ContactPickerFragment, ContactPickerViewModel, ContactPickerActions>() {

    /**
     * Reads the parcelable that newInstance stores under "key-args"; a fragment without arguments
     * falls back to ASSISTANT mode.
     */
    fun getArgs(fragment: ContactPickerFragment): ContactPickerFragment.Args {
        return fragment.arguments?.getParcelable("key-args")
                ?: ContactPickerFragment.Args(AssistantType.ASSISTANT)
    }

    fun createDisableCallerUseCase(args: ContactPickerFragment.Args,
                                   assistantDisableCallerUseCase: Provider<CallerIdFacade>): CallerBlockRepository {
        // The provider is resolved only inside the matching branch, so the facade is obtained only
        // for that mode.
        return when(args.mode) {
            AssistantType.ASSISTANT -> assistantDisableCallerUseCase.get()
        }
    }

    fun createWordLayoutMapper(fragment: ContactPickerFragment): WordLayoutMapper {
        return FragmentWordLayoutMapper(fragment)
    }

    class FragmentWordLayoutMapper(
            private val fragment: ContactPickerFragment
    ) : WordLayoutMapper {
        override fun layoutWords(words: List<String>): Map<Int, StaticLayout> {
            // The fragment's decoration is built lazily from its context, so this needs an
            // attached fragment.
            return fragment.itemDecoration.buildLayouts(words)
        }
    }

    override val viewModelClass: Class<ContactPickerViewModel> = ContactPickerViewModel::class.java

}
