package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensazo.app.android.Adapter.gam14screen2_Adap;
import com.zensazo.app.android.Fragment.gameHelp;
import com.zensazo.app.android.Fragment.rateus;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.activities.fetchArray;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Games 1, 3 and 14, and the help fragment. */
@RunWith(RobolectricTestRunner.class)
public class ListGamesTest {

    /** Clicks option (1 or 2) of list row pos. */
    static void pick(RecyclerView list, int pos, int option) {
        list.getChildAt(pos).findViewById(option == 1 ? R.id.game_radio1 : R.id.game_radio2).performClick();
    }

    static void submit(homepage hub, Fragment game, int id) {
        Play.view(game, id).performClick();
        TestBackend.idleUntil(() -> Play.screen(hub) instanceof rateus);
    }

    @Test
    public void game1ScoresAPickThatMatchesTheAnswer() throws Exception {
        homepage hub = Play.hub(1);
        Fragment game = Play.screen(hub);
        RecyclerView list = (RecyclerView) Play.view(game, R.id.game1_list);
        ArrayList<gameModal> items = ((fetchArray) hub.getApplication()).gamearray;
        // answers 1, 2
        pick(list, 0, 2);
        pick(list, 1, 2);
        assertEquals("0", items.get(0).getSelected_answer());
        assertEquals("10", items.get(1).getSelected_answer());
        submit(hub, game, R.id.game1_submit);
        assertEquals("You earned 10 points; total 10.", Play.lastNote());
    }

    @Test
    public void game3ShowsTheSessionsGameAndSubmitsIt() throws Exception {
        homepage hub = Play.hub(3);
        Fragment game = Play.screen(hub);
        assertEquals("सुरक्षा की शपथ", ((TextView) Play.view(game, R.id.game3_heading)).getText().toString());
        assertTrue(shadowOf((WebView) Play.view(game, R.id.game3_help)).getLastLoadDataWithBaseURL().data.contains("सुरक्षित"));
        Play.view(game, R.id.game3_submit).performClick();
        // no points: rating_option "false", straight back to the hub
        Play.awaitStart(hub, homepage.class);
        assertEquals("You earned 0 points; total 0.", Play.lastNote());
    }

    @Test
    public void game14ShowsThePicksThenSubmitsThem() throws Exception {
        homepage hub = Play.hub(14);
        Fragment game = Play.screen(hub);
        RecyclerView list = (RecyclerView) Play.view(game, R.id.gam14_list);
        pick(list, 0, 1);
        pick(list, 1, 2);
        Play.view(game, R.id.gam14_done).performClick();
        Play.settle();
        assertTrue(list.getAdapter() instanceof gam14screen2_Adap);
        // option 1 shows the row's second text, option 2 its first
        assertEquals("तेज़ चलाना", ((TextView) list.getChildAt(0).findViewById(R.id.gam13_scr2_text1)).getText().toString());
        assertEquals("दूरी बनाए रखना", ((TextView) list.getChildAt(1).findViewById(R.id.gam13_scr2_text1)).getText().toString());
        submit(hub, game, R.id.gam14_submit);
        assertEquals("You earned 10 points; total 10.", Play.lastNote());
    }

    @Test
    public void gameHelpCanBeShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        gameHelp help = new gameHelp();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, help).commitNow();
        assertTrue(((TextView) help.getView()).getText().length() > 0);
    }
}
