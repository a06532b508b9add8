package modules.framework.base.item;

import java.util.List;

/**
 * One trial task of the list: the app (icon, title, text), its resources (the download of the
 * app, or a deeplink that wakes an installed app), its stat tag, its coins and how far the user got
 * with it.
 */
public class TaskItem {
    public String id;
    public Icon icon;
    public String title;
    public String content;
    public List<Resource> resources;
    public String tag;
    public int coin;
    public List<String> showReportUrls;
    public boolean fromConfig;
    public boolean shown;
    public boolean received;
    public boolean installed;
    public boolean canReceiveCoins;
    public boolean alreadyInstallInvented;

    public static class Icon {
        public String url;
    }

    public static class Resource {
        public Download download;
        public String deeplink;

        public static class Download {
            public String url;
        }
    }

    /**
     * The task asks to download and try an app.
     */
    public boolean isAppTask() {
        // Only the first resource counts. A null or empty list makes the task neither an app task
        // nor a wake task.
        Resource resource = resources == null || resources.isEmpty() ? null : resources.get(0);
        return resource != null && resource.download != null && resource.download.url != null;
    }

    /**
     * The task asks to open an installed app.
     */
    public boolean isWakeTask() {
        Resource resource = resources == null || resources.isEmpty() ? null : resources.get(0);
        // A first resource with both a download url and a deeplink is an app task, never a wake
        // task.
        return !isAppTask() && resource != null && resource.deeplink != null;
    }
}
