package com.zensazo.app.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zensazo.app.android.Model.AlbumData;
import com.zensazo.app.android.Model.NotificationData;
import com.zensazo.app.android.Model.QuizData;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** URL.ApiClient / ApiInterface against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitTest {
    ApiInterface api;

    @Before
    public void setUp() {
        TestBackend.start();
        api = ApiClient.getClient().create(ApiInterface.class);
    }

    static RequestBody text(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }

    static MultipartBody.Part image() throws Exception {
        File f = File.createTempFile("pic", ".png");
        Files.copy(new File("stubs/backend/data/media/green.png").toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return MultipartBody.Part.createFormData("image", f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
    }

    @Test
    public void faqAndAboutAreServed() throws Exception {
        assertEquals(3, api.getFaqQuestion().execute().body().getData().size());
        assertTrue(api.getAbout().execute().body().getData().get(0).getVideo().contains("watch?v="));
    }

    @Test
    public void notificationsFollowWhatTheUserDid() throws Exception {
        JSONObject user = TestBackend.register("Noor");
        String key = user.getString("userkey");
        TestBackend.post("game/set", "userkey", key, "game_id", "1", "game_data", "[]");
        QuizData.Datum q = api.getQuizData(key).execute().body().getData().get(0);
        assertEquals("200", api.setQuizData(key, q.getAnswer(), q.getId()).execute().body().getStatus());

        NotificationData notes = api.getNotificationList(key).execute().body();
        assertEquals("200", notes.getStatus());
        List<String> titles = new ArrayList<>();
        for (NotificationData.Datum d : notes.getData()) titles.add(d.getTitle());
        assertEquals("Quiz answered", titles.get(0));
        assertTrue(titles.get(1).startsWith("Game finished: "));
        assertEquals("Welcome", titles.get(2));
        assertTrue(notes.getData().get(2).getMsg().contains(user.getString("user_id")));

        assertEquals("401", api.getNotificationList("nobody").execute().body().getStatus());
        assertEquals("401", api.setQuizData("nobody", "message1", "1").execute().body().getStatus());
    }

    @Test
    public void uploadsReachTheAlbumAndTheProfileUrl() throws Exception {
        JSONObject user = TestBackend.register("Gita");
        assertEquals("200", api.uploadImage(image(), text(user.getString("userkey")), text("On the highway"), text("")).execute().body().getStatus());
        AlbumData.Datum first = api.getAlbumList().execute().body().getData().get(0);
        assertEquals("Gita", first.getUserName());
        assertEquals("On the highway", first.getCaption());

        String name = api.updateProfileImage(image(), text(user.getString("user_id"))).execute().body().getData().getImage();
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("profile.url") + name).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/png", c.getContentType());

        assertEquals("200", api.setRating(user.getString("userkey"), "4.5", "0").execute().body().getStatus());
    }
}
