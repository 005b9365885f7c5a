/*
 * 应用自有服务端的小型可运行替身（真实服务端无法获得）。
 * 用 com.sun.net.httpserver.HttpServer + Gson 回答应用的四个 Retrofit 接口
 * （PHServiceInterface、FaceAuthenCationInterface、OrderInterface、PayInterface），
 * 所有状态保存在内存中；种子数据（用户、认证步骤、历史交易、黑名单提示等）来自类路径上的 seed.json。
 * 应用通过 JVM 代理设置（http.proxyHost=127.0.0.1, http.proxyPort=端口）访问 http://api.example/... 。
 * 短信网关也是替身：验证码打印到控制台，测试用 smsCode(...) 读取。
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

public class StubServer {

    static final long DAY = 24L * 3600 * 1000;
    static final List<String> PURPOSES = Arrays.asList("login", "reg", "update_pass", "validate_identity");
    static final List<String> STEPS = Arrays.asList("phoneInfo", "faceRecognition", "backCard", "alipay", "taobao", "operator", "userInfo");
    static final Map<String, String[]> TX_KEYS = new HashMap<>();
    static {
        TX_KEYS.put("conduct", new String[]{"wy", "sj", "sendStartTime", "yf", "sendEndTime", "hg"});
        TX_KEYS.put("fastExpiry", new String[]{"wy", "sj", "yq", "sendStartTime", "yf", "numOfGet", "sendEndTime", "hg"});
        TX_KEYS.put("delay", new String[]{"wy", "sj", "yq", "sendStartTime", "yf", "sendEndTime", "hg"});
        TX_KEYS.put("overdue", new String[]{"wy", "zn", "sj", "yf", "hg"});
    }

    static class User {
        int id;
        String name, phone, passWord, headUrl, token;
        boolean blacklisted;
        Map<String, Object> authentication;
    }

    static class Tx {
        int id, userId, count, daysAgo;
        String phone, company, number;
        double price;
        long start, end;
        int delayDays;
        boolean finished;
        List<Map<String, Object>> steps;
    }

    static class Card {
        int id, userId;
        String cardno, mobile, requestno;
        boolean bound, isDefault;
    }

    static class Order {
        int id, userId;
        String code, remark;
        float amount;
        int payState;
        long createTime;
    }

    static class Bank {
        String prefix, name, logo;
    }

    static class Seed {
        String blacklistMsg;
        List<User> users;
        List<Tx> transactions;
        Map<String, String> couriers;
        List<Bank> banks;
    }

    /** 请求参数不对时抛出，回答 code 0 和中文 msg。 */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    interface Handler {
        Map<String, Object> handle(Map<String, String> p) throws Exception;
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final Random random = new Random();
    final Seed seed;
    final List<User> users = new ArrayList<>();
    final List<Tx> txs = new ArrayList<>();
    final List<Card> cards = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, String> sms = new HashMap<>();
    int nextId = 1000;
    HttpServer http;

    StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("无法读取 seed.json", e);
        }
        for (User u : seed.users) {
            Map<String, Object> a = newAuth(u.id);
            for (Map.Entry<String, Object> e : u.authentication.entrySet()) {
                Number n = (Number) e.getValue();
                a.put(e.getKey(), e.getKey().equals("price") ? (Object) n.doubleValue() : (Object) n.intValue());
            }
            u.authentication = a;
            users.add(u);
        }
        long now = System.currentTimeMillis();
        for (Tx t : seed.transactions) {
            t.id = nextId++;
            t.start = now - t.daysAgo * DAY;
            t.end = t.start + 30 * DAY;
            t.finished = true;
            User u = byPhone(t.phone);
            t.userId = u == null ? 0 : u.id;
            txs.add(t);
        }
    }

    public static StubServer start(int port) {
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (Exception e) {
            throw new IllegalStateException("无法监听端口 " + port, e);
        }
        s.routes();
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("StubServer 正在监听 127.0.0.1:" + s.port() + "（作为 HTTP 代理使用，例如 http://api.example/user/login）");
    }

    // ---------- 测试钩子 ----------

    /** 某手机号某用途当前有效的验证码，没有则为 null。 */
    public synchronized String smsCode(String phone, String purpose) {
        return sms.get(phone + "/" + purpose);
    }

    /** 用户 id，没有该手机号的用户时为 0。 */
    public synchronized int userId(String phone) {
        User u = byPhone(phone);
        return u == null ? 0 : u.id;
    }

    /** 用户当前登录 token，没有时为 null。 */
    public synchronized String token(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.token;
    }

    /** 用户认证记录（可直接修改的同一个 Map：各步骤、state、price、progressState）。 */
    public synchronized Map<String, Object> authentication(String phone) {
        User u = byPhone(phone);
        return u == null ? null : u.authentication;
    }

    public synchronized void setBlacklisted(String phone, boolean blacklisted) {
        byPhone(phone).blacklisted = blacklisted;
    }

    /** 设置用户当前交易的时间（没有交易时按认证价格新建一笔），用于切换到进行中/即将到期/延期/逾期。 */
    public synchronized void shiftTransaction(String phone, long startMillis, long endMillis, int delayDays) {
        User u = byPhone(phone);
        Tx t = current(u);
        if (t == null) {
            t = newTx(u);
        }
        t.start = startMillis;
        t.end = endMillis;
        t.delayDays = delayDays;
    }

    /** 用户当前交易的副本（id、count、price、start、end、delayDays、state、company、number、dataList），没有时为 null。 */
    public synchronized Map<String, Object> transaction(String phone) {
        Tx t = current(byPhone(phone));
        if (t == null) {
            return null;
        }
        return map("id", t.id, "count", t.count, "price", t.price, "start", t.start, "end", t.end, "delayDays", t.delayDays,
                "state", stateOf(t, System.currentTimeMillis()), "company", t.company, "number", t.number, "dataList", t.steps);
    }

    /** 用户下过的支付订单（副本，按创建先后）。 */
    public synchronized List<Map<String, Object>> orders(String phone) {
        User u = byPhone(phone);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders) {
            if (u != null && o.userId == u.id) {
                list.add(orderJson(o));
            }
        }
        return list;
    }

    // ---------- HTTP ----------

    void routes() {
        route("/user/sendSms", "POST", this::sendSms);
        route("/user/smsLogin", "POST", this::smsLogin);
        route("/user/login", "POST", this::login);
        route("/user/register", "POST", this::register);
        route("/user/modifyPsw", "POST", this::modifyPsw);
        route("/home/notices", "GET", this::notices);
        route("/authentication/result", "GET", this::authResult);
        route("/authentication/face", "POST", this::face);
        route("/bankcard/bind", "POST", this::bindCard);
        route("/bankcard/confirm", "POST", this::confirmCard);
        route("/bankcard/resendSms", "POST", this::resendCardSms);
        route("/bankcard/list", "GET", this::cardList);
        route("/bankcard/unbind", "POST", this::unbindCard);
        route("/transaction/create", "POST", this::createTx);
        for (String kind : TX_KEYS.keySet()) {
            route("/transaction/" + kind, "GET", p -> txState(p, kind));
        }
        route("/express/upload", "POST", this::expressUpload);
        route("/express/search", "GET", this::expressSearch);
        route("/pay/createOrder", "POST", this::createOrder);
        route("/pay/weixin", "POST", this::payWeixin);
        route("/pay/alipay", "POST", this::payAlipay);
    }

    void route(String path, String method, Handler h) {
        http.createContext(path, ex -> {
            try {
                if (!ex.getRequestURI().getPath().equals(path)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                Map<String, Object> answer;
                try {
                    if (!ex.getRequestMethod().equals(method)) {
                        throw new Fail("请求方式错误");
                    }
                    Map<String, String> p = params(ex);
                    synchronized (this) {
                        answer = h.handle(p);
                    }
                } catch (Fail f) {
                    answer = reply(0, f.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = reply(0, "服务器错误");
                }
                byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            } finally {
                ex.close();
            }
        });
    }

    static Map<String, String> params(HttpExchange ex) throws Exception {
        Map<String, String> p = new HashMap<>();
        decodeInto(p, ex.getRequestURI().getRawQuery());
        Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        decodeInto(p, body.hasNext() ? body.next() : "");
        return p;
    }

    static void decodeInto(Map<String, String> p, String s) throws Exception {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String part : s.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i);
            String v = i < 0 ? "" : part.substring(i + 1);
            p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---------- 用户 ----------

    Map<String, Object> sendSms(Map<String, String> p) {
        String phone = phoneArg(p, "phone");
        String type = str(p, "type");
        if (!PURPOSES.contains(type)) {
            throw new Fail("短信类型错误");
        }
        if (type.equals("reg") && byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        if (type.equals("login") && byPhone(phone) == null) {
            throw new Fail("该手机号未注册");
        }
        sendCode(phone, type);
        return reply(1, "短信已发送");
    }

    Map<String, Object> smsLogin(Map<String, String> p) {
        String phone = str(p, "phone");
        User u = byPhone(phone);
        if (u == null) {
            throw new Fail("该手机号未注册");
        }
        checkCode(phone, "login", str(p, "code"));
        return loginAnswer(u, "登录成功");
    }

    Map<String, Object> login(Map<String, String> p) {
        User u = byAccount(str(p, "account"));
        if (u == null || !u.passWord.equals(str(p, "passWord"))) {
            throw new Fail("账号或密码错误");
        }
        return loginAnswer(u, "登录成功");
    }

    Map<String, Object> register(Map<String, String> p) {
        String phone = phoneArg(p, "phone");
        if (byPhone(phone) != null) {
            throw new Fail("该手机号已注册");
        }
        String pass = str(p, "passWord");
        if (pass.isEmpty()) {
            throw new Fail("请输入密码");
        }
        checkCode(phone, "reg", str(p, "code"));
        User u = new User();
        for (User o : users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        u.name = phone;
        u.phone = phone;
        u.passWord = pass;
        u.headUrl = "";
        u.authentication = newAuth(u.id);
        users.add(u);
        return loginAnswer(u, "注册成功");
    }

    Map<String, Object> modifyPsw(Map<String, String> p) {
        User u = byAccount(str(p, "account"));
        int id = intArg(p, "id");
        if (u == null || (id != 0 && id != u.id)) {
            throw new Fail("用户不存在");
        }
        if (!u.phone.equals(str(p, "userTel"))) {
            throw new Fail("手机号与账号不符");
        }
        if (!u.passWord.equals(str(p, "oldPassword"))) {
            throw new Fail("原密码错误");
        }
        String pass = str(p, "newPassword");
        if (pass.isEmpty()) {
            throw new Fail("请输入新密码");
        }
        u.passWord = pass;
        return reply(1, "密码修改成功");
    }

    Map<String, Object> notices(Map<String, String> p) {
        List<String> list = new ArrayList<>();
        for (int i = txs.size() - 1; i >= 0; i--) {
            Tx t = txs.get(i);
            String ph = t.phone.length() == 11 ? t.phone.substring(0, 3) + "****" + t.phone.substring(7) : t.phone;
            list.add("用户" + ph + " 已回收 " + t.count + " 台手机，获得 " + Math.round(t.price) + " 元");
        }
        return reply(1, "成功", "list", list);
    }

    // ---------- 认证 ----------

    Map<String, Object> authResult(Map<String, String> p) {
        User u = who(p, "uid");
        if (u.blacklisted) {
            throw new Fail(seed.blacklistMsg);
        }
        return reply(1, "成功", "authentication", u.authentication);
    }

    Map<String, Object> face(Map<String, String> p) {
        User u = who(p, "userId");
        boolean ok = "T".equals(p.get("result_auth")) && !"1".equals(p.get("living_attack"));
        u.authentication.put("faceRecognition", ok ? 2 : 3);
        refreshState(u.authentication);
        return reply(1, ok ? "人脸认证通过" : "人脸认证未通过");
    }

    // ---------- 银行卡 ----------

    Map<String, Object> bindCard(Map<String, String> p) {
        User u = byId(intArg(p, "userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        String cardno = str(p, "cardno").replace(" ", "");
        if (!cardno.matches("\\d{12,19}")) {
            throw new Fail("银行卡号有误");
        }
        String mobile = phoneArg(p, "mobile");
        for (Card c : cards) {
            if (c.bound && c.cardno.equals(cardno)) {
                throw new Fail("该银行卡已绑定");
            }
        }
        Card c = new Card();
        c.id = nextId++;
        c.userId = u.id;
        c.cardno = cardno;
        c.mobile = mobile;
        c.requestno = requestNo();
        cards.add(c);
        sendCode(mobile, "validate_identity");
        return reply(1, "验证码已发送", "cardInfoId", c.id, "requestno", c.requestno, "status", "TO_VALIDATE");
    }

    Map<String, Object> confirmCard(Map<String, String> p) {
        User u = who(p, null);
        Card c = null;
        for (Card k : cards) {
            if (k.id == intArg(p, "bindId") && k.userId == u.id && !k.bound) {
                c = k;
            }
        }
        if (c == null) {
            throw new Fail("绑卡信息不存在");
        }
        if (!c.requestno.equals(str(p, "requestno"))) {
            throw new Fail("请求号不符，请重新获取验证码");
        }
        checkCode(c.mobile, "validate_identity", str(p, "code"));
        c.bound = true;
        c.isDefault = true;
        for (Card k : cards) {
            if (k != c && k.bound && k.userId == u.id && k.isDefault) {
                c.isDefault = false;
            }
        }
        u.authentication.put("backCard", 2);
        refreshState(u.authentication);
        return reply(1, "绑卡成功");
    }

    Map<String, Object> resendCardSms(Map<String, String> p) {
        User u = who(p, null);
        String mobile = str(p, "mobile");
        Card c = null;
        for (Card k : cards) {
            if (k.userId == u.id && !k.bound && k.mobile.equals(mobile)) {
                c = k;
            }
        }
        if (c == null) {
            throw new Fail("没有待验证的银行卡");
        }
        c.requestno = requestNo();
        sendCode(mobile, "validate_identity");
        return reply(1, "验证码已发送", "requestno", c.requestno, "status", "TO_VALIDATE");
    }

    Map<String, Object> cardList(Map<String, String> p) {
        User u = who(p, "uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card c : cards) {
            if (c.userId == u.id && c.bound) {
                Bank b = bankOf(c.cardno);
                list.add(map("id", c.id, "bankLogo", b.logo, "bankName", b.name, "isBind", true, "isDefault", c.isDefault,
                        "cardtop", c.cardno.substring(0, 4), "cardlast", c.cardno.substring(c.cardno.length() - 4)));
            }
        }
        return reply(1, "成功", "list", list);
    }

    Map<String, Object> unbindCard(Map<String, String> p) {
        User u = who(p, "uid");
        int id = intArg(p, "cardInfoId");
        for (Card c : cards) {
            if (c.id == id && c.userId == u.id && c.bound) {
                cards.remove(c);
                return reply(1, "解绑成功");
            }
        }
        throw new Fail("银行卡不存在");
    }

    // ---------- 交易 ----------

    Map<String, Object> createTx(Map<String, String> p) {
        User u = who(p, "userId");
        if (u.blacklisted) {
            throw new Fail(seed.blacklistMsg);
        }
        for (String s : STEPS) {
            if (num(u.authentication.get(s)) != 2) {
                throw new Fail("认证尚未全部通过");
            }
        }
        if (current(u) != null) {
            throw new Fail("已有进行中的订单");
        }
        newTx(u);
        return reply(1, "下单成功");
    }

    Map<String, Object> txState(Map<String, String> p, String kind) {
        User u = who(p, "userId");
        Tx t = current(u);
        long now = System.currentTimeMillis();
        if (t == null || !stateOf(t, now).equals(kind)) {
            throw new Fail("无订单信息");
        }
        long ext = t.end + t.delayDays * DAY;
        int daily = (int) Math.max(1, Math.round(t.price * 0.01));
        int overdueDays = now < ext ? 0 : (int) ((now - ext + DAY - 1) / DAY);
        int wy = (int) Math.max(0, ((kind.equals("delay") ? ext : t.end) - now) / DAY);
        Map<String, Object> all = map("wy", wy, "sj", t.count, "yf", Math.round(t.price), "yq", daily, "numOfGet", daily * 7,
                "zn", overdueDays * daily, "hg", (int) Math.round(t.price) + overdueDays * daily,
                "sendStartTime", t.start, "sendEndTime", ext);
        Map<String, Object> obj = new LinkedHashMap<>();
        for (String k : TX_KEYS.get(kind)) {
            obj.put(k, all.get(k));
        }
        return reply(1, "成功", "obj", obj);
    }

    // ---------- 物流 ----------

    Map<String, Object> expressUpload(Map<String, String> p) {
        User u = who(p, "userId");
        Tx t = current(u);
        if (t == null) {
            throw new Fail("无订单信息");
        }
        String company = str(p, "company");
        String number = str(p, "number");
        if (company.isEmpty()) {
            throw new Fail("请选择快递公司");
        }
        if (number.length() <= 7) {
            throw new Fail("快递单号有误");
        }
        String name = seed.couriers.containsKey(company) ? seed.couriers.get(company) : company;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        t.company = company;
        t.number = number;
        t.steps = new ArrayList<>();
        t.steps.add(map("id", nextId++, "hundredId", t.id, "content", "【" + name + "】快件运输中，正在发往回收中心，运单号 " + number,
                "time", f.format(new Date(now)), "status", "运输中"));
        t.steps.add(map("id", nextId++, "hundredId", t.id, "content", "【" + name + "】快递员已揽收，运单号 " + number,
                "time", f.format(new Date(now - 3600 * 1000)), "status", "已揽收"));
        return reply(1, "上传成功", "dataList", t.steps);
    }

    Map<String, Object> expressSearch(Map<String, String> p) {
        Tx t = current(who(p, "userId"));
        if (t == null || t.steps == null) {
            return reply(4, "暂无物流信息");
        }
        return reply(1, "成功", "dataList", t.steps);
    }

    // ---------- 支付 ----------

    Map<String, Object> createOrder(Map<String, String> p) {
        User u = who(p, "userId");
        float amount;
        try {
            amount = Float.parseFloat(str(p, "releasePrice"));
        } catch (NumberFormatException e) {
            throw new Fail("金额有误");
        }
        if (!(amount > 0)) {
            throw new Fail("金额有误");
        }
        Order o = new Order();
        o.id = nextId++;
        o.code = "PR" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + random.nextInt(9000));
        o.amount = amount;
        o.createTime = System.currentTimeMillis();
        o.userId = u.id;
        o.remark = str(p, "remark");
        orders.add(o);
        return reply(1, "下单成功", "obj", orderJson(o));
    }

    Map<String, Object> payWeixin(Map<String, String> p) throws Exception {
        Order o = order(p);
        Map<String, Object> m = new TreeMap<>();
        m.put("appid", "wxstub000000000000");
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("package", "Sign=WXPay");
        m.put("partnerid", "1900000000");
        // The prepayid is made here from the order code, while in WeChat Pay a prepayid is issued
        // by WeChat's unified order API for a real merchant account, so this stub's value names no
        // order known to WeChat.
        m.put("prepayid", "wx" + o.code);
        m.put("timestamp", System.currentTimeMillis() / 1000);
        // The signing scheme follows WeChat Pay's MD5 form: key-sorted params from the TreeMap,
        // then "&key=", then an upper-cased digest. This stub uses a fixed key in place of the
        // merchant's API key.
        m.put("sign", md5(join(m, false) + "&key=stubkey").toUpperCase());
        return reply(1, "成功", "map", m);
    }

    Map<String, Object> payAlipay(Map<String, String> p) throws Exception {
        Order o = order(p);
        String biz = gson.toJson(map("out_trade_no", o.code, "total_amount", String.format("%.2f", o.amount),
                "subject", "手机回购", "product_code", "QUICK_MSECURITY_PAY"));
        Map<String, Object> m = new TreeMap<>();
        m.put("app_id", "2021000000000000");
        m.put("biz_content", biz);
        m.put("charset", "utf-8");
        m.put("method", "alipay.trade.app.pay");
        m.put("sign_type", "RSA2");
        m.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("version", "1.0");
        // sign_type says RSA2, but this stub signs with a lowercase MD5 hex digest of the
        // unencoded, key-sorted string and no key. Alipay expects an RSA-SHA256 signature made
        // with the app's private key, so Alipay would not accept this order string.
        String sign = md5(join(m, false));
        return reply(1, "成功", "orderStr", join(m, true) + "&sign=" + sign);
    }

    Order order(Map<String, String> p) {
        int id = intArg(p, "orderId");
        for (Order o : orders) {
            if (o.id == id && o.code.equals(str(p, "code"))) {
                return o;
            }
        }
        throw new Fail("订单不存在");
    }

    static Map<String, Object> orderJson(Order o) {
        return map("id", o.id, "code", o.code, "amount", o.amount, "payState", o.payState, "createTime", o.createTime,
                "createUser", o.userId);
    }

    // ---------- 工具 ----------

    User find(Predicate<User> f) {
        for (User u : users) {
            if (f.test(u)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        return find(u -> u.phone.equals(phone));
    }

    User byAccount(String account) {
        return find(u -> u.phone.equals(account) || u.name.equals(account));
    }

    User byId(int id) {
        return find(u -> u.id == id);
    }

    /** 带 token 的调用：field 指明用户（为 null 时由 token 找用户），token 不是该用户的就拒绝。 */
    User who(Map<String, String> p, String field) {
        String token = str(p, "token");
        User u = field == null ? find(k -> token.equals(k.token)) : byId(intArg(p, field));
        if (u == null || !token.equals(u.token)) {
            throw new Fail("登录已失效");
        }
        return u;
    }

    Map<String, Object> loginAnswer(User u, String msg) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return reply(1, msg, "token", u.token,
                "user", map("id", u.id, "name", u.name, "passWord", u.passWord, "headUrl", u.headUrl));
    }

    void sendCode(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "/" + purpose, code);
        System.out.println("[SMS] " + phone + " " + purpose + " " + code);
    }

    void checkCode(String phone, String purpose, String code) {
        String key = phone + "/" + purpose;
        if (code.isEmpty() || !code.equals(sms.get(key))) {
            throw new Fail("验证码错误");
        }
        sms.remove(key);
    }

    Map<String, Object> newAuth(int userId) {
        Map<String, Object> a = Collections.synchronizedMap(new LinkedHashMap<String, Object>());
        a.put("id", userId);
        a.put("userId", userId);
        for (String s : STEPS) {
            a.put(s, 0);
        }
        a.put("state", 0);
        a.put("price", 0.0);
        a.put("progressState", 0);
        return a;
    }

    /** 总状态：全部通过为 2，有拒绝为 3，有审核中为 1，否则 0。 */
    static void refreshState(Map<String, Object> a) {
        int all = 2, refused = 0, review = 0;
        for (String s : STEPS) {
            int v = num(a.get(s));
            all = v == 2 ? all : 0;
            refused += v == 3 ? 1 : 0;
            review += v == 1 ? 1 : 0;
        }
        a.put("state", all == 2 ? 2 : refused > 0 ? 3 : review > 0 ? 1 : 0);
    }

    Tx current(User u) {
        for (Tx t : txs) {
            if (u != null && t.userId == u.id && !t.finished) {
                return t;
            }
        }
        return null;
    }

    Tx newTx(User u) {
        Tx t = new Tx();
        t.id = nextId++;
        t.userId = u.id;
        t.phone = u.phone;
        t.count = 1;
        t.price = ((Number) u.authentication.get("price")).doubleValue();
        t.start = System.currentTimeMillis();
        t.end = t.start + 30 * DAY;
        txs.add(t);
        u.authentication.put("progressState", 1);
        return t;
    }

    static String stateOf(Tx t, long now) {
        if (now < t.end - 3 * DAY) {
            return "conduct";
        }
        if (now < t.end) {
            return "fastExpiry";
        }
        if (t.delayDays > 0 && now < t.end + t.delayDays * DAY) {
            return "delay";
        }
        return "overdue";
    }

    Bank bankOf(String cardno) {
        for (Bank b : seed.banks) {
            if (cardno.startsWith(b.prefix)) {
                return b;
            }
        }
        throw new IllegalStateException("seed.json 缺少默认银行");
    }

    String requestNo() {
        return "RQ" + System.currentTimeMillis() + (100 + random.nextInt(900));
    }

    static String join(Map<String, Object> m, boolean encode) throws Exception {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            String v = String.valueOf(e.getValue());
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(v, "UTF-8") : v);
        }
        return s.toString();
    }

    static String md5(String s) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    static int intArg(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(str(p, k));
        } catch (NumberFormatException e) {
            throw new Fail("参数 " + k + " 有误");
        }
    }

    static String phoneArg(Map<String, String> p, String k) {
        String v = str(p, k);
        if (!v.matches("1\\d{10}")) {
            throw new Fail("手机号格式不正确");
        }
        return v;
    }

    static int num(Object o) {
        return o instanceof Number ? ((Number) o).intValue() : 0;
    }

    static Map<String, Object> reply(int code, String msg, Object... kv) {
        Map<String, Object> m = map("code", code, "msg", msg);
        m.putAll(map(kv));
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
