package gamesdk.core.sdk.ui.cube;

import k.g.a.cube.CubeLayoutModel;

/**
 * Where a scene's layout goes: the scene and its CubeView.
 */
public class CubeViewCallback implements CubeLayoutModel.LayoutCallback {
    public final CubeView view;
    public final String sceneId;

    /**
     * Pairs a scene with its view; nothing here shows a layout.
     */
    public CubeViewCallback(CubeView view, String sceneId) {
        this.view = view;
        this.sceneId = sceneId;
    }
}
