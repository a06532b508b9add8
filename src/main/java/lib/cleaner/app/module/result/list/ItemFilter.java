package lib.cleaner.app.module.result.list;

import lib.cleaner.app.module.common.util.ListUtils;
import lib.cleaner.app.module.speed.state.OneKeySpeedHelper;
import lib.framework.base.util.CommonUtils;
import lib.framework.function.feature.cooling.CoolingStatus;

/**
 * Keeps the result items worth showing now: not a type the switches hide, not a function used a
 * moment ago, not the download of an app that is installed already.
 */
public class ItemFilter implements ListUtils.Filter<ResultItem> {
    public final ResultDataHolder holder;

    public ItemFilter(ResultDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean accept(ResultItem item) {
        // Header and ad rows are always kept; only recommended items are filtered.
        if (!(item instanceof IntentFactory)) {
            return true;
        }
        IntentFactory entry = (IntentFactory) item;
        if (holder.hiddenTypes.contains(entry.type)) {
            return false;
        }
        // A function whose job was done moments ago is hidden, since running it again so soon
        // would do little.
        if ("cooling".equals(entry.type) && CoolingStatus.isCooledRecently()) {
            return false;
        }
        if ("one_key_speed".equals(entry.type) && OneKeySpeedHelper.isRecentlySped()) {
            return false;
        }
        // A download item reads task.packageName, so it needs a task.
        return !("download".equals(entry.type) && CommonUtils.isAppInstalled(entry.task.packageName));
    }
}
