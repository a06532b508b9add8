package lib.framework.function.share;

import com.google.gson.annotations.SerializedName;

/**
 * The app's share code: the code to pass on, whether the main page shows it at start (enabled),
 * whether it is shown in a dialog at all, and until when it holds (ms since 1970; 0: no end).
 */
public class ShareCodeConfig {
    @SerializedName("enabled")
    public boolean enabled;
    @SerializedName("code")
    public String code;
    @SerializedName("show_dialog")
    public boolean showDialog;
    @SerializedName("valid_until")
    public long validUntil;

    public boolean isValid() {
        // A null or empty code is never valid. validUntil 0 means no end; otherwise the code is
        // invalid from that millisecond on.
        return code != null && !code.isEmpty() && (validUntil == 0L || System.currentTimeMillis() < validUntil);
    }
}
