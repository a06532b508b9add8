package lib.cleaner.app.module.common.util;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.helper.core.utils.data.collection.CollectionUtils;

/**
 * List helpers (isEmpty comes from CollectionUtils), and the flags of an intent started from the
 * app's context.
 */
public class ListUtils extends CollectionUtils {

    public interface Filter<T> {
        boolean accept(T item);
    }

    /**
     * A null list gives an empty list. A new list is always returned, and the input is left
     * unchanged.
     */
    public static <T> List<T> filter(List<T> list, Filter<? super T> filter) {
        List<T> kept = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (filter.accept(item)) {
                    kept.add(item);
                }
            }
        }
        return kept;
    }

    public static void prepareIntent(Intent intent) {
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        // A start from a context that is not an activity needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
