// Stand-in replacement of the app's backend for local runs and tests: the home page's banner.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class HomeApi {

    public HomeApi(BackendServer server) {
        Store store = server.store();
        server.route("/app/findAllBanner", r -> banners(store));
    }

    /** Every banner in seed order: its photo, and the class it links to (JSON null when it links none). */
    private static Object banners(Store store) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.array("banners")) {
            JsonObject banner = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("id", Store.str(banner, "id"));
            info.addProperty("photo", Store.str(banner, "photo"));
            String classId = Store.str(banner, "liveBroadcastId");
            info.add("liveBroadcastInfo", classId.isEmpty() ? JsonNull.INSTANCE : ClassApi.liveBroadcastInfo(store, classId, ""));
            result.add(info);
        }
        return result;
    }
}
