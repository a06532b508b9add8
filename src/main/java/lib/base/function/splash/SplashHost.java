package lib.base.function.splash;

/**
 * What the splash ad's listeners ask of the splash page.
 */
public interface SplashHost {
    /**
     * Puts the loaded splash ad on the page.
     */
    void showSplashAd();

    /**
     * Leaves the splash for the next page now.
     */
    void skipToNextPage();
}
