package app.base.ad.source;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.base.ad.data.AdResult;
import app.base.ad.listener.AdStatListener;
import app.base.ad.model.AdRequest;
import lib.framework.ad.impl.QuitInterstitialAdImpl;
import lib.framework.ad.impl.QuitSplashAdImpl;

/**
 * Stand-in for the ad networks (Pangle, GDT): no ad service is reached. Each request is filled at
 * once with a plain placeholder ad, a view that shows "AD" and a close button, unless a test has
 * told the network to fail requests of that platform with a code.
 */
public class StandInAdNetwork {
    public static final StandInAdNetwork INSTANCE = new StandInAdNetwork();

    /** Platform id -> error code: requests to a platform named here fail with its code. */
    public static final Map<Integer, Integer> failCodes = new ConcurrentHashMap<>();

    public void loadFeed(AdRequest request, AdStatListener listener) {
        answer(request, new AdResult(), listener);
    }

    public void loadInterstitial(AdRequest request, AdStatListener listener) {
        answer(request, new QuitInterstitialAdImpl(), listener);
    }

    public void loadFullScreenVideo(AdRequest request, AdStatListener listener) {
        answer(request, new QuitInterstitialAdImpl(), listener);
    }

    public void loadRewardVideo(AdRequest request, AdStatListener listener) {
        answer(request, new QuitInterstitialAdImpl(), listener);
    }

    public void loadSplash(AdRequest request, AdStatListener listener) {
        answer(request, request.id == 1 ? new StandInTtSplashAd() : new QuitSplashAdImpl(), listener);
    }

    private void answer(AdRequest request, final AdResult result, AdStatListener listener) {
        Integer code = failCodes.get(request.id);
        if (code != null) {
            listener.onFail(code, "stand-in network told to fail");
            return;
        }
        result.platform = request.id;
        result.view = placeholder(request.context, result);
        listener.onSuccess(result);
    }

    private static View placeholder(Context context, final AdResult result) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        TextView label = new TextView(context);
        label.setText("AD");
        label.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        label.setGravity(Gravity.CENTER);
        label.setMinHeight(180);
        frame.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.rgb(0x55, 0x55, 0x55));
        close.setPadding(16, 8, 16, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.close();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return frame;
    }
}
