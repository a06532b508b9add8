package lib.cleaner.app.module.result.list;

import android.content.Context;
import android.content.Intent;

import com.galneto.cleaner.business.clean.CoolingDownActivity;
import com.galneto.cleaner.business.clean.MemoryBoostActivity;
import com.galneto.cleaner.business.clean.TrashCleanActivity;
import com.galneto.cleaner.business.clean.WxCleanActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.talrobex.function.download.mgr.DownloadTask;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * A recommended item of the result list: a function of the app (type clean, one_key_speed,
 * cooling, wx_clean, deep_clean), a web page (open_browser, in the app's browser unless
 * openDirectly), a deeplink, or an app to download (task). The default items of each page type
 * are listed in the bundled asset result_items.json.
 */
public class IntentFactory extends ResultItem {
    @SerializedName("type")
    public String type;
    @SerializedName("target")
    public String target;
    @SerializedName("url")
    public String url;
    @SerializedName("title")
    public String title;
    @SerializedName("desc")
    public String desc;
    @SerializedName("action")
    public String action;
    @SerializedName("openDirectly")
    public boolean openDirectly;
    @SerializedName("eventKey")
    public String eventKey;
    @SerializedName("task")
    public DownloadTask task;

    static class ItemsFile {
        @SerializedName("items")
        Map<String, IntentFactory> items;
        @SerializedName("pages")
        Map<String, List<String>> pages;
    }

    /**
     * The default items of a page type (the "default" list for a type not listed), read afresh.
     */
    public static List<ResultItem> loadDefaultItems(Context context, int pageType) {
        List<ResultItem> list = new ArrayList<>();
        // The asset is read and parsed on every call; nothing is cached, so each caller gets new
        // item objects.
        try (Reader reader = new InputStreamReader(context.getAssets().open("result_items.json"), "UTF-8")) {
            ItemsFile file = new Gson().fromJson(reader, ItemsFile.class);
            // Page keys in the file are page types written as decimal strings, e.g. 7 is looked up
            // as "7".
            List<String> names = file.pages.get(String.valueOf(pageType));
            // A page type with no list of its own falls back to "default"; if that is absent too,
            // the loop throws and the list stays empty.
            for (String name : names != null ? names : file.pages.get("default")) {
                // A name that items does not contain adds null to the list.
                list.add(file.items.get(name));
            }
        } catch (Exception e) {
            // Any read or parse failure is only logged; the items added before it are returned,
            // possibly none.
            PushLog.error("result_items", e);
        }
        return list;
    }

    /**
     * The screen of a function item's type, or null for a type that names none.
     */
    public static Intent createIntent(String type) {
        String screen;
        // A switch on a String throws NullPointerException when type is null; other types, such as
        // deep_clean, give null.
        switch (type) {
            case "clean":
                screen = TrashCleanActivity.class.getName();
                break;
            case "one_key_speed":
                screen = MemoryBoostActivity.class.getName();
                break;
            case "cooling":
                screen = CoolingDownActivity.class.getName();
                break;
            case "wx_clean":
                screen = WxCleanActivity.class.getName();
                break;
            default:
                return null;
        }
        // NEW_TASK lets the intent start from the application context, which is not an activity.
        return new Intent().setClassName(AppContext.context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
