package com.zensazo.app.android.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Fragment.rateus;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.homepage;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the game tests share: a user at a game, the hub, swipes, and the backend's last note. */
class Play {
    static JSONObject user;

    /** A new logged-in user whose next game has this index (0: no game left), and the hub showing it. */
    static homepage hub(int index) {
        TestBackend.start();
        user = TestBackend.register("Player");
        TestBackend.login(RuntimeEnvironment.getApplication(), user);
        try {
            TestBackend.skipTo(user, index);
        } catch (IllegalStateException noGameLeft) {
            assertEquals(0, index);
        }
        return hub();
    }

    /** The hub once it shows the user's next game, or the end. */
    static homepage hub() {
        homepage hub = Robolectric.buildActivity(homepage.class).setup().get();
        TestBackend.idleUntil(() -> screen(hub) != null || shadowOf(hub).peekNextStartedActivity() != null
                || hub.findViewById(R.id.end_img).getVisibility() == View.VISIBLE);
        return hub;
    }

    /** The game fragment in the hub's frame. */
    static Fragment screen(homepage hub) {
        hub.getSupportFragmentManager().executePendingTransactions();
        return hub.getSupportFragmentManager().findFragmentById(R.id.replace_frame);
    }

    static View view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Builds the activity that from started last, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits until from starts an activity, then checks its class. */
    static void awaitStart(Activity from, Class<?> cls) {
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    /** Flings the deck's top card out and lets its animation end. */
    static void swipe(SwipeFlingAdapterView deck, boolean right) {
        if (right) deck.getTopCardListener().selectRight();
        else deck.getTopCardListener().selectLeft();
        settle();
    }

    /** Drags the list's first row across its width, as a finger does, to the right or left. */
    static void swipeFirstRow(RecyclerView list, boolean right) {
        View row = list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f, from = right ? 1 : list.getWidth() - 1, to = list.getWidth() - from;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        settle();
    }

    /** Clicks the game's submit control and waits for the rating screen. */
    static void submit(homepage hub, Fragment game, int id) {
        view(game, id).performClick();
        TestBackend.idleUntil(() -> screen(hub) instanceof rateus);
    }

    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The text of the backend's newest note to the user, e.g. "You earned 10 points; total 10.". */
    static String lastNote() throws Exception {
        return new JSONObject(TestBackend.post("notification/list", "userkey", user.getString("userkey")))
                .getJSONArray("data").getJSONObject(0).getString("msg");
    }
}
