/*
 * Robolectric tests of the Profile tab. The first test walks the form's refusals one field at a
 * time, then registers and checks both session stores and the main header. It then goes through
 * the rating dialog and the note the backend records. A second test leaves the tab right after
 * submitting to show the registration still completes. The third changes the picture and sends a
 * share through each channel, and finally asserts that no other activity was started.
 */
package com.zensazo.app.android.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;

import com.zensazo.app.android.Fragment.GalleryFragment;
import com.zensazo.app.android.Fragment.SetProfile;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.URL.SessionManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Profile tab: registering, rating, the picture and sharing. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void emptyFieldsSendNothingAndAGoodFormRegisters() throws Exception {
        MainActivity main = Tabs.main();
        SetProfile profile = Tabs.tab(main, 2, SetProfile.class);
        View form = profile.getView();
        // Two separate stores are compared: SessionManager from the URL package here and
        // Sessionmanager from the Model package below.
        SessionManager session = new SessionManager(main);
        ScrollView scroll = form.findViewById(R.id.scrollView);
        // The scroll view needs a height before scrolling can move it.
        Tabs.until(() -> scroll.getHeight() > 0);
        form.findViewById(R.id.scrollDown).performClick();
        // The scroll is driven by the main looper, so one second of it is run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(scroll.getScrollY() > 0);
        // Each empty field in turn: its toast, and the progress dialog closed again, nothing sent.
        Object[][] steps = {{R.id.name, "Ravi", "Name is Empty"}, {R.id.mobile, "9" + System.nanoTime() % 1000000000, "Mobile is Empty"},
                {R.id.driving_no, "DL-7", "D/L No is Empty"}};
        // Each row holds a field id, the value to type and the toast expected while that field is
        // empty. After a refused submit the field is filled, so the next submit reaches the next
        // field: first "Name is Empty", then after "Ravi", "Mobile is Empty". The mobile number
        // uses nanoTime modulo 1000000000 so it changes between runs.
        for (Object[] step : steps) {
            form.findViewById(R.id.submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
            // A refused submit must also close the progress dialog it opened.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ((EditText) form.findViewById((Integer) step[0])).setText((String) step[1]);
        }
        form.findViewById(R.id.submit).performClick();
        // A complete form opens the progress dialog and is then sent; the test waits for login.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Tabs.until(session::isLoggedIn);

        HashMap<String, String> user = session.getUserDetails();
        HashMap<String, String> games = new Sessionmanager(main).getUserDetails();
        assertEquals("Ravi", user.get("NAME"));
        assertEquals(user.get("USERKEY"), games.get("USERKEY"));
        // Both stores share the user key, but they hold different user ids.
        assertFalse(games.get("USERID").equals(user.get("USERID")));
        assertEquals(user.get("USERID"), Tabs.text(form, R.id.my_number));
        assertEquals(View.VISIBLE, form.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.logout).getVisibility());
        assertEquals("ID: " + user.get("USERID"), Tabs.text(main, R.id.main_user_id));
        assertEquals("Points: 0000", Tabs.text(main, R.id.main_points));

        // After registration the newest dialog is the rating dialog, and cancel closes it.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(R.id.cancel).performClick();
        assertFalse(rating.isShowing());
        profile.showCustomDialog();
        rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rating)).setRating(4.5f);
        rating.findViewById(R.id.send).performClick();
        assertFalse(rating.isShowing());
        Tabs.until(() -> "Thanks for your Rating".equals(ShadowToast.getTextOfLatestToast()));
        // The backend records the 4.5 rating as a note for this user.
        assertTrue(TestBackend.post("notification/list", "userkey", user.get("USERKEY")).contains("You rated 4.5 stars."));
    }

    @Test
    public void registeringThenLeavingTheTabStillSavesTheUser() {
        MainActivity main = Tabs.main();
        View form = Tabs.tab(main, 2, SetProfile.class).getView();
        ((EditText) form.findViewById(R.id.name)).setText("Asha");
        ((EditText) form.findViewById(R.id.mobile)).setText("8" + System.nanoTime() % 1000000000);
        ((EditText) form.findViewById(R.id.driving_no)).setText("DL-8");
        form.findViewById(R.id.submit).performClick();
        Tabs.tab(main, 5, GalleryFragment.class); // the Profile page is let go
        // The method reference creates one SessionManager when it is evaluated and polls it.
        Tabs.until(new SessionManager(main)::isLoggedIn);
        assertEquals("Asha", new SessionManager(main).getUserDetails().get("NAME"));
    }

    @Test
    public void pictureUploadAndSharing() throws Exception {
        JSONObject user = Tabs.user("Meena");
        MainActivity main = Tabs.main();
        View form = Tabs.tab(main, 2, SetProfile.class).getView();
        ImageView picture = form.findViewById(R.id.profile_image);
        // The drawable is kept so that a change can be checked by identity.
        Drawable before = picture.getDrawable();
        picture.performClick();
        // Tapping the picture asks for a result through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
        Tabs.pick(main, false);
        // A pick given false fails with this toast; the next pick, given true, uploads the
        // picture.
        assertEquals("Unable to Load Image", ShadowToast.getTextOfLatestToast());
        picture.performClick();
        Tabs.pick(main, true);
        Tabs.until(() -> "Profile Image Updated Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Tabs.until(() -> picture.getDrawable() != before);

        form.findViewById(R.id.share).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The share dialog's message includes the user's referral key.
        assertTrue(shadowOf(dialog).getMessage().toString().contains(user.getString("user_referral_key")));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button's work is posted, so the main looper is run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(user.getString("user_referral_key"), share.getStringExtra(Intent.EXTRA_TEXT));

        // Each row pairs a share button with the package its plain-text intent is addressed to.
        Object[][] buttons = {{R.id.share_watsapp, "com.whatsapp"}, {R.id.share_fb, "com.facebook.katana"}};
        for (Object[] b : buttons) {
            form.findViewById((Integer) b[0]).performClick();
            Intent sent = shadowOf(main).getNextStartedActivity();
            assertEquals(b[1], sent.getPackage());
            assertEquals("text/plain", sent.getType());
        }
        form.findViewById(R.id.share_msg).performClick();
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        // The SMS intent sends the fixed text "some text" to no recipient ("smsto:").
        assertEquals("some text", sms.getStringExtra("sms_body"));
        // Every share control started exactly one activity, so nothing is left over.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
