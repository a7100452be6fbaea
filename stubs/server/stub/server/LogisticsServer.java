// Stand-in for the logistics server, which can't be had here: answers every path of HttpClient from logistics-data.json.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

/**
 * Serves the paths under /logistics on 127.0.0.1. Each instance works on its own copy of the data
 * file: logins issue tokens, adds and deletes change that copy, lists page and filter it, and
 * statistics are counted from its orders. Answers are {code, message, data}: 1 success, -1 token
 * failure, 0 any other failure.
 */
public class LogisticsServer {

    private static final Gson GSON = new Gson();
    /** The paths that need no token. */
    private static final List<String> OPEN = Arrays.asList("/mobile/index/login", "/mobile/index/checkVersion");
    private static final List<String> QR_CODES = Arrays.asList("guanli.png", "siji.png", "shouhuo.png");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final JsonObject db;
    /** Issued tokens and the user each belongs to. */
    private final Map<String, JsonObject> tokens = new HashMap<>();
    /** The answer of each API path under /logistics, from the token's user and the parameters. */
    private final Map<String, BiFunction<JsonObject, Map<String, String>, JsonObject>> apis = new HashMap<>();
    private final Random random = new Random();

    private LogisticsServer(HttpServer server, JsonObject db) {
        this.server = server;
        this.db = db;
        apis.put("/mobile/index/login", (user, p) -> login(p));
        apis.put("/mobile/index/checkVersion", (user, p) -> checkVersion(p));
        apis.put("/mobile/user/updatePassword", this::updatePassword);
        apis.put("/mobile/index/addFeedback", this::addFeedback);
        apis.put("/mobile/distribution/findDistributionOrderDetail", (user, p) -> ok("查询成功", view(order(num(p, "id", 0)))));
        apis.put("/mobile/store/getStatisticsData", (user, p) -> statistics(p));
        apis.put("/mobile/store/getDistributionStatisticsList", (user, p) -> distributionStatistics(p));
        apis.put("/mobile/distribution/findAdminDistributionOrderList", (user, p) -> orderList(p));
        apis.put("/mobile/distribution/getDistributionOrderList", (user, p) -> orderList(p));
        apis.put("/mobile/distribution/findRoutCoordinate", (user, p) -> route(order(num(p, "id", 0))));
        apis.put("/mobile/store/storeList", (user, p) -> page(search(p, new ArrayList<String>()), p));
        apis.put("/mobile/store/emergencySearch", (user, p) -> page(search(p, codes(user)), p));
        apis.put("/mobile/store/showEmergencyMaterial", (user, p) -> showEmergencyMaterial(user));
        apis.put("/mobile/store/addOrUpdateEmergencyMaterial", this::addOrUpdateEmergencyMaterial);
        apis.put("/mobile/store/addEmergencyMaterial", this::addEmergencyMaterial);
        apis.put("/mobile/thirdPartyAndReceiver/findAllReceiver", (user, p) -> all(list("receivers")));
        apis.put("/mobile/thirdPartyAndReceiver/addEmergencyAddress", (user, p) -> addEmergencyAddress(p));
        apis.put("/mobile/thirdPartyAndReceiver/findAllThirdParty", (user, p) -> all(list("thirdParties")));
        apis.put("/mobile/distribution/addEmergencyOutStore", this::addEmergencyOutStore);
        apis.put("/mobile/distribution/getDistributionByOutStoreOrderId",
                (user, p) -> ok("查询成功", view(order(num(p, "outStoreId", 0)))));
        apis.put("/mobile/distribution/submitToThirdParty", (user, p) -> submitToThirdParty(order(num(p, "outStoreId", 0))));
        apis.put("/mobile/distribution/findContactList",
                (user, p) -> all(filter(list("contacts"), "receiverId", num(p, "receiverId", 0))));
    }

    /**
     * Starts a server on the given port (0 = any free port) with a fresh copy of the data file.
     */
    public static LogisticsServer start(int port) throws IOException {
        JsonObject db;
        try (Reader reader = new InputStreamReader(LogisticsServer.class.getResourceAsStream("/logistics-data.json"),
                StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        LogisticsServer logistics = new LogisticsServer(http, db);
        http.createContext("/logistics", logistics::handle);
        // Requests run side by side, so a slow download does not hold up the API calls.
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "logistics-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return logistics;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBasePath() {
        return "http://127.0.0.1:" + getPort() + "/logistics";
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdown();
    }

    /** A failure answer: code 0 with a message, or -1 when the token is not valid. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static Fail fail(String message) {
        return new Fail(0, message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/logistics".length());
            if (path.startsWith("/download/")) {
                download(exchange, path.substring("/download/".length()));
                return;
            }
            BiFunction<JsonObject, Map<String, String>, JsonObject> api = apis.get(path);
            if (api == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String json = call(api, OPEN.contains(path), params(exchange));
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** One API answer as JSON, a failure as {code, message}; one call at a time, as calls change the data. */
    private synchronized String call(BiFunction<JsonObject, Map<String, String>, JsonObject> api, boolean open,
                                     Map<String, String> p) {
        try {
            return GSON.toJson(api.apply(open ? null : auth(p), p));
        } catch (Fail f) {
            return GSON.toJson(answer(f.code, f.getMessage(), null));
        }
    }

    /** Query parameters and, for a POST, the form body (UTF-8). */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        for (String query : new String[]{exchange.getRequestURI().getRawQuery(), body}) {
            if (query == null || query.isEmpty()) {
                continue;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    // ---- user, version, feedback

    /** Checks the MD5 password and the app's role, then issues a token. */
    private JsonObject login(Map<String, String> p) {
        JsonObject user = null;
        for (JsonObject u : list("users")) {
            if (u.get("username").getAsString().equals(p.get("username"))) {
                user = u;
            }
        }
        if (user == null || !user.get("password").getAsString().equalsIgnoreCase(p.get("password"))) {
            throw fail("用户名或密码错误");
        }
        if (p.containsKey("roleId") && num(p, "roleId", 0) != user.get("roleId").getAsInt()) {
            throw fail("该账号不是管理员账号，不能登录");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        return ok("登录成功", obj("userId", user.get("userId"), "name", user.get("name"), "token", token));
    }

    /** The user whose token the request carries; code -1 when there is none. */
    private JsonObject auth(Map<String, String> p) {
        JsonObject user = tokens.get(p.get("token"));
        if (user == null) {
            throw new Fail(-1, "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonObject updatePassword(JsonObject user, Map<String, String> p) {
        if (!user.get("password").getAsString().equalsIgnoreCase(p.get("oldPassword"))) {
            throw fail("原密码错误");
        }
        user.addProperty("password", p.get("newPassword").toLowerCase());
        return ok("密码修改成功", null);
    }

    private JsonObject addFeedback(JsonObject user, Map<String, String> p) {
        db.getAsJsonArray("feedback").add(obj("userId", user.get("userId"), "type", num(p, "type", 1),
                "information", p.get("information"), "createDate", LocalDateTime.now().format(MINUTE)));
        return ok("提交成功，感谢您的反馈", null);
    }

    /** Success (with the release notes as message) only when the asking build is older. */
    private JsonObject checkVersion(Map<String, String> p) {
        JsonObject version = db.getAsJsonObject("version");
        if (num(p, "build", 0) >= version.get("build").getAsInt()) {
            throw fail("已是最新版本");
        }
        return ok(version.get("notes").getAsString(), obj("versionNum", version.get("versionNum"), "build", version.get("build"),
                "url", getBasePath() + "/download/" + version.get("file").getAsString()));
    }

    // ---- materials

    /** Materials whose name, code or specification holds searchText, leaving out the given codes. */
    private List<JsonObject> search(Map<String, String> p, List<String> without) {
        String text = p.containsKey("searchText") ? p.get("searchText").trim().toLowerCase() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : list("materials")) {
            String words = (m.get("name").getAsString() + " " + m.get("code").getAsString() + " "
                    + m.get("specification").getAsString()).toLowerCase();
            if (words.contains(text) && !without.contains(m.get("code").getAsString())) {
                found.add(m);
            }
        }
        return found;
    }

    /** The codes on the user's emergency list. */
    private static List<String> codes(JsonObject user) {
        List<String> codes = new ArrayList<>();
        for (JsonElement code : user.getAsJsonArray("emergency")) {
            codes.add(code.getAsString());
        }
        return codes;
    }

    private JsonObject material(String code) {
        for (JsonObject m : list("materials")) {
            if (m.get("code").getAsString().equals(code)) {
                return m;
            }
        }
        throw fail("物资不存在：" + code);
    }

    private JsonObject showEmergencyMaterial(JsonObject user) {
        List<JsonObject> materials = new ArrayList<>();
        for (String code : codes(user)) {
            materials.add(material(code));
        }
        return all(materials);
    }

    /** status true adds the code to the user's emergency list, false removes it. */
    private JsonObject addOrUpdateEmergencyMaterial(JsonObject user, Map<String, String> p) {
        JsonElement code = material(p.get("code")).get("code");
        JsonArray list = user.getAsJsonArray("emergency");
        if (Boolean.parseBoolean(p.get("status"))) {
            if (!list.contains(code)) {
                list.add(code);
            }
            return ok("添加成功", null);
        }
        if (!list.remove(code)) {
            throw fail("该物资不在紧急物资列表中");
        }
        return ok("删除成功", null);
    }

    /** Adds each code of the JSON array "codes" that the user's list does not hold yet. */
    private JsonObject addEmergencyMaterial(JsonObject user, Map<String, String> p) {
        JsonArray codes = JsonParser.parseString(p.get("codes")).getAsJsonArray();
        JsonArray list = user.getAsJsonArray("emergency");
        for (JsonElement code : codes) {
            material(code.getAsString());
        }
        for (JsonElement code : codes) {
            if (!list.contains(code)) {
                list.add(code);
            }
        }
        return ok("添加成功", null);
    }

    // ---- receivers and out-store orders

    private JsonObject addEmergencyAddress(Map<String, String> p) {
        JsonObject receiver = obj("id", nextId("receivers"), "name", p.get("addressName"), "phone", p.get("phone"),
                "address", p.get("addressName"), "latitude", Double.parseDouble(p.get("latitude")),
                "longitude", Double.parseDouble(p.get("longitude")));
        db.getAsJsonArray("receivers").add(receiver);
        return ok("添加成功", receiver);
    }

    /**
     * Takes the materials out of stock and records an emergency out-store order, not yet handed to
     * the third party (so not yet in the track lists).
     */
    private JsonObject addEmergencyOutStore(JsonObject user, Map<String, String> p) {
        JsonArray codes = JsonParser.parseString(p.get("materialCodes")).getAsJsonArray();
        JsonArray counts = JsonParser.parseString(p.get("counts")).getAsJsonArray();
        JsonArray weights = JsonParser.parseString(p.get("weights")).getAsJsonArray();
        JsonArray spaces = JsonParser.parseString(p.get("spaces")).getAsJsonArray();
        byId("thirdParties", num(p, "deliveryId", 0), "配送方不存在");
        byId("receivers", num(p, "receiverID", 0), "收货方不存在");
        if (codes.size() == 0) {
            throw fail("请选择物资");
        }
        for (int i = 0; i < codes.size(); i++) {
            JsonObject m = material(codes.get(i).getAsString());
            if (counts.get(i).getAsDouble() > m.get("count").getAsDouble()) {
                throw fail(m.get("name").getAsString() + "库存不足");
            }
        }
        JsonArray lines = new JsonArray();
        for (int i = 0; i < codes.size(); i++) {
            JsonObject m = material(codes.get(i).getAsString());
            m.addProperty("count", decimal(m.get("count").getAsDouble() - counts.get(i).getAsDouble()));
            lines.add(obj("code", codes.get(i), "count", counts.get(i), "weight", weights.get(i), "space", spaces.get(i)));
        }
        LocalDateTime now = LocalDateTime.now();
        int id = nextId("orders");
        JsonObject order = obj("id", id, "code", String.format("CK%s%02d", now.format(DateTimeFormatter.BASIC_ISO_DATE), id),
                "thirdPartyId", num(p, "deliveryId", 0), "receiverId", num(p, "receiverID", 0), "status", 0,
                "emergency", true, "contract", false, "submitted", false, "userId", user.get("userId"),
                "createDate", now.format(MINUTE), "reqDate", p.get("reqDate"),
                "identifyCode", String.format("%06d", 100000 + random.nextInt(900000)),
                "carCost", 0, "assitCarCost", 0, "stars", 0, "review", "", "materials", lines, "route", "");
        db.getAsJsonArray("orders").add(order);
        return ok("出库单已生成", view(order));
    }

    /** Hands the out-store order to its third party: from now on it waits for delivery. */
    private JsonObject submitToThirdParty(JsonObject order) {
        if (submitted(order)) {
            throw fail("该出库单已提交第三方物流");
        }
        order.addProperty("submitted", true);
        JsonObject party = byId("thirdParties", order.get("thirdPartyId").getAsInt(), "配送方不存在");
        return ok("已提交" + party.get("name").getAsString(), view(order));
    }

    // ---- orders

    private JsonObject order(int id) {
        return byId("orders", id, "配送单不存在");
    }

    private static boolean submitted(JsonObject order) {
        return !order.has("submitted") || order.get("submitted").getAsBoolean();
    }

    /** Submitted orders, newest first, of the asked status (all when none is asked). */
    private JsonObject orderList(Map<String, String> p) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : list("orders")) {
            if (submitted(o) && (!p.containsKey("status") || o.get("status").getAsInt() == num(p, "status", 0))) {
                orders.add(view(o));
            }
        }
        orders.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        return page(orders, p);
    }

    /** An order as Track and Record read it: parties, materials with weights and costs. */
    private JsonObject view(JsonObject order) {
        JsonObject party = byId("thirdParties", order.get("thirdPartyId").getAsInt(), "配送方不存在");
        JsonObject receiver = byId("receivers", order.get("receiverId").getAsInt(), "收货方不存在");
        JsonObject view = order.deepCopy();
        for (String internal : new String[]{"materials", "route", "thirdPartyId", "receiverId", "emergency", "contract", "submitted", "userId"}) {
            view.remove(internal);
        }
        view.addProperty("name", party.get("name").getAsString());
        view.addProperty("address", receiver.get("address").getAsString());
        view.addProperty("receivingPartyName", receiver.get("name").getAsString());
        view.addProperty("receivingPartyTel", receiver.get("phone").getAsString());
        view.addProperty("receivingPartyAddress", receiver.get("address").getAsString());
        view.addProperty("rreceiverId", receiver.get("id").getAsInt());
        List<JsonObject> contacts = filter(list("contacts"), "receiverId", receiver.get("id").getAsInt());
        if (!contacts.isEmpty()) {
            view.addProperty("contactsName", contacts.get(0).get("name").getAsString());
        }
        JsonArray lines = new JsonArray();
        double price = 0;
        double tax = 0;
        for (JsonElement e : order.getAsJsonArray("materials")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject m = material(line.get("code").getAsString());
            double count = line.get("count").getAsDouble();
            double weight = line.has("weight") ? line.get("weight").getAsDouble() : m.get("unitWeight").getAsDouble() * count;
            lines.add(obj("id", m.get("id"), "name", m.get("name"), "unit", m.get("unit"), "count", decimal(count),
                    "weight", decimal(weight), "typeValue", m.get("typeValue")));
            price += m.get("price").getAsDouble() * count;
            tax += m.get("tax").getAsDouble() * count;
        }
        view.add("list", lines);
        view.add("materialCost", obj("price", Math.round(price * 100) / 100.0, "tax", Math.round(tax * 100) / 100.0,
                "code", order.get("code")));
        return view;
    }

    /** The destination and the points driven so far ("longitude,latitude;..."). */
    private JsonObject route(JsonObject order) {
        JsonObject receiver = byId("receivers", order.get("receiverId").getAsInt(), "收货方不存在");
        return ok("查询成功", obj("tailLatitude", receiver.get("latitude"), "tailLongitude", receiver.get("longitude"),
                "address", receiver.get("address"), "route", order.get("route")));
    }

    // ---- statistics

    /**
     * The submitted orders (all orders for the out-store count) created in the asked period, of
     * the asked query type (1: bound to a contract, 0: the rest).
     */
    private List<JsonObject> ordersIn(Map<String, String> p, boolean withUnsubmitted) {
        LocalDate[] period = period(p);
        boolean contract = num(p, "queryType", 0) == 1;
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : list("orders")) {
            LocalDate created = LocalDate.parse(o.get("createDate").getAsString().substring(0, 10));
            if (!created.isBefore(period[0]) && !created.isAfter(period[1])
                    && o.get("contract").getAsBoolean() == contract && (withUnsubmitted || submitted(o))) {
                orders.add(o);
            }
        }
        return orders;
    }

    /**
     * First and last day asked. type is range, day, month, quarter or year (StatisticsDate.getTypeVal);
     * dateStr "y-m-d", "y-m", "y-q" (q 1..4) or "y"; a range takes startDateStr and endDateStr ("y-m-d").
     */
    private static LocalDate[] period(Map<String, String> p) {
        int kind = Arrays.asList("range", "day", "month", "quarter", "year").indexOf(p.get("type"));
        int[] d = numbers(p.get("dateStr"));
        LocalDate from;
        switch (kind) {
            case 1:
                from = LocalDate.of(d[0], d[1], d[2]);
                return new LocalDate[]{from, from};
            case 2:
                from = LocalDate.of(d[0], d[1], 1);
                return new LocalDate[]{from, from.plusMonths(1).minusDays(1)};
            case 3:
                from = LocalDate.of(d[0], d[1] * 3 - 2, 1);
                return new LocalDate[]{from, from.plusMonths(3).minusDays(1)};
            case 4:
                return new LocalDate[]{LocalDate.of(d[0], 1, 1), LocalDate.of(d[0], 12, 31)};
            default:
                int[] s = numbers(p.get("startDateStr"));
                int[] e = numbers(p.get("endDateStr"));
                return new LocalDate[]{LocalDate.of(s[0], s[1], s[2]), LocalDate.of(e[0], e[1], e[2])};
        }
    }

    /** The summary figures, in the order of the Statistics ids (the app drops the first). */
    private JsonObject statistics(Map<String, String> p) {
        List<JsonObject> orders = ordersIn(p, false);
        double value = 0;
        double hours = 0;
        double cost = 0;
        int vehicles = 0;
        int stars = 0;
        int rated = 0;
        for (JsonObject o : orders) {
            JsonObject materialCost = view(o).getAsJsonObject("materialCost");
            value += materialCost.get("price").getAsDouble() + materialCost.get("tax").getAsDouble();
            cost += o.get("carCost").getAsDouble() + o.get("assitCarCost").getAsDouble();
            if (o.get("status").getAsInt() > 0) {
                vehicles += o.has("assitCarNum") ? 2 : 1;
            }
            if (o.has("finishDate")) {
                hours += Duration.between(LocalDateTime.parse(o.get("distributionDate").getAsString(), MINUTE),
                        LocalDateTime.parse(o.get("finishDate").getAsString(), MINUTE)).toMinutes() / 60.0;
            }
            if (o.get("stars").getAsInt() > 0) {
                stars += o.get("stars").getAsInt();
                rated++;
            }
        }
        String[][] figures = {
                {"outStoreOrder", "移库单数量", String.valueOf(ordersIn(p, true).size())},
                {"distribution", "配送单数量", String.valueOf(orders.size())},
                {"distributionValue", "配送物资价值总额(元)", String.format(Locale.ROOT, "%.2f", value)},
                {"dispatchingCount", "共调度车次(次)", String.valueOf(vehicles)},
                {"distributHours", "配送实际用时(小时)", String.format(Locale.ROOT, "%.1f", hours)},
                {"dispatchingCost", "配送费用统计(元)", String.format(Locale.ROOT, "%.2f", cost)},
                {"starAvg", "评价统计", rated == 0 ? "暂无评价" : String.format(Locale.ROOT, "%.1f星", (double) stars / rated)}};
        List<JsonObject> items = new ArrayList<>();
        for (String[] figure : figures) {
            items.add(obj("id", figure[0], "text", figure[1], "value", figure[2]));
        }
        return all(items);
    }

    /** Deliveries per receiver in the period: regular (nomalCount) and emergency ones. */
    private JsonObject distributionStatistics(Map<String, String> p) {
        List<JsonObject> orders = ordersIn(p, false);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject receiver : list("receivers")) {
            int normal = 0;
            int emergency = 0;
            for (JsonObject o : filter(orders, "receiverId", receiver.get("id").getAsInt())) {
                // Contract deliveries are listed as one plain count.
                if (o.get("emergency").getAsBoolean() && num(p, "queryType", 0) == 0) {
                    emergency++;
                } else {
                    normal++;
                }
            }
            if (normal + emergency > 0) {
                items.add(obj("id", receiver.get("id"), "name", receiver.get("name"), "nomalCount", normal,
                        "emergencyCount", emergency));
            }
        }
        return all(items);
    }

    // ---- downloads (no token)

    /** The three QR images and the update file named in the data file. */
    private void download(HttpExchange exchange, String name) throws IOException {
        JsonObject version = db.getAsJsonObject("version");
        if (QR_CODES.contains(name)) {
            send(exchange, 200, "image/png", qrImage(name));
        } else if (name.equals(version.get("file").getAsString())) {
            long size = version.get("size").getAsLong();
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            exchange.sendResponseHeaders(200, size);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] block = new byte[8192];
                for (long sent = 0; sent < size; sent += block.length) {
                    for (int i = 0; i < block.length; i++) {
                        block[i] = (byte) ((sent + i) * 31 + 7);
                    }
                    out.write(block, 0, (int) Math.min(block.length, size - sent));
                }
            }
        } else {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A QR-like 25x25 module picture: three finder squares and modules drawn from the name's hash. */
    private static byte[] qrImage(String name) throws IOException {
        int modules = 25;
        int scale = 8;
        int border = 4;
        boolean[][] dark = new boolean[modules][modules];
        Random bits = new Random(name.hashCode());
        for (int y = 0; y < modules; y++) {
            for (int x = 0; x < modules; x++) {
                dark[y][x] = bits.nextBoolean();
                for (int[] corner : new int[][]{{0, 0}, {modules - 7, 0}, {0, modules - 7}}) {
                    int dx = x - corner[0];
                    int dy = y - corner[1];
                    if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
                        int ring = Math.max(Math.abs(dx - 3), Math.abs(dy - 3));
                        dark[y][x] = ring == 3 || ring <= 1;
                    }
                }
            }
        }
        int side = (modules + 2 * border) * scale;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_BYTE_BINARY);
        for (int py = 0; py < side; py++) {
            for (int px = 0; px < side; px++) {
                int x = px / scale - border;
                int y = py / scale - border;
                boolean black = x >= 0 && y >= 0 && x < modules && y < modules && dark[y][x];
                image.setRGB(px, py, black ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    // ---- helpers

    /** A JSON object of the given names and values, e.g. obj("id", 1, "name", "a"). */
    private static JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject answer = obj("code", code, "message", message);
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject ok(String message, JsonElement data) {
        return answer(1, message, data);
    }

    /** One page: pageNumber counts from 1, pageSize defaults to 10. */
    private static JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int size = num(p, "pageSize", 10);
        int from = Math.max(0, (num(p, "pageNumber", 1) - 1) * size);
        List<JsonObject> list = items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
        return ok("查询成功", obj("list", list, "lastPage", from + size >= items.size()));
    }

    /** Everything on one (last) page. */
    private static JsonObject all(List<JsonObject> items) {
        Map<String, String> p = new HashMap<>();
        p.put("pageSize", String.valueOf(Math.max(1, items.size())));
        return page(items, p);
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private static List<JsonObject> filter(List<JsonObject> items, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (item.get(key).getAsInt() == value) {
                found.add(item);
            }
        }
        return found;
    }

    private JsonObject byId(String name, int id, String missing) {
        List<JsonObject> found = filter(list(name), "id", id);
        if (found.isEmpty()) {
            throw fail(missing);
        }
        return found.get(0);
    }

    private int nextId(String name) {
        int max = 0;
        for (JsonObject item : list(name)) {
            max = Math.max(max, item.get("id").getAsInt());
        }
        return max + 1;
    }

    private static int num(Map<String, String> p, String key, int missing) {
        String value = p.get(key);
        return value == null || value.isEmpty() ? missing : Integer.parseInt(value.trim());
    }

    /** The numbers in a date text, e.g. "2026-3-5" gives 2026, 3, 5. */
    private static int[] numbers(String text) {
        String[] parts = text.split("\\D+");
        int[] numbers = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return numbers;
    }

    /** 12 for 12.0, 0.75 for 0.75. */
    private static String decimal(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(Math.round(value * 100) / 100.0);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
