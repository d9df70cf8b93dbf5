/*
 * Resolves a contact's current content Uri. It first tries the numeric id together with the lookup
 * key. If that yields nothing or throws, it tries the lookup key alone. The result may still be
 * null.
 */
package contacts;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactUriResolver {
  public static Uri resolveContactUri(String lookupKey, String contactId, Context context) {
    Uri uri = null;
    if (contactId != null) {
      try {
        // Long.parseLong throws NumberFormatException on a non-numeric id such as "abc". The catch
        // below turns that into the lookup-key fallback.
        Uri uncLUKUri =
            ContactsContract.Contacts.getLookupUri(Long.parseLong(contactId), lookupKey);
        uri =
            ContactsContract.Contacts.lookupContact(context.getContentResolver(), uncLUKUri);
      } catch (Exception e) {
        // fall back to the lookup-key query below
        uri = null;
      }
    }
    // A null contactId comes straight here, and so does a first attempt that found no contact.
    if (uri == null) {
      Uri lookupUri =
          ContactsContract.Contacts.getLookupUri(
              context.getContentResolver(), Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey));
      uri =
          ContactsContract.Contacts.lookupContact(context.getContentResolver(), lookupUri);
    }
    return uri;
  }
}
