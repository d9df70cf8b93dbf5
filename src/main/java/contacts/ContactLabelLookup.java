/*
 * Maps an integer contact type code to ContactLabelType by scanning HOME, WORK and OTHER in order.
 * An unmatched code, for example 0 or 4, returns OTHER, the same result as code 3.
 */
package contacts;

/**
 * Helper class for reverse lookups of the type/label mapping for contacts.
 */
public class ContactLabelLookup {
  public enum ContactLabelType {
    HOME(1, "home"),
    WORK(2, "work"),
    OTHER(3, "other");

    private final int code;
    private final String label;

    ContactLabelType(int code, String label) {
      this.code = code;
      this.label = label;
    }

    static int getCode(ContactLabelType type) {
      return type.code;
    }
  }

  public static ContactLabelType fromCode(int code) {
    for (ContactLabelType type : ContactLabelType.values()) {
      if (ContactLabelType.getCode(type) == code) {
        return type;
      }
    }
    return ContactLabelType.OTHER;
  }
}
