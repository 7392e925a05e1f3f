/*
 * Robolectric tests of the Quiz tab. The card helper waits until the list shows exactly one card
 * with the expected question, and answer picks an option and submits it. The tests cover scoring,
 * saving the position, refusal when there is no connection or the server refuses, the end of the
 * questions, and submitting without registration.
 */
package com.zensazo.app.android.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zensazo.app.android.Fragment.QuizFragment;
import com.zensazo.app.android.Fragment.SetProfile;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.R;
import com.zensazo.app.android.TestBackend;
import com.zensazo.app.android.URL.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quiz tab: right and wrong answers, points, Next, its two refusals and the end of the questions. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /** The question card once it shows question. */
    static View card(QuizFragment quiz, String question) {
        RecyclerView list = quiz.getView().findViewById(R.id.album_list);
        // The list holds one card at a time, so a matching single child means the new question has
        // loaded.
        Tabs.until(() -> list.getChildCount() == 1 && Tabs.text(list.getChildAt(0), R.id.question).equals(question));
        return list.getChildAt(0);
    }

    static void answer(View card, int option) {
        // An option must be chosen before submit.
        card.findViewById(option).performClick();
        card.findViewById(R.id.submitAnswer).performClick();
    }

    @Test
    public void rightAndWrongAnswersPointsAndNext() throws Exception {
        JSONObject user = Tabs.user("Kiran");
        MainActivity main = Tabs.main();
        QuizFragment quiz = Tabs.tab(main, 3, QuizFragment.class);
        View card = card(quiz, "पीली बत्ती का क्या अर्थ है?");
        assertEquals("रुकने की तैयारी करें", Tabs.text(card, R.id.option2));
        answer(card, R.id.option2);
        // The reveal text has two spaces before the option letter; option 2 (ख) is right here.
        assertEquals("सही उत्तर है  (ख)", Tabs.text(card, R.id.right_answer));
        assertEquals(View.VISIBLE, card.findViewById(R.id.description).getVisibility());
        // A right answer adds 5 points, shown padded as "0005".
        assertEquals("Points: 0005", Tabs.text(main, R.id.main_points));

        card.findViewById(R.id.next).performClick();
        card = card(quiz, "दोपहिया पर हेलमेट किसे पहनना चाहिए?");
        // Moving on saves the quiz position "1" and records a note for question 1.
        assertEquals("1", new SessionManager(main).getQuizNo1());
        assertTrue(TestBackend.post("notification/list", "userkey", user.getString("userkey")).contains("Question 1: right, 5 points."));
        answer(card, R.id.option1);
        // A wrong pick still shows the right option, (ग), and hides submit.
        assertEquals("सही उत्तर है  (ग)", Tabs.text(card, R.id.right_answer));
        assertEquals(View.GONE, card.findViewById(R.id.submitAnswer).getVisibility());
        // The wrong answer leaves the points at 5.
        assertEquals("Points: 0005", Tabs.text(main, R.id.main_points));

        // With no active network, Next only shows a toast.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        card.findViewById(R.id.next).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextClosesItsDialogWhenTheServerRefusesTheAnswer() throws Exception {
        JSONObject stale = Tabs.user("Stale"); // a session the backend no longer knows
        // put changes the JSON in place and returns it, so the session is logged in with keys the
        // backend does not know.
        TestBackend.login(RuntimeEnvironment.getApplication(), stale.put("userkey", "gone").put("user_id", "gone"));
        View card = card(Tabs.tab(Tabs.main(), 3, QuizFragment.class), "पीली बत्ती का क्या अर्थ है?");
        answer(card, R.id.option2);
        card.findViewById(R.id.next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // When the server refuses, the progress dialog still closes, and the saved position stays
        // "0".
        Tabs.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("0", new SessionManager(card.getContext()).getQuizNo1());
    }

    @Test
    public void aSavedPositionPastTheLastQuestionShowsNoMoreQuestions() {
        Tabs.user("Last");
        // The saved position is set before MainActivity exists, so the Quiz page reads it when it
        // is built.
        new SessionManager(RuntimeEnvironment.getApplication()).setQuizData("5", "6");
        Tabs.tab(Tabs.main(), 2, SetProfile.class); // builds the Quiz page beside it
        Tabs.until(() -> "No more questions".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitWithoutRegisteringOpensProfile() {
        MainActivity main = Tabs.main();
        QuizFragment quiz = Tabs.tab(main, 3, QuizFragment.class);
        answer(card(quiz, "पीली बत्ती का क्या अर्थ है?"), R.id.option2);
        // Submitting unregistered switches the pager to page 2, the index these tests use for
        // SetProfile.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
    }
}
