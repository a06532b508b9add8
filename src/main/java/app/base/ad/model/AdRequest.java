/*
 * Bundles one platform load: the context and target container are fixed at construction, while the
 * platform id, slot name and ad type are set afterwards.
 */
package app.base.ad.model;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A request to one platform for one slot.
 */
public class AdRequest {
    public final Context context;
    public final ViewGroup container;
    public int id;
    public String name;
    public String adType;

    public AdRequest(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
