/*
 * Supplies the tabs of a ViewPager: for each position it creates a fragment, gives the page title,
 * and can build a custom tab view that shows that title. tabTitles fixes both the tab count and
 * the labels. Adding a tab therefore means adding a title here and a case in getItem at the same
 * index. As a FragmentStatePagerAdapter, it lets the fragment manager passed to the constructor
 * drop and recreate fragments, and each getItem call builds a new fragment.
 */
package com.zensazo.app.android.Adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zensazo.app.android.Fragment.AboutFragment;
import com.zensazo.app.android.Fragment.FaqFragment;
import com.zensazo.app.android.Fragment.GalleryFragment;
import com.zensazo.app.android.Fragment.HomePage;
import com.zensazo.app.android.Fragment.QuizFragment;
import com.zensazo.app.android.Fragment.SetProfile;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.SessionManager;

public class PagerAdapter extends FragmentStatePagerAdapter {

    int mNumOfTabs;


    Context context;

    SessionManager session;
    /**
     * The index of each title is its tab position, and the array length is the tab count.
     */
    String tabTitles[] = new String[]{"home", "ABOUT US", "Profile", "Quiz", "faq", "album"};

    public PagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;

    }


    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Cases 0 to 5 match tabTitles by index. getCount keeps positions inside that range, so
        // the null return is reached only if the two fall out of step.
        switch (position) {
            case 0:
                return new HomePage();
            case 1:
                return new AboutFragment();
            case 2:
                return new SetProfile();
            case 3:
                return new QuizFragment();
            case 4:
                return new FaqFragment();
            case 5:
                return new GalleryFragment();
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }


    public View getTabView(int position) {
        // This uses the context given to the constructor. The text comes from the same tabTitles
        // entry that getPageTitle returns.
        View v = LayoutInflater.from(context).inflate(R.layout.custom_tab, null);

        TextView customText = v.findViewById(R.id.custom_text);
        customText.setText(tabTitles[position]);
        return v;
    }


}
