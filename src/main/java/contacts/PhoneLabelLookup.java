/*
 * Maps phone type codes to PhoneLabelType by a linear scan. The codes are not contiguous: 0 to 7,
 * then 12 and 13. A lookup of 8 through 11, or of any other unlisted code, falls back to UNKNOWN,
 * the same constant that code 0 returns.
 */
package contacts;

/**
 * Helper class for reverse lookups of the type/label mapping for phones.
 */
public class PhoneLabelLookup {
  public enum PhoneLabelType {
    UNKNOWN(0, "unknown"),
    HOME(1, "home"),
    MOBILE(2, "mobile"),
    WORK(3, "work"),
    WORK_FAX(4, "work fax"),
    HOME_FAX(5, "home fax"),
    PAGER(6, "pager"),
    OTHER(7, "other"),
    MAIN(12, "main"),
    OTHER_FAX(13, "other fax");

    private final int code;
    private final String label;

    PhoneLabelType(int code, String label) {
      this.code = code;
      this.label = label;
    }

    static int getCode(PhoneLabelType type) {
      return type.code;
    }
  }

  public static PhoneLabelType fromCode(int code) {
    for (PhoneLabelType type : PhoneLabelType.values()) {
      if (PhoneLabelType.getCode(type) == code) {
        return type;
      }
    }
    return PhoneLabelType.UNKNOWN;
  }
}
