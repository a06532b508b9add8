package cleaner.core.trash;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cleaner.core.init.TrashInit;
import lib.framework.base.thread.MainHandler;

/**
 * Scans external storage for junk: the files in apps' cache folders (Android/data/<package>/cache),
 * temporary and log files, and APK files left after installing. One scan runs at a time on a
 * thread of its own; its listeners hear of it on the main thread.
 */
public class TrashScanner {
    public static final int TYPE_CACHE = 0;
    public static final int TYPE_TEMP = 1;
    public static final int TYPE_LOG = 2;
    public static final int TYPE_APK = 3;
    public static final int TYPE_COUNT = 4;

    private static final TrashScanner INSTANCE = new TrashScanner();

    public final List<ScanListener> listeners = new ArrayList<>();
    /**
     * Volatile because the scan thread clears it outside the lock.
     */
    public volatile boolean scanning;

    public interface ScanListener {
        void onScanStarted();

        /**
         * @param canceled true when the scan stopped before its end (a scan here always runs to
         *                 its end, so this is false)
         */
        void onScanFinished(boolean canceled, ScanResult result);

        /** items: how many files of that type were found so far. */
        void onProgress(int scanResultType, int items);

        void onSizeUpdated(long size, long totalSize);
    }

    public static TrashScanner getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the listener and starts a scan, unless one is running: then the listener hears its end.
     */
    public synchronized void startScan(ScanListener listener) {
        // Marks the scanner started even when a scan is already running.
        TrashInit.init();
        // The check keeps a listener from being added twice and hearing every event twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        // A caller joining a running scan hears its remaining events and its end, but not its
        // start.
        if (scanning) {
            return;
        }
        scanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliver(-1, 0, 0, null);
                final ScanResult result = new ScanResult();
                scan(Environment.getExternalStorageDirectory(), result, false);
                // Cleared before the end is posted, so a startScan from onScanFinished begins a
                // new scan.
                scanning = false;
                deliver(-2, 0, 0, result);
            }
        }, "trash-scan").start();
    }

    public synchronized void removeListener(ScanListener listener) {
        listeners.remove(listener);
    }

    void scan(File dir, ScanResult result, boolean inCache) {
        // listFiles gives null for a folder that cannot be read; the loop then skips it.
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            File child = children[i];
            if (child.isDirectory()) {
                File parent = dir.getParentFile();
                // True for Android/data/<package>/cache: child is "cache", dir is the package
                // folder, parent is "data" and its parent is "Android".
                boolean appCache = "cache".equals(child.getName()) && parent != null
                        && "data".equals(parent.getName()) && parent.getParentFile() != null
                        && "Android".equals(parent.getParentFile().getName());
                // Once inside an app's cache folder, every file below it counts as cache, whatever
                // its name.
                scan(child, result, inCache || appCache);
                continue;
            }
            // Locale.US keeps the lowercasing the same on every device language, so "X.LOG"
            // matches ".log".
            int type = inCache ? TYPE_CACHE : typeOf(child.getName().toLowerCase(Locale.US));
            if (type >= 0) {
                result.add(type, child);
                // Example: the third log file, of 2048 bytes, sends onProgress(TYPE_LOG, 3) and
                // size 2048 with the total so far.
                deliver(type, result.getCount(type), child.length(), result);
            }
        }
    }

    static int typeOf(String name) {
        if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            return TYPE_TEMP;
        } else if (name.endsWith(".log")) {
            return TYPE_LOG;
        } else if (name.endsWith(".apk")) {
            return TYPE_APK;
        }
        return -1;
    }

    /** what: -1 started, -2 finished, else the type of a file found. */
    void deliver(final int what, final int items, final long size, final ScanResult result) {
        // Summed now, on the scan thread, so each event carries the total at the moment it was
        // found.
        final long total = result == null ? 0 : result.getTotalSize();
        MainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Copied under the lock so startScan or removeListener on another thread cannot
                // change the list mid-loop; a listener removed before this runs is skipped.
                List<ScanListener> copy;
                synchronized (TrashScanner.this) {
                    copy = new ArrayList<>(listeners);
                }
                for (ScanListener listener : copy) {
                    if (what == -1) {
                        listener.onScanStarted();
                    } else if (what == -2) {
                        listener.onScanFinished(false, result);
                    } else {
                        listener.onProgress(what, items);
                        listener.onSizeUpdated(size, total);
                    }
                }
            }
        });
    }
}
