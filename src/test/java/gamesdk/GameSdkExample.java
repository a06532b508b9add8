/*
 * Drives the game SDK against a MockWebServer that holds one queued layout reply and prints what
 * the SDK produces, with no assertions. It points the SDK's base-URL system property at the server
 * and sets the shared application context. It then asks for scene "main" and idles the main looper
 * until the CubeView has children, and the view's listener prints each card's text. Last, it
 * records two plays and prints the recently played list through fetchLastPlayGames.
 */
package gamesdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gamesdk.core.LastPlayManager;
import gamesdk.core.sdk.ui.cube.CubeView;
import gamesdk.core.sdk.ui.cube.CubeViewCallback;
import gamesdk.core.util.AppContextHolder;
import k.g.a.cube.CubeLayoutModel;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * An example caller of the game SDK (not a test): it points the SDK at a local server it fills,
 * loads scene "main", records two plays and prints the recent list.
 * Run: mvn -B -o test -Dtest=GameSdkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameSdkExample {
    /**
     * Single quotes are turned into double quotes once, so the JSON needs no escaping; the reply
     * holds two game_list cards and three games.
     */
    static final String LAYOUT = ("{'resp_common':{'ret':0,'payload':''},'order_version':3,"
            + "'layout':[{'view':'game_list','id':'puzzle','desc':{'title':'Puzzle games'}},{'view':'game_list','id':'arcade','desc':{'title':'Arcade games'}}],"
            + "'data':[{'info':{'game_id':'mahjong','name':'Mahjong','slogan':'Match the tiles'}},"
            + "{'info':{'game_id':'solitaire','name':'Solitaire','slogan':'Sort the deck'}},"
            + "{'info':{'game_id':'snake','name':'Snake','slogan':'Eat and grow'}}]}").replace('\'', '"');

    @Test
    public void run() throws Exception {
        MockWebServer server = new MockWebServer();
        // Only one reply is queued, so the layout request is the one the server answers.
        server.enqueue(new MockResponse().setBody(LAYOUT));
        server.start();
        // The property and the context are set before any SDK object is created or called, so
        // requests go to the local server.
        System.setProperty("gamesdk.api.base_url", "http://" + server.getHostName() + ":" + server.getPort());
        AppContextHolder.context = RuntimeEnvironment.getApplication();

        CubeView view = new CubeView(AppContextHolder.context);
        // The listener's loop casts each child of the view to TextView, the kind of card it
        // expects there.
        view.listener = new CubeView.Listener() {
            @Override
            public void onLayoutShown(List<CubeLayoutInfo> layout) {
                System.out.println("scene main shows " + layout.size() + " cards:");
                for (int i = 0; i < view.getChildCount(); i++) {
                    System.out.println("  " + ((TextView) view.getChildAt(i)).getText());
                }
            }

            @Override
            public void onLayoutCleared() {
                System.out.println("scene main was cleared");
            }
        };
        CubeLayoutModel.requestLayoutConfig("main", new CubeViewCallback(view, "main"));
        // takeRequest blocks until the SDK's request arrives, so the printed path confirms the
        // call was made before the code waits on the view.
        System.out.println("asked " + server.takeRequest().getPath());
        // Tries up to 1000 rounds, each idling the main looper and then sleeping 5 ms, about 5
        // seconds in all. It stops early once the view has children, because work posted to the
        // main looper runs only when the looper is idled here.
        for (int i = 0; i < 1000 && view.getChildCount() == 0; i++, Thread.sleep(5)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("order version kept: " + CubeLayoutModel.getOrderVersion());

        LastPlayManager.addLastPlayGame("snake", 7);
        // The one-second gap gives the two plays different times even at the seconds shown by the
        // HH:mm:ss format.
        Thread.sleep(1000);
        LastPlayManager.addLastPlayGame("mahjong", 12);
        LastPlayManager.fetchLastPlayGames(games -> {
            System.out.println("recently played, newest first:");
            for (GameInfo game : games) {
                System.out.println("  " + game.getName() + " (" + game.getSlogan() + "), last played "
                        + new SimpleDateFormat("HH:mm:ss").format(new Date(game.getLastPlayTime())));
            }
        });
        // The server is shut down only after the layout request has been answered and the two
        // plays are recorded.
        server.shutdown();
    }
}
