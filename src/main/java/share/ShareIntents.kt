/*
 * Builds Android share intents that send text to a ShareContact. buildShareIntent puts together a
 * plain-text ACTION_SEND intent, a labeled extra intent that opens an in-app message screen, and
 * an optional direct-share ChooserTarget. It passes them, together with an IntentSender callback
 * and the default SMS package, to IntentHelper.createChooserIntent. The createShareIntent
 * overloads first require the activity to be a ShareContactHost, then inject lambdas that point
 * the target and the message intent at that host. shareUrl and getShareFileIntent are plain shares
 * that do not involve a contact.
 */
package share

import ai.sync.base.ui.localizedString
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardProxyActivity
import ai.sync.calls.businesscard.feature.share.ShareReceiver
import android.app.Activity
import android.content.ClipData
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.content.pm.LabeledIntent
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.provider.Telephony
import android.service.chooser.ChooserTarget
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import app.account2.joinNonEmpty as joinWith
import app.account2.logException
import app.account2.showToastOptional
import app.intents.IntentHelper
import app.share.createSendChooser
import app.util.nullIfBlank

fun buildShareIntent(
    context: Context,
    contact: ShareContact,
    text: String,
    gson: Gson = Gson(),
    getIntentSender: () -> IntentSender = {
        ShareReceiver.PendingIntentFactory.createIntentSender(context)
    },
    getChooserTarget: (ShareContact) -> ChooserTarget? = { c ->
        val componentName = ComponentName(
            context.packageName,
            ShareBusinessCardProxyActivity::class.java.canonicalName!!
        )
        val bundle = Bundle().apply {
            putString("uuid", c.uuid)
            putString("contact", gson.toJson(c))
        }
        c.toChooserTarget(context, componentName, bundle)
    },
    getMessageIntent: (ShareContact, String) -> Intent = { c, msg ->
        ShareBusinessCardProxyActivity.MessageIntentFactory.createIntent(context, c, msg)
    }
): Intent {
    val intent = Intent()
    intent.action = Intent.ACTION_SEND
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, text)
    if (contact.email != null) {
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(contact.email))
    }
    if (contact.phone != null) {
        intent.putExtra("jid", "${contact.phone}@s.whatsapp.net")
    }
    intent.clipData = ClipData.newPlainText("", text)

    val messageIntent = getMessageIntent(contact, text)
    // getDefaultSmsPackage can throw. A failure is logged and treated as having no default SMS
    // app, which later leaves the app list empty and keeps the own-app label.
    val smsPackageId: String? = try {
        Telephony.Sms.getDefaultSmsPackage(context)
    } catch (e: Exception) {
        logException(e)
        null
    }

    // The default label uses this app's package, the sms string and the app logo. It is replaced
    // below only on API levels below R, and only when the SMS app's info resolves.
    var extraIntent = LabeledIntent(
        messageIntent,
        context.packageName,
        context.getString(R.string.sms),
        R.drawable.ic_during_call_leader_logo
    )

    if (smsPackageId != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val pi: ApplicationInfo? = try {
            context.packageManager.getApplicationInfo(smsPackageId, 0)
        } catch (e: Exception) {
            logException(e)
            null
        }
        if (pi != null) {
            // LabeledIntent resolves labelRes and icon inside sourcePackage, so the SMS app's own
            // name and icon are shown while the intent still opens the message screen.
            extraIntent = LabeledIntent(messageIntent, pi.packageName, pi.labelRes, pi.icon)
        }
    }

    val chooserTarget = getChooserTarget(contact)
    val targetedIntents = listOf(extraIntent)
    // The target is null when toChooserTarget rejects an invalid contact, and in that case no
    // direct-share target is passed on.
    val targets = if (chooserTarget != null) listOf(chooserTarget) else null
    val app = smsPackageId?.let { listOf(smsPackageId) }
        ?: emptyList()
    return IntentHelper.createChooserIntent(
        context,
        intent,
        targetedIntents,
        targets,
        null,
        getIntentSender(),
        context.getString((R.string.share_with)),
        app
    )
}

// Returns null when the activity is not a ShareContactHost
fun createShareIntent(
    activity: Activity,
    shareContact: ShareContact,
    text: String
): Intent? {
    // A non-host activity returns null before any intent is built. The message intent reopens the
    // host, and the chooser target points at the host's class.
    val host = activity as? ShareContactHost ?: return null
    return buildShareIntent(
        context = activity,
        contact = shareContact,
        text = text,
        getChooserTarget = { c -> createChooserTarget(host, c) },
        getMessageIntent = { c, msg -> createActivityIntent(host, c, msg) }
    )
}

fun createShareIntent(
    fragment: Fragment,
    shareContact: ShareContact,
    text: String
): Intent? {
    // requireActivity throws if the fragment is not attached.
    return createShareIntent(fragment.requireActivity(), shareContact, text)
}

// Returns null when the activity is not a ShareContactHost
fun createShareIntent(
    activity: Activity,
    shareContact: ShareContact,
    text: String,
    gson: Gson
): Intent? {
    // Unlike the overload above, this one points the chooser target at
    // ShareBusinessCardProxyActivity rather than at the host, and it serializes with the given
    // Gson. The message intent still goes to the host.
    val host = activity as? ShareContactHost ?: return null
    return buildShareIntent(
        context = activity,
        contact = shareContact,
        text = text,
        getChooserTarget = { c ->
            val componentName = ComponentName(
                activity.packageName,
                ShareBusinessCardProxyActivity::class.java.canonicalName!!
            )
            val bundle = Bundle().apply {
                putString("uuid", c.uuid)
                putString("contact", gson.toJson(c))
            }
            c.toChooserTarget(activity, componentName, bundle)
        },
        getMessageIntent = { c, msg -> createActivityIntent(host, c, msg) }
    )
}

/** [createShareIntent] with the given Gson, from this activity; null when it is not a ShareContactHost. */
fun Activity.createShareIntentWithGson(shareContact: ShareContact, text: String, gson: Gson): Intent? =
    createShareIntent(this, shareContact, text, gson)

/**
 * Shares the text with several contacts at once through ShareBusinessCardProxyActivity; null when
 * this activity is not a ShareContactHost, like [createShareIntentWithGson].
 */
fun Activity.shareFromActivityWithGson(shareContacts: List<ShareContact>, text: String, gson: Gson): Intent? =
    if (this is ShareContactHost) ShareBusinessCardProxyActivity.buildSharingIntent(this, shareContacts, text) else null

/**
 * Any exception from building or starting the chooser is caught and shown as a toast instead of
 * crashing.
 */
fun shareUrl(activity: Activity, url: String) {
    try {
        ShareCompat.IntentBuilder.from(activity)
            .setType("text/plain")
            .setChooserTitle(R.string.share_with)
            .setText(url)
            .startChooser()
    } catch (e: Exception) {
        activity.showToastOptional(R.string.app_not_found_for_chosen_operation)
    }
}

fun <T : ShareContactHost> createChooserTarget(
    activity: T,
    contact: ShareContact,
    gson: Gson = Gson()
): ChooserTarget? {
    // The component is the host's own class, so picking this target reopens the host.
    // canonicalName is null for anonymous or local classes, and the !! then throws.
    val componentName = ComponentName(
        activity.context.packageName,
        activity.javaClass.canonicalName!!
    )
    // The receiver gets the uuid and the whole contact as JSON, and it has to parse the JSON back
    // with Gson into ShareContact.
    val bundle = Bundle().apply {
        putString("uuid", contact.uuid)
        putString("contact", gson.toJson(contact))
    }
    return contact.toChooserTarget(activity.context, componentName, bundle)
}

fun <T : ShareContactHost> createActivityIntent(
    activity: T,
    contact: ShareContact,
    text: String
): Intent {
    // The contact travels as a Parcelable through CREATOR. SINGLE_TOP together with CLEAR_TOP
    // reuses an existing host instance in the task and clears the activities above it instead of
    // stacking a new one.
    return Intent(activity.context, activity.javaClass).apply {
        putExtra("msg", text)
        putExtra("contact", contact)
        addFlags(
            Intent.FLAG_ACTIVITY_SINGLE_TOP
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_NO_ANIMATION
        )
    }
}

fun ShareContact.toChooserTarget(
    context: Context,
    componentName: ComponentName,
    extras: Bundle
): ChooserTarget? {
    // An invalid contact, for example one with a uuid but a blank name, phone and email, gives no
    // target.
    if (!isValid()) return null

    // The title is the first of name, formatted number, phone and email that has a value. When
    // nullIfBlank gives null, the localized sms string is used instead.
    val titleText = (contactName?.trim() ?: "")
        .joinWith(formattedPhone?.trim() ?: "")
        .joinWith(phone?.trim() ?: "")
        .joinWith(email?.trim() ?: "")
        .nullIfBlank()

    // Every target uses the launcher icon and a score of 1.0f, which is the top of ChooserTarget's
    // 0 to 1 range.
    return ChooserTarget(
        titleText ?: context.localizedString(R.string.sms),
        Icon.createWithResource(context, R.mipmap.ic_launcher),
        1.0f,
        componentName,
        extras
    )
}

/** A chooser that sends the file at [uri] as [type] (see [createSendChooser]). */
fun getShareFileIntent(context: Context, uri: Uri, type: String): Intent = createSendChooser(context, uri, type)
