// Stand-in replacement of the app's backend for local runs and tests: system notifications and the app's latest version.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;

public class SystemApi {
    private final Store store;

    public SystemApi(BackendServer server) {
        store = server.store();
        server.route("/app/user/findSysMessageListByUserInfo", this::messages);
        server.route("/app/findAppVersionInfo", this::latestVersion);
    }

    /** The user's notifications, newest first. */
    private Object messages(Request r) {
        List<JsonObject> messages = store.ownedBy("sysMessages", r.param("userInfo.id"));
        messages.sort(Comparator.comparing((JsonObject m) -> Store.str(m, "createTime")).reversed());
        return Store.page(messages, r);
    }

    /** The last version record of that platform (type 1 Android): versionName, content and downloadUrl (a file path). */
    private Object latestVersion(Request r) {
        JsonObject latest = null;
        for (JsonElement e : store.array("appVersions")) {
            if (Store.str(e.getAsJsonObject(), "type").equals(r.param("type"))) {
                latest = e.getAsJsonObject();
            }
        }
        if (latest == null) {
            throw new Refused("暂无版本信息");
        }
        return latest;
    }
}
