/*
 * Wires the SMS message screen by giving the delegate its view model class and building a
 * FragmentMessageResultListener around the fragment. It reads the fragment's Args as a Parcelable
 * under "key-message" from the activity's intent, yielding null when there are no extras or no
 * such key.
 */
package app.smsmessage

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageActivity
import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment
import app.di.providers.FragmentViewModelDelegate
import di.sms.FragmentMessageResultListener
import di.sms.MessageResultListener
import di.sms.SmsMessageView
import di.sms.SmsMessageViewModel

class SmsMessageDependencies :
    FragmentViewModelDelegate<SmsMessageFragment, SmsMessageViewModel, SmsMessageView>() {

    override val viewModelClass: Class<SmsMessageViewModel> = SmsMessageViewModel::class.java

    fun extractArgs(activity: SmsMessageActivity): SmsMessageFragment.Args? {
        return activity.intent.extras?.getParcelable<SmsMessageFragment.Args>("key-message")
    }

    fun createPresenter(fragment: SmsMessageFragment): MessageResultListener {
        return FragmentMessageResultListener(fragment)
    }

}
