/*
 * Runs a swipe-card quiz. Cards from the "array" argument are shown in a SwipeFlingAdapterView,
 * each swipe scores the card that left, and a submit button posts the scores. The fling listener
 * removes the top card, records its sub game id and keeps its answer in ans. The left or right
 * exit callback then turns ans into a point value. When the deck runs out the card area is hidden
 * and submit appears; its click pairs ids with points in fetchanswer() and sends them through
 * submitdata().
 */
package com.zensazo.app.android.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.zensazo.app.android.Adapter.swipeAdapter;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.Model.ratingModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;
import com.zensazo.app.android.fetchdata.responsedata;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class game2 extends Fragment {
    LinearLayout linearLayout;
    TextView text_1,text_2;
    String tex1,tex2;
    String gameID;
    Button submit;
    ArrayList<gameModal> gameModalArrayList;
    /**
     * Answer of the card most recently removed by removeFirstObjectInAdapter; the left and right
     * exit callbacks read it to score that card.
     */
    String ans;
    /**
     * Parallel lists: entry i of idlist is the sub game whose swipe produced entry i of pointlist,
     * and fetchanswer() pairs them by that index.
     */
    ArrayList<String>idlist,pointlist;
    /**
     * Built by fetchanswer() as one map per swiped card, with keys sub_game_id and points;
     * submitdata() serializes it.
     */
    ArrayList<HashMap<String,String>>answer;
    Sessionmanager sessionmanager;
    SwipeFlingAdapterView swipeFlingAdapterView;
    ProgressDialog progress;
    public game2() {
    }

     @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
     Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_game2, container, false);
         pointlist=new ArrayList<>();
         idlist=new ArrayList<>();
         sessionmanager=new Sessionmanager(getContext());
         text_1=view.findViewById(R.id.textt1);
         text_2=view.findViewById(R.id.textt2);
         linearLayout=view.findViewById(R.id.game2_linear);
         submit=view.findViewById(R.id.game2_submit);
         swipeFlingAdapterView=view.findViewById(R.id.swipecarditem_viw);
         // This spinner stays up until the global layout listener on the card view dismisses it.
         progress = new ProgressDialog(getActivity());
         progress.setTitle("Loading");
         progress.setMessage("Please wait ... ");
         progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
         progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
         progress.show();

         // The arguments are expected to carry "array", because the adapter and every fling
         // callback read gameModalArrayList directly.
         Bundle bundle=getArguments();
         if(bundle!=null) {
             tex1 = bundle.getString("text1");
             tex2 = bundle.getString("text2");
             gameID = bundle.getString("gameID");
             gameModalArrayList = bundle.getParcelableArrayList("array");
         }

         text_2.setText(tex2);
         text_1.setText(tex1);
         final swipeAdapter adapter=new swipeAdapter(getContext(),gameModalArrayList,7);
         swipeFlingAdapterView.setAdapter(adapter);


         swipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
             @Override
             public void removeFirstObjectInAdapter() {
                // Reads the top card before removing it, so entry 0 is the card that just left.
                // Its id joins idlist and the list shrinks, making the next card entry 0.
                ans=gameModalArrayList.get(0).getAnswer();
                idlist.add(gameModalArrayList.get(0).getGame_ID());
                gameModalArrayList.remove(0);
               adapter.notifyDataSetChanged();
             }

             @Override
             public void onLeftCardExit(Object o) {
                // A left swipe scores 10 when the card's answer is "1", else 0. For example, ans
                // "1" adds "10" and ans "2" adds "0". One entry is added per swipe, which keeps
                // pointlist aligned with idlist.
                if(ans.equalsIgnoreCase("1"))
                {
                    pointlist.add("10");
                }
                else
                {
                    pointlist.add("0");
                }

             }

             @Override
             public void onRightCardExit(Object v) {
                // Mirror of the left case: a right swipe scores 10 only when the answer is "2".
                if(ans.equalsIgnoreCase("2"))
                {
                    pointlist.add("10");
                }
                else
                {
                    pointlist.add("0");
                }
             }

             @Override
             public void onAdapterAboutToEmpty(int i) {
                 // Once the count passed in reaches zero, the card area is hidden and submit is
                 // shown, so submitting is offered only after the deck is used up.
                 if(i==0) {
                     linearLayout.setVisibility(View.GONE);
                     submit.setVisibility(View.VISIBLE);
                 }
             }

             @Override
             public void onScroll(float v) {
                 // Makes the background image of the card being dragged fully transparent on each
                 // scroll step.
                 View view1 = swipeFlingAdapterView.getSelectedView();
                 view1.findViewById(R.id.background_img).setAlpha(0);
             }
         });
         submit.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
               // fetchanswer() must run first, because submitdata() serializes answer, which fetchanswer()
               // rebuilds from the score lists.
               fetchanswer();
               submitdata();
             }
         });

         swipeFlingAdapterView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
             @Override
             public void onGlobalLayout() {
                 // The listener fires on layout passes of the card view, so the spinner closes
                 // once the cards have been laid out.
                 progress.hide();
                 progress.cancel();
             }
         });

  return view;
    }

    /**
     * Posts the user key, gameID and answer as JSON to game/set. Two swipes give game_data like
     * [{"sub_game_id":"a","points":"10"},{"sub_game_id":"b","points":"0"}].
     */
    private void submitdata() {
        Gson gson = new Gson();
        String game_data = gson.toJson(answer);
        String URL = API.url+"game/set";
        HashMap<String, String> postparam = new HashMap<>();
        HashMap<String, String> user = sessionmanager.getUserDetails();
        postparam.put("userkey", user.get("USERKEY"));
        postparam.put("game_id", gameID);
        postparam.put("game_data", game_data);
        new fetch(URL, postparam, getContext()).startfetch(new responsedata() {
            @Override
            public void response(JSONObject data) {
                Log.d("check_response",String.valueOf(data));
                try {
                    // Only a "value" of "Volley Success" leads to navigation; any other reply is
                    // just logged, and a missing key ends in the JSONException handler.
                    if(data.getString("value").equalsIgnoreCase("Volley Success"))
                    {
                        Toast.makeText(getContext(),"Game Succesfully submit",Toast.LENGTH_LONG).show();
                        JSONObject object=data.getJSONObject("data");
                        String stars=object.getString("rating_star");
                        String text=object.getString("rating_content");
                        String share=object.getString("rating_share");
                        String status=object.getString("rating_option");
                        ratingModal ratingmodal=new ratingModal();
                        ratingmodal.setRate_text(text);
                        ratingmodal.setRatecount(stars);
                        ratingmodal.setStatus_share(share);
                       // rating_option "false" opens the home page; any other value puts rateus
                       // into replace_frame on the back stack.
                       if(status.equalsIgnoreCase("false"))
                       {
                           Intent intent=new Intent(getContext(),homepage.class);
                           startActivity(intent);
                       }
                       else
                       {
                           getFragmentManager().beginTransaction().replace(R.id.replace_frame,new rateus()).addToBackStack("addback").commit();
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void fetchanswer() {
        // Rebuilt from scratch on each call, so a second tap on submit sends the same pairs rather
        // than doubling them. The loop is bounded by pointlist: idlist [a, b] with pointlist
        // ["10", "0"] gives two maps, a with 10 and b with 0.
        answer=new ArrayList<>();
        for(int i=0;i<pointlist.size();i++)
        {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("sub_game_id", idlist.get(i));
            hashMap.put("points", pointlist.get(i));
            answer.add(i, hashMap);
        }
    }
}
