package gamesdk.core.api;

/**
 * The game server's address: the system property gamesdk.api.base_url, read when the SDK first
 * builds its request addresses.
 */
public class ApiConfig {
    /**
     * Read once when the class loads; setting the property later changes nothing.
     */
    public static final String BASE_URL = System.getProperty("gamesdk.api.base_url", "http://api.gamesdk.example");
}
