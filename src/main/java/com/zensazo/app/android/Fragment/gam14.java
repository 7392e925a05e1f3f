/*
 * Runs a two-step screen over the application's shared gamearray. First the items appear in
 * gam14Adapter rows, then Done swaps in gam14screen2_Adap over the same list and reveals submit.
 * Submit reads the current game id from Sessionmanager and passes it, with the JSON from
 * game1.picks, to game4.submitgame.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.app.android.Adapter.gam14Adapter;
import com.zensazo.app.android.Adapter.gam14screen2_Adap;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.fetchArray;

import java.util.ArrayList;

/**
 * Lists the shared gamearray as two-option rows. Done shows the picks one per row, and submit
 * posts them for the session's game id.
 */
public class gam14 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gam14, container, false);
        // One list object is used by both adapters and by picks, so any change made to the items
        // through either adapter reaches what submit sends.
        final ArrayList<gameModal> gameModalArrayList = ((fetchArray) getActivity().getApplication()).gamearray;
        final RecyclerView recyclerView = view.findViewById(R.id.gam14_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new gam14Adapter(getContext(), gameModalArrayList));
        final View done = view.findViewById(R.id.gam14_done);
        final View submit = view.findViewById(R.id.gam14_submit);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The RecyclerView stays and only its adapter changes; done is hidden so the swap
                // happens once, and submit is made visible only after this step.
                recyclerView.setAdapter(new gam14screen2_Adap(getContext(), gameModalArrayList));
                done.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game id is read at click time, so it reflects whatever Sessionmanager holds
                // when submit is pressed.
                String gameid = new Sessionmanager(getContext()).getGameid();
                game4.submitgame(gam14.this, gameid, game1.picks(gameModalArrayList));
            }
        });
        return view;
    }
}
