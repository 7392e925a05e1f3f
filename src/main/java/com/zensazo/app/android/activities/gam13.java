/*
 * Splits the shared gamearray by swipes and hands the split on through fetchArray: swiped items go
 * to changeArray, and on next everything left goes to unchangeArray, the two lists female_screen
 * and male_screen show. The current game's heading and HTML help come from Sessionmanager, and the
 * typed text and checked option are stored in game13Modal before game13_screen2 starts.
 */
package com.zensazo.app.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zensazo.app.android.Adapter.game13_screen1Adap;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.game13Modal;
import com.zensazo.app.android.R;

/**
 * Screen 1 of game 13. A right swipe moves an item of gamearray into changeArray. Next puts the
 * items left into unchangeArray, keeps the text and the choice in game13Modal and opens
 * game13_screen2.
 */
public class gam13 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam13);
        final fetchArray fetcharray = (fetchArray) getApplication();
        Sessionmanager sessionmanager = new Sessionmanager(getApplicationContext());
        ((TextView) findViewById(R.id.gam13_heading)).setText(sessionmanager.getHeading());
        WebView webView = findViewById(R.id.gam13_help);
        webView.loadDataWithBaseURL(null, sessionmanager.getContent_help(), "text/html", "UTF-8", "about:blank");

        RecyclerView recyclerView = findViewById(R.id.gam13_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter holds gamearray itself, so removing from that list in onSwiped changes what
        // it shows.
        final game13_screen1Adap adapter = new game13_screen1Adap(getApplicationContext(), fetcharray.gamearray);
        recyclerView.setAdapter(adapter);
        // No drag flags and only RIGHT as swipe direction: rows cannot be reordered and a left
        // swipe does nothing.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int pos = viewHolder.getAdapterPosition();
                // remove returns the removed item, which is appended to changeArray; swiping the
                // row at position 2 moves gamearray's third item to the end of changeArray.
                fetcharray.changeArray.add(fetcharray.gamearray.remove(pos));
                // Tells the adapter the row is gone so it disappears and later rows shift up,
                // keeping the shown rows in step with gamearray.
                adapter.notifyItemRemoved(pos);
            }
        }).attachToRecyclerView(recyclerView);

        final EditText text = findViewById(R.id.gam13_text);
        final RadioButton option1 = findViewById(R.id.gam13_option1);
        final RadioButton option2 = findViewById(R.id.gam13_option2);
        findViewById(R.id.gam13_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies every item still in gamearray, so each item ends up in either changeArray
                // or unchangeArray.
                fetcharray.unchangeArray.addAll(fetcharray.gamearray);
                // Its setters write static fields, so any later instance sees these values.
                game13Modal modal = new game13Modal();
                modal.setValue1(text.getText().toString());
                // Status 1 or 2 names the option checked, and 0 means none.
                modal.setStatus(option1.isChecked() ? 1 : option2.isChecked() ? 2 : 0);
                startActivity(new Intent(getApplicationContext(), game13_screen2.class));
            }
        });
    }
}
