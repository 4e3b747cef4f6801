// Stand-in replacement of the app's backend for local runs and tests: wallet records, top-up tiers and orders.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A top-up order ("rechargeOrders") is paid through /payment/getOrderStr type 1, whose billing stand-ins never pay, so
 * it stays unpaid and the wallet is not credited.
 */
public class WalletApi {
    private final Store store;

    public WalletApi(BackendServer server) {
        store = server.store();
        server.route("/app/user/listMoneyOrderInfo", this::listMoneyOrderInfo);
        server.route("/app/order/listRechargeGiveInfo", this::listRechargeGiveInfo);
        server.route("/app/order/addRechargeOrderInfo", this::addRechargeOrderInfo);
        server.page("/app/h5/findUserAgreementInfodetail", this::agreementPage);
    }

    /** The user's wallet records (orderType 1 spent, 2 topped up), newest first. */
    private Object listMoneyOrderInfo(Request r) {
        List<JsonObject> records = store.ownedBy("moneyOrders", r.param("userInfo.id"));
        records.sort(Comparator.comparing((JsonObject o) -> Store.str(o, "createTime"))
                .thenComparing(o -> Long.parseLong(Store.str(o, "id"))).reversed());
        return Store.page(records, r);
    }

    private Object listRechargeGiveInfo(Request r) {
        List<JsonElement> tiers = new ArrayList<>();
        store.array("rechargeGives").forEach(tiers::add);
        return Store.page(tiers, r);
    }

    /** An unpaid top-up order of the chosen tier, numbered R + date + sequence. */
    private Object addRechargeOrderInfo(Request r) {
        JsonObject user = store.userById(r.param("userInfo.id"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        JsonObject tier = Store.find(store.array("rechargeGives"), "id", r.param("rechargeGiveInfo.id"));
        if (tier == null) {
            throw new Refused("充值金额不存在");
        }
        JsonArray orders = store.array("rechargeOrders");
        String now = Store.now();
        JsonObject order = new JsonObject();
        order.addProperty("id", Store.nextId(orders));
        order.addProperty("orderNumber", String.format("R%s%04d", now.substring(0, 10).replace("-", ""), orders.size() + 1));
        order.addProperty("userId", Store.str(user, "id"));
        order.addProperty("rechargeGiveId", Store.str(tier, "id"));
        order.addProperty("paymentMoney", new BigDecimal(Store.str(tier, "rechargeMoney")).setScale(2, RoundingMode.HALF_UP).toPlainString());
        order.addProperty("paymentStatus", "0");
        order.addProperty("orderTime", now);
        orders.add(order);
        return order;
    }

    private Object agreementPage(Request r) {
        JsonObject agreement = Store.find(store.array("agreements"), "id", r.param("id"));
        if (agreement == null) {
            throw new Refused("协议不存在");
        }
        String title = ClassVideoApi.escape(Store.str(agreement, "title"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + ClassVideoApi.escape(Store.str(agreement, "content")) + "</p></body></html>";
    }
}
