/*
 * Plays the activity-based games 13, 15 and 16, with 16's list screen gam18_screen1, from the game
 * hub. The tests check the lists held on the fetchArray application object: changeArray,
 * unchangeArray, gamearray and gameidArray. Each test moves from screen to screen with Play.next
 * and asserts which item ids each list holds after a swipe or a pick. It then submits, waits for
 * homepage to start again and reads the points note. The two helpers turn an item list into joined
 * ids and count the rows on one tab of game 15's tabbed screen.
 */
package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Model.game13Modal;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.fetchArray;
import com.zensazo.app.android.activities.gam13;
import com.zensazo.app.android.activities.gam15;
import com.zensazo.app.android.activities.gam15tabbed;
import com.zensazo.app.android.activities.gam16;
import com.zensazo.app.android.activities.gam18_screen1;
import com.zensazo.app.android.activities.game13_screen2;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Activity games 13, 15 and 16 (18 plays 16's deck): the shared lists they fill and their submits. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGamesTest {

    /**
     * Joins the game ids with commas in list order, giving "" for an empty list, so a whole list
     * is checked in one assertEquals. For example, items 141 then 143 give "141,143".
     */
    static String ids(ArrayList<gameModal> items) {
        StringBuilder ids = new StringBuilder();
        for (gameModal item : items) ids.append(ids.length() == 0 ? "" : ",").append(item.getGame_ID());
        return ids.toString();
    }

    static int rows(gam15tabbed tabs, int tab) {
        ViewPager pager = tabs.findViewById(R.id.reward_viewpage);
        // Takes the fragment the pager's FragmentPagerAdapter returns for tab, casts its view to a
        // RecyclerView and returns that list's item count. The fragment must already have a view,
        // or getView gives null.
        return ((RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView()).getAdapter().getItemCount();
    }

    @Test
    public void game16KeepsRightSwipesAndItsListSubmitsThem() throws Exception {
        gam16 deck = Play.next(Play.hub(16), gam16.class);
        fetchArray fetch = (fetchArray) deck.getApplication();
        SwipeFlingAdapterView cards = deck.findViewById(R.id.swipecarditem_viw16);
        Play.swipe(cards, true);
        Play.swipe(cards, false);
        Play.swipe(cards, true);
        // Swiping right, left and right keeps only the first and third cards in changeArray, in
        // swipe order.
        assertEquals("141,143", ids(fetch.changeArray));
        gam18_screen1 list = Play.next(deck, gam18_screen1.class);
        RecyclerView rows = list.findViewById(R.id.recycler_game18);
        // The list screen shows one row for each card kept in changeArray, so there are two.
        assertEquals(2, rows.getChildCount());
        // a long left swipe puts the item back, and back deals it again
        Play.swipeFirstRow(rows, false);
        // The left-swiped first row, 141, leaves changeArray and is back in gamearray, which the
        // deck deals from again.
        assertEquals("143", ids(fetch.changeArray));
        assertEquals("141", ids(fetch.gamearray));
        list.findViewById(R.id.back_screen_18).performClick();
        deck = Play.next(list, gam16.class);
        // The redealt 141 is swiped right, so it rejoins 143 before the list opens again.
        Play.swipe((SwipeFlingAdapterView) deck.findViewById(R.id.swipecarditem_viw16), true);
        list = Play.next(deck, gam18_screen1.class);
        // a second tap sends the same answers again
        for (int tap = 0; tap < 2; tap++) list.findViewById(R.id.submit_gam18).performClick();
        // Each tap ends in homepage starting, so the start is awaited twice. The note checked is
        // the last one.
        Play.awaitStart(list, homepage.class);
        Play.awaitStart(list, homepage.class);
        assertEquals("You earned 20 points; total 20.", Play.lastNote());
    }

    @Test
    public void game15SortsPagesIntoTabsAndSubmitsBothTabs() throws Exception {
        gam15 pages = Play.next(Play.hub(15), gam15.class);
        fetchArray fetch = (fetchArray) pages.getApplication();
        // Game 15 deals two pages, and the slider shows one dot for each page.
        assertEquals(2, ((ViewGroup) pages.findViewById(R.id.Slider_Dots_modmeter)).getChildCount());
        pages.findViewById(R.id.only_woman).performClick();
        // The picked button is tinted with R.color.background to mark the pick.
        assertEquals(ContextCompat.getColor(pages, R.color.background),
                pages.findViewById(R.id.only_woman).getBackgroundTintList().getDefaultColor());
        // Next is still disabled while the first page is showing.
        assertFalse(pages.findViewById(R.id.next_15).isEnabled());
        ((ViewPager) pages.findViewById(R.id.gam15_pager)).setCurrentItem(1);
        pages.findViewById(R.id.both_manwoman).performClick();
        // The picks sort items by option: woman puts 131 in changeArray, and both puts 132 in
        // changeArray and in unchangeArray.
        assertEquals("131,132", ids(fetch.changeArray));
        assertEquals("132", ids(fetch.unchangeArray));
        pages.findViewById(R.id.next_15).performClick();
        gam15tabbed tabs = Play.next(pages, gam15tabbed.class);
        // The tab row counts, 1 and 2, match the sizes of unchangeArray and changeArray.
        assertEquals(2, ((TabLayout) tabs.findViewById(R.id.reward_tabs)).getTabCount());
        assertEquals(1, rows(tabs, 0));
        assertEquals(2, rows(tabs, 1));

        // back chooses again on the same pages: man replaces the first page's woman
        tabs.findViewById(R.id.back_main15).performClick();
        pages = Play.next(tabs, gam15.class);
        pages.findViewById(R.id.only_man).performClick();
        // Man on the first page takes 131 out of changeArray and appends it to unchangeArray,
        // after 132.
        assertEquals("132,131", ids(fetch.unchangeArray));
        assertEquals("132", ids(fetch.changeArray));
        ((ViewPager) pages.findViewById(R.id.gam15_pager)).setCurrentItem(1);
        // Next is pressed without a new pick on the second page, and its earlier pick of both
        // stays in both lists.
        pages.findViewById(R.id.next_15).performClick();
        tabs = Play.next(pages, gam15tabbed.class);
        tabs.findViewById(R.id.submit_gam15).performClick();
        Play.awaitStart(tabs, homepage.class);
        assertEquals("You earned 30 points; total 30.", Play.lastNote());
    }

    @Test
    public void game15OpensWithNoPagesWhenTheSharedListIsEmpty() {
        // as after the app's process was restarted under this screen
        gam15 pages = Robolectric.buildActivity(gam15.class).setup().get();
        // With empty shared lists, setup still completes, no pages are built and the dot row stays
        // empty.
        assertEquals(0, ((ViewGroup) pages.findViewById(R.id.Slider_Dots_modmeter)).getChildCount());
    }

    @Test
    public void game13MovesSwipedItemsThenScreen2SubmitsThemWithTheChecked() throws Exception {
        gam13 first = Play.next(Play.hub(13), gam13.class);
        fetchArray fetch = (fetchArray) first.getApplication();
        // The heading and help come from the game's data. The help HTML goes to the WebView
        // through loadDataWithBaseURL.
        assertEquals("अपनी गलतियाँ चुनें", ((TextView) first.findViewById(R.id.gam13_heading)).getText().toString());
        assertEquals("<p>जो गलतियाँ आपसे हुई हैं, उन्हें चुनें।</p>",
                shadowOf((WebView) first.findViewById(R.id.gam13_help)).getLastLoadDataWithBaseURL().data);
        // The right swipe on the first row moves 111 to changeArray, and the unswiped 112 and 113
        // end up in unchangeArray once Next is pressed.
        Play.swipeFirstRow((RecyclerView) first.findViewById(R.id.gam13_list), true);
        ((EditText) first.findViewById(R.id.gam13_text)).setText("धीरे चलाऊँगा");
        first.findViewById(R.id.gam13_option2).performClick();
        first.findViewById(R.id.gam13_next).performClick();
        assertEquals("111", ids(fetch.changeArray));
        assertEquals("112,113", ids(fetch.unchangeArray));
        // A new game13Modal reads back the typed text, status 2 for option2, and game id "11".
        // These values are therefore shared by every game13Modal instance rather than held per
        // object.
        game13Modal modal = new game13Modal();
        assertEquals("धीरे चलाऊँगा", modal.getValue1());
        assertEquals(2, modal.getStatus());
        assertEquals("11", modal.getGameid());

        game13_screen2 second = Play.next(first, game13_screen2.class);
        RecyclerView radios = second.findViewById(R.id.recy_gam13_sc2);
        // Screen 2 lists one row for each id left in unchangeArray: 112 and 113.
        assertEquals(2, radios.getChildCount());
        radios.getChildAt(0).findViewById(R.id.gam13_scr2_rad).performClick();
        // row 0's holder recycled for row 1 shows row 1 unchecked, and row 0 checked again
        RecyclerView.ViewHolder row = radios.getChildViewHolder(radios.getChildAt(0));
        radios.getAdapter().bindViewHolder(row, 1);
        assertFalse(((RadioButton) row.itemView.findViewById(R.id.gam13_scr2_rad)).isChecked());
        radios.getAdapter().bindViewHolder(row, 0);
        assertTrue(((RadioButton) row.itemView.findViewById(R.id.gam13_scr2_rad)).isChecked());
        // Checking row 0 puts that row's id, 112, into gameidArray.
        assertEquals("[112]", fetch.gameidArray.toString());
        // As in game 16, a second submit repeats the post, and homepage starting is awaited once
        // for each tap.
        for (int tap = 0; tap < 2; tap++) second.findViewById(R.id.submit_game13).performClick();
        Play.awaitStart(second, homepage.class);
        Play.awaitStart(second, homepage.class);
        assertEquals("You earned 20 points; total 20.", Play.lastNote());
    }
}
