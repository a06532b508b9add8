/*
 * Loads one ad slot through its SDK loader and turns the SDK callback into an RxJava stream.
 * CacheGroupSource wraps each instance in Observable.create, so subscribe runs first: it keeps the
 * emitter, picks the load method from the ad type, initializes the SDK for the slot id and passes
 * itself as the listener. Each later onSuccess or onFail emits one item and completes the stream.
 */
package ad.cache.loader;

import java.util.Locale;

import app.base.ad.AdManagerBase;
import app.base.ad.data.AdResult;
import app.base.ad.listener.AdStatListener;
import app.base.ad.model.AdRequest;
import app.base.ad.model.AdSlot;
import app.base.ad.source.AdSourceProvider;
import app.base.ad.util.AdUtils;
import lib.framework.base.tools.log.PushLog;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class AdGroupLoader implements ObservableOnSubscribe<Object>, AdStatListener {
    public String adType;
    /**
     * Set only in subscribe. onFail and onSuccess write to it, so they rely on subscribe having
     * run first.
     */
    public ObservableEmitter<Object> emitter;
    public AdRequest request;
    public AdSlot slot;

    public AdGroupLoader(AdRequest request, AdSlot slot) {
        this.request = request;
        this.adType = request.adType;
        this.slot = slot;
    }

    @Override
    public void onFail(int code, String text) {
        // Failures are tracked under "hierarchy" as "<adType>_<type name of slot id>_fail_<code>".
        // Codes 20001, 40003 and 6000 are not tracked, but they are still logged and emitted.
        if (!(code == 20001 || code == 40003 || code == 6000)) {
            AdManagerBase.AdManager.instance.statTracker.track("hierarchy", String.format(Locale.getDefault(), "%s_%s_fail_%d", this.adType, AdUtils.typeName(this.slot.id), Integer.valueOf(code)));
        }
        PushLog.log("ad_cache", "group:" + this.slot.group() + "  sdk:" + this.slot.id + "  id:" + this.slot.name() + "加载失败了");
        // The failure is emitted as a normal item, not as onError, so the group's flatMap keeps
        // running and this slot still counts as reported.
        this.emitter.onNext(new CacheAdLoader.LoadFailData(code, text));
        this.emitter.onComplete();
    }

    @Override
    public void onSuccess(AdResult result) {
        // The result is stamped with the slot's name, group and price before it reaches
        // CacheAdLoader's listener.
        result.name = this.slot.name();
        result.group = this.slot.group();
        result.price = this.slot.price;
        PushLog.log("ad_cache", "group:" + this.slot.group() + "  sdk:" + this.slot.id + "  id:" + this.slot.name() + "加载成功");
        this.emitter.onNext(result);
        this.emitter.onComplete();
    }

    @Override
    public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
        this.emitter = emitter;
        PushLog.log("ad_cache", this.adType + " 开始请求广告 group:" + this.slot.group() + " sdk:" + this.request.id + "  id:" + this.request.name);
        int branch;
        // feed and small_feed share loadFeed, and interstitial and full_screen_interstitial share
        // loadInterstitial. An unknown type gets -1, calls no loader and emits nothing, so that
        // slot ends only through its timeout fallback.
        switch (this.adType) {
            case "splash":
                branch = 6;
                break;
            case "full_screen_interstitial":
                branch = 2;
                break;
            case "full_screen_video_ad":
                branch = 4;
                break;
            case "feed":
                branch = 0;
                break;
            case "interstitial":
                branch = 3;
                break;
            case "small_feed":
                branch = 1;
                break;
            case "reward_video":
                branch = 5;
                break;
            default:
                branch = -1;
                break;
        }
        if (branch != 0 && branch != 1) {
            if (branch == 2 || branch == 3) {
                AdManagerBase.AdManager.instance.initSdk(this.request.id);
                new AdSourceProvider().getLoader(this.request.id).loadInterstitial(this.request, this);
            } else if (branch == 4) {
                AdManagerBase.AdManager.instance.initSdk(this.request.id);
                new AdSourceProvider().getLoader(this.request.id).loadFullScreenVideo(this.request, this);
            } else if (branch == 5) {
                AdManagerBase.AdManager.instance.initSdk(this.request.id);
                new AdSourceProvider().getLoader(this.request.id).loadRewardVideo(this.request, this);
            } else if (branch == 6) {
                AdManagerBase.AdManager.instance.initSdk(this.request.id);
                new AdSourceProvider().getLoader(this.request.id).loadSplash(this.request, this);
            }
        } else {
            AdManagerBase.AdManager.instance.initSdk(this.request.id);
            new AdSourceProvider().getLoader(this.request.id).loadFeed(this.request, this);
        }
    }
}
