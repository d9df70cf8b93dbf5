/*
 * Maps website type codes to WebsiteLabelType by a linear scan. The codes run 1, 4, 5 and 7 with
 * gaps. An unlisted code such as 2, 3 or 6 returns OTHER, the same result as code 7.
 */
package contacts;

/**
 * Helper class for reverse lookups of the type/label mapping for websites.
 */
public class WebsiteLabelLookup {

    public enum WebsiteLabelType {
        HOME_PAGE(1, "home page"),
        HOME(4, "home"),
        WORK(5, "work"),
        OTHER(7, "other");

        private final int code;
        private final String label;

        WebsiteLabelType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        static int getCode(WebsiteLabelType type) {
            return type.code;
        }
    }

    public static WebsiteLabelType fromCode(int code) {
        for (WebsiteLabelType type : WebsiteLabelType.values()) {
            if (WebsiteLabelType.getCode(type) == code) {
                return type;
            }
        }
        return WebsiteLabelType.OTHER;
    }
}
