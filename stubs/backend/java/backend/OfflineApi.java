// Stand-in replacement of the app's backend for local runs and tests: training organizations and offline courses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class OfflineApi {
    private final Store store;

    public OfflineApi(BackendServer server) {
        store = server.store();
        server.route("/app/broadcast/listOfflineClassInfo", this::list);
        server.route("/app/broadcast/findOfflineClassInfo", r -> course(Store.find(store.array("offlineClasses"), "id", r.param("id")), r));
        server.route("/app/mechanism/findTeacherMechanismInfo", r -> organizationInfo(organization(r.param("id"))));
        server.route("/app/channelMechanismInfo/listTeacherInfo", this::teachers);
        server.page("/app/h5/findOfflineClassInfodetail", r -> {
            JsonObject course = course(Store.find(store.array("offlineClasses"), "id", r.param("id")), r);
            return html(Store.str(course, "className"), Store.str(course, "content"));
        });
        server.page("/app/h5/findTeacherMechanismDetail", r -> {
            JsonObject organization = organization(r.param("id"));
            return html(Store.str(organization, "name"), Store.str(organization, "introduction"));
        });
    }

    /** The organization whose teacherIds hold that teacher, as teachers and classes nest it; JSON null when none. */
    public static JsonElement organizationOf(Store store, String teacherId) {
        for (JsonElement e : store.array("organizations")) {
            for (JsonElement id : e.getAsJsonObject().getAsJsonArray("teacherIds")) {
                if (id.getAsString().equals(teacherId)) {
                    return organizationInfo(e.getAsJsonObject());
                }
            }
        }
        return JsonNull.INSTANCE;
    }

    /**
     * Filters by stage (school), grade id, organization (teacherMechanismInfoId) and a className keyword, each only when
     * sent non-empty. With a point (userLat, userLng) each course carries its distance from it (metres, to a tenth) and
     * the nearest come first; without one the distance is "" and the seed order is kept. Pages count from 1.
     */
    private Object list(Request r) {
        List<JsonObject> courses = new ArrayList<>();
        for (JsonElement e : store.array("offlineClasses")) {
            JsonObject course = e.getAsJsonObject();
            if (matches(r, "school", course, "school") && matches(r, "grade", course, "grade")
                    && matches(r, "teacherMechanismInfoId", course, "organizationId")
                    && Store.str(course, "className").contains(r.param("className"))) {
                courses.add(course(course, r));
            }
        }
        courses.sort(Comparator.comparingDouble(c -> Store.str(c, "distance").isEmpty() ? 0 : c.get("distance").getAsDouble()));
        return Store.page(courses, r);
    }

    /** A course as the app reads it: its teacher, subject and organization nested, and its distance from the point. */
    private JsonObject course(JsonObject course, Request r) {
        if (course == null) {
            throw new Refused("课程不存在");
        }
        JsonObject organization = organization(Store.str(course, "organizationId"));
        JsonObject info = course.deepCopy();
        info.add("teacherInfo", TeacherApi.teacherInfo(store, Store.str(course, "teacherId")));
        info.add("gradeSubjectInfo", store.subjectInfo(Store.str(course, "subjectId")));
        info.add("teacherMechanismInfo", organizationInfo(organization));
        try {
            info.addProperty("distance", Math.round(10 * metres(Double.parseDouble(r.param("userLat")), Double.parseDouble(r.param("userLng")),
                    organization.get("lat").getAsDouble(), organization.get("lng").getAsDouble())) / 10.0);
        } catch (NumberFormatException e) {
            info.addProperty("distance", "");
        }
        return info;
    }

    private Object teachers(Request r) {
        List<JsonObject> teachers = new ArrayList<>();
        JsonObject organization = Store.find(store.array("organizations"), "id", r.param("teacherMechanismInfo.id"));
        for (JsonElement id : organization == null ? new JsonArray() : organization.getAsJsonArray("teacherIds")) {
            teachers.add(TeacherApi.teacherInfo(store, id.getAsString()));
        }
        return Store.page(teachers, r);
    }

    private JsonObject organization(String id) {
        JsonObject organization = Store.find(store.array("organizations"), "id", id);
        if (organization == null) {
            throw new Refused("机构不存在");
        }
        return organization;
    }

    /** An organization without the list of its teachers' ids. */
    private static JsonObject organizationInfo(JsonObject organization) {
        JsonObject info = organization.deepCopy();
        info.remove("teacherIds");
        return info;
    }

    private static boolean matches(Request r, String param, JsonObject course, String key) {
        return r.param(param).isEmpty() || r.param(param).equals(Store.str(course, key));
    }

    /** Great-circle distance between two points, in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    private static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + ClassVideoApi.escape(title) + "</title></head><body><p>" + ClassVideoApi.escape(text) + "</p></body></html>";
    }
}
