/*
 * Robolectric tests of the ad loading path. CacheAdLoader tries slot groups in order against
 * StandInAdNetwork, whose failCodes map makes a chosen slot id fail with a given code. The tests
 * check the listener calls gathered in calls and the events StatsTracker records. Later tests
 * drive AdBridgeLoader through real activity lifecycles, its shared cache and a position's show
 * cap. Both failCodes and the recorded events are static and shared across tests, so reset clears
 * them after each test.
 */
package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talrobex.ad.cache.AdBridgeLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import ad.cache.loader.CacheAdLoader;
import ad.cache.loader.CacheGroupSource;
import app.base.ad.data.AdConfig;
import app.base.ad.data.AdResult;
import app.base.ad.model.AdSlot;
import app.base.ad.source.StandInAdNetwork;
import base.app.AppContext;
import lib.framework.function.adconfig.AdConfigManager;
import lib.framework.function.stats.StatsTracker;

@RunWith(RobolectricTestRunner.class)
public class AdLoadingTest {
    /**
     * Listener callbacks in the order they arrived, as "ad:<name>:<platform>", "fail:<code>",
     * "complete" or "failed:<code>".
     */
    final List<String> calls = new ArrayList<>();
    /**
     * Released by onComplete, or by onFail when the group list is empty. A test that waits for a
     * second load must replace it first.
     */
    CountDownLatch done = new CountDownLatch(1);

    @After
    public void reset() {
        // Without this clearing, one test's forced failures and event counts would carry into the
        // next test.
        StandInAdNetwork.failCodes.clear();
        StatsTracker.getInstance().events.clear();
    }

    /**
     * Builds a group holding one slot. The id both keys failCodes and names the slot, so group(2,
     * 0) loads as "slot2".
     */
    static List<AdSlot> group(int id, int price) {
        AdSlot slot = new AdSlot();
        slot.id = id;
        slot.price = price;
        slot.name = "slot" + id;
        return Arrays.asList(slot);
    }

    CacheAdLoader.Builder builder(String type, List<List<AdSlot>> groups) {
        CacheAdLoader.Builder b = new CacheAdLoader.Builder();
        b.context = AppContext.context;
        b.adType = type;
        b.configGroups = groups;
        b.isFront = true;
        b.listener = new CacheAdLoader.LoadListener() {
            public void onSuccess(AdResult r) { calls.add("ad:" + r.name + ":" + r.platform); }
            // With no groups at all, the test expects no onComplete, so the failure alone must
            // release the latch.
            public void onFail(int code, String m) { calls.add("fail:" + code); if (groups.isEmpty()) done.countDown(); }
            public void onComplete() { calls.add("complete"); done.countDown(); }
        };
        return b;
    }

    /**
     * Starts the load and blocks for up to ten seconds on the latch. It returns the shared calls
     * list, whose entries pile up unless a test clears them.
     */
    List<String> load(CacheAdLoader.Builder b) throws Exception {
        b.build().load();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return calls;
    }

    /**
     * Counts the tracked events whose text ends with the given suffix.
     */
    long count(String suffix) {
        return StatsTracker.getInstance().events.stream().filter(e -> e.endsWith(suffix)).count();
    }

    @Test
    public void failingGroupHandsOnToTheNextAndTheChainStopsThere() throws Exception {
        // Slot 1 fails, so the loader moves on to group 2, which succeeds as slot2 on platform 2.
        // Group 3 is never tried.
        StandInAdNetwork.failCodes.put(1, 40001);
        assertEquals(Arrays.asList("ad:slot2:2", "complete"),
                load(builder("feed", Arrays.asList(group(1, 0), group(2, 0), group(3, 0)))));
        // Slot 1's failure is tracked exactly once, with its code 40001.
        assertEquals(1, count("feed_csj_fail_40001"));
        assertEquals(0, count("feed_3_try"));
    }

    @Test
    public void everyGroupFailingEndsInFailThenCompleteAndSdkCodesAreNotTracked() throws Exception {
        StandInAdNetwork.failCodes.put(1, 20001);
        StandInAdNetwork.failCodes.put(2, 6000);
        // When every group fails, the listener gets -1 rather than either slot's own code, and
        // then complete.
        assertEquals(Arrays.asList("fail:-1", "complete"), load(builder("interstitial", Arrays.asList(group(1, 0), group(2, 0)))));
        // Neither slot's own failure code appears in any tracked event.
        assertEquals(0, count("_fail_20001") + count("_fail_6000"));
    }

    @Test
    public void emptyConfigOnlyFails() throws Exception {
        // An empty group list gives only the failure; no complete follows.
        assertEquals(Arrays.asList("fail:-1"), load(builder("feed", new ArrayList<List<AdSlot>>())));
    }

    @Test
    public void silentSlotTimesOut() throws Exception {
        // Shortens the shared front-load timeout to 100 so that a slot of an unknown type, which
        // never answers, ends in a failure quickly. The finally block puts back 5000 because the
        // config holder is shared.
        AdConfig.Holder.instance.frontTimeout = 100;
        try {
            assertEquals(Arrays.asList("fail:-1", "complete"), load(builder("unknown_type", Arrays.asList(group(1, 0)))));
        } finally {
            AdConfig.Holder.instance.frontTimeout = 5000;
        }
    }

    @Test
    public void junkUserRules() throws Exception {
        // For a front load with the junk-user flag set, the built list begins with groups 5 and 6,
        // so groups 3 and 4 no longer head it.
        CacheAdLoader.Builder front = builder("feed", Arrays.asList(group(3, 1), group(4, 1), group(5, 1), group(6, 0)));
        front.isJunkUser = true;
        assertEquals(Arrays.asList(5, 6),
                Arrays.asList(front.build().configGroups.get(0).get(0).id, front.build().configGroups.get(1).get(0).id));

        List<List<AdSlot>> groups = Arrays.asList(group(3, 1), group(4, 1), group(5, 1), group(6, 1), group(7, 1), group(8, 0));
        // Every slot fails, so the background load goes as far as the junk-user rules allow.
        for (int id = 3; id <= 8; id++) {
            StandInAdNetwork.failCodes.put(id, 1);
        }
        CacheAdLoader.Builder back = builder("feed", groups);
        back.isFront = false;
        back.isJunkUser = true;
        load(back);
        // Exactly three try events are recorded besides group 8's. Group 8, the only unpriced
        // group, is tried once.
        assertEquals(3, count("_try") - count("feed_8_try"));
        assertEquals(1, count("feed_8_try"));
        // The "junk_user" event is sent once, and building and loading again does not add a second
        // one.
        assertEquals(1, count("/junk_user"));
        CacheAdLoader again = back.build();
        again.load();
        assertEquals(1, count("/junk_user"));
    }

    @Test
    public void backgroundLoadSkipsUnpricedGroupsUnlessAllowAll() throws Exception {
        // A background load skips the unpriced group 1 and keeps the priced group 2.
        CacheAdLoader.Builder b = builder("feed", Arrays.asList(group(1, 0), group(2, 5)));
        b.isFront = false;
        assertEquals(Arrays.asList("ad:slot2:2", "complete"), load(b));

        // no priced group at all: nothing is kept, and the load still ends
        calls.clear();
        // The first load already released the latch, so a fresh one is needed for the second wait.
        done = new CountDownLatch(1);
        CacheAdLoader.Builder unpriced = builder("feed", Arrays.asList(group(1, 0), group(3, 0)));
        unpriced.isFront = false;
        assertEquals(Arrays.asList("fail:-1", "complete"), load(unpriced));
    }

    @Test
    public void groupSourceCompletesOnEachLoad() {
        // Subscribes twice to the same source. Each pass must end with a LoadCompleteData item, so
        // the source completes on every load, not only the first.
        CacheGroupSource source = new CacheGroupSource();
        source.adConfigs.addAll(group(2, 0));
        source.adType = "feed";
        source.context = AppContext.context;
        source.timeout = 5000;
        for (int load = 0; load < 2; load++) {
            // The timeout makes a source that never completes fail the test instead of hanging it.
            List<Object> items = Observable.wrap(source).timeout(5, TimeUnit.SECONDS).toList().blockingGet();
            assertTrue(items.get(items.size() - 1) instanceof CacheAdLoader.LoadCompleteData);
        }
    }

    /**
     * Polls up to 200 times, 20 ms apart (about four seconds), running the queued main-looper
     * tasks each round. If the condition never holds it returns quietly, and the assertions that
     * follow report the failure.
     */
    static void waitForMain(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sets up an AdBridgeLoader that loads and shows by itself into the container and records only
     * failures. It observes the page's lifecycle, so the page's own events drive it.
     */
    AdBridgeLoader toolboxLoader(FragmentActivity page, FrameLayout container, String pos) {
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.listener = new AdBridgeLoader.AdListener() {
            public void onAdFailed(int code, String message) { calls.add("failed:" + code); }
        };
        loader.activity = page;
        loader.context = AppContext.context;
        loader.pos = pos;
        loader.container = container;
        loader.autoLoad = true;
        loader.autoShow = true;
        loader.expressWidth = -1.0F;
        page.getLifecycle().addObserver(loader);
        return loader;
    }

    @Test
    public void bannerAppearsInItsContainerAndGoesWithThePage() throws Exception {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        FrameLayout container = new FrameLayout(controller.get());
        AdBridgeLoader loader = toolboxLoader(controller.get(), container, "tools_box_banner");
        // The banner arrives as the container's first child, a FrameLayout whose first child is a
        // TextView reading "AD".
        waitForMain(() -> container.getChildCount() > 0);
        FrameLayout ad = (FrameLayout) container.getChildAt(0);
        assertEquals("AD", ((TextView) ad.getChildAt(0)).getText().toString());
        assertEquals(1, count("tools_box_banner_show"));
        // Destroying the page empties the container and clears the loader's result.
        controller.destroy();
        assertEquals(0, container.getChildCount());
        assertNull(loader.result);

        // With slots 1 and 2 both failing, a second banner reports -1 and leaves its container
        // empty.
        StandInAdNetwork.failCodes.put(1, 40001);
        StandInAdNetwork.failCodes.put(2, 40001);
        FrameLayout empty = new FrameLayout(AppContext.context);
        toolboxLoader(Robolectric.buildActivity(FragmentActivity.class).setup().get(), empty, "tools_box_banner");
        waitForMain(() -> calls.contains("failed:-1"));
        assertEquals(0, empty.getChildCount());
    }

    @Test
    public void positionWithoutConfigOrOverItsCapLoadsNothing() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        toolboxLoader(page, new FrameLayout(page), "no_such_position");
        // Three recorded shows put "home_pop_chaping" over its cap. Like the unknown position, it
        // fails with -1, and no load event is tracked for either.
        for (int i = 0; i < 3; i++) {
            AdConfigManager.getInstance().getConfig("home_pop_chaping").recordShow();
        }
        toolboxLoader(page, new FrameLayout(page), "home_pop_chaping");
        assertEquals(Arrays.asList("failed:-1", "failed:-1"), calls);
        assertEquals(0, count("_load"));
    }

    @Test
    public void loadedAdWaitsInTheCacheUntilTaken() throws Exception {
        // Nothing is cached before the preload. run() marks the position as cached at once, while
        // the result itself arrives later on the main thread.
        assertFalse(AdBridgeLoader.hasCache("check_in_reward_video"));
        AdBridgeLoader preload = new AdBridgeLoader();
        preload.context = AppContext.context;
        preload.pos = "check_in_reward_video";
        preload.run();
        assertTrue(AdBridgeLoader.hasCache("check_in_reward_video"));
        waitForMain(() -> preload.result != null);
        assertTrue(AdBridgeLoader.hasAvailableAd("check_in_reward_video"));

        // A loader with useCache gets the very object the preload produced. Destroying that result
        // clears its view and removes the cache entry.
        AdBridgeLoader taker = new AdBridgeLoader();
        taker.pos = "check_in_reward_video";
        taker.useCache = true;
        taker.run();
        assertTrue(taker.result == preload.result);
        taker.result.destroy();
        assertNull(taker.result.view);
        assertFalse(AdBridgeLoader.hasCache("check_in_reward_video"));
    }

    @Test
    public void preloadedAdKeepsToTheDailyCap() throws Exception {
        // Preloads one result, then opens five pages at the same position. Only three shows and
        // two -1 failures result in all, even with one page using the cache and another handed the
        // preloaded result.
        AdBridgeLoader preload = new AdBridgeLoader();
        preload.context = AppContext.context;
        preload.pos = "home_pop_chaping";
        preload.run();
        waitForMain(() -> preload.result != null);
        for (int i = 0; i < 5; i++) {
            final int shows = i;
            org.robolectric.android.controller.ActivityController<FragmentActivity> page =
                    Robolectric.buildActivity(FragmentActivity.class);
            AdBridgeLoader loader = toolboxLoader(page.get(), new FrameLayout(AppContext.context), "home_pop_chaping");
            loader.useCache = i == 3;
            loader.cachedResult = i == 4 ? preload.result : null;
            page.setup();
            // Waits until shows plus failures exceed the round number, so each page has had its
            // one outcome before the next page opens.
            waitForMain(() -> count("home_pop_chaping_show") + calls.size() > shows);
        }
        assertEquals(3, count("home_pop_chaping_show"));
        assertEquals(Arrays.asList("failed:-1", "failed:-1"), calls);
        // Removes the preloaded result from the shared cache so that it cannot reach other tests.
        AdBridgeLoader.removeCached(preload.result);
    }
}
