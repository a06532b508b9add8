package k.h.a.m.f;

import com.google.gson.annotations.SerializedName;

/**
 * A row of the toolbox list: its title and line of description, and the target, the name of the
 * screen a tap opens (see IntentFactory.buildIntent).
 */
public class ToolboxItem {
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    /**
     * Matched by IntentFactory.buildIntent; an unknown or missing target opens nothing.
     */
    @SerializedName("target")
    public String target;
}
