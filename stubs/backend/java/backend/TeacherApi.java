// Stand-in replacement of the app's backend for local runs and tests: teachers and their lesson packages.
package backend;

import com.google.gson.JsonObject;

public class TeacherApi {

    public TeacherApi(BackendServer server) {
        Store store = server.store();
        server.route("/app/broadcast/findTeacherInfo", r -> teacherInfo(store, r.param("id")));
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
