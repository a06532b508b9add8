package build.app.channel.config;

import base.app.core.env.AppEnv;

/**
 * The splash page's channel settings: the channel whose builds show no first-launch logo (empty:
 * every build shows it), the suffix of the guide flag, and whether the build belongs to the
 * default channel "ch000", the one that loads the splash ad ahead.
 */
public class AppChannel {
    public static final String DEFAULT_CHANNEL = "ch000";
    public static final AppChannel config = new AppChannel();

    public String logoChannel = "";
    public String guideKey = "_v1";

    public boolean matchesChannel() {
        // A null channel gives false rather than an exception.
        return DEFAULT_CHANNEL.equals(AppEnv.buildInfo.channel);
    }

    /**
     * Each check reads its own meta-data key, so the three can disagree.
     */
    public boolean matchesSubChannel() {
        return DEFAULT_CHANNEL.equals(AppEnv.buildInfo.subChannel);
    }

    public boolean matchesBuildChannel() {
        return DEFAULT_CHANNEL.equals(AppEnv.buildInfo.buildChannel);
    }
}
