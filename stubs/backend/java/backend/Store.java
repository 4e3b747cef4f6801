// Stand-in replacement of the app's backend for local runs and tests: in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/** State loaded from /backend/seed.json: one JSON array per kind of record. */
public class Store {
    private final JsonObject data;
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Random random = new Random();

    public Store() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The seed array with that name, e.g. "users". */
    public JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    public JsonArray users() {
        return array("users");
    }

    public JsonArray grades() {
        return array("grades");
    }

    public JsonArray subjects() {
        return array("subjects");
    }

    public JsonObject userById(String id) {
        return find(users(), "id", id);
    }

    public JsonObject userByPhone(String phone) {
        return find(users(), "phone", phone);
    }

    public JsonObject grade(String id) {
        return find(grades(), "id", id);
    }

    public JsonObject subject(String id) {
        return find(subjects(), "id", id);
    }

    /** The last SMS code issued for that phone, or null. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Issues a new random 6-digit code for that phone, replacing any earlier one. */
    public String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    public void consumeSmsCode(String phone) {
        smsCodes.remove(phone);
    }

    /** A random number with that many digits (no leading zero). */
    public String randomDigits(int digits) {
        StringBuilder s = new StringBuilder().append(1 + random.nextInt(9));
        while (s.length() < digits) {
            s.append(random.nextInt(10));
        }
        return s.toString();
    }

    /** The records of that array whose userId is the given one, in seed order. */
    public List<JsonObject> ownedBy(String name, String userId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : array(name)) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                records.add(e.getAsJsonObject());
            }
        }
        return records;
    }

    /** The first record whose key equals value; null when value is empty or nothing matches. */
    public static JsonObject find(JsonArray records, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement e : records) {
            JsonObject o = e.getAsJsonObject();
            if (value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** The next free numeric id in that array, as a string. */
    public static String nextId(JsonArray records) {
        long max = 0;
        for (JsonElement e : records) {
            max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
        }
        return String.valueOf(max + 1);
    }

    /** The string value of key, or "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The subject {id, subject} as records nest it, or JSON null when there is none. */
    public JsonElement subjectInfo(String id) {
        JsonObject subject = subject(id);
        if (subject == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject info = new JsonObject();
        info.addProperty("id", str(subject, "id"));
        info.addProperty("subject", str(subject, "subject"));
        return info;
    }

    /** The current time as records keep it (yyyy-MM-dd HH:mm:ss, China time). */
    public static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date());
    }

    /** The page that pageIndex (from 1) and pageSize ask for; everything when pageSize is not sent. */
    public static JsonArray page(List<? extends JsonElement> items, Request r) {
        JsonArray page = new JsonArray();
        int size = r.param("pageSize").isEmpty() ? items.size() : Integer.parseInt(r.param("pageSize"));
        int index = r.param("pageIndex").isEmpty() ? 1 : Integer.parseInt(r.param("pageIndex"));
        for (int i = (index - 1) * size; i >= 0 && i < items.size() && i < index * size; i++) {
            page.add(items.get(i));
        }
        return page;
    }
}
