// Web API replacement: the model page endpoints (details, prices, similar bikes, articles, specs, user reviews), from data.json (the dealers sheet's /v3/OnRoadPrice is in PriceRoutes).
package com.obvotix.stubs.webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ModelRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/v4/Model/details") {
            Object answer(ApiServer.Req r) {
                return modelPage(api, r, true);
            }
        });
        routes.add(new ApiServer.Route("/v2/model/versionlistprice") {
            Object answer(ApiServer.Req r) {
                return modelPage(api, r, false);
            }
        });
        routes.add(new ApiServer.Route("/SimilarBike") {
            Object answer(ApiServer.Req r) {
                return similar(api, r);
            }
        });
        routes.add(new ApiServer.Route("/model/articles") {
            Object answer(ApiServer.Req r) {
                return modelArticles(api, r);
            }
        });
        routes.add(new ApiServer.Route("/model/bikespecs") {
            Object answer(ApiServer.Req r) {
                return bikeSpecs(api, r);
            }
        });
        routes.add(new ApiServer.Route("/UserReviewsList") {
            Object answer(ApiServer.Req r) {
                List<Object> list = new ArrayList<Object>();
                for (JsonObject review : api.where("reviews", "modelId", r.get("modelId"))) {
                    list.add(userReview(review));
                }
                int from = Math.max(1, r.getInt("startIndex", 1)) - 1;
                int to = Math.min(list.size(), r.getInt("endIndex", list.size()));
                return r.get("modelId") == null || from >= to ? null : list.subList(from, to);
            }
        });
        routes.add(new ApiServer.Route("/UserReviews") {
            Object answer(ApiServer.Req r) {
                return reviewDetail(api, r);
            }
        });
    }

    private static boolean areaExists(ApiServer api, String cityId, String areaId) {
        JsonObject area = api.byId("areas", areaId);
        return area != null && ApiServer.str(area, "cityId").equals(cityId);
    }

    /** The model's versions, priced on-road at the primary dealer (the city's rates without one) where the model is sold in the city, else ex-showroom. */
    private static List<Object> versionList(ApiServer api, JsonObject model, String cityId, JsonObject primary) {
        boolean priced = api.priced(ApiServer.str(model, "id"), cityId);
        List<Object> list = new ArrayList<Object>();
        for (JsonObject v : api.where("versions", "modelId", ApiServer.str(model, "id"))) {
            list.add(ApiServer.obj("versionId", ApiServer.str(v, "id"), "versionName", ApiServer.str(v, "name"),
                    "price", priced ? String.valueOf(PriceRoutes.onRoad(api, primary, v, cityId)) : ApiServer.str(v, "price"),
                    "modelName", ApiServer.str(model, "name"),
                    "alloyWheels", String.valueOf("alloy".equals(ApiServer.str(v, "wheel"))),
                    "antilockBrakingSystem", ApiServer.str(v, "abs"),
                    "brakeType", cap(ApiServer.str(v, "brake")),
                    "electricStart", String.valueOf("electric".equals(ApiServer.str(v, "start"))),
                    "isDealerPriceQuote", priced));
        }
        return list;
    }

    private static String cap(String s) {
        return s == null || s.isEmpty() ? s : s.substring(0, 1).toUpperCase(Locale.ROOT) + s.substring(1);
    }

    /** The model page (full) or its price part for the city and area (the versionlistprice call). */
    private static Object modelPage(ApiServer api, ApiServer.Req r, boolean full) {
        JsonObject m = api.byId("models", r.get("modelId"));
        if (m == null) {
            return null;
        }
        String id = ApiServer.str(m, "id");
        String cityId = r.get("cityId");
        String areaId = r.get("areaId");
        String status = ApiServer.str(m, "status");
        boolean priced = api.priced(ApiServer.str(m, "id"), cityId);
        List<JsonObject> dealers = api.dealers(m, cityId, areaId);
        JsonObject primary = dealers.isEmpty() ? null : dealers.get(0);
        List<Object> offers = new ArrayList<Object>();
        if (primary != null) {
            for (JsonElement o : primary.getAsJsonArray("offers")) {
                offers.add(ApiServer.obj("id", ApiServer.str(o.getAsJsonObject(), "id"),
                        "text", ApiServer.str(o.getAsJsonObject(), "text"),
                        "offerCategoryId", ApiServer.str(o.getAsJsonObject(), "cat")));
            }
        }
        Map<String, Object> page = ApiServer.obj("modelId", id, "modelName", ApiServer.str(m, "name"),
                "makeId", ApiServer.str(m, "makeId"), "makeName", ApiServer.str(api.byId("makes", ApiServer.str(m, "makeId")), "name"),
                "isUpcoming", "upcoming".equals(status), "isDiscontinued", "discontinued".equals(status),
                "isExShowroomPrice", !priced, "isAreaExists", priced && areaExists(api, cityId, areaId),
                "isPremium", primary != null && primary.get("premium").getAsBoolean(),
                "versionList", versionList(api, m, cityId, primary),
                "pqId", priced ? id + "-" + cityId + "-" + (areaId == null ? "0" : areaId) : null,
                "dealerId", primary == null ? "0" : ApiServer.str(primary, "id"),
                "primaryDealer", primary == null ? null : ApiServer.obj("id", ApiServer.str(primary, "id"),
                        "name", ApiServer.str(primary, "name"), "area", ApiServer.str(primary, "area"),
                        "maskingNumber", ApiServer.str(primary, "maskingNumber")),
                "primaryDealerOffers", offers, "secondaryDealerCount", Math.max(0, dealers.size() - 1));
        if (full) {
            String[] rating = api.rating(id);
            JsonObject specs = m.getAsJsonObject("specs");
            List<Object> photos = new ArrayList<Object>();
            for (JsonElement p : m.getAsJsonArray("photos")) {
                photos.add(ApiServer.obj("hostUrl", r.imageHost(), "originalImgPath", p.getAsString()));
            }
            page.putAll(ApiServer.obj("smallDescription", ApiServer.str(m, "desc"),
                    "reviewRate", rating[0], "reviewCount", rating[1],
                    "capacity", ApiServer.str(specs, "cc") + " cc", "mileage", ApiServer.str(specs, "kmpl") + " kmpl",
                    "maxPower", ApiServer.str(specs, "bhp") + " bhp", "weight", ApiServer.str(specs, "kg") + " kg",
                    "expectedMinPrice", ApiServer.str(m, "expectedMin"), "expectedMaxPrice", ApiServer.str(m, "expectedMax"),
                    "expectedLaunchDate", m.has("expected") ? ApiServer.date(ApiServer.str(m, "expected"), "MMM yyyy") : null,
                    "photos", photos));
        }
        return page;
    }

    /** Released bikes of the same ride style as the version's model, up to topCount. */
    private static Object similar(ApiServer api, ApiServer.Req r) {
        JsonObject version = api.byId("versions", r.get("versionId"));
        JsonObject model = version == null ? null : api.byId("models", ApiServer.str(version, "modelId"));
        if (model == null) {
            return null;
        }
        List<Object> bikes = new ArrayList<Object>();
        for (JsonObject m : api.where("models", "style", ApiServer.str(model, "style"))) {
            List<JsonObject> versions = api.where("versions", "modelId", ApiServer.str(m, "id"));
            if (ApiServer.str(m, "id").equals(ApiServer.str(model, "id")) || !"new".equals(ApiServer.str(m, "status")) || versions.isEmpty()
                    || bikes.size() >= r.getInt("topCount", 5)) {
                continue;
            }
            String[] price = api.priceRange(ApiServer.str(m, "id"));
            String[] rating = api.rating(ApiServer.str(m, "id"));
            JsonObject specs = m.getAsJsonObject("specs");
            bikes.add(ApiServer.obj("makeBase", api.makeBase(ApiServer.str(m, "makeId")), "modelBase", api.modelBase(m),
                    "versionBase", ApiServer.obj("versionId", ApiServer.str(versions.get(0), "id"), "versionName", ApiServer.str(versions.get(0), "name")),
                    "hostUrl", r.imageHost(), "imagePath", ApiServer.str(m, "img"),
                    "minPrice", price[0], "maxPrice", price[1], "price", price[0],
                    "reviewRate", rating[0], "reviewCount", rating[1],
                    "Displacement", ApiServer.str(specs, "cc"), "MaxPower", ApiServer.str(specs, "bhp"),
                    "MaximumTorque", ApiServer.str(specs, "torque"), "FuelEfficiencyOverall", ApiServer.str(specs, "kmpl")));
        }
        return ApiServer.obj("similarBike", bikes);
    }

    private static Object modelArticles(ApiServer api, ApiServer.Req r) {
        String modelId = r.get("modelId");
        if (api.byId("models", modelId) == null) {
            return null;
        }
        List<Object> news = new ArrayList<Object>();
        List<Object> expert = new ArrayList<Object>();
        for (JsonObject a : ApiServer.sortBy(api.where("articles", "modelId", modelId), "date", true)) {
            String cat = ApiServer.str(a, "cat");
            if ("1".equals(cat)) {
                news.add(api.articleItem(a, r));
            } else if ("8".equals(cat)) {
                expert.add(api.articleItem(a, r));
            }
        }
        List<Object> reviews = new ArrayList<Object>();
        for (JsonObject review : api.where("reviews", "modelId", modelId)) {
            reviews.add(userReview(review));
        }
        List<Object> videos = new ArrayList<Object>();
        for (JsonObject v : api.where("videos", "modelId", modelId)) {
            videos.add(ApiServer.obj("VideoId", ApiServer.str(v, "id"), "BasicId", ApiServer.str(v, "basicId"),
                    "VideoTitle", ApiServer.str(v, "title"), "Description", ApiServer.str(v, "desc"),
                    "DisplayDate", ApiServer.date(ApiServer.str(v, "date"), "MMM dd, yyyy"),
                    "Likes", ApiServer.str(v, "likes"), "Views", ApiServer.str(v, "views"),
                    "Duration", ApiServer.str(v, "duration"), "SubCatId", ApiServer.str(v, "cat")));
        }
        return ApiServer.obj("news", news, "expertReviews", expert, "reviewDetails", reviews, "videos", videos);
    }

    private static Map<String, Object> userReview(JsonObject review) {
        return ApiServer.obj("ReviewId", ApiServer.str(review, "id"), "ReviewTitle", ApiServer.str(review, "title"),
                "WrittenBy", ApiServer.str(review, "by"), "ReviewDate", ApiServer.str(review, "date"),
                "OverAllRating", ApiServer.obj("OverAllRating", ApiServer.str(review.getAsJsonObject("ratings"), "overall")),
                "Pros", ApiServer.str(review, "pros"), "Cons", ApiServer.str(review, "cons"),
                "Comments", ApiServer.str(review, "comments"), "Liked", ApiServer.str(review, "liked"),
                "Disliked", ApiServer.str(review, "disliked"), "Viewed", ApiServer.str(review, "viewed"));
    }

    private static Object reviewDetail(ApiServer api, ApiServer.Req r) {
        JsonObject review = api.byId("reviews", r.get("reviewId"));
        if (review == null) {
            return null;
        }
        JsonObject model = api.byId("models", ApiServer.str(review, "modelId"));
        JsonObject version = api.byId("versions", ApiServer.str(review, "versionId"));
        JsonObject ratings = review.getAsJsonObject("ratings");
        List<JsonObject> all = api.where("reviews", "modelId", ApiServer.str(model, "id"));
        int at = all.indexOf(review);
        return ApiServer.obj("BikeEntity", ApiServer.obj("MakeEntity", api.makeBase(ApiServer.str(model, "makeId")),
                        "ModelEntity", ApiServer.obj("ModelId", ApiServer.str(model, "id"), "ModelName", ApiServer.str(model, "name"),
                                "MaskingName", ApiServer.str(model, "mask")),
                        "VersionEntity", ApiServer.obj("VersionId", ApiServer.str(version, "id"), "VersionName", ApiServer.str(version, "name")),
                        "Price", ApiServer.str(version, "price"), "ReviewsCount", String.valueOf(all.size())),
                "ReviewEntity", userReview(review),
                "ReviewRatingEntity", ApiServer.obj("OverAllRating", ApiServer.str(ratings, "overall"),
                        "PerformanceRating", ApiServer.str(ratings, "performance"), "FuelEconomyRating", ApiServer.str(ratings, "fuel"),
                        "ComfortRating", ApiServer.str(ratings, "comfort"), "ValueRating", ApiServer.str(ratings, "value"),
                        "StyleRating", ApiServer.str(ratings, "style")),
                "PrevReviewId", at > 0 ? ApiServer.str(all.get(at - 1), "id") : "0",
                "NextReviewId", at < all.size() - 1 ? ApiServer.str(all.get(at + 1), "id") : "0");
    }

    /** Spec categories, features, versions with prices for the city, and the colours of the model's versions. */
    private static Object bikeSpecs(ApiServer api, ApiServer.Req r) {
        JsonObject m = api.byId("models", r.get("modelId"));
        if (m == null) {
            return null;
        }
        JsonObject s = m.getAsJsonObject("specs");
        List<JsonObject> versions = api.where("versions", "modelId", ApiServer.str(m, "id"));
        JsonObject v = versions.isEmpty() ? new JsonObject() : versions.get(versions.size() - 1);
        List<Object> categories = new ArrayList<Object>();
        categories.add(category("Summary", "Displacement", ApiServer.str(s, "cc") + " cc", "Max Power", ApiServer.str(s, "bhp") + " bhp"));
        categories.add(category("Engine & Transmission", "Maximum Torque", ApiServer.str(s, "torque"),
                "Starting", cap(ApiServer.str(v, "start"))));
        categories.add(category("Brakes, Wheels and Suspension", "Brake Type", cap(ApiServer.str(v, "brake")),
                "Wheel Type", cap(ApiServer.str(v, "wheel"))));
        categories.add(category("Dimensions and Chassis", "Kerb Weight", ApiServer.str(s, "kg") + " kg"));
        categories.add(category("Fuel efficiency and Performance", "Mileage", ApiServer.str(s, "kmpl") + " kmpl"));
        if (s.has("seat")) {
            // further specs some models have, in a group without a name
            categories.add(category(null, "Seat Height", ApiServer.str(s, "seat") + " mm"));
        }
        List<Object> features = new ArrayList<Object>();
        features.add(ApiServer.obj("displayText", "Anti-lock Braking System", "displayValue", "true".equals(ApiServer.str(v, "abs")) ? "Yes" : "No"));
        features.add(ApiServer.obj("displayText", "Alloy Wheels", "displayValue", "alloy".equals(ApiServer.str(v, "wheel")) ? "Yes" : "No"));
        features.add(ApiServer.obj("displayText", "Electric Start", "displayValue", "electric".equals(ApiServer.str(v, "start")) ? "Yes" : "No"));
        Map<String, Object> colours = new LinkedHashMap<String, Object>();
        for (JsonObject version : versions) {
            for (JsonElement c : version.getAsJsonArray("colours")) {
                JsonObject colour = c.getAsJsonObject();
                List<String> hex = new ArrayList<String>();
                for (JsonElement h : colour.getAsJsonArray("hex")) {
                    hex.add(h.getAsString());
                }
                if (!colours.containsKey(ApiServer.str(colour, "name"))) {
                    colours.put(ApiServer.str(colour, "name"), ApiServer.obj("id", String.valueOf(colours.size() + 1),
                            "modelId", ApiServer.str(m, "id"), "colorName", ApiServer.str(colour, "name"),
                            "hexCode", hex.get(0), "hexCodes", hex));
                }
            }
        }
        boolean priced = api.priced(ApiServer.str(m, "id"), r.get("cityId"));
        List<JsonObject> dealers = api.dealers(m, r.get("cityId"), r.get("areaId"));
        return ApiServer.obj("specsCategory", categories, "featuresList", features,
                "versionList", versionList(api, m, r.get("cityId"), dealers.isEmpty() ? null : dealers.get(0)),
                "modelColors", new ArrayList<Object>(colours.values()),
                "isAreaExists", String.valueOf(priced && areaExists(api, r.get("cityId"), r.get("areaId"))),
                "isExShowroomPrice", String.valueOf(!priced));
    }

    private static Object category(String name, String... textsAndValues) {
        List<Object> specs = new ArrayList<Object>();
        for (int i = 0; i < textsAndValues.length; i += 2) {
            specs.add(ApiServer.obj("displayText", textsAndValues[i], "displayValue", textsAndValues[i + 1]));
        }
        return ApiServer.obj("displayName", name, "specs", specs);
    }
}
