// Stand-in replacement of the app's backend for local runs and tests: one endpoint's logic.
package backend;

/** Returns the reply's "result" (a Gson JsonElement, or null), or throws Refused. */
public interface Handler {
    Object handle(Request r);
}
