/*
 * Second step of the gam15 flow: shows the male_screen and female_screen fragments as two
 * icon-only tabs, with the session heading and a second help text in a bottom sheet. Submit merges
 * the application's unchangeArray and changeArray and hands the result to gam18_screen1's static
 * helpers, together with the session's user key and game id. Back opens gam15 again.
 */
package com.zensazo.app.android.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensazo.app.android.Fragment.female_screen;
import com.zensazo.app.android.Fragment.male_screen;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class gam15tabbed extends AppCompatActivity {

    TabLayout tabLayout ;
    ViewPager viewPager ;
    Sessionmanager sessionmanager ;
    WebView webView ;
    TextView help ;
    ImageView back,close_bottom ;
    Toolbar toolbar ;
    TextView value ;
    /**
     * Tab icons by tab index: index 0 goes to the first tab (male_screen) and index 1 to the
     * second (female_screen), matching the order in which setupViewpager adds them.
     */
    private  int[] icon = {R.drawable.maleuser,R.drawable.woman};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam15tabbed);

        viewPager = findViewById(R.id.reward_viewpage);
        sessionmanager = new Sessionmanager(getApplicationContext());
        back = findViewById(R.id.back_main15) ;
        // The adapter has to be set before setupWithViewPager below, because the tabs are built
        // from the adapter's pages.
        setupViewpager(viewPager);

        close_bottom = findViewById(R.id.exit_web);
        webView = findViewById(R.id.webview_hom13);
        View bottomSheet = findViewById(R.id.des_botto13);
        help = findViewById(R.id.help_content_gam1_3);


        tabLayout = findViewById(R.id.reward_tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Must run after setupWithViewPager, because only then do the adapter's two pages exist as
        // tabs for getTabAt to return.
        seticon();


        String cont = sessionmanager.getContent_help2();

        Log.d("gam15tabbed",cont);

        webView.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", "about:blank");
        webView.getSettings().setDefaultFontSize(18);

        value = findViewById(R.id.value_main15);
        value.setText(sessionmanager.getHeading());
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This starts a new gam15, which shows fetcharray.gamearray's pages again.
                startActivity(new Intent(getApplicationContext(),gam15.class));
            }
        });
        findViewById(R.id.submit_gam15).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tabs' items, men's first, are posted with points "10" as gam18_screen1 does.
                fetchArray fetcharray = (fetchArray) getApplication();
                // items is a new list, so appending changeArray leaves unchangeArray as it was.
                // After man on A, woman on B and both on C in gam15, unchangeArray is [A, C],
                // changeArray is [B, C] and items is [A, C, B, C], so a both pick is sent twice.
                ArrayList<gameModal> items = new ArrayList<>(fetcharray.unchangeArray);
                items.addAll(fetcharray.changeArray);
                // answer is handed empty to fetchchangeArray and then serialised to JSON with Gson
                // for submitdata.
                ArrayList<HashMap<String, String>> answer = new ArrayList<>();
                gam18_screen1.fetchchangeArray(items, answer);
                gam18_screen1.submitdata(gam15tabbed.this, new Gson().toJson(answer),
                        sessionmanager.getUserDetails().get("USERKEY"), sessionmanager.getGameid());
            }
        });

        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
            }
        });

        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });

        close_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });


        // Switching pages on a tab tap comes from the listener that setupWithViewPager installed;
        // this one overrides onTabSelected without calling super and only recolours icons. Tab 0
        // is already selected before it is added, so that tab's icon keeps its drawable colour
        // until the tab changes.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary);
                // getIcon is non-null here only because seticon gave both tabs an icon before this
                // listener was registered.
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                int tabIconColor = ContextCompat.getColor(getApplicationContext(), R.color.gray);
                tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }
        });
    }
    private void seticon() {
        // Needs at least two tabs; getTabAt returns null for a missing index, and setIcon would
        // then throw.
        tabLayout.getTabAt(0).setIcon(icon[0]);
        tabLayout.getTabAt(1).setIcon(icon[1]);

    }

    public class ViewpagerAdapter extends FragmentPagerAdapter{
        /**
         * mFragmentList and TitleList are parallel lists kept in step by addfrag, so one position
         * indexes the same page in both.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> TitleList = new ArrayList<>();
        public ViewpagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
        @Override
        public int getCount() {
            return mFragmentList.size();
        }
        public void addfrag(Fragment fragment,String Title){
            mFragmentList.add(fragment);
            TitleList.add(Title);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return  TitleList.get(position);
        }
    }

    /**
     * Both titles are empty strings, so the tabs show only the icons that seticon sets.
     */
    private void setupViewpager(ViewPager viewPager) {
        ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager());
        adapter.addfrag(new male_screen(),"");
        adapter.addfrag(new female_screen(),"");
        viewPager.setAdapter(adapter);
    }
}
