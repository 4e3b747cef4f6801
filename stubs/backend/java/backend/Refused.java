// Stand-in replacement of the app's backend for local runs and tests: a refused request.
package backend;

/** Thrown by a handler to answer errorCode "1" with a human-readable message. */
public class Refused extends RuntimeException {
    public Refused(String message) {
        super(message);
    }
}
