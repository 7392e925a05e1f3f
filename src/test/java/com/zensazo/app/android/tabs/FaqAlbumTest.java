/*
 * Robolectric tests of the FAQ tab and the album's upload flow. The FAQ test reads the rows of the
 * list and checks their numbering. The upload test goes from the album to UploadGallery, tries
 * each refusal in turn, uploads a picture and then returns. It rebuilds MainActivity from the
 * intent started on the way back, so that it can see the new album entry.
 */
package com.zensazo.app.android.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zensazo.app.android.Fragment.FaqFragment;
import com.zensazo.app.android.Fragment.GalleryFragment;
import com.zensazo.app.android.Fragment.UploadGallery;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** FAQ tab, and the album with its upload screen. */
@RunWith(RobolectricTestRunner.class)
public class FaqAlbumTest {

    @Test
    public void faqIsNumberedFromOne() {
        // Tab 4 holds the FAQ list, and the backend serves three questions.
        RecyclerView list = Tabs.tab(Tabs.main(), 4, FaqFragment.class).getView().findViewById(R.id.faq_list);
        Tabs.until(() -> list.getChildCount() == 3);
        // Hints count from 1: row 0 reads "प्रश्न 1 -", row 2 reads "प्रश्न 3 -".
        for (int i = 0; i < 3; i++) assertEquals("प्रश्न " + (i + 1) + " -", Tabs.text(list.getChildAt(i), R.id.questionHint));
        assertEquals("अंक कैसे मिलते हैं?", Tabs.text(list.getChildAt(0), R.id.question));
        assertEquals("खेल पूरे करने और क्विज़ के सही उत्तर देने पर।", Tabs.text(list.getChildAt(0), R.id.answer));
    }

    @Test
    public void uploadShowsInTheAlbum() throws Exception {
        JSONObject user = Tabs.user("Lata");
        MainActivity main = Tabs.main();
        Tabs.tab(main, 5, GalleryFragment.class).getView().findViewById(R.id.upload_image).performClick();
        // The album's upload button finishes MainActivity instead of stacking UploadGallery on it.
        assertTrue(main.isFinishing());
        Intent open = shadowOf(main).getNextStartedActivity();
        UploadGallery upload = Robolectric.buildActivity(UploadGallery.class, open).setup().get();
        assertEquals(user.getString("user_id"), Tabs.text(upload, R.id.my_number));
        // A new user's 0 points are shown padded to four digits.
        assertEquals("0000", Tabs.text(upload, R.id.my_point));

        ImageView preview = upload.findViewById(R.id.imageView);
        upload.findViewById(R.id.upload_image).performClick();
        // Uploading before an image is chosen only shows a toast.
        assertEquals("Choose Image", ShadowToast.getTextOfLatestToast());
        upload.findViewById(R.id.choose_image).performClick();
        Tabs.pick(upload, false);
        // A pick given false leaves the preview hidden; the pick below, given true, shows it.
        assertEquals(View.GONE, preview.getVisibility());
        upload.findViewById(R.id.choose_image).performClick();
        Tabs.pick(upload, true);
        assertEquals(View.VISIBLE, preview.getVisibility());
        Tabs.until(() -> preview.getDrawable() != null);
        ((EditText) upload.findViewById(R.id.description)).setText("Zebra crossing");
        upload.findViewById(R.id.upload_image).performClick();
        Tabs.until(() -> "Image uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful upload the preview is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, preview.getVisibility());

        upload.onBackPressed();
        assertTrue(upload.isFinishing());
        // Going back starts MainActivity anew rather than returning to a kept instance.
        Intent back = shadowOf(upload).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        RecyclerView album = Tabs.tab(again, 5, GalleryFragment.class).getView().findViewById(R.id.album_list);
        Tabs.until(() -> album.getChildCount() > 0);
        // The newest upload is the first row, with the uploader's name and the typed description.
        assertEquals("Lata", Tabs.text(album.getChildAt(0), R.id.user_name));
        assertEquals("Zebra crossing", Tabs.text(album.getChildAt(0), R.id.user_content));
    }
}
