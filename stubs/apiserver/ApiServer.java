package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
    /** clientId -> the account's password, as it signed up (or first signed in) and as it was changed since */
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** the health bank's sessions: ASP.NET_SessionId -> {code: the captcha, id: who signed in, created: the download} */
    private final Map<String, JsonObject> bank = new ConcurrentHashMap<>();
    /** The payment gateway stands in as the app's payment page (Payment/{type}/{user}/{transactionId}/{authorize}/Authorize,
     *  a course's Payment/V2/{type}/{user}/Transaction/{transactionId}/{authorize}/Pay), which reaches no gateway: it alerts the app's HttpResult, unpaid (statusCode 0) unless a test's own call to pay has
     *  set the transaction paid (1). */
    private final java.util.Set<String> paid = ConcurrentHashMap.newKeySet();
    /** The chat rooms' unread counts, "{user}/{room}" -> the messages that the user got in the room since last sending there. */
    private final Map<String, Integer> unread = new ConcurrentHashMap<>();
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

    /** Sets a transaction paid, as the payment gateway would once the user paid: for tests only. */
    public void pay(String transactionId) {
        paid.add(transactionId);
    }

    /** The origin to set as the system property wacare.api.origin. */
    public String origin() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The app's reads whose answer is sealed to the signed-in user's key (HttpResult<EncryptModel>); a health-bank
     *  record and account are sealed, their list is plain (QuareVel reads PageModel<List<PelvoLixModel>>). */
    private static final String SEALED = ".*/(User/Info/[^/]+|User/Contacts/Emergency/[^/]+|User/[^/]+/(HealthHistory|PhysiologyData|Device/Sync/List)"
            + "|Security/RSA/User/[^/]+/Public|Personal/GPS/[^/]+|PelvoLix/(?!.*/List$).+|CourseAttendance/(Latest)?UserInfo/.+)";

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
        JsonElement forum, answer;
        try {
            if (path.toLowerCase().endsWith("/oauth/token")) {
                send(ex, token(form(body)));
            } else if (path.equals("/ip")) {
                page(ex, 200, "text/plain", ex.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.UTF_8));
            } else if (path.toLowerCase().startsWith("/myhealthbank/") && method.matches("GET|POST")) {
                healthBank(ex, path.toLowerCase(), form(body));
            } else if (path.equals("/geocode/reverse")) {
                send(ex, address(form(query == null ? "" : query)));
            } else if (path.endsWith("/Security/RSA/Server")) {
                JsonObject keys = new JsonObject();
                keys.addProperty("publicKeyRsa", B64.encodeToString(rsa.getPublic().getEncoded()));
                keys.addProperty("publicKeyEcc", B64.encodeToString(ecc.getPublic().getEncoded()));
                send(ex, envelope(path, keys));
            } else if (method.equals("POST") && path.matches(".*/Login/(Email|ThirdParty|Token)")) {
                send(ex, envelope(path, signIn(JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("POST") && path.endsWith("/User/Account/Phone")) {
                send(ex, envelope(path, register(JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("POST") && path.endsWith("/User/Account/Phone/IsDuplicate")) {
                send(ex, phoneCheck(JsonParser.parseString(body).getAsJsonObject()));
            } else if (method.equals("GET") && path.matches(".*/User/Account/Email/[^/]+/IsDuplicate")) {
                send(ex, envelope(path, emailCheck(path.split("/")[path.split("/").length - 2])));
            } else if (method.equals("POST") && path.matches(".*/Coupon/[^/]+/Code/[^/]+")) {
                send(ex, redeem(path));
            } else if (method.equals("POST") && path.matches(".*/Personal/Family/Relationship/(Phone|FB)")) {
                send(ex, envelope(path, relationships(user, form(body))));
            } else if (method.equals("POST") && path.endsWith("/User/Account/Email")) {
                send(ex, bindEmail(user, form(body)));
            } else if (method.matches("POST|PATCH") && path.matches(".*/User/Account/(Password(/Check)?|Phone)|.*/Login/ThirdParty/Bind")) {
                send(ex, accountChange(method, path, user, JsonParser.parseString(body).getAsJsonObject()));
            } else if (method.matches("POST|PUT") && path.matches(".*/UserData/[^/]+/ShareText/[^/]+/[^/]+(/[^/]+)?")) {
                send(ex, envelope(path, shareText(path, JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("POST") && path.matches(".*/Mission/[^/]+") && (answer = mission(path)) != null) {
                send(ex, envelope(path, answer));
            } else if (method.equals("PUT") && path.matches(".*/Notice/[^/]+/Read")) {
                // read-all (NoticeRequests.sendNoticeRead): each notice listed for that user reads isRead, and isClick, which the list shows
                JsonPrimitive reader = new JsonPrimitive(path.replaceFirst(".*/Notice/([^/]+)/Read$", "$1"));
                below(path.replaceFirst("/[^/]+/Read$", "/List")).forEach(notice -> {
                    if (notice.isJsonObject() && reader.equals(notice.getAsJsonObject().get("userId"))) {
                        notice.getAsJsonObject().addProperty("isRead", true);
                        notice.getAsJsonObject().addProperty("isClick", true);
                    }
                });
                send(ex, envelope(path, JsonNull.INSTANCE));
            } else if (method.equals("DELETE") && path.matches(".*/(Coupon/[^/]+/Code|Payment/[^/]+/[^/]+/Card|User/[^/]+/Account|Personal/Family)(/[^/]+)?")) {
                send(ex, removed(path));
            } else if (method.equals("GET") && path.matches(".*/ShengApi/[^/]+/Access")) {
                send(ex, new JsonPrimitive("http://" + ex.getRequestHeaders().getFirst("Host") + path.replaceFirst("Access$", "Login")));
            } else if (method.equals("GET") && path.matches(".*/ShengApi/[^/]+/Login")) {
                String device = path.split("/")[path.split("/").length - 2];
                page(ex, 200, "text/html", ("<html><body><h1>" + device + "</h1><p>Sign in to " + device
                        + ": no account of this service is reachable from this machine.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if ((forum = path.startsWith("/ForumApi/TopicComment") ? forum(method, path, query == null ? "" : query, body, user) : null) != null) {
                send(ex, envelope(path, forum));
            } else if (method.equals("GET") && path.matches(".*/Message/[^/]+/Contacts/[^/]+") && (answer = contact(path, form(query == null ? "" : query))) != null) {
                send(ex, envelope(path, answer));
            } else if (method.equals("GET") && path.matches(".*/Personal/Group/[^/]+") && !path.endsWith("/Invite")) {
                send(ex, envelope(path, group(path)));
            } else if (method.equals("GET") && path.endsWith("/Tai/GroupActivityRanking")) {
                send(ex, envelope(path, ranking(path, form(query == null ? "" : query))));
            } else if (method.equals("GET") && path.endsWith("/User/Info/Basic/List") && !store.containsKey(path)) {
                send(ex, envelope(path, basicInfoList(query == null ? "" : query)));
            } else if (method.equals("GET") && path.endsWith("/User/Info/Basic") && basicInfo(query) != null) {
                send(ex, envelope(path, basicInfo(query)));
            } else if (method.equals("GET") && path.matches(".*/Album/[^/]+/Photos")) {
                JsonArray photos = new JsonArray();
                below(path.replaceFirst("/[^/]+/Photos$", "/Photo")).forEach(photo -> {
                    if (photo.getAsJsonObject().get("albumId").getAsString().equals(path.split("/")[path.split("/").length - 2])) photos.add(photo);
                });
                send(ex, envelope(path, page(photos)));
            } else if (method.equals("PUT") && path.endsWith("/Album/Grant")) {
                send(ex, envelope(path, grants(path, JsonParser.parseString(body).getAsJsonArray())));
            } else if (method.matches("POST|PATCH") && path.matches(".*/Album(/Photo)?")) {
                send(ex, envelope(path, album(path, JsonParser.parseString(body).getAsJsonObject(), method.equals("PATCH"))));
            } else if (path.matches(".*/Personal/Note/([^/]+/)?Comment") && method.matches("GET|POST")) {
                send(ex, envelope(path, method.equals("GET") ? store.getOrDefault(path, JsonParser.parseString("{\"commentList\":[]}"))
                        : noteReply(path, JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("PUT") && path.endsWith("/User/HealthTarget")) {
                send(ex, envelope(path, healthTargets(path, JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("POST") && path.matches(".*/(Affect|Comment)")) {
                send(ex, envelope(path, mood(path, JsonParser.parseString(body).getAsJsonObject(), user)));
            } else if (method.equals("PATCH") && path.endsWith("/Affect")) {
                JsonObject change = JsonParser.parseString(body).getAsJsonObject();
                send(ex, envelope(path, changed(path + "/" + change.get("ownerId").getAsString() + "/" + change.get("affectId").getAsString(), change)));
            } else if (method.equals("GET") && path.matches(".*/Affect/[^/]+/Calender")) {
                send(ex, envelope(path, moodDays(path.substring(0, path.lastIndexOf('/')), form(query == null ? "" : query))));
            } else if (method.equals("POST") && path.endsWith("/Personal/Note")) {
                send(ex, envelope(path, note(path, JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("POST") && path.matches(".*/Payment/V2/[^/]+/[^/]+/Transaction/[^/]+")) {
                send(ex, envelope(path, order(path, JsonParser.parseString(body).getAsJsonObject())));
            } else if (method.equals("GET") && path.matches(".*/Payment/V2/AtmTransfer/[^/]+/Transaction/[^/]+/Web/Pay")) {
                page(ex, 200, "text/html; charset=utf-8", ("<html><body><script>alert('" + virtualAccount(path) + "');</script></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("GET") && path.matches(".*/Payment/([^/]+/[^/]+/[^/]+/[^/]+/Authorize|V2/[^/]+/[^/]+/Transaction/[^/]+/[^/]+/Pay)")) {
                String transactionId = path.split("/")[path.split("/").length - 3];
                boolean isPaid = paid.contains(transactionId);
                JsonObject result = status(isPaid ? 1 : 0);
                if (isPaid) store.forEach((key, order) -> {
                    if (key.matches(".*/Payment/V2/.+/Transaction/[^/]+/" + transactionId)) result.add("payLoad", order);
                });
                // a course bought: the server answers it paid from now on (its read, Video/V2/{its id})
                if (result.has("payLoad")) {
                    String bought = result.getAsJsonObject("payLoad").get("ProductId").getAsString();
                    store.forEach((video, value) -> {
                        if (video.endsWith("/Video/V2/" + bought)) {
                            value.getAsJsonObject().addProperty("UserPaid", true);
                            value.getAsJsonObject().addProperty("TransactionId", transactionId);
                        }
                    });
                }
                page(ex, 200, "text/html; charset=utf-8", ("<html><body><script>alert('" + result + "');</script></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (method.equals("POST") && query(path, body)) {
                send(ex, envelope(path, read(path, query, true)));
            } else if (method.equals("GET") && path.matches(SEALED) && userKeys.containsKey(user)) {
                JsonElement found = read(path, query, false);
                // a sealed list is its items (the device syncs: UserInfoRepository.parseUserDeviceSyncList)
                if (path.endsWith("/List") && found.isJsonObject() && found.getAsJsonObject().has("paging")) found = found.getAsJsonObject().get("data");
                send(ex, envelope(path, seal(found.toString(), userKeys.get(user))));
            } else if (method.equals("GET")) {
                send(ex, envelope(path, read(path, query, false)));
            } else if (method.equals("DELETE")) {
                store.remove(path.endsWith("/User/Device/Sync") && query != null ? deviceSync(path, user, form(query)) : path);
                send(ex, envelope(path, JsonNull.INSTANCE));
            } else if (body.contains("\"encryptModel\"") && userKeys.containsKey(writer(user, path, body))) {
                send(ex, envelope(path, sealedWrite(method, path, writer(user, path, body), JsonParser.parseString(body).getAsJsonObject())));
            } else {
                JsonElement value = type.startsWith("application/x-www-form-urlencoded") ? form(body) : parse(body, type);
                if (method.equals("POST") && path.matches(".*/Message/[^/]+/[^/]+") && body.contains("\"MyMessage\"")) chat(path, value.getAsJsonObject());
                // a follow (or unfollow) of an expert is kept per user and expert, for the expert list to read
                if (path.endsWith("/UserConsult") && value.isJsonObject() && value.getAsJsonObject().has("UserId") && value.getAsJsonObject().has("ConsultId"))
                    store.put(path + "/" + value.getAsJsonObject().get("UserId").getAsString() + "/" + value.getAsJsonObject().get("ConsultId").getAsString(), value);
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

    /** The forum's comments (ForumApi/TopicComment): a post is kept at TopicComment/CommentList/{CommentId}, a reply under
     *  TopicComment/{its post's id}/{CommentId}. A stored comment that the app's edit (POST) names takes the fields sent. A
     *  comment written (PATCH, or POST of a new one) gets its id and time, and its post one more reply, and carries its
     *  author's nickname and picture from the author's profile; a like turns the comment's like over; a vote adds the user
     *  to the option's voters; a list read asks for an expert's posts (ConsultId), one comment (TopicId), else the posts of
     *  that topic (their ObjectId), a post's replies (ParentId) or the posts with a tag (SearchTag; of the TopicId too
     *  where one is asked); a user's comment list (UserCommentList) is the posts that the UserId wrote. Anything else (null)
     *  is the store's. */
    private JsonElement forum(String method, String path, String query, String body, String user) {
        String[] parts = path.split("/");
        java.util.regex.Matcher asked = java.util.regex.Pattern.compile("(?:^|&)(ConsultId|TopicId|ParentId|SearchTag)=([^&]+)").matcher(query);
        if (method.equals("GET") && asked.find()) {
            JsonArray listed = new JsonArray();
            java.util.regex.Matcher topic = java.util.regex.Pattern.compile("(?:^|&)TopicId=([^&]+)").matcher(query);
            JsonElement ofTopic = topic.find() ? new JsonPrimitive(topic.group(1)) : null;
            below("/ForumApi/TopicComment/CommentList").forEach(c -> {
                JsonObject o = c.getAsJsonObject();
                if (asked.group(1).equals("SearchTag") ? o.has("Tags") && o.get("Tags").toString().contains(GSON.toJson(asked.group(2)))
                        && (ofTopic == null || ofTopic.equals(o.get("ObjectId")))
                        : new JsonPrimitive(asked.group(2)).equals(o.get(asked.group(1).equals("ConsultId") ? "ConsultId" : "ObjectId"))) listed.add(c);
            });
            if (asked.group(1).matches("SearchTag|ConsultId")) return page(listed);
            return page(asked.group(1).equals("ParentId") ? below("/ForumApi/TopicComment/" + asked.group(2))
                    : comment(asked.group(2)) == null ? listed : GSON.toJsonTree(java.util.List.of(comment(asked.group(2)))).getAsJsonArray());
        }
        java.util.regex.Matcher author = java.util.regex.Pattern.compile("(?:^|&)UserId=([^&]+)").matcher(query);
        if (method.equals("GET") && path.endsWith("/TopicComment/UserCommentList") && author.find()) {
            JsonArray written = new JsonArray();
            below("/ForumApi/TopicComment/CommentList").forEach(c -> {
                if (new JsonPrimitive(author.group(1)).equals(c.getAsJsonObject().get("UserId"))) written.add(c);
            });
            return page(written);
        }
        if (method.equals("POST") && path.matches(".*/TopicComment/Like/[^/]+") && comment(parts[parts.length - 1]) != null) {
            JsonObject liked = comment(parts[parts.length - 1]);
            boolean like = !(liked.has("IsLike") && liked.get("IsLike").getAsBoolean());
            liked.addProperty("IsLike", like);
            liked.addProperty("LikeSum", (liked.has("LikeSum") ? liked.get("LikeSum").getAsInt() : 0) + (like ? 1 : -1));
            return liked;
        }
        if (method.equals("POST") && path.matches(".*/TopicComment/Vote/[^/]+/\\d+") && comment(parts[parts.length - 2]) != null) {
            JsonObject voted = comment(parts[parts.length - 2]);
            JsonArray options = voted.has("CommentVotes") ? voted.getAsJsonArray("CommentVotes") : new JsonArray();
            for (JsonElement option : options) {
                JsonObject o = option.getAsJsonObject();
                if (!o.has("Key") || !o.get("Key").getAsString().equals(parts[parts.length - 1])) continue;
                if (!o.has("Voters")) o.add("Voters", new JsonArray());
                o.getAsJsonArray("Voters").add(user);
                o.addProperty("VoteAmount", o.getAsJsonArray("Voters").size());
            }
            voted.addProperty("UserIsVoted", true);
            return page(options);
        }
        if (!path.matches("/ForumApi/TopicComment") || !method.matches("PATCH|POST") || query(path, body)) return null;
        JsonObject written = JsonParser.parseString(body).getAsJsonObject();
        JsonObject edited = method.equals("POST") && written.has("CommentId") ? comment(written.get("CommentId").getAsString()) : null;
        if (edited != null) {
            written.entrySet().forEach(field -> edited.add(field.getKey(), field.getValue()));
            return edited;
        }
        written.addProperty("CommentId", hex(8));
        written.addProperty("CreateTime", now());
        JsonElement poster = store.get("/KunApi/User/Info/" + user);
        if (poster != null && poster.isJsonObject())
            for (String[] key : new String[][]{{"UserNickName", "userNickName"}, {"UserPicUri", "userPicUri"}})
                if (poster.getAsJsonObject().has(key[1])) written.add(key[0], poster.getAsJsonObject().get(key[1]));
        JsonObject post = written.has("ObjectId") ? comment(written.get("ObjectId").getAsString()) : null;
        if (post != null) post.addProperty("CommentSum", (post.has("CommentSum") ? post.get("CommentSum").getAsInt() : 0) + 1);
        store.put("/ForumApi/TopicComment/" + (post != null ? written.get("ObjectId").getAsString() : "CommentList") + "/"
                + written.get("CommentId").getAsString(), written);
        return written;
    }

    /** The forum comment stored with this CommentId, or null. */
    private JsonObject comment(String id) {
        return store.entrySet().stream().filter(e -> e.getKey().startsWith("/ForumApi/TopicComment/") && e.getValue().isJsonObject()
                        && new JsonPrimitive(id).equals(e.getValue().getAsJsonObject().get("CommentId")))
                .map(e -> e.getValue().getAsJsonObject()).findFirst().orElse(null);
    }

    /** What was stored at path; else the items stored one level below it (for a path ending in /List with none,
     *  below the path it lists), as a page when paging was asked; else what was stored at the path less its trailing id
     *  segment; else what was stored at a path template that names segments as Retrofit does ({userId}); else an
     *  empty page where paging was asked, or nothing. A list stored at a List path is read as a page by the app's list query
     *  (RequestFilterModel's fields in the query, as ArticleService's HealthArticle/List sends them). */
    private JsonElement read(String path, String query, boolean paged) {
        if (store.containsKey(path) && store.get(path).isJsonArray() && path.endsWith("/List") && query != null && !query.isEmpty()
                && QUERY.containsAll(form(query).keySet())) return page(store.get(path).getAsJsonArray());
        if (store.containsKey(path)) return store.get(path);
        boolean list = path.endsWith("/List");
        String q = query == null ? "" : query.toLowerCase();
        paged = paged || list || path.contains("/ShareText/") || q.matches("(.*&)?(limit|order|sort|previous|page)=.*");
        JsonArray items = experts(path, query, asked(below(path), query));
        if (items.size() == 0 && list) items = experts(path, query, asked(below(path.substring(0, path.length() - 5)), query));
        if (items.size() > 0) return paged ? page(items) : items;
        int cut = path.lastIndexOf('/');
        if (cut > 0 && path.substring(cut + 1).matches("[0-9A-Fa-f-]{1,36}|\\d+")) {
            JsonElement stored = store.get(path.substring(0, cut));
            if (stored != null) return stored;
        }
        for (Map.Entry<String, JsonElement> e : store.entrySet()) {
            if (e.getKey().contains("{") && path.matches(e.getKey().replaceAll("\\{[^/]*}", "[^/]+"))) return e.getValue();
        }
        return paged ? page(items) : JsonNull.INSTANCE;
    }

    /** A new album, kept under its owner's album list with its own id; or each photo added to an album, kept under
     *  Album/Photo (the photo list, and the album's photos: Album/{albumId}/Photos) with its own id, the time it was added
     *  (in milliseconds, as the app reads it) and no replies yet. A change (PATCH) sets the fields that it gives on the album
     *  or photo that it names. */
    private JsonElement album(String path, JsonObject body, boolean change) {
        if (change) return changed(path.endsWith("/Album") ? path + "/List/" + body.get("ownerId").getAsString() + "/" + body.get("albumId").getAsString()
                : path + "/" + body.get("photoId").getAsString(), body);
        if (path.endsWith("/Album")) {
            String id = UUID.randomUUID().toString();
            body.addProperty("rowKey", id);
            body.addProperty("albumId", id);
            store.put(path + "/List/" + body.get("ownerId").getAsString() + "/" + id, body);
            return body;
        }
        JsonArray added = new JsonArray();
        for (JsonElement photo : body.getAsJsonArray("photoList")) {
            JsonObject kept = photo.getAsJsonObject().deepCopy();
            String id = UUID.randomUUID().toString();
            kept.addProperty("photoId", id);
            kept.addProperty("albumId", body.get("albumId").getAsString());
            kept.addProperty("ownerId", body.get("userId").getAsString());
            kept.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
            kept.addProperty("count", "0");
            store.put(path + "/" + id, kept);
            added.add(kept);
        }
        return added;
    }

    /** An album's grants (PUT Album/Grant): each grantee granted (isGrant) is on the album's grant list, which
     *  Album/{albumId}/Grant/List reads; one not granted is off it. */
    private JsonArray grants(String path, JsonArray changed) {
        for (JsonElement grant : changed) {
            String list = path.replace("/Grant", "/" + grant.getAsJsonObject().get("albumId").getAsString() + "/Grant/List");
            JsonArray kept = new JsonArray();
            if (store.containsKey(list)) store.get(list).getAsJsonArray().forEach(g -> {
                if (!g.getAsJsonObject().get("granteeId").equals(grant.getAsJsonObject().get("granteeId"))) kept.add(g);
            });
            if (grant.getAsJsonObject().get("isGrant") instanceof JsonPrimitive && grant.getAsJsonObject().get("isGrant").getAsBoolean()) kept.add(grant);
            store.put(list, kept);
        }
        return changed;
    }

    /** An order of a product (Payment/V2/{SourceType}/{UserConsultId}/Transaction/{ProductType}), priced from the stored course
     *  (with a price) whose VideoId is its ProductId, and unpaid. A "Fake" order only prices; any other keeps the order (a new
     *  one, or the one that it names, in the state that it had) where the app reads it back, Payment/{TransactionId}/{UserId},
     *  with the source that the user chose: a transfer whose last digits the user gave waits for the bank (Authorizing). */
    private JsonObject order(String path, JsonObject asked) {
        String[] part = path.split("/");
        String source = part[part.length - 4];
        JsonObject course = store.values().stream().filter(v -> v.isJsonObject() && v.getAsJsonObject().has("Pricing")
                && v.getAsJsonObject().get("VideoId") != null && v.getAsJsonObject().get("VideoId").equals(asked.get("ProductId"))).map(JsonElement::getAsJsonObject).findFirst().orElse(new JsonObject());
        String id = asked.get("TransactionId") instanceof JsonPrimitive && !asked.get("TransactionId").getAsString().isEmpty() ? asked.get("TransactionId").getAsString() : hex(8);
        String kept = path.substring(0, path.indexOf("/Payment/V2/")) + "/Payment/" + id + "/" + part[part.length - 3];
        JsonObject order = store.containsKey(kept) ? store.get(kept).getAsJsonObject().deepCopy() : new JsonObject();
        asked.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull()) order.add(e.getKey(), e.getValue());
        });
        JsonElement price = course.has("Pricing") ? course.get("Pricing") : new JsonPrimitive(0); // the gateway is not asked
        for (String amount : new String[]{"TransactionAmount", "OriginalAmount", "UserPaidAmount", "AuthAmount"}) order.add(amount, price);
        order.addProperty("DiscountValue", 0);
        if (course.has("Currency")) order.add("CurrencyCode", course.get("Currency"));
        order.addProperty("TransactionId", id);
        order.addProperty("TransactionSource", source);
        if (source.equals("Transfer") || !order.has("TransactionState")) order.addProperty("TransactionState", source.equals("Transfer") ? "Authorizing" : "Created");
        if (source.equals("Fake")) return order;
        store.put(kept, order);
        store.put(path + "/" + id, order); // where the payment page finds the order it is paid for
        return order;
    }

    /** The payment gateway's ATM page (Payment/V2/AtmTransfer/{UserId}/Transaction/{TransactionId}/Web/Pay): gives the order a
     *  virtual account of its own, to pay its amount into within three days, and alerts it; the order then waits for the transfer. */
    private String virtualAccount(String path) {
        String[] part = path.split("/");
        JsonObject order = store.get(path.substring(0, path.indexOf("/Payment/V2/")) + "/Payment/" + part[part.length - 3] + "/" + part[part.length - 5]).getAsJsonObject();
        order.addProperty("PayBankCode", "822");
        order.addProperty("PayBankAccount", String.format("%014d", Math.floorMod(random.nextLong(), 100000000000000L)));
        order.addProperty("ExpirationDate", java.time.LocalDateTime.now().plusDays(3).withNano(0).format(java.time.format.DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        order.addProperty("TransactionState", "Authorizing");
        return order.toString();
    }

    /** The health targets that a user puts (User/HealthTarget, kept as sent): each type keeps its latest value in the user's
     *  list, where the user's own read finds it (User/HealthTarget/{userId}/Family/{userId}); the answer is that whole list. */
    private JsonArray healthTargets(String path, JsonObject put) {
        store.put(path, put);
        String at = path + "/" + put.get("userId").getAsString() + "/Family/" + put.get("userId").getAsString();
        Map<String, JsonElement> byType = new java.util.LinkedHashMap<>();
        JsonElement old = store.get(at);
        for (JsonElement target : old != null && old.isJsonArray() ? old.getAsJsonArray() : new JsonArray()) byType.put(target.getAsJsonObject().get("targetType").getAsString(), target);
        for (JsonElement target : put.getAsJsonArray("healthTargets")) byType.put(target.getAsJsonObject().get("targetType").getAsString(), target);
        JsonArray kept = new JsonArray();
        byType.values().forEach(kept::add);
        store.put(at, kept);
        return kept;
    }

    /** A mood (POST Affect) or a comment on one (POST Comment), with its own id (sorting newest first) and time (in
     *  milliseconds, as the app reads them) and its writer's name and picture from the profiles: a mood, written by the
     *  signed-in user, is kept under its owner (Affect/{ownerId}/{affectId}), where the owner's mood list and calendar read
     *  it (a PATCH of Affect sets its fields there); a comment under Comment/List, read by its serviceId, and its mood counts one more. */
    private JsonElement mood(String path, JsonObject written, String user) {
        long now = System.currentTimeMillis();
        String id = String.format("%013x", 0xfffffffffffffL - now) + hex(4), millis = String.valueOf(now);
        written.addProperty("rowKey", id);
        written.addProperty("createTime", millis);
        if (path.endsWith("/Comment")) {
            written.addProperty("updateTime", millis);
            JsonElement writer = store.get(path.replace("/Comment", "/User/Info/") + written.get("ownerId").getAsString());
            for (String key : new String[]{"userNickName", "userPicUri"})
                if (writer != null && writer.getAsJsonObject().has(key)) written.add(key, writer.getAsJsonObject().get(key));
            store.put(path + "/List/" + id, written);
            store.entrySet().stream().filter(e -> e.getKey().contains("/Affect/") && e.getValue().isJsonObject()
                            && written.get("serviceId").equals(e.getValue().getAsJsonObject().get("affectId")))
                    .map(e -> e.getValue().getAsJsonObject()).forEach(mood -> mood.addProperty("count",
                            mood.get("count") instanceof JsonPrimitive ? mood.get("count").getAsInt() + 1 : 1));
            return written;
        }
        written.addProperty("affectId", id);
        written.addProperty("creatorId", user);
        JsonObject names = new JsonObject();
        for (String who : new String[]{user, written.get("ownerId").getAsString()}) {
            JsonElement info = store.get(path.replace("/Affect", "/User/Info/") + who);
            JsonObject name = new JsonObject();
            if (info != null && info.getAsJsonObject().has("userNickName")) name.add("NickName", info.getAsJsonObject().get("userNickName"));
            if (info != null && info.getAsJsonObject().has("userPicUri")) name.add("PicUrl", info.getAsJsonObject().get("userPicUri"));
            names.add(who, name);
        }
        written.add("BasicUserInfo", names);
        store.put(path + "/" + written.get("ownerId").getAsString() + "/" + id, written);
        return written;
    }

    /** A change (PATCH) of what is kept at the key: the fields that it gives are set on it. */
    private JsonElement changed(String key, JsonObject body) {
        JsonElement kept = store.get(key);
        if (kept != null) body.entrySet().forEach(e -> {
            if (!e.getValue().isJsonNull()) kept.getAsJsonObject().add(e.getKey(), e.getValue());
        });
        return kept == null ? JsonNull.INSTANCE : kept;
    }

    /** A user's mood calendar (Affect/{UserId}/Calender): each day (UTC) from startTime to endTime with a mood, the day's last. */
    private JsonArray moodDays(String moods, JsonObject range) {
        java.util.TreeMap<String, JsonObject> days = new java.util.TreeMap<>();
        below(moods).forEach(m -> {
            String day = java.time.Instant.ofEpochMilli(m.getAsJsonObject().get("createTime").getAsLong()).toString().substring(0, 10);
            if (day.compareTo(field(range, "startTime")) >= 0 && day.compareTo(field(range, "endTime")) <= 0) {
                JsonObject kept = new JsonObject();
                kept.addProperty("recordDate", day);
                for (String key : new String[]{"physiologicalLevel", "rowKey", "createTime"}) kept.add(key, m.getAsJsonObject().get(key));
                days.putIfAbsent(day, kept);
            }
        });
        JsonArray listed = new JsonArray();
        days.values().forEach(listed::add);
        return listed;
    }

    /** A shared text (UserData/{UserConsultId}/ShareText/{Category}/{SubCategory}, the e-invoice carriers): a new one (POST) gets its
     *  TemplateId and time; each is kept under its category by its TemplateId, where a PUT to .../{TemplateId} replaces it, and the
     *  category's read (UserData/{id}/ShareText/{Category}) lists them as a page. */
    private JsonElement shareText(String path, JsonObject text) {
        String[] part = path.substring(path.indexOf("/ShareText/") + 11).split("/");
        if (part.length == 2) text.addProperty("TemplateId", hex(8));
        text.addProperty(part.length == 2 ? "CreateTime" : "UpdateTime", now());
        store.put(path.substring(0, path.indexOf("/ShareText/") + 11) + part[0] + "/" + text.get("TemplateId").getAsString(), text);
        return text;
    }

    /** Claiming a mission's reward (POST Mission/{MissionId}): the stored mission with that id, once Available, is Received; null
     *  when no mission has that id. */
    private JsonObject mission(String path) {
        JsonPrimitive id = new JsonPrimitive(path.substring(path.lastIndexOf('/') + 1));
        JsonArray missions = new JsonArray();
        store.forEach((key, value) -> {
            if (!key.matches(".*/Mission(/[^/]+)?")) return;
            if (value.isJsonObject() && value.getAsJsonObject().has("data")) missions.addAll(value.getAsJsonObject().getAsJsonArray("data"));
            else missions.add(value);
        });
        for (JsonElement mission : missions) {
            if (!mission.isJsonObject() || !id.equals(mission.getAsJsonObject().get("MissionId"))) continue;
            if (new JsonPrimitive("Available").equals(mission.getAsJsonObject().get("State"))) mission.getAsJsonObject().addProperty("State", "Received");
            return mission.getAsJsonObject();
        }
        return null;
    }

    /** A new note, with its own id and time and its writer (userId) as its clientId, added to the note list of the group or
     *  family member that it is about. */
    private JsonElement note(String path, JsonObject note) {
        note.addProperty("noteId", UUID.randomUUID().toString());
        if (!note.has("clientId") || note.get("clientId").getAsString().isEmpty()) note.add("clientId", note.get("userId"));
        note.addProperty("createTime", now());
        String about = path + (note.has("groupId") ? "/Group/" + note.get("groupId").getAsString() : "/Family/" + note.get("familyId").getAsString());
        JsonObject notes = store.containsKey(about) ? store.get(about).getAsJsonObject() : new JsonObject();
        if (!notes.has("noteList")) notes.add("noteList", new JsonArray());
        notes.getAsJsonArray("noteList").add(note);
        store.put(about, notes);
        return note;
    }

    /** A reply to a note (POST Personal/Note/Comment), with its time, added to the reply list that the note's detail reads
     *  (Personal/Note/{noteId}/Comment). */
    private JsonElement noteReply(String path, JsonObject reply) {
        reply.addProperty("createTime", now());
        String replies = path.replace("/Comment", "/" + reply.get("noteId").getAsString() + "/Comment");
        JsonObject kept = store.containsKey(replies) ? store.get(replies).getAsJsonObject() : JsonParser.parseString("{\"commentList\":[]}").getAsJsonObject();
        kept.getAsJsonArray("commentList").add(reply);
        store.put(replies, kept);
        return reply;
    }

    /** The query words that the search screens send their keyword in: SearchStr, a video list's ConsultIds, a consult
     *  list's OrganizationIdList, the forum topic list's ForumId; a comment list's serviceId. */
    private static final String SEARCH = "(?i)(SearchStr|ConsultIds|OrganizationIdList|ForumId|serviceId)=.+";

    /** The items that a list read's query asks for: those whose text holds one of its search words (a keyword with a
     *  focus word comes as "word,focus"), and those of the VideoSource values it names. */
    private static JsonArray asked(JsonArray items, String query) {
        java.util.List<String> words = new java.util.ArrayList<>(), sources = new java.util.ArrayList<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String value = URLDecoder.decode(pair.replaceFirst("^[^=]*=?", ""), StandardCharsets.UTF_8);
            if (pair.matches(SEARCH)) words.addAll(java.util.Arrays.asList(value.split(",")));
            if (pair.startsWith("VideoSource=")) sources.add(value);
        }
        JsonArray kept = new JsonArray();
        for (JsonElement item : items) {
            JsonElement source = item.isJsonObject() ? item.getAsJsonObject().get("VideoSource") : null;
            if ((words.isEmpty() || words.stream().anyMatch(item.toString()::contains))
                    && (sources.isEmpty() || source == null || sources.contains(source.getAsString()))) kept.add(item);
        }
        return kept;
    }

    /** The experts that a consult list read asks for. The expert list (Consult/Count) keeps those whose text holds its Keywords,
     *  those of its CategoryId and, with ConsultSubscribe true, those that its UserId follows (a PUT UserConsult with Favorite
     *  true), each with whether that user follows it (Favorite); an expert's read (Consult/V2/List) keeps the experts that its
     *  OnlineStatus value names (the profile sends the tapped expert's ConsultId there). Other reads keep all their items. */
    private JsonArray experts(String path, String query, JsonArray items) {
        if (!path.matches(".*/Consult/(Count|V2/List)")) return items;
        JsonObject asked = form(query == null ? "" : query);
        JsonArray kept = new JsonArray();
        String root = path.substring(0, path.indexOf("/Consult/"));
        for (JsonElement item : items) {
            JsonObject expert = item.getAsJsonObject().deepCopy();
            JsonElement follow = asked.has("UserId") && expert.has("ConsultId") ? store.get(root
                    + "/UserConsult/" + asked.get("UserId").getAsString() + "/" + expert.get("ConsultId").getAsString()) : null;
            boolean followed = favorite(follow);
            if (path.endsWith("/Count")) expert.addProperty("Favorite", followed);
            if ((asked.has("Keywords") && !expert.toString().contains(asked.get("Keywords").getAsString()))
                    || (asked.has("CategoryId") && !asked.get("CategoryId").equals(expert.get("CategoryId")))
                    || (asked.has("ConsultSubscribe") && asked.get("ConsultSubscribe").getAsBoolean() && !followed)
                    || (path.endsWith("/V2/List") && asked.has("OnlineStatus") && !expert.entrySet().stream().anyMatch(e -> e.getValue().equals(asked.get("OnlineStatus"))))) continue;
            counts(root, expert);
            kept.add(expert);
        }
        return kept;
    }

    /** What an expert's record carries from the server's data: its followers (FavoriteCount, the users whose UserConsult follows it),
     *  its consults (ConsultationTimes, where the record has none: the transactions that name it and no product) and its category's
     *  name (CategoryName, from Consult/Category). */
    private void counts(String root, JsonObject expert) {
        JsonElement id = expert.get("ConsultId");
        expert.addProperty("FavoriteCount", store.entrySet().stream().filter(e -> e.getKey().startsWith(root + "/UserConsult/") && id != null
                && e.getKey().endsWith("/" + id.getAsString()) && favorite(e.getValue())).count());
        if (!expert.has("ConsultationTimes")) expert.addProperty("ConsultationTimes", store.values().stream().filter(v -> v.isJsonObject() && v.getAsJsonObject().has("TransactionId")
                && !v.getAsJsonObject().has("ProductId") && v.getAsJsonObject().get("ConsultId") != null && v.getAsJsonObject().get("ConsultId").equals(id)).map(v -> v.getAsJsonObject().get("TransactionId")).distinct().count());
        store.forEach((key, categories) -> {
            if (key.endsWith("/Consult/Category") && categories.isJsonArray() && !expert.has("CategoryName")) categories.getAsJsonArray().forEach(c -> {
                if (c.getAsJsonObject().get("CategoryId").equals(expert.get("CategoryId"))) expert.add("CategoryName", c.getAsJsonObject().get("DataName"));
            });
        });
    }

    /** Whether a stored UserConsult record (or null) follows its expert. */
    private static boolean favorite(JsonElement follow) {
        return follow != null && follow.getAsJsonObject().has("Favorite") && follow.getAsJsonObject().get("Favorite").getAsBoolean();
    }

    /** The items stored one level below a path, in key order (the path's own List read left out). */
    private JsonArray below(String path) {
        JsonArray items = new JsonArray();
        store.keySet().stream().sorted()
                .filter(k -> k.startsWith(path + "/") && k.indexOf('/', path.length() + 1) < 0 && !k.equals(path + "/List"))
                .forEach(k -> items.add(store.get(k)));
        return items;
    }

    private static JsonObject page(JsonArray items) {
        JsonObject page = new JsonObject();
        page.add("data", items);
        page.add("paging", new JsonObject());
        return page;
    }

    /** A POST that reads: its body is the app's list query (RequestFilterModel's fields), its path ends in List, or it asks for
     *  the articles recommended beside health news. */
    private static boolean query(String path, String body) {
        JsonElement json;
        try {
            json = JsonParser.parseString(body);
        } catch (RuntimeException notJson) {
            return false;
        }
        return json.isJsonObject() && (path.toLowerCase().endsWith("list") || path.endsWith("/Recommend/Expert/HealthArticle")
                || QUERY.containsAll(json.getAsJsonObject().keySet()));
    }

    /** The field names of the app's list query. */
    private static final java.util.Set<String> QUERY = new java.util.HashSet<>();

    static {
        try {
            for (java.lang.reflect.Field f : Class.forName("com.selvedex.wacare.WaCareAPI.common.Model.RequestFilterModel").getDeclaredFields()) {
                com.google.gson.annotations.SerializedName name = f.getAnnotation(com.google.gson.annotations.SerializedName.class);
                if (name != null) QUERY.add(name.value());
            }
        } catch (ClassNotFoundException noApp) {
            // no list query without the app
        }
    }

    /** The app's HttpResult: statusCode 1 and the payload ("items"/"status" for the GTech service's own shape, its
     *  items a list);
     *  the Firebase host (/firebase/...) answers the stored node itself, as Firebase's REST reads do. */
    private static JsonElement envelope(String path, JsonElement payload) {
        if (path.startsWith("/firebase/")) return payload;
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", 1);
        result.addProperty("status", 1);
        result.addProperty("message", "");
        result.add("payLoad", payload);
        if (path.startsWith("/GTech/")) {
            boolean paged = payload.isJsonObject() && payload.getAsJsonObject().has("paging");
            result.add("items", paged ? payload.getAsJsonObject().get("data") : payload);
        }
        return result;
    }

    /** The HttpResult of a check: its status code and no payload. */
    private static JsonObject status(int code) {
        JsonObject result = new JsonObject();
        result.addProperty("statusCode", code);
        result.addProperty("message", "");
        return result;
    }

    /** Sign-in: decrypts the request with the server key, finds or opens the account, and answers its client
     *  credentials and key pairs encrypted to the app's key (ephemeralPublicKey) and signed with the server's ECC key. */
    private JsonElement signIn(JsonObject request) throws Exception {
        String plain = open(request.getAsJsonObject("encryptModel"));
        JsonElement said = JsonParser.parseString(plain);
        String account = plain;
        JsonObject profile = new JsonObject();
        if (said.isJsonObject()) {
            String phone = phone(said.getAsJsonObject());
            if (!phone.isEmpty()) {
                account = phone;
                profile.add("phone", said.getAsJsonObject().get("phone"));
                profile.add("nativeCode", said.getAsJsonObject().get("nativeCode"));
            }
            for (String key : new String[]{"email", "account", "loginToken", "id", "uid", "token", "accessToken"}) {
                JsonElement v = said.getAsJsonObject().get(key);
                if (v != null && v.isJsonPrimitive() && !v.getAsString().isEmpty()) { account = v.getAsString(); break; }
            }
        }
        JsonObject credentials = account(account, null, null, profile);
        JsonElement thirdParty = said.isJsonObject() ? said.getAsJsonObject().get("thirdPartyInfo") : null;
        signedUp(credentials, said, profile.has("phone") ? "Phone&Password" : thirdParty != null && thirdParty.isJsonObject()
                ? field(thirdParty.getAsJsonObject(), "loginType") : "Email");
        return seal(credentials.toString(), request.get("ephemeralPublicKey").getAsString());
    }

    /** What a new account keeps from the request that opened it: its password, and its bind list (User/Account/ThirdParty/{clientId})
     *  with the way it signed up. */
    private void signedUp(JsonObject credentials, JsonElement said, String way) {
        String clientId = credentials.get("clientId").getAsString();
        JsonElement password = said.isJsonObject() ? said.getAsJsonObject().get("password") : null;
        if (password != null && password.isJsonPrimitive()) passwords.putIfAbsent(clientId, password.getAsString());
        JsonObject binds = new JsonObject();
        binds.add("bindTypeList", new JsonArray());
        binds.getAsJsonArray("bindTypeList").add(way);
        store.putIfAbsent("/KunApi/User/Account/ThirdParty/" + clientId, binds);
    }

    /** Registration by phone: the account for the phone, with the key pairs and profile that the app sends, answered
     *  as sign-in answers. */
    private JsonElement register(JsonObject request) throws Exception {
        JsonObject said = JsonParser.parseString(open(request.getAsJsonObject("encryptModel"))).getAsJsonObject();
        JsonObject profile = said.has("userInfo") && said.get("userInfo").isJsonObject() ? said.getAsJsonObject("userInfo") : new JsonObject();
        JsonObject userPhone = said.getAsJsonObject("userPhone");
        profile.add("nativeCode", userPhone.get("nativeCode"));
        JsonObject rsaPair = JsonParser.parseString(open(request.getAsJsonObject("userRsaKeyPair"))).getAsJsonObject();
        JsonObject eccPair = JsonParser.parseString(open(request.getAsJsonObject("userEccKeyPair"))).getAsJsonObject();
        JsonObject credentials = account(phone(userPhone), rsaPair, eccPair, profile);
        signedUp(credentials, said, "Phone&Password");
        return seal(credentials.toString(), request.get("ephemeralPublicKey").getAsString());
    }

    /** The account for a key (e-mail, phone or third-party id), opened on first use: new client credentials, the key
     *  pairs given (else new ones), and its profile at User/Info/{clientId} with the e-mail that the app reads. */
    private JsonObject account(String key, JsonObject rsaPair, JsonObject eccPair, JsonObject profile) {
        return accounts.computeIfAbsent(key, a -> {
            JsonObject c = new JsonObject();
            c.addProperty("clientId", UUID.randomUUID().toString().replace("-", ""));
            c.addProperty("clientSecret", hex(24));
            c.addProperty("firebaseAccount", a.contains("@") ? a : "");
            c.add("userRsaKeyPair", rsaPair != null ? rsaPair : keyPair("RSA", 2048));
            c.add("userEccKeyPair", eccPair != null ? eccPair : keyPair("EC", 256));
            String clientId = c.get("clientId").getAsString();
            secrets.put(clientId, c.get("clientSecret").getAsString());
            userKeys.put(clientId, c.getAsJsonObject("userRsaKeyPair").get("publicKeyStr").getAsString());
            JsonObject publicKeys = new JsonObject();
            publicKeys.addProperty("userId", clientId);
            publicKeys.add("publicRsa", c.getAsJsonObject("userRsaKeyPair").get("publicKeyStr"));
            publicKeys.add("publicEcc", c.getAsJsonObject("userEccKeyPair").get("publicKeyStr"));
            JsonArray keyList = new JsonArray();
            keyList.add(publicKeys);
            store.put("/KunApi/Security/RSA/User/" + clientId + "/Public", keyList);
            JsonObject info = profile.deepCopy();
            if (!info.has("email") || info.get("email").isJsonNull()) info.addProperty("email", c.get("firebaseAccount").getAsString());
            info.addProperty("userCode", hex(4).toUpperCase()); // the account's own invite code
            store.put("/KunApi/User/Info/" + clientId, info);
            return c;
        });
    }

    /** The phone a request names, as dialling code and number without its leading zero, or "". */
    private static String phone(JsonObject said) {
        JsonElement number = said.get("phone");
        if (number == null || !number.isJsonPrimitive() || number.getAsString().isEmpty()) return "";
        JsonElement code = said.get("nativeCode");
        return (code != null && code.isJsonPrimitive() ? code.getAsString() : "") + number.getAsString().replaceFirst("^0+", "");
    }

    /** Whether a phone is taken (-6) or free (1): the phone of the account whose key sealed the request, else of any
     *  account, from the profile each account keeps. */
    private JsonObject phoneCheck(JsonObject request) throws Exception {
        String asked = phone(JsonParser.parseString(open(request.getAsJsonObject("encryptModel"))).getAsJsonObject());
        String key = request.has("ephemeralPublicKey") && !request.get("ephemeralPublicKey").isJsonNull() ? request.get("ephemeralPublicKey").getAsString() : "";
        boolean known = userKeys.containsValue(key);
        boolean taken = userKeys.entrySet().stream()
                .filter(e -> !known || e.getValue().equals(key))
                .map(e -> store.get("/KunApi/User/Info/" + e.getKey()))
                .anyMatch(info -> info != null && info.isJsonObject() && asked.equals(phone(info.getAsJsonObject())));
        return status(taken ? -6 : 1);
    }

    /** Binding an e-mail (the form's UserInfo) to the signed-in user (else the user it names): refused (-6) when another account has it, else
     *  set in the user's profile and answered as text. */
    private JsonObject bindEmail(String signedIn, JsonObject form) {
        JsonObject info = JsonParser.parseString(form.get("UserInfo").getAsString()).getAsJsonObject();
        String user = signedIn.isEmpty() && info.has("userId") ? info.get("userId").getAsString() : signedIn;
        JsonElement email = info.get("email");
        JsonElement own = store.get("/KunApi/User/Info/" + user);
        if (email == null || own == null || !own.isJsonObject()) return status(-1);
        boolean taken = userKeys.keySet().stream().filter(id -> !id.equals(user))
                .map(id -> store.get("/KunApi/User/Info/" + id))
                .anyMatch(other -> other != null && other.isJsonObject() && email.equals(other.getAsJsonObject().get("email")));
        if (taken) return status(-6);
        own.getAsJsonObject().add("email", email);
        JsonObject result = status(1);
        result.add("payLoad", email);
        return result;
    }

    /** The signed-in user's account (else the one that the sealed body's userId names): a password check (User/Account/Password/Check)
     *  passes (1) with the account's password, else -2; a password change (PATCH User/Account/Password) takes the old password and
     *  keeps the new one; a phone change (PATCH User/Account/Phone) sets the profile's number and code, refused (-33) when another
     *  account has that number; a third-party bind (Login/ThirdParty/Bind) joins the account's bind list, refused (-6) when the
     *  third-party account is another's. */
    private JsonObject accountChange(String method, String path, String signedIn, JsonObject request) throws Exception {
        JsonObject said = JsonParser.parseString(open(request.getAsJsonObject("encryptModel"))).getAsJsonObject();
        String user = !signedIn.isEmpty() ? signedIn : said.has("userId") ? field(said, "userId") : field(request, "userId");
        JsonElement profile = store.get("/KunApi/User/Info/" + user);
        if (!userKeys.containsKey(user) || profile == null || !profile.isJsonObject()) return status(-1);
        if (path.contains("/Password")) {
            if (!passwords.containsKey(user) || !passwords.get(user).equals(field(said, "password"))) return status(-2);
            if (method.equals("PATCH")) passwords.put(user, field(said, "newPassword"));
            return status(1);
        }
        JsonObject account = accounts.values().stream().filter(a -> a.get("clientId").getAsString().equals(user)).findFirst().orElseThrow();
        String key = path.endsWith("/Bind") ? field(said, "loginToken") : phone(said);
        if (accounts.getOrDefault(key, account) != account) return status(path.endsWith("/Bind") ? -6 : -33);
        if (path.endsWith("/Bind")) {
            JsonElement binds = store.computeIfAbsent("/KunApi/User/Account/ThirdParty/" + user, k -> JsonParser.parseString("{\"bindTypeList\":[]}"));
            JsonArray types = binds.getAsJsonObject().getAsJsonArray("bindTypeList");
            if (!types.contains(said.get("loginType"))) types.add(said.get("loginType"));
        } else {
            accounts.remove(phone(profile.getAsJsonObject()), account);
            profile.getAsJsonObject().add("phone", said.get("phone"));
            profile.getAsJsonObject().add("nativeCode", said.get("nativeCode"));
        }
        accounts.put(key, account);
        return status(1);
    }

    /** Whether an e-mail is taken ({"duplicate": ...}, as IsDuplicateMode reads it): the e-mail of any account's profile. */
    private JsonObject emailCheck(String email) {
        JsonObject answer = new JsonObject();
        answer.addProperty("duplicate", userKeys.keySet().stream().map(id -> store.get("/KunApi/User/Info/" + id))
                .anyMatch(info -> info != null && info.isJsonObject() && new JsonPrimitive(email).equals(info.getAsJsonObject().get("email"))));
        return answer;
    }

    /** Redeeming a code (Coupon/{UserId}/Code/{code}): a copy of the stored coupon whose CouponCode it is becomes the
     *  user's, under Coupon/{UserId} with a UserCouponId of its own, and is answered; an unknown code is refused (-1). */
    private JsonElement redeem(String path) {
        String[] parts = path.split("/");
        String code = parts[parts.length - 1], coupons = path.substring(0, path.lastIndexOf("/Coupon/") + 7);
        JsonObject coupon = store.entrySet().stream().filter(e -> e.getKey().startsWith(coupons + "/") && e.getValue().isJsonObject()
                        && new JsonPrimitive(code).equals(e.getValue().getAsJsonObject().get("CouponCode")))
                .map(e -> e.getValue().getAsJsonObject().deepCopy()).findFirst().orElse(null);
        if (coupon == null) return status(-1);
        coupon.addProperty("UserCouponId", hex(8));
        store.put(coupons + "/" + parts[parts.length - 3] + "/" + coupon.get("UserCouponId").getAsString(), coupon);
        return envelope(path, coupon);
    }

    /** A DELETE of what is kept elsewhere than at its path: a user's coupon (Coupon/{UserId}/Code/{UserCouponId or CouponCode}),
     *  answered with the coupon, else -1; a card (Payment/{SourceType}/{UserId}/Card/{CardId}) from the user's card list
     *  (Payment/{UserId}/Card, its items or its page); a friend (Personal/Family/{FamilyId}) from the friend lists (Personal/{UserId}/Family); an account (User/{UserId}/Account) with its profile, so that its e-mail or phone opens a new one. */
    private JsonObject removed(String path) {
        String[] part = path.split("/");
        String last = part[part.length - 1];
        JsonElement gone = null;
        if (path.contains("/Coupon/")) {
            String coupons = path.substring(0, path.lastIndexOf("/Code/"));
            for (Map.Entry<String, JsonElement> e : store.entrySet()) {
                JsonObject c = e.getValue().isJsonObject() ? e.getValue().getAsJsonObject() : new JsonObject();
                if (gone == null && e.getKey().startsWith(coupons + "/") && (new JsonPrimitive(last).equals(c.get("UserCouponId")) || new JsonPrimitive(last).equals(c.get("CouponCode")))) {
                    gone = store.remove(e.getKey());
                }
            }
        } else if (path.contains("/Card/")) {
            String cards = path.substring(0, path.indexOf("/Payment/") + 9) + part[part.length - 3] + "/Card";
            gone = store.remove(cards + "/" + last);
            JsonElement page = store.get(cards);
            JsonArray listed = page != null && page.isJsonObject() && page.getAsJsonObject().has("data") ? page.getAsJsonObject().getAsJsonArray("data") : new JsonArray();
            for (int i = listed.size() - 1; i >= 0 && gone == null; i--) {
                if (new JsonPrimitive(last).equals(listed.get(i).getAsJsonObject().get("CreditCardId"))) gone = listed.remove(i);
            }
        } else if (path.contains("/Personal/Family/")) {
            for (Map.Entry<String, JsonElement> e : store.entrySet()) {
                JsonElement page = e.getValue();
                JsonArray listed = e.getKey().matches(".*/Personal/[^/]+/Family") && page.isJsonObject() && page.getAsJsonObject().has("data") ? page.getAsJsonObject().getAsJsonArray("data") : new JsonArray();
                for (int i = listed.size() - 1; i >= 0; i--) {
                    if (new JsonPrimitive(last).equals(listed.get(i).getAsJsonObject().get("familyId"))) gone = listed.remove(i);
                }
            }
        } else {
            String user = part[part.length - 2];
            accounts.values().removeIf(a -> a.get("clientId").getAsString().equals(user));
            userKeys.remove(user);
            gone = store.remove("/KunApi/User/Info/" + user);
        }
        if (gone == null) return status(-1);
        JsonObject result = status(1);
        result.add("payLoad", gone);
        return result;
    }

    /** The relationship check (Personal/Family/Relationship/Phone, /FB): for each number ("code-number") or Facebook id that
     *  the form names, the account that has it, a friend of the user (-16) or not (-20), else no account (-14). */
    private JsonObject relationships(String user, JsonObject form) {
        JsonArray results = new JsonArray();
        JsonArray asked = new JsonArray();
        for (String field : new String[]{"phoneNumbers", "fbIds"}) {
            if (form.has(field) && form.get(field).isJsonArray()) asked.addAll(form.getAsJsonArray(field));
            else if (form.has(field)) asked.add(form.get(field));
        }
        String friends = read("/KunApi/Personal/" + user + "/Family", null, false).toString();
        for (JsonElement each : asked) {
            for (String id : each.getAsString().split(",\\s*")) {
                String[] phone = id.split("-", 2);
                JsonObject account = accounts.get(phone.length == 2 ? phone[0] + phone[1].replaceFirst("^0+", "") : id);
                JsonObject result = new JsonObject();
                if (phone.length == 2) {
                    result.addProperty("nativeCode", phone[0]);
                    result.addProperty("phone", phone[1]);
                } else result.addProperty("fbId", id);
                result.addProperty("relationship", account == null ? -14 : friends.contains("\"" + account.get("clientId").getAsString() + "\"") ? -16 : -20);
                if (account != null) {
                    JsonObject info = store.get("/KunApi/User/Info/" + account.get("clientId").getAsString()).getAsJsonObject();
                    result.add("userId", account.get("clientId"));
                    for (String key : new String[]{"userNickName", "userPicUri"}) if (info.has(key)) result.add(key, info.get(key));
                }
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("relationshipResult", results);
        return answer;
    }

    /** A user's basic info (User/Info/Basic): the profile, with its id, of the account that the query names by userId, by
     *  phone (nativeCode and phone), by e-mail or by the QR code kept in its profile (qrCode); null when it names none. */
    private JsonObject basicInfo(String query) {
        JsonObject asked = form(query == null ? "" : query);
        JsonObject account = accounts.get(asked.has("email") ? field(asked, "email") : phone(asked));
        String qr = field(asked, "qrCode");
        String id = asked.has("userId") ? field(asked, "userId") : account != null ? account.get("clientId").getAsString()
                : userKeys.keySet().stream().filter(k -> {
                    JsonElement profile = store.get("/KunApi/User/Info/" + k);
                    return !qr.isEmpty() && profile instanceof JsonObject && profile.getAsJsonObject().get("qrCode") instanceof JsonPrimitive
                            && qr.equalsIgnoreCase(profile.getAsJsonObject().get("qrCode").getAsString());
                }).findFirst().orElse("");
        JsonElement info = userKeys.containsKey(id) ? store.get("/KunApi/User/Info/" + id) : null;
        if (info == null || !info.isJsonObject()) return null;
        JsonObject user = info.getAsJsonObject().deepCopy();
        user.addProperty("userId", id);
        JsonObject answer = new JsonObject();
        answer.add("userInfo", user);
        return answer;
    }

    /** A group's record (Personal/Group/{id}) as GroupListProfile reads it: what is stored for the group, its id, and its
     *  members (userInfoModelList): each accepted member of its member list (Personal/Group/Member/List/{id}) with the name
     *  and picture of the member's profile (User/Info/{userId}) and the steps of the member's step record. */
    private JsonObject group(String path) {
        String id = path.substring(path.lastIndexOf('/') + 1), api = path.substring(0, path.indexOf("/Personal/"));
        JsonObject group = store.get(path) instanceof JsonObject ? store.get(path).getAsJsonObject().deepCopy() : new JsonObject();
        JsonArray members = new JsonArray();
        JsonElement listed = read(api + "/Personal/Group/Member/List/" + id, null, false);
        for (JsonElement each : listed.isJsonArray() ? listed.getAsJsonArray() : new JsonArray()) {
            if (!new JsonPrimitive("ACCEPT").equals(each.getAsJsonObject().get("familyStatus"))) continue;
            String user = each.getAsJsonObject().get("userId").getAsString();
            JsonElement info = store.get(api + "/User/Info/" + user);
            JsonObject profile = info instanceof JsonObject ? info.getAsJsonObject() : new JsonObject(), member = new JsonObject();
            member.addProperty("userId", user);
            member.addProperty("nickname", profile.has("userNickName") ? profile.get("userNickName").getAsString() : "");
            member.addProperty("userPic", profile.has("userPicUri") ? profile.get("userPicUri").getAsString() : "");
            member.addProperty("stepCount", Math.max(steps(api, user), 0));
            members.add(member);
        }
        group.addProperty("familyGroupId", id);
        group.addProperty("m_memberCounts", String.valueOf(members.size()));
        group.add("userInfoModelList", members);
        return group;
    }

    /** The step ranking of the users that the query lists (Tai/GroupActivityRanking?userUidList=...): each user with a step
     *  record, most steps first, as {userUID, stepCount}. */
    private JsonArray ranking(String path, JsonObject query) {
        String api = path.substring(0, path.indexOf("/Tai/"));
        JsonElement asked = query.has("userUidList") ? query.get("userUidList") : new JsonArray();
        java.util.List<JsonObject> ranked = new java.util.ArrayList<>();
        for (JsonElement user : asked.isJsonArray() ? asked.getAsJsonArray() : GSON.toJsonTree(new JsonElement[]{asked}).getAsJsonArray()) {
            int steps = steps(api, user.getAsString());
            if (steps < 0) continue;
            JsonObject row = new JsonObject();
            row.add("userUID", user);
            row.addProperty("stepCount", steps);
            ranked.add(row);
        }
        ranked.sort((a, b) -> b.get("stepCount").getAsInt() - a.get("stepCount").getAsInt());
        return GSON.toJsonTree(ranked).getAsJsonArray();
    }

    /** A user's steps: the last of the user's step records (ActivitiesSummary) in the stored health levels
     *  (Tai/FamilyPhysiologicalLevel, by user and type, as the dashboard reads them); -1 for a user with none. */
    private int steps(String api, String user) {
        JsonElement levels = store.get(api + "/Tai/FamilyPhysiologicalLevel");
        JsonElement records = levels instanceof JsonObject && levels.getAsJsonObject().get(user) instanceof JsonObject
                ? levels.getAsJsonObject().getAsJsonObject(user).get("ActivitiesSummary") : null;
        if (!(records instanceof JsonArray) || records.getAsJsonArray().size() == 0) return -1;
        JsonObject last = records.getAsJsonArray().get(records.getAsJsonArray().size() - 1).getAsJsonObject();
        return last.getAsJsonObject("physiologicaValue").get("activitiesSummary").getAsInt();
    }

    /** The basic info of each user that the query's userIdList names (User/Info/Basic/List, where no list is stored): their
     *  profiles, with their ids. */
    private JsonObject basicInfoList(String query) {
        JsonArray users = new JsonArray();
        for (String pair : query.split("&")) {
            JsonObject user = pair.startsWith("userIdList=") ? basicInfo("userId=" + pair.substring(11)) : null;
            if (user != null) users.add(user.get("userInfo"));
        }
        JsonObject answer = new JsonObject();
        answer.add("userInfoList", users);
        return answer;
    }

    /** Reverse geocoding (Nominatim's jsonv2 shape) with no map data: the places are the squares of the coordinates'
     *  grid, 0.01 degree (suburb), 0.1 degree (city) and 1 degree (country). */
    private static JsonObject address(JsonObject query) {
        double lat = Double.parseDouble(query.get("lat").getAsString()), lon = Double.parseDouble(query.get("lon").getAsString());
        JsonObject address = new JsonObject();
        address.addProperty("suburb", cell(lat, lon, 2));
        address.addProperty("city", cell(lat, lon, 1));
        address.addProperty("country", cell(lat, lon, 0));
        JsonObject place = new JsonObject();
        place.addProperty("lat", String.valueOf(lat));
        place.addProperty("lon", String.valueOf(lon));
        place.addProperty("display_name", String.join(", ", cell(lat, lon, 2), cell(lat, lon, 1), cell(lat, lon, 0)));
        place.add("address", address);
        return place;
    }

    private static String cell(double lat, double lon, int decimals) {
        double size = Math.pow(10, -decimals);
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f%s %." + decimals + "f%s", Math.abs(Math.floor(lat / size) * size),
                lat < 0 ? "S" : "N", Math.abs(Math.floor(lon / size) * size), lon < 0 ? "W" : "E");
    }

    /** The health bank's site as its crawler reads it: a session per ASP.NET_SessionId cookie; the login page and its
     *  form; a new captcha (a partial postback naming its image, and the image: the code in a 3x5 pixel font); the
     *  login, which passes with the session's captcha and greets the id as given; the passbook page, which offers its
     *  download once asked to create it; and the download: a zip of the records stored for the signed-in id at
     *  /myhealthbank/records/{id}, one JSON entry each. A session not signed in gets no passbook: its connection is closed. */
    private void healthBank(HttpExchange ex, String page, JsonObject form) throws IOException {
        java.util.regex.Matcher cookie = java.util.regex.Pattern.compile("ASP.NET_SessionId=(\\w+)")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        String sid = cookie.find() ? cookie.group(1) : hex(12);
        ex.getResponseHeaders().add("Set-Cookie", "ASP.NET_SessionId=" + sid + "; path=/; HttpOnly");
        JsonObject session = bank.computeIfAbsent(sid, k -> new JsonObject());
        String target = field(form, "__EVENTTARGET");
        String html;
        if (page.endsWith("/validatecode.aspx") && session.has("code")) {
            page(ex, 200, "image/png", captcha(session.get("code").getAsString()));
            return;
        } else if (page.endsWith("/ihke0002s01.aspx") && target.endsWith("linkVCreload")) {
            session.addProperty("code", String.format("%04d", random.nextInt(10000)));
            String state = hex(16);
            html = "1|#||4|0|updatePanel|cph_UpdatePanel1|<img id=\"cph_imgCode\" src=\"ValidateCode.aspx?r=" + hex(4) + "\"/>|"
                    + state.length() + "|hiddenField|__VIEWSTATE|" + state + "|";
        } else if (page.endsWith("/ihke0002s01.aspx") && target.endsWith("btnOK")) {
            String id = field(form, "ctl00$cph$hidId");
            boolean passed = session.has("code") && session.get("code").getAsString().equals(field(form, "ctl00$cph$txtVC"))
                    && id.length() >= 6 && !field(form, "ctl00$cph$txtPin").isEmpty();
            session.remove("code");
            if (passed) session.addProperty("id", id);
            html = passed ? "<html><body><span id=\"lblUser\">\u6b61\u8fce " + field(form, "ctl00$cph$txtId") + "</span></body></html>"
                    : "<html><body><script>(function(){var fn=function(){};Sys.Application.add_init(fn);})();alert('"
                    + "\u300c\u5716\u578b\u9a57\u8b49\u78bc\u300d\u932f\u8aa4\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\uff01');</script></body></html>";
        } else if (page.endsWith("/ihke0002s01.aspx")) {
            if (form.has("Goto")) bank.remove(sid);
            html = "<html><body><form>" + hidden("__VIEWSTATE", hex(16)) + hidden("__VIEWSTATEGENERATOR", "IHKE0002")
                    + hidden("__EVENTVALIDATION", hex(16)) + hidden("ctl00$cph$txtId", "") + hidden("ctl00$cph$hidId", "") + "</form></body></html>";
        } else if (page.endsWith("/ihke3004s01.aspx") && session.has("id")) {
            if (target.endsWith("btnCreate")) session.addProperty("created", hex(8));
            if (session.has("created") && session.get("created").getAsString().equals(field(form, "ctl00$cph$hidRealDownloadVal"))) {
                page(ex, 200, "application/zip", records(session.get("id").getAsString()));
                return;
            }
            html = "<html><body><form>" + hidden("__VIEWSTATE", hex(16)) + hidden("__EVENTVALIDATION", hex(16))
                    + hidden("ctl00$cph$gv$ctl02$hidDownloadVal", session.has("created") ? session.get("created").getAsString() : "")
                    + "<table id=\"cph_gv\"><tr><th>date</th><th>state</th><th>file</th><th>download</th></tr>"
                    + (session.has("created") ? "<tr><td></td><td>done</td><td>JSON</td><td><input id=\"cph_gv_btnDownLoadJSON_0\"/></td></tr>" : "")
                    + "</table></form></body></html>";
        } else {
            ex.close();
            return;
        }
        page(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String field(JsonObject form, String name) {
        return form.has(name) ? form.get(name).getAsString() : "";
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\"/>";
    }

    /** The digits 0-9 in a 3x5 pixel font, a row of three bits each, top row first. */
    private static final int[] DIGITS = {0x7B6F, 0x2C97, 0x73E7, 0x73CF, 0x5BC9, 0x79CF, 0x79EF, 0x7249, 0x7BEF, 0x7BCF};

    /** A captcha image: the code in the pixel font, each font pixel a 4x4 black square on white, a blank column between. */
    private static byte[] captcha(String code) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(code.length() * 16 + 4, 28, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) for (int y = 0; y < image.getHeight(); y++) image.setRGB(x, y, 0xFFFFFF);
        for (int i = 0; i < code.length(); i++) {
            int glyph = DIGITS[code.charAt(i) - '0'];
            for (int bit = 0; bit < 15; bit++) {
                if ((glyph >> (14 - bit) & 1) == 0) continue;
                for (int dx = 0; dx < 4; dx++) for (int dy = 0; dy < 4; dy++) image.setRGB(4 + i * 16 + bit % 3 * 4 + dx, 4 + bit / 3 * 4 + dy, 0);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The records stored for an id as a zip, one JSON entry each. */
    private byte[] records(String id) throws IOException {
        JsonElement stored = store.getOrDefault("/myhealthbank/records/" + id, new JsonArray());
        JsonArray records = stored.isJsonArray() ? stored.getAsJsonArray() : new JsonArray();
        if (stored.isJsonObject()) records.add(stored);
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (int i = 0; i < records.size(); i++) {
                out.putNextEntry(new java.util.zip.ZipEntry(id + "-" + i + ".json"));
                out.write(records.get(i).toString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip.toByteArray();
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
     *  user's id added where the path names none; a PATCH sets just the fields it gives; each health-bank POST adds a
     *  record under its own dataId; a device sync is kept per device type), answered sealed to the user. */
    private JsonObject sealedWrite(String method, String path, String user, JsonObject request) throws Exception {
        String at = (path.contains(user) ? path : path + "/" + user).replaceFirst("/User/([^/]+)/Contacts/Emergency$", "/User/Contacts/Emergency/$1");
        JsonElement value = JsonParser.parseString(open(request.getAsJsonObject("encryptModel")));
        if (method.equals("POST") && path.endsWith("/PelvoLix") && value.isJsonObject()) {
            String id = pushKey();
            value.getAsJsonObject().addProperty("dataId", id);
            at += "/" + id;
        }
        if (path.endsWith("/User/Device/Sync") && value.isJsonObject()) at = deviceSync(path, user, value.getAsJsonObject());
        JsonElement old = store.get(at);
        if (method.equals("PATCH") && value.isJsonObject() && old != null && old.isJsonObject()) {
            JsonObject merged = old.getAsJsonObject().deepCopy();
            value.getAsJsonObject().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> merged.add(e.getKey(), e.getValue()));
            value = merged;
        }
        store.put(at, value);
        return seal(value.toString(), userKeys.get(user));
    }

    /** Where a user's device sync of a type is kept: below the path that lists them (User/{id}/Device/Sync/List). */
    private static String deviceSync(String path, String user, JsonObject sync) {
        return path.replace("/User/Device/Sync", "/User/" + user + "/Device/Sync/") + sync.get("deviceType").getAsString();
    }

    /** Stands in for the chat backend's delivery of a message posted to Message/{UserId}/{ReceiverId}: the message goes
     *  into both rooms of the realtime database (the Firebase stand-in in this process), as the app's room reader takes it
     *  (WaCarePro/Chat/{me}/Data/{room}/Messages/{key}): the sender's copy (MyMessage) into the sender's room with the
     *  receiver, the receiver's (Message) into the receiver's room with the sender, each with its time in UTC as the room
     *  reads it (yyyy-MM-dd'T'HH:mm:ss). Each side's latest-room node
     *  (WaCarePro/Latest/{me}/Data/{room}, which the start and the chat tab list as ChatRoom) then holds that copy as the
     *  room's last message, with the room's other side as its UserId and the side's unread count (the receiver's one more,
     *  the sender's none). */
    private void chat(String path, JsonObject sent) {
        String[] parts = path.split("/");
        String sender = parts[parts.length - 2], receiver = parts[parts.length - 1];
        String key = pushKey();
        java.util.Date now = new java.util.Date();
        java.text.SimpleDateFormat utc = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.ROOT);
        utc.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        String at = utc.format(now);
        String[][] rooms = {{sender, receiver, "MyMessage"}, {receiver, sender, "Message"}};
        for (String[] room : rooms) {
            JsonObject message = new JsonObject(), content = new JsonObject();
            content.add("encryptModel", sent.get(room[2]));
            message.add("content", content);
            message.add("msgType", sent.get("MessageType"));
            message.add("UserType", sent.get("UserType"));
            message.addProperty("senderId", sender);
            message.addProperty("receiverId", receiver);
            message.addProperty("createTime", at);
            com.google.firebase.database.FirebaseDatabase.getInstance()
                    .getReference("WaCarePro/Chat/" + room[0] + "/Data/" + room[1] + "/Messages/" + key).setValue(message);
            JsonObject latest = new JsonObject();
            latest.addProperty("UserId", room[1]);
            latest.addProperty("senderId", sender);
            latest.addProperty("receiverId", receiver);
            latest.add("Content", content);
            latest.addProperty("LatestMessageId", key);
            latest.add("MsgType", sent.get("MessageType"));
            latest.add("UserType", sent.get("UserType"));
            latest.addProperty("CreateTime", at);
            latest.addProperty("LatestMessageTime", now.getTime());
            latest.addProperty("UnreadCount", unread.merge(room[0] + "/" + room[1], room[0].equals(sender) ? 0 : 1,
                    (before, more) -> more == 0 ? 0 : before + more));
            com.google.firebase.database.FirebaseDatabase.getInstance()
                    .getReference("WaCarePro/Latest/" + room[0] + "/Data/" + room[1]).setValue(latest);
        }
    }

    /** A user's chat contact (Message/{UserId}/Contacts/{FamilyId}), as ChatRoomInfo: the account's profile name and
     *  picture and its public keys (Security/RSA/User/{id}/Public); null when FamilyId names no account. */
    private JsonObject contact(String path, JsonObject query) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        if (!userKeys.containsKey(id)) return null;
        JsonObject info = store.get("/KunApi/User/Info/" + id).getAsJsonObject(), contact = new JsonObject();
        contact.addProperty("UserId", id);
        for (String[] field : new String[][]{{"UserName", "userNickName"}, {"UserNickName", "userNickName"}, {"UserPicUri", "userPicUri"}})
            if (info.has(field[1])) contact.add(field[0], info.get(field[1]));
        contact.add("UserType", query.get("UserType"));
        contact.add("UserKeyPairs", store.get("/KunApi/Security/RSA/User/" + id + "/Public").getAsJsonArray().get(0));
        return contact;
    }

    /** Who a sealed write is for: the signed-in user, else the account that the body's userId or the path names
     *  (the profile written right after registration, before a token). */
    private String writer(String user, String path, String body) {
        if (!user.isEmpty()) return user;
        JsonElement id = JsonParser.parseString(body).getAsJsonObject().get("userId");
        if (id != null && id.isJsonPrimitive() && userKeys.containsKey(id.getAsString())) return id.getAsString();
        return userKeys.keySet().stream().filter(k -> path.contains("/" + k)).findFirst().orElse("");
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
            JsonPrimitive value = new JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            JsonElement before = fields.get(name);
            if (before == null) fields.add(name, value);
            else if (before.isJsonArray()) before.getAsJsonArray().add(value);
            else fields.add(name, GSON.toJsonTree(new JsonElement[]{before, value}));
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

    /** The time a stored write gets, to the second. */
    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString();
    }

    /** A push-style key: the time in millis, then random hex, so that keys sort in the order they were made. */
    private String pushKey() {
        return String.format("%013x", System.currentTimeMillis()) + hex(4);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static void send(HttpExchange ex, JsonElement answer) throws IOException {
        page(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void page(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
