// A stand-in for the app's own server, for tests and the start on this machine. It serves the
// paths of the app's Retrofit interfaces on 127.0.0.1 and keeps what it is sent in memory, per
// account (the Authorization token) and per workspace (x-syncai-workspace-id). Point the app at
// it with the system property app.server (see app/di/providers2/ApiModule.kt).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stubserver.Store.Account;
import stubserver.Store.Scope;

import static stubserver.Store.array;
import static stubserver.Store.digits;
import static stubserver.Store.newId;
import static stubserver.Store.now;
import static stubserver.Store.str;

public final class StubServer {
    private static final Gson GSON = new Gson();
    private static final Set<String> CONTACT_ATTRS = Set.of("name", "phone", "email", "company", "job_title", "url", "address");

    private final Store store = new Store();
    private final int requestedPort;
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        this(0);
    }

    /** Listens on this port of 127.0.0.1, or on a free one when it is 0. */
    public StubServer(int port) {
        this.requestedPort = port;
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The address to give the app's app.server setting, e.g. http://127.0.0.1:40123 */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Records a purchase that a store has confirmed for the account of this Authorization value,
     * and marks its workspaces paid until the expiration (Unix seconds), on the server's plan for
     * the product's period (individual_annually for a yearly product, else individual_monthly).
     * Only a test calls this; the app's own calls leave an account unpaid.
     */
    public void grantPurchase(String authorization, String productId, long expirationDate) {
        synchronized (store) {
            Account account = account(authorization);
            JsonObject purchase = new JsonObject();
            purchase.addProperty("product_id", productId);
            purchase.addProperty("platform_type", "android");
            purchase.addProperty("error_code", 0);
            purchase.addProperty("purchase_date", now());
            purchase.addProperty("expiration_date", expirationDate);
            purchase.addProperty("order_id", newId());
            account.purchases.add(purchase);
            for (JsonObject workspace : new ArrayList<>(account.personal().of("workspace").values())) {
                JsonObject s = workspace.getAsJsonObject("subscription");
                s.addProperty("plan", productId.endsWith("yearly") ? "individual_annually" : "individual_monthly");
                s.addProperty("purchase_type", "android");
                s.addProperty("start_date", now());
                s.addProperty("expiration_date", expirationDate);
                s.addProperty("paid", true);
                s.addProperty("is_active", true);
                workspace.addProperty("updated_at", now());
                account.personal().put("workspace", str(workspace, "uuid"), workspace);
            }
        }
    }

    /** The backup files that the account of this Authorization value has sent, oldest first; only a test reads them. */
    public List<byte[]> backups(String authorization) {
        synchronized (store) {
            return new ArrayList<>(account(authorization).backups);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0).start();
        System.out.println("Stand-in server at " + server.baseUrl() + " (run the app with -Dapp.server=" + server.baseUrl() + ")");
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing

    /** A refusal with its HTTP status. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private record Reply(int status, String type, byte[] body) {}

    private static Reply json(Object value) {
        String text = value instanceof JsonElement e ? e.toString() : GSON.toJson(value);
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply none() {
        return new Reply(204, null, new byte[0]);
    }

    private final class Req {
        final HttpExchange exchange;
        final String method;
        final String[] seg;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final List<String> params = new ArrayList<>();
        Account account;

        Req(HttpExchange exchange, String path) throws IOException {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod().toUpperCase();
            this.seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty())
                    .map(s -> URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8)).toArray(String[]::new);
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = exchange.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String workspaceId() {
            String id = header("x-syncai-workspace-id");
            return id == null || id.isBlank() ? null : id;
        }

        Scope scope() {
            return account.scope(workspaceId());
        }

        /** True when the method matches and the path matches the pattern, where {} takes any segment. */
        boolean is(String method, String pattern) {
            String[] p = pattern.split("/");
            if (!this.method.equals(method) || p.length != seg.length) return false;
            List<String> found = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("{}")) found.add(seg[i]);
                else if (!p[i].equals(seg[i])) return false;
            }
            params.clear();
            params.addAll(found);
            return true;
        }

        JsonElement json() {
            if (body.length == 0) throw new Fail(400, "a JSON body is required");
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, "a JSON object is required");
            return e.getAsJsonObject();
        }

        JsonArray list() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw new Fail(400, "a JSON array is required");
            return e.getAsJsonArray();
        }

        Map<String, Forms.Part> parts() {
            return Forms.multipart(header("Content-Type"), body);
        }

        int intQuery(String name, int fallback) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return fallback;
            }
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/api/v1/") || path.startsWith("/api/v2/")) path = path.substring(7);
            Req req = new Req(exchange, path);
            synchronized (store) {
                reply = route(req);
            }
        } catch (Fail f) {
            reply = error(f.status, f.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | ClassCastException e) {
            reply = error(400, "malformed body: " + e.getMessage());
        } catch (RuntimeException e) {
            reply = error(500, String.valueOf(e));
        }
        if (reply.type() != null) exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return new Reply(status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String bearer(String authorization) {
        String t = authorization.trim();
        return t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t;
    }

    /** The account of an Authorization value; a token first seen here gets a new account. */
    private Account account(String authorization) {
        if (authorization == null || authorization.isBlank()) throw new Fail(401, "no Authorization header");
        String token = bearer(authorization);
        if (store.revoked.contains(token)) throw new Fail(401, "this session has ended");
        Account account = store.tokens.get(token);
        if (account == null) store.tokens.put(token, account = store.newAccount(null));
        return account;
    }

    // ---- routes

    private Reply route(Req r) {
        if (r.seg.length == 0) throw new Fail(404, "no such endpoint");
        if (r.is("POST", "upload")) return receiveUpload(r);
        if (r.is("GET", "files/{}")) return sendUpload(r.params.get(0));
        if (r.is("POST", "vendor/connect/{}")) return connect(r.object());
        if (r.is("GET", "debug/unauthorized")) throw new Fail(401, "unauthorized");
        if (r.is("POST", "debug/delete_account")) {
            Account gone = store.byEmail.get(String.valueOf(str(r.object(), "email")).toLowerCase());
            if (gone == null) throw new Fail(404, "no account with that email");
            store.deleteAccount(gone);
            return none();
        }
        r.account = account(r.header("Authorization"));
        Reply reply = accountRoutes(r);
        if (reply == null) reply = contactRoutes(r);
        if (reply == null) reply = boardRoutes(r);
        if (reply == null) reply = cardRoutes(r);
        if (reply == null) throw new Fail(404, "no such endpoint: " + r.method + " /" + String.join("/", r.seg));
        return reply;
    }

    private Reply accountRoutes(Req r) {
        Account a = r.account;
        if (r.is("PATCH", "account")) {
            a.fullName = str(r.object(), "full_name");
            a.updatedAt = now();
            a.personal().put("account", a.id, a.profile());
            return none();
        }
        if (r.is("DELETE", "account")) {
            store.deleteAccount(a);
            return none();
        }
        if (r.is("PUT", "account/logout")) {
            String token = bearer(r.header("Authorization"));
            store.tokens.remove(token);
            store.revoked.add(token);
            return none();
        }
        if (r.is("PUT", "account/push_token")) {
            a.pushTokens.add(r.object());
            return none();
        }
        if (r.is("GET", "account/settings")) return json(a.settings);
        if (r.is("PUT", "account/settings")) {
            r.object().entrySet().forEach(e -> { if (!e.getValue().isJsonNull()) a.settings.add(e.getKey(), e.getValue()); });
            return json(a.settings);
        }
        if (r.is("GET", "workspaces")) return json(new ArrayList<>(a.personal().of("workspace").values()));
        if (r.is("PATCH", "workspaces")) return updateWorkspace(a, r.object());
        if (r.is("GET", "billing/purchases/{}")) return purchases(a, r.params.get(0));
        if (r.is("POST", "billing/purchases")) {
            r.object(); // the store has not confirmed what the app reports, so nothing is added
            return purchases(a, "android");
        }
        if (r.is("GET", "stream/updates")) return stream(r);
        if (r.is("GET", "calls/length")) return json(length(a.personal().of("call").size()));
        if (r.is("DELETE", "calls")) {
            for (String uuid : new ArrayList<>(a.personal().of("call").keySet())) a.personal().remove("call", uuid);
            return none();
        }
        if (r.is("PUT", "calls/sync")) return syncCalls(a, r.object());
        if (r.is("POST", "callers")) {
            Map<String, JsonObject> callers = new LinkedHashMap<>();
            for (JsonElement phone : array(r.object(), "phones")) {
                JsonObject contact = a.contactByPhone(phone.getAsString());
                if (contact != null) callers.put(phone.getAsString(), callerInfo(contact, phone.getAsString()));
            }
            return json(callers);
        }
        if (r.is("GET", "callers/{}")) {
            JsonObject contact = a.contactByPhone(r.params.get(0));
            if (contact == null) throw new Fail(404, "no caller with that number");
            return json(callerInfo(contact, r.params.get(0)));
        }
        if (r.is("POST", "assistant/calls/callback")) {
            JsonObject request = r.object();
            String token = newId().replace("-", "").substring(0, 12);
            request.addProperty("callback_token", token);
            request.addProperty("created_at", now());
            a.callbacks.add(request);
            JsonObject reply = new JsonObject();
            reply.addProperty("callback_token", token);
            reply.addProperty("ttl", 7 * 24 * 3600);
            return json(reply);
        }
        if (r.is("POST", "backup/device")) {
            Forms.Part file = r.parts().values().stream().filter(p -> p.fileName() != null).findFirst()
                    .orElseThrow(() -> new Fail(400, "no file part"));
            a.backups.add(file.data());
            return none();
        }
        if (r.is("POST", "enrich/full")) return enrich(a, r.object());
        if (r.is("GET", "personal-notes")) return json(new ArrayList<>(a.personalNotes.values()));
        if (r.is("POST", "personal-notes")) {
            JsonArray results = new JsonArray();
            for (JsonElement e : r.list()) {
                JsonObject note = e.getAsJsonObject();
                String uuid = str(note, "uuid");
                if (uuid == null) {
                    results.add(result(null, 400, "uuid is missing", null));
                    continue;
                }
                stamp(note);
                a.personalNotes.put(uuid, note);
                results.add(result(uuid, 200, null, note));
            }
            return json(results);
        }
        if (r.is("DELETE", "personal-notes/{}")) {
            if (a.personalNotes.remove(r.params.get(0)) == null) throw new Fail(404, "no such note");
            return none();
        }
        return null;
    }

    private Reply contactRoutes(Req r) {
        Account a = r.account;
        if (r.is("POST", "contacts")) {
            String workspaceId = r.workspaceId();
            return json(upsertAll(r.scope(), "contact", r.list(), contact -> {
                if (str(contact, "id") == null) contact.addProperty("id", str(contact, "uuid"));
                contact.addProperty("account_id", a.id);
                contact.addProperty("workspace_id", workspaceId);
                return null;
            }));
        }
        if (r.is("DELETE", "contacts/{}")) {
            Scope scope = r.scope();
            String id = r.params.get(0);
            for (JsonObject contact : new ArrayList<>(scope.of("contact").values())) {
                if (id.equals(str(contact, "uuid")) || id.equals(str(contact, "id"))) scope.remove("contact", str(contact, "uuid"));
            }
            return none();
        }
        if (r.is("DELETE", "contacts")) {
            for (Scope scope : a.scopes.values()) {
                for (String uuid : new ArrayList<>(scope.of("contact").keySet())) scope.remove("contact", uuid);
            }
            return none();
        }
        if (r.is("GET", "contacts/export")) return exportContacts(r.scope());
        if (r.is("POST", "contacts/import")) return uploadImport(r);
        if (r.is("POST", "contacts/import-confirm")) return confirmImport(r, r.object());
        if (r.is("POST", "notes")) return json(upsertAll(r.scope(), "note", r.list(), null));
        if (r.is("DELETE", "notes/{}")) {
            for (Scope scope : a.scopes.values()) scope.remove("note", r.params.get(0));
            return none();
        }
        if (r.is("PATCH", "tasks") || r.is("POST", "tasks")) return json(upsertAll(r.scope(), "task", r.list(), null));
        if (r.is("DELETE", "tasks")) return removeAll(r.scope(), "task", r.list());
        if (r.is("POST", "custom-fields/values")) return json(upsertAll(r.scope(), "custom_field_value", r.list(), null));
        if (r.is("DELETE", "custom-fields/values")) return removeAll(r.scope(), "custom_field_value", r.list());
        if (r.is("PATCH", "notifications")) {
            Scope scope = r.scope();
            for (JsonElement e : r.list()) {
                JsonObject status = e.getAsJsonObject();
                JsonObject notification = scope.of("notification").get(str(status, "uuid"));
                if (notification == null) continue;
                notification.add("is_read", status.get("is_read"));
                notification.addProperty("updated_at", now());
                scope.put("notification", str(status, "uuid"), notification);
            }
            return none();
        }
        if (r.is("DELETE", "notifications")) {
            Scope scope = r.scope();
            if ("true".equals(r.query.get("clear_all"))) {
                for (String uuid : new ArrayList<>(scope.of("notification").keySet())) scope.remove("notification", uuid);
                return none();
            }
            return removeAll(scope, "notification", r.list());
        }
        return null;
    }

    // ---- shared entity handling

    private interface Prepare {
        /** Fills in what the server adds; returns a refusal message, or null to store the item. */
        String apply(JsonObject item);
    }

    private static JsonObject result(String uuid, int status, String message, JsonObject item) {
        JsonObject o = new JsonObject();
        o.addProperty("item_uuid", uuid);
        o.addProperty("status", status);
        o.addProperty("message", message);
        o.add("result", item == null ? JsonNull.INSTANCE : item.deepCopy());
        return o;
    }

    private static void stamp(JsonObject item) {
        long now = now();
        if (!item.has("created_at") || item.get("created_at").isJsonNull()) item.addProperty("created_at", now);
        if (!item.has("updated_at") || item.get("updated_at").isJsonNull()) item.addProperty("updated_at", now);
    }

    /** Stores each item of a list under its uuid and answers one result per item. */
    private static JsonArray upsertAll(Scope scope, String kind, JsonArray items, Prepare prepare) {
        JsonArray results = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String uuid = str(item, "uuid");
            String refusal = uuid == null ? "uuid is missing" : prepare == null ? null : prepare.apply(item);
            if (refusal != null) {
                results.add(result(uuid, 400, refusal, null));
                continue;
            }
            results.add(result(uuid, 200, null, scope.put(kind, uuid, item)));
        }
        return results;
    }

    private static Reply removeAll(Scope scope, String kind, JsonArray uuids) {
        for (JsonElement uuid : uuids) scope.remove(kind, uuid.getAsString());
        return none();
    }

    private static JsonObject length(int length) {
        JsonObject o = new JsonObject();
        o.addProperty("length", length);
        return o;
    }

    // ---- account, workspaces, purchases

    private Reply connect(JsonObject credentials) {
        String email = str(credentials, "email");
        if (email == null || email.isBlank() || str(credentials, "code") == null) throw new Fail(400, "code and email are required");
        Account account = store.byEmail.get(email.toLowerCase());
        boolean signUp = account == null;
        if (signUp) account = store.newAccount(email);
        String token = newId();
        store.tokens.put(token, account);
        JsonObject login = new JsonObject();
        login.addProperty("id_token", newId());
        login.addProperty("access_token", token);
        login.addProperty("refresh_token", newId());
        login.addProperty("token_type", "Bearer");
        login.add("profile", account.profile());
        login.addProperty("connection_state", signUp ? "signup" : "login");
        return json(login);
    }

    private Reply updateWorkspace(Account a, JsonObject changes) {
        JsonObject workspace = a.personal().of("workspace").get(str(changes, "uuid"));
        if (workspace == null) throw new Fail(404, "no such workspace");
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            if (!Set.of("uuid", "subscription", "created_at", "updated_at", "is_personal").contains(e.getKey())) {
                workspace.add(e.getKey(), e.getValue());
            }
        }
        workspace.addProperty("updated_at", now());
        a.personal().put("workspace", str(workspace, "uuid"), workspace);
        return none();
    }

    private static Reply purchases(Account a, String platform) {
        JsonArray list = new JsonArray();
        for (JsonObject p : a.purchases) if (platform.equals(str(p, "platform_type"))) list.add(p.deepCopy());
        JsonObject o = new JsonObject();
        o.add("purchases", list);
        return json(o);
    }

    // ---- stream

    private Reply stream(Req r) {
        Scope scope = r.scope();
        noticeDueTasks(scope);
        int from = Math.min(Math.max(0, r.intQuery("update_token", 0)), scope.log.size());
        int length = r.intQuery("length", 100);
        int to = length <= 0 ? scope.log.size() : Math.min(scope.log.size(), from + length);
        JsonArray items = new JsonArray();
        // An item that refers to a contact of this batch (a note, a tag link, a task) ends the batch:
        // it comes in the next one, after the app has stored the contact.
        Set<String> contacts = new HashSet<>();
        for (JsonObject entry : scope.log.subList(from, to)) {
            String item = entry.get("item").toString();
            if (contacts.stream().anyMatch(uuid -> item.contains("\"" + uuid + "\""))) break;
            if ("contact".equals(str(entry, "item_type"))) contacts.add(str(entry, "item_uuid"));
            items.add(entry.deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("update_token", String.valueOf(from + items.size()));
        return json(o);
    }

    /** Adds a task_due_date notification for each open task whose due date has come. */
    private static void noticeDueTasks(Scope scope) {
        for (JsonObject task : new ArrayList<>(scope.of("task").values())) {
            String uuid = str(task, "uuid");
            String due = str(task, "due_date");
            String status = String.valueOf(str(task, "status")).toLowerCase();
            if (due == null || !due.matches("\\d+") || Long.parseLong(due) > now() || status.equals("completed") || scope.notifiedTasks.contains(uuid)) continue;
            scope.notifiedTasks.add(uuid);
            JsonObject data = new JsonObject();
            JsonArray params = new JsonArray();
            params.add(String.valueOf(str(task, "title")));
            data.add("ordered_params", params);
            data.addProperty("item_type", "task");
            data.addProperty("item_uuid", uuid);
            data.addProperty("workspace_id", scope.workspaceId);
            JsonObject notification = new JsonObject();
            String id = newId();
            notification.addProperty("uuid", id);
            notification.addProperty("type", "task_due_date");
            notification.addProperty("is_read", false);
            notification.add("data", data);
            scope.put("notification", id, notification);
        }
    }

    // ---- calls and callers

    private Reply syncCalls(Account a, JsonObject body) {
        Scope personal = a.personal();
        boolean hadFeed = !personal.of("call").isEmpty();
        JsonArray feed = new JsonArray();
        Map<String, JsonObject> callers = new LinkedHashMap<>();
        Map<String, JsonObject> contacts = new LinkedHashMap<>();
        for (JsonElement e : array(body, "feed")) {
            JsonObject call = e.getAsJsonObject().deepCopy();
            String uuid = str(call, "uuid");
            if (uuid == null) throw new Fail(400, "a call has no uuid");
            JsonObject stored = personal.of("call").get(uuid);
            call.addProperty("id", uuid);
            call.add("date", call.get("call_date"));
            call.addProperty("deleted", false);
            if (stored != null) call.add("created_at", stored.get("created_at"));
            call.addProperty("updated_at", now());
            String phone = str(call, "normalized_phone") != null ? str(call, "normalized_phone") : str(call, "phone_number");
            JsonObject contact = a.contactByPhone(phone);
            if (contact != null) {
                JsonObject caller = callerInfo(contact, phone);
                call.addProperty("name", str(contact, "name"));
                call.addProperty("job_title", str(contact, "job_title"));
                call.addProperty("thumbnail", str(contact, "thumbnail"));
                call.add("caller_info", caller);
                callers.put(phone, caller);
                contacts.put(str(contact, "uuid"), contact.deepCopy());
            }
            feed.add(personal.put("call", uuid, call).deepCopy());
        }
        if (feed.size() > 0 && !hadFeed) personal.put("account", a.id, a.profile());
        JsonObject o = new JsonObject();
        o.add("feed", feed);
        o.add("callers", GSON.toJsonTree(callers));
        o.add("contacts", GSON.toJsonTree(contacts.values()));
        return json(o);
    }

    private static JsonObject callerInfo(JsonObject contact, String phone) {
        JsonObject caller = new JsonObject();
        caller.addProperty("id", str(contact, "uuid"));
        caller.addProperty("phone", phone);
        for (String key : List.of("name", "job_title", "company", "thumbnail")) caller.addProperty(key, str(contact, key));
        caller.addProperty("big_spammer", "true".equals(str(contact, "is_spammer")));
        return caller;
    }

    private Reply enrich(Account a, JsonObject request) {
        JsonObject contact = request.has("phone") ? a.contactByPhone(str(request, "phone")) : null;
        String email = str(request, "email");
        // a person or company id of the enrichment is, here, the uuid of the contact it was found as
        String uuid = str(request, "person_uuid1") != null ? str(request, "person_uuid1") : str(request, "company_uuid1");
        for (JsonObject c : a.allContacts()) {
            if (contact == null && uuid != null && uuid.equals(str(c, "uuid"))) contact = c;
            for (JsonElement e : array(c, "emails")) {
                if (contact == null && email != null && email.equalsIgnoreCase(str(e.getAsJsonObject(), "email"))) contact = c;
            }
            String site = str(request, "company_url") != null ? str(request, "company_url") : str(request, "url");
            for (JsonElement u : array(c, "urls")) {
                if (contact == null && site != null && site.equalsIgnoreCase(str(u.getAsJsonObject(), "url"))) contact = c;
            }
        }
        JsonObject o = new JsonObject();
        if (contact == null) {
            o.add("data", JsonNull.INSTANCE); // nothing is known about this person or company
            return json(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("name", request.has("company_url") || request.has("url") || request.has("company_uuid1") ? str(contact, "company") : str(contact, "name"));
        JsonArray emails = new JsonArray();
        for (JsonElement e : array(contact, "emails")) emails.add(str(e.getAsJsonObject(), "email"));
        data.add("emails", emails);
        JsonArray websites = new JsonArray();
        for (JsonElement u : array(contact, "urls")) {
            JsonObject website = new JsonObject();
            website.addProperty("url", str(u.getAsJsonObject(), "url"));
            websites.add(website);
        }
        data.add("websites", websites);
        o.addProperty("expiry_time", now() + 30L * 24 * 3600);
        o.add("data", data);
        return json(o);
    }

    // ---- CSV import and export

    private Reply exportContacts(Scope scope) {
        StringBuilder csv = new StringBuilder(Forms.csvLine(List.of("Name", "Phone", "Email", "Company", "Job title", "Website", "Address")));
        for (JsonObject c : scope.of("contact").values()) {
            csv.append(Forms.csvLine(List.of(String.valueOf(str(c, "name") == null ? "" : str(c, "name")),
                    joined(c, "phones", "phone"), joined(c, "emails", "email"),
                    str(c, "company") == null ? "" : str(c, "company"), str(c, "job_title") == null ? "" : str(c, "job_title"),
                    joined(c, "urls", "url"), joined(c, "addresses", "full_address"))));
        }
        return new Reply(200, "text/csv; charset=utf-8", csv.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String joined(JsonObject contact, String list, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : array(contact, list)) if (str(e.getAsJsonObject(), key) != null) values.add(str(e.getAsJsonObject(), key));
        return String.join("; ", values);
    }

    private Reply uploadImport(Req r) {
        Forms.Part file = r.parts().get("file");
        if (file == null) throw new Fail(400, "no file part");
        List<List<String>> rows = Forms.csv(file.text());
        if (rows.isEmpty()) throw new Fail(400, "the file holds no rows");
        String fileId = newId();
        r.account.imports.put(fileId, new Store.Import(r.workspaceId(), rows));
        List<String> heading = rows.get(0);
        JsonArray columns = new JsonArray();
        for (int i = 0; i < heading.size(); i++) {
            JsonObject column = new JsonObject();
            column.addProperty("index", i);
            column.addProperty("name", heading.get(i).isEmpty() ? "Column " + (i + 1) : heading.get(i));
            column.addProperty("example_value", rows.size() > 1 && rows.get(1).size() > i ? rows.get(1).get(i) : "");
            column.addProperty("contact_attr", Forms.contactAttr(heading.get(i)));
            columns.add(column);
        }
        JsonObject o = new JsonObject();
        o.addProperty("file_id", fileId);
        o.add("columns", columns);
        return json(o);
    }

    /** Makes a contact of each row, from the columns that the app mapped to contact attributes. */
    private Reply confirmImport(Req r, JsonObject confirm) {
        Store.Import upload = r.account.imports.remove(String.valueOf(str(confirm, "file_id")));
        if (upload == null) throw new Fail(404, "no such file");
        Map<Integer, String> attrs = new HashMap<>();
        for (JsonElement e : array(confirm, "columns")) {
            JsonObject column = e.getAsJsonObject();
            String attr = str(column, "contact_attr");
            attr = attr == null || CONTACT_ATTRS.contains(attr) ? attr : Forms.contactAttr(attr);
            if (attr != null) attrs.put(column.get("index").getAsInt(), attr);
        }
        Scope scope = r.account.scope(upload.workspaceId());
        JsonObject tag = tagColumn(scope, str(confirm, "tag_name"));
        JsonObject column = str(confirm, "board_column_id") == null ? null : scope.of("tag").get(str(confirm, "board_column_id"));
        int imported = 0;
        int skipped = 0;
        for (List<String> row : upload.rows().subList(1, upload.rows().size())) {
            JsonObject contact = contactFromRow(row, attrs, r.account, upload.workspaceId());
            if (contact == null) {
                skipped++;
                continue;
            }
            scope.put("contact", str(contact, "uuid"), contact);
            for (JsonObject t : Arrays.asList(tag, column)) if (t != null) link(scope, str(t, "uuid"), str(contact, "uuid"));
            imported++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("file_id", str(confirm, "file_id"));
        o.addProperty("imported", imported);
        o.addProperty("skipped", skipped);
        o.addProperty("tag_uuid", tag == null ? null : str(tag, "uuid"));
        return json(o);
    }

    private static JsonObject contactFromRow(List<String> row, Map<Integer, String> attrs, Account account, String workspaceId) {
        Map<String, List<String>> values = new HashMap<>();
        attrs.forEach((index, attr) -> {
            if (index < row.size() && !row.get(index).isBlank()) values.computeIfAbsent(attr, k -> new ArrayList<>()).add(row.get(index));
        });
        if (!values.containsKey("name") && !values.containsKey("phone") && !values.containsKey("email")) return null;
        JsonObject c = new JsonObject();
        String uuid = newId();
        c.addProperty("id", uuid);
        c.addProperty("uuid", uuid);
        c.addProperty("account_id", account.id);
        c.addProperty("workspace_id", workspaceId);
        c.addProperty("name", values.containsKey("name") ? String.join(" ", values.get("name")) : null);
        c.addProperty("company", values.containsKey("company") ? values.get("company").get(0) : null);
        c.addProperty("job_title", values.containsKey("job_title") ? values.get("job_title").get(0) : null);
        for (String flag : List.of("is_spammer", "is_personal", "not_show", "is_archived")) c.addProperty(flag, false);
        JsonArray phones = new JsonArray();
        for (String p : values.getOrDefault("phone", List.of())) {
            JsonObject phone = new JsonObject();
            phone.addProperty("type", "mobile");
            phone.addProperty("phone", p);
            phone.addProperty("normalized_phone", (p.trim().startsWith("+") ? "+" : "") + digits(p));
            phones.add(phone);
        }
        c.add("phones", phones);
        c.add("emails", typedList(values.get("email"), "email", "email"));
        c.add("urls", typedList(values.get("url"), "url", "website"));
        c.add("addresses", typedList(values.get("address"), "full_address", "work"));
        return c;
    }

    private static JsonArray typedList(List<String> values, String key, String type) {
        JsonArray list = new JsonArray();
        for (String v : values == null ? List.<String>of() : values) {
            JsonObject o = new JsonObject();
            o.addProperty("type", type);
            o.addProperty(key, v);
            list.add(o);
        }
        return list;
    }

    // ---- tag board

    private Reply boardRoutes(Req r) {
        if (!r.seg[0].equals("tag-board")) return null;
        Scope scope = r.scope();
        if (r.is("POST", "tag-board") || r.is("PATCH", "tag-board")) {
            return json(upsertAll(scope, "tag", r.list(), column -> {
                column.add("items", new JsonArray()); // a board column's items come apart, as tag_link
                column.remove("next_uuid");
                if (!scope.columnOrder.contains(str(column, "uuid"))) scope.columnOrder.add(str(column, "uuid"));
                return null;
            }));
        }
        if (r.is("DELETE", "tag-board")) {
            for (JsonElement e : r.list()) {
                String uuid = e.getAsString();
                scope.remove("tag", uuid);
                scope.columnOrder.remove(uuid);
                for (String item : scope.itemOrder.getOrDefault(uuid, List.of())) scope.remove("tag_link", item);
                scope.itemOrder.remove(uuid);
            }
            return none();
        }
        if (r.is("POST", "tag-board/order")) {
            JsonObject order = r.object();
            scope.columnOrder.clear();
            scope.columnOrder.addAll(ordered(array(order, "order"), scope.of("tag").keySet()));
            scope.boardUpdatedAt = order.has("updated_at") ? order.get("updated_at").getAsLong() : now();
            JsonObject record = new JsonObject();
            record.add("order", GSON.toJsonTree(scope.columnOrder));
            record.addProperty("updated_at", scope.boardUpdatedAt);
            scope.record("updated", "tag_board_order", "tag_board_order", record);
            return json(board(scope));
        }
        if (r.is("POST", "tag-board/items") || r.is("PATCH", "tag-board/items")) {
            return json(upsertAll(scope, "tag_link", r.list(), item -> {
                String column = str(item, "tag_uuid");
                if (column == null || !scope.of("tag").containsKey(column)) return "no such board column";
                item.remove("next_uuid");
                String uuid = str(item, "uuid");
                scope.itemOrder.values().forEach(list -> list.remove(uuid));
                scope.itemOrder.computeIfAbsent(column, k -> new ArrayList<>()).add(uuid);
                return null;
            }));
        }
        if (r.is("DELETE", "tag-board/items")) {
            for (JsonElement e : r.list()) {
                scope.remove("tag_link", e.getAsString());
                scope.itemOrder.values().forEach(list -> list.remove(e.getAsString()));
            }
            return none();
        }
        if (r.is("POST", "tag-board/{}/order")) {
            String column = r.params.get(0);
            if (!scope.of("tag").containsKey(column)) throw new Fail(404, "no such board column");
            List<String> items = scope.itemOrder.computeIfAbsent(column, k -> new ArrayList<>());
            List<String> order = ordered(array(r.object(), "order"), items);
            items.clear();
            items.addAll(order);
            return json(column(scope, column));
        }
        return null;
    }

    /** The uuids of the given order that exist, then those it leaves out, in their old order. */
    private static List<String> ordered(JsonArray order, java.util.Collection<String> existing) {
        List<String> result = new ArrayList<>();
        for (JsonElement e : order) if (existing.contains(e.getAsString()) && !result.contains(e.getAsString())) result.add(e.getAsString());
        for (String uuid : existing) if (!result.contains(uuid)) result.add(uuid);
        return result;
    }

    private static JsonObject board(Scope scope) {
        JsonArray columns = new JsonArray();
        for (String uuid : scope.columnOrder) columns.add(column(scope, uuid));
        JsonObject board = new JsonObject();
        board.add("columns", columns);
        board.addProperty("updated_at", scope.boardUpdatedAt);
        return board;
    }

    private static JsonObject column(Scope scope, String uuid) {
        JsonObject column = scope.of("tag").get(uuid).deepCopy();
        int at = scope.columnOrder.indexOf(uuid);
        column.addProperty("next_uuid", at >= 0 && at + 1 < scope.columnOrder.size() ? scope.columnOrder.get(at + 1) : null);
        JsonArray items = new JsonArray();
        List<String> order = scope.itemOrder.getOrDefault(uuid, List.of());
        for (int i = 0; i < order.size(); i++) {
            JsonObject item = scope.of("tag_link").get(order.get(i)).deepCopy();
            item.addProperty("next_uuid", i + 1 < order.size() ? order.get(i + 1) : null);
            items.add(item);
        }
        column.add("items", items);
        return column;
    }

    /** The board column with this title, made when there is none; null for no title. */
    private static JsonObject tagColumn(Scope scope, String title) {
        if (title == null || title.isBlank()) return null;
        for (JsonObject column : scope.of("tag").values()) if (title.equals(str(column, "title"))) return column;
        JsonObject column = new JsonObject();
        String uuid = newId();
        column.addProperty("uuid", uuid);
        column.addProperty("title", title);
        column.addProperty("color", "#9E9E9E");
        column.add("items", new JsonArray());
        scope.columnOrder.add(uuid);
        return scope.put("tag", uuid, column);
    }

    private static void link(Scope scope, String column, String contactUuid) {
        JsonObject item = new JsonObject();
        String uuid = newId();
        item.addProperty("uuid", uuid);
        item.addProperty("item_type", "contact");
        item.addProperty("item_uuid", contactUuid);
        item.addProperty("tag_uuid", column);
        scope.itemOrder.computeIfAbsent(column, k -> new ArrayList<>()).add(uuid);
        scope.put("tag_link", uuid, item);
    }

    // ---- business card, its messages and images

    private Reply cardRoutes(Req r) {
        if (!r.seg[0].equals("business-card")) return null;
        Scope scope = r.scope();
        if (r.is("GET", "business-card")) {
            if (scope.businessCard == null) throw new Fail(404, "no business card");
            return json(scope.businessCard);
        }
        if (r.is("DELETE", "business-card")) {
            if (scope.businessCard == null) throw new Fail(404, "no business card");
            scope.businessCard = null;
            return none();
        }
        if (r.is("POST", "business-card") || r.is("PUT", "business-card")) {
            if (r.method.equals("PUT") && scope.businessCard == null) throw new Fail(404, "no business card");
            return json(saveCard(scope, r.object()));
        }
        if (r.is("POST", "business-card/slug-availability")) {
            JsonObject o = new JsonObject();
            o.addProperty("available", slugFree(str(r.object(), "slug"), scope));
            return json(o);
        }
        if (r.is("POST", "business-card/images/upload-url")) return uploadUrl(r, str(r.object(), "mime_type"));
        if (r.is("POST", "business-card/images/{}/upload-confirm")) {
            Store.Upload upload = store.uploads.get(r.params.get(0));
            if (upload == null || upload.account != r.account || upload.data == null) throw new Fail(404, "no such upload");
            return none();
        }
        if (r.is("GET", "business-card/messages")) {
            List<JsonObject> messages = new ArrayList<>(scope.of("card_message").values());
            messages.sort(Comparator.comparingLong((JsonObject m) -> m.has("received_at") ? m.get("received_at").getAsLong() : 0).reversed());
            int start = Math.min(Math.max(0, r.intQuery("start", 0)), messages.size());
            int length = r.intQuery("length", messages.size());
            return json(messages.subList(start, Math.min(messages.size(), start + Math.max(0, length))));
        }
        if (r.is("GET", "business-card/messages/length")) return json(length(scope.of("card_message").size()));
        if (r.is("POST", "business-card/messages")) {
            JsonObject message = r.object();
            if (str(message, "id") == null) message.addProperty("id", newId());
            if (!message.has("received_at")) message.addProperty("received_at", now());
            return json(scope.put("card_message", str(message, "id"), message));
        }
        if (r.is("DELETE", "business-card/messages")) {
            scope.of("card_message").clear();
            return none();
        }
        if (r.is("DELETE", "business-card/messages/{}")) {
            if (scope.remove("card_message", r.params.get(0)) == null) throw new Fail(404, "no such message");
            return none();
        }
        return null;
    }

    private boolean slugFree(String slug, Scope own) {
        if (slug == null || slug.isBlank()) return false;
        for (Account account : store.accounts()) {
            for (Scope scope : account.scopes.values()) {
                if (scope != own && scope.businessCard != null && slug.equalsIgnoreCase(str(scope.businessCard, "slug"))) return false;
            }
        }
        return true;
    }

    private JsonObject saveCard(Scope scope, JsonObject sent) {
        String slug = str(sent, "slug");
        if (!slugFree(slug, scope)) throw new Fail(400, "the slug is taken");
        JsonObject old = scope.businessCard;
        JsonObject card = sent.deepCopy();
        card.addProperty("uuid", old == null ? newId() : str(old, "uuid"));
        card.addProperty("token", old == null ? newId().replace("-", "") : str(old, "token"));
        card.addProperty("created_at", old == null ? now() : old.get("created_at").getAsLong());
        card.addProperty("updated_at", now());
        JsonArray websites = array(sent, "websites");
        card.addProperty("website", websites.isEmpty() ? null : websites.get(0).getAsString());
        JsonArray profiles = new JsonArray();
        for (JsonElement e : array(sent, "social_profiles")) {
            JsonObject profile = new JsonObject();
            String url = e.isJsonObject() ? str(e.getAsJsonObject(), "url") : e.getAsString();
            String host = url.replaceFirst("^[a-z]+://", "").replaceFirst("^www\\.", "").replaceFirst("[./].*$", "");
            profile.addProperty("url", url);
            profile.addProperty("type", host.toLowerCase());
            profiles.add(profile);
        }
        card.add("social_profiles", profiles);
        scope.businessCard = card;
        return card;
    }

    private Reply uploadUrl(Req r, String mimeType) {
        if (mimeType == null || !mimeType.startsWith("image/")) throw new Fail(400, "an image mime_type is required");
        String key = newId() + "." + mimeType.substring(6).replace("jpeg", "jpg").replaceAll("[^a-z0-9]", "");
        store.uploads.put(key, new Store.Upload(r.account, mimeType));
        String expiration = Instant.now().plusSeconds(3600).toString();
        String postUrl = baseUrl() + "/upload";
        JsonObject policy = new JsonObject();
        policy.addProperty("expiration", expiration);
        JsonArray conditions = new JsonArray();
        JsonObject keyCondition = new JsonObject();
        keyCondition.addProperty("key", key);
        conditions.add(keyCondition);
        policy.add("conditions", conditions);
        JsonObject params = new JsonObject();
        params.addProperty("key", key);
        // In an Amazon S3 post the access key id goes here; this value is the account id, and
        // receiveUpload never reads it.
        params.addProperty("aws_key_id", r.account.id);
        params.addProperty("acl", "public-read");
        params.addProperty("success_action_status", "201");
        // The policy holds only an expiration and a condition on the key. receiveUpload never
        // reads the policy back, so neither is enforced here. Amazon S3 refuses a post whose
        // policy has expired or whose form fields break one of its conditions.
        params.addProperty("policy_base64", Base64.getEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
        params.addProperty("x-amz-algorithm", "AWS4-HMAC-SHA256");
        // In Amazon S3 the credential is the access key id followed by a date, region, service and
        // "aws4_request" scope. Here it is the bare account id, and nothing reads it back.
        params.addProperty("x-amz-credential", r.account.id);
        // Instant.toString gives the extended ISO-8601 form with dashes, colons and possibly
        // fractional seconds. Amazon S3 expects the compact basic form with no separators. Nothing
        // here parses the value.
        params.addProperty("x-amz-date", Instant.now().toString());
        // The signature is the hex Java hash code of the policy text. It is not the AWS Signature
        // Version 4 HMAC-SHA256 that Amazon S3 computes over the base64 policy with a derived
        // signing key, and no request here ever checks it.
        params.addProperty("x-amz-signature", Integer.toHexString(policy.toString().hashCode()));
        JsonObject post = new JsonObject();
        post.addProperty("endpoint_url", postUrl);
        post.add("params", params);
        post.add("policy", policy);
        JsonObject o = new JsonObject();
        o.addProperty("post_url", postUrl);
        o.add("post_params", post);
        o.addProperty("filename", key);
        o.addProperty("photo_url", baseUrl() + "/files/" + key);
        o.addProperty("photo_expiration", expiration);
        return json(o);
    }

    /** The form post of an image, to a key that an upload-url call handed out. */
    private Reply receiveUpload(Req r) {
        Map<String, Forms.Part> parts = r.parts();
        Forms.Part key = parts.get("key");
        Forms.Part file = parts.get("file");
        // Only the key part is looked up; the signature, credential, policy and acl fields of the
        // form are ignored. Amazon S3 answers 403 to a post whose signature does not match. Here
        // an unknown key gets 403, but any known key is accepted.
        Store.Upload upload = key == null ? null : store.uploads.get(key.text().trim());
        if (upload == null) throw new Fail(403, "unknown upload key");
        if (file == null) throw new Fail(400, "no file part");
        upload.data = file.data();
        // With success_action_status 201, Amazon S3 answers with an XML body naming the location,
        // bucket, key and ETag. This answers 201 with an empty text/plain body.
        return new Reply(201, "text/plain", new byte[0]);
    }

    private Reply sendUpload(String key) {
        Store.Upload upload = store.uploads.get(key);
        if (upload == null || upload.data == null) throw new Fail(404, "no such file");
        return new Reply(200, upload.mimeType, upload.data);
    }
}
