/*
 * Runs a swipe-card pass over the application's gamearray. A swipeAdapter renders the list, and on
 * each exit the fling listener removes the top card from gamearray, keeping its id, image and
 * content in three fields so that onRightCardExit can store a copy. A spinner dialog covers the
 * screen until the card view first lays out. Once the adapter reports no cards left, gam18_screen1
 * starts.
 */
package com.zensazo.app.android.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Adapter.swipeAdapter;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;

/**
 * Shows gamearray as a stack of swipe cards. Every card swiped away is removed from gamearray, and
 * a right swipe also copies it into changeArray. When no cards remain, gam18_screen1 opens.
 */
public class gam16 extends AppCompatActivity {

    fetchArray fetcharray;
    gameModal GameModal ;

    TextView heading ;
    Sessionmanager sessionmanager;
    ArrayList<gameModal> gameModalArrayList ;
    TextView help ;
    WebView webView ;
    SwipeFlingAdapterView swipeFlingAdapterView ;
    ImageView exit,close_bottom ;
    ProgressDialog progress ;
    /**
     * id, img1 and cont1 hand the last removed card from removeFirstObjectInAdapter to
     * onRightCardExit; this only works while the removal callback runs before the exit callback
     * for the same card.
     */
    String id ;
    String img1 ;
    String cont1 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam16);
        heading = findViewById(R.id.value_scr_16);
        help = findViewById(R.id.help_cont_game16);
        webView = findViewById(R.id.webview_home16);
        exit = findViewById(R.id.exit_game);
        View bottomSheet = findViewById(R.id.des_bottom16);
        close_bottom = findViewById(R.id.exit_web);

        progress = new ProgressDialog(this);
        progress.setTitle("Loading");
        progress.setMessage("Please wait ... ");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
        // The dialog is shown before the adapter is attached and hidden by the layout listener
        // below, so it covers the card stack's first layout.
        progress.show();

        fetcharray = (fetchArray) getApplication();



        gameModalArrayList = fetcharray.gamearray;

        sessionmanager = new Sessionmanager(getApplicationContext());

        heading.setText(sessionmanager.getHeading());
        String cont = sessionmanager.getContent_help();
        webView.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", "about:blank");
        webView.getSettings().setDefaultFontSize(18);

        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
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

        close_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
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



        swipeFlingAdapterView = findViewById(R.id.swipecarditem_viw16);

        final swipeAdapter adapter = new swipeAdapter(getApplicationContext(), gameModalArrayList,7);
        swipeFlingAdapterView.setAdapter(adapter);

        // This listener is never removed, so hide and cancel run again on every later layout pass
        // of the card view.
        swipeFlingAdapterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progress.hide();
                progress.cancel();
            }
        });

        swipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Remember the removed card so a right swipe can store it
                id = gameModalArrayList.get(0).getGame_ID();
                img1 = gameModalArrayList.get(0).getImage1() ;
                cont1 = gameModalArrayList.get(0).getContent1();
                // Removing from fetcharray.gamearray also shrinks gameModalArrayList, because they are
                // one list. Index 0 is always the top card.
                fetcharray.gamearray.remove(0);
                // notifyDataSetChanged makes the view rebuild its cards from the now shorter list,
                // so the next item becomes the top card.
                adapter.notifyDataSetChanged();

            }

            // A left swipe stores nothing; the card is simply gone from gamearray through the
            // removal above.
            @Override
            public void onLeftCardExit(Object dataObject) {

            }

            @Override
            public void onRightCardExit(Object dataObject) {
                // The copy is built from the saved fields rather than from dataObject, and holds
                // only the id, image and content.
                GameModal = new gameModal();
                GameModal.setGame_ID(id);
                GameModal.setImage1(img1);
                GameModal.setContent1(cont1);
                fetcharray.changeArray.add(GameModal);
            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // With 3 cards, gamearray is empty after the third swipe; only a call reporting 0
                // items starts gam18_screen1, and calls reporting 1 or 2 do nothing. This activity
                // is not finished.
                if (itemsInAdapter == 0){
                    startActivity(new Intent(getApplicationContext(),gam18_screen1.class));
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

                // Any drag of the top card hides its background_img at once by setting alpha to 0;
                // nothing in this listener restores it.
                swipeFlingAdapterView.getSelectedView().findViewById(R.id.background_img).setAlpha(0);

            }
        });
    }

    @Override
    public void onBackPressed() {

    }
}
