// Stand-in replacement of the app's backend for local runs and tests: micro classes (class videos).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ClassVideoApi {
    private final Store store;

    public ClassVideoApi(BackendServer server) {
        store = server.store();
        server.route("/app/broadcast/listClassVideoInfo", this::list);
        server.route("/app/broadcast/findClassVideoInfo", this::find);
        server.route("/app/broadcast/addAppClassVideoInfoBrowseNumber", this::addBrowseNumber);
        server.page("/app/h5/findClassVideoInfoDetail", this::detailPage);
    }

    /**
     * Filters by stage (school), subject id and a name keyword, each only when sent non-empty. buySort orders by
     * views ("0" fewest first, "1" most first); without it the latest updated come first. Pages count from 1.
     */
    private Object list(Request r) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : store.array("classVideos")) {
            JsonObject video = e.getAsJsonObject();
            if (matches(r, "school", video) && matches(r, "subject", video) && Store.str(video, "name").contains(r.param("name"))) {
                videos.add(video);
            }
        }
        Comparator<JsonObject> views = Comparator.comparingLong(v -> v.get("browseNumber").getAsLong());
        switch (r.param("buySort")) {
            case "0":
                videos.sort(views);
                break;
            case "1":
                videos.sort(views.reversed());
                break;
            default:
                videos.sort(Comparator.comparing((JsonObject v) -> Store.str(v, "updateTime")).reversed());
        }
        int size = number(r, "pageSize", 15);
        int index = number(r, "pageIndex", 1);
        JsonArray result = new JsonArray();
        for (int i = Math.max(0, (index - 1) * size); i < Math.min(videos.size(), index * size); i++) {
            result.add(view(videos.get(i)));
        }
        return result;
    }

    private Object find(Request r) {
        return view(video(r));
    }

    private Object addBrowseNumber(Request r) {
        JsonObject video = video(r);
        video.addProperty("browseNumber", video.get("browseNumber").getAsLong() + 1);
        return null;
    }

    private Object detailPage(Request r) {
        JsonObject video = video(r);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + escape(Store.str(video, "name")) + "</title></head><body><p>"
                + escape(Store.str(video, "description")) + "</p></body></html>";
    }

    private JsonObject video(Request r) {
        JsonObject video = Store.find(store.array("classVideos"), "id", r.param("id"));
        if (video == null) {
            throw new Refused("微课不存在");
        }
        return video;
    }

    /** The record with its subject as the object the app reads (gradeSubjectInfo{id, subject}). */
    private JsonObject view(JsonObject video) {
        JsonObject result = video.deepCopy();
        JsonObject subject = new JsonObject();
        subject.addProperty("id", Store.str(video, "subject"));
        subject.addProperty("subject", Store.str(store.subject(Store.str(video, "subject")), "subject"));
        result.add("gradeSubjectInfo", subject);
        return result;
    }

    private static boolean matches(Request r, String param, JsonObject video) {
        return r.param(param).isEmpty() || r.param(param).equals(Store.str(video, param));
    }

    private static int number(Request r, String param, int absent) {
        try {
            return r.param(param).isEmpty() ? absent : Integer.parseInt(r.param(param));
        } catch (NumberFormatException e) {
            throw new Refused("参数" + param + "不是数字");
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
