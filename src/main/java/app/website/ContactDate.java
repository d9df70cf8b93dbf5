package app.website;

import android.provider.ContactsContract;

/**
 * A dated event of a device contact; date is the address book's string, "yyyy-MM-dd" or "--MM-dd".
 */
public class ContactDate {
  public enum Type { BIRTHDAY, ANNIVERSARY, OTHER, CUSTOM }

  private final Type type;
  private final String date;

  public ContactDate(Type type, String date) {
    this.type = type;
    this.date = date;
  }

  /** The type of an address book event type code. */
  public static Type fromCode(int code) {
    switch (code) {
      case ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY:
        return Type.BIRTHDAY;
      case ContactsContract.CommonDataKinds.Event.TYPE_ANNIVERSARY:
        return Type.ANNIVERSARY;
      case ContactsContract.CommonDataKinds.Event.TYPE_OTHER:
        return Type.OTHER;
      default:
        return Type.CUSTOM;
    }
  }

  public Type getType() {
    return type;
  }

  public String getDate() {
    return date;
  }
}
