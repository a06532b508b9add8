/*
 * Sends layout, partial-layout and game-info requests to the server as JSON POST bodies, parses
 * the replies with Gson, and hands the results to a cube view callback, a layout data holder or a
 * game-info callback. A full layout request goes through LayoutRequestCallback into
 * handleLayoutResponse, which stores the payload, order version and game data, dispatches the
 * layout to the view, then writes the raw reply to a per-scene cache file. A failure for the
 * "main" scene falls back to a layout bundled as an asset, while other scenes clear the view. The
 * order version is shared state: every request body includes it and each successful reply updates
 * it, through a static field backed by preferences.
 */
package k.g.a.cube;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.cmcm.cmgame.gamedata.response.GetGameInfoRes;
import com.cmcm.cmgame.gamedata.response.GetLayoutRes;
import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gamesdk.core.AppFlags;
import gamesdk.core.membership.MembershipManager;
import gamesdk.core.api.ApiConfig;
import gamesdk.core.api.CommonParamsBuilder;
import gamesdk.core.util.AppContextHolder;
import gamesdk.core.common.FileUtils;
import gamesdk.core.common.HttpClient;
import gamesdk.core.common.PathUtils;
import gamesdk.core.log.LogHolder;
import gamesdk.core.sdk.ui.cube.ClearLayoutTask;
import gamesdk.core.sdk.ui.cube.CubeView;
import gamesdk.core.sdk.ui.cube.CubeViewCallback;
import gamesdk.core.sdk.ui.cube.ShowLayoutTask;
import gamesdk.core.data.layout.LayoutDataHolder;
import gamesdk.core.gamedata.AssetJsonLoader;
import gamesdk.core.gamedata.GameInfoCache;
import gamesdk.core.gamedata.ViewTypeList;
import gamesdk.core.gamedata.cache.LayoutCacheWriter;
import gamesdk.cloudconfig.PrefsUtils;

import gamesdk.provider.data.SharedDataStore;

import okhttp3.Headers;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CubeLayoutModel {
    public static final String LAYOUT_CONFIG_URL = ApiConfig.BASE_URL + "/operate/layout/config";
    public static final String LAYOUT_GAMES_URL = ApiConfig.BASE_URL + "/operate/layout/games";
    public static final String LAYOUT_PART_URL = ApiConfig.BASE_URL + "/operate/layout/config/part";
    /**
     * Zero means not loaded yet; getOrderVersion then reads the stored value from preferences.
     */
    public static int orderVersion = 0;

    /**
     * onError covers network failure, an unsuccessful or empty reply and any exception while
     * parsing; onSuccess receives one cloned GameInfo per returned entry.
     */
    public interface GameInfoCallback {
        void onError();

        void onSuccess(List<GameInfo> list);
    }

    /**
     * Declares no methods; the code here casts every non-null instance to CubeViewCallback, so any
     * other implementation fails with a ClassCastException.
     */
    public interface LayoutCallback {
    }

    /**
     * Declares no methods; parseLayoutResponse casts it to LayoutDataHolder.
     */
    public interface LayoutDataListener {
    }

    /**
     * A null callback does nothing. An empty list clears the view; otherwise ad entries may be
     * removed, the list is written to the layout cache for the scene and then shown on the view's
     * handler thread.
     */
    public static void dispatchLayoutSuccess(LayoutCallback layoutCallback, List<CubeLayoutInfo> list, boolean fromDefault) {
        if (layoutCallback != null) {
            CubeViewCallback cubeViewCallback = (CubeViewCallback) layoutCallback;
            CubeView cubeView = cubeViewCallback.view;
            String sceneId = cubeViewCallback.sceneId;
            if (cubeView == null) {
                throw null;
            } else if (PrefsUtils.isEmpty(list)) {
                if (cubeView.listener != null) {
                    cubeView.handler.post(new ClearLayoutTask(cubeView));
                }
            } else {
                if (list != null && list.size() != 0) {
                    // Feed ad entries are dropped unless a non-VIP user has the ad switch on and a feed id set
                    boolean removeAds = true;
                    MemberInfoRes memberInfo = MembershipManager.getMemberInfo();
                    if (memberInfo == null || !memberInfo.isVip()) {
                        if (!PrefsUtils.getValue("", "game_list_ad_switch", true, boolean.class)) {
                            Log.d("CubeViewPresenter", "refreshGameListAd gameListAdSwitch is false");
                        } else if (TextUtils.isEmpty(AssetJsonLoader.getGameListFeedId()) && TextUtils.isEmpty(AssetJsonLoader.getGameListFeedIdSecond())) {
                            Log.d("CubeViewPresenter", "refreshGameListAd gameListFeedId all is empty");
                        } else {
                            removeAds = false;
                        }
                    }
                    if (removeAds) {
                        // Removal goes through the iterator to avoid a
                        // ConcurrentModificationException, and it changes the caller's list in
                        // place, so the cache write and the view below both see the list without
                        // "flow_ad" entries.
                        Iterator<CubeLayoutInfo> it = list.iterator();
                        while (it.hasNext()) {
                            if (it.next().getView().equals("flow_ad")) {
                                it.remove();
                            }
                        }
                    }
                }
                // Runs whether or not a listener is attached, so the cache is updated even when
                // nothing is shown.
                LayoutCacheWriter.write(0, 0, sceneId, list, null);
                if (cubeView.listener != null) {
                    cubeView.handler.post(new ShowLayoutTask(cubeView, list));
                }
            }
        }
    }

    /**
     * Only clears the view, and only when it has a listener; the clear runs on the view's handler
     * rather than on the calling thread.
     */
    public static void notifyFailed(LayoutCallback layoutCallback, Throwable th) {
        if (layoutCallback != null) {
            CubeView cubeView = ((CubeViewCallback) layoutCallback).view;
            if (cubeView.listener != null) {
                cubeView.handler.post(new ClearLayoutTask(cubeView));
            }
            LogHolder.SdkLogger.info("CubeViewPresenter", "requestLayoutInfo onFailed");
        }
    }

    /**
     * The body has the form {"common":…, "views":[{"view":…},…], "scene_id":…, "order_version":…},
     * with one views entry for each type in ViewTypeList.VIEW_TYPES.
     */
    public static void requestLayoutConfig(String sceneId, LayoutCallback layoutCallback) {
        JSONObject body = new JSONObject();
        try {
            body.put("common", new CommonParamsBuilder().build());
            JSONArray views = new JSONArray();
            for (String view : ViewTypeList.VIEW_TYPES) {
                JSONObject viewObject = new JSONObject();
                viewObject.put("view", view);
                views.put(viewObject);
            }
            body.put("views", views);
            body.put("scene_id", sceneId);
            body.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestLayoutParams ", e);
        }
        String params = body.toString();
        RequestBody requestBody = RequestBody.create(HttpClient.JSON_TYPE, params);
        Headers headers = HttpClient.buildHeaders(params);
        // The reply is handled as a network reply, so on success it is also saved to the scene's
        // cache file.
        HttpClient.post(LAYOUT_CONFIG_URL, headers, requestBody, new LayoutRequestCallback(sceneId, layoutCallback));
    }

    /**
     * Asks for one view only, identified by view and id, with an extend object carrying the card's
     * paging cursor and its action rule. gameCardDescInfo must be non-null; the rule is an empty
     * string when the card has no action.
     */
    public static void requestPartLayout(String sceneId, String view, String id, GameCardDescInfo gameCardDescInfo, LayoutDataListener layoutDataListener) {
        String cursor = gameCardDescInfo.getCursor();
        GameCardDescInfo.ActionInfo action = gameCardDescInfo.getAction();
        String rule = action != null ? action.getRule() : "";
        JSONObject body = new JSONObject();
        try {
            body.put("common", new CommonParamsBuilder().build());
            JSONArray views = new JSONArray();
            JSONObject viewObject = new JSONObject();
            viewObject.put("view", view);
            viewObject.put("id", id);
            JSONObject extend = new JSONObject();
            extend.put("rule", rule);
            extend.put("cursor", cursor);
            viewObject.put("extend", extend);
            views.put(viewObject);
            body.put("views", views);
            body.put("scene_id", sceneId);
            body.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "requestPartLayout ", e);
        }
        String params = body.toString();
        RequestBody requestBody = RequestBody.create(HttpClient.JSON_TYPE, params);
        Headers headers = HttpClient.buildHeaders(params);
        HttpClient.post(LAYOUT_PART_URL, headers, requestBody, new HttpClient.Callback() {
            @Override
            public void onFailed(Throwable th) {
                if (layoutDataListener != null) {
                    LayoutDataHolder layoutDataHolder = (LayoutDataHolder) layoutDataListener;
                }
                LogHolder.SdkLogger.error("gamesdk_GameData", "requestLayoutPartData", th);
            }

            @Override
            public void onSuccess(String response) {
                // On success the holder's layout is replaced through parseLayoutResponse; a reply
                // that fails to parse is only logged.
                CubeLayoutModel.parseLayoutResponse(response, layoutDataListener);
            }
        });
    }

    /**
     * The body lists the ids as "game_ids" together with the common parameters and order version;
     * list must be non-null, or the loop throws before any request is sent.
     */
    public static void requestGameInfo(List<String> list, GameInfoCallback gameInfoCallback) {
        JSONObject body = new JSONObject();
        try {
            body.put("common", new CommonParamsBuilder().build());
            JSONArray gameIds = new JSONArray();
            for (String gameId : list) {
                gameIds.put(gameId);
            }
            body.put("game_ids", gameIds);
            body.put("order_version", getOrderVersion());
        } catch (JSONException e) {
            Log.e("TAG", "getRequestGameInfoParams ", e);
        }
        String params = body.toString();
        RequestBody requestBody = RequestBody.create(HttpClient.JSON_TYPE, params);
        Headers headers = HttpClient.buildHeaders(params);
        HttpClient.post(LAYOUT_GAMES_URL, headers, requestBody, new HttpClient.Callback() {
            @Override
            public void onFailed(Throwable th) {
                if (gameInfoCallback != null) {
                    gameInfoCallback.onError();
                }
                LogHolder.SdkLogger.error("gamesdk_GameData", "onRequestGameInfoFailed", th);
            }

            @Override
            public void onSuccess(String response) {
                CubeLayoutModel.parseGameInfoResponse(response, gameInfoCallback);
            }
        });
    }

    /**
     * For sceneId "main" the file name is "layout_main.cache", joined onto the app's cache
     * directory path; an empty string comes back when there is no cache directory.
     */
    public static String getLayoutCachePath(String sceneId) {
        File cacheDir = FileUtils.getCacheDir(AppContextHolder.context);
        if (cacheDir == null) {
            return "";
        }
        String fileName = String.format("layout_%s.cache", sceneId);
        return PathUtils.ensureSeparator(cacheDir.getPath()) + fileName;
    }

    /**
     * Any failure path calls onError at most once and returns. Because the whole body sits in one
     * try block, an exception thrown from the callback's own onSuccess is caught and also leads to
     * onError.
     */
    public static void parseGameInfoResponse(String response, GameInfoCallback gameInfoCallback) {
        try {
            GetGameInfoRes getGameInfoRes = new Gson().fromJson(response, GetGameInfoRes.class);
            if (getGameInfoRes == null || getGameInfoRes.isNotSuccessful()) {
                if (gameInfoCallback != null) {
                    gameInfoCallback.onError();
                }
                return;
            }
            List<GameInfoWrapper> data = getGameInfoRes.getData();
            if (PrefsUtils.isEmpty(data)) {
                if (gameInfoCallback != null) {
                    gameInfoCallback.onError();
                }
                return;
            }
            ArrayList<GameInfo> arrayList = new ArrayList<>(data.size());
            for (GameInfoWrapper info : data) {
                // The callback gets clones, while GameInfoCache.cache below receives the original
                // wrappers.
                arrayList.add(info.getInfo().clone());
            }
            if (gameInfoCallback != null) {
                gameInfoCallback.onSuccess(arrayList);
            }
            // The order version and the game cache are updated only after the callback has run.
            saveOrderVersion(getGameInfoRes.getOrderVersion());
            GameInfoCache.cache(data);
        } catch (Exception e) {
            if (gameInfoCallback != null) {
                gameInfoCallback.onError();
            }
            LogHolder.SdkLogger.error("CubeModel", "onRequestGameInfoSuccess", e);
        }
    }

    /**
     * A null listener means nothing is parsed. An empty reply, an unsuccessful status or an empty
     * layout returns without touching the holder, and parse exceptions are only logged, so the
     * holder keeps its previous layout in every failure case.
     */
    public static void parseLayoutResponse(String response, LayoutDataListener layoutDataListener) {
        if (layoutDataListener != null) {
            if (TextUtils.isEmpty(response)) {
                new RuntimeException("Response was empty.");
                return;
            }
            GetLayoutRes getLayoutRes;
            List<CubeLayoutInfo> layout;
            try {
                getLayoutRes = new Gson().fromJson(response, GetLayoutRes.class);
                if (getLayoutRes == null || getLayoutRes.isNotSuccessful()) {
                    new RuntimeException("The request was failed.");
                    return;
                }
                layout = getLayoutRes.getLayout();
                if (PrefsUtils.isEmpty(layout)) {
                    new RuntimeException("The data was invalid.");
                    return;
                }
            } catch (Exception e) {
                LogHolder.SdkLogger.error("CubeModel", "onRequestLayoutDataSuccess", e);
                return;
            }
            // The listener must be a LayoutDataHolder; setLayout and the order version save share
            // one try block, so if setLayout throws the version is not saved.
            LayoutDataHolder layoutDataHolder = (LayoutDataHolder) layoutDataListener;
            try {
                layoutDataHolder.setLayout(layout);
                saveOrderVersion(getLayoutRes.getOrderVersion());
            } catch (Exception e) {
                LogHolder.SdkLogger.error("CubeModel", "onRequestLayoutDataSuccess", e);
            }
        }
    }

    /**
     * The order is fixed: check the reply, store the payload, save the order version, cache game
     * data, show the layout, and finally write the raw reply to disk. Any failure, including an
     * exception from these steps, goes through dispatchError, so the "main" scene still ends up on
     * the default layout.
     */
    public static void handleLayoutResponse(String sceneId, String response, LayoutCallback layoutCallback, boolean fromDefault) {
        if (TextUtils.isEmpty(response)) {
            dispatchError(sceneId, layoutCallback, new RuntimeException("Response was empty."));
            return;
        }
        try {
            GetLayoutRes getLayoutRes = new Gson().fromJson(response, GetLayoutRes.class);
            if (getLayoutRes == null || getLayoutRes.isNotSuccessful()) {
                dispatchError(sceneId, layoutCallback, new RuntimeException("The request was failed."));
                return;
            }
            List<CubeLayoutInfo> layout = getLayoutRes.getLayout();
            if (PrefsUtils.isEmpty(layout)) {
                dispatchError(sceneId, layoutCallback, new RuntimeException("The data was invalid."));
                return;
            }
            String payload = getLayoutRes.getRespCommon().getPayload();
            // The payload is stored in preferences on every success, but copied into
            // SharedDataStore only while AppFlags.payloadPending is set; clearing the flag makes
            // that copy happen once.
            PrefsUtils.putString("sp_layout_payload", payload);
            if (AppFlags.payloadPending) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("payload", payload);
                SharedDataStore.save(contentValues);
                AppFlags.payloadPending = false;
            }
            saveOrderVersion(getLayoutRes.getOrderVersion());
            GameInfoCache.cache(getLayoutRes.getData());
            dispatchLayoutSuccess(layoutCallback, layout, fromDefault);
            // Only network replies are written, so the default asset layout never overwrites the
            // scene's cache file.
            if (!fromDefault) {
                FileUtils.write(getLayoutCachePath(sceneId), response);
            }
        } catch (Exception e) {
            LogHolder.SdkLogger.error("CubeModel", "onRequestLayoutDataSuccess", e);
            dispatchError(sceneId, layoutCallback, e);
        }
    }

    /**
     * A positive cached value is returned directly; otherwise the preference is read and kept.
     * Example: field 0 and stored 7 gives 7, and later calls skip preferences; if the stored value
     * is also 0, preferences are read on every call.
     */
    public static int getOrderVersion() {
        int cached = orderVersion;
        return cached > 0 ? cached : (orderVersion = PrefsUtils.getInt("sp_sdk_cube_order_version", 0));
    }

    /**
     * Writes only on change: with orderVersion 7, saving 7 does nothing, while saving 9 updates
     * both the field and the preference.
     */
    public static void saveOrderVersion(int version) {
        if (orderVersion != version) {
            orderVersion = version;
            PrefsUtils.putInt("sp_sdk_cube_order_version", version);
        }
    }

    /**
     * Loads "cmgamesdk_layout_main.json" from assets and succeeds only when both the layout list
     * and the game data list are non-empty; it is dispatched with fromDefault true, and the game
     * data is cached after the layout is dispatched.
     */
    public static void loadDefaultLayout(LayoutCallback layoutCallback) {
        Log.d("CubeModel", "useDefaultLayoutData: ");
        GetLayoutRes getLayoutRes = AssetJsonLoader.loadFromAsset("cmgamesdk_layout_main.json", GetLayoutRes.class);
        if (getLayoutRes == null) {
            Log.d("CubeModel", "useDefaultLayoutData: fail");
            notifyFailed(layoutCallback, new RuntimeException("Get default data failed."));
            return;
        }
        List<CubeLayoutInfo> layout = getLayoutRes.getLayout();
        List<GameInfoWrapper> data = getLayoutRes.getData();
        if (PrefsUtils.isNotEmpty(layout) && PrefsUtils.isNotEmpty(data)) {
            StringBuilder message = new StringBuilder("useDefaultLayoutData: ");
            message.append(layout.size());
            Log.d("CubeModel", message.toString());
            dispatchLayoutSuccess(layoutCallback, layout, true);
            GameInfoCache.cache(data);
            return;
        }
        // Logs which of the two lists was present before reporting failure.
        StringBuilder sb = new StringBuilder("useDefaultLayoutData layoutInfoList=");
        sb.append(PrefsUtils.isNotEmpty(layout));
        sb.append(" ");
        sb.append(PrefsUtils.isNotEmpty(data));
        Log.d("CubeModel", sb.toString());
        notifyFailed(layoutCallback, new RuntimeException("Default data is invalid."));
    }

    /**
     * The "main".equals form also handles a null sceneId, which goes to notifyFailed.
     */
    public static void dispatchError(String sceneId, LayoutCallback layoutCallback, Throwable th) {
        if ("main".equals(sceneId)) {
            loadDefaultLayout(layoutCallback);
        } else {
            notifyFailed(layoutCallback, th);
        }
    }
}
