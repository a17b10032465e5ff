/*
 * Starts a MockWebServer on the client's port and initialises RestClient. It builds CommonParams
 * by mixing the value-first and name-first forms of add, then sends the map as a feedback request.
 * The test parses the form-encoded request body back into a map and compares it with the expected
 * name-to-value map, numbers included as strings.
 */
package com.valmerix.retrofit2;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;
import java.util.HashMap;
import java.util.Map;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Builder.add value-first and name-first both reach the server as name=value form fields. */
@RunWith(RobolectricTestRunner.class)
public class CommonParamsTest {

    @Test
    public void bothAddOrdersBuildTheSameFormFields() throws Exception {
        MockWebServer server = new MockWebServer();
        com.valmerix.stub.BackendStub.stop(); // the port is this test's own
        server.start(8089); // R.string.base_url
        server.enqueue(new MockResponse().setBody("{}"));
        // RestClient is initialised only after the server is listening on the port.
        RestClient.init(ApplicationProvider.getApplicationContext());

        // The first three calls pass the value and then the name, and the last two pass the name
        // and then the value, including an int on each side. Every pair must still reach the
        // server keyed by its name.
        CommonParams params = new CommonParams.Builder()
                .add("tok-1", "token")          // value first
                .add("YOUR_API_KEY", "apiKey")
                .add(5, "rating")
                .add("courseId", 11)            // name first
                .add("feedback", "Good")
                .build();
        // execute() runs the call synchronously, so the request has already reached the server
        // when takeRequest runs.
        RestClient.getNewApiInterface().sendFeedback(params.getMap()).execute();

        String body = server.takeRequest().getBody().readUtf8();
        // Putting the form body after a query mark in a dummy URL lets HttpUrl split it into
        // fields and decode percent-escapes. The host plays no part.
        HttpUrl form = HttpUrl.get("http://x/?" + body);
        Map<String, String> fields = new HashMap<>();
        for (String name : form.queryParameterNames()) fields.put(name, form.queryParameter(name));
        Map<String, String> expected = new HashMap<>();
        expected.put("token", "tok-1");
        expected.put("apiKey", "YOUR_API_KEY");
        expected.put("rating", "5");
        expected.put("courseId", "11");
        expected.put("feedback", "Good");
        // Comparing maps ignores field order, and each name keeps only its first value from
        // queryParameter.
        assertEquals(expected, fields);
        server.shutdown();
    }
}
