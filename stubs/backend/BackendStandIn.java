// Stand-in for the project's backend (the /client/* provisioning API, the dtalk/* customer API and
// the version check), written from what the app's callers send and expect. Local use only: start
// it with main() (or start(0) in a test) and point the app at it with -Dhometalk.server=<baseUrl()>.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendStandIn {

    /** What the server knows about one issued token. */
    static class Line {
        final String msisdn;   // "94" + 9 digits, the owner's number as the token carries it
        String code;           // one-time code last sent, null once used
        String password;       // SIP credentials, set when the code was validated
        String sipNumber;

        Line(String msisdn) {
            this.msisdn = msisdn;
        }

        String localNumber() {
            return "0" + msisdn.substring(msisdn.length() - 9);
        }
    }

    /** A customer of the sign-up-by-number API. */
    static class Customer {
        final String msisdn;
        String code;

        Customer(String msisdn) {
            this.msisdn = msisdn;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, Line> tokens = new ConcurrentHashMap<>();
    private final Map<String, Customer> customers = new ConcurrentHashMap<>();
    private int nextCustomerId = 1;
    private int nextSipNumber = 100;

    /** The number of the line the app connects from (the server knows it from the network). */
    public volatile String lineMsisdn = "94771234567";
    /** Version check: apps whose version code is below this are told to update. */
    public volatile int latestVersionCode = 24;
    public volatile String updateUrl = "market://details?id=lk.dialog.hometalk";

    private BackendStandIn(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port). */
    public static BackendStandIn start(int port) throws IOException {
        BackendStandIn standIn = new BackendStandIn(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        standIn.server.start();
        return standIn;
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + standIn.baseUrl() + "  (run the app with -Dhometalk.server=" + standIn.baseUrl() + ")");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The one-time code last sent to a local number ("07..."), as the SMS would carry it. */
    public String lastCode(String localNumber) {
        for (Line line : tokens.values()) {
            if (line.localNumber().equals(localNumber) && line.code != null) {
                return line.code;
            }
        }
        for (Customer customer : customers.values()) {
            if (customer.msisdn.equals(localNumber) && customer.code != null) {
                return customer.code;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            switch (path) {
                case "/client/tokenrequest": reply = tokenRequest(); break;
                case "/client/initialactivation": reply = initialActivation(body); break;
                case "/client/otpvalidation": reply = otpValidation(body); break;
                case "/client/apnchange": reply = apnChange(body); break;
                case "/client/connectivitycheck": reply = connectivityCheck(body); break;
                case "/client/test": reply = test(body); break;
                case "/client/versioncheck": reply = versionCheck(body); break;
                case "/dtalk/customer/send/otp/test": reply = sendCustomerCode(body); break;
                case "/dtalk/customer/signUp/resend/otp": reply = resendCustomerCode(body); break;
                case "/dtalk/package/list/plans": reply = plans(body); break;
                default:
                    status = 404;
                    reply = "{\"error\":\"no such endpoint: " + path + "\"}";
            }
        } catch (JSONException e) {
            status = 400;
            reply = "{\"error\":\"bad request body\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        String text = buffer.toString("UTF-8").trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static String result(Object... keysAndValues) throws JSONException {
        return wrap("result", keysAndValues);
    }

    private static String wrap(String name, Object... keysAndValues) throws JSONException {
        JSONObject inner = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            inner.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject().put(name, inner).toString();
    }

    private String newCode(String to) {
        String code = String.format("%04d", random.nextInt(10000));
        System.out.println("[backend] one-time code for " + to + ": " + code);
        return code;
    }

    /** Issues "<id>_<msisdn>" for the line the request came from. */
    private String tokenRequest() throws JSONException {
        String token = UUID.randomUUID() + "_" + lineMsisdn;
        tokens.put(token, new Line(lineMsisdn));
        return result("status", "success", "token", token);
    }

    private String unknownToken(String token) throws JSONException {
        return result("status", "fail", "token", token, "mobileno", "", "error_desc", "Unknown token",
                "mainError", "Voice service is not activated for this connection",
                "subError", "Restart the app to get a new token.");
    }

    /** Sends (prints) a one-time code to the line's owner. */
    private String initialActivation(JSONObject body) throws JSONException {
        String token = body.optString("token");
        Line line = tokens.get(token);
        if (line == null) {
            return unknownToken(token);
        }
        line.code = newCode(line.localNumber());
        return result("status", "success", "token", token, "mobileno", line.localNumber());
    }

    /** A right code gives SIP credentials; a wrong one echoes no token. */
    private String otpValidation(JSONObject body) throws JSONException {
        String token = body.optString("token");
        Line line = tokens.get(token);
        if (line == null) {
            return result("status", "fail", "token", token, "error_desc", "Unknown token");
        }
        if (line.code == null || !line.code.equals(body.optString("otp"))) {
            return result("status", "fail", "token", "", "error_desc", "Incorrect OTP");
        }
        line.code = null;
        line.password = Long.toString(Math.abs(random.nextLong()), 36);
        synchronized (this) {
            line.sipNumber = String.valueOf(nextSipNumber++);
        }
        return result("status", "success", "token", token, "password", line.password, "b_number", line.sipNumber);
    }

    private String apnChange(JSONObject body) throws JSONException {
        Line line = tokens.get(body.optString("token"));
        return result("status", line != null && line.password != null ? "apn change success" : "apn change failed",
                "error_desc", line == null ? "Unknown token" : "Not provisioned");
    }

    /** Reachability: echoes the token sent, whatever it is. */
    private String connectivityCheck(JSONObject body) throws JSONException {
        String token = body.optString("token");
        if (token.isEmpty()) {
            return result("status", "false", "token", token, "error_desc", "No token");
        }
        Line line = tokens.get(token);
        return result("status", "true", "token", token, "msisdn", line == null ? "" : line.localNumber());
    }

    /** The home-network check: only a provisioned token of this line passes. */
    private String test(JSONObject body) throws JSONException {
        Line line = tokens.get(body.optString("token"));
        if (line == null || line.password == null) {
            return result("status", "false", "msisdn", line == null ? "" : "dialogother");
        }
        return result("status", line.msisdn.equals(lineMsisdn) ? "true" : "false", "msisdn", line.localNumber());
    }

    private String versionCheck(JSONObject body) throws JSONException {
        int version = body.optInt("version", 0);
        if (version < latestVersionCode) {
            return result("status", "update", "url", updateUrl);
        }
        return result("status", "ok");
    }

    private String sendCustomerCode(JSONObject body) throws JSONException {
        String msisdn = body.optString("msisdn").trim();
        if (!msisdn.matches("0?\\d{9}")) {
            return wrap("response", "status", "fail", "message", "Invalid mobile number");
        }
        String id;
        synchronized (this) {
            id = String.valueOf(nextCustomerId++);
        }
        Customer customer = new Customer(msisdn);
        customer.code = newCode(msisdn);
        customers.put(id, customer);
        return wrap("response", "status", "success", "customerId", id);
    }

    private String resendCustomerCode(JSONObject body) throws JSONException {
        Customer customer = customers.get(body.optString("customerId"));
        if (customer == null) {
            return wrap("response", "status", "fail", "message", "Unknown customer");
        }
        customer.code = newCode(customer.msisdn);
        return wrap("response", "status", "success", "message", "OTP sent to " + customer.msisdn);
    }

    /** The bundles on sale for a plan type. */
    private String plans(JSONObject body) throws JSONException {
        String type = body.optString("planType");
        String[][] catalog;
        if ("NORMAL".equals(type)) {
            catalog = new String[][]{{"Talk 100", "5", "30", "100"},
                    {"Talk 300", "12", "30", "300"}, {"Talk Unlimited", "20", "30", "Unlimited"}};
        } else {
            return wrap("response", "status", "fail", "message", "Unknown plan type");
        }
        JSONArray list = new JSONArray();
        for (String[] plan : catalog) {
            list.put(new JSONObject().put("bundleName", plan[0]).put("bundleWorth", plan[1])
                    .put("validityPeriod", plan[2]).put("minutes", plan[3]).put("isActivated", "false"));
        }
        JSONObject response = new JSONObject().put("status", "success").put("bundleList", list);
        return new JSONObject().put("response", response).toString();
    }
}
