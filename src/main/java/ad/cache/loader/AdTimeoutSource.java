/*
 * Serves as the fallback that timeout() switches to when a slot emits nothing within the group
 * timeout. It logs, emits one TimeOutData and completes, and the group counts this as that slot's
 * report.
 */
package ad.cache.loader;

import app.base.ad.model.AdSlot;
import lib.framework.base.tools.log.PushLog;

import io.reactivex.Observable;
import io.reactivex.Observer;

public class AdTimeoutSource extends Observable<Object> {
    public final AdSlot slot;

    public AdTimeoutSource(CacheGroupSource cacheGroupSource, AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        PushLog.log("ad_cache", "group:" + this.slot.group() + "  sdk:" + this.slot.id + "  id:" + this.slot.name() + "超时了");
        observer.onNext(new CacheAdLoader.TimeOutData());
        observer.onComplete();
    }
}
