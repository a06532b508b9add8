package lib.cleaner.app.operation.floatad;

/**
 * The main page's float ad campaign: none unless a caller sets floatAdInfo. The listener hears of
 * a new campaign while the main page is open.
 */
public class FloatAdConfig {
    public static FloatAdInfo floatAdInfo;
    /**
     * Static, so it keeps whatever listener was set until it is cleared.
     */
    public static Listener listener;

    public interface Listener {
        void onFloatAdChanged(FloatAdInfo info);
    }
}
