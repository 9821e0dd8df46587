// Web API replacement: the new-bike search and brand page endpoints (Search, Brand screens), from data.json (the make list is in CompareRoutes).
package com.obvotix.stubs.webapi;

import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class DiscoverRoutes {

    /** Search results per page when the request names no pageSize (the app's first page never does). */
    static final int SEARCH_PAGE_SIZE = 5;

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/NewBikeSearch") {
            Object answer(ApiServer.Req r) {
                return search(api, r);
            }
        });
        routes.add(new ApiServer.Route("/MakePage") {
            Object answer(ApiServer.Req r) {
                return makePage(api, r);
            }
        });
    }

    private static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** 1 + the number of bounds at or below v; 0 for a value of 0 (not known, e.g. an electric's cc). */
    private static int bucket(double v, double... bounds) {
        int i = 1;
        for (double b : bounds) {
            if (v >= b) {
                i++;
            }
        }
        return v <= 0 ? 0 : i;
    }

    private static boolean versionMatches(JsonObject v, ApiServer.Req r, long[] budget) {
        long price = v.get("price").getAsLong();
        return (budget == null || price >= budget[0] && price <= budget[1])
                && r.allows("AntiBreakingSystem", v.get("abs").getAsBoolean() ? "1" : "2")
                && r.allows("braketype", "drum".equals(ApiServer.str(v, "brake")) ? "1" : "2")
                && r.allows("alloywheel", "spoke".equals(ApiServer.str(v, "wheel")) ? "1" : "2")
                && r.allows("starttype", "electric".equals(ApiServer.str(v, "start")) ? "1" : "2");
    }

    /** Launched models matching every filter key, combined; a model's price is its cheapest matching version. */
    private static Object search(ApiServer api, ApiServer.Req r) {
        long[] budget = null;
        String b = r.get("budget");
        if (b != null && b.matches("\\d+-\\d+")) {
            budget = new long[] {Long.parseLong(b.split("-")[0]), Long.parseLong(b.split("-")[1])};
        }
        final List<JsonObject> models = new ArrayList<JsonObject>();
        final List<Long> prices = new ArrayList<Long>();
        for (JsonObject m : api.where("models", "status", "new")) {
            JsonObject specs = m.getAsJsonObject("specs");
            if (!r.allows("bike", ApiServer.str(m, "makeId")) || !r.allows("ridestyle", ApiServer.str(m, "style"))
                    || !r.allows("mileage", String.valueOf(5 - bucket(num(specs, "kmpl"), 30, 50, 70)))
                    || !r.allows("displacement", String.valueOf(bucket(num(specs, "cc"), 110, 150, 200, 250, 500)))) {
                continue;
            }
            long min = Long.MAX_VALUE;
            for (JsonObject v : api.where("versions", "modelId", ApiServer.str(m, "id"))) {
                if (versionMatches(v, r, budget)) {
                    min = Math.min(min, v.get("price").getAsLong());
                }
            }
            if (min < Long.MAX_VALUE) {
                models.add(m);
                prices.add(min);
            }
        }
        // sc 1 price (so 1 high to low), 2 mileage (best first); none: popularity rank
        final String sc = r.get("sc");
        final boolean desc = "1".equals(r.get("so"));
        List<Integer> order = new ArrayList<Integer>();
        for (int i = 0; i < models.size(); i++) {
            order.add(i);
        }
        Collections.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                if ("1".equals(sc)) {
                    return desc ? prices.get(b).compareTo(prices.get(a)) : prices.get(a).compareTo(prices.get(b));
                } else if ("2".equals(sc)) {
                    return Double.compare(num(models.get(b).getAsJsonObject("specs"), "kmpl"),
                            num(models.get(a).getAsJsonObject("specs"), "kmpl"));
                }
                return Double.compare(num(models.get(a), "rank"), num(models.get(b), "rank"));
            }
        });
        List<Object> results = new ArrayList<Object>();
        for (int i : order) {
            results.add(searchResult(api, models.get(i), prices.get(i), r));
        }
        if (r.get("pageSize") == null) {
            r.params.put("pagesize", String.valueOf(SEARCH_PAGE_SIZE));
        }
        List<Object> page = ApiServer.page(results, r);
        if (page == null) {
            return null;
        }
        int pageNo = Math.max(1, r.getInt("curPageNo", 1));
        int size = r.getInt("pageSize", SEARCH_PAGE_SIZE);
        String filters = r.rawQuery == null ? "" : r.rawQuery.replaceAll("(?i)(^|&)(curPageNo|pageSize)=[^&]*", "");
        String next = pageNo * size >= results.size() ? ""
                : "http://" + r.host + "/api/NewBikeSearch/?" + filters.replaceAll("^&", "") + (filters.isEmpty() ? "" : "&")
                + "curPageNo=" + (pageNo + 1) + "&pageSize=" + size;
        return ApiServer.obj("totalCount", String.valueOf(results.size()), "curPageNo", String.valueOf(pageNo),
                "pageUrl", ApiServer.obj("nextUrl", next, "prevUrl", ""), "searchResult", page);
    }

    private static Object searchResult(ApiServer api, JsonObject m, long price, ApiServer.Req r) {
        String id = ApiServer.str(m, "id");
        String[] range = api.priceRange(id);
        String[] rating = api.rating(id);
        JsonObject specs = m.getAsJsonObject("specs");
        JsonObject series = m.getAsJsonObject("series");
        Map<String, Object> make = api.makeBase(ApiServer.str(m, "makeId"));
        Map<String, Object> model = api.modelBase(m);
        model.putAll(ApiServer.obj("hostUrl", r.imageHost(), "imagePath", ApiServer.str(m, "img"),
                "minPrice", range[0], "maxPrice", range[1], "reviewRate", rating[0], "reviewCount", rating[1],
                "futuristic", "false", "used", "false", "makeBase", make,
                "seriesBase", series == null ? null : ApiServer.obj("seriesId", ApiServer.str(series, "id"),
                        "seriesName", ApiServer.str(series, "name"),
                        "maskingName", ApiServer.str(series, "name").toLowerCase(Locale.ROOT))));
        return ApiServer.obj("bikeName", make.get("makeName") + " " + ApiServer.str(m, "name"),
                "price", NumberFormat.getIntegerInstance(new Locale("en", "IN")).format(price),
                "weight", ApiServer.str(specs, "kg"), "power", ApiServer.str(specs, "bhp"),
                "fuelEfficiency", ApiServer.str(specs, "kmpl"), "displacement", ApiServer.str(specs, "cc"),
                "torque", ApiServer.str(specs, "torque"), "fuelType", num(specs, "cc") > 0 ? "Petrol" : "Electric",
                "availSpecs", "4", "bikemodel", model);
    }

    /** The make's launched models by popularity, each with its cheapest version. */
    private static Object makePage(ApiServer api, ApiServer.Req r) {
        JsonObject make = api.byId("makes", r.get("makeId"));
        List<JsonObject> models = sortByRank(api.where("models", "makeId", r.get("makeId")));
        List<Object> bikes = new ArrayList<Object>();
        for (JsonObject m : models) {
            if (make == null || !"new".equals(ApiServer.str(m, "status"))) {
                continue;
            }
            String id = ApiServer.str(m, "id");
            JsonObject cheapest = null;
            for (JsonObject v : api.where("versions", "modelId", id)) {
                if (cheapest == null || v.get("price").getAsLong() < cheapest.get("price").getAsLong()) {
                    cheapest = v;
                }
            }
            String[] rating = api.rating(id);
            JsonObject specs = m.getAsJsonObject("specs");
            bikes.add(ApiServer.obj("BikeName", ApiServer.str(make, "name") + " " + ApiServer.str(m, "name"),
                    "HostURL", r.imageHost(), "OriginalImagePath", ApiServer.str(m, "img"),
                    "VersionPrice", api.priceRange(id)[0], "ReviewCount", rating[1], "ModelRating", rating[0],
                    "objMake", api.makeBase(ApiServer.str(make, "id")), "objModel", api.modelBase(m),
                    "objVersion", cheapest == null ? null
                            : ApiServer.obj("versionId", ApiServer.str(cheapest, "id"), "versionName", ApiServer.str(cheapest, "name")),
                    "Specs", ApiServer.obj("Displacement", ApiServer.str(specs, "cc"), "weight", ApiServer.str(specs, "kg"),
                            "FuelEfficiencyOverall", ApiServer.str(specs, "kmpl"), "MaxPower", ApiServer.str(specs, "bhp"),
                            "MaximumTorque", ApiServer.str(specs, "torque"))));
        }
        return bikes.isEmpty() ? null : ApiServer.obj("popularBikes", bikes,
                "description", ApiServer.obj("Name", ApiServer.str(make, "name"), "SmallDescription", ApiServer.str(make, "name") + " bikes",
                        "FullDescription", bikes.size() + " " + ApiServer.str(make, "name") + " models on sale"));
    }

    private static List<JsonObject> sortByRank(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(num(a, "rank"), num(b, "rank"));
            }
        });
        return list;
    }
}
