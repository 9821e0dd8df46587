// Stands in for the app's web API (URLConstants BASE_URL) and its image host, answering from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ApiServer {

    private static final Gson GSON = new Gson();

    private final HttpServer mServer;
    final JsonObject mData;
    private final List<Route> mRoutes = new ArrayList<Route>();
    private final byte[] mImage;
    /** Lead form state (OfferRoutes): the leads posted, and per mobile the last OTP, OTPs sent, verified. */
    final List<Map<String, String>> mLeads = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    final Map<String, String> mOtps = Collections.synchronizedMap(new HashMap<String, String>());
    final Map<String, Integer> mOtpCounts = Collections.synchronizedMap(new HashMap<String, Integer>());
    final Set<String> mVerified = Collections.synchronizedSet(new HashSet<String>());

    /** One request as the routes see it: query and form keys in lower case, "null" and "" dropped. */
    static class Req {
        Map<String, String> params = new HashMap<String, String>();
        String rawQuery;
        String host;
        HttpExchange exchange;
        Matcher match;

        String get(String key) {
            return params.get(key.toLowerCase(Locale.ROOT));
        }

        /** True when the key is absent or one of its '+'/space separated values equals value. */
        boolean allows(String key, String value) {
            String v = get(key);
            return v == null || Arrays.asList(v.split("[+ ]+")).contains(value);
        }

        int getInt(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String imageHost() {
            return "http://" + host + "/img/";
        }
    }

    /** A path pattern under /api (matched case-insensitively, without the trailing '/'); null means 404. */
    abstract static class Route {
        final Pattern pattern;

        Route(String regex) {
            pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        }

        abstract Object answer(Req r);
    }

    private ApiServer(int port) throws IOException {
        mData = JsonParser.parseReader(new InputStreamReader(ApiServer.class.getResourceAsStream("/data.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        mImage = placeholderPng();
        addRoutes();
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        mServer.start();
    }

    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api";
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Sets the oldest version code still supported and the latest one, as a new release would. */
    public void setVersions(int minSupported, int latest) {
        JsonObject meta = mData.getAsJsonObject("meta");
        meta.addProperty("minSupportedVersionCode", minSupported);
        meta.addProperty("latestVersionCode", latest);
    }

    /** The last OTP issued to the mobile number (as the SMS would bring it), or null. */
    public String lastOtp(String mobile) {
        return mOtps.get(mobile);
    }

    /** The leads posted so far, each as its form keys in lower case. */
    public List<Map<String, String>> leads() {
        return new ArrayList<Map<String, String>>(mLeads);
    }

    public static void main(String[] args) {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    /** The endpoints; each group of screens keeps its own in a class of this package (XxxRoutes.add(this, mRoutes)). */
    private void addRoutes() {
        mRoutes.add(new Route("/AppVersionCheck") {
            Object answer(Req r) {
                return appVersion(r);
            }
        });
        mRoutes.add(new Route("/NewLaunchedBike") {
            Object answer(Req r) {
                return newLaunched(r);
            }
        });
        mRoutes.add(new Route("/UpcomingBike") {
            Object answer(Req r) {
                return upcoming(r);
            }
        });
        mRoutes.add(new Route("/cms/cat/(\\d+)/posts/(\\d+)/pn/(\\d+)") {
            Object answer(Req r) {
                return articles(r);
            }
        });
        CompareRoutes.add(this, mRoutes);
        ArticleRoutes.add(this, mRoutes);
        OfferRoutes.add(this, mRoutes);
        DealerRoutes.add(this, mRoutes);
        PriceRoutes.add(this, mRoutes);
        DiscoverRoutes.add(this, mRoutes);
        PushRoutes.add(this, mRoutes);
        SearchRoutes.add(this, mRoutes);
        ModelRoutes.add(this, mRoutes);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        // Every /img/ path gets the same 64x36 grey PNG, whatever size prefix or file name it
        // carries, where a real image host sends each path its own picture.
        if (path.startsWith("/img/")) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            send(exchange, 200, mImage);
            return;
        }
        Req r = new Req();
        r.exchange = exchange;
        r.rawQuery = exchange.getRequestURI().getRawQuery();
        String host = exchange.getRequestHeaders().getFirst("Host");
        r.host = host != null ? host : "127.0.0.1:" + port();
        parseParams(r.params, r.rawQuery);
        if ("POST".equals(exchange.getRequestMethod())) {
            parseParams(r.params, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }
        Object body = null;
        if (path.toLowerCase(Locale.ROOT).startsWith("/api/")) {
            String sub = path.substring(4).replaceAll("/+$", "");
            for (Route route : mRoutes) {
                r.match = route.pattern.matcher(sub);
                if (r.match.matches()) {
                    body = route.answer(r);
                    break;
                }
            }
        }
        int status = 200;
        if (body == null) {
            status = 404;
            body = obj("status", 404, "message", "No data found for " + path);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void parseParams(Map<String, String> params, String raw) {
        if (raw == null) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8).trim();
            } catch (IllegalArgumentException e) {
                // a stray '%': keep the raw value
            }
            if (!value.isEmpty() && !value.equalsIgnoreCase("null")) {
                params.put(key.toLowerCase(Locale.ROOT), value);
            }
        }
    }

    private static byte[] placeholderPng() throws IOException {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 36; y++) {
                image.setRGB(x, y, 0xB0BEC5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- data access

    List<JsonObject> all(String kind) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : mData.getAsJsonArray(kind)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    List<JsonObject> where(String kind, String key, String value) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : all(kind)) {
            if (value == null || value.equals(str(o, key))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The record with that id; none for a missing id (where() would match every record). */
    JsonObject byId(String kind, String id) {
        List<JsonObject> list = id == null ? Collections.<JsonObject>emptyList() : where(kind, "id", id);
        return list.isEmpty() ? null : list.get(0);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Page p (1-based) of size n, or null when it is empty. */
    static <T> List<T> page(List<T> list, Req r) {
        int size = Math.max(1, r.getInt("pageSize", 10));
        int from = (Math.max(1, r.getInt("curPageNo", 1)) - 1) * size;
        return from >= list.size() ? null : new ArrayList<T>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static List<JsonObject> sortBy(List<JsonObject> list, final String key, final boolean descending) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c = String.valueOf(str(a, key)).compareTo(String.valueOf(str(b, key)));
                return descending ? -c : c;
            }
        });
        return list;
    }

    static String date(String iso, String pattern) {
        try {
            SimpleDateFormat in = new SimpleDateFormat(iso.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd", Locale.ENGLISH);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(in.parse(iso));
        } catch (ParseException e) {
            return iso;
        }
    }

    Map<String, Object> makeBase(String makeId) {
        JsonObject make = byId("makes", makeId);
        return obj("makeId", makeId, "makeName", str(make, "name"), "maskingName", str(make, "mask"));
    }

    Map<String, Object> modelBase(JsonObject model) {
        return obj("modelId", str(model, "id"), "modelName", str(model, "name"), "maskingName", str(model, "mask"));
    }

    /** {min, max} ex-showroom price over the model's versions, "0" when it has none. */
    String[] priceRange(String modelId) {
        long min = Long.MAX_VALUE;
        long max = 0;
        for (JsonObject v : where("versions", "modelId", modelId)) {
            min = Math.min(min, v.get("price").getAsLong());
            max = Math.max(max, v.get("price").getAsLong());
        }
        return new String[] {String.valueOf(max == 0 ? 0 : min), String.valueOf(max)};
    }

    /** True when the model is sold in the city (its "cities"). */
    boolean priced(String modelId, String cityId) {
        JsonObject model = byId("models", modelId);
        JsonArray cities = model == null ? null : model.getAsJsonArray("cities");
        if (cities == null || cityId == null) {
            return false;
        }
        for (JsonElement c : cities) {
            if (c.getAsString().equals(cityId)) {
                return true;
            }
        }
        return false;
    }

    /** Dealers of the model's make in the city that sell a version of it, those of the area first. */
    List<JsonObject> dealers(JsonObject model, String cityId, String areaId) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        if (!priced(str(model, "id"), cityId)) {
            return list;
        }
        for (JsonObject d : where("dealers", "cityId", cityId)) {
            if (str(d, "makeId").equals(str(model, "makeId")) && !dealerVersions(d, model).isEmpty()) {
                list.add(areaId != null && areaId.equals(str(d, "areaId")) ? 0 : list.size(), d);
            }
        }
        return list;
    }

    /** The dealer's versions of the model. */
    List<JsonObject> dealerVersions(JsonObject dealer, JsonObject model) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement id : dealer.getAsJsonArray("versions")) {
            JsonObject v = byId("versions", id.getAsString());
            if (v != null && str(v, "modelId").equals(str(model, "id"))) {
                list.add(v);
            }
        }
        return list;
    }

    /** {rate, count} from the model's user reviews. */
    String[] rating(String modelId) {
        List<JsonObject> reviews = where("reviews", "modelId", modelId);
        double sum = 0;
        for (JsonObject review : reviews) {
            sum += review.getAsJsonObject("ratings").get("overall").getAsDouble();
        }
        String rate = reviews.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / reviews.size());
        return new String[] {rate, String.valueOf(reviews.size())};
    }

    // ---- endpoints

    private Object appVersion(Req r) {
        JsonObject meta = mData.getAsJsonObject("meta");
        int code;
        try {
            code = Integer.parseInt(r.header("version_code").trim());
        } catch (RuntimeException e) {
            code = 0;
        }
        return obj("message", str(meta, "updateMessage"),
                "id", r.header("platformId"),
                "isLatest", String.valueOf(code >= meta.get("latestVersionCode").getAsInt()),
                "isSupported", String.valueOf(code >= meta.get("minSupportedVersionCode").getAsInt()),
                "code", str(meta, "latestVersionCode"),
                "isTrackDayVisible", meta.get("trackDayVisible").getAsBoolean());
    }

    private Object newLaunched(Req r) {
        List<Object> bikes = new ArrayList<Object>();
        for (JsonObject m : sortBy(where("models", "status", "new"), "launch", true)) {
            String id = str(m, "id");
            String[] price = priceRange(id);
            String[] rating = rating(id);
            JsonObject series = m.getAsJsonObject("series");
            JsonObject specs = m.getAsJsonObject("specs");
            bikes.add(obj("id", id, "modelId", id, "modelName", str(m, "name"), "maskingName", str(m, "mask"),
                    "makeBase", makeBase(str(m, "makeId")),
                    "seriesBase", series == null ? null
                            : obj("seriesId", str(series, "id"), "seriesName", str(series, "name"),
                            "maskingName", str(series, "name").toLowerCase(Locale.ROOT)),
                    "hostUrl", r.imageHost(), "imagePath", str(m, "img"),
                    "minPrice", price[0], "maxPrice", price[1],
                    "launchDate", date(str(m, "launch"), "dd MMM yyyy"),
                    "reviewRate", rating[0], "reviewCount", rating[1], "futuristic", "false",
                    "specs", obj("Displacement", str(specs, "cc"), "MaxPower", str(specs, "bhp"),
                            "MaximumTorque", str(specs, "torque"), "FuelEfficiencyOverall", str(specs, "kmpl"),
                            "weight", str(specs, "kg"))));
        }
        List<Object> page = page(bikes, r);
        return page == null ? null : obj("launchedBike", page);
    }

    private Object upcoming(Req r) {
        List<JsonObject> models = sortBy(where("models", "status", "upcoming"), "expected", false);
        if (r.rawQuery == null || r.rawQuery.isEmpty()) {
            List<Object> makes = new ArrayList<Object>();
            for (JsonObject make : all("makes")) {
                for (JsonObject m : models) {
                    if (str(make, "id").equals(str(m, "makeId"))) {
                        makes.add(makeBase(str(make, "id")));
                        break;
                    }
                }
            }
            return obj("makes", makes);
        }
        List<Object> bikes = new ArrayList<Object>();
        for (JsonObject m : models) {
            if (r.allows("makeId", str(m, "makeId")) && r.allows("modelId", str(m, "id"))) {
                bikes.add(obj("id", str(m, "id"), "makeBase", makeBase(str(m, "makeId")), "modelBase", modelBase(m),
                        "hostUrl", r.imageHost(), "imagePath", str(m, "img"),
                        "minPrice", str(m, "expectedMin"), "maxPrice", str(m, "expectedMax"),
                        "launchDate", date(str(m, "expected"), "MMM yyyy"),
                        "bikeDesc", obj("smallDisc", str(m, "desc"), "fullDisc", str(m, "desc"))));
            }
        }
        List<Object> page = page(bikes, r);
        return page == null ? null : obj("upcomingBike", page);
    }

    private Object articles(Req r) {
        List<JsonObject> list = sortBy(where("articles", "cat", r.match.group(1)), "date", true);
        int size = Integer.parseInt(r.match.group(2));
        int from = (Math.max(1, Integer.parseInt(r.match.group(3))) - 1) * size;
        if (size < 1 || from >= list.size()) {
            return null;
        }
        List<Object> items = new ArrayList<Object>();
        for (JsonObject a : list.subList(from, Math.min(list.size(), from + size))) {
            items.add(articleItem(a, r));
        }
        return obj("RecordCount", String.valueOf(list.size()), "Articles", items);
    }

    Map<String, Object> articleItem(JsonObject a, Req r) {
        String img = str(a, "img");
        String url = "/articles/" + str(a, "id") + "-" + str(a, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-") + "/";
        return obj("BasicId", str(a, "id"), "CategoryId", str(a, "cat"), "Title", str(a, "title"),
                "AuthorName", str(a, "author"), "DisplayDate", str(a, "date"),
                "FormattedDisplayDate", date(str(a, "date"), "MMM dd, yyyy"), "Description", str(a, "desc"),
                "HostUrl", r.imageHost(), "SmallPicUrl", "160x89" + img, "LargePicUrl", "600x337" + img,
                "OriginalImgUrl", img, "ArticleUrl", url, "ShareUrl", "https://www.motorportal.example" + url,
                "FacebookCommentCount", "0", "Views", str(a, "views"), "IsSticky", false);
    }
}
