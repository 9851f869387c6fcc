/*
 * Stand-in for the SDK's server, which is not served: a sign-in and billing service for the tests and
 * the start. It listens on loopback only, over HTTPS with its own self-signed certificate, takes GET and
 * POST on every path, decrypts the envkeydata it is sent with its own RSA key, answers
 * {"code","msg","result"} from what it is sent, and keeps accounts, codes and orders in memory. An order
 * stays unpaid unless a test's own call marks it paid. It also answers the tracking address the app names in
 * code (Reporter's TRACK_URL): the run's JVM sends HTTPS for other hosts through its proxy port, which
 * joins each tunnel to the server. Settings: server.properties (port, proxy port, keystore); the package
 * reply: package.json; both beside this file.
 */
package com.pridevio.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class SdkServer {

    /** A request as the server read it: envkeydata decrypted and merged with the plain parameters. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String token;
        public final Map<String, String> params;

        Request(String method, String path, String token, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.token = token;
            this.params = params;
        }
    }

    private static final class Account {
        String uid, username, password, mobile = "", token = "", realname = "", card = "", channelKey = "";
        int isauth, unAdult, isnew = 1, isfst = 1;
        long instime;
        boolean cancelled, regReported;
    }

    private static final class Order {
        String outTradeNo, productname, productid;
        double money;
        int number;
        boolean paid;
    }

    private static final List<String> SIGNED_IN = Arrays.asList("/users/resetPwd", "/users/bind", "/users/unbind", "/users/retrybind",
            "/users/auths", "/users/remainTime", "/users/cancel", "/orders/create", "/orders/createChannelOrder", "/Sdkcallback/getReg");
    private static final List<String> ROLE_ACTS = Arrays.asList("enterServer", "createRole", "enterGame", "roleUp", "exitGame", "noAct");
    private static final Random RANDOM = new Random();

    private static HttpsServer server;
    private static ServerSocket proxy;
    private static ExecutorService executor;
    private static PrivateKey privateKey;

    private static JsonObject packageConfig;
    private static boolean packageDetailFails;
    private static int minorSecondsLeft;
    private static int nextUid;
    private static int nextOrder;
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, String> lastCodes = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final List<Request> requests = new ArrayList<>();
    private static final List<Map<String, String>> roleReports = new ArrayList<>();
    private static final List<Map<String, String>> mediaReports = new ArrayList<>();

    private SdkServer() {
    }

    // ---- test API ----

    /** Starts the server on the port of server.properties, once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(new File(dir(), "server.properties"))) {
            settings.load(in);
        }
        String pem = new String(Files.readAllBytes(new File(dir(), "server_private_key.pem").toPath()), StandardCharsets.US_ASCII);
        byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]*-----", ""));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        reset();

        char[] password = settings.getProperty("keystorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(resolve(settings.getProperty("keystore")))) {
            keyStore.load(in, password);
        }
        // The first provider's TLS: under Robolectric that is Conscrypt, beside which the JDK's own fails.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        int port = Integer.parseInt(settings.getProperty("port"));
        HttpsServer created = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.setHttpsConfigurator(new HttpsConfigurator(ssl));
        created.createContext("/", SdkServer::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "sdk-server");
            thread.setDaemon(true);
            return thread;
        });
        created.setExecutor(executor);
        created.start();
        server = created;
        proxy = new ServerSocket(Integer.parseInt(settings.getProperty("proxyPort")), 50, InetAddress.getLoopbackAddress());
        ServerSocket tunnels = proxy;
        List<String> hosts = Arrays.asList(settings.getProperty("proxyHosts").split(","));
        executor.execute(() -> acceptTunnels(tunnels, port, hosts));
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            try {
                proxy.close();
            } catch (IOException e) {
                // already closed
            }
            executor.shutdownNow();
            server = null;
        }
    }

    /** Back to the state of a fresh server: package.json again, no accounts, codes, orders or records. */
    public static synchronized void reset() throws IOException {
        String json = new String(Files.readAllBytes(new File(dir(), "package.json").toPath()), StandardCharsets.UTF_8);
        packageConfig = JsonParser.parseString(json).getAsJsonObject();
        packageDetailFails = false;
        minorSecondsLeft = 5400;
        nextUid = 100001;
        nextOrder = 1;
        accounts.clear();
        codes.clear();
        lastCodes.clear();
        orders.clear();
        requests.clear();
        roleReports.clear();
        mediaReports.clear();
    }

    /** The /packages/detail and /packages/inited result; a test may change it. */
    public static synchronized JsonObject packageConfig() {
        return packageConfig;
    }

    public static synchronized void failPackageDetail(boolean fail) {
        packageDetailFails = fail;
    }

    /** Play time a minor has left, answered by the heartbeat; at 0 or below the player is sent off. */
    public static synchronized void setMinorSecondsLeft(int seconds) {
        minorSecondsLeft = seconds;
    }

    /** Registers an account as /users/reg would; returns its uid. */
    public static synchronized String addAccount(String username, String password, String mobile) {
        Account account = newAccount(username, password);
        account.mobile = mobile == null ? "" : mobile;
        account.isnew = 0;
        account.isfst = 0;
        return account.uid;
    }

    /** The last code sent to a phone, as the SMS would show it; null if none. */
    public static synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    public static synchronized List<String> orderNumbers() {
        return new ArrayList<>(orders.keySet());
    }

    public static synchronized void markPaid(String outTradeNo) {
        Order order = orders.get(outTradeNo);
        if (order == null) {
            throw new IllegalArgumentException("no order " + outTradeNo);
        }
        order.paid = true;
    }

    public static synchronized List<Map<String, String>> roleReports() {
        return new ArrayList<>(roleReports);
    }

    public static synchronized List<Map<String, String>> mediaReports() {
        return new ArrayList<>(mediaReports);
    }

    public static synchronized List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** The last request to a path, or null. */
    public static synchronized Request lastRequest(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    // ---- transport ----

    private static File dir() {
        String dir = System.getProperty("sdkserver.dir");
        if (dir != null) {
            return new File(dir);
        }
        return new File(System.getProperty("basedir", System.getProperty("user.dir")), "stubs/server/com/pridevio/server");
    }

    private static File resolve(String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(System.getProperty("basedir", System.getProperty("user.dir")), path);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String reply;
        try {
            Map<String, String> params = new LinkedHashMap<>();
            readParams(exchange.getRequestURI().getRawQuery(), params);
            readParams(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            String token = exchange.getRequestHeaders().getFirst("token");
            reply = answer(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), token == null ? "" : token, params));
            if (reply == null) {
                status = 404;
                reply = fail(404, "not found");
            }
        } catch (Exception e) {
            reply = fail(500, "server error: " + e.getMessage());
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The proxy: a CONNECT to a host the server answers as is joined to the server's own port. */
    private static void acceptTunnels(ServerSocket tunnels, int port, List<String> hosts) {
        while (!tunnels.isClosed()) {
            try {
                Socket client = tunnels.accept();
                executor.execute(() -> tunnel(client, port, hosts));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void tunnel(Socket client, int port, List<String> hosts) {
        try (Socket from = client) {
            InputStream in = from.getInputStream();
            StringBuilder head = new StringBuilder();
            while (head.indexOf("\r\n\r\n") < 0) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            // "CONNECT host:port HTTP/1.1"
            if (!hosts.contains(head.toString().split("[ :]")[1])) {
                from.getOutputStream().write("HTTP/1.1 502 Bad Gateway\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket to = new Socket(InetAddress.getLoopbackAddress(), port)) {
                from.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                executor.execute(() -> copy(to, from));
                copy(from, to);
            }
        } catch (IOException e) {
            // the tunnel ends with either side
        }
    }

    /** Copies until one side ends, then closes the other. */
    private static void copy(Socket from, Socket to) {
        try (Socket closing = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side closed
        }
    }

    /** Reads a query or form body; envkeydata is decrypted and its JSON fields are added. */
    private static void readParams(String raw, Map<String, String> params) throws Exception {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if ("envkeydata".equals(key)) {
                JsonObject json = JsonParser.parseString(decrypt(value)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                    JsonElement element = entry.getValue();
                    params.put(entry.getKey(), element.isJsonNull() ? "" : element.isJsonPrimitive() ? element.getAsString() : element.toString());
                }
            } else {
                try {
                    params.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
                } catch (IllegalArgumentException e) {
                    params.put(key, value);
                }
            }
        }
    }

    /** Base64 (sent raw, or form-encoded with '+' maybe turned into ' '), then RSA blocks with PKCS#1 v1.5. */
    private static String decrypt(String value) throws Exception {
        String base64 = value.indexOf('%') >= 0 ? URLDecoder.decode(value, StandardCharsets.UTF_8) : value;
        byte[] data = Base64.getMimeDecoder().decode(base64.replace(' ', '+'));
        int block = ((RSAKey) privateKey).getModulus().bitLength() / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String ok(JsonObject result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("msg", "ok");
        reply.add("result", result == null ? new JsonObject() : result);
        return reply.toString();
    }

    private static String fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        reply.add("result", new JsonObject());
        return reply.toString();
    }

    // ---- endpoints ----

    private static synchronized String answer(Request request) {
        requests.add(request);
        Map<String, String> p = request.params;
        String path = request.path;
        if (path.startsWith("/pages/")) {
            return page(path.substring("/pages/".length()).replace(".html", ""), "");
        }
        if (path.startsWith("/users/channelLogin/")) {
            return channelLogin(path.substring("/users/channelLogin/".length()), p);
        }
        if (path.startsWith("/notifys/channel/")) {
            return channelNotify(p);
        }
        Account account = null;
        if (SIGNED_IN.contains(path)) {
            account = signedIn(request);
            if (account == null) {
                return fail(401, "登录已失效，请重新登录");
            }
        }
        switch (path) {
            case "/packages/detail":
            case "/packages/inited":
                return packageDetail(p);
            case "/users/random":
                return random();
            case "/users/reg":
                return register(p);
            case "/users/login":
                return login(request);
            case "/users/sendVerifyCode":
                return sendVerifyCode(p);
            case "/users/forgetPwd":
                return forgetPassword(p);
            case "/users/resetPwd":
                return resetPassword(request, account);
            case "/users/bind":
            case "/users/unbind":
            case "/users/retrybind":
                return bind(request, account);
            case "/users/auths":
                return realName(request, account);
            case "/users/remainTime":
                return remainTime(account);
            case "/users/cancel":
                account.cancelled = true;
                account.token = "";
                return ok(null);
            case "/users/rapid":
                return fail(400, "本机号码校验失败，请使用其他方式登录");
            case "/orders/create":
            case "/orders/createChannelOrder":
                return createOrder(request, account);
            case "/orders/getOrder":
                return getOrder(p);
            case "/comapi":
                (ROLE_ACTS.contains(p.get("act")) ? roleReports : mediaReports).add(p);
                return ok(null);
            case "/Sdkcallback/getReg":
                JsonObject result = new JsonObject();
                result.addProperty("isReg", account.regReported ? 0 : 1);
                account.regReported = true;
                return ok(result);
            case "/cashier":
                return cashier(p);
            case "/report":
                return ok(null);
            default:
                return null;
        }
    }

    private static String packageDetail(Map<String, String> p) {
        if (packageDetailFails) {
            return fail(500, "游戏配置不存在");
        }
        if (get(p, "gameid").isEmpty() || get(p, "pkgbnd").isEmpty()) {
            return fail(400, "缺少游戏参数");
        }
        JsonObject result = packageConfig.deepCopy();
        result.addProperty("gameid", get(p, "gameid").matches("\\d+") ? Integer.parseInt(get(p, "gameid")) : 0);
        result.addProperty("pkgbnd", get(p, "pkgbnd"));
        return ok(result);
    }

    private static String random() {
        String username;
        do {
            username = "u" + (100000 + RANDOM.nextInt(900000));
        } while (findAccount(username) != null);
        JsonObject result = new JsonObject();
        result.addProperty("username", username);
        result.addProperty("password", randomPassword());
        return ok(result);
    }

    private static String register(Map<String, String> p) {
        String username = get(p, "username");
        if (username.length() < 4 || username.length() > 20 || username.matches(".*\\s.*")) {
            return fail(400, "账号需为4-20位字符");
        }
        if (findAccount(username) != null) {
            return fail(400, "该账号已被注册");
        }
        if (!passwordOk(get(p, "password"))) {
            return fail(400, "密码需为6-20位字符");
        }
        Account account = newAccount(username, get(p, "password"));
        JsonObject result = user(account);
        account.isnew = 0;
        account.isfst = 0;
        return ok(result);
    }

    private static String login(Request request) {
        Map<String, String> p = request.params;
        String type = get(p, "type");
        String username = get(p, "username");
        Account account;
        if ("mobile".equals(type)) {
            if (!checkCode(username, get(p, "verify"))) {
                return fail(400, "验证码错误");
            }
            account = findAccount(username);
            if (account == null) {
                account = newAccount(username, randomPassword());
                account.mobile = username;
            }
        } else if (username.isEmpty() && !get(p, "uid").isEmpty()) {
            account = accounts.get(get(p, "uid"));
            if (account == null || account.token.isEmpty() || !account.token.equals(request.token)) {
                return fail(401, "登录已失效，请重新登录");
            }
        } else {
            account = findAccount(username);
            if (account == null || !account.password.equals(get(p, "password"))) {
                return fail(400, "账号或密码错误");
            }
        }
        if (account.cancelled) {
            return fail(400, "该账号已注销");
        }
        if (!username.isEmpty()) {
            account.token = newToken();
        }
        JsonObject result = user(account);
        account.isnew = 0;
        account.isfst = 0;
        return ok(result);
    }

    private static String sendVerifyCode(Map<String, String> p) {
        String phone = get(p, "username");
        if (!phone.matches("1\\d{10}")) {
            return fail(400, "手机号码格式不正确");
        }
        if (get(p, "type").startsWith("forget") && findAccount(phone) == null) {
            return fail(400, "该手机号未注册");
        }
        // No SMS leaves this server: the six-digit code is only stored, once under phone and type
        // for checkCode and once under the phone for lastCode, where a test reads it.
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(phone + "|" + get(p, "type"), code);
        lastCodes.put(phone, code);
        return ok(null);
    }

    private static String forgetPassword(Map<String, String> p) {
        Account account = findAccount(get(p, "username"));
        if (account == null) {
            return fail(400, "账号不存在");
        }
        if (account.mobile.isEmpty()) {
            return fail(400, "该账号未绑定手机");
        }
        if (!checkCode(account.mobile, get(p, "verify"))) {
            return fail(400, "验证码错误");
        }
        if (!passwordOk(get(p, "password"))) {
            return fail(400, "密码需为6-20位字符");
        }
        account.password = get(p, "password");
        return ok(null);
    }

    private static String resetPassword(Request request, Account account) {
        if (!account.password.equals(get(request.params, "oldpassword"))) {
            return fail(400, "原密码错误");
        }
        if (!passwordOk(get(request.params, "password"))) {
            return fail(400, "密码需为6-20位字符");
        }
        account.password = get(request.params, "password");
        return ok(null);
    }

    /** /users/bind, /users/unbind and /users/retrybind: the code is one sent to "value" (or "old_value"). */
    private static String bind(Request request, Account account) {
        Map<String, String> p = request.params;
        String phone = get(p, "value");
        if (!phone.matches("1\\d{10}")) {
            return fail(400, "手机号码格式不正确");
        }
        if (!checkCode(phone, get(p, "verify")) && !checkCode(get(p, "old_value"), get(p, "verify"))) {
            return fail(400, "验证码错误");
        }
        if (request.path.equals("/users/unbind")) {
            if (!phone.equals(account.mobile)) {
                return fail(400, "该手机号未绑定此账号");
            }
            account.mobile = "";
            return ok(null);
        }
        Account other = findAccount(phone);
        if (other != null && other != account) {
            return fail(400, "该手机号已绑定其他账号");
        }
        account.mobile = phone;
        return ok(user(account));
    }

    private static String realName(Request request, Account account) {
        Map<String, String> p = request.params;
        String name = get(p, "realname").trim();
        String card = get(p, "idcard").trim().toUpperCase();
        LocalDate birth;
        try {
            // Only the form is checked here: seventeen digits and then a digit or X, with a real
            // calendar date in characters 6 to 13 (e.g. a number whose middle is 20100101 is taken
            // as born in 2010). The national ID standard makes the last character a check digit
            // over the other seventeen, but that digit is not verified, so any digit or X in that
            // place passes.
            if (!card.matches("\\d{17}[\\dX]")) {
                throw new IllegalArgumentException(card);
            }
            birth = LocalDate.parse(card.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (Exception e) {
            return fail(400, "身份证号码不正确");
        }
        if (name.isEmpty()) {
            return fail(400, "请输入真实姓名");
        }
        account.realname = name.charAt(0) + "*".repeat(name.length() - 1);
        account.card = card.substring(0, 3) + "*".repeat(11) + card.substring(14);
        account.isauth = 1;
        account.unAdult = Period.between(birth, LocalDate.now()).getYears() < 18 ? 1 : 0;
        account.token = newToken();
        JsonObject result = new JsonObject();
        result.addProperty("token", account.token);
        result.addProperty("un_adult", account.unAdult);
        return ok(result);
    }

    private static String remainTime(Account account) {
        boolean out = account.unAdult == 1 && minorSecondsLeft <= 0;
        JsonObject result = new JsonObject();
        result.addProperty("clicking", out ? 1 : 0);
        result.addProperty("msg", out ? "根据防沉迷规定，您今日的游戏时间已用完" : "");
        result.addProperty("remain_time", account.unAdult == 1 ? Math.max(minorSecondsLeft, 0) : 0);
        result.addProperty("token", account.token);
        result.addProperty("un_adult", account.unAdult);
        return ok(result);
    }

    private static String channelLogin(String channel, Map<String, String> p) {
        String data = get(p, "data");
        if (data.isEmpty()) {
            return fail(400, "渠道登录校验失败");
        }
        Account account = null;
        for (Account each : accounts.values()) {
            if (each.channelKey.equals(channel + ":" + data)) {
                account = each;
            }
        }
        if (account == null) {
            account = newAccount(channel + "_" + nextUid, randomPassword());
            account.channelKey = channel + ":" + data;
        } else {
            account.token = newToken();
        }
        if (account.cancelled) {
            return fail(400, "该账号已注销");
        }
        JsonObject result = user(account);
        JsonObject channelData = new JsonObject();
        channelData.addProperty("accessToken", data);
        result.add("channel_data", channelData);
        account.isnew = 0;
        account.isfst = 0;
        return ok(result);
    }

    private static String createOrder(Request request, Account account) {
        Map<String, String> p = request.params;
        double money;
        try {
            money = Double.parseDouble(get(p, "money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return fail(400, "支付金额不正确");
        }
        Order order = new Order();
        order.number = nextOrder++;
        order.outTradeNo = String.format("SO%08d", order.number);
        order.money = money;
        order.productname = get(p, "productname");
        order.productid = get(p, "productid");
        orders.put(order.outTradeNo, order);
        JsonObject result = payResult(order);
        if (request.path.equals("/orders/create")) {
            result.addProperty("qzf_url", result.getAsJsonObject("domain").get("pay").getAsString() + "/cashier?out_trade_no=" + order.outTradeNo);
        }
        return ok(result);
    }

    private static String channelNotify(Map<String, String> p) {
        Order order = orders.get(get(p, "out_trade_no"));
        if (order == null || get(p, "data").isEmpty()) {
            return fail(400, "订单不存在");
        }
        return ok(payResult(order));
    }

    private static JsonObject payResult(Order order) {
        JsonObject domain = new JsonObject();
        domain.addProperty("pay", packageConfig.getAsJsonObject("domain").get("pay").getAsString());
        JsonObject result = new JsonObject();
        result.addProperty("out_trade_no", order.outTradeNo);
        result.addProperty("pay_status", order.paid ? 1 : 0);
        result.add("domain", domain);
        return result;
    }

    private static String getOrder(Map<String, String> p) {
        Order order = orders.get(get(p, "out_trade_no"));
        if (order == null) {
            return fail(404, "订单不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("status", order.paid ? 1 : 0);
        result.addProperty("is_report", order.paid ? 1 : 0);
        result.addProperty("productname", order.productname);
        result.addProperty("productid", order.productid);
        result.addProperty("dtorid", order.number);
        result.addProperty("money", order.money);
        return ok(result);
    }

    private static String cashier(Map<String, String> p) {
        Order order = orders.get(get(p, "out_trade_no"));
        if (order == null) {
            return page("cashier", "订单不存在");
        }
        return page("cashier", "订单 " + order.outTradeNo + "：" + order.productname + "，￥" + order.money + "，"
                + (order.paid ? "已支付" : "待支付"));
    }

    private static String page(String name, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name + "</h1><p>" + (text.isEmpty() ? "Stand-in page of the SDK server." : text) + "</p></body></html>";
    }

    // ---- accounts ----

    private static Account newAccount(String username, String password) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid++);
        account.username = username;
        account.password = password;
        account.token = newToken();
        account.instime = 1700000000L + accounts.size();
        accounts.put(account.uid, account);
        return account;
    }

    /** By account name, or by bound mobile. */
    private static Account findAccount(String name) {
        for (Account account : accounts.values()) {
            if (account.username.equals(name) || (!name.isEmpty() && account.mobile.equals(name))) {
                return account;
            }
        }
        return null;
    }

    /** The account of the request's uid (or, without one, of its token) whose token is the header's. */
    private static Account signedIn(Request request) {
        String uid = get(request.params, "uid");
        for (Account account : accounts.values()) {
            if ((uid.isEmpty() || account.uid.equals(uid)) && !account.token.isEmpty() && account.token.equals(request.token)) {
                return account;
            }
        }
        return null;
    }

    private static boolean checkCode(String phone, String code) {
        if (code.isEmpty()) {
            return false;
        }
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getKey().startsWith(phone + "|") && entry.getValue().equals(code)) {
                codes.remove(entry.getKey());
                return true;
            }
        }
        return false;
    }

    private static boolean passwordOk(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    private static String randomPassword() {
        return "p" + (1000000 + RANDOM.nextInt(9000000));
    }

    private static String newToken() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    private static JsonObject user(Account account) {
        JsonObject auth = new JsonObject();
        auth.addProperty("realname", account.realname);
        auth.addProperty("card", account.card);
        auth.addProperty("un_adult", account.unAdult);
        JsonObject user = new JsonObject();
        user.addProperty("uid", account.uid);
        user.addProperty("username", account.username);
        user.addProperty("password", account.password);
        user.addProperty("token", account.token);
        user.addProperty("mobile", account.mobile);
        user.addProperty("zone", "");
        user.addProperty("sign", Integer.toHexString((account.uid + account.token).hashCode()));
        user.addProperty("isauth", account.isauth);
        user.addProperty("isfst", account.isfst);
        user.addProperty("isnew", account.isnew);
        user.addProperty("regtype", 0);
        user.addProperty("is_white", 0);
        user.addProperty("instime", account.instime);
        user.add("auth", auth);
        return user;
    }

    private static String get(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }
}
