package lib.cleaner.app.business.crash;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * Where crashes are kept: in the app's files, folder "crash", crash_report holds the trace of the
 * last crash and crash_reported the last trace sent. install() writes each uncaught crash there.
 */
public class CrashFiles {

    /**
     * The folder is created on each call if it is missing, so callers can write into it at once.
     */
    public static File getDir() {
        File dir = new File(AppContext.context.getFilesDir(), "crash");
        dir.mkdirs();
        return dir;
    }

    /**
     * From now on each uncaught crash of the process is written to crash_report before the
     * handler that was there before ends the process.
     */
    public static void install() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof Recorder) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Recorder(previous));
    }

    /**
     * This overwrites the file. Only the last crash's trace is kept.
     */
    public static void write(File file, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
    }

    /**
     * Passes each crash on to the handler that was installed before it.
     */
    static class Recorder implements Thread.UncaughtExceptionHandler {
        final Thread.UncaughtExceptionHandler previous;

        Recorder(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            try {
                write(new File(getDir(), "crash_report"), trace.toString());
            } catch (IOException e) {
                PushLog.error("crash", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
