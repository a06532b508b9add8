package cleaner.core.trash;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The junk a scan found: the files of each kind (TrashScanner.TYPE_CACHE, TYPE_TEMP, TYPE_LOG,
 * TYPE_APK) and their sizes.
 */
public class ScanResult {
    /**
     * Indexed by type: a type outside 0 to TYPE_COUNT - 1 throws.
     */
    public final List<List<File>> files = new ArrayList<>();
    public final long[] sizes = new long[TrashScanner.TYPE_COUNT];

    public ScanResult() {
        for (int i = 0; i < TrashScanner.TYPE_COUNT; i++) {
            files.add(new ArrayList<File>());
        }
    }

    public void add(int type, File file) {
        files.get(type).add(file);
        // The length is read once, when the file is added; a file that no longer exists adds 0.
        sizes[type] += file.length();
    }

    public int getCount(int type) {
        return files.get(type).size();
    }

    public long getTotalSize() {
        long total = 0;
        for (long size : sizes) {
            total += size;
        }
        return total;
    }
}
