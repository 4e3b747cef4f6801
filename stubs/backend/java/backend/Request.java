// Stand-in replacement of the app's backend for local runs and tests: a parsed request.
package backend;

import java.util.List;
import java.util.Map;

public class Request {
    /** An uploaded multipart file. */
    public static class Upload {
        public final String name;
        public final byte[] bytes;

        public Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final List<Upload> files;

    public Request(String method, String path, Map<String, String> params, List<Upload> files) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files;
    }

    /** True when the parameter was sent (even if empty). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter's value, or "" when not sent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }
}
