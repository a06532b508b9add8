package lib.framework.base.network.request;

import java.util.Map;

import lib.cleaner.app.task.BackgroundExecutor;
import lib.framework.base.thread.MainHandler;

/**
 * Sends a request to an API module off the main thread and hands the answer (a JSON body) or the
 * error to the callback on the main thread.
 */
public class RequestSender {

    /**
     * An API: answers a method with its parameters.
     */
    public interface Module {
        String call(String method, Map<String, String> params) throws Exception;
    }

    public interface Callback {
        Map<String, String> params();

        void onResponse(String body);

        void onFailure(Exception error);
    }

    public static void send(final String method, final Module module, final Callback callback) {
        // The parameters are read on the calling thread, before the work is queued.
        final Map<String, String> params = callback.params();
        BackgroundExecutor.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Each send ends in exactly one callback, onResponse or onFailure, and always on
                // the main thread. A null body is passed on as it is.
                try {
                    final String body = module.call(method, params);
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    MainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            }
        });
    }
}
