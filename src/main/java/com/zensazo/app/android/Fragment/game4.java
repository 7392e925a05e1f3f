/*
 * Shows a pager of rating items where the user taps one of five emojis per page, plus a sixth
 * "happy" emoji when the game argument is 10, and then submits all picks. A tap stores a score of
 * 16, 8, 4, 2 or 0 as the current page item's selected answer; in game 10 it also opens
 * popup_game7 with that item's content3. Each page change restores the stored pick, moves the dot
 * indicator and, on the last page, enables submit. Submit gathers each item's response_answer,
 * serializes the list with Gson and posts it through the static submitgame.
 */
package com.zensazo.app.android.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zensazo.app.android.Adapter.game4Adapter;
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

public class game4 extends Fragment implements View.OnClickListener {
    ImageView imoji1, imoji2, imoji3, imoji4, imoji5,happy;
    /**
     * Score of the last emoji tapped. Each tap also copies it into the current item, which is
     * where onPageSelected reads it back from.
     */
    int progres = 0;
    ArrayList<gameModal>gameModalArrayList;
    ViewPager pager;
    LinearLayout sliderDots;
    /**
     * Index of the page on screen, set by onPageSelected and used by every emoji tap to pick the
     * item to update. It starts at 0, the pager's first page.
     */
    int pos=0;
    Button submit;
    private int dotscount;
    /**
     * One indicator dot per adapter page; onPageSelected sets all of them inactive and then marks
     * the selected one.
     */
    private ImageView[] dots_img;
    ArrayList<HashMap<String,String>>answer;
    String gameid;
    Sessionmanager sessionmanager;
    /**
     * Mode taken from the "game" argument. With 10 the happy emoji is shown and each tap adds a
     * popup; with 0 taps only score. With any other value the five emoji taps do nothing.
     */
    int game=0;
    public game4() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        if(bundle!=null)
        {
            // Arguments are read before inflation. The adapter and every tap handler work on the
            // "array" list, so it is expected to be present.
            game=bundle.getInt("game");
            gameid=bundle.getString("gameID");
            gameModalArrayList=bundle.getParcelableArrayList("array");
        }
        View view = inflater.inflate(R.layout.fragment_game4, container, false);
        sessionmanager=new Sessionmanager(getContext());
    imoji1 = view.findViewById(R.id.select_A);
    imoji2 = view.findViewById(R.id.select_B);
    imoji3 = view.findViewById(R.id.select_C);
    imoji4 = view.findViewById(R.id.select_D);
    imoji5 = view.findViewById(R.id.select_E);
    happy=view.findViewById(R.id.select_happy);
      // The happy emoji exists only in game 10. Its click handler runs in any mode, so hiding it
      // is what keeps other modes from using it.
      if(game==10)
      {
          happy.setVisibility(View.VISIBLE);
      }
      else {
          happy.setVisibility(View.GONE);
      }
    happy.setOnClickListener(this);
    imoji1.setOnClickListener(this);
    imoji2.setOnClickListener(this);
    imoji3.setOnClickListener(this);
    imoji4.setOnClickListener(this);
    imoji5.setOnClickListener(this);
    pager = view.findViewById(R.id.pager);
    submit=view.findViewById(R.id.submit_game4);
    sliderDots = view.findViewById(R.id.Slider_Dots_modmeter);
    game4Adapter adapter = new game4Adapter(getContext(),gameModalArrayList);
    pager.setAdapter(adapter);
    // The dot count follows the adapter's page count, so dots_img indices line up with pager
    // positions.
    dotscount=adapter.getCount();
    dots_img= new ImageView[dotscount];
    for (int i = 0; i < dotscount; i++) {
    dots_img[i] = new ImageView(getContext());
    dots_img[i].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.non_active_dot));
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Margins are in pixels, 8 on each side of every dot.
    params.setMargins(8, 0, 8, 0);
    sliderDots.addView(dots_img[i], params);
}

    // Marks the first page as current, when there is one.
    if (dotscount > 0) dots_img[0].setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_dot));
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            pos=position;

            // Restores the emoji highlight from the score stored for this page, so revisiting a
            // page shows its earlier pick. A page with no score shows every emoji at full alpha.
            String score=gameModalArrayList.get(pos).getSelected_answer();
            // Any stored score dims happy to 0.4. A happy pick also stores 16, so on return it
            // shows as the first emoji.
            happy.setAlpha(score == null ? 1f : 0.4f);
         if(score!=null) {
             // Maps the stored score back to its emoji: "16" to the first, "8" to the second, "4"
             // to the third, "2" to the fourth and "0" to the fifth. An unmatched value leaves the
             // five alphas as the previous page left them.
             if (score.equalsIgnoreCase("16")) {
                 imoji1.setAlpha(1f);
                 imoji2.setAlpha(0.4f);
                 imoji3.setAlpha(0.4f);
                 imoji4.setAlpha(0.4f);
                 imoji5.setAlpha(0.4f);
             } else if (score.equalsIgnoreCase("8")) {
                 imoji1.setAlpha(0.4f);
                 imoji2.setAlpha(1f);
                 imoji3.setAlpha(0.4f);
                 imoji4.setAlpha(0.4f);
                 imoji5.setAlpha(0.4f);
             } else if (score.equalsIgnoreCase("4")) {
                 imoji1.setAlpha(0.4f);
                 imoji2.setAlpha(0.4f);
                 imoji3.setAlpha(1.0f);
                 imoji4.setAlpha(0.4f);
                 imoji5.setAlpha(0.4f);
             } else if (score.equalsIgnoreCase("2")) {
                 imoji1.setAlpha(0.4f);
                 imoji2.setAlpha(0.4f);
                 imoji3.setAlpha(0.4f);
                 imoji4.setAlpha(1.0f);
                 imoji5.setAlpha(0.4f);
             } else if (score.equalsIgnoreCase("0")) {
                 imoji1.setAlpha(0.4f);
                 imoji2.setAlpha(0.4f);
                 imoji3.setAlpha(0.4f);
                 imoji4.setAlpha(0.4f);
                 imoji5.setAlpha(1.0f);
             }
         } else {
             imoji1.setAlpha(1f);
             imoji2.setAlpha(1f);
             imoji3.setAlpha(1f);
             imoji4.setAlpha(1f);
             imoji5.setAlpha(1f);
         }
       for(int i=0; i<dotscount; i++){
           dots_img[i].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.non_active_dot));
       }

       dots_img[position].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.active_dot));
       // Reaching the last page turns submit green and enables it; with five items that is
       // position 4. Nothing here disables it again when paging back.
       if(position==gameModalArrayList.size()-1)
       {
           submit.setBackgroundColor(getResources().getColor(R.color.green_color));
           submit.setEnabled(true);
       }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });

    submit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Toast.makeText(getContext(),"Submit",Toast.LENGTH_SHORT).show();
           // fetchanswer() has to run before serializing, since it rebuilds answer from the items'
           // current picks.
           fetchanswer();
            Gson gson = new Gson();
            String game_data = gson.toJson(answer);
            submitgame(game4.this, gameid, game_data);
        }
    });
  return view;
    }

    @Override
    public void onClick(View v) {
        // Every emoji case follows the same steps. It sets progres, highlights the tapped emoji at
        // alpha 1, dims the others to 0.4 and stores String.valueOf(progres) on the item at pos;
        // the second emoji, for example, stores "8".
        switch (v.getId()) {
        case R.id.select_A:
        // In game 10 the happy emoji is dimmed too. After the score is stored, popup_game7 is
        // started with type 10 and the item's content3.
        if(game==10) {
            progres = 16;
            imoji1.setAlpha(1f);
            happy.setAlpha(0.4f);
            imoji2.setAlpha(0.4f);
            imoji3.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji5.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
            String content3 = gameModalArrayList.get(pos).getContent3();
            Intent intent = new Intent(getContext(), popup_game7.class);
            intent.putExtra("type", 10);
            intent.putExtra("content", content3);
            startActivity(intent);
        }
        else  if(game==0)
        {
            progres = 16;
            imoji1.setAlpha(1f);
            imoji2.setAlpha(0.4f);
            imoji3.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji5.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
        }
        break;
        case R.id.select_B:
         if(game==10){
             progres = 8;
             imoji1.setAlpha(0.4f);
             imoji2.setAlpha(1f);
             happy.setAlpha(0.4f);
             imoji3.setAlpha(0.4f);
             imoji4.setAlpha(0.4f);
             imoji5.setAlpha(0.4f);
             gameModal gameModal1 = gameModalArrayList.get(pos);
             gameModal1.setSelected_answer(String.valueOf(progres));
             gameModalArrayList.set(pos, gameModal1);
             String content3 = gameModalArrayList.get(pos).getContent3();
             Intent intent = new Intent(getContext(), popup_game7.class);
             intent.putExtra("type", 10);
             intent.putExtra("content", content3);
             startActivity(intent);
         }
         else  if(game==0)
         {
             progres = 8;
             imoji1.setAlpha(0.4f);
             imoji2.setAlpha(1f);
             imoji3.setAlpha(0.4f);
             imoji4.setAlpha(0.4f);
             imoji5.setAlpha(0.4f);
             gameModal gameModal1 = gameModalArrayList.get(pos);
             gameModal1.setSelected_answer(String.valueOf(progres));
             gameModalArrayList.set(pos, gameModal1);
         }
       break;
        case R.id.select_C:
            if(game==10){
            progres = 4;
            imoji1.setAlpha(0.4f);
            imoji3.setAlpha(1.0f);
            happy.setAlpha(0.4f);
            imoji2.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji5.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
            String content3 = gameModalArrayList.get(pos).getContent3();
            Intent intent = new Intent(getContext(), popup_game7.class);
            intent.putExtra("type", 10);
            intent.putExtra("content", content3);
            startActivity(intent);
        }
        else  if(game==0)
        {
            progres = 4;
            imoji1.setAlpha(0.4f);
            imoji3.setAlpha(1.0f);
            imoji2.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji5.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
        }
            break;
        case R.id.select_D:
         if(game==10){
             progres = 2;
             imoji1.setAlpha(0.4f);
             imoji4.setAlpha(1.0f);
             happy.setAlpha(0.4f);
             imoji3.setAlpha(0.4f);
             imoji2.setAlpha(0.4f);
             imoji5.setAlpha(0.4f);
             gameModal gameModal1 = gameModalArrayList.get(pos);
             gameModal1.setSelected_answer(String.valueOf(progres));
             gameModalArrayList.set(pos, gameModal1);
             String content3 = gameModalArrayList.get(pos).getContent3();
             Intent intent = new Intent(getContext(), popup_game7.class);
             intent.putExtra("type", 10);
             intent.putExtra("content", content3);
             startActivity(intent);
         }
         else  if(game==0)
         {
             progres = 2;
             imoji1.setAlpha(0.4f);
             imoji4.setAlpha(1.0f);
             imoji3.setAlpha(0.4f);
             imoji2.setAlpha(0.4f);
             imoji5.setAlpha(0.4f);
             gameModal gameModal1 = gameModalArrayList.get(pos);
             gameModal1.setSelected_answer(String.valueOf(progres));
             gameModalArrayList.set(pos, gameModal1);
         }
            break;
         case R.id.select_E:
        if(game==10){
            progres = 0;
            imoji1.setAlpha(0.4f);
            imoji5.setAlpha(1.0f);
            happy.setAlpha(0.4f);
            imoji3.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji2.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
            String content3 = gameModalArrayList.get(pos).getContent3();
            Intent intent = new Intent(getContext(), popup_game7.class);
            intent.putExtra("type", 10);
            intent.putExtra("content", content3);
            startActivity(intent);
        }
        else  if(game==0)
        {
            progres = 0;
            imoji1.setAlpha(0.4f);
            imoji5.setAlpha(1.0f);
            imoji3.setAlpha(0.4f);
            imoji4.setAlpha(0.4f);
            imoji2.setAlpha(0.4f);
            gameModal gameModal1 = gameModalArrayList.get(pos);
            gameModal1.setSelected_answer(String.valueOf(progres));
            gameModalArrayList.set(pos, gameModal1);
        }
            break;
         case  R.id.select_happy:
             // The happy emoji scores 16 like the first one, but it always opens the popup.
             progres = 16;
             happy.setAlpha(1.0f);
             imoji1.setAlpha(0.4f);
             imoji2.setAlpha(0.4f);
             imoji3.setAlpha(0.4f);
             imoji4.setAlpha(0.4f);
             imoji5.setAlpha(0.4f);
             gameModal gameModal1 = gameModalArrayList.get(pos);
             gameModal1.setSelected_answer(String.valueOf(progres));
             gameModalArrayList.set(pos, gameModal1);
             String content3 = gameModalArrayList.get(pos).getContent3();
             Intent intent = new Intent(getContext(), popup_game7.class);
             intent.putExtra("type", 10);
             intent.putExtra("content", content3);
             startActivity(intent);
                 break;
    }
  }

    /**
     * Rebuilds answer from scratch, adding each item's response_answer in page order and skipping
     * the empty ones.
     */
    private void fetchanswer() {
        StringBuilder stringBuilder=new StringBuilder();
        answer=new ArrayList<>();
        for(int i=0;i<gameModalArrayList.size();i++)
        {
            gameModal modal=gameModalArrayList.get(i);
            
            if(i!=gameModalArrayList.size() && !modal.response_answer().isEmpty()) {
                stringBuilder.append(modal.response_answer() + ",");
                answer.add(modal.response_answer());
            }
            else {
                stringBuilder.append(modal.response_answer());
            }
        }
    }

    /**
     * Posts the user key, gameid and the JSON game data. On a "Volley Success" reply,
     * rating_option "false" opens the home page and any other value shows rateus on the back
     * stack. game1, game3 and gam14 submit through it too.
     */
    static void submitgame(final Fragment fragment, String gameid, String data)
    {
        // Static, so it takes the fragment for its context, activity start and fragment manager
        // rather than using fields. The user key comes from the session's USERKEY entry.
        String URL = API.url+"game/set";
        HashMap<String, String> postparam = new HashMap<>();
        HashMap<String, String> user = new Sessionmanager(fragment.getContext()).getUserDetails();
        postparam.put("userkey", user.get("USERKEY"));
        postparam.put("game_id", gameid);
        postparam.put("game_data", data);
        new fetch(URL, postparam, fragment.getContext()).startfetch(new responsedata() {
            @Override
            public void response(JSONObject data) {
                Log.d("check_response",String.valueOf(data));
                try {
                    // A reply missing value, data or any of the four rating keys throws
                    // JSONException, which is only printed, so no navigation happens.
                    if(data.getString("value").equalsIgnoreCase("Volley Success"))
                    {
                        Toast.makeText(fragment.getContext(),"Game Succesfully submit",Toast.LENGTH_LONG).show();
                        JSONObject object=data.getJSONObject("data");
                        String stars=object.getString("rating_star");
                        String text=object.getString("rating_content");
                        String share=object.getString("rating_share");
                        String status=object.getString("rating_option");
                        ratingModal ratingmodal=new ratingModal();
                        ratingmodal.setRate_text(text);
                        ratingmodal.setRatecount(stars);
                        ratingmodal.setStatus_share(share);
                      if(status.equalsIgnoreCase("false"))
                      {
                          Intent intent=new Intent(fragment.getContext(),homepage.class);
                          fragment.startActivity(intent);
                      }
                      else
                      {
                          // rateus replaces replace_frame and goes on the back stack, so pressing
                          // back returns to the game fragment.
                          fragment.getFragmentManager().beginTransaction().replace(R.id.replace_frame,new rateus()).addToBackStack("addback").commit();
                      }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

}
