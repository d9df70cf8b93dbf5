/*
 * Returns a message to the caller by setting RESULT_OK with the message under "key-message" on the
 * fragment's host activity, then finishing that activity.
 */
package di.sms

import ai.sync.calls.businesscard.feature.smsmessage.SmsMessageFragment
import android.app.Activity
import android.content.Intent

class FragmentMessageResultListener(private val fragment: SmsMessageFragment) : MessageResultListener {

    override fun onMessageResult(message: String?) {
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.requireActivity().apply {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("key-message", message)
            })
            finish()
        }
    }
}
