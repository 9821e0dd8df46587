// Web API replacement: the autosuggest endpoint (bikes and brands for source 1, cities for source 3), from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class SearchRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/AutoSuggest") {
            Object answer(ApiServer.Req r) {
                String q = r.get("inputText");
                int max = r.getInt("noOfRecords", 10);
                List<Object> list = new ArrayList<Object>();
                if ("3".equals(r.get("source"))) {
                    for (JsonObject c : api.all("cities")) {
                        String text = ApiServer.str(c, "name") + ", " + ApiServer.str(c, "state");
                        if (matches(text, q) && list.size() < max) {
                            list.add(ApiServer.obj("text", text, "payload", ApiServer.obj("cityId", ApiServer.str(c, "id"),
                                    "cityMaskingName", ApiServer.str(c, "mask"))));
                        }
                    }
                    // the city picker reads an empty list as "not found" (a 404 would pass silently)
                    return ApiServer.obj("suggestionList", list);
                }
                for (JsonObject make : api.all("makes")) {
                    if (matches(ApiServer.str(make, "name"), q) && list.size() < max) {
                        list.add(ApiServer.obj("text", ApiServer.str(make, "name"), "payload", payload(make, null)));
                    }
                }
                for (JsonObject m : api.all("models")) {
                    JsonObject make = api.byId("makes", ApiServer.str(m, "makeId"));
                    String text = ApiServer.str(make, "name") + " " + ApiServer.str(m, "name");
                    if (matches(text, q) && list.size() < max) {
                        list.add(ApiServer.obj("text", text, "payload", payload(make, m)));
                    }
                }
                return list.isEmpty() ? null : ApiServer.obj("suggestionList", list);
            }
        });
    }

    /** True when the typed text starts a word of the suggestion (case-insensitive). */
    private static boolean matches(String text, String q) {
        return q != null && (" " + text.toLowerCase(Locale.ROOT)).contains(" " + q.toLowerCase(Locale.ROOT));
    }

    private static Object payload(JsonObject make, JsonObject model) {
        return ApiServer.obj("makeId", ApiServer.str(make, "id"), "modelId", model == null ? "0" : ApiServer.str(model, "id"),
                "makeMaskingName", ApiServer.str(make, "mask"), "modelMaskingName", model == null ? "" : ApiServer.str(model, "mask"),
                "futuristic", String.valueOf(model != null && "upcoming".equals(ApiServer.str(model, "status"))));
    }
}
