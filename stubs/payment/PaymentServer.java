package payment;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the billing service behind the payment SDK (com.lanlato.verifypaysdk) and its device
 * fingerprint SDKs; the real service can't be had. One server answers, by path:
 * <pre>
 *   /verifypay/index.html        the H5 cashier page; its script drives the screen through mandaobridge:// calls
 *   /verifypay/query             form transId: {"transId","paid","msg"}, unpaid unless a test called setPaid(transId)
 *   .../deviceSevice2            the device-service channel: retCode "0", service "bs", bsUrl = this server's /dfp/
 *   /dfp/                        the fingerprint service: checks the signature of the features, answers dfp/exp/UDID
 *   .../collectMemSdkDevice2.do  the device-code report: status "1" when state is "1" and the code was issued here
 *   /device/collect.do           the screen's open/close telemetry: checks and decodes sign and business
 * </pre>
 * Other paths: 404. Run: java stubs/payment/PaymentServer.java PORT; the SDKs reach it through the
 * system property pellavio.server=http://127.0.0.1:PORT.
 */
public class PaymentServer {
    private static final String SIGN_KEY = "pay.example";
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body>\n"
            + "<p id=\"order\"></p><button onclick=\"pay()\">确认支付</button>\n<script>\n"
            + "var mandaobridge = {seq: 0, params: {}, cbs: {},\n"
            + "  call: function (m, f, p, cb) { var rid = 'r' + (++this.seq); this.params[rid] = JSON.stringify(p || {});"
            + " this.cbs[rid] = cb; location.href = 'mandaobridge://' + m + '/' + f + '/' + rid; },\n"
            + "  getParams: function (rid) { var p = this.params[rid.replace('!', '')]; if (rid.charAt(0) == '!') prompt(p, rid.substring(1)); return p; },\n"
            + "  native2web: function (rid, json) { var cb = this.cbs[rid]; if (cb) cb(JSON.parse(json)); }};\n"
            + "var order;\n"
            + "mandaobridge.call('UI', 'Init', {}, function (r) { order = r.data;"
            + " document.getElementById('order').innerText = '订单 ' + order.transId;"
            + " mandaobridge.call('UI', 'LoadFinish', {rmdata: 'rm_' + order.transId}); });\n"
            + "function pay() { mandaobridge.call('Remote', 'Ajax', {url: location.origin + '/verifypay/query', params: {transId: order.transId}},"
            + " function (r) { var s = r.status == '1' ? JSON.parse(decodeURIComponent(escape(atob(r.data)))) : {paid: false, msg: r.failreson};"
            + " mandaobridge.call('UI', 'Exit', {code: s.paid ? '1' : '0', message: '[' + order.transId + ']' + s.msg}); }); }\n"
            + "</script></body></html>";

    public final HttpServer http;
    /** The device-code reports by session key, as "state deviceCode". */
    public final Map<String, String> reports = new ConcurrentHashMap<>();
    /** The decoded telemetry, "device | business" each. */
    public final List<String> telemetry = Collections.synchronizedList(new ArrayList<String>());
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final Set<String> issued = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws Exception {
        System.out.println("payment stand-in on " + new PaymentServer(Integer.parseInt(args[0])).url());
    }

    public PaymentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", (HttpExchange ex) -> {
            String path = ex.getRequestURI().getPath();
            Map<String, String> f = form(ex);
            if (path.endsWith("/deviceSevice2")) {
                reply(ex, 200, "retCode:\"0\",deviceService:\"bs\",bsUrl:\"" + url() + "/dfp/\"");
            } else if (path.endsWith("/collectMemSdkDevice2.do")) {
                reports.put(f.get("key"), f.get("state") + " " + f.get("deviceCode"));
                reply(ex, 200, "1".equals(f.get("state")) && issued.contains(f.get("deviceCode"))
                        ? "status:\"1\"" : "status:\"0\",message:\"设备信息无效\"");
            } else {
                reply(ex, 404, "no such path " + path);
            }
        });
        http.createContext("/dfp/", (HttpExchange ex) -> {
            Map<String, String> f = form(ex);
            String params = f.get("params");
            if (params == null || !sha256(params.replace("=", "").replace("&", "")).equals(f.get("signature"))) {
                reply(ex, 400, "{\"error\":\"bad signature\"}");
                return;
            }
            Map<String, String> features = new HashMap<>();
            for (String pair : params.split("&")) {
                features.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            String udid = features.containsKey("UDID") ? features.get("UDID") : UUID.randomUUID().toString();
            String dfp = sha256(udid + features.get("brand") + features.get("model") + features.get("packageName")).substring(0, 32);
            issued.add(dfp);
            reply(ex, 200, "{\"dfp\":\"" + dfp + "\",\"exp\":\"" + (System.currentTimeMillis() + 86400000L) + "\",\"UDID\":\"" + udid + "\"}");
        });
        http.createContext("/verifypay/", (HttpExchange ex) -> {
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/index.html")) {
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                reply(ex, 200, PAGE);
            } else if (path.endsWith("/query")) {
                String transId = form(ex).get("transId");
                boolean isPaid = paid.contains(transId);
                reply(ex, 200, "{\"transId\":\"" + transId + "\",\"paid\":" + isPaid + ",\"msg\":\"" + (isPaid ? "支付成功" : "订单未支付") + "\"}");
            } else {
                reply(ex, 404, "no such path " + path);
            }
        });
        http.createContext("/device/collect.do", (HttpExchange ex) -> {
            Map<String, String> f = form(ex);
            String device = unsign(f.get("sign"));
            String business = unsign(f.get("business"));
            if (device == null || business == null) {
                reply(ex, 400, "{\"status\":\"0\"}");
                return;
            }
            telemetry.add(device + " | " + business);
            System.out.println("telemetry " + device + " | " + business);
            reply(ex, 200, "{\"status\":\"1\"}");
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The test's own call: from now on the order counts as paid. */
    public void setPaid(String transId) {
        paid.add(transId);
    }

    public void stop() {
        http.stop(0);
    }

    /** sign = B64(B64(text) + B64(key)): the text, or null when the key part doesn't match. */
    private static String unsign(String sign) {
        try {
            String outer = new String(Base64.getDecoder().decode(sign), "UTF-8");
            String key = Base64.getEncoder().encodeToString(SIGN_KEY.getBytes("UTF-8"));
            return outer.endsWith(key) ? new String(Base64.getDecoder().decode(outer.substring(0, outer.length() - key.length())), "UTF-8") : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange ex, int code, String text) throws IOException {
        byte[] body = text.getBytes("UTF-8");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
