/*
 * Maps an integer address type code to AddressLabelType by scanning the three constants in order.
 * Any unmatched code, such as 0 or 9, falls back to OTHER, the same result as code 3, so a caller
 * cannot tell the two apart.
 */
package contacts;

/**
 * Helper class for reverse lookups of the type/label mapping for addresses.
 */
public class AddressLabelLookup {
  public enum AddressLabelType {
    HOME(1, "home"),
    WORK(2, "work"),
    OTHER(3, "other");

    private final int code;
    private final String label;

    AddressLabelType(int code, String label) {
      this.code = code;
      this.label = label;
    }

    static int getCode(AddressLabelType type) {
      return type.code;
    }
  }

  public static AddressLabelType fromCode(int code) {
    for (AddressLabelType type : AddressLabelType.values()) {
      if (AddressLabelType.getCode(type) == code) {
        return type;
      }
    }
    return AddressLabelType.OTHER;
  }
}
