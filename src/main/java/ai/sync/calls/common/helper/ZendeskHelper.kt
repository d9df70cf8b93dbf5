package ai.sync.calls.common.helper

import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.menu.faq.FAQActivity
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.context.di.UserStorage
import app.workspace2.WorkspaceState
import dagger.android.HasAndroidInjector

/**
 * Stand-in for the Zendesk support service, which can't be had here. It keeps the user that
 * MenuFragment sets and takes feedback through SendRateUsFeedbackWorker, as the real helper does;
 * the tickets stay in [tickets] instead of going to Zendesk, and its help centre is FAQActivity.
 */
class ZendeskHelper(
    private val application: Application,
    private val context: Context,
    private val workManager: WorkManager,
    private val workspaceState: WorkspaceState,
    private val userStorage: UserStorage,
    private val subscriptionBillingManager: SubscriptionBillingManager
) {
    data class Ticket(val email: String, val name: String, val text: String)

    var email: String = ""
        private set
    var name: String = ""
        private set
    val tickets = mutableListOf<Ticket>()

    fun setUser(email: String, name: String) {
        this.email = email
        this.name = name
    }

    /** Feedback goes out in the background, through SendRateUsFeedbackWorker. */
    fun sendFeedback(text: String) {
        workManager.enqueue(
            OneTimeWorkRequest.Builder(SendRateUsFeedbackWorker::class.java)
                .setInputData(workDataOf(KEY_TEXT to text))
                .build()
        )
    }

    fun submit(text: String) {
        synchronized(tickets) { tickets.add(Ticket(email, name, text)) }
    }

    /** The help centre is the FAQ screen (FAQActivity). */
    fun showHelpCenter(context: Context) {
        val intent = Intent(context, FAQActivity::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    class SendRateUsFeedbackWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        lateinit var zendeskHelper: ZendeskHelper

        override fun doWork(): Result {
            (applicationContext as HasAndroidInjector).androidInjector().inject(this)
            val text = inputData.getString(KEY_TEXT) ?: return Result.failure()
            zendeskHelper.submit(text)
            return Result.success()
        }
    }

    companion object {
        const val KEY_TEXT = "feedback_text"
    }
}
