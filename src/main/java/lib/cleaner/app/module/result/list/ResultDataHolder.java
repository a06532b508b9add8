package lib.cleaner.app.module.result.list;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import lib.cleaner.app.config.remote.ConfigManager;

/**
 * The result list's data beside the bundled defaults: items delivered for the list (null while
 * there are none, then each page type shows its defaults) and the item types the remote switches
 * hide (result_hidden_items).
 */
public class ResultDataHolder {
    private static ResultDataHolder instance;

    public List<ResultItem> items;
    public final Set<String> hiddenTypes = new HashSet<>();

    /**
     * Synchronized so only one instance is built; the hidden types are read once here and never
     * reread.
     */
    public static synchronized ResultDataHolder getInstance() {
        if (instance == null) {
            instance = new ResultDataHolder();
            JSONArray hidden = ConfigManager.config().optJSONArray("result_hidden_items");
            // A missing array leaves the set empty, so no type is hidden.
            for (int i = 0; hidden != null && i < hidden.length(); i++) {
                instance.hiddenTypes.add(hidden.optString(i));
            }
        }
        return instance;
    }
}
