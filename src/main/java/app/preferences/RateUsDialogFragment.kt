/*
 * Shows a star-rating dialog and routes the user by the rating picked. OK stays disabled until a
 * rating above zero is chosen. On OK, the current version is marked rated and the rating is
 * tracked. A 5 then opens the store listing with a toast, while lower ratings open the feedback
 * screen. Any cancel, including the Later button, records a Later press in AppStatsCounter and
 * emits CANCELED on events. These stored values are what RateUsChecker reads next time.
 */
package app.preferences

import ai.sync.call.R
import ai.sync.calls.rateus.feedback.SendFeedBackActivity
import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RatingBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import dagger.android.support.AndroidSupportInjection
import app.intents.IntentHelper
import app.ui.binding.RateUsDialogBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

class RateUsDialogFragment : DialogFragment() {

    @Inject
    lateinit var analyticsHelper: AnalyticsTracker

    @Inject
    lateinit var appStatsCounter: AppStatsCounter

    /**
     * A BehaviorSubject keeps the last event, so a subscriber that attaches after a cancel still
     * receives CANCELED.
     */
    private val eventSubject: BehaviorSubject<Event> = BehaviorSubject.create()
    val events: Observable<Event> = eventSubject

    enum class Event {
        CANCELED
    }

    companion object {
        /**
         * Uses the canonical class name as the fragment tag and returns the instance so callers
         * can subscribe to events.
         */
        fun show2(fm: FragmentManager): RateUsDialogFragment {
            val fragment = RateUsDialogFragment()

            fragment.show(fm, RateUsDialogFragment::class.java.canonicalName)

            return fragment
        }
    }

    /**
     * Called for the Later button (through cancel()), for back press or for an outside touch, but
     * not for dismiss() after OK. Only declining is counted as a Later press.
     */
    override fun onCancel(dialog: DialogInterface) {
        appStatsCounter.recordRateUsLaterPressed()
        eventSubject.onNext(Event.CANCELED)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Injection happens here, before the fields are needed by onCancel and by the OK handler,
        // which both run after the dialog exists.
        AndroidSupportInjection.inject(this)

        val binding = RateUsDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val appName = requireContext().getString(R.string.app_name_root)

        binding.title.text = requireContext().getString(R.string.rate_us_dialog_title, appName)
        binding.subTitle.text =
            requireContext().getString(R.string.rate_us_dialog_5_start_sub_title, appName, appName)

        val dialog: AlertDialog = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.MaterialAlertDialogRoundedWithDiffButtonsColors
        )
                .setView(binding.root)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.later) { di: DialogInterface, _ ->
                    di.cancel()
                }
                .create()

        binding.ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _: RatingBar, rating: Float, _: Boolean ->
                if (rating > 0) {
                    val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

                    button.isEnabled = true
                    button.setTextColor(
                        ContextCompat.getColor(button.context, R.color.base_accent_color)
                    )
                }
            }

        dialog.setOnShowListener {
            val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)

            // OK starts disabled and grey until a star rating above zero is picked.
            button.isEnabled = false
            button.setTextColor(
                ContextCompat.getColor(button.context, R.color.bluey_grey)
            )

            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener {
                        appStatsCounter.markVersionRated()

                        val rating = binding.ratingBar.rating

                        // The rating is truncated for tracking, so 4.5 is sent as "4".
                        analyticsHelper.trackEventWithValue(
                            "rate_us_completed",
                            rating.toInt().toString()
                        )

                        // Only a full 5 goes to the store. Ratings from 0.5 through 4.5 open the
                        // feedback screen, and 0 does neither.
                        if (rating >= 5.0f) {
                            IntentHelper.openPlayStore(
                                requireContext(),
                                requireContext().packageName
                            )

                            Toast.makeText(
                                requireContext().applicationContext,
                                getString(
                                    R.string.rate_us_toast,
                                    requireContext().getString(R.string.app_name_root)
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (rating > 0.0f) {
                            requireActivity().startActivity(
                                SendFeedBackActivity.createIntent(requireContext())
                            )
                        }

                        dialog.dismiss()
                    }
        }

        return dialog
    }
}
