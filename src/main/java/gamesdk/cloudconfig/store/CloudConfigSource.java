package gamesdk.cloudconfig.store;

/**
 * The local config source: a JSON asset bundled with the app, in the form the store parses.
 */
public class CloudConfigSource {

    /**
     * Only the asset's file name; nothing here opens or parses it.
     */
    public static String describe() {
        return "cmgamesdk_cloud_config.json";
    }
}
