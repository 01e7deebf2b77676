/*
 * Serves canned HTTP answers on loopback to the screens under test. answer() records a body per
 * path and returns the server so calls can chain, and dispatch serves those bodies on
 * MockWebServer's threads. await and settle alternate short sleeps on the test thread with idling
 * the Robolectric main looper, so callbacks that responses post there get to run. apps() builds
 * list JSON in the {"data":[...]} shape, and items() parses that same text into AppItem lists
 * through Gson.
 */
package nordaro.photoeditor.shivaphoto.ads;

import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import model.AppItem;
import model.AppListResponse;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's servers on loopback: answers each path from a map (404 otherwise), with the app's
 * setting pointed at it.
 */
class TestServer extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    final Map<String, MockResponse> answers = new HashMap<>();

    TestServer() throws IOException {
        // The dispatcher is set before start, so every request is answered from the map.
        server.setDispatcher(this);
        server.start();
        // url("/") gives the base address with the random port and a trailing slash.
        System.setProperty("photoeditor.server", server.url("/").toString());
    }

    TestServer answer(String path, String body) {
        // A later answer for the same path replaces the earlier one; the same response then serves
        // every request to that path.
        answers.put(path, new MockResponse().setBody(body));
        return this;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // encodedPath leaves out the query string, so a request with ?token=... still matches its
        // path.
        MockResponse answer = answers.get(request.getRequestUrl().encodedPath());
        return answer != null ? answer : new MockResponse().setResponseCode(404);
    }

    /** Runs the main looper until the condition holds, while the answers arrive. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds of 10 ms, about three seconds; on timeout it returns quietly, and the
        // caller's next assertion is what fails.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the given number of requests, then lets their callbacks run. */
    void settle(int requests) throws InterruptedException {
        await(() -> server.getRequestCount() >= requests);
        // A fixed pause after the last request gives its response time to arrive and post its
        // callback before the final idle.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String apps(String... names) {
        StringBuilder json = new StringBuilder("{\"data\":[");
        for (String name : names) {
            // The prefix {"data":[ is 9 characters, so a comma goes before every item but the
            // first; apps("a","b") gives two comma-separated objects, and apps() gives
            // {"data":[]}.
            json.append(json.length() > 9 ? "," : "").append("{\"appName\":\"").append(name)
                    .append("\",\"link\":\"market://details?id=").append(name).append("\"}");
        }
        return json.append("]}").toString();
    }

    static ArrayList<AppItem> items(String... names) {
        // Parsing the same JSON that apps() serves makes the lists match what the screen would
        // fetch.
        return new Gson().fromJson(apps(names), AppListResponse.class).getData();
    }
}
