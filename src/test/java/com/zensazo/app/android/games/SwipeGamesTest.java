/*
 * Robolectric tests that play the swipe-card games through the hub activity built by Play. Each
 * test starts a fresh backend user at one game index, flings cards with Play.swipe, submits, and
 * then checks one of three results: the rating fragment, the share chooser, or the backend's
 * newest note. The play helper pairs each deck with its submit control. The two game 8 tests
 * register ShadowMediaPlayer hooks before the hub exists, so every player the game creates lands
 * in a list in creation order, and the assertions index that list by press.
 */
package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.activities.popup_game7;
import com.zensazo.app.android.homepage;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Swipe games: a card swiped left scores 10 when its answer is "1", swiped right when it is "2", else 0. */
@RunWith(RobolectricTestRunner.class)
public class SwipeGamesTest {

    /** Deals the deck with these swipes (true: right) and submits; the screen the hub then shows. */
    static Fragment play(homepage hub, int deckId, boolean... swipes) {
        // The fragment is read once, but the deck view is looked up again from it on every swipe.
        Fragment game = Play.screen(hub);
        for (boolean right : swipes) Play.swipe((SwipeFlingAdapterView) Play.view(game, deckId), right);
        // The deck id decides the submit control: game 7's deck (swipeite_viw) pairs with
        // game7_submit, and the deck used by games 2 and 8 (swipecarditem_viw) pairs with
        // game2_submit.
        int submit = deckId == R.id.swipeite_viw ? R.id.game7_submit : R.id.game2_submit;
        // Once the given swipes are done, the submit control must already be visible; otherwise
        // the test fails here instead of clicking a hidden view.
        assertEquals(View.VISIBLE, Play.view(game, submit).getVisibility());
        Play.submit(hub, game, submit);
        // Play.submit has already waited until the frame holds a rateus, so this returns the
        // rating screen.
        return Play.screen(hub);
    }

    /**
     * The cast throws if the id names a view that is not a TextView.
     */
    static String text(Fragment f, int id) {
        return ((TextView) Play.view(f, id)).getText().toString();
    }

    @Test
    public void game2ScoresEachSwipeThenRateusShowsTheRating() {
        homepage hub = Play.hub(2);
        // answers 2, 1, 2: right 10, right 0, left 0 -> 10 of 30, 2 stars, no share
        Fragment rate = play(hub, R.id.swipecarditem_viw, true, true, false);
        // 10 points out of a possible 30, with three cards at 10 each.
        assertEquals("You earned 10 points; total 10.", text(rate, R.id.rateus_text));
        // 10 of 30 points gives 2 stars here, while game 7's 20 of 20 gives 5 stars.
        assertEquals(2f, ((RatingBar) Play.view(rate, R.id.rateus_stars)).getRating(), 0);
        // At 2 stars the share control is hidden; the game 7 test shows it offered at 5 stars.
        assertEquals(View.GONE, Play.view(rate, R.id.rateus_share).getVisibility());
    }

    @Test
    public void game7ShowsEachSwipedCardsContentThenRateusOffersShare() {
        homepage hub = Play.hub(7);
        // The deck is captured once and reused for both swipes.
        SwipeFlingAdapterView deck = (SwipeFlingAdapterView) Play.view(Play.screen(hub), R.id.swipeite_viw);
        String[] shown = {"ठीक! मोड़ पर आगे का रास्ता नहीं दिखता।", "ठीक! पैदल यात्री पहले जाएँ।"};
        for (int i = 0; i < 2; i++) {
            // i == 1 makes the first swipe go left and the second go right, matching the card
            // answers 1 and 2.
            Play.swipe(deck, i == 1);
            // Each swipe starts popup_game7 from the hub; Play.next consumes that intent, so the
            // next pass sees only the next popup.
            popup_game7 popup = Play.next(hub, popup_game7.class);
            // The popup loads the card's text into its WebView through loadDataWithBaseURL, and
            // the shadow records the last such data.
            assertEquals(shown[i], shadowOf((WebView) popup.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data);
            popup.findViewById(R.id.butt).performClick();
            // Clicking butt finishes the popup.
            assertTrue(popup.isFinishing());
        }
        // answers 1, 2: left 10, right 10 -> 5 stars and share
        Fragment rate = play(hub, R.id.swipeite_viw);
        // 20 of 20 points gives the full 5 stars.
        assertEquals(5f, ((RatingBar) Play.view(rate, R.id.rateus_stars)).getRating(), 0);
        Play.view(rate, R.id.rateus_share).performClick();
        // The share click starts a chooser from the hub activity, not from the fragment.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped send intent carries the same sentence the backend writes as the note.
        assertEquals("You earned 20 points; total 20.",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Play.view(rate, R.id.rateus_next).performClick();
        // Next leads the hub to start a new homepage for the following game.
        Play.awaitStart(hub, homepage.class);
    }

    @Test
    public void game8PlaysTheTopCardsAudioUntilStoppedOrSwiped() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener is registered before the hub is built, so players.get(n) is the n-th player
        // the game creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every data source reports a 3000 ms duration and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        homepage hub = Play.hub(8);
        Fragment game = Play.screen(hub);
        View play = Play.view(game, R.id.button);
        SeekBar bar = (SeekBar) Play.view(game, R.id.seekbar);
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A copy of the cards the fragment was given under "array"; card 0 is the top card played
        // first.
        List<gameModal> cards = new ArrayList<>(game.getArguments().<gameModal>getParcelableArrayList("array"));
        assertEquals(DataSource.toDataSource(cards.get(0).getFile1()), players.get(0).getDataSource());
        // The bar's maximum equals the 3000 ms duration reported by the media info above.
        assertEquals(3000, bar.getMax());
        // half a second into the 3 s track, the bar and its time label follow it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Progress is polled until it reaches at least the 500 ms the clock was advanced.
        TestBackend.idleUntil(() -> bar.getProgress() >= 500);
        TestBackend.idleUntil(() -> text(game, R.id.textView).equals("0:01"));
        play.performClick();
        // A second press on a playing card ends that player (state END) and puts the bar back to
        // 0.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(0, bar.getProgress());

        // the bar follows a second play too
        play.performClick();
        // The next press creates a new player at index 1 instead of restarting player 0.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestBackend.idleUntil(() -> bar.getProgress() >= 500);
        // swiping the playing card away stops it, and one press plays the new top card
        Play.swipe((SwipeFlingAdapterView) Play.view(game, R.id.swipecarditem_viw), false);
        // Swiping the card away ends the player that was playing.
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
        play.performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        // The third player plays card 1's file, the new top card after the swipe.
        assertEquals(DataSource.toDataSource(cards.get(1).getFile1()), players.get(2).getDataSource());
        Play.swipe((SwipeFlingAdapterView) Play.view(game, R.id.swipecarditem_viw), true);
        play.performClick();
        // After the last card is swiped, pressing play shows a toast asking for submission.
        assertEquals("Please submit the Game", ShadowToast.getTextOfLatestToast());
        // answers 1, 2: left 10, right 10
        Play.submit(hub, game, R.id.game2_submit);
        assertEquals("You earned 20 points; total 20.", Play.lastNote());
    }

    @Test
    public void game8PlaysAgainAfterAFileThatCouldNotLoad() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.CreateListener device = (player, shadow) -> {
            // EMULATE makes the shadow answer calls made in the wrong state the way a real player
            // does, instead of ignoring them or throwing.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as a device does
            players.add(shadow);
        };
        ShadowMediaPlayer.setCreateListener(device);
        Fragment game = Play.screen(Play.hub(8));
        DataSource file = DataSource.toDataSource(game.getArguments().<gameModal>getParcelableArrayList("array").get(0).getFile1());
        // From here on, setting this file as a data source throws the IOException.
        ShadowMediaPlayer.addException(file, new IOException("unreadable"));
        Play.view(game, R.id.button).performClick();
        // the file can be read now, and the next press plays it
        ShadowMediaPlayer.resetStaticState();
        ShadowMediaPlayer.setCreateListener(device);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Play.view(game, R.id.button).performClick();
        // The press after the failed load creates a fresh player, which is the last one in the
        // list.
        ShadowMediaPlayer last = players.get(players.size() - 1);
        assertEquals(file, last.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, last.getState());
    }
}
