/*
 * Covers the SDK's cloud config store, last-play tracking, quit-game view and cube layout requests
 * against one MockWebServer that the tests share through static fields. The server's dispatcher
 * records each request body under its path in asked and answers from replies by path, or with 404
 * when no reply is registered, so each test sets only the endpoints it uses. setUp clears the
 * replies, the recorded requests and the SDK's static caches before each test, so no state leaks
 * between tests. await pumps the main looper until a condition holds, and the small helpers turn
 * single-quoted JSON text into real JSON.
 */
package gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.google.gson.Gson;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import gamesdk.cloudconfig.CloudConfigReader;
import gamesdk.cloudconfig.CloudConfigReloadTask;
import gamesdk.cloudconfig.PrefsUtils;
import gamesdk.cloudconfig.store.CloudConfigCache;
import gamesdk.cloudconfig.store.CloudConfigStore;
import gamesdk.core.LastPlayManager;
import gamesdk.core.QuitGameView;
import gamesdk.core.data.layout.LayoutDataHolder;
import gamesdk.core.gamedata.GameInfoCache;
import gamesdk.core.sdk.ui.cube.CubeView;
import gamesdk.core.sdk.ui.cube.CubeViewCallback;
import gamesdk.core.util.AppContextHolder;
import k.g.a.cube.CubeLayoutModel;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class GameSdkTest {
    /**
     * Static, so the first setUp creates and starts the server once and later tests reuse it and
     * its base URL.
     */
    static MockWebServer server;
    /**
     * Concurrent maps because the dispatcher writes and reads them on server threads while the
     * test thread fills replies and reads asked.
     */
    static final Map<String, MockResponse> replies = new ConcurrentHashMap<>();
    static final Map<String, String> asked = new ConcurrentHashMap<>();
    Context app;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // The body is recorded before the lookup, so asked holds requests that got a
                    // 404 too; a second request to the same path replaces the first body.
                    asked.put(request.getPath(), request.getBody().readUtf8());
                    MockResponse reply = replies.get(request.getPath());
                    return reply != null ? reply : new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            System.setProperty("gamesdk.api.base_url", "http://" + server.getHostName() + ":" + server.getPort());
        }
        app = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a fresh application, so the shared context is set again
        // every time.
        AppContextHolder.context = app;
        replies.clear();
        asked.clear();
        // Resets the SDK's statics: the game cache is emptied and the order version goes back to
        // 0.
        GameInfoCache.games.clear();
        CubeLayoutModel.orderVersion = 0;
        // Dropping the singleton makes the next getInstance build a new store, and clearing the
        // JSON cache removes the values it held.
        CloudConfigStore.instance = null;
        CloudConfigCache.jsonCache.clear();
    }

    @Test
    public void cloudConfigServesHighestPriorityDefaultsRefreshesAndReloadsOnlyWhenEmpty() throws Exception {
        // With the store empty and no reply registered, the reload leaves function 1, section
        // quit_game, reading show_count 2.
        new CloudConfigReloadTask().run();
        assertEquals(2, CloudConfigReader.getCloudLong(1, "quit_game", "show_count", 0));

        CloudConfigStore store = CloudConfigStore.getInstance();
        // parseConfigs returns the number of entries, 2. Both entries share function 2 and section
        // "ad", and the one with priority 5 wins over priority 1, so "high" is read below.
        assertEquals(2, store.parseConfigs(json("{'data':[{'func_type':2,'section':'ad','priority':1,'key_value':{'id':'low'}},"
                + "{'func_type':2,'section':'ad','priority':5,'key_value':{'id':'high'}}]}")));
        assertEquals("high", CloudConfigReader.getCloudString(2, "ad", "id", "none"));
        // A missing key or a missing section returns the default passed in.
        assertEquals("none", CloudConfigReader.getCloudString(2, "ad", "absent", "none"));
        assertEquals(3, CloudConfigReader.getCloudLong(2, "absent", "n", 3));

        // while a new config is parsed, a reader (here: at each line the parse logs) gets the old one
        List<String> readDuringParse = new ArrayList<>();
        // Every byte the parse logs goes through this stream, and each byte triggers a read of the
        // store, so readDuringParse samples what a reader sees while parsing is under way.
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                readDuringParse.add(store.getConfigValue(2, "ad"));
            }
        });
        try {
            store.parseConfigs(json("{'data':[{'func_type':2,'section':'ad','priority':1,'key_value':{'id':'next'}}]}"));
        } finally {
            // Reset in finally, so later logging is not redirected even if the parse throws.
            ShadowLog.stream = null;
        }
        // The LinkedHashSet keeps only distinct values in first-seen order; a single old value
        // means no reader saw an empty or half-built config.
        assertEquals(Arrays.asList("{\"id\":\"high\"}"), new ArrayList<>(new java.util.LinkedHashSet<>(readDuringParse)));
        assertEquals("next", CloudConfigReader.getCloudString(2, "ad", "id", "none"));
        // The store now holds parsed entries, so this reload does not bring back the earlier
        // values and the function 1 lookup falls back to -1.
        new CloudConfigReloadTask().run();
        assertEquals(-1, CloudConfigReader.getCloudLong(1, "quit_game", "show_count", -1));
    }

    @Test
    public void lastPlayIgnoresFewPlaysKeepsSixNewestLastAndBroadcasts() {
        List<String> heard = new ArrayList<>();
        // The receiver logs each local broadcast sent with action "cmgamesdk_notifychange".
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("cmgamesdk_notifychange"));
        // A play count of 4 records nothing, while the counts of 5 below are recorded.
        LastPlayManager.addLastPlayGame("g0", 4);
        assertTrue(LastPlayManager.getLastPlayGames(6).isEmpty());
        for (int i = 1; i <= 8; i++) {
            LastPlayManager.addLastPlayGame("g" + i, 5);
        }
        // Replaying g4 moves it to the newest end: g1 g2 g3 g5 g6 g7 g8 g4. Keeping the six newest
        // drops g1 and g2, and asking for two returns the last two, g8 and g4.
        LastPlayManager.addLastPlayGame("g4", 9);
        assertEquals(Arrays.asList("g3", "g5", "g6", "g7", "g8", "g4"), ids(LastPlayManager.getLastPlayGames(6)));
        assertEquals(Arrays.asList("g8", "g4"), ids(LastPlayManager.getLastPlayGames(2)));
        // Broadcasts are delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // 9 broadcasts come from the eight plays g1 to g8 plus the replay of g4; the ignored play
        // of g0 sends none.
        assertEquals(9, heard.size());
    }

    @Test
    public void fetchLastPlayResolvesUnknownIdsThroughServerAsClonesWithPlayTimes() throws Exception {
        // sudoku is known locally, while chess can only come from the server's games endpoint.
        cacheGames("[{'info':{'game_id':'sudoku','name':'Sudoku'}}]");
        replies.put("/operate/layout/games", ok("{'resp_common':{'ret':0},'data':[{'info':{'game_id':'chess','name':'Chess'}}]}"));
        LastPlayManager.addLastPlayGame("sudoku", 5);
        // The 5 ms pause gives the two plays distinct times, so their order is fixed.
        Thread.sleep(5);
        LastPlayManager.addLastPlayGame("chess", 5);
        AtomicReference<List<GameInfo>> found = new AtomicReference<>();
        LastPlayManager.fetchLastPlayGames(found::set);
        // The test waits for both the callback and the server reply that caches chess.
        await(() -> found.get() != null && GameInfoCache.getGameInfo("chess") != null);

        List<PlayGameBean> plays = LastPlayManager.getLastPlayGames(6);
        // found lists the newest play first, while getLastPlayGames lists it last, so found index
        // 0 pairs with plays index 1.
        assertEquals("Chess Sudoku", found.get().get(0).getName() + " " + found.get().get(1).getName());
        assertEquals(plays.get(1).getLastPlayTime(), found.get().get(0).getLastPlayTime());
        assertEquals(plays.get(0).getLastPlayTime(), found.get().get(1).getLastPlayTime());
        // Only the id missing from the cache is sent to the server.
        assertTrue(asked.get("/operate/layout/games").contains("\"game_ids\":[\"chess\"]"));
        // The returned entry is a distinct object from the cached one, so the play time is carried
        // on a copy.
        assertNotSame(GameInfoCache.getGameInfo("chess"), found.get().get(0));
    }

    @Test
    public void quitViewShowsTwoCachedGamesAndReportsTappedIds() throws Exception {
        // The icon path serves the bytes decoded from the Base64 text; a flags value of 0 is
        // Base64.DEFAULT.
        replies.put("/icon.png", new MockResponse().setBody(new Buffer().write(Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0))));
        String icon = server.url("/icon.png").toString();
        // Only game a has an icon URL, and c has no slogan; three ids are passed, but the view
        // fills only two slots.
        cacheGames("[{'info':{'game_id':'a','name':'A','slogan':'sa','icon_url_square':'" + icon
                + "'}},{'info':{'game_id':'b','name':'B','slogan':'sb'}},{'info':{'game_id':'c','name':'C'}}]");
        QuitGameView view = new QuitGameView(app);
        List<String> started = new ArrayList<>();
        view.setGameStartListener(started::add);
        view.setShowData(Arrays.asList("a", "b", "c"));

        assertEquals(View.VISIBLE, view.itemTwoLayout.getVisibility());
        assertEquals("A sa B sb", view.nameOne.getText() + " " + view.descOne.getText() + " " + view.nameTwo.getText() + " " + view.descTwo.getText());
        // Tapping the whole first item and the second start button each report their game id, in
        // the order tapped.
        view.itemOneLayout.performClick();
        view.startBtnTwo.performClick();
        assertEquals(Arrays.asList("a", "b"), started);
        // The icon loads in the background from the server, so the test waits until the image view
        // has a drawable.
        await(() -> view.iconOne.getDrawable() != null);

        // a shorter list, then one whose first game is not cached: no slot keeps an earlier game
        view.setShowData(Arrays.asList("c"));
        assertEquals(View.VISIBLE, view.itemOneLayout.getVisibility());
        assertEquals(View.GONE, view.itemTwoLayout.getVisibility());
        // An uncached first id hides slot one while B still fills slot two, so slots follow list
        // positions and are not shifted to close gaps.
        view.setShowData(Arrays.asList("unknown", "b"));
        assertEquals(View.GONE, view.itemOneLayout.getVisibility());
        assertEquals("B", view.nameTwo.getText().toString());
    }

    @Test
    public void layoutIsShownCachedToFileAndItsOrderVersionKept() throws Exception {
        // The exact reply text is kept, so the cache file can be compared character for character;
        // order_version is 7.
        String reply = ("{'resp_common':{'ret':0,'payload':'p'},'order_version':7,'layout':[{'view':'game_list','desc':{'title':'Hot'}}],"
                + "'data':[]}").replace('\'', '"');
        replies.put("/operate/layout/config", new MockResponse().setBody(reply));
        List<String> events = new ArrayList<>();
        CubeView view = cube(events);
        CubeLayoutModel.requestLayoutConfig("hall", new CubeViewCallback(view, "hall"));
        File cache = new File(CubeLayoutModel.getLayoutCachePath("hall"));
        // The test also waits for the cache file to reach the reply's full length, which equals
        // its byte count because the text is ASCII, since the view can show before the file is
        // complete.
        await(() -> !events.isEmpty() && cache.length() == reply.length());

        assertEquals("Hot", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals(reply, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        // The request carried the order version 0 that setUp set.
        assertTrue(asked.get("/operate/layout/config").contains("\"order_version\":0"));
        // With the field zeroed, getOrderVersion still returns 7, and the same 7 is stored under
        // the preference key checked next.
        CubeLayoutModel.orderVersion = 0;
        assertEquals(7, CubeLayoutModel.getOrderVersion());
        assertEquals(7, PrefsUtils.getInt("sp_sdk_cube_order_version", 0));
    }

    @Test
    public void failedLayoutFallsBackToBundledForMainClearsOtherScenesAndPartGoesToHolder() throws Exception {
        // ret 1 counts as a failed reply; scene "main" still shows a layout, the bundled one,
        // whose second card is "New games" and whose data puts sudoku in the cache.
        replies.put("/operate/layout/config", ok("{'resp_common':{'ret':1}}"));
        List<String> mainEvents = new ArrayList<>();
        CubeView main = cube(mainEvents);
        CubeLayoutModel.requestLayoutConfig("main", new CubeViewCallback(main, "main"));
        await(() -> !mainEvents.isEmpty() && GameInfoCache.getGameInfo("sudoku") != null);
        assertEquals(Arrays.asList("shown"), mainEvents);
        assertEquals("New games", ((TextView) main.getChildAt(1)).getText().toString());

        // For another scene a failed request clears the view; the extra child shows that existing
        // cards are removed.
        replies.put("/operate/layout/config", new MockResponse().setResponseCode(500));
        List<String> events = new ArrayList<>();
        CubeView other = cube(events);
        other.addView(new TextView(app));
        CubeLayoutModel.requestLayoutConfig("hall", new CubeViewCallback(other, "hall"));
        await(() -> !events.isEmpty());
        assertEquals(Arrays.asList("cleared"), events);
        assertEquals(0, other.getChildCount());

        replies.put("/operate/layout/config/part", ok("{'resp_common':{'ret':0},'layout':[{'view':'game_list','id':'p2'}]}"));
        GameCardDescInfo card = new Gson().fromJson("{'cursor':'c1','action':{'rule':'hot'}}".replace('\'', '"'), GameCardDescInfo.class);
        LayoutDataHolder holder = new LayoutDataHolder();
        // The card's cursor and action rule travel in the request's "extend" object, and the
        // returned layout lands in holder.layout.
        CubeLayoutModel.requestPartLayout("main", "game_list", "hot", card, holder);
        await(() -> holder.layout != null);
        assertEquals("game_list", holder.layout.get(0).getView());
        assertTrue(asked.get("/operate/layout/config/part").contains("\"extend\":{\"rule\":\"hot\",\"cursor\":\"c1\"}"));
    }

    /**
     * Builds a CubeView whose listener appends "shown" or "cleared" to events, so tests can wait
     * on and assert what happened.
     */
    CubeView cube(List<String> events) {
        CubeView view = new CubeView(app);
        view.listener = new CubeView.Listener() {
            @Override
            public void onLayoutShown(List layout) {
                events.add("shown");
            }

            @Override
            public void onLayoutCleared() {
                events.add("cleared");
            }
        };
        return view;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Checks the condition before each round, returning at once if it already holds. Otherwise
        // it idles the main looper and sleeps 5 ms, failing with "timed out" after 1000 rounds,
        // about 5 seconds.
        for (int i = 0; !done.getAsBoolean(); i++, Thread.sleep(5)) {
            assertTrue("timed out", i < 1000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void cacheGames(String data) {
        // Wraps the array as {"data": ...} so Gson reads it as a GetLayoutRes and its data list
        // goes into the game cache.
        GameInfoCache.cache(new Gson().fromJson(("{'data':" + data + "}").replace('\'', '"'), GetLayoutRes.class).getData());
    }

    static JSONObject json(String text) throws Exception {
        // Every single quote becomes a double quote, so texts passed here cannot contain
        // apostrophes.
        return new JSONObject(text.replace('\'', '"'));
    }

    static MockResponse ok(String text) {
        return new MockResponse().setBody(text.replace('\'', '"'));
    }

    /**
     * Maps plays to their game ids, keeping list order for comparison.
     */
    static List<String> ids(List<PlayGameBean> plays) {
        List<String> ids = new ArrayList<>();
        for (PlayGameBean play : plays) {
            ids.add(play.getGameId());
        }
        return ids;
    }
}
