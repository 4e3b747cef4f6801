// Stand-in replacement of the app's backend for local runs and tests: orders, payments, coupons and comments.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

/**
 * Orders are kept in three arrays, one per orderType: 1 course ("broadcastOrders"), 2 one-on-one lesson package
 * ("timeOrderCoupons"), 3 tutoring session ("timeOrders"). Money is kept as text with two decimals.
 */
public class OrderApi {
    private static final String[] KINDS = {"broadcastOrders", "timeOrderCoupons", "timeOrders"};

    private final Store store;

    public OrderApi(BackendServer server) {
        store = server.store();
        server.route("/app/order/listOrderInfo", this::listOrderInfo);
        server.route("/app/order/findBroadcastOrderInfo", r -> orderInfo(store, "1", order("1", "id", r.param("id"))));
        server.route("/app/order/findTimeOrderCouponInfo", r -> orderInfo(store, "2", order("2", "id", r.param("id"))));
        server.route("/app/order/findTimeOrderInfo", r -> orderInfo(store, "3", order("3", "id", r.param("id"))));
        server.route("/app/order/deleteBroadcastOrderInfo", r -> cancel("1", r));
        server.route("/app/order/deleteTimeOrderCouponInfo", r -> cancel("2", r));
        server.route("/app/order/addTimeOrderCouponInfo", this::addTimeOrderCouponInfo);
        server.route("/app/order/updateBroadcastOrderInfoPaymentStatusYe", r -> payByBalance("1", r));
        server.route("/app/order/updateTimeOrderCouponInfoPaymentStatusYe", r -> payByBalance("2", r));
        server.route("/app/order/updateTimeOrderInfoPaymentStatusYe", r -> payByBalance("3", r));
        server.route("/payment/getOrderStr", this::orderString);
        server.route("/app/user/listUserCouponInfo", this::listUserCouponInfo);
        server.route("/app/broadcast/addUserCommentInfo", this::addUserCommentInfo);
    }

    /** The seed array of that orderType. */
    private JsonArray orders(String orderType) {
        return store.array(KINDS[Integer.parseInt(orderType) - 1]);
    }

    private JsonObject order(String orderType, String key, String value) {
        JsonObject order = Store.find(orders(orderType), key, value);
        if (order == null) {
            throw new Refused("订单不存在");
        }
        return order;
    }

    /**
     * An order as the app reads it, with orderType, its coupon (userCouponInfo, or null), its teacher (teacherInfo) and,
     * by kind, its class (liveBroadcastInfo), package (teacherPackageInfo) or subject and request (tutoring).
     */
    public static JsonObject orderInfo(Store store, String orderType, JsonObject order) {
        JsonObject info = order.deepCopy();
        info.addProperty("orderType", orderType);
        info.add("userCouponInfo", userCouponInfo(store, Store.str(order, "userCouponId")));
        if ("1".equals(orderType)) {
            JsonObject course = ClassApi.liveBroadcastInfo(store, Store.str(order, "liveBroadcastId"), "");
            info.add("liveBroadcastInfo", course);
            info.add("teacherInfo", course.get("teacherInfo"));
            info.addProperty("couponNumber", Store.str(course, "classNumber"));
        } else if ("2".equals(orderType)) {
            JsonObject pack = TeacherApi.teacherPackageInfo(store, Store.str(order, "teacherPackageId"));
            info.add("teacherPackageInfo", pack);
            info.add("teacherInfo", pack.get("teacherInfo"));
        } else {
            info.add("teacherInfo", TeacherApi.teacherInfo(store, Store.str(order, "teacherId")));
            info.add("gradeSubjectInfo", store.subjectInfo(Store.str(order, "subjectId")));
            JsonObject request = new JsonObject();
            request.addProperty("id", Store.str(order, "pushTimeOrderId"));
            info.add("pushTimeOrderInfo", request);
        }
        return info;
    }

    /** All of the user's orders (paymentStatus "" for all, "0" unpaid, "1" paid), newest first, not paged. */
    private Object listOrderInfo(Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (int kind = 1; kind <= KINDS.length; kind++) {
            for (JsonElement e : orders(String.valueOf(kind))) {
                JsonObject order = e.getAsJsonObject();
                if (Store.str(order, "userId").equals(r.param("userInfo.id"))
                        && (r.param("paymentStatus").isEmpty() || r.param("paymentStatus").equals(Store.str(order, "paymentStatus")))) {
                    list.add(orderInfo(store, String.valueOf(kind), order));
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "orderTime")).reversed());
        return Store.page(list, r);
    }

    /** Deletes an unpaid order. */
    private Object cancel(String orderType, Request r) {
        JsonObject order = order(orderType, "id", r.param("id"));
        if ("1".equals(Store.str(order, "paymentStatus"))) {
            throw new Refused("已支付的订单不能取消");
        }
        orders(orderType).remove(order);
        return null;
    }

    /**
     * Creates the user's unpaid order of a lesson package on sale: needMoney is the package's discountPrice and
     * paymentMoney that less the user coupon (userCouponInfo.id) when one is sent, which must be the user's, usable
     * and not above the amount. The lessons bought (couponNumber) are the package's, the start time (nextClassDate)
     * and class form (classDate) those sent; the classroom id is new.
     */
    private Object addTimeOrderCouponInfo(Request r) {
        JsonObject user = store.userById(r.param("userInfo.id"));
        if (user == null) {
            throw new Refused("请先登录");
        }
        JsonObject pack = Store.find(store.array("teacherPackages"), "id", r.param("teacherPackageInfo.id"));
        if (pack == null || !"1".equals(Store.str(pack, "commodityStatus"))) {
            throw new Refused("课时包不存在或已下架");
        }
        BigDecimal need = new BigDecimal(Store.str(pack, "discountPrice")).setScale(2, RoundingMode.HALF_UP);
        String couponId = r.param("userCouponInfo.id");
        BigDecimal pay = dueAfterCoupon(store, need, couponId, Store.str(user, "id"));
        JsonArray orders = orders("2");
        long classId = 2000;
        for (JsonElement e : orders) {
            classId = Math.max(classId, e.getAsJsonObject().get("classId").getAsLong());
        }
        String now = Store.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", Store.nextId(orders));
        order.addProperty("orderNumber", "T" + now.substring(0, 10).replace("-", "") + store.randomDigits(4));
        order.addProperty("userId", Store.str(user, "id"));
        order.addProperty("teacherPackageId", Store.str(pack, "id"));
        order.addProperty("userCouponId", couponId);
        order.addProperty("orderTime", now);
        order.addProperty("needMoney", need.toPlainString());
        order.addProperty("paymentMoney", pay.toPlainString());
        order.addProperty("paymentStatus", "0");
        order.addProperty("payType", "");
        order.addProperty("commentStatus", "0");
        order.addProperty("couponNumber", Store.str(pack, "classNumbers"));
        order.addProperty("classNumberNow", Store.str(pack, "classNumbers"));
        order.addProperty("classProgress", "0");
        order.addProperty("nextClassDate", r.param("nextClassDate"));
        order.addProperty("classDate", r.param("classDate"));
        order.addProperty("liveTime", "");
        order.addProperty("classId", classId + 1);
        order.addProperty("classStatus", "1");
        order.addProperty("isFinish", "0");
        orders.add(order);
        return orderInfo(store, "2", order);
    }

    /** Pays an order from the owner's wallet after checking the pay password and the balance. */
    private Object payByBalance(String orderType, Request r) {
        JsonObject order = order(orderType, "orderNumber", r.param("orderNumber"));
        if ("1".equals(Store.str(order, "paymentStatus"))) {
            throw new Refused("订单已支付");
        }
        if ("3".equals(orderType) && "3".equals(Store.str(order, "orderStatus"))) {
            throw new Refused("辅导还未结束");
        }
        JsonObject coupon = unspentCoupon(order);
        JsonObject user = store.userById(Store.str(order, "userId"));
        if (!"1".equals(Store.str(user, "isPayPassword"))) {
            throw new Refused("请先设置支付密码");
        }
        if (!Store.str(user, "payPassword").equals(r.param("payPassword"))) {
            throw new Refused("支付密码错误");
        }
        BigDecimal amount = new BigDecimal(Store.str(order, "paymentMoney"));
        BigDecimal balance = new BigDecimal(Store.str(user, "money"));
        if (balance.compareTo(amount) < 0) {
            throw new Refused("余额不足");
        }
        user.addProperty("money", balance.subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("paymentStatus", "1");
        order.addProperty("payType", "1");
        if (coupon != null) {
            coupon.addProperty("status", "1");
        }
        if ("1".equals(orderType)) {
            JsonObject course = Store.find(store.array("liveBroadcasts"), "id", Store.str(order, "liveBroadcastId"));
            course.addProperty("buyNumber", String.valueOf(Integer.parseInt(Store.str(course, "buyNumber")) + 1));
        }
        JsonArray ledger = store.array("moneyOrders");
        JsonObject record = new JsonObject();
        record.addProperty("id", Store.nextId(ledger));
        record.addProperty("userId", Store.str(user, "id"));
        record.addProperty("orderType", "1");
        record.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        record.addProperty("createTime", Store.now());
        ledger.add(record);
        return null;
    }

    /**
     * The order string that the app hands to Alipay (Paytype 1) or WeChat Pay (Paytype 2) for an unpaid order. Its
     * type is 2 course, 3 lesson package, 4 tutoring (1, top-up, is kept in "rechargeOrders" once those exist). The
     * billing stand-ins never pay, so the order stays unpaid.
     */
    private Object orderString(Request r) {
        String[] kinds = {"rechargeOrders", KINDS[0], KINDS[1], KINDS[2]};
        int type = r.param("type").matches("[1-4]") ? Integer.parseInt(r.param("type")) : 0;
        JsonArray orders = type == 0 ? null : store.array(kinds[type - 1]);
        JsonObject order = orders == null ? null : Store.find(orders, "id", r.param("id"));
        if (order == null) {
            throw new Refused("订单不存在");
        }
        if ("1".equals(Store.str(order, "paymentStatus"))) {
            throw new Refused("订单已支付");
        }
        unspentCoupon(order);
        String number = Store.str(order, "orderNumber");
        String amount = Store.str(order, "paymentMoney");
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if ("1".equals(r.param("Paytype"))) {
            return "app_id=jyms&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + number
                    + "&total_amount=" + amount + "&nonce=" + nonce;
        }
        if ("2".equals(r.param("Paytype"))) {
            JsonObject req = new JsonObject();
            req.addProperty("appId", "jyms");
            req.addProperty("partnerId", "jyms-partner");
            req.addProperty("prepayId", "wx" + number);
            req.addProperty("packageValue", "Sign=WXPay");
            req.addProperty("nonceStr", nonce);
            req.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.addProperty("sign", Integer.toHexString((number + amount + nonce).hashCode()));
            return req;
        }
        throw new Refused("支付方式不正确");
    }

    /** The user coupon that an unpaid order carries, or null for none; one already spent by another order is refused. */
    private JsonObject unspentCoupon(JsonObject order) {
        JsonObject coupon = Store.find(store.array("userCoupons"), "id", Store.str(order, "userCouponId"));
        if (coupon != null && "1".equals(Store.str(coupon, "status"))) {
            throw new Refused("优惠券已使用");
        }
        return coupon;
    }

    /** A user coupon with its coupon nested as couponInfo, or JSON null for none. */
    public static JsonElement userCouponInfo(Store store, String id) {
        JsonObject userCoupon = Store.find(store.array("userCoupons"), "id", id);
        if (userCoupon == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject info = userCoupon.deepCopy();
        info.add("couponInfo", Store.find(store.array("coupons"), "id", Store.str(userCoupon, "couponId")));
        return info;
    }

    /** The user's coupons by type: 0 usable (not used, not expired), 1 used, 2 expired. */
    private Object listUserCouponInfo(Request r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : store.array("userCoupons")) {
            JsonObject coupon = e.getAsJsonObject();
            if (Store.str(coupon, "userId").equals(r.param("userInfo.id")) && couponType(coupon).equals(r.param("type"))) {
                list.add(userCouponInfo(store, Store.str(coupon, "id")));
            }
        }
        return Store.page(list, r);
    }

    /** A user coupon's type: 0 usable, 1 used (spent by a paid order), 2 expired. An unpaid order spends none. */
    static String couponType(JsonObject coupon) {
        if ("1".equals(Store.str(coupon, "status"))) {
            return "1";
        }
        if (Store.str(coupon, "endTime").compareTo(Store.now()) < 0) {
            return "2";
        }
        return "0";
    }

    /** What is due on that price once the user's coupon, when one is sent, is taken off; a coupon above it is refused. */
    static BigDecimal dueAfterCoupon(Store store, BigDecimal price, String userCouponId, String userId) {
        if (userCouponId.isEmpty()) {
            return price;
        }
        BigDecimal coupon = usableCouponMoney(store, userCouponId, userId);
        if (coupon.compareTo(price) > 0) {
            throw new Refused("优惠券金额不能大于订单金额");
        }
        return price.subtract(coupon);
    }

    /** The money of that user's coupon, which must be usable now. */
    private static BigDecimal usableCouponMoney(Store store, String userCouponId, String userId) {
        JsonObject coupon = Store.find(store.array("userCoupons"), "id", userCouponId);
        if (coupon == null || !Store.str(coupon, "userId").equals(userId)) {
            throw new Refused("优惠券不存在");
        }
        if (!"0".equals(couponType(coupon))) {
            throw new Refused("优惠券不可用");
        }
        return new BigDecimal(Store.str(Store.find(store.array("coupons"), "id", Store.str(coupon, "couponId")), "money"));
    }

    /**
     * Comments on a paid order once, and marks it commented. Without a target (a tutoring order opened from the order
     * list) the comment goes to the order's teacher.
     */
    private Object addUserCommentInfo(Request r) {
        String orderType = r.param("orderType");
        if (!orderType.matches("[1-3]")) {
            throw new Refused("订单类型不正确");
        }
        JsonObject order = order(orderType, "id", r.param("orderId"));
        if (!Store.str(order, "userId").equals(r.param("userInfo.id"))) {
            throw new Refused("只能评论自己的订单");
        }
        if (!"1".equals(Store.str(order, "paymentStatus"))) {
            throw new Refused("订单未支付");
        }
        if ("1".equals(Store.str(order, "commentStatus"))) {
            throw new Refused("该订单已评论");
        }
        if (r.param("content").isEmpty()) {
            throw new Refused("评论不能为空");
        }
        String type = r.param("type");
        String target = r.param("commentId");
        if (target.isEmpty()) {
            JsonObject info = orderInfo(store, orderType, order);
            type = "1".equals(orderType) ? "1" : "2";
            target = Store.str(info.getAsJsonObject("1".equals(orderType) ? "liveBroadcastInfo" : "teacherInfo"), "id");
        }
        JsonArray comments = store.array("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("id", Store.nextId(comments));
        comment.addProperty("userId", r.param("userInfo.id"));
        comment.addProperty("commentId", target);
        comment.addProperty("type", type);
        comment.addProperty("orderId", r.param("orderId"));
        comment.addProperty("orderType", orderType);
        comment.addProperty("content", r.param("content"));
        comment.addProperty("star", r.param("star").matches("[0-5]") ? Integer.parseInt(r.param("star")) : 0);
        comment.addProperty("createTime", Store.now());
        comments.add(comment);
        order.addProperty("commentStatus", "1");
        return null;
    }
}
