/*
 * Keeps the latest GuideStatistBean for each ad position in memory in a process-wide singleton,
 * and logs each bean as it is recorded.
 */
package lib.framework.base.statist;

import com.talrobex.framework.statist.GuideStatistBean;

import java.util.HashMap;
import java.util.Map;

import lib.framework.base.tools.log.PushLog;

/**
 * Keeps the last page-show time of each ad position.
 */
public class GuideStatistRecorder {
    private static final GuideStatistRecorder INSTANCE = new GuideStatistRecorder();

    public final Map<String, GuideStatistBean> lastShown = new HashMap<>();

    public static GuideStatistRecorder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because HashMap is not thread-safe; a newer bean for the same position replaces
     * the older one.
     */
    public synchronized void record(GuideStatistBean bean) {
        lastShown.put(bean.position, bean);
        PushLog.debug("guide_statist", bean.action + " " + bean.position + " " + bean.key + " " + bean.time);
    }
}
