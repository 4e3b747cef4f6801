// Stand-in replacement of the app's backend for local runs and tests: the study tab (my classes and their replays).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class StudyApi {
    private final Store store;

    public StudyApi(BackendServer server) {
        store = server.store();
        server.route("/app/order/listBroadcastOrderInfo", r -> myOrders("1", r));
        server.route("/app/order/listTimeOrderCouponInfo", r -> myOrders("2", r));
        server.route("/app/order/updateTimeOrderCouponInfoSendStart", this::sendStart);
        server.route("/app/broadcast/listBroadcastVideoInfo", this::listBroadcastVideoInfo);
    }

    /**
     * The user's course (orderType 1) or lesson package (2) orders with that paymentStatus, newest first, paged. Each
     * course order carries its class (liveBroadcastInfo, whose broadcastType is the live status: 0 not started, 1 in
     * progress, 2 ended); each package order its package and teacher and its own classStatus (1 not started, 2 in
     * progress, 3 ended). Orders made in the app get the progress of a class not yet begun.
     */
    private Object myOrders(String orderType, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("1".equals(orderType) ? "broadcastOrders" : "timeOrderCoupons")) {
            JsonObject order = e.getAsJsonObject();
            if (Store.str(order, "userId").equals(r.param("userInfo.id"))
                    && (r.param("paymentStatus").isEmpty() || r.param("paymentStatus").equals(Store.str(order, "paymentStatus")))) {
                JsonObject info = OrderApi.orderInfo(store, orderType, order);
                JsonObject course = info.has("liveBroadcastInfo") ? info.getAsJsonObject("liveBroadcastInfo") : null;
                fill(info, "classNumberNow", Store.str(info, "couponNumber"));
                fill(info, "classProgress", "0");
                fill(info, "nextClassDate", course == null ? "" : Store.str(course, "startTime") + " " + Store.str(course, "liveStartTime"));
                fill(info, "classId", course == null ? "" : String.valueOf(1000 + Integer.parseInt(Store.str(course, "id"))));
                fill(info, "classStatus", "1");
                fill(info, "isFinish", "0");
                list.add(info);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "orderTime")).reversed());
        return Store.page(list, r);
    }

    private static void fill(JsonObject info, String key, String value) {
        if (!info.has(key)) {
            info.addProperty(key, value);
        }
    }

    /**
     * Reminds the teacher of a paid package whose class has not started. There is no teacher app: the teacher starts
     * the class at once, in a classroom of its own.
     */
    private Object sendStart(Request r) {
        JsonObject order = Store.find(store.array("timeOrderCoupons"), "id", r.param("id"));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if (!"1".equals(Store.str(order, "paymentStatus"))) {
            throw new Refused("订单未支付");
        }
        if (!"1".equals(Store.str(order, "classStatus"))) {
            throw new Refused("课程已开课或已结课");
        }
        if (Store.str(order, "classId").isEmpty()) {
            int classId = 2000;
            for (JsonElement e : store.array("timeOrderCoupons")) {
                String id = Store.str(e.getAsJsonObject(), "classId");
                classId = Math.max(classId, id.isEmpty() ? 0 : Integer.parseInt(id));
            }
            order.addProperty("classId", classId + 1);
        }
        order.addProperty("classStatus", "2");
        return null;
    }

    /**
     * Replays: the lessons with a recorded video (broadcastVideoInfo) of the classes the user has paid for, latest
     * first, paged; each with its class (liveBroadcastInfo with teacherInfo, without the lesson list).
     */
    private Object listBroadcastVideoInfo(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("broadcastOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (!Store.str(order, "userId").equals(r.param("userInfo.id")) || !"1".equals(Store.str(order, "paymentStatus"))) {
                continue;
            }
            JsonObject course = ClassApi.liveBroadcastInfo(store, Store.str(order, "liveBroadcastId"), "");
            JsonElement lessons = course.remove("broadcastContentInfoList");
            for (JsonElement l : lessons != null && lessons.isJsonArray() ? lessons.getAsJsonArray() : new JsonArray()) {
                JsonObject lesson = l.getAsJsonObject();
                if (lesson.has("broadcastVideoInfo") && lesson.get("broadcastVideoInfo").isJsonObject()) {
                    JsonObject replay = lesson.deepCopy();
                    replay.add("liveBroadcastInfo", course);
                    list.add(replay);
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "classTime")).reversed());
        return Store.page(list, r);
    }
}
