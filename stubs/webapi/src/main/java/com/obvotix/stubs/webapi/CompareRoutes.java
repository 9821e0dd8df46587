// Web API replacement: the compare endpoints (brand, model and version pickers, a version's details, popular pairs, two versions side by side), from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class CompareRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/MakeList") {
            Object answer(ApiServer.Req r) {
                List<Object> makes = new ArrayList<Object>();
                for (JsonObject make : api.all("makes")) {
                    if (!"2".equals(r.get("requestType")) || hasNew(api, ApiServer.str(make, "id"))) {
                        Map<String, Object> m = api.makeBase(ApiServer.str(make, "id"));
                        m.put("hostUrl", r.imageHost());
                        m.put("logoUrl", ApiServer.str(make, "logo"));
                        makes.add(m);
                    }
                }
                return ApiServer.obj("makes", makes);
            }
        });
        routes.add(new ApiServer.Route("/ModelList") {
            Object answer(ApiServer.Req r) {
                List<Object> models = new ArrayList<Object>();
                for (JsonObject m : api.where("models", "makeId", r.get("makeId"))) {
                    if (!"2".equals(r.get("requestType")) || "new".equals(ApiServer.str(m, "status"))) {
                        models.add(api.modelBase(m));
                    }
                }
                return ApiServer.obj("modelList", models);
            }
        });
        routes.add(new ApiServer.Route("/VersionList") {
            Object answer(ApiServer.Req r) {
                List<Object> versions = new ArrayList<Object>();
                for (JsonObject v : api.where("versions", "modelId", r.get("modelId"))) {
                    versions.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name")));
                }
                return ApiServer.obj("Version", versions);
            }
        });
        routes.add(new ApiServer.Route("/v2/Version") {
            Object answer(ApiServer.Req r) {
                JsonObject v = api.byId("versions", r.get("versionId"));
                if (v == null) {
                    return null;
                }
                JsonObject model = api.byId("models", ApiServer.str(v, "modelId"));
                Map<String, Object> make = api.makeBase(ApiServer.str(model, "makeId"));
                String[] price = api.priceRange(ApiServer.str(model, "id"));
                String[] rating = api.rating(ApiServer.str(model, "id"));
                Map<String, Object> modelDetails = api.modelBase(model);
                modelDetails.putAll(ApiServer.obj("minPrice", price[0], "maxPrice", price[1], "reviewRate", rating[0],
                        "reviewCount", rating[1], "hostUrl", r.imageHost(), "originalImagePath", ApiServer.str(model, "img"),
                        "makeDetails", make));
                return ApiServer.obj("versionId", ApiServer.str(v, "id"), "bikeName", bikeName(api, v),
                        "price", ApiServer.str(v, "price"), "hostUrl", r.imageHost(), "originalImagePath", ApiServer.str(model, "img"),
                        "futuristic", "false", "used", "false", "makeDetails", make, "modelDetails", modelDetails);
            }
        });
        routes.add(new ApiServer.Route("/BikeCompareList") {
            Object answer(ApiServer.Req r) {
                List<Object> pairs = new ArrayList<Object>();
                for (JsonObject pair : api.all("compares")) {
                    if (pairs.size() == r.getInt("topCount", Integer.MAX_VALUE)) {
                        break;
                    }
                    Map<String, Object> item = ApiServer.obj("id", ApiServer.str(pair, "id"), "hostURL", r.imageHost(),
                            "originalImagePath", null);
                    for (int i = 1; i <= 2; i++) {
                        JsonObject v = api.byId("versions", ApiServer.str(pair, "v" + i));
                        JsonObject model = api.byId("models", ApiServer.str(v, "modelId"));
                        String[] rating = api.rating(ApiServer.str(model, "id"));
                        item.putAll(ApiServer.obj("bike" + i, bikeName(api, v), "versionId" + i, ApiServer.str(v, "id"),
                                "modelId" + i, ApiServer.str(model, "id"), "price" + i, ApiServer.str(v, "price"),
                                "review" + i, rating[0], "reviewCount" + i, rating[1], "hostUrl" + i, r.imageHost(),
                                "versionImgUrl" + i, ApiServer.str(model, "img"),
                                "makeMaskingName" + i, api.makeBase(ApiServer.str(model, "makeId")).get("maskingName"),
                                "modelMaskingName" + i, ApiServer.str(model, "mask")));
                    }
                    pairs.add(item);
                }
                return pairs.isEmpty() ? null : pairs;
            }
        });
        routes.add(new ApiServer.Route("/BikeCompare") {
            Object answer(ApiServer.Req r) {
                String list = r.get("versionList");
                String[] ids = list == null ? new String[0] : list.split(",");
                if (ids.length != 2 || api.byId("versions", ids[0].trim()) == null || api.byId("versions", ids[1].trim()) == null) {
                    // Nothing to compare: an empty answer, which the app shows as "No Data Available".
                    return ApiServer.obj();
                }
                return compare(api, r, api.byId("versions", ids[0].trim()), api.byId("versions", ids[1].trim()));
            }
        });
    }

    private static boolean hasNew(ApiServer api, String makeId) {
        for (JsonObject m : api.where("models", "makeId", makeId)) {
            if ("new".equals(ApiServer.str(m, "status"))) {
                return true;
            }
        }
        return false;
    }

    private static String bikeName(ApiServer api, JsonObject version) {
        JsonObject model = api.byId("models", ApiServer.str(version, "modelId"));
        return api.makeBase(ApiServer.str(model, "makeId")).get("makeName") + " " + ApiServer.str(model, "name") + " "
                + ApiServer.str(version, "name");
    }

    /** The side-by-side comparison of two versions: basic info, spec groups, features and colours. */
    private static Object compare(ApiServer api, ApiServer.Req r, JsonObject... versions) {
        List<Object> basic = new ArrayList<Object>();
        List<Object> bikes = new ArrayList<Object>();
        JsonObject[] models = new JsonObject[2];
        for (int i = 0; i < 2; i++) {
            JsonObject v = versions[i];
            JsonObject model = models[i] = api.byId("models", ApiServer.str(v, "modelId"));
            Map<String, Object> make = api.makeBase(ApiServer.str(model, "makeId"));
            basic.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "name", bikeName(api, v), "make", make.get("makeName"),
                    "model", ApiServer.str(model, "name"), "version", ApiServer.str(v, "name"),
                    "makeMaskingName", make.get("maskingName"), "modelMaskingName", ApiServer.str(model, "mask"),
                    "hostUrl", r.imageHost(), "imagePath", ApiServer.str(model, "img"), "price", ApiServer.str(v, "price"),
                    "modelRating", api.rating(ApiServer.str(model, "id"))[0], "versionRating", "0"));
            List<Object> colours = new ArrayList<Object>();
            int n = 0;
            for (JsonElement e : v.getAsJsonArray("colours")) {
                JsonObject c = e.getAsJsonObject();
                List<String> hex = new ArrayList<String>();
                for (JsonElement h : c.getAsJsonArray("hex")) {
                    hex.add(h.getAsString());
                }
                colours.add(ApiServer.obj("color", ApiServer.str(c, "name"), "colorId", String.valueOf(++n),
                        "versionId", ApiServer.str(v, "id"), "hexCodes", hex));
            }
            bikes.add(ApiServer.obj("bikeColors", colours));
        }
        List<Object> specs = new ArrayList<Object>();
        specs.add(group("Engine", "2", row("Displacement", specOf(models, "cc", " cc")), row("Max Power", specOf(models, "bhp", " bhp")),
                row("Max Torque", specOf(models, "torque", ""))));
        specs.add(group("Brakes and Wheels", "3", feature("Brake Type", of(versions, "brake")), feature("Wheel Type", of(versions, "wheel"))));
        specs.add(group("Dimensions", "4", row("Kerb Weight", specOf(models, "kg", " kg"))));
        specs.add(group("Performance", "5", row("Mileage", specOf(models, "kmpl", " kmpl"))));
        Map<String, Object> features = group("Features", "1", feature("ABS", of(versions, "abs")),
                feature("Start Type", of(versions, "start")));
        return ApiServer.obj("basicInfo", basic,
                "compareSpecifications", ApiServer.obj("text", "Specifications", "value", "Specifications", "spec", specs),
                "compareFeatures", ApiServer.obj("text", "Features", "value", "Features", "spec", new Object[] {features}),
                "compareColors", ApiServer.obj("value", "Colours", "bikes", bikes),
                "specifications", new String[] {"Specifications"}, "features", new String[] {"Features"},
                "colors", new String[] {"Colours"});
    }

    private static Map<String, Object> group(String text, String value, Map<?, ?>... rows) {
        return ApiServer.obj("text", text, "value", value, "specCategory", rows);
    }

    private static Map<String, Object> row(String text, String[] values) {
        return ApiServer.obj("text", text, "value", text, "compareSpec",
                new Object[] {ApiServer.obj("value", values[0]), ApiServer.obj("value", values[1])});
    }

    private static Map<String, Object> feature(String value, String[] values) {
        return row(value, new String[] {yesNo(values[0]), yesNo(values[1])});
    }

    private static String yesNo(String value) {
        return "true".equals(value) ? "Yes" : "false".equals(value) ? "No"
                : value.substring(0, 1).toUpperCase(Locale.ROOT) + value.substring(1);
    }

    private static String[] of(JsonObject[] pair, String key) {
        return new String[] {ApiServer.str(pair[0], key), ApiServer.str(pair[1], key)};
    }

    private static String[] specOf(JsonObject[] models, String key, String unit) {
        String[] values = new String[2];
        for (int i = 0; i < 2; i++) {
            String v = ApiServer.str(models[i].getAsJsonObject("specs"), key);
            values[i] = "0".equals(v) ? "-" : v + unit;
        }
        return values;
    }
}
