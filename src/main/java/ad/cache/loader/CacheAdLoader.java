/*
 * Loads ads for one ad type by trying configured groups of slots one group at a time until a group
 * yields an ad. load first records once-per-day stats. It then filters groups by foreground state,
 * the junk-user flag, price and allowAll, wrapping each kept group in a CacheGroupSource. The
 * sources are concatenated, so a group starts only after the previous one completes. The observer
 * forwards each AdResult to the listener; after each group's LoadCompleteData it either stops the
 * chain, if any ad arrived, or continues, reporting failure when the last group ends empty.
 * Builder checks inputs and picks the context.
 */
package ad.cache.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import app.base.ad.AdManagerBase;
import lib.framework.function.stats.StatsTracker;
import app.base.ad.data.AdConfig;
import app.base.ad.data.AdResult;
import app.base.ad.model.AdSlot;
import lib.framework.base.prefs.Prefs;
import lib.framework.base.tools.log.PushLog;
import app.helper.core.utils.data.collection.CollectionUtils;
import base.app.AppContext;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CacheAdLoader {
    public LoadListener listener;
    public String adType;
    /**
     * Lets background loads for non-junk users keep groups whose first slot has price 0; without
     * it those groups are skipped.
     */
    public boolean allowAll;
    /**
     * Set in onSubscribe and disposed when a group completes with an ad, or when the last group
     * completes without one, so no later group starts.
     */
    public Disposable disposable;
    public List<List<AdSlot>> configGroups;
    public Context context;
    public boolean isFront;
    public boolean isJunkUser;
    /**
     * Counts ads received across all groups of this load and is checked at each group's completion
     * marker.
     */
    public final AtomicInteger successCount = new AtomicInteger(0);
    /**
     * Counts LoadCompleteData markers and is compared with the number of kept groups to tell when
     * the last group finished.
     */
    public final AtomicInteger completedGroupCount = new AtomicInteger(0);

    public void load() {
        // With no groups configured, the listener gets onFail(-1, "") only, without onComplete.
        if (CollectionUtils.isEmpty(this.configGroups)) {
            PushLog.log("ad_cache", "没有配置,不用加载");
            this.listener.onFail(-1, "");
            return;
        }
        StatsTracker statTracker = AdManagerBase.AdManager.instance.statTracker;
        boolean junkUser = this.isJunkUser;
        int[] pickedGroups = null;
        if (junkUser) {
            long lastStatDay = Prefs.getLong("junk_user_stat_date", -1L);
            long today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            // Each stat is sent at most once per day of year: the stored day is compared with
            // today's and overwritten after tracking.
            if (today != lastStatDay) {
                PushLog.log("ad_cache", "打点 垃圾用户");
                statTracker.track("hierarchy", "junk_user");
                Prefs.putLong("junk_user_stat_date", today, null);
            }
        }
        // Independent of isJunkUser, this is tracked when the stored show-all count exceeds 10.
        if (Prefs.getInt("sp_key_show_all_ad_time", 0) > 10) {
            long lastStatDay = Prefs.getLong("before_junk_user_stat_date", -1L);
            long today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (today != lastStatDay) {
                PushLog.log("ad_cache", "打点 action：before_junk_user");
                statTracker.track("hierarchy", "before_junk_user");
                Prefs.putLong("before_junk_user_stat_date", today, null);
            }
        }
        int size = this.configGroups.size();
        LinkedList<CacheGroupSource> sources = new LinkedList<>();
        // Holds slot ids already claimed by an earlier kept group, so CacheGroupSource tracks the
        // "_try" stat for an id only in the first kept group holding it.
        HashSet<Integer> usedIds = new HashSet<>();
        // Background loads for junk users with more than 3 groups may be cut down to 3 priced
        // groups picked at random. Groups whose first slot has price 0 are not subject to the
        // pick.
        if (!this.isFront && this.isJunkUser && size > 3) {
            PushLog.log("ad_cache", "后台缓存  && 开启了垃圾用户过滤 && 垃圾用户 && 组数>3 size=" + size);
            LinkedList<Integer> pricedGroups = new LinkedList<>();
            int pricedCount = 0;
            for (int groupIndex = 0; groupIndex < size; groupIndex++) {
                List<AdSlot> groupSlots = this.configGroups.get(groupIndex);
                // A group counts as priced when its first slot's price is nonzero.
                if (!CollectionUtils.isEmpty(groupSlots) && groupSlots.get(0).price != 0) {
                    pricedCount++;
                    pricedGroups.add(groupIndex);
                }
            }
            // With 3 or fewer priced groups, pickedGroups stays null and no group is skipped.
            if (pricedCount > 3) {
                // Pick 3 distinct groups at random (partial Fisher-Yates shuffle)
                Integer[] indices = pricedGroups.toArray(new Integer[0]);
                Random random = new Random();
                pickedGroups = new int[3];
                for (int pick = 0; pick < 3; pick++) {
                    // Each draw takes from the first length-pick entries and swaps the drawn one
                    // to the end, so no group is picked twice. For example, priced [1,2,4,5,7]
                    // with drawn 1 picks 2, giving [1,7,4,5,2]; a next drawn 1 picks 7, giving
                    // [1,5,4,7,2].
                    int drawn = random.nextInt(indices.length - pick);
                    pickedGroups[pick] = indices[drawn];
                    int swapped = indices[drawn];
                    indices[drawn] = indices[indices.length - 1 - pick];
                    indices[indices.length - 1 - pick] = swapped;
                }
                PushLog.log("ad_cache", "cpm>0的组数大于3 选中的组为 " + pickedGroups[0] + " , " + pickedGroups[1] + " , " + pickedGroups[2]);
            }
        }
        for (int groupIndex = 0; groupIndex < size; groupIndex++) {
            HashSet<Integer> newIds = new HashSet<>();
            List<AdSlot> groupSlots = this.configGroups.get(groupIndex);
            for (AdSlot slot : groupSlots) {
                if (!usedIds.contains(slot.id)) {
                    newIds.add(slot.id);
                }
            }
            if (!CollectionUtils.isEmpty(groupSlots)) {
                // Foreground loads keep every non-empty group.
                if (!this.isFront) {
                    if (this.isJunkUser) {
                        // For junk users, only priced groups left out of the three picks are
                        // skipped.
                        if (pickedGroups != null && groupSlots.get(0).price != 0) {
                            boolean selected = false;
                            for (int picked : pickedGroups) {
                                if (groupIndex == picked) {
                                    selected = true;
                                    break;
                                }
                            }
                            if (!selected) {
                                PushLog.log("ad_cache", "跳过" + groupIndex + "组");
                                continue;
                            }
                        }
                    } else if (!this.allowAll && groupSlots.get(0).price == 0) {
                        // A background load for a non-junk user without allowAll drops unpriced
                        // groups.
                        continue;
                    }
                }
                CacheGroupSource source = new CacheGroupSource();
                if (!CollectionUtils.isEmpty(groupSlots)) {
                    source.adConfigs.clear();
                    source.adConfigs.addAll(groupSlots);
                }
                source.adType = this.adType;
                source.groupIndex = groupIndex;
                // pendingIds stays null when every id in the group was already claimed, so that
                // group tracks no "_try" stat.
                if (newIds.size() > 0) {
                    source.pendingIds = new HashSet<>(newIds);
                }
                // Every slot of the group gets this timeout, in milliseconds, through
                // CacheGroupSource.
                source.timeout = this.isFront ? AdConfig.Holder.instance.frontTimeout : AdConfig.Holder.instance.backgroundTimeout;
                source.context = this.context;
                sources.add(source);
                if (newIds.size() > 0) {
                    usedIds.addAll(newIds);
                }
            }
        }
        CacheGroupSource[] groupSources = sources.toArray(new CacheGroupSource[0]);
        int groupCount = groupSources.length;
        PushLog.log("fzp", "mAllAdTypeConfigs size: " + groupCount);
        // Groups load one after another
        Observable<Object> groupChain = Observable.concatArrayDelayError(groupSources);
        // load returns without waiting, and the groups start on the io scheduler.
        groupChain.subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                CacheAdLoader.this.disposable = d;
            }

            @Override
            public void onNext(@NonNull Object o) {
                PushLog.log("ad_cache", o.toString() + " class name:" + o.getClass().getSimpleName());
                // Per-slot failures and timeouts are only logged here; a group's outcome is judged
                // at its LoadCompleteData.
                if (!(o instanceof LoadFailData) && !(o instanceof TimeOutData)) {
                    if (o instanceof AdResult) {
                        CacheAdLoader.this.successCount.incrementAndGet();
                        CacheAdLoader.this.listener.onSuccess((AdResult) o);
                    } else if (o instanceof LoadCompleteData) {
                        int completed = CacheAdLoader.this.completedGroupCount.incrementAndGet();
                        PushLog.log("fzp", "loadedCompleteGroupCount: " + completed);
                        // Take 3 groups where group 0 yields one ad. Its marker sees successCount
                        // 1 and disposes the chain, so groups 1 and 2 never start. With no ad at
                        // all, markers 1 and 2 return, and marker 3 reports onFail.
                        if (CacheAdLoader.this.successCount.get() > 0) {
                            PushLog.log("ad_cache", "不再继续加载下一组");
                            CacheAdLoader.this.disposable.dispose();
                        } else {
                            if (completed != groupCount) {
                                PushLog.log("ad_cache", "需要继续加载下一组");
                                return;
                            }
                            PushLog.log("ad_cache", "这次全部完成了,但没加载出来广告");
                            CacheAdLoader.this.disposable.dispose();
                            CacheAdLoader.this.listener.onFail(-1, "");
                        }
                        // Reached on both paths that dispose the chain, so onComplete follows
                        // either a success or the final onFail.
                        CacheAdLoader.this.listener.onComplete();
                    }
                }
            }

            @Override
            public void onComplete() {
                PushLog.log("fzp", "onComplete");
                // With no group kept there is no completion marker to count, so the load ends
                // here as one whose groups all finished without an ad.
                if (groupCount == 0) {
                    CacheAdLoader.this.listener.onFail(-1, "");
                    CacheAdLoader.this.listener.onComplete();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                PushLog.log("fzp", "onError: " + e.getMessage());
            }
        });
    }

    /**
     * Emitted once per group after all its slots have reported, or at once for a group with no
     * slots.
     */
    public static class LoadCompleteData {
        @Override
        @NonNull
        public String toString() {
            return "LoadCompleteData{}";
        }
    }

    /**
     * Emitted for a slot that gave no result within the group timeout.
     */
    public static class TimeOutData {
        @Override
        @NonNull
        public String toString() {
            return "TimeOutData{}";
        }
    }

    /**
     * Carries the code and text an SDK reported for one slot.
     */
    public static class LoadFailData {
        public int status;
        public String errorMsg;

        public LoadFailData(int code, String msg) {
            this.status = code;
            this.errorMsg = msg;
        }

        @Override
        @NonNull
        public String toString() {
            return "LoadFailData{errorCode=" + status + ", errorMessage='" + errorMsg + '\'' + '}';
        }
    }

    /**
     * Receives one onSuccess per ad. A finished load then gets onComplete, preceded by onFail(-1,
     * "") when no ad arrived.
     */
    public interface LoadListener {
        void onSuccess(AdResult result);

        void onFail(int code, String message);

        void onComplete();
    }

    public static final class Builder {
        public List<List<AdSlot>> configGroups;
        public LoadListener listener;
        public Context context;
        public String adType;
        public boolean isFront;
        public boolean isJunkUser;
        public boolean allowAll;

        /**
         * Throws IllegalArgumentException for a null context, a null listener or an empty ad type;
         * a null group list becomes empty.
         */
        public CacheAdLoader build() {
            CacheAdLoader loader = new CacheAdLoader();
            loader.listener = listener;
            loader.configGroups = configGroups;
            String type = loader.adType = adType;
            loader.isFront = isFront;
            loader.isJunkUser = isJunkUser;
            loader.allowAll = allowAll;
            if (context == null) {
                throw new IllegalArgumentException("CacheAdLoader constructor : context can not be null");
            }
            Context loaderContext;
            // Splash uses splashContextMode and other types use contextMode. A value of 0 keeps
            // the caller's context; any other value uses AppContext.context.
            if ("splash".equals(type) ? AdConfig.Holder.instance.splashContextMode() == 0L : AdConfig.Holder.instance.contextMode() == 0L) {
                loaderContext = context;
            } else {
                loaderContext = AppContext.context;
                context = loaderContext;
            }
            loader.context = loaderContext;
            if (listener == null) {
                throw new IllegalArgumentException("CacheAdLoader constructor : adLoadListener can not be null");
            }
            if (TextUtils.isEmpty(adType)) {
                throw new IllegalArgumentException("CacheAdLoader constructor : mAdType can not be null");
            }
            if (loader.configGroups == null) {
                loader.configGroups = new ArrayList<>();
            }
            PushLog.log("ad_cache", "mIsJunkUser=" + isJunkUser + "  mIsFront=" + isFront
                    + "  配置组的个数=" + loader.configGroups.size()
                    + "   倒数几组=" + AdConfig.Holder.instance.lastGroupCount);
            // Junk users requesting in the foreground only load the last configured groups
            if (isJunkUser && isFront && loader.configGroups.size() > AdConfig.Holder.instance.lastGroupCount) {
                PushLog.log("ad_cache", "垃圾用户 && 前台请求 && 配置的总个数>配置的请求最后几组");
                List<List<AdSlot>> groups = loader.configGroups;
                int lastCount = AdConfig.Holder.instance.lastGroupCount;
                // For example, 5 groups with lastGroupCount 2 keep subList(3, 5), which is groups
                // 3 and 4, as a view of the caller's list.
                loader.configGroups = groups.subList(groups.size() - lastCount, groups.size());
            }
            return loader;
        }
    }
}
