/*
 * Relays one group's merged per-slot items to the subscriber that CacheGroupSource stored in its
 * owner. When every slot has reported, it sends LoadCompleteData and completes, which lets
 * CacheAdLoader's concatenated chain move on.
 */
package ad.cache.loader;

import androidx.annotation.NonNull;

import app.base.ad.data.AdResult;
import lib.framework.base.tools.log.PushLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CacheGroupObserver implements Observer<Object> {
    public final CacheGroupSource owner;

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
    }

    public CacheGroupObserver(CacheGroupSource cacheGroupSource) {
        this.owner = cacheGroupSource;
    }

    @Override
    public void onNext(@NonNull Object next) {
        // The count runs before the type check, so any item counts as one slot's report. With 3
        // slots, the third item closes the group, whether it is an ad, a failure or a timeout.
        this.owner.completedCount.incrementAndGet();
        if (next instanceof CacheAdLoader.LoadFailData) {
            this.owner.observer.onNext(next);
        } else if (next instanceof CacheAdLoader.TimeOutData) {
            this.owner.observer.onNext(next);
        } else if (next instanceof AdResult) {
            this.owner.observer.onNext(next);
        }
        // Every slot of the group has reported (success, failure or timeout)
        if (this.owner.completedCount.get() == this.owner.adConfigs.size()) {
            PushLog.log("ad_cache", "" + this.owner.groupIndex + "组已加载完成");
            this.owner.observer.onNext(new CacheAdLoader.LoadCompleteData());
            this.owner.observer.onComplete();
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
