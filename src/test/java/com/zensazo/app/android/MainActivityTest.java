/*
 * Builds MainActivity under Robolectric, once with no saved session and once after saving one, and
 * checks its six tabs, its header and its games button. What the games button does depends on the
 * session: with no session the pager only moves to page 2, and with one homepage is started.
 */
package com.zensazo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zensazo.app.android.URL.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backendstub.BackendStub;

/** The main screen: six custom tabs, the header and the way into the game hub. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void backend() throws Exception {
        // The stub backend is started before each test, ahead of any activity being built.
        BackendStub.start();
    }

    @Test
    public void tabsAndGamesWhenNotRegistered() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tabs);
        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals(6, tabs.getTabCount());
        for (int i = 0; i < 6; i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.custom_text);
            // Each tab's custom text must equal the adapter's title for the same index, so tabs
            // and pages keep one order.
            assertEquals(pager.getAdapter().getPageTitle(i), title.getText().toString());
        }
        activity.findViewById(R.id.main_games).performClick();
        // With no session, no activity is started and the click only pages to index 2.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void headerAndGamesWhenRegistered() {
        // The details are saved before the activity is built. The header shows the third argument
        // as the ID ("42") and the sixth as the points ("10").
        new SessionManager(RuntimeEnvironment.getApplication())
                .saveUserDetails("Ram", "9999999999", "42", "key42", "REF42", "10", "DL1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView id = activity.findViewById(R.id.main_user_id);
        TextView points = activity.findViewById(R.id.main_points);
        assertEquals("ID: 42", id.getText().toString());
        assertEquals("Points: 10", points.getText().toString());
        activity.findViewById(R.id.main_games).performClick();
        assertEquals(homepage.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
