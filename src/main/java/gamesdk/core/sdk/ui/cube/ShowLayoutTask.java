/*
 * Runnable for the view's main-thread handler that fills a CubeView with a given list of cards,
 * then reports that list through onLayoutShown if a listener is set.
 */
package gamesdk.core.sdk.ui.cube;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

/**
 * Shows a layout in a CubeView and tells its listener.
 */
public class ShowLayoutTask implements Runnable {
    public final CubeView view;
    /**
     * Kept by reference, so changes made to the list before run are what gets shown.
     */
    public final List<CubeLayoutInfo> layout;

    public ShowLayoutTask(CubeView view, List<CubeLayoutInfo> layout) {
        this.view = view;
        this.layout = layout;
    }

    @Override
    public void run() {
        // showLayout clears first, so repeated tasks replace the rows instead of adding to them;
        // the listener hears only after the rows exist.
        view.showLayout(layout);
        if (view.listener != null) {
            view.listener.onLayoutShown(layout);
        }
    }
}
