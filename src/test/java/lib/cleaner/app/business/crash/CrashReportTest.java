/*
 * Checks the crash-report path end to end. A recorder writes an uncaught exception into
 * crash_report in CrashFiles' directory. A CrashReportTask posts that text to a MockWebServer,
 * whose address the task gets from the crash.report.base_url system property. The tests then check
 * the files: after a 200 reply crash_report is gone and crash_reported holds the same text, while
 * after a 500 crash_report stays and no crash_reported exists.
 */
package lib.cleaner.app.business.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import base.app.core.env.AppEnv;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    final MockWebServer server = new MockWebServer();

    @After
    public void stop() throws Exception {
        server.shutdown();
        // Cleared so that a later test does not post to this test's shut-down server.
        System.clearProperty("crash.report.base_url");
    }

    File file(String name) {
        return new File(CrashFiles.getDir(), name);
    }

    String recordAndSend(MockResponse answer) throws Exception {
        new CrashFiles.Recorder(null).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        server.enqueue(answer);
        server.start();
        System.setProperty("crash.report.base_url", "http://" + server.getHostName() + ":" + server.getPort());
        String crash = AppEnv.readFile(file("crash_report"));
        new CrashReportTask(crash).run();
        // takeRequest blocks until the task's request arrives, so the method and body checks only
        // run once the post is made.
        RecordedRequest request = server.takeRequest();
        assertEquals("POST /crash/report", request.getMethod() + " " + request.getPath());
        assertEquals(crash, request.getBody().readUtf8());
        return crash;
    }

    @Test
    public void aCrashIsSentOnceTheServiceHasIt() throws Exception {
        String crash = recordAndSend(new MockResponse());
        assertTrue(crash.startsWith("java.lang.IllegalStateException: boom"));
        // Waits at most 200 × 10 ms, about 2 s, for crash_report to disappear, since the checks
        // below need that step to have finished.
        for (int i = 0; i < 200 && file("crash_report").exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(file("crash_report").exists());
        assertEquals(crash, AppEnv.readFile(file("crash_reported")));
    }

    @Test
    public void aRefusedReportIsKept() throws Exception {
        recordAndSend(new MockResponse().setResponseCode(500));
        Thread.sleep(300);
        assertTrue(file("crash_report").exists());
        assertNull(AppEnv.readFile(file("crash_reported")));
    }
}
