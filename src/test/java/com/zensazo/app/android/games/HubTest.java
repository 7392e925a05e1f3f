/*
 * Checks homepage, the hub that shows the current game: its caption and help sheet, its exit and
 * logout dialogs, the end state when no game is left, a game that arrives while it is stopped, and
 * which screen each game index opens. The routing test moves one user, Play.user, through the
 * games with TestBackend.skipTo. That call finishes games with empty game data until the wanted
 * index is next, so the route table must stay in rising index order.
 */
package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensazo.app.android.Fragment.gam14;
import com.zensazo.app.android.Fragment.game1;
import com.zensazo.app.android.Fragment.game2;
import com.zensazo.app.android.Fragment.game3;
import com.zensazo.app.android.Fragment.game4;
import com.zensazo.app.android.Fragment.game7;
import com.zensazo.app.android.Fragment.game8;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.activities.fetchArray;
import com.zensazo.app.android.activities.gam13;
import com.zensazo.app.android.activities.gam15;
import com.zensazo.app.android.activities.gam16;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The game hub (homepage): the game's caption and help, its ways out, the end, and its routing. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    @Test
    public void showsCaptionAndHelpSheetAndLeadsOut() {
        homepage hub = Play.hub(1);
        // The caption and the help HTML are game 1's, in Hindi.
        assertEquals("सही आदत चुनें", ((TextView) hub.findViewById(R.id.value_main1)).getText().toString());
        assertEquals("<p>हर पंक्ति में सही आदत चुनें।</p>",
                shadowOf((WebView) hub.findViewById(R.id.web_home)).getLastLoadDataWithBaseURL().data);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(hub.findViewById(R.id.des_bottomshet));
        // The help button expands the bottom sheet and exit_web collapses it again, and each state
        // is read after Play.settle.
        hub.findViewById(R.id.content_help101).performClick();
        Play.settle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        hub.findViewById(R.id.exit_web).performClick();
        Play.settle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());

        // exit_game leads straight to MainActivity, with no dialog.
        hub.findViewById(R.id.exit_game).performClick();
        Play.awaitStart(hub, MainActivity.class);
        hub.onBackPressed();
        // The first back press opens a dialog, and its negative button keeps the user on the hub,
        // so no activity is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
        hub.onBackPressed();
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("क्या आप लॉग आउट करना चाहते हैं !", shadowOf(logout).getMessage().toString());
        // The second back press asks whether to log out, and confirming starts MainActivity.
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Play.awaitStart(hub, MainActivity.class);
    }

    @Test
    public void showsTheEndWhenNoGameIsLeft() {
        // When no game is left, the end image shows, the game layout lin_vis is gone and a toast
        // says so.
        homepage hub = Play.hub(0);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.end_img).getVisibility());
        assertEquals(View.GONE, hub.findViewById(R.id.lin_vis).getVisibility());
        assertEquals("All game are Finished", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGameThatArrivesWhileTheHubIsStoppedShowsOnReturn() {
        Play.hub(1);
        // started, then left (no idling, so the game cannot arrive before)
        ActivityController<homepage> hub = Robolectric.buildActivity(homepage.class).create().start().resume();
        // The hub is paused, stopped and has its state saved before any idling, so its game can
        // only be delivered while it is stopped.
        hub.pause().stop().saveInstanceState(new Bundle());
        // The main looper runs until the stopped hub holds a game fragment.
        TestBackend.idleUntil(() -> Play.screen(hub.get()) != null);
        hub.restart().resume();
        // After restart and resume, the fragment added while the hub was stopped is resumed along
        // with it.
        assertTrue(Play.screen(hub.get()).isResumed());
    }

    /** One user meets every game in turn: each index opens its screen, with the fields its type holds. */
    @Test
    public void routesEachGameIndexToItsScreen() throws Exception {
        // Each route holds a game index and the screen class it opens. Routes for game2 screens
        // also hold the two label texts, which differ by index (5, 6, 9, 19 and 20 all reuse
        // game2). Index 10 reuses game4, and 18 opens gam16.
        Object[][] routes = {{1, game1.class}, {2, game2.class, "महत्वपूर्ण नहीं", "महत्वपूर्ण"}, {3, game3.class},
                {4, game4.class}, {5, game2.class, "मैं यह कभी नहीं करता हूं", "मैं यह करता हूं"},
                {6, game2.class, "मैं यह कभी नहीं करता हूं", "मैं यह करता हूं"}, {7, game7.class}, {8, game8.class},
                {9, game2.class, "ठीक नहीं है", "ठीक"}, {10, game4.class}, {13, gam13.class}, {14, gam14.class},
                {15, gam15.class}, {16, gam16.class}, {18, gam16.class},
                {19, game2.class, "सामान्य", "असली आदमी"}, {20, game2.class, "सामान्य", "असामान्य"}};
        Play.hub(1);
        for (Object[] route : routes) {
            // skipTo only moves forward, so an index already passed runs out of games and throws
            // IllegalStateException.
            TestBackend.skipTo(Play.user, (Integer) route[0]);
            homepage hub = Play.hub();
            Fragment screen = Play.screen(hub);
            // No fragment means the index opens an activity, as 13, 15, 16 and 18 do, so the class
            // of the started activity is compared instead.
            if (screen == null) {
                assertEquals(((Class<?>) route[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            assertEquals(route[1], screen.getClass());
            if (route.length > 2) {
                assertEquals(route[2], ((TextView) Play.view(screen, R.id.textt1)).getText().toString());
                assertEquals(route[3], ((TextView) Play.view(screen, R.id.textt2)).getText().toString());
            }
            // The "array" argument may be absent, and items is then null. Only cases 1, 7 and 8
            // read it.
            ArrayList<gameModal> items = screen.getArguments() == null ? null : screen.getArguments().getParcelableArrayList("array");
            ArrayList<gameModal> shared = ((fetchArray) hub.getApplication()).gamearray;
            switch ((Integer) route[0]) {
                case 1: // type 1: two options a row
                    assertEquals("बिना हेलमेट चलाना", items.get(0).getContent2());
                    // Game 1's argument list equals the application's shared gamearray.
                    assertEquals(shared, items);
                    break;
                case 7: // type 4: content3 and content4 as content2 and content3
                    assertEquals("ठीक! मोड़ पर आगे का रास्ता नहीं दिखता।", items.get(0).getContent2());
                    assertEquals("नहीं, मोड़ पर ओवरटेक खतरनाक है।", items.get(0).getContent3());
                    break;
                case 8: // type 3: an audio file a card, kept out of gamearray
                    assertTrue(items.get(0).getFile1().endsWith("/data/media/silence.wav"));
                    // Game 8's audio cards arrive only as arguments and leave gamearray empty.
                    assertEquals(0, shared.size());
                    break;
                case 10:
                    // game4 serves indices 4 and 10 and learns which one from its "game" argument.
                    assertEquals(10, screen.getArguments().getInt("game"));
                    break;
            }
        }
    }
}
