package app.intents

import ai.sync.base.temp.helpers.website_viewer.WebsiteViewerActivity

import android.annotation.TargetApi
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.service.chooser.ChooserTarget
import android.text.TextUtils

import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat

import app.account2.DomainUtils
import app.customtabs.CustomTabsLauncher
import app.customtabs.CustomTabsLauncher.CustomTabFallback
import app.log.DebugLog
import app.log.LogCategory
import app.resourceids.ColorResources
import app.resourceids.StringResources
import kotlin.collections.isNullOrEmpty

object IntentHelper {

    private val telUriFormat = "tel:%s"

    private val geoUriFormat = "geo:0,0?q=%s"

    /**
     * Opens the website in a custom tab, adding an "http://" or "http://www." prefix when it is missing.
     * @param preferExternalApp: If true the fallback first tries to open the website with an external app, otherwise WebViewer will be used
     */
    @JvmStatic
    fun openWebsite(context: Context, websiteUrl: String, preferExternalApp: Boolean) {
        DebugLog.log(LogCategory.DEBUG) { "openWebsite $websiteUrl" }
        if (TextUtils.isEmpty(websiteUrl)) {
            return
        }

        val uriWithHttp =
            when {
                websiteUrl.startsWith("www") -> "http://$websiteUrl"
                DomainUtils.hasHttpScheme(websiteUrl) -> websiteUrl
                else -> "http://www.$websiteUrl"
            }

        val fallback = object : CustomTabFallback {
            override fun onFallback(cctx: Context, uri: Uri) {
                DebugLog.log(LogCategory.DEBUG) { "webviewFallback openUri $uri" }
                val intent = Intent(cctx, WebsiteViewerActivity::class.java)
                // The fallback opens uriWithHttp, the prefixed URL, not the uri passed to
                // onFallback. With preferExternalApp, the in-app viewer is used only if no
                // external app can handle it.
                if (preferExternalApp && tryOpenInExternalApp(cctx, uriWithHttp)) {
                    return
                }
                WebsiteViewerActivity.url(intent, uriWithHttp)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (cctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                DebugLog.log(LogCategory.DEBUG) { "tryStartActivity $intent" }
                tryStartActivity(cctx, intent)
            }
        }
        val uri = Uri.parse(uriWithHttp)
        val intentBuilder = CustomTabsIntent.Builder()
        intentBuilder.setToolbarColor(ContextCompat.getColor(context, ColorResources.toolbar))
        val customTabsIntent = intentBuilder.build()
        // These flags start the custom tab in a new task and document, so it also launches from a
        // non-Activity context.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        DebugLog.log(LogCategory.DEBUG) { "openCustomTab uri$uri" }
        CustomTabsLauncher.openCustomTab(context, customTabsIntent, uri, fallback)
    }

    @JvmStatic
    fun tryOpenInExternalApp(context: Context, websiteUrl: String): Boolean {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteUrl))
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)

        // Get list of possible apps from package manager to open the given website.
        val activities = context.packageManager.queryIntentActivities(viewIntent, 0)
        // startActivity is called only when at least one activity resolves the intent. Otherwise
        // false is returned and nothing is launched.
        if (!activities.isNullOrEmpty()) {
            context.startActivity(viewIntent)
            return true
        }
        return false
    }

    @JvmStatic
    fun createViewIntent(uri: Uri): Intent {
        return Intent(Intent.ACTION_VIEW)
            .setData(uri)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    }

    @JvmStatic
    fun createDialIntent(phoneNumber: String): Intent {
        // "tel:%s" with "123" gives "tel:123". The number is inserted as given.
        val uriText = String.format(telUriFormat, phoneNumber)
        val mapUri = Uri.parse(uriText)
        return createViewIntent(mapUri)
    }

    @JvmStatic
    fun createEmailIntent(context: Context, recipient: String? = null, bcc: List<String>, subject: String? = null, message: String? = null): Intent? {
        DebugLog.log(LogCategory.DEBUG) { "prepareIntentForSendingEmail $recipient $bcc" }
        var emailIntent: Intent? = null
        emailIntent = Intent(Intent.ACTION_SENDTO)
        var ccText = bcc.toString()
        // bcc.toString() renders the list as "[a@x, b@y]"; dropping the first and last character
        // leaves "a@x, b@y". An empty list renders as "[]" (length 2), so it becomes an empty
        // string.
        ccText = if (ccText.length > 2) ccText.substring(1, ccText.length - 1) else ""

        val uriText = StringBuilder("mailto:${recipient ?: ""}?bcc=$ccText")
        if (subject != null) {
            uriText.append("&subject=" + Uri.encode(subject))
        }
        if (message != null) {
            uriText.append("&body=" + Uri.encode(message))
        }
        emailIntent.data = Uri.parse(uriText.toString())
        // Returns null when no installed app handles the mailto URI, so the caller can react
        // instead of hitting ActivityNotFoundException.
        if (context.packageManager.resolveActivity(emailIntent, 0) != null) {
            return emailIntent
        }
        return null
    }

    @JvmStatic
    fun createMapIntent(context: Context, location: String): Intent {
        val uri = String.format(geoUriFormat, location)
        val mapUri = Uri.parse(uri)
        val mapIntent = Intent(Intent.ACTION_VIEW, mapUri)
        // Handlers from the packages in this list are removed from the map chooser.
        val excludedPackages = listOf("us.zoom.videomeetings")
        val chooserIntent = createChooserIntent(context, mapIntent, title = context.getString(StringResources.mapChooserTitle), forbiddenPackages = excludedPackages)
        // The chooser gets NEW_TASK, so the caller may start it from any context.
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        return chooserIntent
    }

    @TargetApi(19)
    @JvmStatic
    fun createSmsIntent(body: String?, vararg phones: String): Intent {
        val sb = StringBuilder()
        for (phoneNumber in phones) {
            // Numbers are joined with commas and no leading separator. ("1", "2") becomes "1,2",
            // which Uri.encode turns into "1%2C2".
            sb.append(if (sb.length == 0) phoneNumber else ",$phoneNumber")
        }
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = Uri.parse("smsto:" + Uri.encode(sb.toString()))

        if (body != null)
            // The body goes in the "sms_body" extra and is added only when non-null.
            sendIntent.putExtra("sms_body", body)
        return sendIntent
    }

    /**
     * Creates an [Intent] that opens a chooser for the given base intent, while filtering the choices
     * available to the user.
     *
     * @return A chooser [Intent] for the given base intent which will be used to open one of the
     * handlers whose package is not listed in [forbiddenPackages].
     */
    fun createChooserIntent(context: Context, intent: Intent, initialIntents: List<LabeledIntent>? = null,
                            chooserTargets: List<ChooserTarget>? = null, alternateIntents: List<Intent>? = null,
                            intentSender: IntentSender? = null, title: CharSequence? = null, forbiddenPackages: List<String>): Intent {
        return createFilteredChooserIntent(context, intent, initialIntents, chooserTargets, alternateIntents, intentSender, title,
                forbidden = { forbiddenPackages.contains(it.packageName) })
    }

    /**
     * Creates an [Intent] that opens a chooser for the given base intent, while filtering the choices
     * available to the user.
     *
     * @return A chooser [Intent] for the given base intent which will be used to open one of the
     * handlers that are not filtered by the [forbidden] predicate.
     */
    fun createFilteredChooserIntent(context: Context, intent: Intent, initialIntents: List<LabeledIntent>? = null,
                                    chooserTargets: List<ChooserTarget>? = null, alternateIntents: List<Intent>? = null,
                                    intentSender: IntentSender? = null, title: CharSequence? = null, forbidden: (ComponentName) -> Boolean): Intent {
        val resInfo = context.packageManager.queryIntentActivities(intent, 0)
        val excludeComponents = HashSet<ComponentName>()

        for (info in resInfo) {
            val activityInfo = info.activityInfo
            // Each handler is identified by package plus activity class, which is what the
            // forbidden predicate receives.
            val componentName = ComponentName(activityInfo.packageName, activityInfo.name)
            if (forbidden(componentName)) excludeComponents.add(componentName)
        }

        // From Android N on, forbidden handlers are hidden through EXTRA_EXCLUDE_COMPONENTS. The
        // base intent keeps its normal resolution.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On Android N, use the system's built-in functionality for filtering chooser targets.
            val chooserIntent = Intent.createChooser(intent, title, intentSender)
            if (initialIntents != null && !initialIntents.isEmpty())
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray<Parcelable>())
            if (alternateIntents != null && !alternateIntents.isEmpty())
                chooserIntent.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, alternateIntents.toTypedArray<Parcelable>())
            if (chooserTargets != null && !chooserTargets.isEmpty())
                chooserIntent.putExtra(Intent.EXTRA_CHOOSER_TARGETS, chooserTargets.toTypedArray<Parcelable>())
            chooserIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excludeComponents.toTypedArray())
            return chooserIntent
        } else {
            // On older platform versions that have not yet added support for filtering chooser options,
            // offer one targeted intent per handler that is not forbidden as the chooser's initial intents.
            if (!resInfo.isEmpty()) {
                val targetedShareIntents = ArrayList<LabeledIntent>()
                for (info in resInfo) {
                    val activityInfo = info.activityInfo
                    // Handlers collected in excludeComponents by the first pass are skipped, so
                    // only allowed handlers get a targeted intent.
                    if (excludeComponents.contains(ComponentName(activityInfo.packageName, activityInfo.name))) continue
                    val targetedShareIntent = Intent(intent)
                    targetedShareIntent.setPackage(activityInfo.packageName)
                    targetedShareIntent.component = ComponentName(activityInfo.packageName, activityInfo.name)
                    targetedShareIntents.add(LabeledIntent(targetedShareIntent, activityInfo.packageName, info.labelRes, info.icon))
                }

                // The chooser wraps an empty Intent, so it offers only the EXTRA_INITIAL_INTENTS
                // entries. Wrapping the base intent would bring back the forbidden handlers.
                val chooserIntent = Intent.createChooser(Intent(), title, intentSender)
                if (chooserIntent == null) return intent
                if (initialIntents != null && !initialIntents.isEmpty()) {
                    var i = 0
                    for (initialIntent in initialIntents) {
                        // Caller-supplied initial intents are inserted at the front, in their
                        // given order, ahead of the per-handler targeted intents.
                        targetedShareIntents.add(i++, initialIntent)
                    }
                }

                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray<Parcelable>())

                // Add flags for features that are only supported on newer API versions.
                if (alternateIntents != null && !alternateIntents.isEmpty())
                    chooserIntent.putExtra(Intent.EXTRA_ALTERNATE_INTENTS, alternateIntents.toTypedArray<Parcelable>())
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (chooserTargets != null && !chooserTargets.isEmpty())
                        chooserIntent.putExtra(Intent.EXTRA_CHOOSER_TARGETS, chooserTargets.toTypedArray<Parcelable>())
                }
                return chooserIntent
            }
        }
        // If nothing resolves the base intent on older platforms, the unwrapped base intent is
        // returned instead of a chooser.
        return intent
    }

    /**
     * Opens the given package name in Google Play.  If Google Play cannot be opened,
     * opens the package page in a web browser instead.
     */
    fun openPlayStore(ctx: Context, packageName: String) {
        try {
            ctx.startActivity(createPlayStoreIntent(packageName))
        } catch (e: ActivityNotFoundException) {
            ctx.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * Returns an intent that opens the given package name in Google Play.
     */
    fun createPlayStoreIntent(packageName: String): Intent {
        return Intent(Intent.ACTION_VIEW,
            Uri.parse(
                "market://details?id=$packageName"))
    }

    /**
     * Starts [intent]; false when no activity on the device handles it.
     */
    @JvmStatic
    fun tryStartActivity(context: Context, intent: Intent): Boolean =
        try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
}
