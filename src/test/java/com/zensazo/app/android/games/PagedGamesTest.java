/*
 * Plays the game4 fragment for indices 4 and 10, where each item gets its own pager page. An emoji
 * click writes the pick's score into selected_answer, Submit turns on once the last page is
 * showing, and paging back shows the pick by alpha. items reads the fragment's "array" argument,
 * and the clicks write into the same item objects.
 */
package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.popup_game7;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Games 4 and 10 (game4): a page per item, an emoji pick scores it 16, 8, 4, 2 or 0. */
@RunWith(RobolectricTestRunner.class)
public class PagedGamesTest {

    static ArrayList<gameModal> items(Fragment game) {
        return game.getArguments().getParcelableArrayList("array");
    }

    @Test
    public void game4SubmitsThePickedItemsOnceTheLastPageIsReached() throws Exception {
        homepage hub = Play.hub(4);
        Fragment game = Play.screen(hub);
        ViewPager pager = (ViewPager) Play.view(game, R.id.pager);
        View submit = Play.view(game, R.id.submit_game4);
        assertEquals(2, ((ViewGroup) Play.view(game, R.id.Slider_Dots_modmeter)).getChildCount());
        // The happy emoji is hidden for game 4 and shown for game 10.
        assertEquals(View.GONE, Play.view(game, R.id.select_happy).getVisibility());
        Play.view(game, R.id.select_B).performClick();
        // B gives 8, the second of the scores.
        assertEquals("8", items(game).get(0).getSelected_answer());
        // Game 4 opens no popup after a pick.
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertFalse(submit.isEnabled());
        pager.setCurrentItem(1);
        // the second page, not yet rated, shows no pick
        assertEquals(1f, Play.view(game, R.id.select_A).getAlpha(), 0);
        // Submit is enabled on the last page even though that page has no pick.
        assertTrue(submit.isEnabled());
        Play.submit(hub, game, R.id.submit_game4);
        // only the picked page is posted: 8 points of one entry
        assertEquals("You earned 8 points; total 8.", Play.lastNote());
    }

    @Test
    public void game10ShowsEachPicksContentAndThePickWhenPagingBack() throws Exception {
        homepage hub = Play.hub(10);
        Fragment game = Play.screen(hub);
        ViewPager pager = (ViewPager) Play.view(game, R.id.pager);
        assertEquals(View.VISIBLE, Play.view(game, R.id.select_happy).getVisibility());
        String[] content = {"शांत रहें, उसे जाने दें।", "धैर्य रखें, हॉर्न न बजाएँ।"};
        int[] pick = {R.id.select_C, R.id.select_happy};
        for (int i = 0; i < 2; i++) {
            pager.setCurrentItem(i);
            Play.view(game, pick[i]).performClick();
            // In game 10 each pick opens popup_game7, showing that item's content HTML.
            popup_game7 popup = Play.next(hub, popup_game7.class);
            assertEquals(content[i], shadowOf((WebView) popup.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data);
        }
        // Happy scores 16.
        assertEquals("16", items(game).get(1).getSelected_answer());
        pager.setCurrentItem(0);
        assertEquals(1f, Play.view(game, R.id.select_C).getAlpha(), 0);
        // Paging back shows page 0's pick C at full alpha and the other emojis at 0.4.
        assertEquals(0.4f, Play.view(game, R.id.select_A).getAlpha(), 0);
        Play.submit(hub, game, R.id.submit_game4);
        // The total of 20 adds both picks: 16 for happy leaves 4 for C.
        assertEquals("You earned 20 points; total 20.", Play.lastNote());
    }
}
