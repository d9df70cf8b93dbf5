/*
 * Delegate tying the field-matching fragment to the CSV import view model, and reading the
 * uploaded-file result from the fragment's arguments.
 */
package app.di.api

import app.evvato.ContactSelector as CsvImportContract
import app.evvato.CsvImportViewModel
import app.evvato.MatchFieldsFragment
import app.evvato.UploadFileResult
import app.di.providers.FragmentViewModelDelegate

class FieldsArgsFactory : FragmentViewModelDelegate<MatchFieldsFragment, CsvImportViewModel, CsvImportContract>() {
    override val viewModelClass = CsvImportViewModel::class.java
    /**
     * Fails with a null-pointer exception if the arguments hold no parcelable under "key_fields".
     */
    fun readFields(fragment: MatchFieldsFragment): UploadFileResult = fragment.requireArguments().getParcelable("key_fields")!!
}
