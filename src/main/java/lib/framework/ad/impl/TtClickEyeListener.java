package lib.framework.ad.impl;

import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;

import lib.framework.ad.SplashZoomOut;
import lib.framework.base.tools.log.PushLog;

/**
 * Hears the Pangle ad's small window: when it ends, the corner box goes and the listener is told.
 */
public class TtClickEyeListener implements ISplashClickEyeListener {
    public final ZoomOutController controller;
    public final SplashZoomOut.ZoomOutListener listener;

    public TtClickEyeListener(ZoomOutController controller, SplashZoomOut.ZoomOutListener listener) {
        this.controller = controller;
        this.listener = listener;
    }

    @Override
    public void onSplashClickEyeAnimationStart() {
        // Only logged; nothing changes when the small window appears.
        PushLog.debug("splash_zoom_out", "small window shown");
    }

    @Override
    public void onSplashClickEyeAnimationFinish() {
        // The box goes first, then the listener is told; the listener may be null.
        controller.onZoomOutClosed();
        if (listener != null) {
            listener.onZoomOutClosed();
        }
    }
}
