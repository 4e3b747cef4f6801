// Stand-in replacement of the app's backend for local runs and tests: teachers and their lesson packages.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TeacherApi {

    public TeacherApi(BackendServer server) {
        Store store = server.store();
        server.route("/app/broadcast/findTeacherInfo", r -> teacherInfo(store, r.param("id")));
        server.route("/app/broadcast/listTeacherInfoByOnly", r -> listTeacherInfoByOnly(store, r));
        server.route("/app/teacher/listTeacherPackageInfo", r -> listTeacherPackageInfo(store, r));
    }

    /**
     * One-on-one teachers, filtered by each parameter sent non-empty: authStatus, school (stage), gradeSubjectInfo.id
     * (subject) and name (part of the teacher's name). One of starSort (star), buySort (serviceNumber, the sales) or
     * priceSort (moneyCoach) orders them, "0" low to high and "1" high to low; otherwise they keep the seed's order.
     */
    private static Object listTeacherInfoByOnly(Store store, Request r) {
        List<JsonObject> teachers = new ArrayList<>();
        for (JsonElement e : store.array("teachers")) {
            JsonObject teacher = e.getAsJsonObject();
            if (matches(r, "authStatus", teacher, "authStatus") && matches(r, "school", teacher, "school")
                    && matches(r, "gradeSubjectInfo.id", teacher, "subjectId") && Store.str(teacher, "name").contains(r.param("name"))) {
                teachers.add(teacher);
            }
        }
        String[][] sorts = {{"starSort", "star"}, {"buySort", "serviceNumber"}, {"priceSort", "moneyCoach"}};
        for (String[] sort : sorts) {
            Comparator<JsonObject> order = Comparator.comparing(t -> new BigDecimal(Store.str(t, sort[1])));
            if ("0".equals(r.param(sort[0]))) {
                teachers.sort(order);
            } else if ("1".equals(r.param(sort[0]))) {
                teachers.sort(order.reversed());
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject teacher : teachers) {
            list.add(teacherInfo(store, Store.str(teacher, "id")));
        }
        return Store.page(list, r);
    }

    /** A teacher's lesson packages (teacherInfo.id), only those whose commodityStatus is sent, when it is. */
    private static Object listTeacherPackageInfo(Store store, Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.array("teacherPackages")) {
            JsonObject pack = e.getAsJsonObject();
            if (Store.str(pack, "teacherId").equals(r.param("teacherInfo.id")) && matches(r, "commodityStatus", pack, "commodityStatus")) {
                list.add(teacherPackageInfo(store, Store.str(pack, "id")));
            }
        }
        return Store.page(list, r);
    }

    private static boolean matches(Request r, String param, JsonObject record, String key) {
        return r.param(param).isEmpty() || r.param(param).equals(Store.str(record, key));
    }

    /** A teacher as the app reads it: the seed record with its subject nested as gradeSubjectInfo. */
    public static JsonObject teacherInfo(Store store, String id) {
        JsonObject teacher = Store.find(store.array("teachers"), "id", id);
        if (teacher == null) {
            throw new Refused("老师不存在");
        }
        JsonObject info = teacher.deepCopy();
        info.add("gradeSubjectInfo", store.subjectInfo(Store.str(teacher, "subjectId")));
        info.add("teacherMechanismInfo", OfflineApi.organizationOf(store, id));
        return info;
    }

    /** A lesson package with its teacher nested as teacherInfo. */
    public static JsonObject teacherPackageInfo(Store store, String id) {
        JsonObject pack = Store.find(store.array("teacherPackages"), "id", id);
        if (pack == null) {
            throw new Refused("课时包不存在");
        }
        JsonObject info = pack.deepCopy();
        info.add("teacherInfo", teacherInfo(store, Store.str(pack, "teacherId")));
        return info;
    }
}
