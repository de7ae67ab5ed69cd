// Stand-in for the app's backend servers (the XJ ad/update/feedback endpoints, the collect endpoint and the
// signed /v1 API): one HTTP server on 127.0.0.1 answering from what it is sent and from stubs/backend/data.json.
// It holds no private key, so its signed answers carry a digest in place of a signature and the app refuses them.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BackendServer {
    public static final List<String> FEEDBACK = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    public static final List<JsonObject> REGISTRATIONS = Collections.synchronizedList(new ArrayList<>());

    private static final Gson GSON = new Gson();
    private static String baseUrl;
    private static JsonObject data;
    private static String lastToken;

    /** Starts the server once (data file read from stubs/backend/data.json); returns its base URL. */
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            data = GSON.fromJson(new String(Files.readAllBytes(Paths.get("stubs", "backend", "data.json")),
                    StandardCharsets.UTF_8), JsonObject.class);
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String answer;
        try {
            answer = path.startsWith("/v1/") || path.equals("/api/VersionUpdate/Index")
                    ? signed(path, GSON.fromJson(body, JsonObject.class)) : plain(path, form(body));
        } catch (Exception e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Form-posted endpoints: {Code, Msg, Data}, Data Base64 of its JSON where the app decodes it. */
    private static String plain(String path, Map<String, String> form) {
        JsonObject sent = form.containsKey("data") ? GSON.fromJson(form.get("data"), JsonObject.class) : null;
        switch (path) {
            case "/app/Ads":
                return xj(1, "ok", encode(data.get("ads")));
            case "/api/PreSet":
                JsonObject tags = new JsonObject();
                tags.add("Tags", data.get("feedTags"));
                return xj(1, "ok", encode(tags));
            case "/app/AppUpdate":
                JsonObject latest = data.getAsJsonObject("latestApp");
                return latest.get("VersionCode").getAsInt() > sent.get("appVersionCode").getAsInt()
                        ? xj(1, "ok", encode(latest)) : xj(0, "no newer version", null);
            case "/api/FeedBack":
                if (sent == null || !sent.has("content")) {
                    return xj(0, "empty feedback", null);
                }
                FEEDBACK.add(sent.toString());
                return xj(1, "ok", "received " + FEEDBACK.size());
            case "/api/CollectData":
                EVENTS.add(form.get("data"));
                JsonObject ack = new JsonObject();
                ack.addProperty("code", 0);
                ack.addProperty("msg", "ok");
                return ack.toString();
            default:
                return null;
        }
    }

    /** The signed API: the XBaseResponse JSON encrypted with R in the XBaseYsResponse envelope. */
    private static String signed(String path, JsonObject sent) throws Exception {
        JsonObject response = new JsonObject();
        JsonElement result;
        int code = 0;
        String msg = "ok";
        String token = sent.has("Token") ? sent.get("Token").getAsString() : UUID.randomUUID().toString();
        switch (path) {
            case "/v1/user/device-login":
                result = user(token, "DeviceId", sent.get("DeviceId"));
                if (!sent.has("Token")) {
                    // a new login: tokens handed out before it count as used on another device
                    lastToken = token;
                }
                break;
            case "/v1/EngineHeartBeat/Index":
                JsonObject vip = new JsonObject();
                vip.addProperty("Token", token);
                vip.add("VIPExpireTimeSecond", data.getAsJsonObject("user").get("VIPExpireTimeSecond"));
                JsonObject interval = new JsonObject();
                interval.add("VipInfo", vip);
                interval.add("TrialExpireTimeSecond", data.getAsJsonObject("user").get("TrialExpireTimeSecond"));
                interval.addProperty("IsOtherDeviceUse", token.equals(lastToken) ? 0 : 1);
                result = interval;
                break;
            case "/v1/api/get-pre-set-list":
            case "/v1/api/get-hot-app-list":
            case "/v1/api/get-tool-box-app-list":
                String list = path.contains("pre-set") ? "pre" : path.contains("hot") ? "hot" : "tool";
                JsonObject apps = new JsonObject();
                apps.add("AppList", data.getAsJsonObject("apps").get(list));
                result = apps;
                break;
            case "/v1/User/Register":
                if (!sent.has("UserName") || !sent.has("Password")) {
                    return null;
                }
                REGISTRATIONS.add(sent);
                result = user(token, "UserName", sent.get("UserName"));
                break;
            case "/v1/User/Login":
                result = JsonNull.INSTANCE;
                for (JsonObject account : REGISTRATIONS.toArray(new JsonObject[0])) {
                    if (account.get("UserName").equals(sent.get("UserName"))
                            && account.get("Password").equals(sent.get("Password"))) {
                        result = user(token, "UserName", sent.get("UserName"));
                    }
                }
                if (result.isJsonNull()) {
                    code = 1;
                    msg = "wrong account or password";
                }
                break;
            case "/api/VersionUpdate/Index":
                JsonObject apk = data.getAsJsonObject("latestApk");
                JsonObject version = new JsonObject();
                version.add("Apk", apk.get("VersionCode").getAsInt() > sent.get("ApkVersion").getAsInt() ? apk : null);
                result = version;
                break;
            default:
                return null;
        }
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        response.add("data", result);
        String plain = response.toString();
        String r = UUID.randomUUID().toString();
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(r.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(digest, 16, 32)));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Data", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        envelope.addProperty("R", r);
        // no private key here: a SHA-1 digest stands where the RSA signature belongs
        envelope.addProperty("Sign", Base64.getEncoder().encodeToString(
                MessageDigest.getInstance("SHA-1").digest(plain.getBytes(StandardCharsets.UTF_8))));
        return envelope.toString();
    }

    /** The user data answered to a login: the data file's user with its token and who logged in, never a password. */
    private static JsonObject user(String token, String key, JsonElement value) {
        JsonObject user = data.getAsJsonObject("user").deepCopy();
        user.addProperty("Token", token);
        user.add(key, value);
        return user;
    }

    private static String xj(int code, String msg, String payload) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Msg", msg);
        answer.addProperty("Data", payload);
        return answer.toString();
    }

    private static String encode(JsonElement json) {
        return Base64.getEncoder().encodeToString(json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
