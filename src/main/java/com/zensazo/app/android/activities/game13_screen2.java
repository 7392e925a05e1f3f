/*
 * Runs the second screen of game 13. It lists the application's unchangeArray, collects a typed
 * answer and a two-option radio result, and posts them with the sub-game points when Submit is
 * tapped. init must run before the rest of onCreate, since it sets the shared list holder, the
 * session, answer and the views read later. On submit, fetchchangeArray and fetchunchange fill
 * answer from changeArray and gameidArray, and a nested JSON object is built from game13Modal_2,
 * the edit text and the radio flags. submitdata then posts both. The back key only shows a toast
 * and does not leave the screen.
 */
package com.zensazo.app.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zensazo.app.android.Adapter.gam13screen2_Adap;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.game13Modal;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;
import com.zensazo.app.android.fetchdata.responsedata;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class game13_screen2 extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView textView;
    EditText editText;
    WebView webView;
    ImageView close_bottom;
    gam13screen2_Adap adapter;
    fetchArray fetcharray;
    Sessionmanager sessionmanager;
    ArrayList<HashMap<String,String>> answer;
    TextView help;
    Button submit;
    /**
     * Created fresh in onCreate; its status, value1 and game id feed the submit payload and the
     * request.
     */
    game13Modal game13Modal_2;
    ArrayList<gameModal> gameModalArrayList,fetchchange;
    /**
     * Once set to true these flags are never reset, so a later submit still reports a choice made
     * on an earlier one.
     */
    Boolean checked1 = false,checked2=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game13_screen2);
        // Must run first, since it sets textView, fetcharray, sessionmanager and answer, which the
        // lines below use.
        init();
        webView = findViewById(R.id.webview_hom13);
        final View bottomSheet = findViewById(R.id.des_botto13);
        help = findViewById(R.id.help_content_gam1_3);
        game13Modal_2=new game13Modal();
        // Fills answer from changeArray. Each submit fills it again, and fetchunchange inserts the
        // gameidArray entries at index 0 onward, so those end up ahead of these.
        fetchchangeArray();
        textView.setText(sessionmanager.getHeading());
        String str = sessionmanager.getContent_help2();
        webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", "about:blank");
        webView.getSettings().setDefaultFontSize(18);
        close_bottom = findViewById(R.id.exit_web);
        // The adapter shows unchangeArray, while the submitted points come from changeArray and
        // gameidArray.
        gameModalArrayList=fetcharray.unchangeArray;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new gam13screen2_Adap(getApplicationContext(),gameModalArrayList);
        recyclerView.setAdapter(adapter);
        final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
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
            public void onClick(View v) {
                // A tap expands a collapsed sheet and collapses it otherwise.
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
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // answer is built again on each tap, so a second submit sends the same entries.
                answer.clear();
                fetchchangeArray();
                fetchunchange();
                // Status 1 marks the first radio option and 2 the second; any other status leaves
                // both flags as they were.
                if(game13Modal_2.getStatus()==1) {
                    checked1 = true;
                }
                else if(game13Modal_2.getStatus()==2){
                    checked2=true;
                }
                // data1 carries game13Modal_2's value1, data3 the text typed in editText, and
                // data2 the two radio options as label and boolean pairs, all nested under one
                // object.
                JSONObject data1=new JSONObject();
                JSONObject data3=new JSONObject();
                JSONObject data2=new JSONObject();
                try {
                    data1.put("type","input");
                    data1.put("value",game13Modal_2.getValue1());

                    data3.put("type","input");
                    data3.put("value",editText.getText().toString());

                    data2.put("type","radio");
                    JSONArray jsonArray=new JSONArray();
                    JSONObject data11=new JSONObject();
                    JSONObject data22=new JSONObject();
                    // The label strings are sent verbatim as option keys, so editing them changes
                    // what the server receives.
                    data11.put("key","I can see how things have changed. Change is possible!");
                    data11.put("value",checked1);

                    data22.put("key","I need more time to think about this");
                    data22.put("value",checked2);

                    jsonArray.put(data11);
                    jsonArray.put(data22);
                    // With status 1 this array holds the first label with value true, then the
                    // second label with value false.
                    data2.put("value",jsonArray);

                    JSONObject data=new JSONObject();
                    data.put("data1",data1);
                    data.put("data2",data2);
                    data.put("data3",data3);

                    // The nested object is sent as its JSON text, separately from the Gson-encoded
                    // answer list.
                    String dataText=String.valueOf(data);
                    Gson gson = new Gson();
                    String gameData = gson.toJson(answer);
                    submitdata(dataText,gameData);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * data is sent as "data" and gameData as "game_data". Only a "value" of "Volley Success", ignoring
     * case, leads on to homepage.
     */
    private void submitdata(String data, String gameData) {
        String url= API.url+"game/set";
        HashMap<String,String> map=new HashMap<>();
        // The user key comes from the session, but the game id comes from game13Modal_2 rather
        // than from the session.
        HashMap<String,String>map_user=sessionmanager.getUserDetails();
        String userkey=map_user.get("USERKEY");
        map.put("userkey",userkey);
        map.put("game_id",game13Modal_2.getGameid());
        map.put("game_data",gameData);
        map.put("data",data);
        fetch fetch=new fetch(url,map,getApplicationContext());
        fetch.startfetch(new responsedata() {
            @Override
            public void response(JSONObject response) {
                Log.d("check_response", String.valueOf(response));
                try {
                    // getString throws JSONException if "value" is absent; the catch only prints
                    // it, and the screen stays where it is.
                    if(response.getString("value").equalsIgnoreCase("Volley Success")) {
                        Toast.makeText(getApplicationContext(),"Game submitted successfully",Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(getApplicationContext(),homepage.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each id in gameidArray becomes a map worth "10" points, inserted at index i. If answer
     * already holds changeArray IDs "4" and "7" and gameidArray is ["2"], the order becomes 2, 4,
     * 7. A null gameidArray adds nothing.
     */
    private void fetchunchange() {
        ArrayList<String> array1=fetcharray.gameidArray;
        if(array1!=null) {
            for (int i = 0; i < array1.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("sub_game_id", array1.get(i));
                map.put("points", "10");
                answer.add(i, map);
            }
        }
    }

    private void fetchchangeArray() {
        // Entries go in at index j from 0, so they follow list order only when answer is empty, as
        // it is after init or clear.
        fetchchange = fetcharray.changeArray;
        for(int j=0;j<fetchchange.size();j++) {
            HashMap<String, String> map = new HashMap<>();

            map.put("sub_game_id", fetchchange.get(j).getGame_ID());
            map.put("points", "10");
            answer.add(j, map);
        }
    }

    private void init() {
        recyclerView=findViewById(R.id.recy_gam13_sc2);
        // The Application must be a fetchArray, or this cast throws ClassCastException.
        fetcharray=(fetchArray)getApplication();
        submit=findViewById(R.id.submit_game13);
        textView=findViewById(R.id.gam13_screen2_tex);
        answer=new ArrayList<>();
        sessionmanager=new Sessionmanager(getApplicationContext());
        editText=findViewById(R.id.game13_sc2_text);
    }
    @Override
    public void onBackPressed() {
        // super is not called, so the back key only shows this toast and the activity stays open.
        Toast.makeText(getApplicationContext(),"Please Submit the Game",Toast.LENGTH_LONG).show();
    }
}
