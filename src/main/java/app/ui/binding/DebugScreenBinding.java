/*
 * Holds typed references to the buttons, switches and text fields inside a FrameLayout-rooted view
 * that has already been inflated. The static bind method is the only way to build an instance. It
 * looks up 46 children by resource id in field order and stops at the first one that is absent,
 * throwing with that id's resource name. Otherwise it passes every reference to the private
 * constructor. The fields never change after binding, so callers read them directly, and getRoot
 * returns the same view that was passed to bind. No inflation happens here, so the caller must
 * supply a view built from the matching layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ai.sync.call.R;

import com.google.android.material.button.MaterialButton;

/**
 * Instances exist only through bind because the constructor is private. Each instance is tied to
 * one view tree and holds strong references to all of its children for as long as the binding is
 * kept.
 */
public final class DebugScreenBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the passed view to that type. This is the value
   * getRoot returns, and it is the same object as the public root field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton anrTest;

  @NonNull
  public final MaterialButton answerCallBtn;

  @NonNull
  public final MaterialButton autoMessageOnboarding;

  /**
   * The Switch reference is fixed at bind time. This class never reads or stores its checked
   * state, so callers must query the switch itself.
   */
  @NonNull
  public final Switch blackFridaySwitch;

  @NonNull
  public final MaterialButton btClearPrefs;

  @NonNull
  public final MaterialButton btCrash;

  @NonNull
  public final MaterialButton btLaunchLeader;

  @NonNull
  public final MaterialButton btLoadContacts;

  @NonNull
  public final MaterialButton btPurchaseIndividual;

  @NonNull
  public final MaterialButton btPurchaseTeam;

  @NonNull
  public final MaterialButton btReLogin;

  @NonNull
  public final MaterialButton btRestore;

  @NonNull
  public final MaterialButton btScheduleSendSms;

  @NonNull
  public final MaterialButton btShowBlocker;

  @NonNull
  public final MaterialButton btTestUnAuthorized;

  @NonNull
  public final MaterialButton callScreeningBtn;

  @NonNull
  public final MaterialButton clearCalls;

  @NonNull
  public final MaterialButton clearSmsSendTime;

  @NonNull
  public final MaterialButton copyContact;

  @NonNull
  public final MaterialButton cyberMonday;

  @NonNull
  public final MaterialButton cyberMondayNotification;

  @NonNull
  public final Switch cyberMondaySwitch;

  @NonNull
  public final MaterialButton deleteAccountAndClearAppDataBtn;

  @NonNull
  public final MaterialButton deleteAccountBtn;

  @NonNull
  public final MaterialButton deleteBusinessCard;

  @NonNull
  public final MaterialButton deleteBusinessCardMessages;

  @NonNull
  public final MaterialButton duringCallBtn;

  /**
   * Only the presence of this view is verified. Its content is not checked, so an empty email
   * field still binds, and any empty-input handling belongs to whoever reads the text.
   */
  @NonNull
  public final EditText emailText;

  @NonNull
  public final MaterialButton endCallBtn;

  @NonNull
  public final MaterialButton generateCalls;

  @NonNull
  public final MaterialButton icomingCallBtn;

  @NonNull
  public final MaterialButton importContacts;

  @NonNull
  public final MaterialButton infoCalls;

  @NonNull
  public final MaterialButton nativeCrash;

  @NonNull
  public final MaterialButton notificationRingtonePicker;

  @NonNull
  public final MaterialButton openCSV;

  @NonNull
  public final EditText phoneNumberText;

  @NonNull
  public final MaterialButton priceProposalBtn;

  @NonNull
  public final MaterialButton purchaseSettings;

  @NonNull
  public final MaterialButton restoreScreenBtn;

  /**
   * Not filled by a child lookup. bind assigns the root view itself here, so root and getRoot()
   * return the identical FrameLayout object.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialButton sendBackup;

  @NonNull
  public final MaterialButton simCardPicker;

  @NonNull
  public final MaterialButton testStream;

  @NonNull
  public final MaterialButton upgradeNotificationButton;

  @NonNull
  public final MaterialButton upgradeScreenBtn;

  @NonNull
  public final Switch useRequerySwitch;

  /**
   * Every reference arriving here has already been null-checked by bind, so the constructor only
   * assigns. The parameter order must match the argument list in bind exactly. Many parameters
   * share the MaterialButton type, so swapping two of them would still compile but silently bind
   * the wrong buttons to the fields.
   */
  private DebugScreenBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton anrTest,
      @NonNull MaterialButton answerCallBtn, @NonNull MaterialButton autoMessageOnboarding,
      @NonNull Switch blackFridaySwitch, @NonNull MaterialButton btClearPrefs,
      @NonNull MaterialButton btCrash, @NonNull MaterialButton btLaunchLeader,
      @NonNull MaterialButton btLoadContacts, @NonNull MaterialButton btPurchaseIndividual,
      @NonNull MaterialButton btPurchaseTeam, @NonNull MaterialButton btReLogin,
      @NonNull MaterialButton btRestore, @NonNull MaterialButton btScheduleSendSms,
      @NonNull MaterialButton btShowBlocker, @NonNull MaterialButton btTestUnAuthorized,
      @NonNull MaterialButton callScreeningBtn, @NonNull MaterialButton clearCalls,
      @NonNull MaterialButton clearSmsSendTime, @NonNull MaterialButton copyContact,
      @NonNull MaterialButton cyberMonday, @NonNull MaterialButton cyberMondayNotification,
      @NonNull Switch cyberMondaySwitch, @NonNull MaterialButton deleteAccountAndClearAppDataBtn,
      @NonNull MaterialButton deleteAccountBtn, @NonNull MaterialButton deleteBusinessCard,
      @NonNull MaterialButton deleteBusinessCardMessages, @NonNull MaterialButton duringCallBtn,
      @NonNull EditText emailText, @NonNull MaterialButton endCallBtn,
      @NonNull MaterialButton generateCalls, @NonNull MaterialButton icomingCallBtn,
      @NonNull MaterialButton importContacts, @NonNull MaterialButton infoCalls,
      @NonNull MaterialButton nativeCrash, @NonNull MaterialButton notificationRingtonePicker,
      @NonNull MaterialButton openCSV, @NonNull EditText phoneNumberText,
      @NonNull MaterialButton priceProposalBtn, @NonNull MaterialButton purchaseSettings,
      @NonNull MaterialButton restoreScreenBtn, @NonNull FrameLayout root,
      @NonNull MaterialButton sendBackup, @NonNull MaterialButton simCardPicker,
      @NonNull MaterialButton testStream, @NonNull MaterialButton upgradeNotificationButton,
      @NonNull MaterialButton upgradeScreenBtn, @NonNull Switch useRequerySwitch) {
    // Assignments only. No listeners or view state are set here, so attaching behaviour to these
    // views is left to whoever holds the binding.
    this.rootView = rootView;
    this.anrTest = anrTest;
    this.answerCallBtn = answerCallBtn;
    this.autoMessageOnboarding = autoMessageOnboarding;
    this.blackFridaySwitch = blackFridaySwitch;
    this.btClearPrefs = btClearPrefs;
    this.btCrash = btCrash;
    this.btLaunchLeader = btLaunchLeader;
    this.btLoadContacts = btLoadContacts;
    this.btPurchaseIndividual = btPurchaseIndividual;
    this.btPurchaseTeam = btPurchaseTeam;
    this.btReLogin = btReLogin;
    this.btRestore = btRestore;
    this.btScheduleSendSms = btScheduleSendSms;
    this.btShowBlocker = btShowBlocker;
    this.btTestUnAuthorized = btTestUnAuthorized;
    this.callScreeningBtn = callScreeningBtn;
    this.clearCalls = clearCalls;
    this.clearSmsSendTime = clearSmsSendTime;
    this.copyContact = copyContact;
    this.cyberMonday = cyberMonday;
    this.cyberMondayNotification = cyberMondayNotification;
    this.cyberMondaySwitch = cyberMondaySwitch;
    this.deleteAccountAndClearAppDataBtn = deleteAccountAndClearAppDataBtn;
    this.deleteAccountBtn = deleteAccountBtn;
    this.deleteBusinessCard = deleteBusinessCard;
    this.deleteBusinessCardMessages = deleteBusinessCardMessages;
    this.duringCallBtn = duringCallBtn;
    this.emailText = emailText;
    this.endCallBtn = endCallBtn;
    this.generateCalls = generateCalls;
    this.icomingCallBtn = icomingCallBtn;
    this.importContacts = importContacts;
    this.infoCalls = infoCalls;
    this.nativeCrash = nativeCrash;
    this.notificationRingtonePicker = notificationRingtonePicker;
    this.openCSV = openCSV;
    this.phoneNumberText = phoneNumberText;
    this.priceProposalBtn = priceProposalBtn;
    this.purchaseSettings = purchaseSettings;
    this.restoreScreenBtn = restoreScreenBtn;
    this.root = root;
    this.sendBackup = sendBackup;
    this.simCardPicker = simCardPicker;
    this.testStream = testStream;
    this.upgradeNotificationButton = upgradeNotificationButton;
    this.upgradeScreenBtn = upgradeScreenBtn;
    this.useRequerySwitch = useRequerySwitch;
  }

  /**
   * Satisfies ViewBinding with a narrowed FrameLayout return type, so callers that need
   * FrameLayout methods can avoid a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves each required child under rootView by id and builds the binding, or throws
   * NullPointerException naming the first id not found. rootView must also be a FrameLayout, or
   * the cast inside this method throws ClassCastException. Calling bind twice on the same tree
   * gives two separate bindings that point at the same views.
   */
  @NonNull
  public static DebugScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A break from this labeled block skips the return and lands on the error path with id still
    // holding the id that was being looked up. That is why id is declared outside the block and
    // reassigned before every lookup.
    missingId: {
      id = R.id.anrTest;
      // findChildViewById returns a generic view type, so the declared variable type drives an
      // implicit cast. A null result means no view with that id exists under rootView, while a
      // found view of the wrong class throws ClassCastException at this assignment instead of the
      // missing-view error.
      MaterialButton anrTest = ViewBindings.findChildViewById(rootView, id);
      if (anrTest == null) {
        break missingId;
      }

      id = R.id.answer_call_btn;
      MaterialButton answerCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (answerCallBtn == null) {
        break missingId;
      }

      id = R.id.autoMessageOnboarding;
      MaterialButton autoMessageOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (autoMessageOnboarding == null) {
        break missingId;
      }

      // If the layout places a non-Switch view under black_friday_switch, this assignment throws
      // ClassCastException rather than reaching the null check below.
      id = R.id.black_friday_switch;
      Switch blackFridaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (blackFridaySwitch == null) {
        break missingId;
      }

      id = R.id.btClearPrefs;
      MaterialButton btClearPrefs = ViewBindings.findChildViewById(rootView, id);
      if (btClearPrefs == null) {
        break missingId;
      }

      id = R.id.btCrash;
      MaterialButton btCrash = ViewBindings.findChildViewById(rootView, id);
      if (btCrash == null) {
        break missingId;
      }

      id = R.id.btLaunchLeader;
      MaterialButton btLaunchLeader = ViewBindings.findChildViewById(rootView, id);
      if (btLaunchLeader == null) {
        break missingId;
      }

      id = R.id.btLoadContacts;
      MaterialButton btLoadContacts = ViewBindings.findChildViewById(rootView, id);
      if (btLoadContacts == null) {
        break missingId;
      }

      id = R.id.btPurchaseIndividual;
      MaterialButton btPurchaseIndividual = ViewBindings.findChildViewById(rootView, id);
      if (btPurchaseIndividual == null) {
        break missingId;
      }

      id = R.id.btPurchaseTeam;
      MaterialButton btPurchaseTeam = ViewBindings.findChildViewById(rootView, id);
      if (btPurchaseTeam == null) {
        break missingId;
      }

      id = R.id.btReLogin;
      MaterialButton btReLogin = ViewBindings.findChildViewById(rootView, id);
      if (btReLogin == null) {
        break missingId;
      }

      id = R.id.btRestore;
      MaterialButton btRestore = ViewBindings.findChildViewById(rootView, id);
      if (btRestore == null) {
        break missingId;
      }

      id = R.id.btScheduleSendSms;
      MaterialButton btScheduleSendSms = ViewBindings.findChildViewById(rootView, id);
      if (btScheduleSendSms == null) {
        break missingId;
      }

      id = R.id.btShowBlocker;
      MaterialButton btShowBlocker = ViewBindings.findChildViewById(rootView, id);
      if (btShowBlocker == null) {
        break missingId;
      }

      id = R.id.btTestUnAuthorized;
      MaterialButton btTestUnAuthorized = ViewBindings.findChildViewById(rootView, id);
      if (btTestUnAuthorized == null) {
        break missingId;
      }

      id = R.id.call_screening_btn;
      MaterialButton callScreeningBtn = ViewBindings.findChildViewById(rootView, id);
      if (callScreeningBtn == null) {
        break missingId;
      }

      // Lookups run in field order, and that order decides which error is reported. For example,
      // if both clear_calls and email_text were absent, the exception would name clear_calls only,
      // and email_text would surface only after clear_calls was restored.
      id = R.id.clear_calls;
      MaterialButton clearCalls = ViewBindings.findChildViewById(rootView, id);
      if (clearCalls == null) {
        break missingId;
      }

      id = R.id.clearSmsSendTime;
      MaterialButton clearSmsSendTime = ViewBindings.findChildViewById(rootView, id);
      if (clearSmsSendTime == null) {
        break missingId;
      }

      id = R.id.copyContact;
      MaterialButton copyContact = ViewBindings.findChildViewById(rootView, id);
      if (copyContact == null) {
        break missingId;
      }

      id = R.id.cyber_monday;
      MaterialButton cyberMonday = ViewBindings.findChildViewById(rootView, id);
      if (cyberMonday == null) {
        break missingId;
      }

      id = R.id.cyber_monday_notification;
      MaterialButton cyberMondayNotification = ViewBindings.findChildViewById(rootView, id);
      if (cyberMondayNotification == null) {
        break missingId;
      }

      id = R.id.cyber_monday_switch;
      Switch cyberMondaySwitch = ViewBindings.findChildViewById(rootView, id);
      if (cyberMondaySwitch == null) {
        break missingId;
      }

      id = R.id.delete_account_and_clear_app_data_btn;
      MaterialButton deleteAccountAndClearAppDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountAndClearAppDataBtn == null) {
        break missingId;
      }

      id = R.id.delete_account_btn;
      MaterialButton deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.delete_business_card;
      MaterialButton deleteBusinessCard = ViewBindings.findChildViewById(rootView, id);
      if (deleteBusinessCard == null) {
        break missingId;
      }

      id = R.id.delete_business_card_messages;
      MaterialButton deleteBusinessCardMessages = ViewBindings.findChildViewById(rootView, id);
      if (deleteBusinessCardMessages == null) {
        break missingId;
      }

      id = R.id.during_call_btn;
      MaterialButton duringCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (duringCallBtn == null) {
        break missingId;
      }

      // Text fields pass through the same null check as the buttons. Only their existence matters
      // here, not their content or input type.
      id = R.id.email_text;
      EditText emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.end_call_btn;
      MaterialButton endCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (endCallBtn == null) {
        break missingId;
      }

      id = R.id.generate_calls;
      MaterialButton generateCalls = ViewBindings.findChildViewById(rootView, id);
      if (generateCalls == null) {
        break missingId;
      }

      id = R.id.icoming_call_btn;
      MaterialButton icomingCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (icomingCallBtn == null) {
        break missingId;
      }

      id = R.id.importContacts;
      MaterialButton importContacts = ViewBindings.findChildViewById(rootView, id);
      if (importContacts == null) {
        break missingId;
      }

      id = R.id.info_calls;
      MaterialButton infoCalls = ViewBindings.findChildViewById(rootView, id);
      if (infoCalls == null) {
        break missingId;
      }

      id = R.id.nativeCrash;
      MaterialButton nativeCrash = ViewBindings.findChildViewById(rootView, id);
      if (nativeCrash == null) {
        break missingId;
      }

      id = R.id.notification_ringtone_picker;
      MaterialButton notificationRingtonePicker = ViewBindings.findChildViewById(rootView, id);
      if (notificationRingtonePicker == null) {
        break missingId;
      }

      id = R.id.openCSV;
      MaterialButton openCSV = ViewBindings.findChildViewById(rootView, id);
      if (openCSV == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      EditText phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
        break missingId;
      }

      id = R.id.price_proposal_btn;
      MaterialButton priceProposalBtn = ViewBindings.findChildViewById(rootView, id);
      if (priceProposalBtn == null) {
        break missingId;
      }

      id = R.id.purchase_settings;
      MaterialButton purchaseSettings = ViewBindings.findChildViewById(rootView, id);
      if (purchaseSettings == null) {
        break missingId;
      }

      id = R.id.restore_screen_btn;
      MaterialButton restoreScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreScreenBtn == null) {
        break missingId;
      }

      // The root is taken by casting the passed view, not by an id lookup. If the root is not a
      // FrameLayout, this throws ClassCastException, but only after all the earlier lookups have
      // succeeded.
      FrameLayout root = (FrameLayout) rootView;

      // Lookups resume after the root cast. If the cast on the previous step failed, these
      // remaining ids are never checked.
      id = R.id.send_backup;
      MaterialButton sendBackup = ViewBindings.findChildViewById(rootView, id);
      if (sendBackup == null) {
        break missingId;
      }

      id = R.id.sim_card_picker;
      MaterialButton simCardPicker = ViewBindings.findChildViewById(rootView, id);
      if (simCardPicker == null) {
        break missingId;
      }

      id = R.id.testStream;
      MaterialButton testStream = ViewBindings.findChildViewById(rootView, id);
      if (testStream == null) {
        break missingId;
      }

      id = R.id.upgrade_notification_button;
      MaterialButton upgradeNotificationButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNotificationButton == null) {
        break missingId;
      }

      id = R.id.upgrade_screen_btn;
      MaterialButton upgradeScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeScreenBtn == null) {
        break missingId;
      }

      // The final lookup. Passing this check means all 46 required children were found.
      id = R.id.use_requery_switch;
      Switch useRequerySwitch = ViewBindings.findChildViewById(rootView, id);
      if (useRequerySwitch == null) {
        break missingId;
      }

      // Reached only when no break fired, so every argument is non-null. rootView is cast a second
      // time here and is the same object already held in root.
      return new DebugScreenBinding((FrameLayout) rootView, anrTest, answerCallBtn,
          autoMessageOnboarding, blackFridaySwitch, btClearPrefs, btCrash, btLaunchLeader,
          btLoadContacts, btPurchaseIndividual, btPurchaseTeam, btReLogin, btRestore,
          btScheduleSendSms, btShowBlocker, btTestUnAuthorized, callScreeningBtn, clearCalls,
          clearSmsSendTime, copyContact, cyberMonday, cyberMondayNotification, cyberMondaySwitch,
          deleteAccountAndClearAppDataBtn, deleteAccountBtn, deleteBusinessCard,
          deleteBusinessCardMessages, duringCallBtn, emailText, endCallBtn, generateCalls,
          icomingCallBtn, importContacts, infoCalls, nativeCrash, notificationRingtonePicker,
          openCSV, phoneNumberText, priceProposalBtn, purchaseSettings, restoreScreenBtn, root,
          sendBackup, simCardPicker, testStream, upgradeNotificationButton, upgradeScreenBtn,
          useRequerySwitch);
    }
    // Converts the numeric id of the failed lookup into its package:type/entry resource name so
    // the message identifies the layout entry. getResourceName throws Resources.NotFoundException
    // instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it. It means the view
    // passed in lacks a required child. For example, if sim_card_picker were absent, the message
    // would end with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
