// Stand-in for the vendor's cloud API (auth, devices, products, scenes, upload), which this machine cannot reach: one small in-memory HTTP server on 127.0.0.1.
// Connected to the MQTT broker stand-in, it also does the cloud's MQTT part: it sends the set commands of run scenes and
// automations, keeps each device's last reported online status, has the broker subscribe a user's app clients to a
// device linked to that user, and tells the app wifi_token_verify when a device shows the token it was provisioned with.
package com.gartara.jhome.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLContext;

/**
 * Answers every endpoint the app's XJApiManager calls (JOBS.md section C) and the avatar upload,
 * in the envelope {"status":0,"message":"ok","result":...}. Accounts arrive namespaced
 * ("13800000000[]XJ") and are kept without the "[]..." suffix. Passwords are not checked: the app's
 * scrambled RSA key makes it send "" for every password. Calls outside /authserver/auth/, the
 * category list and the upload need a token from login in the Authorization header, else HTTP 401.
 */
public class CloudServer {
    private static final Gson GSON = new Gson();
    private final Random random = new Random();
    private HttpServer server;
    private int nextId = 1;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();      // account -> user
    private final Map<String, String> tokens = new HashMap<>();               // token -> account
    private final Set<String> refused = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();                // account -> last code issued
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final Map<String, List<JsonObject>> devices = new HashMap<>();    // account -> devices
    private final Map<String, List<JsonObject>> scenes = new HashMap<>();     // account -> scenes and automations
    private final Map<String, JsonArray> sceneAttrs = new HashMap<>();        // productKey + "/" + type -> attributes
    private final Map<String, String> bleKeys = new HashMap<>();              // deviceId -> BleKey
    private final Map<String, String> bleSecrets = new HashMap<>();           // deviceId -> secret its BLE cipher is checked with
    private final Map<String, String> bleRandoms = new HashMap<>();           // deviceId -> last random handed out
    private final List<Integer> runScenes = new ArrayList<>();
    private final List<String> sentCommands = new ArrayList<>();             // "<topic> <set command>" sent by run scenes
    private MqttClient mqtt;                                                  // set by connectBroker
    private MqttBroker broker;                                                // set by connectBroker
    private final List<Callable<?>> brokerCalls = new ArrayList<>();          // made after the lock is let go: see drain
    private final Map<String, String> netTokens = new HashMap<>();            // provisioning token -> account
    private final Map<String, byte[]> files = new HashMap<>();                // path -> uploaded file
    private final Map<String, Object[]> failures = new HashMap<>();           // path -> {status, message}
    private final Map<String, String[]> lastRequests = new HashMap<>();       // path -> {body, Authorization}

    /** An answer with a non-zero status. */
    private static class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    // ---- for the tests and the run command ----

    public synchronized CloudServer start() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", this::handle);
        server.createContext("/file/panel.zip", DevicePanel::serve);
        server.createContext("/file/avatar/", this::serveFile);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Base URL for the app's HTTP_HOST, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every user, token, device, scene and product. */
    public synchronized void reset() {
        for (Map<?, ?> m : Arrays.asList(users, tokens, codes, devices, scenes, sceneAttrs, bleKeys, bleSecrets, bleRandoms, failures, lastRequests,
                netTokens, files)) {
            m.clear();
        }
        refused.clear();
        categories.clear();
        products.clear();
        runScenes.clear();
        sentCommands.clear();
    }

    /** A registered user; the account is a phone number or an e-mail address. */
    public synchronized JsonObject addUser(String account, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("id", nextId++);
        user.addProperty("username", account);
        user.addProperty("password", password);
        user.addProperty("areaCode", "86");
        user.addProperty(account.contains("@") ? "email" : "phone", account);
        user.addProperty("avatar", "");
        user.addProperty("nick", "");
        user.addProperty("userUuid", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("userKey", hex(8));
        user.addProperty("userSecret", hex(16));
        user.addProperty("userType", 1);
        user.addProperty("status", 1);
        user.addProperty("develop", 0);
        user.addProperty("createTime", now());
        users.put(account, user);
        return user;
    }

    public synchronized JsonObject user(String account) {
        return users.get(account);
    }

    /** The last verification code sent to the account (sms or e-mail), null if none. */
    public synchronized String issuedCode(String account) {
        return codes.get(account);
    }

    /** From now on the token is answered with HTTP 401, as an expired one. */
    public synchronized void refuseToken(String token) {
        refused.add(token);
    }

    /** The next call to the path answers {"status":status,"message":message}. */
    public synchronized void failNext(String path, int status, String message) {
        failures.put(path, new Object[]{status, message});
    }

    /** Body of the last call to the path (null if none). */
    public synchronized String lastBody(String path) {
        String[] r = lastRequests.get(path);
        return r == null ? null : r[0];
    }

    /** Authorization header of the last call to the path (null if none or absent). */
    public synchronized String lastAuthorization(String path) {
        String[] r = lastRequests.get(path);
        return r == null ? null : r[1];
    }

    public synchronized JsonObject addCategory(int id, int parentId, String categoryName) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("parentId", parentId);
        c.addProperty("categoryName", categoryName);
        c.addProperty("categoryLevel", parentId == 0 ? 1 : 2);
        c.addProperty("sort", categories.size());
        categories.add(c);
        return c;
    }

    /** A product of a category; netType 1 Wi-Fi / 2 BLE, netSet 1 AP, 2 combo, 3 FyLink, 4 Esptouch, 5 standard. */
    public synchronized JsonObject addProduct(int categoryId, String productKey, String productName, int netType, int netSet) {
        JsonObject p = new JsonObject();
        p.addProperty("id", nextId++);
        p.addProperty("mainCategoryId", categoryId);
        p.addProperty("productKey", productKey);
        p.addProperty("productName", productName);
        p.addProperty("productIcon", "");
        p.addProperty("distributionPic", "");
        p.addProperty("distributionDesc", "");
        p.addProperty("netType", netType);
        p.addProperty("netSet", netSet);
        p.addProperty("platform", "xj");
        p.addProperty("status", 1);
        for (JsonObject c : categories) {
            if (c.get("id").getAsInt() == categoryId) p.add("category", c.deepCopy());
        }
        products.add(p);
        return p;
    }

    /** A device of a known product bound to the account; the returned object is the stored one. */
    public JsonObject addDevice(String account, String productKey, String deviceId) {
        JsonObject d;
        synchronized (this) {
            d = bind(account, productKey, deviceId, null);
        }
        drain();
        return d;
    }

    public synchronized List<JsonObject> devices(String account) {
        return list(devices, account);
    }

    /** "<productKey>/<deviceId>" of each device of the user with this uuid: what the broker subscribes that user's app to. */
    public synchronized List<String> deviceTopicsOf(String userUuid) {
        List<String> topics = new ArrayList<>();
        for (List<JsonObject> mine : devices.values()) {
            for (JsonObject d : mine) {
                if (str(d, "userUuid").equals(userUuid)) topics.add(str(d, "productKey") + "/" + str(d, "deviceId"));
            }
        }
        return topics;
    }

    public synchronized List<JsonObject> scenes(String account) {
        return list(scenes, account);
    }

    /** An attribute of a product for /scene/api/scene/device/attr (type 1 condition, 2 action); an id is given. */
    public synchronized JsonObject addSceneAttr(String productKey, int type, JsonObject attr) {
        attr.addProperty("id", nextId++);
        sceneAttrs.computeIfAbsent(productKey + "/" + type, k -> new JsonArray()).add(attr);
        return attr;
    }

    /** Ids of the scenes run by /scene/api/scene/manual, in order. */
    public synchronized List<Integer> runScenes() {
        return new ArrayList<>(runScenes);
    }

    /**
     * Connects the cloud to the broker (once): the broker subscribes app clients to their users' devices from this
     * cloud's lists, the actions of run scenes and automations are published to the devices, and the devices' status
     * reports are kept.
     */
    public void connectBroker(MqttBroker to) throws Exception {
        synchronized (this) {
            if (broker == to) return;
        }
        to.devicesOf = this::deviceTopicsOf;
        MqttClient client = new MqttClient(to.uri, "cloud-" + UUID.randomUUID(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, null, null);
        options.setSocketFactory(tls.getSocketFactory());
        client.connect(options);
        client.subscribe("/+/+/status", 1, (topic, message) -> statusReported(topic, new String(message.getPayload(), StandardCharsets.UTF_8)));
        synchronized (this) {
            mqtt = client;
            broker = to;
        }
    }

    /** A device's status report: its online status is kept for every user's record of it. */
    private synchronized void statusReported(String topic, String payload) {
        JsonObject report = json(payload);
        JsonObject params = report.getAsJsonObject("params");
        if (!"status".equals(str(report, "method")) || params == null || !params.has("status")) return;
        String[] parts = topic.split("/");
        for (List<JsonObject> mine : devices.values()) {
            for (JsonObject d : mine) {
                if (str(d, "productKey").equals(parts[1]) && str(d, "deviceId").equals(parts[2])) {
                    d.add("onlineStatus", params.get("status"));
                }
            }
        }
    }

    /**
     * A device on the Wi-Fi shows the token the app provisioned it with: if this cloud issued it, the device is linked
     * to that user, whose app clients are subscribed to it and told wifi_token_verify with the token on its topic.
     */
    public void wifiJoined(String productKey, String deviceId, String token) {
        synchronized (this) {
            String account = netTokens.get(token);
            if (account == null || broker == null) return;
            String device = productKey + "/" + deviceId;
            String userUuid = str(users.get(account), "userUuid");
            brokerCalls.add(() -> {
                broker.subscribe(userUuid, device);
                return null;
            });
            JsonObject params = new JsonObject();
            params.addProperty("productKey", productKey);
            params.addProperty("deviceId", deviceId);
            params.addProperty("token", token);
            JsonObject verify = new JsonObject();
            verify.addProperty("method", "wifi_token_verify");
            verify.add("params", params);
            publish("/" + device + "/status", verify);
        }
        drain();
    }

    /** The "set" commands run scenes and automations sent to devices, in order: "/<productKey>/<deviceId>/set <command>". */
    public synchronized List<String> sentCommands() {
        return new ArrayList<>(sentCommands);
    }

    /**
     * The clock shows hh:mm: runs the actions of every switched-on automation with a time-point trigger at that
     * time (its conditions are not checked).
     */
    public void timeReached(String hhmm) {
        synchronized (this) {
            timePoint(hhmm);
        }
        drain();
    }

    private void timePoint(String hhmm) {
        for (List<JsonObject> mine : scenes.values()) {
            for (JsonObject s : mine) {
                if (!"1".equals(str(s, "sceneType")) || !"1".equals(str(s, "autoSwitch")) || !s.has("triggerList")) continue;
                for (JsonElement t : s.getAsJsonArray("triggerList")) {
                    JsonObject point = t.getAsJsonObject().getAsJsonObject("timePointCondition");
                    if (point != null && hhmm.equals(str(point, "pointTime"))) {
                        runActions(s);
                        break;
                    }
                }
            }
        }
    }

    /** The key deviceBleBindAuthorize hands out for the device (made up on first use if not set). */
    public synchronized String bleKey(String deviceId) {
        return bleKeys.computeIfAbsent(deviceId, k -> hex(8));
    }

    public synchronized void setBleKey(String deviceId, String key) {
        bleKeys.put(deviceId, key);
    }

    /** From now on deviceBleBindAuthorize answers only the cipher a device with this secret gives (BleDeviceStub.cipher). */
    public synchronized void setBleSecret(String deviceId, String secret) {
        bleSecrets.put(deviceId, secret);
    }

    // ---- the server ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        int httpStatus = 200;
        JsonObject answer = new JsonObject();
        synchronized (this) {
            lastRequests.put(path, new String[]{body, auth});
            String account = auth == null || refused.contains(auth) ? null : tokens.get(auth);
            Object[] failure = failures.remove(path);
            if (failure != null) {
                answer.addProperty("status", (Integer) failure[0]);
                answer.addProperty("message", (String) failure[1]);
            } else if (account == null && !path.startsWith("/authserver/auth/") && !path.startsWith("/fileserv/")
                    && !path.startsWith("/appapi/product/category")) {
                httpStatus = 401;
                answer.addProperty("status", 401);
                answer.addProperty("message", "token invalid");
            } else {
                try {
                    JsonElement result = route(ex.getRequestMethod() + " " + path, query(ex.getRequestURI().getRawQuery()), body, raw, account);
                    answer.addProperty("status", 0);
                    answer.addProperty("message", "ok");
                    answer.add("result", result);
                } catch (Refusal r) {
                    answer.addProperty("status", r.status);
                    answer.addProperty("message", r.getMessage());
                } catch (RuntimeException e) {
                    answer.addProperty("status", 400);
                    answer.addProperty("message", "bad request: " + e);
                }
            }
        }
        drain();
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(httpStatus, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String call, Map<String, String> q, String body, byte[] raw, String account) {
        switch (call) {
            // ---- C1 auth / user ----
            case "POST /authserver/auth/login": {
                JsonObject req = json(body);
                JsonObject user = users.get(plain(str(req, "username")));
                if (user == null) throw new Refusal(1003, "user does not exist");
                String token = UUID.randomUUID().toString();
                tokens.put(token, str(user, "username"));
                JsonObject result = new JsonObject();
                result.addProperty("token", token);
                JsonObject shown = user.deepCopy();
                shown.remove("password");
                result.add("user", shown);
                return result;
            }
            case "GET /authserver/auth/smscode":
            case "GET /authserver/auth/emailcode": {
                String acc = plain(q.containsKey("email") ? q.get("email") : q.get("phoneNum"));
                if (acc.isEmpty()) throw new Refusal(400, "account missing");
                if ("REG".equals(q.get("type")) && users.containsKey(acc)) throw new Refusal(1002, "account already registered");
                if ("UPD".equals(q.get("type")) && !users.containsKey(acc)) throw new Refusal(1003, "user does not exist");
                codes.put(acc, String.format(Locale.US, "%06d", random.nextInt(1000000)));
                return JsonNull.INSTANCE;
            }
            case "POST /authserver/auth/registerByPhone":
            case "POST /authserver/auth/register": {
                JsonObject req = json(body);
                String acc = plain(str(req, "username"));
                checkCode(acc, str(req, "randomCode"));
                if (users.containsKey(acc)) throw new Refusal(1002, "account already registered");
                addUser(acc, str(req, "password"));
                codes.remove(acc);
                return JsonNull.INSTANCE;
            }
            case "POST /authserver/auth/updatepass": {
                JsonObject req = json(body);
                String acc = plain(str(req, "username"));
                JsonObject user = users.get(acc);
                if (user == null) throw new Refusal(1003, "user does not exist");
                checkCode(acc, str(req, "code"));
                user.addProperty("password", str(req, "newPass"));
                codes.remove(acc);
                return JsonNull.INSTANCE;
            }
            case "POST /authserver/auth/resettoken": {
                JsonObject req = json(body);
                for (JsonObject user : users.values()) {
                    if (str(user, "userUuid").equals(str(req, "openId"))) {
                        String expected = hmacSha1(str(user, "userSecret"), str(req, "openId") + str(req, "timestamp"));
                        if (!expected.equalsIgnoreCase(str(req, "code"))) break;
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, str(user, "username"));
                        JsonObject result = new JsonObject();
                        result.addProperty("token", token);
                        return result;
                    }
                }
                throw new Refusal(4001, "refresh refused");
            }
            case "GET /authserver/users/info": {
                JsonObject shown = users.get(account).deepCopy();
                shown.remove("password");
                // the app's UserRepository reads the user under "content" (model.Http.develop.UserEntity)
                shown.add("content", shown.deepCopy());
                return shown;
            }
            case "POST /authserver/users/updateinfo": {
                JsonObject req = json(body);
                JsonObject user = users.get(account);
                for (String key : new String[]{"nick", "avatar"}) {
                    if (req.has(key)) user.add(key, req.get(key));
                }
                return JsonNull.INSTANCE;
            }
            case "GET /authserver/users/logout":
                tokens.values().removeIf(account::equals);
                return JsonNull.INSTANCE;
            case "GET /authserver/users/off":
                tokens.values().removeIf(account::equals);
                users.remove(account);
                devices.remove(account);
                scenes.remove(account);
                return JsonNull.INSTANCE;

            // ---- C2 devices ----
            case "GET /appapi/iot/userdevice":
                return content(list(devices, account));
            case "POST /appapi/iot/editdevice": {
                JsonObject req = json(body);
                for (JsonObject d : list(devices, account)) {
                    if (str(d, "id").equals(str(req, "id"))) {
                        d.addProperty("deviceName", str(req, "deviceName"));
                        return JsonNull.INSTANCE;
                    }
                }
                throw new Refusal(4004, "device not found");
            }
            case "POST /appapi/iot/unbind": {
                Set<String> ids = new HashSet<>();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) ids.add(e.getAsString());
                list(devices, account).removeIf(d -> ids.contains(str(d, "deviceId")) || ids.contains(str(d, "id")));
                return JsonNull.INSTANCE;
            }
            case "POST /appapi/iot/bind":
            case "POST /appapi/iot/bindSecret": {
                JsonObject req = json(body);
                bind(account, str(req, "productId"), str(req, "deviceId"), req);
                return JsonNull.INSTANCE;
            }
            case "POST /appapi/iot/getDeviceNetSetRandom": {
                JsonObject result = new JsonObject();
                result.addProperty("random", hex(8));
                bleRandoms.put(str(json(body), "deviceId"), str(result, "random"));
                return result;
            }
            case "POST /appapi/iot/getDeviceNetSetToken": {
                JsonObject result = new JsonObject();
                result.addProperty("token", hex(8));
                netTokens.put(str(result, "token"), account);
                return result;
            }
            case "POST /appapi/iot/deviceBleBindAuthorize": {
                JsonObject req = json(body);
                String secret = bleSecrets.get(str(req, "deviceId"));
                if (secret != null && !BleDeviceStub.cipher(secret, bleRandoms.get(str(req, "deviceId"))).equals(str(req, "cipher"))) {
                    throw new Refusal(4003, "BLE cipher refused");
                }
                JsonObject result = new JsonObject();
                result.addProperty("BleKey", bleKey(str(json(body), "deviceId")));
                return result;
            }

            // ---- C3 products ----
            case "GET /appapi/product/category":
            case "GET /appapi/product/category/": {
                JsonObject result = new JsonObject();
                result.add("list", GSON.toJsonTree(categories));
                return result;
            }
            case "GET /appapi/product/page": {
                Set<String> ids = q.containsKey("ids") ? new HashSet<>(Arrays.asList(q.get("ids").split(","))) : null;
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : products) {
                    if (ids != null ? ids.contains(str(p, "mainCategoryId"))
                            : q.containsKey("productKey") ? str(p, "productKey").equals(q.get("productKey"))
                            : !q.containsKey("categoryId") || str(p, "mainCategoryId").equals(q.get("categoryId"))) {
                        found.add(p);
                    }
                }
                return content(found);
            }

            // ---- C4 scenes and automations ----
            case "GET /scene/api/scene": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject s : list(scenes, account)) {
                    if (str(s, "sceneType").equals(q.get("sceneType"))) found.add(s);
                }
                return content(found);
            }
            case "GET /scene/api/scene/device": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject d : list(devices, account)) {
                    JsonObject s = new JsonObject();
                    for (String key : new String[]{"productKey", "deviceName", "productName", "productLanguage", "productIcon"}) {
                        s.add(key, d.get(key));
                    }
                    s.add("deviceUuid", d.get("deviceId"));
                    s.add("status", d.get("onlineStatus"));
                    found.add(s);
                }
                return content(found);
            }
            case "GET /scene/api/scene/device/attr": {
                JsonArray attrs = sceneAttrs.get(q.get("productKey") + "/" + q.get("type"));
                JsonObject result = new JsonObject();
                result.add("content", attrs == null ? new JsonArray() : attrs);
                return result;
            }
            case "POST /scene/api/scene": {
                JsonObject scene = json(body);
                if (str(scene, "sceneName").trim().isEmpty()) throw new Refusal(400, "sceneName is required");
                List<JsonObject> mine = list(scenes, account);
                if (scene.has("id") && !scene.get("id").isJsonNull()) {
                    int id = scene.get("id").getAsInt();
                    if (!mine.removeIf(s -> s.get("id").getAsInt() == id)) throw new Refusal(4010, "scene not found");
                } else {
                    scene.addProperty("id", nextId++);
                }
                mine.add(scene);
                return JsonNull.INSTANCE;
            }
            case "POST /scene/api/scene/del": {
                Set<String> ids = new HashSet<>();
                for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) ids.add(e.getAsString());
                list(scenes, account).removeIf(s -> ids.contains(str(s, "id")));
                return JsonNull.INSTANCE;
            }
            case "GET /scene/api/scene/manual":
                runActions(scene(account, q.get("sceneId")));
                runScenes.add(Integer.valueOf(q.get("sceneId")));
                return JsonNull.INSTANCE;
            case "GET /scene/api/scene/auto":
                scene(account, q.get("sceneId")).addProperty("autoSwitch", Integer.valueOf(q.get("open")));
                return JsonNull.INSTANCE;

            // ---- avatar upload ----
            case "POST /fileserv/api/upload": {
                String path = "/file/avatar/" + (nextId++) + ".png";
                files.put(path, filePart(raw));
                JsonObject result = new JsonObject();
                result.addProperty("url", url() + path);
                return result;
            }
            default:
                throw new Refusal(404, "no such endpoint: " + call);
        }
    }

    // ---- helpers ----

    /** Binds the device to the account; one the account has already keeps its record and id. */
    private JsonObject bind(String account, String productKey, String deviceId, JsonObject req) {
        JsonObject product = null;
        for (JsonObject p : products) {
            if (str(p, "productKey").equals(productKey)) product = p;
        }
        if (product == null) throw new Refusal(4002, "product not found: " + productKey);
        JsonObject d = null;
        for (JsonObject mine : list(devices, account)) {
            if (str(mine, "deviceId").equals(deviceId)) d = mine;
        }
        if (d != null) {
            copy(req, d);
            return d;
        }
        d = new JsonObject();
        d.addProperty("id", nextId++);
        d.addProperty("deviceId", deviceId);
        d.addProperty("userUuid", str(users.get(account), "userUuid"));
        d.add("productId", product.get("id"));
        for (String key : new String[]{"productKey", "productName", "productLanguage", "productIcon", "netType", "platform"}) {
            if (product.has(key)) d.add(key, product.get(key));
        }
        d.addProperty("deviceName", "");
        d.addProperty("deviceSecret", hex(16));
        d.addProperty("createTime", now());
        d.addProperty("bindTime", now());
        d.addProperty("status", 1);
        d.addProperty("onlineStatus", 1);
        d.addProperty("controlStatus", 1);
        d.addProperty("downTopic", "set");
        d.addProperty("fileUrl", url() + "/file/panel.zip");
        d.addProperty("fileHash", DevicePanel.MD5);
        d.addProperty("fileVersion", 1);
        d.addProperty("fileApiVersion", "1.0.0");
        d.add("deviceData", new JsonObject());
        copy(req, d);
        list(devices, account).add(d);
        if (broker != null) {
            String userUuid = str(users.get(account), "userUuid");
            brokerCalls.add(() -> {
                broker.subscribe(userUuid, productKey + "/" + deviceId);
                return null;
            });
        }
        return d;
    }

    private static void copy(JsonObject req, JsonObject d) {
        if (req != null) {
            for (String key : new String[]{"mac", "platform", "token"}) {
                if (req.has(key)) d.add(key, req.get(key));
            }
        }
    }

    private JsonObject scene(String account, String id) {
        for (JsonObject s : list(scenes, account)) {
            if (str(s, "id").equals(id)) return s;
        }
        throw new Refusal(4010, "scene not found");
    }

    /** Sends each action's value to its device as a "set" command, as the cloud does. */
    private void runActions(JsonObject scene) {
        if (!scene.has("actionList")) return;
        for (JsonElement e : scene.getAsJsonArray("actionList")) {
            JsonObject action = e.getAsJsonObject();
            JsonObject params = new JsonObject();
            if ("2".equals(str(action, "dataType"))) {
                params.addProperty(str(action, "attributeKey"), Double.valueOf(str(action, "expectValue")).intValue());
            } else {
                params.addProperty(str(action, "attributeKey"), str(action, "expectValue"));
            }
            JsonObject command = new JsonObject();
            command.addProperty("method", "set");
            command.addProperty("id", nextId++);
            command.add("params", params);
            String topic = "/" + str(action, "productKey") + "/" + str(action, "deviceUuid") + "/set";
            sentCommands.add(topic + " " + command);
            publish(topic, command);
        }
    }

    private void publish(String topic, JsonObject message) {
        if (mqtt == null) return;
        MqttClient client = mqtt;
        brokerCalls.add(() -> {
            client.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
            return null;
        });
    }

    /**
     * Makes the broker calls queued under the lock, after it is let go: the broker asks this cloud for device lists
     * while app clients connect, so no call that waits for the broker is made holding the lock.
     */
    private void drain() {
        List<Callable<?>> calls;
        synchronized (this) {
            calls = new ArrayList<>(brokerCalls);
            brokerCalls.clear();
        }
        for (Callable<?> call : calls) {
            try {
                call.call();
            } catch (Exception e) {
                throw new IllegalStateException("the MQTT broker stand-in did not take a call", e);
            }
        }
    }

    /** GET /file/avatar/<n>.png: an uploaded file. */
    private void serveFile(HttpExchange ex) throws IOException {
        byte[] file;
        synchronized (this) {
            file = files.get(ex.getRequestURI().getPath());
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (file != null) os.write(file);
        }
    }

    /** The bytes of the "file" part of a multipart/form-data body. */
    private static byte[] filePart(byte[] raw) {
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        String delimiter = "\r\n" + body.substring(0, body.indexOf("\r\n"));
        int part = body.indexOf("name=\"file\"");
        int start = body.indexOf("\r\n\r\n", part) + 4;
        return Arrays.copyOfRange(raw, start, body.indexOf(delimiter, start));
    }

    private void checkCode(String account, String code) {
        if (code == null || !code.equals(codes.get(account))) throw new Refusal(1001, "verification code wrong");
    }

    private static List<JsonObject> list(Map<String, List<JsonObject>> map, String account) {
        return map.computeIfAbsent(account, k -> new ArrayList<>());
    }

    private static JsonObject content(List<JsonObject> items) {
        JsonObject result = new JsonObject();
        result.add("content", GSON.toJsonTree(items));
        return result;
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    /** A member as a string ("" when absent or null). */
    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    /** The account without the app's "[]<company>" suffix. */
    private static String plain(String username) {
        if (username == null) return "";
        int i = username.indexOf("[]");
        return i < 0 ? username : username.substring(0, i);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1).replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        return q;
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    /** Same signature as the app's SignUtil.hamcSha1: HmacSHA1, lower-case hex. */
    private static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
