// Stand-in replacement of the app's backend for local runs and tests: account endpoints.
package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.UUID;

public class UserApi {
    private final Store store;

    public UserApi(BackendServer server) {
        store = server.store();
        server.route("/app/user/sendMsg", this::sendMsg);
        server.route("/app/user/register", this::register);
        server.route("/app/user/login", this::login);
        server.route("/app/user/weixinLogin", this::weixinLogin);
        server.route("/app/user/qqLogin", this::qqLogin);
        server.route("/app/user/resetPassword", this::resetPassword);
        server.route("/app/user/refreshUserInfo", this::refreshUserInfo);
        server.route("/app/user/updateUserInfo", this::updateUserInfo);
        server.route("/app/user/resetPayPassword", this::resetPayPassword);
    }

    private Object sendMsg(Request r) {
        String phone = checkPhone(r);
        System.out.println("SMS " + phone + ": " + store.issueSmsCode(phone));
        return null;
    }

    private Object register(Request r) {
        String phone = checkPhone(r);
        if (r.param("password").isEmpty()) {
            throw new Refused("密码不能为空");
        }
        checkCode(phone, r);
        String invitation = r.param("userId");
        JsonObject inviter = Store.find(store.users(), "refereeNumber", invitation);
        if (!invitation.isEmpty() && inviter == null) {
            throw new Refused("邀请码不存在");
        }
        JsonObject user = store.userByPhone(phone);
        if (user != null) {
            if (r.param("openId").isEmpty() && r.param("qqOpenId").isEmpty()) {
                throw new Refused("该手机号已注册");
            }
            if (!r.param("openId").isEmpty()) {
                copy(r, user, "openId", "unionid", "wxNickName");
            }
            if (!r.param("qqOpenId").isEmpty()) {
                copy(r, user, "qqOpenId", "qqNickName");
            }
        } else {
            String id = Store.nextId(store.users());
            String refereeNumber;
            do {
                refereeNumber = store.randomDigits(6);
            } while (Store.find(store.users(), "refereeNumber", refereeNumber) != null);
            user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("phone", phone);
            user.addProperty("password", r.param("password"));
            user.addProperty("payPassword", "");
            user.addProperty("isPayPassword", "0");
            user.addProperty("nickName", r.param("nickName"));
            user.addProperty("photo", r.param("photo"));
            user.addProperty("sex", "");
            user.addProperty("birthday", "");
            user.addProperty("school", "");
            user.addProperty("grade", "");
            user.addProperty("gradeView", "");
            user.add("gradeSubjectInfo", JsonNull.INSTANCE);
            user.addProperty("province", "");
            user.addProperty("city", "");
            user.addProperty("area", "");
            user.addProperty("money", "0.00");
            user.addProperty("updateStatus", "0");
            user.addProperty("refereeNumber", refereeNumber);
            user.addProperty("refereeUserId", inviter == null ? "" : Store.str(inviter, "id"));
            copy(r, user, "openId", "unionid", "wxNickName", "qqOpenId", "qqNickName");
            user.addProperty("easemobUserName", "u" + id);
            user.addProperty("userSig", UUID.randomUUID().toString().replace("-", ""));
            copy(r, user, "deviceToken", "deviceType");
            store.users().add(user);
        }
        store.consumeSmsCode(phone);
        return null;
    }

    private Object login(Request r) {
        JsonObject user = store.userByPhone(r.param("phone"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        if (!Store.str(user, "password").equals(r.param("password"))) {
            throw new Refused("账号或密码错误");
        }
        copy(r, user, "deviceToken", "deviceType");
        return user;
    }

    private Object weixinLogin(Request r) {
        JsonObject user = Store.find(store.users(), "openId", r.param("openId"));
        if (user == null) {
            user = Store.find(store.users(), "unionid", r.param("unionid"));
        }
        if (user == null) {
            throw new Refused("该微信未绑定手机号");
        }
        copy(r, user, "deviceToken", "deviceType");
        return user;
    }

    private Object qqLogin(Request r) {
        JsonObject user = Store.find(store.users(), "qqOpenId", r.param("qqOpenId"));
        if (user == null) {
            throw new Refused("该QQ未绑定手机号");
        }
        copy(r, user, "deviceToken", "deviceType");
        return user;
    }

    private Object resetPassword(Request r) {
        String phone = r.param("phone");
        JsonObject user = store.userByPhone(phone);
        if (user == null) {
            throw new Refused("用户不存在");
        }
        if (r.param("password").isEmpty()) {
            throw new Refused("密码不能为空");
        }
        checkCode(phone, r);
        user.addProperty("password", r.param("password"));
        store.consumeSmsCode(phone);
        return null;
    }

    private Object refreshUserInfo(Request r) {
        return user(r);
    }

    private Object updateUserInfo(Request r) {
        JsonObject user = user(r);
        JsonObject grade = null;
        JsonObject subject = null;
        if (!r.param("grade").isEmpty()) {
            grade = store.grade(r.param("grade"));
            if (grade == null) {
                throw new Refused("年级不存在");
            }
        }
        if (!r.param("gradeSubjectInfo.id").isEmpty()) {
            subject = store.subject(r.param("gradeSubjectInfo.id"));
            if (subject == null) {
                throw new Refused("科目不存在");
            }
        }
        if (grade != null && subject != null && r.has("school")
                && !Store.str(grade, "parentId").equals(r.param("school"))) {
            throw new Refused("年级与学段不符");
        }
        for (String key : new String[] {"nickName", "sex", "birthday", "photo", "province", "city", "area", "school", "updateStatus"}) {
            if (r.has(key)) {
                user.addProperty(key, r.param(key));
            }
        }
        if (r.has("grade")) {
            user.addProperty("grade", r.param("grade"));
            user.addProperty("gradeView", grade == null ? "" : Store.str(grade, "name"));
        }
        if (r.has("gradeSubjectInfo.id")) {
            JsonObject info = null;
            if (subject != null) {
                info = new JsonObject();
                info.addProperty("id", Store.str(subject, "id"));
                info.addProperty("subject", Store.str(subject, "subject"));
            }
            user.add("gradeSubjectInfo", info == null ? JsonNull.INSTANCE : info);
        }
        return user;
    }

    /** Sets the pay password (six digits) of user id, with the SMS code sent to that user's phone. */
    private Object resetPayPassword(Request r) {
        JsonObject user = user(r);
        String phone = r.param("phone");
        if (!Store.str(user, "phone").equals(phone)) {
            throw new Refused("手机号与账号不符");
        }
        if (!r.param("payPassword").matches("\\d{6}")) {
            throw new Refused("支付密码须为6位数字");
        }
        checkCode(phone, r);
        user.addProperty("payPassword", r.param("payPassword"));
        user.addProperty("isPayPassword", "1");
        store.consumeSmsCode(phone);
        return null;
    }

    private JsonObject user(Request r) {
        JsonObject user = store.userById(r.param("id"));
        if (user == null) {
            throw new Refused("用户不存在");
        }
        return user;
    }

    private static String checkPhone(Request r) {
        String phone = r.param("phone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refused("手机号格式不正确");
        }
        return phone;
    }

    private void checkCode(String phone, Request r) {
        String code = store.smsCode(phone);
        if (code == null || !code.equals(r.param("codeRandom"))) {
            throw new Refused("验证码错误");
        }
    }

    /** Copies each named parameter onto the record ("" when not sent). */
    private static void copy(Request r, JsonObject record, String... keys) {
        for (String key : keys) {
            record.addProperty(key, r.param(key));
        }
    }
}
