package lib.cleaner.app.operation.floatad;

/**
 * A float ad of the main page: its title, picture and the page it opens.
 */
public class FloatAdInfo {
    public String title;
    public String imageUrl;
    public String jumpUrl;

    /**
     * Values are stored as passed; none is checked.
     */
    public FloatAdInfo(String title, String imageUrl, String jumpUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.jumpUrl = jumpUrl;
    }
}
