/*
 * Routes contact actions from a single FragmentActivity to other screens and apps by building
 * intents and starting them from that activity. The companion IntentFactory holds no state and
 * builds intents that can be reused elsewhere, along with a Material date-range picker. The
 * instance methods add the handling around launches: some catch a failed start and show a toast or
 * log it. Calling goes through call, which checks phone-state permissions or asks for them, then
 * dialWithFallback, which picks either a plain ACTION_CALL or a SIM chooser whose choice reaches
 * callWithSim and buildCallIntent. Task and note editors are handed to the injected navigators.
 */
package app.dialer

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.activity.about.AboutActivity
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import ai.sync.calls.activity.search.contact.ContactSearchActivity
import ai.sync.calls.activity.search.note.NoteSearchActivity
import ai.sync.calls.activity.search.tag.TagSearchActivity
import ai.sync.calls.activity.search.task.TaskSearchActivity
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import ai.sync.calls.calls.info.contact.edit.EditContactActivity
import ai.sync.calls.calls.info.log.full.CallLogActivity
import ai.sync.calls.main.MainActivity
import ai.sync.calls.notes.PersonalNotesListActivity
import ai.sync.calls.tag.detailslist.TagDetailsListActivity
import ai.sync.calls.tag.editlist.EditTagListActivity
import app.analytics.TagAnalytics
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.speech.RecognizerIntent
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import app.contactdetails.CallInfoArgs
import app.contactdetails.CallTab
import app.dialog4.SimChooserDialog
import app.account2.showMessageToastOptional
import app.account2.showToastOptional
import app.account2.showToastRes
import app.intents.IntentHelper
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import app.di4.NetworkInterceptors as AppLog
import app.note.NoteArgs
import permission.CallPermissions
import permissionrequest.PermissionRequester
import di.billing.NoteNavigator
import di.billing.TaskNavigator
import app.share.canHandleIntent
import app.sim.SimCardInfo
import app.sim.SimCardManager
import app.tags.Tag
import app.task.model.Task
import app.task.model.TaskRelation
import app.util2.KeyboardUtils
import app.util2.PhoneFormatter
import app.workspace2.WorkspaceState

/**
 * Every launch here starts from the injected activity. openWelcome, openWelcomeWithLogin and
 * openMain also finish that activity once the next screen has started.
 */
class ContactActionRouter(
  private val activity: FragmentActivity,
  private val workspaceManager: WorkspaceState,
  private val taskRouter: TaskNavigator,
  private val createNoteRouter: NoteNavigator,
  private val phoneNumberHelper: PhoneFormatter,
  private val simCardManager: SimCardManager,
  private val checkPermissionUseCase: CallPermissions,
  private val permission: PermissionRequester
) {

  // Интенты здесь
  companion object IntentFactory {

    fun whatsAppChatIntent(phoneNumber: String): Intent {
      return buildWhatsAppIntent(phoneNumber)
    }

    /**
     * The intent uses a custom action aimed at one fixed external package, so only that app can
     * receive it. Starting it throws ActivityNotFoundException when the package is missing, and
     * openEventsSearch catches that. A null searchKey simply leaves out the query extra.
     */
    fun eventsSearchIntent(searchKey: String?): Intent {
      val intentBuilder = Intent().apply {
        action = "ai.sync.calendar.open_events"
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra("extra_screen", "events")
        searchKey?.let { putExtra("extra_query", it) }
        `package` = "me.sync.syncai"
      }
      return intentBuilder
    }

    /**
     * ACTION_CALL places the call without a dialer confirmation step, so the app needs call
     * permission. Uri.fromParts encodes the number as the scheme-specific part, so a character
     * such as # is escaped instead of being read as a fragment.
     */
    fun callIntent(phoneNumber: String): Intent {
      return Intent(Intent.ACTION_CALL, Uri.fromParts("tel", phoneNumber, null))
    }

    fun contactDetailsIntent(
      activity: Activity,
      callUuid: String,
      contactUuid: String,
      phone: String,
      selectedTab: CallTab,
      availableTabs: List<CallTab>,
      contactWorkspaceId: String?,
      isShowAd: Boolean
    ): Intent {
      // CallInfoArgs takes contactWorkspaceId before phone, which is the reverse of this method's
      // parameter order, so keep the positions matched when editing.
      return ContactDetailsActivity.createIntent(
        activity,
        CallInfoArgs(
          callUuid,
          contactUuid,
          contactWorkspaceId,
          phone,
          selectedTab,
          availableTabs
        ),
        isShowAd
      )
    }

    fun voiceRecognitionIntent(): Intent {
      val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
      // The free-form model is meant for dictation rather than short command phrases.
      intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

      intent.putExtra(
        RecognizerIntent.EXTRA_PROMPT,
        App.instance().getStringRes(R.string.text_voice_input)
      )
      return intent
    }

    fun appStoreIntent(
      context: Context,
      appPackageName: String
    ): Intent {
      val uriMarket = Uri.parse("market://details?id=$appPackageName")
      val uriStore = Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")

      val intentMarket = Intent(Intent.ACTION_VIEW, uriMarket)
      val intentStore = Intent(Intent.ACTION_VIEW, uriStore)

      // The market: URI is preferred when some installed app can handle it. Otherwise the https
      // store page is used, which a browser can open. For example, with no store app installed,
      // the https URL is returned.
      val intent = if (!intentMarket.canHandleIntent(context)) {
        intentStore
      } else {
        intentMarket
      }
      return intent

    }

    /**
     * Shows a range picker limited to dates from ten years back up to this year and passes the
     * confirmed range to onDateRange. Cancel and dismiss only hide the keyboard. The default
     * callback ignores the result, so a caller that wants the dates must pass its own.
     */
    fun showDateRangePicker(
      activity: FragmentActivity,
      title: String? = null,
      tag: String = "DateRangePicker",
      onDateRange: (Date, Date) -> Unit = NoOpDateRangeCallback
    ) {
      // Everything is computed in UTC because MaterialDatePicker reports and limits its selections
      // as UTC milliseconds.
      val todayInUtcMilliseconds = MaterialDatePicker.todayInUtcMilliseconds()
      val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))

      // диапазон: с января 10 лет назад по декабрь текущего года
      calendar.timeInMillis = todayInUtcMilliseconds
      // Only the month field changes, so the day of the month and the time stay as they are. For
      // example, today 15 March 2024 gives an end of 15 December 2024 and a start of 15 January
      // 2014.
      calendar.set(Calendar.MONTH, Calendar.DECEMBER)
      val decThisYear = calendar.timeInMillis

      calendar.timeInMillis = todayInUtcMilliseconds
      calendar.add(Calendar.YEAR, -10)
      calendar.set(Calendar.MONTH, Calendar.JANUARY)
      val janTenYearsAgo = calendar.timeInMillis

      val constraintsBuilderRange = CalendarConstraints.Builder()
        .setStart(janTenYearsAgo)
        .setEnd(decThisYear)

      val datePicker = MaterialDatePicker.Builder.dateRangePicker()
        .setInputMode(MaterialDatePicker.INPUT_MODE_CALENDAR)
        .setCalendarConstraints(constraintsBuilderRange.build())
        .setTitleText(title)
        .build()

      // selection is a Pair holding the start and end as UTC milliseconds.
      datePicker.addOnPositiveButtonClickListener { selection ->
        onDateRangePicked(onDateRange, selection)
      }
      datePicker.addOnCancelListener { di ->
        onDatePickerCancelled(activity, di)
      }

      datePicker.addOnDismissListener { di ->
        onDatePickerDismissed(activity, di)
      }

      datePicker.show(activity.supportFragmentManager, tag)
    }

    private fun onDateRangePicked(
      onDateRange: (Date, Date) -> Unit,
      pair: Pair<Long, Long>
    ) {
      // The !! operators throw NullPointerException if either end of the pair is null.
      val dateFrom = Date(pair.first!!)

      // When the start and end are the same day, both sit at that day's UTC midnight, so the end
      // is pushed to the last millisecond of the day to cover all of it. For example, 0 and 0
      // become 0 to 86_399_999. For multi-day ranges the end stays at the last day's midnight.
      val fixedDateTo = if (pair.first == pair.second) {
        pair.second!! + (TimeUnit.DAYS.toMillis(1) - 1)
      } else {
        pair.second!!
      }
      val dateTo = Date(fixedDateTo)

      onDateRange(dateFrom, dateTo)
    }

    private fun onDatePickerCancelled(
      activity: FragmentActivity,
      di: DialogInterface
    ) {
      KeyboardUtils.hideKeyboardForActivity(activity)
    }

    private fun onDatePickerDismissed(
      activity: FragmentActivity,
      di: DialogInterface
    ) {
      KeyboardUtils.hideKeyboardForActivity(activity)
    }

    private fun buildWhatsAppIntent(phoneNumber: String): Intent {
      // The number is placed into the query exactly as given, with no formatting or encoding.
      return Intent(Intent.ACTION_VIEW, Uri.parse("whatsapp://send?phone=$phoneNumber"))
    }

    /**
     * Builds a request to one fixed external package to create an event with the contact as
     * attendee. Null fields are left out entirely rather than sent as null extras. Starting the
     * intent throws ActivityNotFoundException if that package is absent.
     */
    fun createCalendarEventIntent(
      contactName: String,
      email: String?,
      phone: String?,
      jobTitle: String?,
      photoUri: String?
    ): Intent {

      val intent = Intent().apply {
        action = "ai.sync.calendar.create_event"
        addCategory(Intent.CATEGORY_DEFAULT)
        putExtra("extra_add_attendee_name", contactName)

        email?.let { putExtra("extra_add_attendee_email", it) }
        phone?.let { putExtra("extra_add_attendee_normalized_phone", it) }
        jobTitle?.let { putExtra("extra_add_attendee_job_title", it) }
        photoUri?.let { putExtra("extra_add_attendee_photo_url", it) }
        setPackage("me.sync.syncai")
      }
      return intent
    }

    /**
     * A named object supplies the default callback, so showDateRangePicker can be called without a
     * handler.
     */
    private object NoOpDateRangeCallback : (Date, Date) -> Unit {
      override fun invoke(p1: Date, p2: Date) {
      }
    }
  }

  /**
   * Returns true only on Android 13 or newer, from one of two manufacturers matched
   * case-insensitively, and only when the SIM manager reports a dual SIM. Every other device dials
   * through the plain call intent.
   */
  private fun shouldUseSimCardChooser(): Boolean {
    val manufacturer = Build.MANUFACTURER

    val isSdkVersionAndroid13Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    val isManufacturerXiaomi = manufacturer.equals("xiaomi", ignoreCase = true)
    val isManufacturerOppo = manufacturer.equals("oppo", ignoreCase = true)
    val isDeviceDualSim = simCardManager.isDualSim()

    val result = isSdkVersionAndroid13Plus && (isManufacturerXiaomi || isManufacturerOppo) && isDeviceDualSim
    AppLog.DebugLogger.logDebug("CALL", "shouldUseSimCardChooser: $result")
    return result
  }

  private fun dialWithSimChooser(phoneNumber: String) {
    try {
      val dualSimLSI: List<SimCardInfo> = simCardManager.getSimCards(false)
      if (dualSimLSI.size <= 1) {
        // если SIM-карта одна или её нет, звоним напрямую
        activity.startActivity(IntentFactory.callIntent(phoneNumber))
        return
      }
      // The dialog passes back an index. buildCallIntent then uses that index both as the value of
      // every slot extra and as a position in getCallPhoneAccounts.
      val simChooserDialog = SimChooserDialog.showSimChooser(
        activity,
        phoneNumberHelper,
        dualSimLSI,
        false
      ) { dialog, index, simCard ->
        callWithSim(phoneNumber, index)
      }
      simChooserDialog.show()
    } catch (e: Exception) {
      AppLog.DebugLogger.logError("Error", "Error", e)
      activity.startActivity(IntentFactory.callIntent(phoneNumber))
    }
  }

  /**
   * The lint permission warning is silenced here. The permission check happens in call, but
   * callWithSim is public and reaches this method without that check.
   */
  @SuppressLint("MissingPermission")
  private fun buildCallIntent(
    uri: Uri,
    simIndex: Int
  ): Intent {

    // The same slot index is written under each of these extra names, since different dialers read
    // the slot from different keys.
    val simIndexList = listOf(
      "extra_asus_dial_use_dualsim",
      "com.android.phone.extra.slot",
      "slot", "simslot", "sim_slot", "subscription",
      "Subscription", "phone", "com.android.phone.DialingMode",
      "simSlot", "slot_id", "simId", "simnum", "phone_type",
      "slotId", "slotIdx"
    )

    val result = Intent(Intent.ACTION_CALL, uri).apply {
      // NEW_TASK starts the call screen in a task of its own.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK
      putExtra("com.android.phone.force.slot", true)
      putExtra("Cdma_Supp", true)

      simIndexList.forEach {
        putExtra(it, simIndex)
      }
      val list = simCardManager.getCallPhoneAccounts()
      // The phone-account handle is added only when its index exists. For example, with two
      // accounts, index 1 adds list[1], and index 2 adds nothing and leaves only the slot extras.
      // A negative index throws, and callWithSim catches that and falls back.
      if (list.size > simIndex) putExtra("android.telecom.extra.PHONE_ACCOUNT_HANDLE", list[simIndex])

    }

    return result
  }

  private fun canCallDirectly(): Boolean {
    val hasPermission: Boolean = checkPermissionUseCase.hasPhoneStatePermissions()
    return hasPermission
  }

  /**
   * This catches any exception, not only a missing activity. A missing dialer and a security
   * failure therefore both end in the same no-dialer toast.
   */
  private fun dialWithFallback(phoneNumber: String) {
    try {
      if (shouldUseSimCardChooser()) {
        dialWithSimChooser(phoneNumber)
      } else {
        activity.startActivity(IntentFactory.callIntent(phoneNumber))
      }
    } catch (anfe: Exception) {
      activity.showMessageToastOptional(activity.getString(R.string.no_dialer_msg))
    }
  }

  fun openNewTagEditor(source: TagAnalytics.TagSource? = null) {
    activity.startActivity(EditTagListActivity.createIntent(activity, null, source))
  }

  fun sendEmail(email: String) {
    // ACTION_SENDTO with a mailto: URI limits the handlers to mail apps. The address is inserted
    // without encoding.
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
      val uriByEmail = "mailto:$email"
      data = Uri.parse(uriByEmail)
    }
    try {
      activity.startActivity(emailIntent)
    } catch (e: ActivityNotFoundException) {
      activity.applicationContext.showToastRes(R.string.app_not_found_for_chosen_operation)
    }
  }

  fun openCallLog(contactUuid: String, phone: String? = null) {
    activity.startActivity(CallLogActivity.createIntent(activity, contactUuid))
  }

  fun openWelcomeWithLogin() {
    // The extra asks the welcome screen to open in its login state. This activity then finishes,
    // so Back does not return to it.
    Intent(activity, WelcomeActivity::class.java).apply {
      putExtra("extra-show-login", true)
    }.also(activity::startActivity)
    activity.finish()
  }

  fun openMain() {
    // The signed-in main screen starts anew in a task of its own: a main screen left open while
    // signed out (under the welcome screen) closes, and the new one is made for the user.
    activity.startActivity(Intent(activity, MainActivity::class.java)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    activity.finish()
  }

  /** The tags tab's "Add tag" (TagNavigator.openDefaultScreen): the editor for a new tag, as openTagEditor(null) opens it. */
  fun openDefault(source: TagAnalytics.TagSource?) = openNewTagEditor(source)

  fun openMap(address: String) {
    try {
      // Every failure, including having no map app, is only logged, so the user sees nothing.
      val mapIntent = IntentHelper.createMapIntent(activity, address)
      activity.startActivity(mapIntent)
    } catch (e: Exception) {
      AppLog.DebugLogger.logError("Error", "Unable to open map", e)
    }
  }

  fun openCreateNote(args: NoteArgs) {
    createNoteRouter.openNote(args)
  }

  fun searchNotes(query: String) {
    val intent = Intent(activity, NoteSearchActivity::class.java)
      .apply {
        // Each search screen reached from here reads its text from the KEY_QUERY extra.
        putExtra("KEY_QUERY", query)
      }
    activity.startActivity(intent)
  }

  fun openPersonalNotes() {
    val intent = Intent(activity, PersonalNotesListActivity::class.java)
    activity.startActivity(intent)
  }

  fun openAppStore(
    appPackageName: String
  ) {
    try {
      // The market: URI is tried first. The https store page is started only after
      // ActivityNotFoundException.
      activity.startActivity(
        Intent(
          Intent.ACTION_VIEW,
          Uri.parse("market://details?id=$appPackageName")
        )
      )
    } catch (e: android.content.ActivityNotFoundException) {
      activity.startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
          )
      )
    }
  }

  fun openPrivacyPolicy() {
    val url = "https://www.company.example/privacy-policy/"
    openUrl(url)
  }

  fun doNothing(
    dualSim: String? = null,
    contactUuid: String? = null
  ) {}

  fun openTagDetails(tagUuid: String) {
    activity.startActivity(TagDetailsListActivity.createIntent(activity, tagUuid))
  }

  /**
   * KEY_QUERY receives the uuid, the same value as KEY_UUID, while KEY_NAME carries the tag title.
   */
  fun searchTag(tag: Tag) {
    activity.startActivity(
      Intent(activity, TagSearchActivity::class.java).apply {
        putExtra("KEY_UUID", tag.uuid)
        putExtra("KEY_NAME", tag.title)
        putExtra("KEY_QUERY", tag.uuid)
      }
    )
  }

  fun openTaskSearch(query: String) {
    activity.startActivity(
      Intent(activity, TaskSearchActivity::class.java).apply {
        putExtra("KEY_QUERY", query)
      }
    )
  }

  fun openTermsOfService() {
    val url = "https://www.company.example/terms/"
    openUrl(url)
  }

  /**
   * There is no catch here, so a URL that no app can open throws ActivityNotFoundException to the
   * caller. openWebsite differs: it turns any failure into a toast.
   */
  fun openUrl(url: String) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    activity.startActivity(intent)
  }

  fun openEventsSearch(query: String?) {
    val intent = IntentFactory.eventsSearchIntent(query)
    try {
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      activity.applicationContext.showToastRes(R.string.app_not_found_for_chosen_operation)
    }
  }

  fun startVoiceInput() {
    try {
      val intent = IntentFactory.voiceRecognitionIntent()
      // Request code 1 is used. The result arrives in the host activity's onActivityResult, which
      // has to check for that code.
      activity.startActivityForResult(intent, 1)
    } catch (e: ActivityNotFoundException) {
      activity.showMessageToastOptional(activity.getString(R.string.voice_speech_not_supported))
    }
  }

  fun openWebsite(site: String) {
    try {
      activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(site)))
    } catch (e: Exception) {
      activity.showToastOptional(R.string.invalid_url)
    }
  }

  /**
   * Starts the welcome screen without the login extra that openWelcomeWithLogin adds, then
   * finishes the current activity.
   */
  fun openWelcome() {
    activity.startActivity(Intent(activity, WelcomeActivity::class.java))
    activity.finish()
  }

  fun sendSms(
    phoneNumber: String,
    body: String
  ) {
    try {
      // An sms: URI with ACTION_VIEW opens a messaging app with the number filled in, and sms_body
      // supplies the draft text. Failures are only logged.
      val sendTo = Uri.fromParts("sms", phoneNumber, null)
      val intent = Intent(Intent.ACTION_VIEW, sendTo).apply {
        putExtra("sms_body", body)
      }
      activity.startActivity(intent)
    } catch (e: Exception) {
      AppLog.DebugLogger.logError("Error", "sendSms", e)
    }
  }

  fun shareText(
    text: String,
    subject: String? = null
  ) {
    val intent = Intent(Intent.ACTION_SEND).apply {
      type = "text/plain"
      // When no subject is given, the text itself is used as the subject.
      putExtra(Intent.EXTRA_SUBJECT, subject ?: text)
      putExtra(Intent.EXTRA_TEXT, text)
    }
    // createChooser shows the picker even when only one app can handle the share.
    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.text_share)))
  }

  fun addContact(
    phoneNumber: String,
    name: String?,
    jobTitle: String?
  ) {
    try {
      // SHOW_OR_CREATE_CONTACT would normally show an existing contact that has this number.
      // EXTRA_FORCE_CREATE sends the user straight to creating a new contact instead. A null name
      // or job title is stored as a null extra.
      val intent = Intent(ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri.parse("tel:$phoneNumber"))
      intent.putExtra(ContactsContract.Intents.EXTRA_FORCE_CREATE, true)
      intent.putExtra(ContactsContract.Intents.Insert.NAME, name)
      intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
      activity.startActivity(intent)
    } catch (e: Exception) {
      AppLog.DebugLogger.logError("Error", "Unable to open address book", e)
    }
  }

  /**
   * Dials at once if phone-state permission is already held. Otherwise the requester asks for it
   * and dials inside its callback. What happens when the user refuses is decided inside
   * PermissionRequester.
   */
  fun call(phoneNumber: String) {
    if (canCallDirectly()) {
      dialWithFallback(phoneNumber)
    } else {
      permission.askPhonePermissions(activity) { dialWithFallback(phoneNumber) }
    }
  }

  fun callWithSim(
    phoneNumber: String,
    simNum: Int
  ) {
    AppLog.DebugLogger.logDebug("CALL", "simSlot: $simNum")

    // There are two fallbacks: first the SIM-specific intent, then a plain ACTION_CALL, then the
    // no-dialer toast. Each failure is logged before the next step is tried.
    try {
      val uri = Uri.fromParts("tel", phoneNumber, null)
      val callIntent = buildCallIntent(uri, simNum)
      activity.startActivity(callIntent)
    } catch (e: Exception) {
      try {
        AppLog.DebugLogger.logError("Error", "Error", e)
        activity.startActivity(IntentFactory.callIntent(phoneNumber))
      } catch (anfe: Exception) {
        AppLog.DebugLogger.logError("Error", "Error", anfe)
        activity.showMessageToastOptional(activity.getString(R.string.no_dialer_msg))
      }
    }
  }

  fun openWhatsApp(phone: String) {
    // There is no catch here, so if no app handles the send URI's scheme, startActivity throws to
    // the caller.
    activity.startActivity(IntentFactory.whatsAppChatIntent(phone))
  }

  fun openAbout() {
    activity.startActivity(Intent(activity, AboutActivity::class.java))
  }

  fun launchApp(packageName: String) {
    // getLaunchIntentForPackage returns null when the package is not installed or has no launcher
    // entry.
    val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
    if (launchIntent != null) {
      activity.startActivity(launchIntent)
    } else {
      activity.showMessageToastOptional("Application not found")
    }
  }

  fun openCalendarDate(date: Date) {
    // Builds the calendar provider URI ending in /time/<millis>. For example, a Date of 0 ms
    // yields .../time/0.
    val builder = CalendarContract.CONTENT_URI
      .buildUpon()
      .appendPath("time")
    ContentUris.appendId(builder, date.time)
    val intent = Intent(Intent.ACTION_VIEW).setData(builder.build())
    activity.startActivity(intent)
  }

  /** Opens the task editor on [task], or on a new task when null. */
  fun createTask(task: Task?) = taskRouter.openTask(task)

  fun createContact() {
    activity.startActivity(EditContactActivity.createIntent(activity, null))
  }

  fun createContactWithNumber(phoneNumber: String) {
    activity.startActivity(EditContactActivity.createIntentWithPhone(activity, null, phoneNumber))
  }

  /**
   * With the defaults, the screen opens on the activity tab with three tabs and no ad. An empty
   * callUuid and an empty phone are passed on unchanged.
   */
  fun openContactDetails(
    callUuid: String = "",
    contactUuid: String,
    phone: String = "",
    selectedTab: CallTab = CallTab.ACTIVITY,
    availableTabs: List<CallTab> = listOf(CallTab.ACTIVITY, CallTab.INFO, CallTab.FULL_REPORT),
    contactWorkspaceId: String? = null,
    isShowAd: Boolean = false
  ) {

    val intent = IntentFactory.contactDetailsIntent(
      activity,
      callUuid,
      contactUuid,
      phone,
      selectedTab,
      availableTabs,
      contactWorkspaceId,
      isShowAd
    )

    activity.startActivity(intent)

  }

  fun editContact(contactUuid: String, phoneNumber: String? = null) {
    activity.startActivity(EditContactActivity.createIntent(activity, contactUuid))
  }

  fun editContactWithNumber(contactUuid: String, phoneNumber: String, simId: String? = null) {
    activity.startActivity(EditContactActivity.createIntentWithPhone(activity, contactUuid, phoneNumber))
  }

  fun searchContacts(query: String) {
    val intent = Intent(activity, ContactSearchActivity::class.java).apply {
      putExtra("KEY_QUERY", query)
    }
    activity.startActivity(intent)
  }

  fun editBusinessCard() {
    activity.startActivity(EditBusinessCardActivity.createIntent(activity))
  }

  fun openTaskForContact(contactUuid: String?, selectedTab: String? = null) {
    // A non-null contactUuid becomes an empty task already linked to that contact with the
    // relation type "contact". A null contactUuid opens a plain new task.
    val task: Task? = contactUuid?.let { Task.empty().copy(relation = TaskRelation(it, "contact")) }
    taskRouter.openTask(task)
  }

  fun openTagEditor(tagUuid: String?, contactUuid: String? = null, source: TagAnalytics.TagSource? = null) {
    // A non-null tagUuid opens the editor on that tag. A null tagUuid goes to openNewTagEditor
    // with the same source.
    tagUuid?.also {
      val intent = EditTagListActivity.createIntent(activity, tagUuid, source)
      activity.startActivity(intent)
    } ?: run { openNewTagEditor(source) }
  }
}
