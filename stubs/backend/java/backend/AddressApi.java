// Stand-in replacement of the app's backend for local runs and tests: the user's shipping addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Comparator;
import java.util.List;

public class AddressApi {
    private static final String[] FIELDS = {"name", "phone", "province", "city", "area", "address"};

    private final Store store;

    public AddressApi(BackendServer server) {
        store = server.store();
        server.route("/app/user/listUserAddressInfo", this::list);
        server.route("/app/user/addUserAddressInfo", this::add);
        server.route("/app/user/updateUserAddressInfo", r -> fill(address(r), r));
        server.route("/app/user/updateUserAddressInfoDefault", this::setDefault);
        server.route("/app/user/deleteUserAddressInfo", this::delete);
    }

    /** The user's addresses, the default first. */
    private Object list(Request r) {
        List<JsonObject> addresses = store.ownedBy("userAddresses", r.param("userInfo.id"));
        addresses.sort(Comparator.comparing((JsonObject a) -> "0".equals(Store.str(a, "isDefault"))));
        return Store.page(addresses, r);
    }

    private Object add(Request r) {
        JsonObject user = store.userById(r.param("userInfo.id"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        JsonArray addresses = store.array("userAddresses");
        JsonObject address = new JsonObject();
        address.addProperty("id", Store.nextId(addresses));
        address.addProperty("userId", Store.str(user, "id"));
        address.addProperty("isDefault", "0");
        fill(address, r);
        addresses.add(address);
        return address;
    }

    /** Makes that address its owner's one default. */
    private Object setDefault(Request r) {
        JsonObject address = address(r);
        for (JsonObject other : store.ownedBy("userAddresses", Store.str(address, "userId"))) {
            other.addProperty("isDefault", other == address ? "1" : "0");
        }
        return null;
    }

    private Object delete(Request r) {
        store.array("userAddresses").remove(address(r));
        return null;
    }

    private JsonObject address(Request r) {
        JsonObject address = Store.find(store.array("userAddresses"), "id", r.param("id"));
        if (address == null) {
            throw new Refused("地址不存在");
        }
        return address;
    }

    /** Sets the form's fields on the address once every one is filled in and the phone is a mobile number. */
    private static JsonObject fill(JsonObject address, Request r) {
        for (String key : FIELDS) {
            if (r.param(key).trim().isEmpty()) {
                throw new Refused("请填写完整的地址信息");
            }
        }
        if (!r.param("phone").matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        for (String key : FIELDS) {
            address.addProperty(key, r.param(key));
        }
        return address;
    }
}
