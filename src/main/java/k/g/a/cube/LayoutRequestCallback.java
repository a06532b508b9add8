/*
 * Bridges one layout-config request to CubeLayoutModel for a fixed scene: a successful body goes
 * to handleLayoutResponse as a network reply that gets cached on disk, and a failure goes to
 * dispatchError, where "main" falls back to the default layout, before being logged.
 */
package k.g.a.cube;

import gamesdk.core.common.HttpClient;
import gamesdk.core.log.LogHolder;

public final class LayoutRequestCallback implements HttpClient.Callback {
    public final String sceneId;
    public final CubeLayoutModel.LayoutCallback callback;

    @Override
    public void onFailed(Throwable th) {
        CubeLayoutModel.dispatchError(this.sceneId, this.callback, th);
        LogHolder.SdkLogger.error("gamesdk_GameData", "onRequestLayoutDataFailed", th);
    }

    @Override
    public void onSuccess(String response) {
        CubeLayoutModel.handleLayoutResponse(this.sceneId, response, this.callback, false);
    }

    public LayoutRequestCallback(String sceneId, CubeLayoutModel.LayoutCallback layoutCallback) {
        this.sceneId = sceneId;
        this.callback = layoutCallback;
    }
}
