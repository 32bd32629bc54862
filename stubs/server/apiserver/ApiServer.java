// Stands in for the app's backend API (module_common.http.HttpApi, https://api.example:9082): the app's calls
// served over plain HTTP on 127.0.0.1 from the data file api-data.json (stubs/server-data, on the test class path).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * One shared instance answers every request through handle(). handle() synchronizes on that
 * instance, as reset(), failNext() and smsCode() do, so requests run one at a time and handlers
 * change db, tokens, codes and sent without further locking. A request goes to the first route, in
 * registration order, whose method is equal and whose pattern matches the whole path. Answers are
 * wrapped as code, message and data; raw routes differ only in that a failure also shows in the
 * HTTP status.
 */
public final class ApiServer {
    /**
     * Milliseconds: 5 * 60_000 is five minutes for an SMS code, and 24 * 3600_000 is one day for a
     * login token.
     */
    private static final long CODE_TTL = 5 * 60_000L, TOKEN_TTL = 24 * 3600_000L;
    /**
     * These are the purposes of a code; check() accepts a code only with the same number, and
     * /user/sms/check/{type} takes it from the path, so /user/sms/check/11 checks a password-reset
     * code.
     */
    private static final int LOGIN = 0, RESET_PASS = 11, CHANGE_PHONE = 12, NEW_PHONE = 13;
    /**
     * exceptions() reports these four categories in this order, with zero counts where the data
     * has no rows for one.
     */
    private static final String[] HOMES = {"沉降异常", "消防异常", "暖通异常", "噪音异常"};
    private static ApiServer shared;

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, Session> tokens = new HashMap<>();
    /**
     * Holds one pending code per phone: sendCode() replaces the last one, whatever its type.
     */
    private final Map<String, Code> codes = new HashMap<>();
    /**
     * Keeps the last code sent to each phone for smsCode(); unlike codes, it is not emptied when a
     * code is used.
     */
    private final Map<String, String> sent = new HashMap<>();
    /**
     * Holds the data with its dates moved; handlers change its objects in place (password, phone),
     * and only reset() reloads it.
     */
    private JsonObject db;
    private String failing;

    /**
     * auth routes need a valid token before the handler runs; raw marks answers the app reads
     * without the envelope, whose failures handle() turns into HTTP 400 or 401.
     */
    private record Route(String method, Pattern path, boolean auth, boolean raw, Handler handler) {}
    private record Session(int userId, long expires) {}
    private record FileOut(String name, String ext, byte[] bytes) {}
    private interface Handler { Object handle(Req r); }

    private static final class Code {
        /**
         * checked is set by /user/sms/check, and only the password change asks for it.
         */
        final String code; final int type; final long expires; boolean checked;
        Code(String code, int type, long expires) { this.code = code; this.type = type; this.expires = expires; }
    }

    private static final class Fail extends RuntimeException {
        /**
         * Goes into the envelope's code field: 800 for a missing or expired login, and 500 for
         * everything made by fail().
         */
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private static final class Req {
        /**
         * m is the chosen route's matcher, q the merged parameters, and user the caller, set only
         * on auth routes; p gives an empty string for a missing key, and i parses through id(), so
         * "2.0" gives 2.
         */
        Matcher m; Map<String, String> q; JsonObject user;
        String g(int i) { return m.group(i); }
        String p(String k) { return q.getOrDefault(k, ""); }
        int i(String k, int def) { return q.containsKey(k) ? id(q.get(k)) : def; }
    }

    public static synchronized ApiServer shared() {
        if (shared == null) {
            try { shared = new ApiServer(); } catch (IOException e) { throw new IllegalStateException(e); }
        }
        return shared;
    }

    public static void main(String[] args) {
        System.out.println("API stand-in: " + shared().baseUrl());
    }

    private ApiServer() throws IOException {
        // reset() must fill db before any request can arrive; port 0 lets the system pick a free
        // port, which baseUrl() reads back.
        reset();
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Daemon threads keep the server from holding the JVM open; handle() still lets only one
        // request run at a time.
        http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-server"); t.setDaemon(true); return t; }));
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    /** The day the data's dates were written for; they are served moved to today, so the data stays recent. */
    private static final LocalDate DATA_DAY = LocalDate.of(2026, 12, 17);

    /** A date (yyyy-MM-dd) of the data as served today. */
    public static String served(String date) {
        // Shifts by the number of days from DATA_DAY to today: a data date two days before
        // DATA_DAY is served as two days before today.
        return LocalDate.parse(date).plusDays(ChronoUnit.DAYS.between(DATA_DAY, LocalDate.now())).toString();
    }

    /** Reloads the data and forgets tokens and codes, as a freshly started server. */
    public synchronized void reset() {
        try (var in = ApiServer.class.getResourceAsStream("/api-data.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Every yyyy-MM-dd bounded by non-word characters is moved in the raw text before
            // parsing, so dates inside timestamps such as createTime move too, and the date
            // filters and newest() see recent values.
            db = JsonParser.parseString(Pattern.compile("\\b\\d{4}-\\d{2}-\\d{2}\\b").matcher(text)
                    .replaceAll(m -> served(m.group()))).getAsJsonObject();
        } catch (IOException e) { throw new IllegalStateException(e); }
        // sent and failing are cleared as well, so smsCode() gives null until a new code is sent.
        tokens.clear(); codes.clear(); sent.clear();
        failing = null;
    }

    /** The next call to a path that starts with this one fails, as a call that the network lost would. */
    public synchronized void failNext(String path) { failing = path; }

    /** The last code sent to a phone (what its owner would read from the SMS). */
    public synchronized String smsCode(String phone) { return sent.get(phone); }

    private void routes() {
        // login and password
        route("POST", "/user/login", false, r -> {
            // An unknown phone and a wrong password give the same message; the password is
            // compared as plain text.
            JsonObject u = userByPhone(r.p("mobile"));
            if (u == null || !str(u, "password").equals(r.p("password"))) throw fail("手机号或密码错误");
            return login(u);
        });
        route("POST", "/user/login/mobile", false, r -> {
            // registered() rejects a malformed or unknown number before the code is checked;
            // removing the code after success makes it single-use.
            JsonObject u = registered(r.p("mobile"));
            check(r.p("mobile"), LOGIN, r.p("code"));
            codes.remove(r.p("mobile"));
            return login(u);
        });
        // The code goes to the stored phone, which equals the given mobile because registered()
        // found the user by it.
        route("GET", "/user/sms/code", false, r -> sendCode(str(registered(r.p("mobile")), "phone"), LOGIN));
        route("POST", "/user/login/check/([^/]+)", false, r -> { registered(r.g(1)); return "手机号已注册"; });
        route("GET", "/user/update/password/sms/code", false, r -> sendCode(str(registered(r.p("mobile")), "phone"), RESET_PASS));
        // Marks the code as checked without removing it, so /user/change/password can still find
        // it; the type comes from the path.
        route("POST", "/user/sms/check/(\\d+)", false, r -> { check(r.p("mobile"), id(r.g(1)), r.p("code")).checked = true; return "验证通过"; });
        routes.add(new Route("POST", Pattern.compile("/user/change/password"), false, true, r -> {
            String pass = r.p("newpassword");
            if (!pass.equals(r.p("comfirmpassword"))) throw fail("两次输入的密码不一致");
            // Requires eight to sixteen letters and digits with at least one of each: abcd1234
            // passes, while abcdefgh and abc_1234 fail.
            if (!pass.matches("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{8,16}")) throw fail("密码须为8-16位字母和数字组合");
            JsonObject u = registered(r.p("mobile"));
            Code c = codes.get(r.p("mobile"));
            // The code text is not compared again here; the code must be a RESET_PASS code that
            // already passed /user/sms/check and has not expired.
            if (c == null || c.type != RESET_PASS || !c.checked || c.expires < System.currentTimeMillis()) throw fail("请先完成验证码校验");
            codes.remove(r.p("mobile"));
            u.addProperty("password", pass);
            return "密码修改成功";
        }));
        // personal
        route("GET", "/personal", true, r -> userInfo(r.user));
        route("GET", "/personal/company", true, r -> {
            // An optional userId shows another user's company, otherwise the caller's; the member
            // list includes that user.
            JsonObject u = r.q.containsKey("userId") ? one("users", "id", id(r.p("userId"))) : r.user;
            if (u == null) throw fail("用户不存在");
            JsonArray members = new JsonArray();
            where("users", "companyId", num(u, "companyId")).forEach(m -> {
                JsonObject o = new JsonObject();
                o.addProperty("userId", num(m, "id")); o.addProperty("username", str(m, "name"));
                o.addProperty("position", str(m, "position")); o.addProperty("mobile", str(m, "phone"));
                members.add(o);
            });
            JsonObject o = new JsonObject();
            o.addProperty("company", str(one("companies", "id", num(u, "companyId")), "name"));
            o.addProperty("count", members.size());
            o.add("userList", members);
            return o;
        });
        route("GET", "/personal/change/mobile/code", true, r -> {
            // The CHANGE_PHONE code is taken only by /user/sms/check/12; /personal/change/mobile
            // checks the NEW_PHONE code of the new number instead.
            if (!r.p("mobile").equals(str(r.user, "phone"))) throw fail("请输入当前账号绑定的手机号");
            return sendCode(r.p("mobile"), CHANGE_PHONE);
        });
        // newPhone() requires eleven digits starting with 1 and a number that no user has yet.
        route("GET", "/personal/new/mobile/code", true, r -> sendCode(newPhone(r.p("mobile")), NEW_PHONE));
        route("PUT", "/personal/change/mobile", true, r -> {
            String mobile = newPhone(r.p("mobile"));
            check(mobile, NEW_PHONE, r.p("code"));
            codes.remove(mobile);
            // Changes the user's row in db, so the next login uses the new number until reset().
            r.user.addProperty("phone", mobile);
            return "修改成功";
        });
        // projects
        Handler projects = r -> page(where("projects", "companyId", num(r.user, "companyId")), r);
        route("GET", "/Index/companyProjects", true, projects);
        route("GET", "/personal/companyProject", true, projects);
        route("GET", "/Index/companyProjectN", true, r -> {
            if (r.p("projectName").isBlank()) throw fail("项目名称不能为空");
            // The result is not paged; the match is a case-sensitive substring of projectName
            // against the trimmed query.
            return array(where("projects", "companyId", num(r.user, "companyId")).stream()
                    .filter(p -> str(p, "projectName").contains(r.p("projectName").trim())).toList());
        });
        route("GET", "/Index/companyProject/([^/]+)", true, r -> project(r.g(1)));
        // home dashboard
        route("GET", "/Index/scanningList/([^/]+)", true, r ->
                scans(project(r.g(1)), null).stream().findFirst().map(this::scanOut).orElse(new JsonObject()));
        route("GET", "/Index/bnormalInfos/([^/]+)", true, r -> exceptions(num(project(r.g(1)), "projectId")));
        route("GET", "/Index/tbSpectrumInfo/([^/]+)", true, r -> {
            Map<String, Integer> byType = new TreeMap<>();
            // TreeMap sorts the types; counts are sent as strings, with the projectId parsed from
            // the path.
            spectrums(project(r.g(1))).forEach(s -> byType.merge(str(s, "spectrumType"), 1, Integer::sum));
            JsonArray out = new JsonArray();
            byType.forEach((type, n) -> {
                JsonObject o = new JsonObject();
                o.addProperty("projectId", id(r.g(1))); o.addProperty("spectrumType", type); o.addProperty("count", String.valueOf(n));
                out.add(o);
            });
            return out;
        });
        route("GET", "/Index/comprehensiveInfos/([^/]+)", true, r -> {
            // LinkedHashMap keeps the types in first-seen order and adds up the counts of all
            // devices of one type.
            Map<String, Integer> byType = new LinkedHashMap<>();
            where("devices", "projectId", num(project(r.g(1)), "projectId")).forEach(d -> byType.merge(str(d, "type"), num(d, "count"), Integer::sum));
            JsonObject o = new JsonObject();
            byType.forEach((type, n) -> o.addProperty(type, String.valueOf(n)));
            // Returned as a String, so data holds JSON text, a quoted string, not an object.
            return o.toString();
        });
        route("GET", "/Index/newScanning/([^/]+)/([^/]+)", true, r ->
                scans(project(r.g(1)), id(r.g(2))).stream().findFirst().map(this::scanOut).orElseThrow(() -> fail("暂无扫描记录")));
        // scans
        route("GET", "/scanning/scanningList", true, r -> {
            String from = r.p("startTime"), to = r.p("endTime");
            // type is optional. Dates are compared as text on the first ten characters of
            // createTime, which for yyyy-MM-dd is date order; both ends are inclusive, and an
            // empty bound is left open.
            return page(scans(project(r.p("projectId")), r.q.containsKey("type") ? r.i("type", 0) : null).stream()
                    .filter(s -> from.isEmpty() || str(s, "createTime").substring(0, 10).compareTo(from) >= 0)
                    .filter(s -> to.isEmpty() || str(s, "createTime").substring(0, 10).compareTo(to) <= 0)
                    .map(this::scanOut).toList(), r);
        });
        route("GET", "/scanning/(\\d+)", true, r -> {
            JsonObject s = one("scans", "id", id(r.g(1)));
            if (s == null) throw fail("扫描记录不存在");
            return scanOut(s);
        });
        // settlement monitoring
        route("GET", "/comprehensive/unitProjectPlan/([^/]+)", true, r -> page(where("units", "projectId", num(project(r.g(1)), "projectId")).stream().map(u -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(u, "id")); o.addProperty("projectId", num(u, "projectId")); o.addProperty("unitProject", str(u, "unitProject"));
            return o;
        }).toList(), r));
        route("GET", "/comprehensive/Monitor/([^/]+)/([^/]+)", true, r -> {
            JsonObject unit = unit(r.g(1), r.g(2));
            if (unit == null) throw fail("单位工程不存在");
            List<JsonObject> rows = new ArrayList<>();
            unit.getAsJsonArray("points").forEach(p -> rows.addAll(series(p.getAsJsonObject(), "", "")));
            JsonObject o = new JsonObject();
            // Covers every reading of every point, with no date range; with no readings the
            // figures are 0.000.
            o.addProperty("maxMonitor", fmt(rows.stream().mapToDouble(x -> dbl(x, "settlement")).max().orElse(0)));
            o.addProperty("averageMonitor", fmt(rows.stream().mapToDouble(x -> dbl(x, "settlement")).average().orElse(0)));
            o.addProperty("maxMonitorV", fmt(rows.stream().mapToDouble(x -> dbl(x, "settlementV")).max().orElse(0)));
            o.addProperty("averageMonitorV", fmt(rows.stream().mapToDouble(x -> dbl(x, "settlementV")).average().orElse(0)));
            return o;
        });
        route("GET", "/comprehensive/settlementMonitor", true, r -> {
            JsonObject unit = unit(r.p("projectId"), r.p("unitProject"));
            JsonArray out = new JsonArray();
            if (unit != null) unit.getAsJsonArray("points").forEach(p -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", num(p.getAsJsonObject(), "id")); o.addProperty("mpoint", str(p.getAsJsonObject(), "mpoint"));
                o.addProperty("eqId", str(p.getAsJsonObject(), "eqId")); o.addProperty("projectId", num(unit, "projectId"));
                o.addProperty("unitProject", str(unit, "unitProject"));
                out.add(o);
            });
            return out;
        });
        route("GET", "/comprehensive/Monitor", true, r -> {
            JsonObject point = point(unit(r.p("projectId"), r.p("unitProject")), r.p("mPoint"));
            List<JsonObject> rows = point == null ? List.of() : new ArrayList<>(series(point, r.p("startTime"), r.p("endTime")));
            java.util.Collections.reverse(rows);   // newest first: the first row holds the current figures
            return page(rows, r);
        });
        routes.add(new Route("GET", Pattern.compile("/comprehensive/monitor/exports"), true, true, r -> {
            JsonObject unit = unit(r.p("projectId"), r.p("unitProject"));
            if (unit == null) throw fail("请选择单位工程");
            // startTime is taken as a month (yyyy-MM); a row belongs to it when its date starts
            // with that month and a dash.
            String month = r.p("startTime");
            StringBuilder csv = new StringBuilder(str(project(r.p("projectId")), "projectName") + " " + str(unit, "unitProject") + " 沉降监测报告 " + month + "\n")
                    .append("测点,日期,本次沉降(mm),累计沉降(mm),沉降速率(mm/d)\n");
            // series() runs over all readings before the month filter, so the first row of the
            // month measures from the last reading of the previous month.
            unit.getAsJsonArray("points").forEach(p -> series(p.getAsJsonObject(), "", "").stream()
                    .filter(x -> str(x, "date").startsWith(month + "-")).forEach(x -> csv.append(String.join(",", str(x, "mpoint"), str(x, "date"),
                            fmt(dbl(x, "nowSettlement")), fmt(dbl(x, "settlement")), fmt(dbl(x, "settlementV")))).append('\n')));
            return new FileOut(str(unit, "unitProject") + "沉降监测报告" + month, "csv", csv.toString().getBytes(StandardCharsets.UTF_8));
        }));
        // spectrum reports and study files
        route("GET", "/spectrums/concrete/([^/]+)", true, r -> page(spectrums(project(r.g(1))), r));
        // The first path part is the spectrumId and the second the projectId; a report that
        // belongs to another project fails as not found.
        route("GET", "/spectrums/concrete/([^/]+)/([^/]+)", true, r -> spectrum(r.g(1), r.g(2)).deepCopy());
        route("GET", "/spectrums/steel", true, r -> page(table("studies").stream().sorted(newest()).map(s -> {
            // Works on a copy so that the added name and format do not stay on the stored row.
            JsonObject o = s.deepCopy(), f = file(num(s, "fileId"));
            o.addProperty("name", str(f, "name")); o.addProperty("format", str(f, "ext"));
            return o;
        }).toList(), r));
        routes.add(new Route("GET", Pattern.compile("/spectrums/export/([^/]+)"), true, true, r -> {
            JsonObject s = one("spectrums", "spectrumId", id(r.g(1)));
            if (s == null) throw fail("检测报告不存在");
            StringBuilder t = new StringBuilder(str(s, "spectrumName") + "报告\n");
            for (String[] k : new String[][]{{"报告编号", "spectrumNum"}, {"强度等级", "spectrumType"}, {"检测部位", "location"}, {"委托单位", "client"},
                    {"检测单位", "testUnit"}, {"检测人", "op"}, {"检测时间", "createTime"}, {"说明", "information"}})
                t.append(k[0]).append("：").append(str(s, k[1])).append('\n');
            t.append("物相,名称,含量(%)\n");
            // spectrumData is JSON array text stored inside the row; each element gives one line
            // of phase, name and xtal_a.
            JsonParser.parseString(str(s, "spectrumData")).getAsJsonArray().forEach(e ->
                    t.append(str(e.getAsJsonObject(), "phase")).append(',').append(str(e.getAsJsonObject(), "name")).append(',')
                            .append(str(e.getAsJsonObject(), "xtal_a")).append('\n'));
            return new FileOut(str(s, "spectrumNum") + "-" + str(s, "spectrumName") + "报告", "txt", t.toString().getBytes(StandardCharsets.UTF_8));
        }));
        routes.add(new Route("GET", Pattern.compile("/file/download"), true, true, r -> {
            // A missing fileId becomes -1 and fails unless a file has that id; base64 bytes are
            // decoded, otherwise content is sent as UTF-8.
            JsonObject f = file(r.i("fileId", -1));
            byte[] bytes = f.has("base64") ? Base64.getDecoder().decode(str(f, "base64")) : str(f, "content").getBytes(StandardCharsets.UTF_8);
            return new FileOut(str(f, "name"), str(f, "ext"), bytes);
        }));
    }

    private void route(String method, String path, boolean auth, Handler h) {
        routes.add(new Route(method, Pattern.compile(path), auth, false, h));
    }

    // ---- dispatch and envelope

    private synchronized void handle(HttpExchange ex) throws IOException {
        // route stays null until a match, so failures that come before one, such as the injected
        // failure, are answered as non-raw.
        Route route = null;
        try {
            // Checked before parameters and routes, and cleared at once, so only one call fails;
            // failNext("/Index") fails the next call to any /Index path.
            if (failing != null && ex.getRequestURI().getPath().startsWith(failing)) {
                failing = null;
                throw fail("网络连接失败");
            }
            Req r = new Req();
            // Parameters are read before matching; a JSON body that is not an object ends as HTTP
            // 500 through the RuntimeException branch.
            r.q = params(ex);
            for (Route rt : routes) {
                r.m = rt.path.matcher(ex.getRequestURI().getPath());
                if (!rt.method.equals(ex.getRequestMethod()) || !r.m.matches()) continue;
                route = rt;
                // The token is checked before the handler runs, so an expired login on a raw route
                // gives HTTP 401.
                if (rt.auth) r.user = user(ex, r.q);
                Object out = rt.handler.handle(r);
                if (out instanceof FileOut f) {
                    ex.getResponseHeaders().set("Content-Disposition", "attachment;fileName="
                            + URLEncoder.encode(f.name() + "." + f.ext(), StandardCharsets.UTF_8).replace("+", "%20"));
                    send(ex, 200, contentType(f.ext()), f.bytes());
                } else {
                    send(ex, 200, envelope(200, "ok", gson.toJsonTree(out)));
                }
                return;
            }
            send(ex, 404, envelope(404, "接口不存在", null));
        } catch (Fail f) {
            // raw answers (files, password change) are not parsed by the app: a failure must show in the HTTP status
            send(ex, route != null && route.raw() ? (f.code == 800 ? 401 : 400) : 200, envelope(f.code, f.getMessage(), null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, envelope(500, "服务器内部错误", null));
        }
    }

    private JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code); o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // For HttpServer, -1 means no body and 0 would mean chunked, so an empty body must pass
        // -1.
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (var out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static String contentType(String ext) {
        return switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "mp4" -> "video/mp4";
            case "pdf" -> "application/pdf";
            case "csv" -> "text/csv; charset=UTF-8";
            case "txt" -> "text/plain; charset=UTF-8";
            default -> "application/octet-stream";
        };
    }

    /** Query, form and flat JSON body parameters, merged. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        // The query is read first and then the body, so a body key overrides the same query key.
        decode(ex.getRequestURI().getRawQuery(), q);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // A missing header becomes the text null, which matches neither branch, so the body is
        // ignored.
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") && !body.isBlank()) {
            // Nested objects and arrays are kept as their JSON text.
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e ->
                    q.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else if (type.contains("form-urlencoded")) {
            decode(body, q);
        }
        return q;
    }

    private static void decode(String raw, Map<String, String> q) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            // Pairs without = or with an empty name are dropped; the value keeps any later =, so
            // a=b=c gives a the value b=c, and + decodes to a space.
            if (eq > 0) q.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Fail fail(String message) { return new Fail(500, message); }

    /** A path or query id; "12.0" is taken as 12. */
    private static int id(String s) {
        // The cast truncates toward zero, so "12.7" also gives 12; an empty or non-numeric string
        // fails the request with a parameter message.
        try { return (int) Double.parseDouble(s); } catch (NumberFormatException e) { throw fail("参数错误：" + s); }
    }

    private JsonObject page(List<JsonObject> list, Req r) {
        // size comes from size, else limit, else the whole list; page counts from 1, and the start
        // is clamped. Example: 25 rows, size 10 and page 3 give start 20, rows 20 to 24 and total
        // 25; page 0 gives the first page, and a page past the end gives an empty data array.
        int size = r.i("size", r.i("limit", list.size())), from = Math.min(list.size(), Math.max(0, (r.i("page", 1) - 1) * size));
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("data", array(list.subList(from, Math.min(list.size(), from + size))));
        return o;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    // ---- users, tokens, codes

    /** The caller by its token: the hefu header, or the hefu query parameter of file URLs. */
    private JsonObject user(HttpExchange ex, Map<String, String> q) {
        // The header is tried first, then the query; an unknown or expired token gives code 800.
        String token = ex.getRequestHeaders().getFirst("hefu");
        if (token == null || token.isEmpty()) token = q.get("hefu");
        Session s = token == null ? null : tokens.get(token);
        if (s == null || s.expires() < System.currentTimeMillis()) throw new Fail(800, "登录已失效，请重新登录");
        return one("users", "id", s.userId());
    }

    private JsonObject login(JsonObject u) {
        byte[] b = new byte[16];
        // Sixteen random bytes give a 32-character hex token; earlier tokens of the same user stay
        // valid.
        random.nextBytes(b);
        String token = HexFormat.of().formatHex(b);
        tokens.put(token, new Session(num(u, "id"), System.currentTimeMillis() + TOKEN_TTL));
        JsonObject o = new JsonObject();
        // userId is sent as a string here, but as a number by /personal.
        o.addProperty("token", token); o.addProperty("userId", String.valueOf(num(u, "id")));
        return o;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", num(u, "id")); o.addProperty("name", str(u, "name")); o.addProperty("position", str(u, "position"));
        o.addProperty("mobile", str(u, "phone")); o.addProperty("companyName", str(one("companies", "id", num(u, "companyId")), "name"));
        return o;
    }

    private JsonObject userByPhone(String phone) {
        return table("users").stream().filter(u -> str(u, "phone").equals(phone)).findFirst().orElse(null);
    }

    private JsonObject registered(String phone) {
        // Requires eleven digits starting with 1; the format is checked before the lookup.
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        JsonObject u = userByPhone(phone);
        if (u == null) throw fail("该手机号未注册");
        return u;
    }

    private String newPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        if (userByPhone(phone) != null) throw fail("该手机号已被注册");
        return phone;
    }

    /** A new random code for the phone, kept 5 minutes; the log stands for the SMS. */
    private String sendCode(String phone, int type) {
        // Six digits with leading zeros, so 4217 is sent as 004217; this replaces any pending code
        // of the phone, whatever its type.
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new Code(code, type, System.currentTimeMillis() + CODE_TTL));
        sent.put(phone, code);
        System.out.println("[SMS] " + phone + " 验证码 " + code + "（5分钟内有效）");
        return "验证码已发送";
    }

    private Code check(String phone, int type, String code) {
        Code c = codes.get(phone);
        // All failures share one message; the code is not removed here, so a wrong attempt leaves
        // it usable, and callers remove it after success.
        if (c == null || c.type != type || c.expires < System.currentTimeMillis() || !c.code.equals(code)) throw fail("验证码错误或已过期");
        return c;
    }

    // ---- data

    private List<JsonObject> table(String name) {
        // Builds a new list on each call, but its elements are the live objects of db, so changes
        // to them last until reset().
        List<JsonObject> list = new ArrayList<>();
        db.getAsJsonArray(name).forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private List<JsonObject> where(String table, String key, int value) {
        return table(table).stream().filter(o -> num(o, key) == value).collect(Collectors.toList());
    }

    private JsonObject one(String table, String key, int value) {
        return table(table).stream().filter(o -> num(o, key) == value).findFirst().orElse(null);
    }

    /**
     * Gives an empty string for a null object, a missing key or JSON null; numbers come back as
     * their text.
     */
    private static String str(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    private static int num(JsonObject o, String k) { return o.get(k).getAsInt(); }
    private static double dbl(JsonObject o, String k) { return o.get(k).getAsDouble(); }
    /**
     * Locale.ROOT keeps the decimal point: 1.23456 gives 1.235.
     */
    private static String fmt(double v) { return String.format(Locale.ROOT, "%.3f", v); }
    private static Comparator<JsonObject> newest() { return Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed(); }

    private JsonObject project(String id) {
        JsonObject p = one("projects", "projectId", id(id));
        if (p == null) throw fail("项目不存在");
        return p;
    }

    private JsonObject file(int id) {
        JsonObject f = one("files", "id", id);
        if (f == null) throw fail("文件不存在");
        return f;
    }

    private List<JsonObject> spectrums(JsonObject project) {
        return where("spectrums", "projectId", num(project, "projectId")).stream().sorted(newest()).toList();
    }

    private JsonObject spectrum(String spectrumId, String projectId) {
        JsonObject s = one("spectrums", "spectrumId", id(spectrumId));
        if (s == null || num(s, "projectId") != id(projectId)) throw fail("检测报告不存在");
        return s;
    }

    /** The project's scans of one type (or all), newest first. */
    private List<JsonObject> scans(JsonObject project, Integer type) {
        return where("scans", "projectId", num(project, "projectId")).stream()
                .filter(s -> type == null || num(s, "type") == type).sorted(newest()).toList();
    }

    /** A scan as the app reads it: picture ids as a comma list, processed pictures as a JSON array text. */
    private JsonObject scanOut(JsonObject s) {
        // Works on a copy so db keeps its arrays. Example: pictureId [3,5] becomes "3,5", and
        // pictureDoneIds [7] becomes the text [{"imgId":"7"}].
        JsonObject o = s.deepCopy();
        List<String> pics = new ArrayList<>();
        s.getAsJsonArray("pictureId").forEach(e -> pics.add(e.getAsString()));
        o.addProperty("pictureId", String.join(",", pics));
        JsonArray done = new JsonArray();
        s.getAsJsonArray("pictureDoneIds").forEach(e -> { JsonObject i = new JsonObject(); i.addProperty("imgId", e.getAsString()); done.add(i); });
        o.addProperty("pictureDoneIds", done.toString());
        return o;
    }

    /** Per category, the counts of the six months up to the project's latest month with exceptions (newest first). */
    private JsonArray exceptions(int projectId) {
        List<JsonObject> rows = where("exceptions", "projectId", projectId);
        JsonArray out = new JsonArray();
        if (rows.isEmpty()) return out;
        // Months are counted as year*12 + month - 1 so that stepping back crosses years: from
        // month 2 of year Y, the sixth month back is month 9 of year Y-1.
        int last = rows.stream().mapToInt(e -> monthNo(str(e, "month"))).max().getAsInt();
        List<Integer> months = new ArrayList<>();
        for (int i = 0; i < 6; i++) months.add(last - i);
        for (String home : HOMES) {
            JsonObject o = new JsonObject();
            o.addProperty("home", home);
            // Months are written back as year-month without a leading zero, so "Y-03" in the data
            // is served as "Y-3"; the six months run newest first, and a month with no rows counts
            // 0.
            o.addProperty("month", months.stream().map(n -> n / 12 + "-" + (n % 12 + 1)).collect(Collectors.joining(",")));
            o.addProperty("count", months.stream().map(n -> String.valueOf(rows.stream()
                    .filter(e -> str(e, "home").equals(home) && monthNo(str(e, "month")) == n).mapToInt(e -> num(e, "count")).sum()))
                    .collect(Collectors.joining(",")));
            out.add(o);
        }
        return out;
    }

    private static int monthNo(String yearMonth) {
        String[] ym = yearMonth.split("-");
        // Integer.parseInt accepts 03 as 3; text without a dash throws, and handle() answers that
        // as 500.
        return Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]) - 1;
    }

    private JsonObject unit(String projectId, String name) {
        // An empty projectId gives null, which callers treat as no unit, instead of a parse
        // failure in id().
        if (projectId.isEmpty()) return null;
        return where("units", "projectId", id(projectId)).stream().filter(u -> str(u, "unitProject").equals(name)).findFirst().orElse(null);
    }

    private static JsonObject point(JsonObject unit, String mpoint) {
        if (unit == null) return null;
        for (JsonElement p : unit.getAsJsonArray("points")) if (str(p.getAsJsonObject(), "mpoint").equals(mpoint)) return p.getAsJsonObject();
        return null;
    }

    /** A point's readings in date order, with this reading's settlement and the rate since the previous one, within [from, to]. */
    private static List<JsonObject> series(JsonObject point, String from, String to) {
        List<JsonObject> rows = new ArrayList<>();
        // prev starts at 0, so the first reading's own settlement counts as its change, spread
        // over one day.
        double prev = 0;
        LocalDate prevDate = null;
        for (JsonElement e : point.getAsJsonArray("readings")) {
            JsonObject rd = e.getAsJsonObject();
            LocalDate date = LocalDate.parse(str(rd, "date"));
            double s = dbl(rd, "settlement"), now = s - prev;
            // Uses at least one day, so two readings on the same date do not divide by zero.
            long days = prevDate == null ? 1 : Math.max(1, ChronoUnit.DAYS.between(prevDate, date));
            // prev and prevDate move before the range check, so the first row inside [from, to]
            // still measures from the reading just before from.
            prev = s; prevDate = date;
            // && binds tighter than ||: a row is skipped when it is before a non-empty from or
            // after a non-empty to, compared as yyyy-MM-dd text.
            if (!from.isEmpty() && date.toString().compareTo(from) < 0 || !to.isEmpty() && date.toString().compareTo(to) > 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("mpoint", str(point, "mpoint")); o.addProperty("date", date.toString());
            o.addProperty("createTime", date.toString().substring(5));
            // Example: settlement 2.0 and then 3.5 three days later gives nowSettlement 1.5 and
            // settlementV 0.5, both rounded to three decimals.
            o.addProperty("nowSettlement", Math.round(now * 1000) / 1000.0);
            o.addProperty("settlement", s);
            o.addProperty("settlementV", Math.round(now / days * 1000) / 1000.0);
            rows.add(o);
        }
        return rows;
    }
}
