// Stand-in replacement of the app's backend for local runs and tests: live and small classes.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ClassApi {

    public ClassApi(BackendServer server) {
        Store store = server.store();
        server.route("/app/broadcast/findLiveBroadcastInfo", r -> liveBroadcastInfo(store, r.param("id"), r.param("userId")));
    }

    /**
     * A class as the app reads it: the seed record with teacherInfo and gradeSubjectInfo nested, and isBuy "1" when
     * that user has a paid order for it.
     */
    public static JsonObject liveBroadcastInfo(Store store, String id, String userId) {
        JsonObject course = Store.find(store.array("liveBroadcasts"), "id", id);
        if (course == null) {
            throw new Refused("课程不存在");
        }
        JsonObject info = course.deepCopy();
        info.add("teacherInfo", TeacherApi.teacherInfo(store, Store.str(course, "teacherId")));
        info.add("gradeSubjectInfo", store.subjectInfo(Store.str(course, "subjectId")));
        String isBuy = "0";
        for (JsonElement e : store.array("broadcastOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (id.equals(Store.str(order, "liveBroadcastId")) && !userId.isEmpty()
                    && userId.equals(Store.str(order, "userId")) && "1".equals(Store.str(order, "paymentStatus"))) {
                isBuy = "1";
            }
        }
        info.addProperty("isBuy", isBuy);
        return info;
    }
}
