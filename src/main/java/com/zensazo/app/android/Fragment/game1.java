/*
 * Shows the items passed in its arguments in game1Adapter rows and, on submit, hands the game id
 * and the picked answers to game4.submitgame. picks turns a list of gameModal items into the JSON
 * answer array and is also used by gam14.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zensazo.app.android.Adapter.game1Adapter;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that lists the "array" items as two-option rows and posts the picks for gameID on
 * submit.
 */
public class game1 extends Fragment {
    String gameID;
    ArrayList<gameModal> gameModalArrayList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game1, container, false);
        Bundle bundle = getArguments();
        // Both values come only from the arguments, under the keys "gameID" and "array"; with no
        // bundle they keep their null defaults.
        if (bundle != null) {
            gameID = bundle.getString("gameID");
            gameModalArrayList = bundle.getParcelableArrayList("array");
        }
        RecyclerView recyclerView = view.findViewById(R.id.game1_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new game1Adapter(getContext(), gameModalArrayList));
        view.findViewById(R.id.game1_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game4.submitgame(game1.this, gameID, picks(gameModalArrayList));
            }
        });
        return view;
    }

    /**
     * The items' response_answer as JSON, skipping unpicked items, as game4 sends them.
     */
    static String picks(ArrayList<gameModal> items) {
        ArrayList<HashMap<String, String>> answer = new ArrayList<>();
        for (gameModal item : items) {
            // An item with no selected_answer gives an empty map and is left out; one with game_ID
            // "7" and selected_answer "2" adds an object holding sub_game_id "7" and points "2".
            if (!item.response_answer().isEmpty()) {
                answer.add(item.response_answer());
            }
        }
        // An empty list, or one with nothing picked, gives "[]", the same string game3 submits.
        return new Gson().toJson(answer);
    }
}
