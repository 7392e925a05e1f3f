/*
 * Runs an audio swipe quiz. Each card carries a track that the floating button plays or stops, the
 * seek bar follows and seeks that playback, and a left or right swipe scores the card 10 or 0
 * against its stored answer. The game id comes from Sessionmanager, while the cards and two labels
 * come from the arguments. The MediaPlayer field is shared by playSong, the timer thread, the seek
 * bar listener and clearMediaPlayer, which stops, releases and nulls it. A swipe during playback
 * or the destruction of the fragment clears it. Once the stack is empty, the playback controls are
 * hidden, the button only shows a toast, and submit posts the paired ids and scores to game/set.
 */
package com.zensazo.app.android.Fragment;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class game8 extends Fragment {


    /**
     * Holds "10" or "0" for each swiped card, in swipe order, parallel to idlist.
     */
    ArrayList<String> pointlist;
    ArrayList<String> idlist;
    ArrayList<HashMap<String, String>> answer;
    String gameID;
    Bundle bundle;
    LinearLayout linearLayout;
    SwipeFlingAdapterView swipeFlingAdapterView;
    swipeAdapter adapter;
    ArrayList<gameModal> gameModalArrayList;
    FloatingActionButton fab;
    TextView seekBarHint;
    Button submit;
    String ans;
    SeekBar seekBar;
    /**
     * Becomes true when the last card is gone. From then on the play button only shows a toast.
     */
    boolean empty = false;
    Sessionmanager sessionmanager;
    /**
     * Null after clearMediaPlayer until playSong creates a new player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set to true only when a press stops running playback, so that the same press does not start
     * it again. playSong resets it to false before returning.
     */
    boolean wasPlaying = false;
    String tex1;
    String tex2;
    TextView text_1;
    TextView text_2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game8, container, false);

        fab = view.findViewById(R.id.button);
        seekBarHint = view.findViewById(R.id.textView);
        pointlist = new ArrayList<>();
        idlist = new ArrayList<>();
        sessionmanager = new Sessionmanager(getContext());
        text_1 = view.findViewById(R.id.textt1);
        text_2 = view.findViewById(R.id.textt2);
        // This first player is unprepared. playSong reuses it and gives it a data source on the
        // first press.
        mediaPlayer = new MediaPlayer();
        seekBar = view.findViewById(R.id.seekbar);

        bundle = getArguments();
        if (bundle != null) {
            // Unlike the cards and labels, the game id comes from the session, and it is read only
            // when arguments exist.
            gameID = sessionmanager.getGameid();
            gameModalArrayList = bundle.getParcelableArrayList("array");
            tex1 = bundle.getString("text1");
            tex2 = bundle.getString("text2");
        }

        text_2.setText(tex2);
        text_1.setText(tex1);
        linearLayout = view.findViewById(R.id.game2_linear);
        submit = view.findViewById(R.id.game2_submit);

        swipeFlingAdapterView = view.findViewById(R.id.swipecarditem_viw);
        adapter = new swipeAdapter(getContext(), gameModalArrayList, 8);
        swipeFlingAdapterView.setAdapter(adapter);

        // Installs the fling listener and the play button handler. The adapter must already be
        // set.
        callevents();

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarHint.setVisibility(View.VISIBLE);
                // Progress is in milliseconds, because the max is set to the track duration.
                // Seconds round up, so 3200 gives "0:04", 9400 gives "0:10" and 75000 gives "1:15".
                int seconds = (int) Math.ceil(progress / 1000F);
                if (seconds % 60 < 10) {
                    seekBarHint.setText(seconds / 60 + ":" + "0" + seconds % 60);
                } else {
                    seekBarHint.setText(seconds / 60 + ":" + seconds % 60);
                }
                double percent = progress / (double) seekBar.getMax();
                int offset = seekBar.getThumbOffset();
                int seekWidth = seekBar.getWidth();
                int val = (int) Math.round(percent * (seekWidth - 2 * offset));
                int labelWidth = seekBarHint.getWidth();
                seekBarHint.setX(offset + seekBar.getX() + val
                        - Math.round(percent * offset)
                        - Math.round(percent * labelWidth / 2));
                // Nonzero progress while a player exists but is not playing, as on a drag before
                // pressing play, releases the player and snaps the bar back to 0. The progress > 0
                // test keeps the snap-back's own callback from doing this again.
                if (progress > 0 && mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    clearMediaPlayer();
                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_media_play));
                    seekBar.setProgress(0);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBarHint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is applied only during playback, and progress is in milliseconds, so it
                // maps straight to seekTo.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(seekBar.getProgress());
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fetchanswer must build answer before submitdata serializes it.
                fetchanswer();
                submitdata();

            }
        });

        return view;
    }


    /**
     * Polls the player once a second and mirrors its position on the seek bar. The loop ends when
     * clearMediaPlayer nulls the field, when playback stops or reaches the duration, or on any
     * exception, such as one from a player that the UI thread has just released or nulled.
     */
    Runnable timer = new Runnable() {
        public void run() {
          try {
            int waited = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            // The loop also stops once the position reaches the duration. Both values are in
            // milliseconds, matching the seek bar max.
            while (mediaPlayer != null && mediaPlayer.isPlaying() && waited < total) {
                try {
                    Thread.sleep(1000);
                    waited = mediaPlayer.getCurrentPosition();

                } catch (Exception e) {
                    break;

                }
                seekBar.setProgress(waited);

            }
          } catch (Exception e) {
              // The player is gone, so there is nothing left to follow.
          }
        }
    };

    private void callevents() {
        swipeFlingAdapterView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Index 0 is the top card. ans must be stored before removal because the exit
                // callbacks score against it, and idlist stays parallel to pointlist for fetchanswer.
                ans = gameModalArrayList.get(0).getAnswer();
                idlist.add(gameModalArrayList.get(0).getGame_ID());
                gameModalArrayList.remove(0);
                // A swipe during playback stops the old card's track and resets the bar and the
                // icon, so the next press plays the new top card.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                    clearMediaPlayer();
                    seekBar.setProgress(0);
                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_media_play));
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLeftCardExit(Object o) {
                // A left swipe earns points only when the answer is "1", in any case. A right
                // swipe needs "2".
                if (ans.equalsIgnoreCase("1")) {
                    pointlist.add("10");
                } else {
                    pointlist.add("0");
                }
            }

            @Override
            public void onRightCardExit(Object o) {
                if (ans.equalsIgnoreCase("2")) {
                    pointlist.add("10");
                } else {
                    pointlist.add("0");
                }
            }

            @Override
            public void onAdapterAboutToEmpty(int i) {
                // At zero remaining cards, the swipe area, the seek bar and the play button are
                // hidden, and the time label stays visible.
                if (i == 0) {

                    linearLayout.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    seekBarHint.setVisibility(View.VISIBLE);
                    seekBar.setVisibility(View.GONE);
                    fab.setVisibility(View.GONE);
                    empty = true;
                }
            }

            @Override
            public void onScroll(float v) {
                // Any drag makes the selected card's background image fully transparent.
                View view = swipeFlingAdapterView.getSelectedView();
                view.findViewById(R.id.background_img).setAlpha(0);
            }
        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (empty) {
                    Toast.makeText(getContext(), "Please submit the Game", Toast.LENGTH_LONG).show();
                } else {
                    // Index 0 is the card currently on top, so its file1 is the track that plays.
                    String song = gameModalArrayList.get(0).getFile1();
                    playSong(song);
                }

            }
        });
    }

    /**
     * Toggles playback. If a track is playing, it is stopped and nothing new starts. Otherwise the
     * player is created if needed, given the track, prepared and started, and the timer thread is
     * launched. For example, press one plays, press two stops, and press three plays again from
     * the start on a new player.
     */
    public void playSong(String song) {


        try {

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                clearMediaPlayer();
                seekBar.setProgress(0);
                wasPlaying = true;
                fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_media_play));

            }

            if (!wasPlaying) {

                // clearMediaPlayer nulls the field after release, and a released player cannot be
                // reused, so a new one is built here.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();

                }

                fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_media_pause));
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                try {
                    // prepare is synchronous. On an IOException the player is released unstarted,
                    // so the next press starts a fresh one.
                    mediaPlayer.setDataSource(song);
                    mediaPlayer.prepare();
                    mediaPlayer.setLooping(false);
                    // The bar's max becomes the duration in milliseconds, so the progress values,
                    // the timer updates and seekTo all share one unit.
                    seekBar.setMax(mediaPlayer.getDuration());

                } catch (IOException e) {

                    e.printStackTrace();
                    mediaPlayer.release();
                    mediaPlayer = null;
                    fab.setImageDrawable(ContextCompat.getDrawable(getActivity(), android.R.drawable.ic_media_play));
                    return;
                }

                mediaPlayer.start();
                // The thread starts after start(), so its first isPlaying check sees the track
                // running.
                new Thread(timer).start();

            }
            wasPlaying = false;

        } catch (Exception e) {


            // Any other exception is only printed, and the button icon stays as it was last set.
            e.printStackTrace();
        }


    }

    /**
     * Posts the answer list as JSON, with the session's user key and the game id. On "Volley
     * Success" it routes to the home page when rating_option is "false" and to rateus otherwise.
     */
    private void submitdata() {

        Gson gson = new Gson();
        // answer is null until fetchanswer runs.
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
                    if (response.getString("value").equalsIgnoreCase("Volley Success")) {
                        Toast.makeText(getContext(), "Game Succesfully submit", Toast.LENGTH_LONG).show();
                        // A missing data key or rating field throws JSONException, which is only
                        // printed.
                        JSONObject data = response.getJSONObject("data");
                        String rateStar = data.getString("rating_star");
                        String ratetext = data.getString("rating_content");
                        String share = data.getString("rating_share");
                        String status = data.getString("rating_option");

                        ratingModal modal = new ratingModal();
                        modal.setRate_text(ratetext);
                        modal.setRatecount(rateStar);
                        modal.setStatus_share(share);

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

    private void fetchanswer() {

        // Rebuilt on each call, so repeated submits send the same entries. The entry count follows
        // pointlist.
        answer = new ArrayList<>();

        for (int i = 0; i < pointlist.size(); i++) {

            HashMap<String, String> map = new HashMap<>();
            map.put("sub_game_id", idlist.get(i));
            map.put("points", pointlist.get(i));


            // i always equals the list size here, so this appends.
            answer.add(i, map);

        }

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Releasing the player here also ends the timer loop, which sees a null or released player
        // on its next check.
        clearMediaPlayer();

    }

    private void clearMediaPlayer() {
        // The player may already have been released by an earlier call
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.stop();
        mediaPlayer.release();
        // Nulling the field is what lets playSong, the timer loop and the seek bar listener tell
        // that the player is gone.
        mediaPlayer = null;
    }
}
