/*
 * Builds an Android share chooser for a list of contacts and a message text. buildSendIntent
 * assembles a plain-text ACTION_SEND intent, an extra SMS entry wrapping a message intent, and a
 * direct-share ChooserTarget whose extras carry the contacts as distinct uuids plus JSON. The
 * other functions swap in lambdas: the shareFrom* helpers and builders make the SMS entry reopen
 * the ShareContactHost activity, where the defaults use ShareBusinessCardProxyActivity. Contacts
 * travel as parcelables in the message intent and as JSON in the target extras.
 */
package share

import ai.sync.base.ui.StringResources
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardProxyActivity
import ai.sync.calls.businesscard.feature.share.ShareReceiver
import ai.sync.call.R
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.LabeledIntent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.service.chooser.ChooserTarget
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.intents.IntentHelper
import app.account2.logException

/**
 * The component is the host's own class, so choosing this target reopens that activity;
 * canonicalName!! throws for local or anonymous classes, which have none.
 */
fun <T : ShareContactHost> buildChooserTarget(
    activity: T,
    contacts: List<ShareContact>,
    gson: Gson = Gson()
): ChooserTarget? = createChooserTarget(
    activity.context,
    ComponentName(activity.context.packageName, activity.javaClass.canonicalName!!),
    Bundle().apply {
        // distinct() drops repeated uuids: contacts with uuids a, a, b give [a, b], while the JSON
        // below still holds all three contacts.
        putStringArrayList("uuids", ArrayList(contacts.map(ShareContact::uuid).distinct()))
        putString("contacts", gson.toJson(contacts))
    }
)

fun <T : ShareContactHost> buildActivityIntent(
    activity: T,
    contacts: List<ShareContact>,
    text: String
): Intent = Intent(activity.context, activity.javaClass).apply {
    putExtra("msg", text)
    putParcelableArrayListExtra("contacts", ArrayList(contacts))
    // CLEAR_TOP with SINGLE_TOP lets an existing host instance receive the intent in onNewIntent
    // instead of a new copy being stacked.
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NO_ANIMATION)
}

// Returns null when the activity is not a ShareContactHost.
fun shareFromActivity(
    activity: Activity,
    shareContacts: List<ShareContact>,
    text: String
) = (activity as? ShareContactHost)?.let { host ->
    buildSendIntent(
        activity,
        contacts = shareContacts,
        text = text,
        getChooserTarget = { c -> buildChooserTarget(host, c) },
        getMessageIntent = { c, t -> buildActivityIntent(host, c, t) },
    )
}

/**
 * requireActivity throws IllegalStateException when the fragment is detached; this calls the
 * three-argument overload, so the result is null for non-host activities.
 */
fun shareFromFragment(
    fragment: Fragment,
    shareContacts: List<ShareContact>,
    text: String
): Intent? = shareFromActivity(fragment.requireActivity(), shareContacts, text)

// Returns null when the activity is not a ShareContactHost.
fun shareFromActivity(
    activity: Activity,
    shareContacts: List<ShareContact>,
    text: String,
    gson: Gson
) = (activity as? ShareContactHost)?.let { host ->
    buildSendIntent(
        activity,
        contacts = shareContacts,
        text = text,
        getChooserTarget = { c ->
            createChooserTarget(
                activity,
                ComponentName(activity.packageName, ShareBusinessCardProxyActivity::class.java.canonicalName!!),
                Bundle().apply {
                    // Unlike the three-argument overload, the direct-share target opens
                    // ShareBusinessCardProxyActivity using the caller's gson, while the SMS entry
                    // still reopens the host.
                    putStringArrayList("uuids", ArrayList(c.map(ShareContact::uuid).distinct()))
                    putString("contacts", gson.toJson(c))
                }
            )
        },
        getMessageIntent = { c, t -> buildActivityIntent(host, c, t) },
    )
}

fun buildSendIntent(
    context: Context,
    contacts: List<ShareContact>,
    text: String,
    gson: Gson = Gson(),
    getIntentSender: () -> IntentSender? = { ShareReceiver.createIntentSender(context) },
    getChooserTarget: (List<ShareContact>) -> ChooserTarget? = { c ->
        createChooserTarget(
            context,
            ComponentName(context.packageName, ShareBusinessCardProxyActivity::class.java.canonicalName!!),
            Bundle().apply {
                putStringArrayList("uuids", ArrayList(c.map(ShareContact::uuid).distinct()))
                putString("contacts", gson.toJson(c))
            }
        )
    },
    getMessageIntent: (List<ShareContact>, String) -> Intent = { c, t -> ShareBusinessCardProxyActivity.buildSharingIntent(context, c, t) }
): Intent {
    val prepareIntent = Intent().apply {
        action = Intent.ACTION_SEND
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)

        // Contacts without an email are skipped, and EXTRA_EMAIL is set only when at least one
        // address remains.
        val emails = contacts.mapNotNull(ShareContact::email)
        if (emails.isNotEmpty()) putExtra(Intent.EXTRA_EMAIL, emails.toTypedArray())
        clipData = ClipData.newPlainText("", text)
    }
    val canShareWithSms = getMessageIntent(contacts, text)
    // A failed lookup is logged and treated as no default SMS app, which also keeps the label
    // below and makes the last chooser argument empty.
    val defaultSmsPackageName = try {
        Telephony.Sms.getDefaultSmsPackage(context)
    } catch (e: Exception) {
        logException(e)
        null
    }
    // By default the SMS entry is labelled with this app's package, the R.string.sms text and this
    // app's drawable.
    var intentToSendSms = LabeledIntent(
        canShareWithSms,
        context.packageName,
        context.getString(R.string.sms),
        R.drawable.ic_during_call_leader_logo
    )

    // Below API 30 the SMS entry is labelled with the default SMS app
    if (defaultSmsPackageName != null && Build.VERSION.SDK_INT < 30) {
        // If the package cannot be resolved, the error is logged and the default label from above
        // stays.
        try {
            context.packageManager.getApplicationInfo(defaultSmsPackageName, 0)
        } catch (e: Exception) {
            logException(e)
            null
        }?.let { info ->
            intentToSendSms = LabeledIntent(
                canShareWithSms,
                info.packageName,
                info.labelRes,
                info.icon
            )
        }
    }

    // A null target is passed on as null, not as an empty list.
    val chooserTarget = getChooserTarget(contacts)

    return IntentHelper.createChooserIntent(
        context,
        prepareIntent,
        listOf(intentToSendSms),
        chooserTarget?.let { listOf(it) },
        null,
        getIntentSender(),
        context.getString(R.string.share_with),
        if (defaultSmsPackageName == null) emptyList() else {
            listOf(defaultSmsPackageName)
        }
    )
}

/**
 * A score of 1.0f is the top of ChooserTarget's 0.0 to 1.0 ranking range; the title is always the
 * SMS string regardless of the component.
 */
fun createChooserTarget(
    context: Context,
    componentName: ComponentName,
    extras: Bundle
): ChooserTarget = ChooserTarget(
    StringResources.getString(context, R.string.sms),
    Icon.createWithResource(context, R.mipmap.ic_launcher),
    1.0f,
    componentName,
    extras
)
