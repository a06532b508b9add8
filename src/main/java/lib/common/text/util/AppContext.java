package lib.common.text.util;

/**
 * Text helper: a string builder that starts with the given text.
 */
public class AppContext {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
