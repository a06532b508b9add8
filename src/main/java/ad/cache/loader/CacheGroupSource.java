package ad.cache.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.ad.AdManagerBase;
import app.base.ad.model.AdRequest;
import app.base.ad.model.AdSlot;
import app.base.ad.util.AdUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads all slots of one group in parallel and reports each result to the subscriber, followed by
 * LoadCompleteData. It is subscribed once per load, and the observer field and the count of
 * reported slots are reset on each subscribe.
 */
public class CacheGroupSource implements ObservableSource<Object> {
    public String adType;
    public Context context;
    public Observer<Object> observer;
    public HashSet<Integer> pendingIds;
    public long timeout;
    public final List<AdSlot> adConfigs = new LinkedList<>();
    public final AtomicInteger completedCount = new AtomicInteger(0);
    public volatile int groupIndex = 0;

    @SuppressWarnings("unchecked")
    @Override
    public void subscribe(@NonNull Observer<? super Object> emitter) {
        this.observer = (Observer<Object>) emitter;
        // Each load counts its own slots afresh.
        this.completedCount.set(0);
        // An empty group still emits LoadCompleteData, so the outer chain can count it and move
        // on.
        if (this.adConfigs.isEmpty()) {
            this.observer.onNext(new CacheAdLoader.LoadCompleteData());
            this.observer.onComplete();
            return;
        }
        List<AdSlot> list = this.adConfigs;
        int size = list.size();
        Observable<Object>[] slotStreams = new Observable[size];
        for (int i = 0; i < size; i++) {
            AdSlot adSlot = list.get(i);
            // The "try" stat is tracked only the first time an id appears across the whole load.
            // The id is removed so a second slot with the same id in this group does not track it
            // again.
            if (this.pendingIds != null && this.pendingIds.contains(adSlot.id)) {
                AdManagerBase.AdManager.instance.statTracker.track("hierarchy", String.format(Locale.getDefault(), "%s_%s_try", this.adType, AdUtils.typeName(adSlot.id)));
                this.pendingIds.remove(adSlot.id);
            }
            AdRequest request = new AdRequest(this.context, null);
            request.id = adSlot.id;
            request.name = adSlot.name();
            request.adType = this.adType;
            Observable<Object> slotStream = Observable.create(new AdGroupLoader(request, adSlot)).subscribeOn(Schedulers.io());
            // On timeout, the slot's stream switches to AdTimeoutSource, which emits TimeOutData.
            // This way a slot that never calls back cannot stall the group's completion count.
            slotStreams[i] = slotStream.timeout(this.timeout, TimeUnit.MILLISECONDS, new AdTimeoutSource(this, adSlot));
        }
        Observable<Observable<Object>> observerMerge = Observable.fromArray(slotStreams);
        // All slots of the group load in parallel; errors are delayed until every slot finished
        Observable<Object> observerFlatMap = observerMerge.flatMap(Functions.<Observable<Object>>identity(), true, size);
        observerFlatMap.subscribe(new CacheGroupObserver(this));
    }
}
