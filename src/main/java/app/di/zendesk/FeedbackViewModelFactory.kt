/*
 * Binds the feedback fragment to FeedbackViewModel, which the fragment sees only as a
 * FeedbackSender.
 */
package app.di.zendesk

import app.di.providers.FragmentViewModelDelegate

class FeedbackViewModelFactory : FragmentViewModelDelegate<SendFeedbackFragment, FeedbackViewModel, FeedbackSender>() {

    override val viewModelClass: Class<FeedbackViewModel> = FeedbackViewModel::class.java
}
