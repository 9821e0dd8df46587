// Web API replacement: the price-quote endpoints (cities and areas with prices, dealers, dealer prices), from data.json (the make and model pickers are in CompareRoutes).
package com.obvotix.stubs.webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class PriceRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        // Cities where the model has a price (all cities without a model).
        routes.add(new ApiServer.Route("/v2/PQCityList") {
            Object answer(ApiServer.Req r) {
                List<Object> cities = new ArrayList<Object>();
                for (JsonObject c : api.all("cities")) {
                    String id = ApiServer.str(c, "id");
                    if (r.get("modelId") == null || api.priced(r.get("modelId"), id)) {
                        cities.add(ApiServer.obj("id", id, "name", ApiServer.str(c, "name"),
                                "hasAreas", String.valueOf(!api.where("areas", "cityId", id).isEmpty())));
                    }
                }
                return ApiServer.obj("cities", cities);
            }
        });
        // Areas of a city where the model has a price; 404 when the city has none.
        routes.add(new ApiServer.Route("/v2/PQAreaList") {
            Object answer(ApiServer.Req r) {
                String cityId = r.get("cityId");
                if (cityId == null || !api.priced(r.get("modelId"), cityId)) {
                    return null;
                }
                List<Object> areas = new ArrayList<Object>();
                for (JsonObject a : api.where("areas", "cityId", cityId)) {
                    areas.add(ApiServer.obj("id", ApiServer.str(a, "id"), "name", ApiServer.str(a, "name")));
                }
                return areas.isEmpty() ? null : ApiServer.obj("areas", areas);
            }
        });
        // The dealers of the model's make in the city, those of the area first; a placeholder (id 0) when none.
        routes.add(new ApiServer.Route("/v3/OnRoadPrice") {
            Object answer(ApiServer.Req r) {
                JsonObject model = api.byId("models", r.get("modelId"));
                if (model == null) {
                    return null;
                }
                String cityId = r.get("cityId");
                List<JsonObject> versions = api.priced(r.get("modelId"), cityId)
                        ? api.where("versions", "modelId", r.get("modelId")) : new ArrayList<JsonObject>();
                List<Object> versionList = new ArrayList<Object>();
                for (JsonObject v : versions) {
                    versionList.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name"),
                            "price", v.get("price").getAsInt()));
                }
                List<Object> dealers = new ArrayList<Object>();
                for (JsonObject d : api.dealers(model, cityId, r.get("areaId"))) {
                    List<Object> prices = new ArrayList<Object>();
                    for (JsonObject v : api.dealerVersions(d, model)) {
                        prices.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name"),
                                "price", onRoad(api, d, v, cityId)));
                    }
                    dealers.add(ApiServer.obj("id", ApiServer.str(d, "id"), "name", ApiServer.str(d, "name"),
                            "area", ApiServer.str(d, "area"), "maskingNumber", ApiServer.str(d, "maskingNumber"), "version", prices));
                }
                if (dealers.isEmpty() && !versions.isEmpty()) {
                    List<Object> prices = new ArrayList<Object>();
                    for (JsonObject v : versions) {
                        prices.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name"),
                                "price", onRoad(api, null, v, cityId)));
                    }
                    dealers.add(ApiServer.obj("id", "0", "name", "", "area", "", "version", prices));
                }
                String dealerId = dealers.isEmpty() ? "0" : (String) ((Map<?, ?>) dealers.get(0)).get("id");
                return ApiServer.obj("priceQuote", ApiServer.obj("quoteId", quoteId(r),
                        "makeName", api.makeBase(ApiServer.str(model, "makeId")).get("makeName"),
                        "modelName", ApiServer.str(model, "name"),
                        "versionId", versions.isEmpty() ? null : ApiServer.str(versions.get(0), "id"),
                        "dealerId", dealerId, "isDealerAvailable", String.valueOf(!"0".equals(dealerId))),
                        "version", versionList, "dealers", dealers);
            }
        });
        // One dealer's price breakup per version of the model, offers, benefits and EMI terms (dealer 0: city prices only).
        routes.add(new ApiServer.Route("/dealerversionprices") {
            Object answer(ApiServer.Req r) {
                JsonObject model = api.byId("models", r.get("modelId"));
                String cityId = r.get("cityId");
                if (model == null || !api.priced(r.get("modelId"), cityId)) {
                    return null;
                }
                JsonObject d = "0".equals(r.get("dealerId")) ? null : api.byId("dealers", r.get("dealerId"));
                if (d == null && !"0".equals(r.get("dealerId"))
                        || d != null && !api.dealers(model, cityId, null).contains(d)) {
                    return null;
                }
                List<Object> versions = new ArrayList<Object>();
                for (JsonObject v : d == null ? api.where("versions", "modelId", r.get("modelId")) : api.dealerVersions(d, model)) {
                    versions.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name"),
                            "price", onRoad(api, d, v, cityId), "priceList", priceList(api, d, v, cityId), "otherPriceList", others(d)));
                }
                String quoteId = r.header("quoteId");
                if (d == null) {
                    return ApiServer.obj("quoteId", quoteId, "dealer", null, "version", versions);
                }
                List<Object> offers = new ArrayList<Object>();
                for (JsonElement e : d.getAsJsonArray("offers")) {
                    JsonObject o = e.getAsJsonObject();
                    offers.add(ApiServer.obj("id", ApiServer.str(o, "id"), "text", ApiServer.str(o, "text"),
                            "offerCategoryId", ApiServer.str(o, "cat")));
                }
                List<Object> benefits = new ArrayList<Object>();
                for (JsonElement e : d.getAsJsonArray("benefits")) {
                    JsonObject b = e.getAsJsonObject();
                    benefits.add(ApiServer.obj("text", ApiServer.str(b, "text"), "categoryId", ApiServer.str(b, "cat")));
                }
                JsonObject emi = d.get("emi").isJsonNull() ? null : d.getAsJsonObject("emi");
                return ApiServer.obj("quoteId", quoteId,
                        "dealer", ApiServer.obj("id", ApiServer.str(d, "id"), "name", ApiServer.str(d, "name"),
                                "address", ApiServer.str(d, "address"), "contactNo", ApiServer.str(d, "contactNo"),
                                "latitude", ApiServer.str(d, "lat"), "longitude", ApiServer.str(d, "lng"),
                                "dealerType", ApiServer.str(d, "dealerType")),
                        "version", versions, "offers", offers, "benefits", benefits,
                        "emi", emi == null ? null : ApiServer.obj("minDownPayment", emi.get("minDown").getAsInt(),
                                "maxDownPayment", emi.get("maxDown").getAsInt(), "minTenure", emi.get("minTenure").getAsInt(),
                                "maxTenure", emi.get("maxTenure").getAsInt(), "minRateOfInterest", emi.get("minRate").getAsDouble(),
                                "maxRateOfInterest", emi.get("maxRate").getAsDouble()));
            }
        });
    }

    /** Ex-showroom, RTO (a percentage), insurance and, at a dealer, the other charges; the city's rates without one. */
    private static List<Object> priceList(ApiServer api, JsonObject dealer, JsonObject version, String cityId) {
        JsonObject rates = dealer != null ? dealer : api.byId("cities", cityId);
        int price = version.get("price").getAsInt();
        List<Object> list = new ArrayList<Object>();
        list.add(ApiServer.obj("categoryName", "Ex-showroom", "price", price));
        list.add(ApiServer.obj("categoryName", "RTO", "price", price * rates.get("rtoPct").getAsInt() / 100));
        list.add(ApiServer.obj("categoryName", "Insurance", "price", rates.get("insurance").getAsInt()));
        int other = 0;
        for (Object o : others(dealer)) {
            other += (Integer) ((Map<?, ?>) o).get("price");
        }
        if (other > 0) {
            list.add(ApiServer.obj("categoryName", "Other charges", "price", other));
        }
        return list;
    }

    private static List<Object> others(JsonObject dealer) {
        List<Object> list = new ArrayList<Object>();
        if (dealer != null) {
            for (JsonElement e : dealer.getAsJsonArray("other")) {
                list.add(ApiServer.obj("categoryName", e.getAsJsonArray().get(0).getAsString(),
                        "price", e.getAsJsonArray().get(1).getAsInt()));
            }
        }
        return list;
    }

    /** The on-road price (the sum of priceList), as the price quote and the model page show it. */
    static int onRoad(ApiServer api, JsonObject dealer, JsonObject version, String cityId) {
        int total = 0;
        for (Object o : priceList(api, dealer, version, cityId)) {
            total += (Integer) ((Map<?, ?>) o).get("price");
        }
        return total;
    }

    /** A quote id fixed by model, city, area and device. */
    private static String quoteId(ApiServer.Req r) {
        String key = r.get("modelId") + "|" + r.get("cityId") + "|" + r.get("areaId") + "|" + r.get("deviceId");
        return String.valueOf(100000 + (key.hashCode() & 0x7fffffff) % 900000);
    }
}
