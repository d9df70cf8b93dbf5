/*
 * View model that passes feedback text unchanged to the Zendesk helper's sendFeedback call.
 */
package app.di.zendesk

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.common.helper.ZendeskHelper

class FeedbackViewModel(
    private val zendesk: ZendeskHelper
) : BaseViewModel(), FeedbackSender {

    override fun send(text: String) {
        zendesk.sendFeedback(text)
    }
}
