/*
 * Fires one asynchronous GET per call through a single shared OkHttpClient and logs the outcome
 * with the caller's tag. Nothing is returned, so callers can't learn whether a report arrived.
 */
package modules.framework.base.item.report;

import java.io.IOException;

import lib.framework.base.tools.log.PushLog;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends a task's report urls: a GET of each, its answer only logged.
 */
public class ReportManager {
    public final OkHttpClient client = new OkHttpClient();

    public static class Holder {
        public static final ReportManager INSTANCE = new ReportManager();
    }

    public void report(final String url, final String tag) {
        // enqueue runs the request on OkHttp's dispatcher threads, so report returns at once and
        // the callbacks run off the caller's thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                PushLog.warn("report", tag + " " + url + ": " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                PushLog.debug("report", tag + " " + url + ": " + response.code());
                // Closing the response frees its connection; the body is never read.
                response.close();
            }
        });
    }
}
