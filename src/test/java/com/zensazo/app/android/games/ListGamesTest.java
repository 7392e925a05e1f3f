/*
 * Plays the list games 1, 3 and 14 on the hub's game fragment. The tests pick radio options row by
 * row, check that a row's pick survives rebinding a recycled holder, then submit and read the
 * points note. pick clicks an option in a laid-out row. checkedWhenRebound reuses row 0's holder
 * for any position, as scrolling would.
 */
package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensazo.app.android.Adapter.gam14screen2_Adap;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.activities.fetchArray;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Games 1, 3 and 14. */
@RunWith(RobolectricTestRunner.class)
public class ListGamesTest {

    /** Clicks option (1 or 2) of list row pos. */
    static void pick(RecyclerView list, int pos, int option) {
        // pos is a child index among the laid-out rows, so it only reaches rows on screen.
        list.getChildAt(pos).findViewById(option == 1 ? R.id.game_radio1 : R.id.game_radio2).performClick();
    }

    /** Binds row 0's holder to row pos, as a recycled row is; whether its option (1 or 2) is checked. */
    static boolean checkedWhenRebound(RecyclerView list, int pos, int option) {
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(0));
        // The bind must set the radios from the item's stored pick. Otherwise a holder left
        // checked at row 0 would show the same check at row pos.
        list.getAdapter().bindViewHolder(row, pos);
        return ((RadioButton) row.itemView.findViewById(option == 1 ? R.id.game_radio1 : R.id.game_radio2)).isChecked();
    }

    @Test
    public void game1ScoresAPickThatMatchesTheAnswer() throws Exception {
        homepage hub = Play.hub(1);
        Fragment game = Play.screen(hub);
        RecyclerView list = (RecyclerView) Play.view(game, R.id.game1_list);
        ArrayList<gameModal> items = ((fetchArray) hub.getApplication()).gamearray;
        // option 1's text stands beside its picture and radio button
        TextView beside1 = (TextView) ((ViewGroup) list.getChildAt(0).findViewById(R.id.game_radio1).getParent()).getChildAt(1);
        assertEquals(items.get(0).getContent1(), beside1.getText().toString());
        // answers 1, 2
        pick(list, 0, 2);
        // Rebinding shows row 1 unchecked and row 0 still on option 2.
        assertFalse(checkedWhenRebound(list, 1, 2));
        assertTrue(checkedWhenRebound(list, 0, 2));
        pick(list, 1, 2);
        assertEquals("0", items.get(0).getSelected_answer());
        // selected_answer stores the score of the pick: row 0's pick of 2 misses answer 1 and
        // scores "0", and row 1's pick of 2 matches and scores "10".
        assertEquals("10", items.get(1).getSelected_answer());
        Play.submit(hub, game, R.id.game1_submit);
        // The total is 0 + 10 = 10.
        assertEquals("You earned 10 points; total 10.", Play.lastNote());
    }

    @Test
    public void game3ShowsTheSessionsGameAndSubmitsIt() throws Exception {
        homepage hub = Play.hub(3);
        Fragment game = Play.screen(hub);
        assertEquals("सुरक्षा की शपथ", ((TextView) Play.view(game, R.id.game3_heading)).getText().toString());
        // Only a word of the help HTML is checked, not the whole text.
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
        ArrayList<gameModal> items = ((fetchArray) hub.getApplication()).gamearray;
        pick(list, 0, 1);
        pick(list, 0, 2); // a change of mind
        pick(list, 1, 1);
        assertTrue(checkedWhenRebound(list, 1, 1));
        // The later click on row 0 replaces the earlier one, so row 0 ends on option 2 and row 1
        // on option 1.
        assertTrue(checkedWhenRebound(list, 0, 2));
        Play.view(game, R.id.gam14_done).performClick();
        Play.settle();
        // Done swaps in a new adapter on the same RecyclerView.
        assertTrue(list.getAdapter() instanceof gam14screen2_Adap);
        // each row shows the option picked, with its picture
        assertEquals(items.get(0).getContent2(), ((TextView) list.getChildAt(0).findViewById(R.id.gam13_scr2_text1)).getText().toString());
        // Row 0 shows content2 for its option 2 pick, and row 1 shows content1 for its option 1
        // pick.
        assertEquals(items.get(1).getContent1(), ((TextView) list.getChildAt(1).findViewById(R.id.gam13_scr2_text1)).getText().toString());
        ImageView picture = list.getChildAt(0).findViewById(R.id.gam13_scr2_img1);
        // The picture loads later, so the looper is idled until it is set.
        TestBackend.idleUntil(() -> picture.getDrawable() != null);
        Play.submit(hub, game, R.id.gam14_submit);
        assertEquals("You earned 10 points; total 10.", Play.lastNote());
    }
}
