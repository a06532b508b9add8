package kit.lang.text.format;

/**
 * String helpers.
 */
public class StringHelper {

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }
}
