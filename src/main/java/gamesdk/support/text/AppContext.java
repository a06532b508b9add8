package gamesdk.support.text;

/**
 * String helpers of the game SDK.
 */
public class AppContext {

    public static String buildUrl(StringBuilder builder, String base, String path) {
        return builder.append(base).append(path).toString();
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }
}
