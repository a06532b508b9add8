package lib.cleaner.app.business.crash;

import java.io.File;
import java.io.IOException;

import base.app.core.env.AppEnv;
import lib.framework.base.tools.log.PushLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a crash trace to the crash service (POST, plain text, to BASE_URL + "/crash/report";
 * BASE_URL is the system property crash.report.base_url, read at each report). Once the service has it, the trace is
 * kept as crash_reported, so it is not sent again, and crash_report is deleted.
 */
public class CrashReportTask implements Runnable {
    /**
     * One client is shared by all reports.
     */
    static final OkHttpClient CLIENT = new OkHttpClient();

    public final String crash;

    public CrashReportTask(String crash) {
        this.crash = crash;
    }

    @Override
    public void run() {
        Request request = new Request.Builder()
                .url(System.getProperty("crash.report.base_url", "http://api.cleaner.example") + "/crash/report")
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), crash))
                .build();
        // Only a successful answer removes crash_report. A network failure or an HTTP error keeps
        // the trace on disk.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.warn("crash", "report not sent: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is used, so the body is closed at once; the code is still
                // readable after closing.
                response.close();
                if (!response.isSuccessful()) {
                    PushLog.warn("crash", "report refused: HTTP " + response.code());
                    return;
                }
                // The trace is stored as crash_reported before crash_report is deleted.
                CrashFiles.write(new File(CrashFiles.getDir(), "crash_reported"), crash);
                AppEnv.deleteFile(new File(CrashFiles.getDir(), "crash_report"));
            }
        });
    }
}
