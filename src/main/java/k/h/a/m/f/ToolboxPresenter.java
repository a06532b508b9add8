/*
 * Reads the bundled toolbox_items.json asset as UTF-8 and parses it with Gson into a list of
 * ToolboxItem.
 */
package k.h.a.m.f;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

import base.app.AppContext;

/**
 * Loads the toolbox items, the list bundled in the asset toolbox_items.json.
 */
public class ToolboxPresenter {

    public List<ToolboxItem> loadItems() throws Exception {
        try (Reader reader = new InputStreamReader(AppContext.context.getAssets().open("toolbox_items.json"), "UTF-8")) {
            // The anonymous TypeToken subclass carries the generic List<ToolboxItem> type, which a
            // class literal cannot; a missing asset or malformed JSON throws to the caller.
            return new Gson().fromJson(reader, new TypeToken<List<ToolboxItem>>() {
            }.getType());
        }
    }
}
