/*
 * Runs a swipe-card quiz. The game id and the cards come from the fragment arguments, and the
 * cards are shown in a fling view. Each swipe is scored 10 or 0 by comparing the side with the
 * card's stored answer: left matches "1" and right matches "2". removeFirstObjectInAdapter records
 * the top card's id and answer, and the exit callback then adds the score and opens a popup
 * activity. When no cards remain, the submit button appears. It pairs the ids with the scores,
 * posts them with the user key to game/set, and then opens either the home page or rateus, as the
 * response's rating_option decides.
 */
package com.zensazo.app.android.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Adapter.game7adap;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.Model.ratingModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.popup_game7;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;
import com.zensazo.app.android.fetchdata.responsedata;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class game7 extends Fragment {

    /**
     * Read from the "gameID" argument and sent to the server as game_id.
     */
    String gameID;
    Bundle bundle;
    LinearLayout linearLayout;
    Button submit;
    SwipeFlingAdapterView swipeFlingAdapterView;
    ArrayList<gameModal> gameModalArrayList;

    ArrayList<String>pointlist=new ArrayList<>();
    ArrayList<String>idlist=new ArrayList<>();
    ArrayList<HashMap<String,String>>answer;
    /**
     * Answer of the card that was removed last. The exit callbacks read it after the card has left
     * the list.
     */
    String ans;
    /**
     * Content of the last removed card. The left-exit callback puts it on a rating model, and
     * viewcontent3 plays the same role for a right exit.
     */
    String viewcontent3;
    String viewcontent2;
    Sessionmanager sessionmanager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game7, container, false);

        // popBackStack is asynchronous, so the count does not drop during the loop. One pop is
        // queued for each entry that was on the stack, which clears the whole back stack.
        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        for(int i = 0; i<supportFragmentManager.getBackStackEntryCount(); ++i) {
            supportFragmentManager.popBackStack();
        }

        // Without arguments, gameID and the card list both stay null.
        bundle = getArguments();
        if (bundle != null) {
            gameID = bundle.getString("gameID");
            gameModalArrayList = bundle.getParcelableArrayList("array");
        }
        sessionmanager=new Sessionmanager(getContext());
        linearLayout = view.findViewById(R.id.game7_linear);
        submit = view.findViewById(R.id.game7_submit);


        swipeFlingAdapterView = view.findViewById(R.id.swipeite_viw);

        final game7adap adapter = new game7adap(getContext(), gameModalArrayList);
        swipeFlingAdapterView.setAdapter(adapter);
        swipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {

                ans = gameModalArrayList.get(0).getAnswer();
                // idlist and pointlist are parallel. Each swiped card adds one id here and one
                // score in an exit callback, and fetchanswer pairs them by index.
                idlist.add(gameModalArrayList.get(0).getGame_ID());
                viewcontent2=gameModalArrayList.get(0).getContent2();
                viewcontent3= gameModalArrayList.get(0).getContent3();
                gameModalArrayList.remove(0);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onLeftCardExit(Object o) {
                ratingModal modal=new ratingModal();
                modal.setViewcontent(viewcontent2);
                // The check ignores case. For example, a card whose answer is "2" and that is
                // swiped left scores "0".
                if (ans.equalsIgnoreCase("1")) {
                    pointlist.add("10");
                } else {
                    pointlist.add("0");
                }

                // The popup opens after every left or right swipe, whatever the score.
                startActivity(new Intent(getContext(), popup_game7.class));


            }

            @Override
            public void onRightCardExit(Object o) {
                ratingModal modal=new ratingModal();
                modal.setViewcontent(viewcontent3);
                if (ans.equalsIgnoreCase("2")) {
                    pointlist.add("10");
                } else {
                    pointlist.add("0");
                }
                startActivity(new Intent(getContext(), popup_game7.class));
            }

            @Override
            public void onAdapterAboutToEmpty(int i) {
                // i is the number of cards still in the adapter. At 0 the card area is hidden and
                // submit takes its place.
                if (i == 0) {

                    linearLayout.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onScroll(float v) {

                // Any drag, however small, makes the selected card's background image fully
                // transparent.
                View view = swipeFlingAdapterView.getSelectedView();
                view.findViewById(R.id.background_img).setAlpha(0);

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // fetchanswer must run first, because submitdata serializes answer, which is null until
                // fetchanswer builds it.
                fetchanswer();
                submitdata();

            }
        });

        return view;
    }

    /**
     * Sends the answer list as JSON, together with the session's user key and the game id. It acts
     * only on a success response.
     */
    private void submitdata() {

        Gson gson = new Gson();
        // A list of string maps serializes to an array such as
        // [{"sub_game_id":"5","points":"10"}].
        String gameData = gson.toJson(answer);
        String url = API.url+"game/set";
        HashMap<String, String> map = new HashMap<>();
        HashMap<String, String> details = sessionmanager.getUserDetails();
        String userkey = details.get("USERKEY");
        map.put("userkey", userkey);
        map.put("game_id", gameID);
        map.put("game_data", gameData);
        new fetch(url, map, getContext()).startfetch(new responsedata() {
            @Override
            public void response(JSONObject response) {
                Log.d("check_response", String.valueOf(response));
                try {
                    // Any other value of "value" does nothing. A missing key or another JSON error
                    // is only printed.
                    if (response.getString("value").equalsIgnoreCase("Volley Success")) {
                        Toast.makeText(getContext(), "Game Succesfully submit", Toast.LENGTH_LONG).show();
                        JSONObject data = response.getJSONObject("data");
                        String rateStar = data.getString("rating_star");
                        String ratetext = data.getString("rating_content");
                        String share = data.getString("rating_share");
                        String status = data.getString("rating_option");

                        ratingModal modal = new ratingModal();
                        modal.setRate_text(ratetext);
                        modal.setRatecount(rateStar);
                        modal.setStatus_share(share);

                        // Exactly "false", in any case, goes to the home activity. Any other value
                        // replaces replace_frame with rateus and adds the change to the back
                        // stack.
                        if (status.equalsIgnoreCase("false")) {
                            Intent intent = new Intent(getContext(), homepage.class);
                            startActivity(intent);
                        } else {
                            getFragmentManager().beginTransaction().replace(R.id.replace_frame, new rateus()).addToBackStack("addback").commit();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Rebuilds answer from scratch on each call, so pressing submit twice sends the same entries
     * and no duplicates. Its length follows pointlist, so idlist must hold at least as many ids.
     */
    private void fetchanswer() {

        answer = new ArrayList<>();

        for (int i = 0; i < pointlist.size(); i++) {

            HashMap<String, String> map = new HashMap<>();
            map.put("sub_game_id", idlist.get(i));
            map.put("points", pointlist.get(i));


            // Index i always equals the current size here, so this appends.
            answer.add(i, map);

        }

    }

}
