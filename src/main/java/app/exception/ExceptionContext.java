/*
 * Formats a message followed by a numbered list of key/value context entries kept in insertion
 * order.
 */
package app.exception;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;

public class ExceptionContext implements ContextFormatter, Serializable {
    private final List<org.apache.commons.lang3.tuple.Pair<String, Object>> entries = new ArrayList<>();

    @Override
    public String formatMessage(String message) {
        StringBuilder builder = new StringBuilder(256);
        if (message != null) {
            builder.append(message);
        }
        // With no entries the result is just the message, or an empty string when the message is
        // null.
        if (!this.entries.isEmpty()) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("Exception Context:\n");
            int i = 0;
            for (org.apache.commons.lang3.tuple.Pair<String, Object> entry : this.entries) {
                builder.append("\t[");
                // Numbering starts at 1; for example message "fail" with entries id=5 and x=null
                // gives "fail", then "Exception Context:", then "\t[1:id=5]" and "\t[2:x=null]",
                // each on its own line, then a dashed line.
                i++;
                builder.append(i);
                builder.append(':');
                builder.append(entry.getKey());
                builder.append("=");
                Object value = entry.getValue();
                if (value == null) {
                    builder.append("null");
                } else {
                    String text;
                    try {
                        text = value.toString();
                    } catch (Exception e) {
                        text = "Exception thrown on toString(): " + ExceptionUtils.getStackTrace(e);
                    }
                    builder.append(text);
                }
                builder.append("]\n");
            }
            builder.append("---------------------------------");
        }
        return builder.toString();
    }
}
