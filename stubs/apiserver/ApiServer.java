package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the app's own REST API server (KunApi, KunPro, KunAuth, OAuth, ForumApi, ShengApi, GTech ...
 * under wacare.api.origin) on 127.0.0.1: an in-memory JSON store keyed by request path, answers in the app's
 * HttpResult envelope (statusCode 1 = success), its server key pair for the hybrid-encrypted sign-in, and
 * generated client credentials, key pairs and access tokens for whoever signs in. No outside account, no outside host.
 */
public class ApiServer {
    private static final Gson GSON = new Gson();
    private static final Base64.Encoder B64 = Base64.getEncoder();
    private static final Base64.Decoder B64D = Base64.getMimeDecoder();

    private final Map<String, JsonElement> store = new ConcurrentHashMap<>();
    /** account (email or third-party id) -> {clientId, clientSecret, firebaseAccount}; clientId -> clientSecret */
    private final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    /** access token -> clientId; clientId -> the account's public RSA key, to which its own data is sealed */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> userKeys = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private KeyPair rsa;
    private KeyPair ecc;
    private HttpServer server;

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the port it listens on. The store starts with
     *  the class-path resource apiserver/seed.json (path -> value), when there is one. */
    public synchronized int start(int port) throws IOException {
        java.io.InputStream seed = ApiServer.class.getResourceAsStream("/apiserver/seed.json");
        if (seed != null) {
            try (java.io.Reader in = new java.io.InputStreamReader(seed, StandardCharsets.UTF_8)) {
                JsonParser.parseReader(in).getAsJsonObject().entrySet().forEach(e -> store.put(e.getKey(), e.getValue()));
            }
        }
        try {
            KeyPairGenerator rsaGen = KeyPairGenerator.getInstance("RSA");
            rsaGen.initialize(2048);
            rsa = rsaGen.generateKeyPair();
            KeyPairGenerator ecGen = KeyPairGenerator.getInstance("EC");
            ecGen.initialize(256);
            ecc = ecGen.generateKeyPair();
        } catch (Exception e) {
            throw new IOException(e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The origin to set as the system property wacare.api.origin. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's reads whose answer is sealed to the signed-in user's key (HttpResult<EncryptModel>). */
    private static final String SEALED = ".*/(User/Info/[^/]+|User/Contacts/Emergency/[^/]+|User/[^/]+/(HealthHistory|PhysiologyData|Device/Sync/List)"
            + "|Personal/GPS/[^/]+|PelvoLix/.+|CourseAttendance/(Latest)?UserInfo/.+)";

    /** The clientId whose bearer token the request carries, or "". */
    private String client(HttpExchange ex) {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        return tokens.getOrDefault(auth.replaceFirst("(?i)^bearer\\s+", ""), "");
    }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String user = client(ex);
        try {
            if (path.toLowerCase().endsWith("/oauth/token")) {
                send(ex, token(form(body)));
            } else if (path.equals("/ip")) {
                byte[] ip = ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, ip.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(ip);
                }
            } else if (path.endsWith("/Security/RSA/Server")) {
                JsonObject keys = new JsonObject();
                keys.addProperty("publicKeyRsa", B64.encodeToString(rsa.getPublic().getEncoded()));
                keys.addProperty("publicKeyEcc", B64.encodeToString(ecc.getPublic().getEncoded()));
                send(ex, envelope(path, keys));
            } else if (method.equals("POST") && path.matches(".*/Login/(Email|ThirdParty|Token)")) {
                send(ex, envelope(path, signIn(JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("GET") && path.matches(SEALED) && userKeys.containsKey(user)) {
                send(ex, envelope(path, seal(read(path, query).toString(), userKeys.get(user))));
            } else if (method.equals("GET")) {
                send(ex, envelope(path, read(path, query)));
            } else if (method.equals("DELETE")) {
                store.remove(path);
                send(ex, envelope(path, JsonNull.INSTANCE));
            } else if (body.contains("\"encryptModel\"") && userKeys.containsKey(user)) {
                send(ex, envelope(path, sealedWrite(method, path, user, JsonParser.parseString(body).getAsJsonObject())));
            } else {
                JsonElement value = type.startsWith("application/x-www-form-urlencoded") ? form(body) : parse(body, type);
                store.put(path, value);
                send(ex, envelope(path, value));
            }
        } catch (Exception e) {
            JsonObject failed = new JsonObject();
            failed.addProperty("statusCode", -1);
            failed.addProperty("message", String.valueOf(e));
            send(ex, failed);
        }
    }

    /** What was stored at path; else the items stored one level below it (a page when paging was asked); else
     *  what was stored at the path less its trailing id segment; else what was stored at a path template that
     *  names segments as Retrofit does ({userId}); else nothing. */
    private JsonElement read(String path, String query) {
        if (store.containsKey(path)) return store.get(path);
        JsonArray items = new JsonArray();
        store.keySet().stream().sorted()
                .filter(k -> k.startsWith(path + "/") && k.indexOf('/', path.length() + 1) < 0)
                .forEach(k -> items.add(store.get(k)));
        String q = query == null ? "" : query.toLowerCase();
        if (path.endsWith("/List") || q.matches("(.*&)?(limit|order|sort|previous|page)=.*")) {
            JsonObject page = new JsonObject();
            page.add("data", items);
            page.add("paging", new JsonObject());
            return page;
        }
        if (items.size() > 0) return items;
        int cut = path.lastIndexOf('/');
        if (cut > 0 && path.substring(cut + 1).matches("[0-9A-Fa-f-]{1,36}|\\d+")) {
            JsonElement parent = store.get(path.substring(0, cut));
            if (parent != null) return parent;
        }
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            if (e.getKey().contains("{") && path.matches(e.getKey().replaceAll("\\{[^/]*}", "[^/]+"))) return e.getValue();
        }
        return JsonNull.INSTANCE;
    }

    /** The app's HttpResult: statusCode 1 and the payload ("items"/"status" for the GTech service's own shape);
     *  the Firebase host (/firebase/...) answers the stored node itself, as Firebase's REST reads do. */
    private static JsonElement envelope(String path, JsonElement payload) {
        if (path.startsWith("/firebase/")) return payload;
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 1);
        result.addProperty("status", 1);
        result.addProperty("message", "");
        result.add("payLoad", payload);
        if (path.startsWith("/GTech/")) result.add("items", payload);
        return result;
    }

    /** Sign-in: decrypts the request with the server key, finds or opens the account, and answers its client
     *  credentials and key pairs encrypted to the app's key (ephemeralPublicKey) and signed with the server's ECC key. */
    private JsonElement signIn(JsonObject request) throws Exception {
        String plain = open(request.getAsJsonObject("encryptModel"));
        JsonElement said = JsonParser.parseString(plain);
        String account = plain;
        if (said.isJsonObject()) {
            for (String key : new String[]{"email", "account", "loginToken", "id", "uid", "token", "accessToken"}) {
                JsonElement v = said.getAsJsonObject().get(key);
                if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) { account = v.getAsString(); break; }
            }
        }
        JsonObject credentials = accounts.computeIfAbsent(account, a -> {
            JsonObject c = new JsonObject();
            c.addProperty("clientId", UUID.randomUUID().toString().replace("-", ""));
            c.addProperty("clientSecret", hex(24));
            c.addProperty("firebaseAccount", a.contains("@") ? a : "");
            c.add("userRsaKeyPair", keyPair("RSA", 2048));
            c.add("userEccKeyPair", keyPair("EC", 256));
            String clientId = c.get("clientId").getAsString();
            secrets.put(clientId, c.get("clientSecret").getAsString());
            userKeys.put(clientId, c.getAsJsonObject("userRsaKeyPair").get("publicKeyStr").getAsString());
            JsonObject profile = new JsonObject();
            profile.addProperty("email", c.get("firebaseAccount").getAsString());
            store.put("/KunApi/User/Info/" + clientId, profile);
            return c;
        });
        return seal(credentials.toString(), request.get("ephemeralPublicKey").getAsString());
    }

    /** The plain text of a body that the app sealed to the server's key. */
    private String open(JsonObject sealed) throws Exception {
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
        byte[] aesKey = rsaCipher.doFinal(B64D.decode(sealed.get("encryptAes").getAsString()));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(B64D.decode(sealed.get("iv").getAsString())));
        return new String(aes.doFinal(B64D.decode(sealed.get("cipherText").getAsString())), StandardCharsets.UTF_8);
    }

    /** A write that the signed-in user sealed to the server: its plain JSON is the user's record at the path (the
     *  user's id added where the path names none; a PATCH sets just the fields it gives), answered sealed to the user. */
    private JsonObject sealedWrite(String method, String path, String user, JsonObject request) throws Exception {
        String at = path.contains(user) ? path : path + "/" + user;
        JsonElement value = JsonParser.parseString(open(request.getAsJsonObject("encryptModel")));
        JsonElement old = store.get(at);
        if (method.equals("PATCH") && value.isJsonObject() && old != null && old.isJsonObject()) {
            JsonObject merged = old.getAsJsonObject().deepCopy();
            value.getAsJsonObject().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> merged.add(e.getKey(), e.getValue()));
            value = merged;
        }
        store.put(at, value);
        return seal(value.toString(), userKeys.get(user));
    }

    /** A new key pair for an account, as the app stores it: base64 PKCS#8 private and X.509 public key. */
    private static JsonObject keyPair(String algorithm, int bits) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm);
            generator.initialize(bits);
            KeyPair pair = generator.generateKeyPair();
            JsonObject keys = new JsonObject();
            keys.addProperty("privateKeyStr", B64.encodeToString(pair.getPrivate().getEncoded()));
            keys.addProperty("publicKeyStr", B64.encodeToString(pair.getPublic().getEncoded()));
            return keys;
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's hybrid cipher in reverse: AES-256-CBC text, RSA-sealed key, ECDSA signature over the text. */
    private JsonObject seal(String text, String receiverRsaKey) throws Exception {
        byte[] key = new byte[32], iv = new byte[16];
        random.nextBytes(key);
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        PublicKey receiver = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(B64D.decode(receiverRsaKey)));
        Cipher rsaCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsaCipher.init(Cipher.ENCRYPT_MODE, receiver);
        Signature signer = Signature.getInstance("SHA256withECDSA");
        signer.initSign(ecc.getPrivate());
        signer.update(text.getBytes(StandardCharsets.UTF_8));
        JsonObject sealed = new JsonObject();
        sealed.addProperty("cipherText", B64.encodeToString(aes.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        sealed.addProperty("encryptAes", B64.encodeToString(rsaCipher.doFinal(key)));
        sealed.addProperty("verifySign", B64.encodeToString(signer.sign()));
        sealed.addProperty("iv", B64.encodeToString(iv));
        return sealed;
    }

    /** OAuth client-credentials grant: a new bearer token for a known (or new) client; a wrong secret is refused. */
    private JsonObject token(JsonObject form) {
        String clientId = form.has("client_id") ? form.get("client_id").getAsString() : "";
        String secret = form.has("client_secret") ? form.get("client_secret").getAsString() : "";
        JsonObject answer = new JsonObject();
        String known = secrets.putIfAbsent(clientId, secret);
        if (clientId.isEmpty() || (known != null && !known.equals(secret))) {
            answer.addProperty("error", "invalid_client");
            answer.addProperty("error_description", "Bad client credentials");
            return answer;
        }
        String token = hex(32);
        tokens.put(token, clientId);
        answer.addProperty("access_token", token);
        answer.addProperty("token_type", "bearer");
        answer.addProperty("expires_in", "86400");
        answer.addProperty("scope", "api");
        return answer;
    }

    private static JsonObject form(String body) {
        JsonObject fields = new JsonObject();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            fields.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** A JSON body as it came; any other body (a file upload) as its content type and size. */
    private static JsonElement parse(String body, String type) {
        try {
            JsonElement json = JsonParser.parseString(body);
            if (!json.isJsonNull()) return json;
        } catch (RuntimeException notJson) {
            // falls through
        }
        JsonObject file = new JsonObject();
        file.addProperty("contentType", type);
        file.addProperty("size", body.length());
        return file;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static void send(HttpExchange ex, JsonElement answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
