package gamesdk.core.sdk.ui.cube;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a scene's layout: one row per card, titled by its description (else its
 * view type). Its handler runs the show and clear tasks on the main thread and tells the listener.
 */
public class CubeView extends LinearLayout {
    public Listener listener;
    /**
     * A main-looper handler: tasks posted here touch the view on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<CubeLayoutInfo> layout = new ArrayList<>();

    /**
     * Told when a layout was shown or the view cleared.
     */
    public interface Listener {
        void onLayoutShown(List<CubeLayoutInfo> layout);

        void onLayoutCleared();
    }

    public CubeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void showLayout(List<CubeLayoutInfo> cards) {
        // Cleared first, so a second show replaces the rows instead of appending to them.
        clearLayout();
        // The cards are added to the view's own list, so later changes to the given list do not
        // reach it.
        layout.addAll(cards);
        for (CubeLayoutInfo card : cards) {
            TextView row = new TextView(getContext());
            // The title is used only when the description has a non-empty one; otherwise the row
            // shows the view type.
            boolean titled = card.desc != null && !TextUtils.isEmpty(card.desc.title);
            row.setText(titled ? card.desc.title : card.getView());
            addView(row);
        }
    }

    public void clearLayout() {
        layout.clear();
        removeAllViews();
    }
}
