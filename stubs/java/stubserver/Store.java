// A stand-in for the app's own server, for tests and the start on this machine: what it stores,
// per account (found by the Authorization token) and per workspace, and the change stream that
// the app reads back through stream/updates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    /** The kinds that the app reads back through the stream, under the app's item_type keys. */
    static final Set<String> STREAMED = Set.of("workspace", "account", "call", "contact", "note", "task", "tag",
            "tag_link", "tag_board_order", "notification", "custom_field", "custom_field_value");

    final Map<String, Account> tokens = new HashMap<>();
    final Set<String> revoked = new HashSet<>();
    final Map<String, Account> byEmail = new HashMap<>();
    /** Uploaded images by key; a key is handed out by an upload-url call before its form post. */
    final Map<String, Upload> uploads = new HashMap<>();

    static final class Upload {
        final Account account;
        final String mimeType;
        byte[] data;

        Upload(Account account, String mimeType) {
            this.account = account;
            this.mimeType = mimeType;
        }
    }

    /** The server's clock: Unix seconds, as the app's wire timestamps are. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String newId() {
        return UUID.randomUUID().toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Digits of a phone number, so that "+1 (555) 010-20" and "155501020" match. */
    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    Account newAccount(String email) {
        Account account = new Account(email);
        if (email != null) byEmail.put(email.toLowerCase(), account);
        JsonObject workspace = new JsonObject();
        workspace.addProperty("uuid", newId());
        workspace.addProperty("name", "Personal");
        workspace.add("subscription", Account.freeSubscription());
        workspace.addProperty("member_access_all_contacts", true);
        workspace.addProperty("is_personal", true);
        workspace.addProperty("last_login_at", now());
        account.personal().put("workspace", str(workspace, "uuid"), workspace);
        account.personal().put("account", account.id, account.profile());
        return account;
    }

    void deleteAccount(Account account) {
        tokens.entrySet().removeIf(e -> {
            if (e.getValue() == account) revoked.add(e.getKey());
            return e.getValue() == account;
        });
        if (account.email != null) byEmail.remove(account.email.toLowerCase());
        uploads.values().removeIf(u -> u.account == account);
    }

    List<Account> accounts() {
        return new ArrayList<>(new HashSet<>(tokens.values()));
    }

    static final class Account {
        final String id = newId();
        final String email;
        String fullName;
        final long createdAt = now();
        long updatedAt = createdAt;
        final JsonObject settings = new JsonObject();
        /** Scopes by workspace id; "" holds what belongs to the account alone. */
        final Map<String, Scope> scopes = new LinkedHashMap<>();
        final LinkedHashMap<String, JsonObject> personalNotes = new LinkedHashMap<>();
        /** Purchases that a store has confirmed; only a test's own call adds one. */
        final List<JsonObject> purchases = new ArrayList<>();
        final Map<String, Import> imports = new HashMap<>();
        final List<JsonObject> pushTokens = new ArrayList<>();
        final List<JsonObject> callbacks = new ArrayList<>();
        final List<byte[]> backups = new ArrayList<>();

        Account(String email) {
            this.email = email;
        }

        Scope scope(String workspaceId) {
            return scopes.computeIfAbsent(workspaceId == null ? "" : workspaceId, k -> new Scope(workspaceId));
        }

        Scope personal() {
            return scope(null);
        }

        JsonObject profile() {
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("email", email);
            p.addProperty("full_name", fullName);
            p.addProperty("blocked", false);
            p.addProperty("created_at", createdAt);
            p.addProperty("updated_at", updatedAt);
            p.addProperty("has_feed", !personal().of("call").isEmpty());
            JsonArray platforms = new JsonArray();
            platforms.add("android");
            p.add("platforms", platforms);
            return p;
        }

        static JsonObject freeSubscription() {
            JsonObject s = new JsonObject();
            s.addProperty("plan", "free");
            s.addProperty("paid", false);
            s.addProperty("paid_members_count", 0);
            s.addProperty("billing_details_filled", false);
            s.add("credits", new JsonArray());
            s.addProperty("is_active", false);
            s.addProperty("is_canceled", false);
            return s;
        }

        /** Every contact of the account, in all its scopes. */
        List<JsonObject> allContacts() {
            List<JsonObject> all = new ArrayList<>();
            for (Scope s : scopes.values()) all.addAll(s.of("contact").values());
            return all;
        }

        /** The first contact with this phone number, or null. */
        JsonObject contactByPhone(String phone) {
            String wanted = digits(phone);
            if (wanted.isEmpty()) return null;
            for (JsonObject contact : allContacts()) {
                for (JsonElement p : array(contact, "phones")) {
                    JsonObject o = p.getAsJsonObject();
                    if (wanted.equals(digits(str(o, "normalized_phone"))) || wanted.equals(digits(str(o, "phone")))) return contact;
                }
            }
            return null;
        }
    }

    /** An uploaded CSV file waiting for the app to confirm its columns. */
    record Import(String workspaceId, List<List<String>> rows) {}

    static final class Scope {
        final String workspaceId;
        final Map<String, LinkedHashMap<String, JsonObject>> items = new HashMap<>();
        /** Every change, in order; an update token is a position in it. */
        final List<JsonObject> log = new ArrayList<>();
        JsonObject businessCard;
        final List<String> columnOrder = new ArrayList<>();
        final Map<String, List<String>> itemOrder = new HashMap<>();
        long boardUpdatedAt = now();
        final Set<String> notifiedTasks = new HashSet<>();

        Scope(String workspaceId) {
            this.workspaceId = workspaceId;
        }

        LinkedHashMap<String, JsonObject> of(String kind) {
            return items.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        }

        /** Stores an item under its key, stamping the times it lacks, and records the change. */
        JsonObject put(String kind, String key, JsonObject item) {
            long now = now();
            if (!item.has("created_at") || item.get("created_at").isJsonNull()) item.addProperty("created_at", now);
            if (!item.has("updated_at") || item.get("updated_at").isJsonNull()) item.addProperty("updated_at", now);
            of(kind).put(key, item);
            // The stream reports every stored item as updated, new or not: the app writes the
            // updated and deleted items of a batch and passes over any other status.
            record("updated", kind, key, item);
            return item;
        }

        JsonObject remove(String kind, String key) {
            JsonObject item = of(kind).remove(key);
            if (item != null) record("deleted", kind, key, item);
            return item;
        }

        void record(String status, String kind, String key, JsonObject item) {
            if (!STREAMED.contains(kind)) return;
            JsonObject entry = new JsonObject();
            entry.addProperty("status", status);
            entry.addProperty("item_type", kind);
            entry.addProperty("item_uuid", key);
            entry.add("item", item.deepCopy());
            log.add(entry);
        }
    }
}
