// Web API replacement: the article detail (/cms/id/{id}/page and /pages) and video list endpoints, from data.json.
package com.obvotix.stubs.webapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class ArticleRoutes {

    static void add(final ApiServer api, List<ApiServer.Route> routes) {
        routes.add(new ApiServer.Route("/cms/id/(\\d+)/(page|pages)") {
            Object answer(ApiServer.Req r) {
                JsonObject a = api.byId("articles", r.match.group(1));
                if (a == null) {
                    return null;
                }
                boolean multi = r.match.group(2).equalsIgnoreCase("pages");
                Map<String, Object> d = api.articleItem(a, r);
                // Neighbours in the article's category, newest first as the list pages them.
                List<JsonObject> list = ApiServer.sortBy(api.where("articles", "cat", ApiServer.str(a, "cat")), "date", true);
                int i = list.indexOf(a);
                JsonObject prev = i > 0 ? list.get(i - 1) : null;
                JsonObject next = i < list.size() - 1 ? list.get(i + 1) : null;
                d.put("PrevArticle", link(api, prev, r, multi));
                d.put("NextArticle", link(api, next, r, multi));
                List<Object> tags = new ArrayList<Object>();
                List<Object> vehicles = new ArrayList<Object>();
                JsonObject model = api.byId("models", ApiServer.str(a, "modelId"));
                if (model != null) {
                    Map<String, Object> make = api.makeBase(ApiServer.str(a, "makeId"));
                    tags.add(make.get("makeName"));
                    tags.add(ApiServer.str(model, "name"));
                    vehicles.add(ApiServer.obj("MakeBase", make, "ModelBase", api.modelBase(model)));
                }
                d.put("TagsList", tags);
                d.put("VehiclTagsList", vehicles);
                List<Object> pages = new ArrayList<Object>();
                List<Object> all = new ArrayList<Object>();
                int n = 0;
                for (JsonElement p : a.getAsJsonArray("pages")) {
                    JsonObject page = p.getAsJsonObject();
                    List<Object> items = new ArrayList<Object>();
                    for (JsonElement e : page.getAsJsonArray("items")) {
                        JsonArray item = e.getAsJsonArray();
                        String type = item.get(0).getAsString();
                        String content = item.get(1).getAsString();
                        // The app shows each item as plain text: the item's HTML tags are left out.
                        items.add(ApiServer.obj("Type", type, "Content",
                                "Image".equals(type) ? r.imageHost() + "642x361" + content : content.replaceAll("<[^>]+>", "")));
                    }
                    all.addAll(items);
                    // A page without items (a photo gallery) sends its content with no item list.
                    pages.add(ApiServer.obj("pageId", String.valueOf(++n), "PageName", ApiServer.str(page, "name"),
                            "Priority", String.valueOf(n), "htmlContent", ApiServer.obj("HtmlItems", items.isEmpty() ? null : items)));
                }
                if (multi) {
                    d.put("PageList", pages);
                } else {
                    d.put("htmlContent", ApiServer.obj("HtmlItems", all));
                }
                return d;
            }
        });
        routes.add(new ApiServer.Route("/Videos/cat/(\\d+)/pn/(\\d+)/ps/(\\d+)") {
            Object answer(ApiServer.Req r) {
                List<JsonObject> list = ApiServer.sortBy(api.where("videos", "cat", r.match.group(1)), "date", true);
                int size = Integer.parseInt(r.match.group(3));
                int from = (Math.max(1, Integer.parseInt(r.match.group(2))) - 1) * size;
                if (size < 1 || from >= list.size()) {
                    return null;
                }
                List<Object> videos = new ArrayList<Object>();
                for (JsonObject v : list.subList(from, Math.min(list.size(), from + size))) {
                    JsonObject model = api.byId("models", ApiServer.str(v, "modelId"));
                    videos.add(ApiServer.obj("VideoId", ApiServer.str(v, "id"), "BasicId", ApiServer.str(v, "basicId"),
                            "VideoTitle", ApiServer.str(v, "title"), "Description", ApiServer.str(v, "desc"),
                            "VideoUrl", "https://www.youtube.com/watch?v=" + ApiServer.str(v, "id"),
                            "DisplayDate", ApiServer.date(ApiServer.str(v, "date"), "MMM dd, yyyy"),
                            "Likes", ApiServer.str(v, "likes"), "Views", ApiServer.str(v, "views"),
                            "Duration", ApiServer.str(v, "duration"), "SubCatId", ApiServer.str(v, "cat"),
                            "MakeName", model == null ? null : api.makeBase(ApiServer.str(model, "makeId")).get("makeName"),
                            "ModelName", ApiServer.str(model, "name"), "MaskingName", ApiServer.str(model, "mask")));
                }
                return ApiServer.obj("videos", videos);
            }
        });
    }

    /** The previous or next article: an object for /page, its URL for /pages. */
    private static Object link(ApiServer api, JsonObject a, ApiServer.Req r, boolean multi) {
        if (a == null) {
            return null;
        }
        Map<String, Object> item = api.articleItem(a, r);
        return multi ? item.get("ArticleUrl")
                : ApiServer.obj("BasicId", item.get("BasicId"), "Title", item.get("Title"), "ArticleUrl", item.get("ArticleUrl"));
    }
}
