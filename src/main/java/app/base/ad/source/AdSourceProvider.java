package app.base.ad.source;

/**
 * Gives the loader of a platform id. Every platform is served by the stand-in ad network here.
 */
public class AdSourceProvider {

    /**
     * The id is not read: every platform id gets the same loader instance.
     */
    public StandInAdNetwork getLoader(int id) {
        return StandInAdNetwork.INSTANCE;
    }
}
