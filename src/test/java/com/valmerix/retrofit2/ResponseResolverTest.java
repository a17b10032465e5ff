/*
 * Points RestClient at a MockWebServer and enqueues a feedback call with an anonymous
 * ResponseResolver. One test serves a JSON body and expects success() to receive it parsed into
 * StatusMessage. The other serves HTTP 500 with plain text and expects onError to receive an
 * APIError carrying that code and text. Each callback stores what it received and counts down a
 * latch, and await() keeps the main looper running until the latch opens.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;
import com.valmerix.datamodels.StatusMessage;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A resolver hands a parsed body to success() and an HTTP error to the error callback the subclass overrides. */
@RunWith(RobolectricTestRunner.class)
public class ResponseResolverTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * A latch of one is released by whichever callback runs first, which lets await() stop
     * waiting.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Set only by the callbacks; if a wrong callback ran or the wait timed out, it stays null and
     * the assertions fail.
     */
    private StatusMessage body;
    private APIError error;

    @Before
    public void setUp() throws Exception {
        com.valmerix.stub.BackendStub.stop(); // the port is this test's own
        server.start(8089); // R.string.base_url
        // The client is initialised only after the server is listening on the port.
        RestClient.init(ApplicationProvider.getApplicationContext());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Callbacks come on the main thread: run its queue while waiting. */
    private void await() throws InterruptedException {
        // The loop runs at most 500 rounds of 10 ms (about 5 s) and idles the main looper each
        // round so posted callbacks can run. It returns without error on timeout and leaves
        // failure to the assertions.
        for (int i = 0; i < 500 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deliversParsedBodyToSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":200,\"message\":\"Saved\"}"));
        // Only success is overridden here, so the test shows that a JSON body with status and
        // message is parsed into StatusMessage.
        RestClient.getNewApiInterface().sendFeedback(new HashMap<>()).enqueue(new ResponseResolver<StatusMessage>(null, "AddFeedback", "") {
            @Override
            public void success(StatusMessage statusMessage) {
                body = statusMessage;
                done.countDown();
            }
        });
        await();
        assertEquals(200, body.getStatus());
        assertEquals("Saved", body.getMessage());
    }

    @Test
    public void deliversHttpErrorToOnError() throws Exception {
        // A 500 status with a plain-text body should bypass parsing and reach onError with the raw
        // text.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("Server down"));
        RestClient.getNewApiInterface().sendFeedback(new HashMap<>()).enqueue(new ResponseResolver<StatusMessage>(null, "AddFeedback", "") {
            @Override
            public void success(StatusMessage statusMessage) {
                // success also counts down, so a misrouted response ends the wait at once with
                // error still null instead of waiting for the full timeout.
                done.countDown();
            }

            @Override
            public void onError(APIError e) {
                error = e;
                done.countDown();
            }
        });
        await();
        assertEquals(500, error.getStatusCode());
        assertEquals("Server down", error.getMessage());
    }
}
