/*
 * Robolectric tests of the home tab's notification list and the About tab. The notification test
 * opens the list while home is off screen and then returns to it. The About tests wait for the
 * text to load, select the page, and read what its player fragment shows. The third test swaps the
 * static API.url for a local HttpServer so the About content can be shaped, and puts the original
 * back in finally.
 */
package com.zensazo.app.android.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zensazo.app.android.Fragment.AboutFragment;
import com.zensazo.app.android.Fragment.HomePage;
import com.zensazo.app.android.Fragment.QuizFragment;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.R;
import com.zensazo.app.android.contants.API;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home tab notifications and the About tab's text and video. */
@RunWith(RobolectricTestRunner.class)
public class HomeAboutTest {

    @Test
    public void notificationControlListsTheUsersNotes() throws Exception {
        JSONObject user = Tabs.user("Asha");
        MainActivity main = Tabs.main();
        Tabs.tab(main, 3, QuizFragment.class); // away from home: its page is dropped
        // The notifications control is pressed while the home page is not built, so it must take
        // effect when that page is made again.
        main.findViewById(R.id.main_notifications).performClick();
        View home = Tabs.tab(main, 0, HomePage.class).getView();
        RecyclerView list = home.findViewById(R.id.notificationList);
        // With notifications open, the normal home content is hidden and the list is shown
        // instead.
        assertEquals(View.GONE, home.findViewById(R.id.homepage).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        Tabs.until(() -> list.getChildCount() == 1);
        assertEquals("Welcome", Tabs.text(list.getChildAt(0), R.id.title));
        // The single note is the backend's welcome, which names the user and their id.
        assertEquals("Hello Asha, your user id is " + user.getString("user_id") + ".",
                Tabs.text(list.getChildAt(0), R.id.description));
    }

    @Test
    public void aboutTextAndTheLinksVideoInThePlayer() {
        MainActivity main = Tabs.main();
        AboutFragment about = Tabs.tab(main, 0, AboutFragment.class); // the page beside home, not yet seen
        TextView text = about.getView().findViewById(R.id.about);
        // The text arrives asynchronously, so the test waits for it before comparing.
        Tabs.until(() -> text.length() > 0);
        assertEquals("यह ऐप खेल और क्विज़ के ज़रिए सड़क सुरक्षा के नियम सिखाता है। सुरक्षित चलें, सुरक्षित पहुँचें।",
                text.getText().toString());
        Tabs.tab(main, 1, AboutFragment.class);
        // Only after the page is selected does the player show the video id taken from the served
        // link.
        assertEquals("Video: rsafety0001", player(about));
        // from a far tab the About page is built anew while selected, and still plays
        Tabs.tab(main, 3, QuizFragment.class);
        // Only the prefix is checked here, since the page is rebuilt on this path.
        assertTrue(player(Tabs.tab(main, 1, AboutFragment.class)).startsWith("Video: "));
    }

    /** A link without a video id keeps the default video. */
    @Test
    public void aLinkWithoutAVideoIdKeepsTheDefault() throws Exception {
        String link = "https://example.com/clip";
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every path answers with one item whose content and video are both the plain link.
            byte[] body = String.format("{\"data\":[{\"content\":\"%s\",\"video\":\"%s\"}]}", link, link)
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String api = API.url;
        // API.url is a static field, so it is restored in finally even if an assertion fails;
        // otherwise later tests would use the stopped server.
        API.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            MainActivity main = Tabs.main();
            AboutFragment about = Tabs.tab(main, 0, AboutFragment.class);
            TextView text = about.getView().findViewById(R.id.about);
            Tabs.until(() -> text.getText().toString().equals(link));
            Tabs.tab(main, 1, AboutFragment.class);
            // The link has no video id, so the player still shows this default id.
            assertEquals("Video: Te0hXUrLQ1Y", player(about));
        } finally {
            API.url = api;
            server.stop(0);
        }
    }

    static String player(AboutFragment about) {
        // The player's child fragment has a TextView as its view, and its text names the video.
        return ((TextView) about.getChildFragmentManager().findFragmentById(R.id.youtube_player_fragment).getView()).getText().toString();
    }
}
