// Stand-in replacement of the app's backend for local runs and tests: live and small classes.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ClassApi {
    /** List filters: request parameter, then the class's key; each applies only when sent non-empty. */
    private static final String[][] FILTERS = {{"liveType", "liveType"}, {"school", "school"}, {"difficult", "difficult"},
            {"gradeSubjectInfo.id", "subjectId"}, {"authStatus", "authStatus"}, {"isRecommend", "isRecommend"},
            {"broadcastType", "broadcastType"}, {"teacherInfo.id", "teacherId"}};
    /** List sorts: request parameter ("0" ascending, "1" descending), then the class's key. */
    private static final String[][] SORTS = {{"priceSort", "price"}, {"buySort", "buyNumber"}, {"starSort", "star"}};

    private final Store store;

    public ClassApi(BackendServer server) {
        store = server.store();
        server.route("/app/broadcast/findLiveBroadcastInfo", r -> liveBroadcastInfo(store, r.param("id"), r.param("userId")));
        server.route("/app/broadcast/listLiveBroadcastInfo", this::list);
        server.route("/app/order/addBroadcastOrderInfo", this::addOrder);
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

    /**
     * Classes matching every filter sent and whose name holds the keyword "name", newest first unless a sort is sent,
     * paged.
     */
    private Object list(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("liveBroadcasts")) {
            JsonObject course = e.getAsJsonObject();
            boolean matches = Store.str(course, "name").contains(r.param("name"));
            for (String[] filter : FILTERS) {
                matches &= r.param(filter[0]).isEmpty() || r.param(filter[0]).equals(Store.str(course, filter[1]));
            }
            if (matches) {
                list.add(liveBroadcastInfo(store, Store.str(course, "id"), r.param("userId")));
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> Store.str(c, "createTime")).reversed());
        for (String[] sort : SORTS) {
            Comparator<JsonObject> by = Comparator.comparingDouble(c -> Double.parseDouble(Store.str(c, sort[1])));
            if ("0".equals(r.param(sort[0]))) {
                list.sort(by);
            } else if ("1".equals(r.param(sort[0]))) {
                list.sort(by.reversed());
            }
        }
        return Store.page(list, r);
    }

    /**
     * Creates the user's unpaid order for a class at its discountPrice less the coupon, if one is sent (it must be the
     * user's, usable, and not above the price). The app reads needMoney in this reply as the amount due; the order keeps
     * needMoney as the price before the coupon and paymentMoney as the amount due; the study tab's lists give it the
     * progress of a class not yet begun.
     */
    private Object addOrder(Request r) {
        JsonObject user = store.userById(r.param("userInfo.id"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        JsonObject course = Store.find(store.array("liveBroadcasts"), "id", r.param("liveBroadcastInfo.id"));
        if (course == null) {
            throw new Refused("课程不存在");
        }
        BigDecimal price = new BigDecimal(Store.str(course, "discountPrice")).setScale(2, RoundingMode.HALF_UP);
        String couponId = r.param("userCouponInfo.id");
        BigDecimal due = OrderApi.dueAfterCoupon(store, price, couponId, Store.str(user, "id"));
        JsonArray orders = store.array("broadcastOrders");
        String id = Store.nextId(orders);
        String now = Store.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNumber", "B" + now.substring(0, 10).replace("-", "") + String.format("%04d", Long.parseLong(id)));
        order.addProperty("userId", Store.str(user, "id"));
        order.addProperty("liveBroadcastId", Store.str(course, "id"));
        order.addProperty("userCouponId", couponId);
        order.addProperty("orderTime", now);
        order.addProperty("needMoney", price.toPlainString());
        order.addProperty("paymentMoney", due.toPlainString());
        order.addProperty("paymentStatus", "0");
        order.addProperty("payType", "");
        order.addProperty("commentStatus", "0");
        orders.add(order);
        JsonObject reply = order.deepCopy();
        reply.addProperty("needMoney", due.toPlainString());
        return reply;
    }
}
