/*
 * Lets the user sort each item of the shared gamearray into a man, woman or both pick, one
 * swipeable page per item. The page change listener keeps pos, the dot row and the three button
 * tints in step with the visible page. Each choice handler reads the item at pos, calls dropPick
 * so a page holds at most one pick, and appends a fresh copy to the application's pick lists.
 * Those lists live on the fetchArray application object, so they outlive this activity and are
 * what gam15tabbed later submits.
 */
package com.zensazo.app.android.activities;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensazo.app.android.Adapter.gam15Adapter;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Shows the shared gamearray as swipeable pages with one dot per page. On each page the user taps
 * man, woman or both, which copies the current item into unchangeArray, changeArray or both. Next
 * opens gam15tabbed, whose back opens this screen again over the same gamearray.
 */
public class gam15 extends AppCompatActivity {

    /**
     * The application object cast to fetchArray. It owns gamearray and the two pick lists, so each
     * activity that casts getApplication the same way shares one copy of each.
     */
    fetchArray fetcharray ;
    gameModal GameModal ;

    ImageView close_bottom,exit ;
    WebView webView ;
    TextView help ;
    ArrayList<gameModal> gameModalArrayList ;
    FloatingActionButton man,woman,both;
    TextView value ;
    Button next ;
    Sessionmanager sessionmanager ;
    ArrayList<Integer> arrayList ;
    ArrayList<Integer> list ;
    HashMap<Integer,String> hashMap ;


    /**
     * Index of the page the choice buttons act on. It starts at 0 and only onPageSelected changes
     * it; the pager shows page 0 first without a selection callback, so the default matches the
     * first page.
     */
    int pos ;
    /**
     * Taken from the adapter's count, and dots_img is exactly this long, so the dot loops and
     * dots_img[position] stay in range while this equals the pager's page count.
     */
    private int dotscount ;
    private ImageView[] dots_img ;
    LinearLayout sliderDots ;
    ViewPager pager ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam15);

        // The cast only succeeds when the app's application class is fetchArray; otherwise
        // onCreate fails here with a ClassCastException.
        fetcharray = (fetchArray) getApplication();
        sliderDots = findViewById(R.id.Slider_Dots_modmeter);
        value = findViewById(R.id.value_main15);
        next = findViewById(R.id.next_15);
        exit = findViewById(R.id.exit_game);
        close_bottom = findViewById(R.id.exit_web);
        webView = findViewById(R.id.webview_hom13);
        View bottomSheet = findViewById(R.id.des_botto13);
        help = findViewById(R.id.help_content_gam1_3);
        list = new ArrayList<>();
        arrayList = new ArrayList<>();
        hashMap = new HashMap<>();
        man = findViewById(R.id.only_man);
        woman = findViewById(R.id.only_woman);
        both  = findViewById(R.id.both_manwoman);


        sessionmanager = new Sessionmanager(getApplicationContext());
        // This is the same list object as fetcharray.gamearray, not a copy.
        gameModalArrayList = fetcharray.gamearray;
        pager = findViewById(R.id.gam15_pager);
        gam15Adapter adapter = new gam15Adapter(getApplicationContext(),gameModalArrayList);
        pager.setAdapter(adapter);

        value.setText(sessionmanager.getHeading());
        String cont = sessionmanager.getContent_help() ;
        // The help text is HTML held in the session, loaded with a null base URL, so relative
        // links in it have nothing to resolve against.
        webView.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", "about:blank");
        webView.getSettings().setDefaultFontSize(18);

         dotscount = adapter.getCount();
        dots_img = new ImageView[dotscount];
        for (int i=0;i< dotscount;i++){
            dots_img[i] = new ImageView(getApplicationContext());


            dots_img[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.non_active_dot));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 8 on each side, so two neighbouring dots sit 16 px apart
            // whatever the screen density.
            params.setMargins(8,0,8,0);
            sliderDots.addView(dots_img[i],params);
        }
        // Page 0 is shown first, so its dot is marked here when there is one.
        if (dotscount > 0) dots_img[0].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.active_dot));

        // Starts MainActivity without finishing this one, so this screen stays on the back stack
        // under it.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A newly shown page starts with all three buttons grey even if a pick for its
                // item is already stored; the stored pick in fetcharray is left as it is.
                woman.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                man.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                both.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));

                pos = position ;


                // All dots are reset first, then the selected one is marked; with 4 pages and a
                // swipe to page 2, dots 0, 1 and 3 end inactive and dot 2 active.
                for (int i=0 ;i<dotscount ;i++){
                    dots_img[i].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.non_active_dot));
                }

                dots_img[position].setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.active_dot));
                // The next button becomes active once the last page is reached
                if (position == gameModalArrayList.size()-1){
                    // Nothing here disables next again, so once the last page has been reached,
                    // swiping back keeps it enabled.
                    next.setBackgroundColor(getResources().getColor(R.color.green_color));
                    next.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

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
                // Any state other than collapsed, such as expanded or mid-drag, counts as open, so
                // a tap then collapses the sheet.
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

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gamearray is kept, so gam15tabbed's back can show its pages again.
                startActivity(new Intent(getApplicationContext(),gam15tabbed.class));
            }
        });

        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                man.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
                woman.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                both.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                // Only the id, image and content are copied into a new gameModal. The page's
                // earlier pick is dropped first, so a new tap replaces it.
                String id = gameModalArrayList.get(pos).getGame_ID();
                // For example, tapping woman and then man on the page for item X leaves X only in
                // unchangeArray: the woman tap put it in changeArray, and this call removes it
                // there before the man copy is added.
                dropPick(id);
                String image1 = gameModalArrayList.get(pos).getImage1() ;
                String cont1 = gameModalArrayList.get(pos).getContent1();
                GameModal = new gameModal();
                GameModal.setGame_ID(id);
                GameModal.setImage1(image1);
                GameModal.setContent1(cont1);
                fetcharray.unchangeArray.add(GameModal);
            }
        });

        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                woman.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
                man.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                both.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                String id = gameModalArrayList.get(pos).getGame_ID();
                dropPick(id);
                String image1 = gameModalArrayList.get(pos).getImage1() ;
                String cont1 = gameModalArrayList.get(pos).getContent1();
                GameModal = new gameModal();
                GameModal.setGame_ID(id);
                GameModal.setImage1(image1);
                GameModal.setContent1(cont1);
                // A woman pick goes only to changeArray, which gam15tabbed appends after
                // unchangeArray when it submits.
                fetcharray.changeArray.add(GameModal);
            }
        });
        both.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                both.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.background)));
                man.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                woman.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray)));
                String id = gameModalArrayList.get(pos).getGame_ID();
                dropPick(id);
                String image1 = gameModalArrayList.get(pos).getImage1() ;
                String cont1 = gameModalArrayList.get(pos).getContent1();
                GameModal = new gameModal();
                GameModal.setGame_ID(id);
                GameModal.setImage1(image1);
                GameModal.setContent1(cont1);
                // The same gameModal object goes into both lists, so the item counts once in each,
                // and a later dropPick on its id removes it from both.
                fetcharray.changeArray.add(GameModal);
                fetcharray.unchangeArray.add(GameModal);

            }
        });

    }

    /** Removes the item with this id from both choice lists. */
    private void dropPick(String id) {
        // Arrays.asList wraps the two application lists themselves, so removals here change
        // fetcharray's lists directly.
        for (ArrayList<gameModal> picks : Arrays.asList(fetcharray.unchangeArray, fetcharray.changeArray)) {
            // Walking from the end keeps indexes valid after a removal, and every entry with a
            // matching id is removed, not just the first. Each stored item needs a non-null id,
            // since equals is called on it.
            for (int i = picks.size() - 1; i >= 0; i--) {
                if (picks.get(i).getGame_ID().equals(id)) picks.remove(i);
            }
        }
    }
}
