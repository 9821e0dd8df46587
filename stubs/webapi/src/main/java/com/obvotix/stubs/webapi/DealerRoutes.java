// Web API replacement: the locate-dealer endpoints (dealer makes, dealer cities, dealers of a make in a city, a dealer's bikes), from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class DealerRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/DealerMakes") {
            Object answer(ApiServer.Req r) {
                List<Object> makes = new ArrayList<Object>();
                for (JsonObject make : api.all("makes")) {
                    if (!api.where("dealers", "makeId", ApiServer.str(make, "id")).isEmpty()) {
                        makes.add(api.makeBase(ApiServer.str(make, "id")));
                    }
                }
                return ApiServer.obj("makes", makes);
            }
        });
        routes.add(new ApiServer.Route("/v2/DealerCity") {
            Object answer(ApiServer.Req r) {
                List<Object> cities = new ArrayList<Object>();
                for (JsonObject city : api.all("cities")) {
                    for (JsonObject d : api.where("dealers", "cityId", ApiServer.str(city, "id"))) {
                        if (ApiServer.str(d, "makeId").equals(r.get("makeId"))) {
                            cities.add(ApiServer.obj("id", ApiServer.str(city, "id"), "name", ApiServer.str(city, "name"),
                                    "hasAreas", String.valueOf(!api.where("areas", "cityId", ApiServer.str(city, "id")).isEmpty())));
                            break;
                        }
                    }
                }
                return cities.isEmpty() ? null : ApiServer.obj("cities", cities);
            }
        });
        routes.add(new ApiServer.Route("/v2/dealers/make/(\\d+)/city/(\\d+)") {
            Object answer(ApiServer.Req r) {
                List<Object> dealers = new ArrayList<Object>();
                for (JsonObject d : api.where("dealers", "makeId", r.match.group(1))) {
                    if (r.match.group(2).equals(ApiServer.str(d, "cityId"))) {
                        dealers.add(ApiServer.obj("dealerId", ApiServer.str(d, "id"), "campaignId", ApiServer.str(d, "campaignId"),
                                "name", ApiServer.str(d, "name"), "address", ApiServer.str(d, "address"),
                                "contactNo", ApiServer.str(d, "contactNo"), "email", ApiServer.str(d, "email"),
                                "latitude", ApiServer.str(d, "lat"), "longitude", ApiServer.str(d, "lng"),
                                "isFeatured", ApiServer.str(d, "premium")));
                    }
                }
                return dealers.isEmpty() ? null : ApiServer.obj("totalDealers", String.valueOf(dealers.size()), "dealers", dealers);
            }
        });
        routes.add(new ApiServer.Route("/v2/DealerBikes") {
            Object answer(ApiServer.Req r) {
                JsonObject dealer = api.byId("dealers", r.get("dealerId"));
                if (dealer == null || !r.allows("campaignId", ApiServer.str(dealer, "campaignId"))) {
                    return null;
                }
                List<Object> versions = new ArrayList<Object>();
                for (JsonElement id : dealer.getAsJsonArray("versions")) {
                    JsonObject v = api.byId("versions", id.getAsString());
                    JsonObject model = api.byId("models", ApiServer.str(v, "modelId"));
                    versions.add(ApiServer.obj("versionId", ApiServer.str(v, "id"),
                            "versionName", ApiServer.str(model, "name") + " " + ApiServer.str(v, "name")));
                }
                return ApiServer.obj("Version", versions);
            }
        });
    }
}
