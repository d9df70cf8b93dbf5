/*
 * Builds the DiffListAdapter for the business card editor by handing 18 item delegates and
 * adapters to EditBusinessCardDelegate.buildAdapter, then rejects a null result through Dagger's
 * provides check.
 */
package app.businesscard.edit;

import app.businesscard.editfield.FullNameDelegate;
import app.businesscard.editfield.JobTitleDelegate;
import app.businesscard.editfield.ShowWhatsAppItemDelegate;
import app.businesscard.editfield.BusinessNameDelegate;
import app.businesscard.editfield.BusinessDescriptionDelegate;
import app.businesscard.editfield.WebsiteDelegate;
import app.businesscard.edit2.PhoneTypeSelectorAdapter;
import editfield.WebsiteFieldAdapter;
import editfield.SmsMessageFieldAdapter;
import editfield.EmailFieldAdapter;
import editfield.AddressFieldAdapter;
import editfield.SocialProfileFieldAdapter;
import ui.businesscard.AddLogoAdapter;
import ui.businesscard.DividerAdapter;
import ui.businesscard.LanguageAdapter;
import ui.businesscard.SectionDividerDelegate;
import ui.businesscard.OpeningHoursDelegate;
import ui.businesscard.ThemeColorDelegate;
import adapter.diff.DiffListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Abstract with a single static method; it keeps no providers, so the caller must resolve every
 * delegate before calling.
 */
public abstract class ComponentProviderFactory implements Factory<DiffListAdapter> {
  /**
   * Parameter names don't follow their types (avatarDelegate is a WebsiteDelegate, bgImageDelegate
   * a DividerAdapter), so match arguments by type; all are forwarded to buildAdapter in exactly
   * the declared order.
   */
  public static DiffListAdapter provideComponent(EditBusinessCardDelegate instance,
      WebsiteDelegate avatarDelegate, DividerAdapter bgImageDelegate,
      SectionDividerDelegate businessAvatarDelegate, AddLogoAdapter logoImageDelegate,
      LanguageAdapter languageDelegate, BusinessNameDelegate businessNameDelegate,
      BusinessDescriptionDelegate businessDescriptionDelegate, FullNameDelegate fullNameDelegate,
      JobTitleDelegate jobTitleDelegate, WebsiteFieldAdapter websiteAdapter,
      SmsMessageFieldAdapter smsMessageDelegate, PhoneTypeSelectorAdapter phoneTypeItemDelegate,
      ShowWhatsAppItemDelegate whatsAppToggleItemDelegate, EmailFieldAdapter emailDelegate,
      AddressFieldAdapter addressDelegate, OpeningHoursDelegate openingHoursRowDelegate,
      SocialProfileFieldAdapter socialDelegate, ThemeColorDelegate themeColorsDelegate) {
    // checkNotNullFromProvides returns the adapter unchanged when it is non-null and throws a
    // NullPointerException otherwise, so a null adapter fails here rather than later in the view.
    return Preconditions.checkNotNullFromProvides(instance.buildAdapter(avatarDelegate, bgImageDelegate, businessAvatarDelegate, logoImageDelegate, languageDelegate, businessNameDelegate, businessDescriptionDelegate, fullNameDelegate, jobTitleDelegate, websiteAdapter, smsMessageDelegate, phoneTypeItemDelegate, whatsAppToggleItemDelegate, emailDelegate, addressDelegate, openingHoursRowDelegate, socialDelegate, themeColorsDelegate));
  }
}
