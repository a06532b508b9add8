package gamesdk.core.data.layout;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

import k.g.a.cube.CubeLayoutModel;

/**
 * Holds the page of a card that a part layout request brought.
 */
public class LayoutDataHolder implements CubeLayoutModel.LayoutDataListener {
    /**
     * Volatile so a page set on the answering thread is seen by readers on other threads.
     */
    public volatile List<CubeLayoutInfo> layout;

    public void setLayout(List<CubeLayoutInfo> layout) {
        this.layout = layout;
    }
}
