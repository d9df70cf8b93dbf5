/*
 * Contract the meetings fragment drives: a hasMeetings state, click actions, refresh, and a
 * nullable navigation hook.
 */
package app.screen

import androidx.lifecycle.MutableLiveData

interface ContactMeetingsViewModel {

    data class State(
        val hasMeetings: Boolean
    )

    val state: MutableLiveData<State>

    fun onCreateMeetingClick()

    fun onViewMeetingsClick()

    fun refresh()

    fun setNavigation(navigation: MeetingsNavigation?)
}
