/*
 * Injects a PhoneFormatter into SimCardSelectionDialog by writing its phoneNumberHelper field
 * directly, so that field must stay visible to this package.
 */
package app.simcard;

import app.util2.PhoneFormatter;
import dagger.MembersInjector;

public abstract class SimCardSelectionDialogMembersInjector implements MembersInjector<SimCardSelectionDialog> {
  public static void injectPhoneNumberHelper(SimCardSelectionDialog simCardSelectionDialog,
      PhoneFormatter phoneNumberHelper) {
    simCardSelectionDialog.phoneNumberHelper = phoneNumberHelper;
  }
}
