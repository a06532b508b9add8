package cleaner.core.init;

/**
 * Whether the junk scanner has been started in this process (the trash screen or an agreed push
 * starts it).
 */
public class TrashInit {
    public static volatile boolean initialized;

    public static void init() {
        // Called by every startScan; nothing sets the flag back to false.
        initialized = true;
    }
}
