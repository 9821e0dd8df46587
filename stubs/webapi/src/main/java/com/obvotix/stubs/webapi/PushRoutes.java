// Web API replacement: the push registration (AppAlert) and deep-link (DeepLinking) endpoints, from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class PushRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        // Utils.callBeacon posts deviceId and gcmId; true tells the app the token is stored.
        routes.add(new ApiServer.Route("/AppAlert") {
            Object answer(ApiServer.Req r) {
                return r.get("deviceId") != null && r.get("gcmId") != null ? Boolean.TRUE : null;
            }
        });
        // The url parameter is the whole link, unencoded: everything after "url=".
        routes.add(new ApiServer.Route("/DeepLinking") {
            Object answer(ApiServer.Req r) {
                String raw = r.rawQuery == null ? "" : r.rawQuery;
                int at = raw.toLowerCase(Locale.ROOT).indexOf("url=");
                return at < 0 ? null : screenFor(api, raw.substring(at + 4));
            }
        });
    }

    /**
     * Site paths: /upcoming-bikes/ (14), /{make}-bikes/ (brand page, 2), /{make}-bikes/upcoming/ (15),
     * /{make}-bikes/{model}/ (model page, 3); anything else is home (1).
     */
    static Object screenFor(ApiServer api, String url) {
        String path;
        try {
            path = new URI(url.trim()).getPath();
        } catch (Exception e) {
            path = null;
        }
        List<String> parts = new ArrayList<String>();
        for (String part : (path == null ? "" : path.toLowerCase(Locale.ROOT)).split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        if (parts.size() == 1 && parts.get(0).equals("upcoming-bikes")) {
            return ApiServer.obj("ScreenID", "14", "Params", ApiServer.obj());
        }
        JsonObject make = null;
        if (!parts.isEmpty() && parts.get(0).endsWith("-bikes")) {
            List<JsonObject> makes = api.where("makes", "mask", parts.get(0).replaceAll("-bikes$", ""));
            make = makes.isEmpty() ? null : makes.get(0);
        }
        if (make != null && parts.size() <= 2) {
            String makeId = ApiServer.str(make, "id");
            if (parts.size() == 1) {
                return ApiServer.obj("ScreenID", "2", "Params", ApiServer.obj("makeId", makeId));
            }
            if (parts.get(1).equals("upcoming")) {
                return ApiServer.obj("ScreenID", "15", "Params", ApiServer.obj("makeId", makeId));
            }
            for (JsonObject model : api.where("models", "mask", parts.get(1))) {
                if (makeId.equals(ApiServer.str(model, "makeId"))) {
                    return ApiServer.obj("ScreenID", "3", "Params", ApiServer.obj("makeId", makeId, "modelId", ApiServer.str(model, "id")));
                }
            }
        }
        return ApiServer.obj("ScreenID", "1", "Params", ApiServer.obj());
    }
}
