// Stand-in replacement of the app's backend for local runs and tests: homework tutoring requests and sessions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;

/**
 * A student publishes a request ("pushTimeOrders", orderStatus 1 waiting for 30 minutes, 0 cancelled, 2 a session
 * started). There is no teacher app: on publishing, every approved teacher of the request's subject accepts it
 * ("teacherCoacherOrders"). Starting a session with one of them creates a tutoring order in "timeOrders" (orderStatus
 * 3 in class, 4 ended and priced at the teacher's rate per started minute).
 */
public class CoachApi {
    private static final long WAIT_MILLIS = 30 * 60 * 1000;

    private final Store store;

    public CoachApi(BackendServer server) {
        store = server.store();
        server.route("/app/order/addPushTimeOrderInfo", this::publish);
        server.route("/app/order/updatePushTimeOrderInfoStatus", this::updateRequestStatus);
        server.route("/app/order/findTimeOrderInfoUndone", this::waitingRequest);
        server.route("/app/order/listTeacherCoacherOrderInfo", this::acceptances);
        server.route("/app/order/addTimeOrderInfo", this::startSession);
        server.route("/app/order/updateTimeOrderInfoStatus", this::updateSessionStatus);
        server.route("/app/order/listTimeOrderInfo", this::sessions);
    }

    /** A request as the app reads it, with userInfo and gradeSubjectInfo nested. */
    private JsonObject requestInfo(JsonObject request) {
        JsonObject info = request.deepCopy();
        JsonObject user = new JsonObject();
        user.addProperty("id", Store.str(request, "userId"));
        user.addProperty("nickName", Store.str(store.userById(Store.str(request, "userId")), "nickName"));
        info.add("userInfo", user);
        info.add("gradeSubjectInfo", store.subjectInfo(Store.str(request, "subjectId")));
        return info;
    }

    private JsonObject request(String id) {
        JsonObject request = Store.find(store.array("pushTimeOrders"), "id", id);
        if (request == null) {
            throw new Refused("辅导需求不存在");
        }
        return request;
    }

    private static long millis(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waiting, and published less than 30 minutes ago. */
    private static boolean waiting(JsonObject request) {
        return "1".equals(Store.str(request, "orderStatus"))
                && millis(Store.str(request, "createTime")) + WAIT_MILLIS > System.currentTimeMillis();
    }

    private Object publish(Request r) {
        String userId = r.param("userInfo.id");
        if (store.userById(userId) == null) {
            throw new Refused("用户不存在");
        }
        if (!r.param("school").matches("[1-3]")) {
            throw new Refused("请选择学段");
        }
        String subjectId = r.param("gradeSubjectInfo.id");
        if (store.subject(subjectId) == null) {
            throw new Refused("请选择科目");
        }
        for (JsonElement e : store.array("pushTimeOrders")) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "userId")) && waiting(e.getAsJsonObject())) {
                throw new Refused("已有正在等待老师接单的辅导需求");
            }
        }
        JsonArray requests = store.array("pushTimeOrders");
        JsonObject request = new JsonObject();
        request.addProperty("id", Store.nextId(requests));
        request.addProperty("userId", userId);
        request.addProperty("school", r.param("school"));
        request.addProperty("subjectId", subjectId);
        request.addProperty("startPrice", r.param("startPrice"));
        request.addProperty("endPrice", r.param("endPrice"));
        request.addProperty("teacherLevel", r.param("teacherLevel"));
        request.addProperty("problemDescription", r.param("problemDescription"));
        request.addProperty("photo", r.param("photo"));
        request.addProperty("classType", r.param("classType"));
        request.addProperty("orderStatus", "1");
        request.addProperty("createTime", Store.now());
        requests.add(request);
        JsonArray acceptances = store.array("teacherCoacherOrders");
        for (JsonElement e : store.array("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (subjectId.equals(Store.str(teacher, "subjectId")) && "1".equals(Store.str(teacher, "authStatus"))) {
                JsonObject acceptance = new JsonObject();
                acceptance.addProperty("id", Store.nextId(acceptances));
                acceptance.addProperty("pushTimeOrderId", Store.str(request, "id"));
                acceptance.addProperty("teacherId", Store.str(teacher, "id"));
                acceptance.addProperty("createTime", Store.now());
                acceptances.add(acceptance);
            }
        }
        return requestInfo(request);
    }

    /** Cancels (orderStatus 0) a request still waiting; one whose session has started stays as it is. */
    private Object updateRequestStatus(Request r) {
        JsonObject request = request(r.param("id"));
        if (!"0".equals(r.param("orderStatus"))) {
            throw new Refused("状态不正确");
        }
        if ("1".equals(Store.str(request, "orderStatus"))) {
            request.addProperty("orderStatus", "0");
        }
        return null;
    }

    /** The user's request still waiting for teachers, or orderStatus "2" when there is none. */
    private Object waitingRequest(Request r) {
        for (JsonElement e : store.array("pushTimeOrders")) {
            JsonObject request = e.getAsJsonObject();
            if (r.param("userInfo.id").equals(Store.str(request, "userId")) && waiting(request)) {
                return requestInfo(request);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("id", "");
        none.addProperty("orderStatus", "2");
        return none;
    }

    /** The teachers who accepted the user's request, first accepted first. */
    private Object acceptances(Request r) {
        JsonObject request = request(r.param("pushTimeOrderInfo.id"));
        if (!Store.str(request, "userId").equals(r.param("pushTimeOrderInfo.userInfo.id"))) {
            throw new Refused("辅导需求不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("teacherCoacherOrders")) {
            JsonObject acceptance = e.getAsJsonObject();
            if (Store.str(request, "id").equals(Store.str(acceptance, "pushTimeOrderId"))) {
                JsonObject info = new JsonObject();
                info.addProperty("id", Store.str(acceptance, "id"));
                info.add("teacherInfo", TeacherApi.teacherInfo(store, Store.str(acceptance, "teacherId")));
                JsonObject pushed = new JsonObject();
                pushed.addProperty("id", Store.str(request, "id"));
                info.add("pushTimeOrderInfo", pushed);
                list.add(info);
            }
        }
        return Store.page(list, r);
    }

    /**
     * Starts a session of the user's request with a teacher who accepted it: the session still in class with that
     * teacher, or a new unpaid tutoring order with its own classroom. The request is then done.
     */
    private Object startSession(Request r) {
        JsonObject request = request(r.param("pushTimeOrderInfo.id"));
        String userId = r.param("userInfo.id");
        String teacherId = r.param("teacherInfo.id");
        if (!Store.str(request, "userId").equals(userId)) {
            throw new Refused("辅导需求不存在");
        }
        if ("0".equals(Store.str(request, "orderStatus"))) {
            throw new Refused("辅导需求已取消");
        }
        boolean accepted = false;
        for (JsonElement e : store.array("teacherCoacherOrders")) {
            JsonObject acceptance = e.getAsJsonObject();
            accepted |= Store.str(request, "id").equals(Store.str(acceptance, "pushTimeOrderId"))
                    && teacherId.equals(Store.str(acceptance, "teacherId"));
        }
        if (!accepted) {
            throw new Refused("该老师没有接这个辅导需求");
        }
        JsonArray orders = store.array("timeOrders");
        long classId = 3000;
        for (JsonElement e : orders) {
            JsonObject order = e.getAsJsonObject();
            if (Store.str(request, "id").equals(Store.str(order, "pushTimeOrderId")) && teacherId.equals(Store.str(order, "teacherId"))
                    && "3".equals(Store.str(order, "orderStatus"))) {
                return OrderApi.orderInfo(store, "3", order);
            }
            classId = Math.max(classId, order.get("classId").getAsLong());
        }
        String id = Store.nextId(orders);
        String now = Store.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNumber", "F" + now.substring(0, 10).replace("-", "") + String.format("%04d", Integer.parseInt(id) % 10000));
        order.addProperty("userId", userId);
        order.addProperty("teacherId", teacherId);
        order.addProperty("pushTimeOrderId", Store.str(request, "id"));
        order.addProperty("orderTime", now);
        order.addProperty("createTime", now);
        order.addProperty("startTime", now);
        order.addProperty("endTime", "");
        order.addProperty("minuteTimes", "0");
        order.addProperty("paymentMoney", "0.00");
        order.addProperty("paymentStatus", "0");
        order.addProperty("payType", "");
        order.addProperty("commentStatus", "0");
        order.addProperty("orderStatus", "3");
        order.addProperty("school", Store.str(request, "school"));
        order.addProperty("subjectId", Store.str(request, "subjectId"));
        order.addProperty("problemDescription", Store.str(request, "problemDescription"));
        order.addProperty("classId", classId + 1);
        orders.add(order);
        request.addProperty("orderStatus", "2");
        return OrderApi.orderInfo(store, "3", order);
    }

    /**
     * Ends a session (orderStatus 4): its end time, its duration in started minutes and its amount at the teacher's
     * rate per minute; the teacher has served once more.
     */
    private Object updateSessionStatus(Request r) {
        JsonObject order = Store.find(store.array("timeOrders"), "id", r.param("id"));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if (!"4".equals(r.param("orderStatus"))) {
            throw new Refused("状态不正确");
        }
        if (!r.param("teacherInfo.id").isEmpty() && !r.param("teacherInfo.id").equals(Store.str(order, "teacherId"))) {
            throw new Refused("老师与订单不符");
        }
        if (!"3".equals(Store.str(order, "orderStatus"))) {
            throw new Refused("辅导已结束");
        }
        String now = Store.now();
        long minutes = Math.max(1, (millis(now) - millis(Store.str(order, "startTime")) + 59_999) / 60_000);
        JsonObject teacher = Store.find(store.array("teachers"), "id", Store.str(order, "teacherId"));
        BigDecimal amount = new BigDecimal(Store.str(teacher, "moneyCoach")).multiply(BigDecimal.valueOf(minutes));
        order.addProperty("endTime", now);
        order.addProperty("minuteTimes", String.valueOf(minutes));
        order.addProperty("paymentMoney", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("orderStatus", "4");
        teacher.addProperty("serviceNumber", String.valueOf(Integer.parseInt(Store.str(teacher, "serviceNumber")) + 1));
        return null;
    }

    /** The user's tutoring sessions, newest first. */
    private Object sessions(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("timeOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (r.param("userInfo.id").equals(Store.str(order, "userId"))) {
                list.add(OrderApi.orderInfo(store, "3", order));
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "orderTime")).reversed());
        return Store.page(list, r);
    }
}
