/*
 * Dagger module for OpeningsHoursFragment that binds it to OpeningHoursViewModel through
 * FragmentViewModelBinder and supplies the preselected time slots and a result listener.
 */
package app.injector.openinghours

import ai.sync.calls.businesscard.feature.openinghours.OpeningHoursActivity
import ai.sync.calls.businesscard.feature.openinghours.OpeningsHoursFragment
import app.businesscard.OpeningHoursResultNavigator
import app.businesscard.OpeningHoursViewModel
import app.businesscard.WorkingHoursEditor
import app.businesscard.WorkingHoursListener
import app.di.providers.FragmentViewModelBinder
import dagger.Provides

class OpeningsHoursFragmentModule : FragmentViewModelBinder<OpeningsHoursFragment, OpeningHoursViewModel, WorkingHoursEditor>() {
    override fun getViewModelClass(): Class<OpeningHoursViewModel> = OpeningHoursViewModel::class.java

    /**
     * Reads the slots from the activity's intent extras and yields null when the intent has no
     * extras or no value under that key.
     */
    @Provides
    fun provideSelectedTimeSlots(activity: OpeningHoursActivity): OpeningHoursActivity.SelectedTimeSlots? =
        activity.intent.extras?.getParcelable("key-selected-time-slots")

    /**
     * The listener is an OpeningHoursResultNavigator built around this fragment.
     */
    @Provides
    fun provideOpeningHoursPresenter(fragment: OpeningsHoursFragment): WorkingHoursListener = OpeningHoursResultNavigator(fragment)
}
