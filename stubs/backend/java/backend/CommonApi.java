// Stand-in replacement of the app's backend for local runs and tests: file upload, grades and subjects.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class CommonApi {
    private final BackendServer server;
    private final Store store;

    public CommonApi(BackendServer server) {
        this.server = server;
        store = server.store();
        server.route("/app/fileUpload", this::fileUpload);
        server.route("/app/findGradeBySchool", this::findGradeBySchool);
        server.route("/app/findGradeSubjectInfoByGradeToSchool", this::findSubjectsByStage);
    }

    private Object fileUpload(Request r) {
        if (r.files.isEmpty()) {
            throw new Refused("没有上传文件");
        }
        JsonArray paths = new JsonArray();
        try {
            Path dir = Files.createDirectories(server.filesDir().resolve("upload"));
            for (Request.Upload file : r.files) {
                int dot = file.name.lastIndexOf('.');
                String ext = dot >= 0 && dot < file.name.length() - 1 ? file.name.substring(dot + 1) : "jpg";
                String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
                Files.write(dir.resolve(name), file.bytes);
                paths.add("upload/" + name);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject result = new JsonObject();
        result.add("path", paths);
        return result;
    }

    private Object findGradeBySchool(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.grades()) {
            if (Store.str(e.getAsJsonObject(), "parentId").equals(r.param("school"))) {
                result.add(e);
            }
        }
        return result;
    }

    /** The "grade" parameter carries a school stage (1, 2 or 3). */
    private Object findSubjectsByStage(Request r) {
        JsonArray result = new JsonArray();
        for (JsonElement e : store.subjects()) {
            JsonObject subject = e.getAsJsonObject();
            for (JsonElement stage : subject.getAsJsonArray("stages")) {
                if (stage.getAsString().equals(r.param("grade"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Store.str(subject, "id"));
                    item.addProperty("subject", Store.str(subject, "subject"));
                    result.add(item);
                }
            }
        }
        return result;
    }
}
