// Stand-in replacement of the app's backend for local runs and tests: the reviews of a teacher, class or course.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CommentApi {

    public CommentApi(BackendServer server) {
        Store store = server.store();
        server.route("/app/broadcast/listUserCommentInfo", r -> listUserCommentInfo(store, r));
    }

    /**
     * The comments on the target that commentId names, newest first, each with its writer as userInfo. The app names
     * the target by its id alone (a teacher, a live class or an offline course); the seed keeps those ids apart.
     * Without a commentId nothing is listed.
     */
    private static Object listUserCommentInfo(Store store, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (!r.param("commentId").isEmpty() && r.param("commentId").equals(Store.str(comment, "commentId"))) {
                JsonObject info = comment.deepCopy();
                JsonObject user = store.userById(Store.str(comment, "userId"));
                JsonObject writer = new JsonObject();
                writer.addProperty("id", Store.str(comment, "userId"));
                writer.addProperty("photo", user == null ? "" : Store.str(user, "photo"));
                writer.addProperty("nickName", user == null ? "" : Store.str(user, "nickName"));
                info.add("userInfo", writer);
                list.add(info);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "createTime")).reversed());
        return Store.page(list, r);
    }
}
