/*
 * Stand-in for the app's backend, the API at NetWorkInterface.HOST_PORT, which can't be had here.
 * It answers the endpoints the app calls: form-encoded POSTs under /api/customer, JSON answers
 * {"code","message","data"} with code "99999" on success, another code and a message on failure.
 * State lives in memory, seeded from data.json beside this file; the image paths the data names are
 * served from img/. SMS codes are written to this server's console, the stand-in for SMS delivery.
 * Run alone: java server.StandInServer [port] (default 8080), from the project folder.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;

public class StandInServer {
    private static final String API = "/api/customer";
    private static final String OK = "99999";
    private static final String APP_ID = "wx5f3c1a2b4d6e8f00";
    private static final String PAY_KEY = "mcsystem-stand-in-pay-key";

    private final File dir;
    private final HttpServer http;
    private final Random random = new Random();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private JsonObject data;
    private int lastId;

    /** A refused request: its code and message go back to the app. */
    private static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port()
                + " (run the app with -Dmcsystem.server=http://127.0.0.1:" + server.port() + ")");
    }

    /** Starts on 127.0.0.1 at the port (0 takes a free one), with state from stubs/server/data.json. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(new File("stubs/server"), port);
    }

    private StandInServer(File dir, int port) throws IOException {
        this.dir = dir;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Back to the seeded state: sessions and SMS codes are dropped too. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        smsCodes.clear();
        lastId = 1000;
    }

    /** The last code sent to the mobile number, as its SMS would show it. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json;charset=utf-8";
        if (path.startsWith("/img/") && !path.contains("..")) {
            File image = new File(dir, path.substring(1));
            if (image.isFile()) {
                body = Files.readAllBytes(image.toPath());
                type = "image/png";
            }
        } else if (path.startsWith(API + "/") && exchange.getRequestMethod().equals("POST")) {
            JsonObject answer;
            try {
                synchronized (this) {
                    answer = answer(path.substring(API.length()), form(exchange.getRequestBody()));
                }
            } catch (Fail fail) {
                answer = new JsonObject();
                answer.addProperty("code", fail.code);
                answer.addProperty("message", fail.getMessage());
            }
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private JsonObject answer(String route, Map<String, String> p) {
        switch (route) {
            case "/passport/sms": {
                String mobile = need(p, "mobile");
                if (!mobile.matches("1\\d{10}")) {
                    throw new Fail("40003", "手机号码格式不正确");
                }
                String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
                smsCodes.put(mobile, code);
                System.out.println("[SMS] " + mobile + " 验证码 " + code);
                return ok(null);
            }
            case "/passport/login": {
                String mobile = need(p, "mobile");
                if (!need(p, "code").equals(smsCodes.get(mobile))) {
                    throw new Fail("40003", "验证码错误");
                }
                smsCodes.remove(mobile);
                JsonObject user = null;
                for (JsonElement e : data.getAsJsonArray("users")) {
                    if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                        user = e.getAsJsonObject();
                    }
                }
                if (user == null) {
                    user = JsonParser.parseString("{\"avatar\":\"img/avatar.png\",\"cars\":[],\"addresses\":[],\"credits\":[],\"orders\":[]}").getAsJsonObject();
                    user.addProperty("mobile", mobile);
                    user.addProperty("nickname", mobile.substring(0, 3) + "****" + mobile.substring(7));
                    data.getAsJsonArray("users").add(user);
                }
                String token = UUID.randomUUID().toString();
                sessions.put(token, user);
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                return ok(answer);
            }
            case "/mine/info":
                return ok(pick(user(p), "avatar", "nickname", "mobile"));
            case "/mine/infoEdit":
                user(p).addProperty("nickname", need(p, "nickname"));
                return ok(null);
            case "/mine/creditList": {
                JsonObject credits = new JsonObject();
                credits.add("list", user(p).get("credits"));
                return ok(credits);
            }
            case "/mine/carList": {
                JsonArray cars = new JsonArray();
                for (JsonElement e : user(p).getAsJsonArray("cars")) {
                    JsonObject car = pick(e.getAsJsonObject(), "id", "is_default");
                    car.addProperty("title", carTitle(e.getAsJsonObject()));
                    cars.add(car);
                }
                return ok(cars);
            }
            case "/mine/carInfo":
                return ok(pick(find(user(p).getAsJsonArray("cars"), "id", need(p, "id")), "id", "buyTime", "mileage"));
            case "/mine/carAdd":
            case "/mine/carEdit": {
                JsonArray cars = user(p).getAsJsonArray("cars");
                JsonObject car = route.equals("/mine/carAdd") ? added(cars, "is_default") : find(cars, "id", need(p, "id"));
                for (String key : new String[]{"brandId", "seriesId", "modelsId"}) {
                    if (p.containsKey(key) || !car.has(key)) {
                        car.addProperty(key, need(p, key));
                    }
                }
                car.addProperty("buyTime", need(p, "buyTime"));
                car.addProperty("mileage", need(p, "mileage"));
                carTitle(car);
                return ok(null);
            }
            case "/mine/carOperate":
                operate(user(p).getAsJsonArray("cars"), p, "is_default");
                return ok(null);
            case "/mine/addressList": {
                JsonArray addresses = new JsonArray();
                for (JsonElement e : user(p).getAsJsonArray("addresses")) {
                    addresses.add(pick(e.getAsJsonObject(), "id", "contact", "mobile", "address", "isDefault"));
                }
                return ok(addresses);
            }
            case "/mine/addressAdd":
            case "/mine/addressEdit": {
                JsonArray addresses = user(p).getAsJsonArray("addresses");
                JsonObject address = route.equals("/mine/addressAdd") ? added(addresses, "isDefault") : find(addresses, "id", need(p, "id"));
                for (String key : new String[]{"contact", "mobile", "provinceId", "cityId", "areaId", "address"}) {
                    address.addProperty(key, need(p, key));
                }
                region(address);
                return ok(null);
            }
            case "/mine/addressOperate":
                operate(user(p).getAsJsonArray("addresses"), p, "isDefault");
                return ok(null);
            case "/attached/areaList": {
                JsonArray list = data.getAsJsonArray("areas");
                if (p.containsKey("province")) {
                    list = find(list, "id", p.get("province")).getAsJsonArray("cities");
                    if (p.containsKey("city")) {
                        list = find(list, "id", p.get("city")).getAsJsonArray("areas");
                    }
                }
                return ok(each(list, "id", "name"));
            }
            case "/attached/publicInfo":
                return ok(pick(data, "serviceMobile"));
            case "/attached/brandList":
                return ok(each(data.getAsJsonArray("brands"), "id", "letter", "title"));
            case "/attached/seriesList":
                return ok(each(find(data.getAsJsonArray("brands"), "id", need(p, "brandid")).getAsJsonArray("series"), "id", "title"));
            case "/attached/styleList": {
                JsonObject brand = find(data.getAsJsonArray("brands"), "id", need(p, "brandid"));
                return ok(each(find(brand.getAsJsonArray("series"), "id", need(p, "seriesid")).getAsJsonArray("styles"), "id", "title"));
            }
            case "/attached/adList":
                return ok(data.get("ads"));
            case "/attached/insuranceList":
                return ok(data.get("insurance"));
            case "/attached/insuranceDetail":
                return ok(find(data.getAsJsonArray("insurance"), "id", need(p, "id")));
            case "/attached/specGoodsPriceList":
                return ok(data.get("prices"));
            case "/store/lists": {
                JsonArray stores = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("stores")) {
                    JsonObject store = e.getAsJsonObject();
                    JsonObject row = pick(store, "id", "name", "address");
                    row.addProperty("distance", distance(p, store));
                    row.add("time", store.get("officeTime"));
                    row.add("avatar", store.get("cover"));
                    stores.add(row);
                }
                return ok(stores);
            }
            case "/store/detail":
                return ok(pick(find(data.getAsJsonArray("stores"), "id", need(p, "storeId")), "id", "cover", "name", "officeTime", "address", "evaList", "open"));
            case "/store/geneList":
                return ok(storeRows(data.getAsJsonArray("stores"), p, need(p, "categoryId")));
            case "/store/oilList":
                return ok(storeRows(data.getAsJsonArray("oilStations"), p, null));
            case "/store/scList":
                return ok(storeRows(data.getAsJsonArray("usedCarStores"), p, null));
            case "/store/geneGoodsList":
            case "/store/oilGoodsList": {
                boolean oil = route.equals("/store/oilGoodsList");
                String category = oil ? null : need(p, "categoryId");
                JsonObject store = find(data.getAsJsonArray(oil ? "oilStations" : "stores"), "id", need(p, "storeId"));
                JsonObject answer = new JsonObject();
                answer.add("info", pick(store, "name", "cover"));
                JsonArray goods = new JsonArray();
                for (JsonElement e : store.getAsJsonArray("goods")) {
                    if (oil || e.getAsJsonObject().get("categoryId").getAsString().equals(category)) {
                        goods.add(e);
                    }
                }
                answer.add("list", goods);
                return ok(answer);
            }
            case "/store/scGoodsList":
                return ok(each(find(data.getAsJsonArray("usedCarStores"), "id", need(p, "storeId")).getAsJsonArray("cars"), "id", "name", "price", "cover"));
            case "/store/scGoodsDetail":
                for (JsonElement e : data.getAsJsonArray("usedCarStores")) {
                    for (JsonElement car : e.getAsJsonObject().getAsJsonArray("cars")) {
                        if (car.getAsJsonObject().get("id").getAsString().equals(need(p, "id"))) {
                            return ok(car);
                        }
                    }
                }
                throw new Fail("40004", "车辆不存在");
            case "/order/geneInfo": {
                JsonObject user = user(p);
                JsonObject quote = goodsQuote(need(p, "goodsIds"));
                JsonObject answer = pick(quote, "serviceStoreName", "categoryName", "goodsList", "totalPrice");
                answer.add("customerName", user.get("nickname"));
                answer.add("customerMobile", user.get("mobile"));
                return ok(answer);
            }
            case "/order/submitOrder": {
                JsonObject user = user(p);
                JsonObject order = goodsQuote(need(p, "goodsIds"));
                JsonObject address = find(user.getAsJsonArray("addresses"), "id", need(p, "addressId"));
                order.add("customerName", address.get("contact"));
                order.add("customerMobile", address.get("mobile"));
                order.addProperty("customerAddress", region(address) + address.get("address").getAsString());
                order.addProperty("appointmentTime", need(p, "appointmentTime"));
                return ok(placed(user, order));
            }
            case "/order/specTuoCheInfo":
            case "/order/specDaDianInfo":
            case "/order/specHuanTaiInfo":
            case "/order/specKaiSuoInfo": {
                JsonObject user = user(p);
                String category = route.equals("/order/specTuoCheInfo") ? "10" : route.equals("/order/specDaDianInfo") ? "11"
                        : route.equals("/order/specHuanTaiInfo") ? "12" : "13";
                JsonObject quote = new JsonObject();
                for (String key : new String[]{"beginAddr", "beginAddrLat", "beginAddrLnp", "storeId"}) {
                    quote.addProperty(key, p.get(key));
                }
                if (category.equals("10")) {
                    for (String key : new String[]{"endAddr", "endAddrLat", "endAddrLnp"}) {
                        quote.addProperty(key, p.get(key));
                    }
                    need(p, "endAddr");
                }
                need(p, "beginAddr");
                quote.addProperty("categoryId", category);
                quote.addProperty("totalPrice", rescuePrice(need(p, "storeId"), category, quote));
                quote.add("customerMobile", user.get("mobile"));
                return ok(quote);
            }
            case "/order/submitSpecOrder": {
                JsonObject user = user(p);
                JsonObject quote = JsonParser.parseString(need(p, "data")).getAsJsonObject();
                String category = need(quote, "categoryId");
                String storeId = need(quote, "storeId");
                String price = rescuePrice(storeId, category, quote);
                String place = need(quote, "beginAddr") + (quote.has("endAddr") ? " → " + quote.get("endAddr").getAsString() : "");
                JsonObject order = new JsonObject();
                order.addProperty("storeId", storeId);
                order.addProperty("categoryId", category);
                order.add("goodsList", JsonParser.parseString("[{\"name\":\"" + categoryName(category) + "\",\"price\":\"" + price + "\"}]"));
                order.addProperty("totalPrice", price);
                order.add("customerName", user.get("nickname"));
                order.add("customerMobile", user.get("mobile"));
                order.addProperty("customerAddress", place);
                order.addProperty("appointmentTime", now("yyyy-MM-dd HH:mm"));
                return ok(placed(user, order));
            }
            case "/order/lists": {
                JsonArray orders = new JsonArray();
                JsonArray all = user(p).getAsJsonArray("orders");
                for (int i = all.size() - 1; i >= 0; i--) {
                    JsonObject order = all.get(i).getAsJsonObject();
                    if (p.get("type") == null || p.get("type").isEmpty() || p.get("type").equals(order.get("status").getAsString())) {
                        JsonObject row = pick(order, "orderId", "orderSn", "time");
                        row.addProperty("title", categoryName(order.get("categoryId").getAsString()));
                        row.addProperty("statusMsg", statusMsg(order));
                        orders.add(row);
                    }
                }
                return ok(orders);
            }
            case "/order/detail":
                return ok(detail(order(p, -1)));
            case "/order/cancel":
                order(p, 1).addProperty("status", 0);
                return ok(null);
            case "/order/pay": {
                JsonObject order = order(p, 1);
                Map<String, String> pay = new TreeMap<>();
                pay.put("appid", APP_ID);
                pay.put("partnerid", "1900000109");
                // The prepay id is made here from the time and the order id. WeChat Pay only pays
                // a prepay id it issued itself for the order.
                pay.put("prepayid", "wx" + now("yyyyMMddHHmmss") + order.get("orderId").getAsString());
                pay.put("package", "Sign=WXPay");
                pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                StringBuilder signed = new StringBuilder();
                for (Map.Entry<String, String> e : pay.entrySet()) {
                    signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
                }
                pay.put("sign", md5(signed + "key=" + PAY_KEY));
                return ok(new Gson().toJsonTree(pay));
            }
            case "/order/evaluationInfo":
                return ok(detail(order(p, 99)));
            case "/order/evaluation": {
                JsonObject user = user(p);
                JsonObject order = order(p, 99);
                String content = need(p, "content");
                if (order.has("evaluated")) {
                    throw new Fail("40003", "该订单已评价");
                }
                JsonObject evaluation = new JsonObject();
                evaluation.add("customerName", user.get("nickname"));
                evaluation.addProperty("time", now("yyyy-MM-dd"));
                evaluation.addProperty("content", content);
                find(data.getAsJsonArray("stores"), "id", order.get("storeId").getAsString()).getAsJsonArray("evaList").add(evaluation);
                order.addProperty("evaluated", true);
                return ok(null);
            }
            default:
                throw new Fail("40404", "接口不存在");
        }
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", OK);
        answer.addProperty("message", "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("40002", "缺少参数：" + key);
        }
        return value.trim();
    }

    private static String need(JsonObject o, String key) {
        Map<String, String> p = new HashMap<>();
        if (o.has(key) && !o.get(key).isJsonNull()) {
            p.put(key, o.get(key).getAsString());
        }
        return need(p, key);
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject user = sessions.get(p.get("token"));
        if (user == null) {
            throw new Fail("40001", "身份验证失败，请重新登录");
        }
        return user;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("40004", "数据不存在");
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.add(key, from.get(key));
        }
        return o;
    }

    private static JsonArray each(JsonArray list, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list) {
            rows.add(pick(e.getAsJsonObject(), keys));
        }
        return rows;
    }

    /** A new item with the next id, added to the list; the first one is the default. */
    private JsonObject added(JsonArray list, String defaultKey) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(++lastId));
        item.addProperty(defaultKey, list.size() == 0 ? "1" : "0");
        list.add(item);
        return item;
    }

    /** type "1" deletes the item (the first left becomes the default if it was), "2" makes it the default. */
    private static void operate(JsonArray list, Map<String, String> p, String defaultKey) {
        JsonObject item = find(list, "id", need(p, "id"));
        String type = need(p, "type");
        if (type.equals("1")) {
            list.remove(item);
            if (item.get(defaultKey).getAsString().equals("1") && list.size() > 0) {
                list.get(0).getAsJsonObject().addProperty(defaultKey, "1");
            }
        } else if (type.equals("2")) {
            for (JsonElement e : list) {
                e.getAsJsonObject().addProperty(defaultKey, e == item ? "1" : "0");
            }
        } else {
            throw new Fail("40003", "操作类型错误");
        }
    }

    /** Brand, series and model names of a car; unknown ids are refused. */
    private String carTitle(JsonObject car) {
        JsonObject brand = find(data.getAsJsonArray("brands"), "id", car.get("brandId").getAsString());
        JsonObject series = find(brand.getAsJsonArray("series"), "id", car.get("seriesId").getAsString());
        JsonObject style = find(series.getAsJsonArray("styles"), "id", car.get("modelsId").getAsString());
        return brand.get("letter").getAsString() + " " + series.get("title").getAsString() + " " + style.get("title").getAsString();
    }

    /** Province, city and district names of an address; unknown ids are refused. */
    private String region(JsonObject address) {
        JsonObject province = find(data.getAsJsonArray("areas"), "id", address.get("provinceId").getAsString());
        JsonObject city = find(province.getAsJsonArray("cities"), "id", address.get("cityId").getAsString());
        JsonObject area = find(city.getAsJsonArray("areas"), "id", address.get("areaId").getAsString());
        return province.get("name").getAsString() + city.get("name").getAsString() + area.get("name").getAsString();
    }

    /** List rows of stores, with the distance from the customer; only stores that open the category when one is given. */
    private static JsonArray storeRows(JsonArray stores, Map<String, String> p, String category) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : stores) {
            JsonObject store = e.getAsJsonObject();
            if (category == null || ("," + store.get("open").getAsString() + ",").contains("," + category + ",")) {
                JsonObject row = pick(store, "id", "name", "address", "cover");
                row.addProperty("distance", distance(p, store));
                rows.add(row);
            }
        }
        return rows;
    }

    /** Great-circle distance from the customer's coordinates, or "" when they are not given. */
    private static String distance(Map<String, String> p, JsonObject store) {
        if (p.get("customerLat") == null || p.get("customerLat").isEmpty()) {
            return "";
        }
        return String.format(Locale.ROOT, "%.1fkm", km(Double.parseDouble(p.get("customerLat")), Double.parseDouble(need(p, "customerLng")),
                store.get("lat").getAsDouble(), store.get("lng").getAsDouble()));
    }

    /** Great-circle distance in km between two points. */
    private static double km(double fromLat, double fromLng, double toLat, double toLng) {
        double lat1 = Math.toRadians(fromLat);
        double lat2 = Math.toRadians(toLat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(toLng - fromLng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Goods (store or oil goods, all of one store) with their store, category and summed price. */
    private JsonObject goodsQuote(String ids) {
        JsonObject quote = new JsonObject();
        JsonArray goods = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (String id : ids.split(",")) {
            JsonObject item = null;
            for (String kind : new String[]{"stores", "oilStations"}) {
                for (JsonElement e : data.getAsJsonArray(kind)) {
                    for (JsonElement g : e.getAsJsonObject().getAsJsonArray("goods")) {
                        if (g.getAsJsonObject().get("id").getAsString().equals(id.trim())) {
                            item = g.getAsJsonObject();
                            String storeId = e.getAsJsonObject().get("id").getAsString();
                            if (quote.has("storeId") && !quote.get("storeId").getAsString().equals(storeId)) {
                                throw new Fail("40003", "请选择同一门店的商品");
                            }
                            quote.addProperty("storeId", storeId);
                            quote.add("serviceStoreName", e.getAsJsonObject().get("name"));
                            quote.addProperty("categoryId", item.has("categoryId") ? item.get("categoryId").getAsString() : "oil");
                        }
                    }
                }
            }
            if (item == null) {
                throw new Fail("40004", "商品不存在");
            }
            goods.add(pick(item, "name", "price"));
            total = total.add(new BigDecimal(item.get("price").getAsString()));
        }
        quote.add("goodsList", goods);
        quote.addProperty("categoryName", categoryName(quote.get("categoryId").getAsString()));
        quote.addProperty("totalPrice", total.toPlainString());
        return quote;
    }

    /**
     * The price of a rescue kind at a store that offers it. A tow starts at its price and adds the
     * per-km price for each started km of the great-circle distance between the quote's two points.
     */
    private String rescuePrice(String storeId, String category, JsonObject quote) {
        JsonObject store = find(data.getAsJsonArray("stores"), "id", storeId);
        if (!("," + store.get("open").getAsString() + ",").contains("," + category + ",") || !data.getAsJsonObject("rescuePrices").has(category)) {
            throw new Fail("40003", "该门店不提供此项服务");
        }
        String price = data.getAsJsonObject("prices").get(data.getAsJsonObject("rescuePrices").get(category).getAsString()).getAsString();
        if (!category.equals("10")) {
            return price;
        }
        long started = (long) Math.ceil(km(Double.parseDouble(need(quote, "beginAddrLat")), Double.parseDouble(need(quote, "beginAddrLnp")),
                Double.parseDouble(need(quote, "endAddrLat")), Double.parseDouble(need(quote, "endAddrLnp"))));
        return new BigDecimal(price).add(new BigDecimal(data.get("tuochePerKm").getAsString()).multiply(BigDecimal.valueOf(started))).toPlainString();
    }

    private String categoryName(String category) {
        return data.getAsJsonObject("categories").get(category).getAsString();
    }

    private static String statusMsg(JsonObject order) {
        switch (order.get("status").getAsInt()) {
            case 1:
                return "待支付";
            case 2:
                return "待服务";
            case 99:
                return "已完成";
            default:
                return "已取消";
        }
    }

    /** A new unpaid order (status 1) of the user; answers its id. */
    private JsonObject placed(JsonObject user, JsonObject order) {
        String id = String.valueOf(++lastId);
        order.addProperty("orderId", id);
        order.addProperty("orderSn", "MC" + now("yyyyMMdd") + id);
        order.addProperty("time", now("yyyy-MM-dd HH:mm"));
        order.addProperty("status", 1);
        user.getAsJsonArray("orders").add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", id);
        return answer;
    }

    /** The user's order in "orderId", which must have the status unless it is -1. */
    private JsonObject order(Map<String, String> p, int status) {
        JsonObject order = find(user(p).getAsJsonArray("orders"), "orderId", need(p, "orderId"));
        if (status != -1 && order.get("status").getAsInt() != status) {
            throw new Fail("40003", "订单当前状态为" + statusMsg(order) + "，不能进行此操作");
        }
        return order;
    }

    private JsonObject detail(JsonObject order) {
        JsonObject detail = pick(order, "orderSn", "time", "status", "goodsList", "totalPrice", "appointmentTime", "customerName", "customerMobile", "customerAddress");
        detail.addProperty("statusMsg", statusMsg(order));
        JsonObject store = null;
        for (String kind : new String[]{"stores", "oilStations"}) {
            for (JsonElement e : data.getAsJsonArray(kind)) {
                if (e.getAsJsonObject().get("id").getAsString().equals(order.get("storeId").getAsString())) {
                    store = e.getAsJsonObject();
                }
            }
        }
        detail.add("serviceStoreName", store.get("name"));
        detail.addProperty("categoryName", categoryName(order.get("categoryId").getAsString()));
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("payType", order.has("payType") ? order.get("payType").getAsString() : "未支付");
        payInfo.addProperty("flow", order.has("flow") ? order.get("flow").getAsString() : "");
        detail.add("payInfo", payInfo);
        return detail;
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
