/*
 * Loads the player's current game from the server and opens the screen that plays it. onCreate
 * binds the views through init(), wires the help bottom sheet and the exit button, then calls
 * fetchrequest(). That method POSTs the session's user key and, on a "success" reply, stores the
 * caption and help texts in the session, shows the help HTML, builds gameModal items from sub_game
 * and routes by game_index. Routing either swaps a fragment into replace_frame with the items in
 * its arguments, or starts a separate activity through moveIndex(). The item list, gameID and the
 * Application-wide fetcharray.gamearray are the state shared between parsing and routing, and a
 * network error shows the finished-games view instead.
 */
package com.zensazo.app.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.zensazo.app.android.Fragment.gam14;
import com.zensazo.app.android.Fragment.game1;
import com.zensazo.app.android.Fragment.game2;
import com.zensazo.app.android.Fragment.game3;
import com.zensazo.app.android.Fragment.game4;
import com.zensazo.app.android.Fragment.game7;
import com.zensazo.app.android.Fragment.game8;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.game13Modal;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.Model.ratingModal;
import com.zensazo.app.android.activities.fetchArray;
import com.zensazo.app.android.activities.gam13;
import com.zensazo.app.android.activities.gam15;
import com.zensazo.app.android.activities.gam16;
import com.zensazo.app.android.contants.API;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class homepage extends AppCompatActivity{

    /**
     * text shows the game caption; help toggles the bottom sheet that holds webView's help HTML.
     */
    TextView text,help;
    WebView webView;
    /**
     * Items parsed from sub_game in server order; this same list object is put into each
     * fragment's arguments under "array".
     */
    ArrayList<gameModal> gameModalArrayList;
    /**
     * Holds the most recently built item during parsing; each loop iteration assigns a new
     * instance, so items already added are not overwritten.
     */
    gameModal GameModal;
    Sessionmanager sessionmanager;
    /**
     * Kept as a field so the dialog's button listeners, created before builder.create(), can
     * dismiss it when clicked.
     */
    AlertDialog exitDialog;
    /**
     * Server id of the current game, set in onResponse before moveIndex() copies it into the
     * bundles.
     */
    String gameID;
    /**
     * Spinner shown while the request is in flight; a new dialog is created on each fetchrequest()
     * call.
     */
    ProgressDialog progress;
    fetchArray fetcharray;
    /**
     * endimage and endlinear swap visibility when the request fails: the image appears and the
     * game layout is removed.
     */
    ImageView exit,close_bottom,endimage;
    LinearLayout endlinear;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);

            // Must run before the listeners and fetchrequest() below, since they use the views,
            // session and fetcharray fields it assigns.
            init();

        // from() throws IllegalArgumentException if des_bottomshet has no BottomSheetBehavior in
        // its layout params.
        final BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(findViewById(R.id.des_bottomshet));
        // Both callback methods are empty, so state changes and drags of the sheet have no side
        // effects here.
        sheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        //--------------------------------Exit click Listner------------------------------------------------------------


        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No finish() call or intent flags are used, so this activity is left under
                // MainActivity.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            }
        });

        //-----------------------------content_help onClick------------------------------------------------------------------------
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a collapsed sheet expands; any other state, including dragging or settling,
                // collapses it.
                if (sheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                } else {
                    sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
        //-------------close_button for content_help-------------------------------
        close_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);


            }
        });

       // The fetch starts on every onCreate, so a recreated activity, for example after rotation,
       // requests the game again.
       fetchrequest();
    }
    //--------------------------FetchRequest----------------------------------------------------------
    private void fetchrequest() {

        progress=new ProgressDialog(homepage.this);
        progress.setTitle("Loading");
        progress.setMessage("Please wait ... ");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The window background is set before show(), so the dialog first appears with this color.
        progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFD4D9D0")));
        progress.show();

        // A new queue is built for each fetch, and stopped once the answer is delivered.
        final RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        // The body comes from getParams() and the headers from getHeaders() below; Volley calls
        // both when it sends the request, so they read the session at that moment.
        final StringRequest stringRequest = new StringRequest(Request.Method.POST, API.game_url,
                new Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        // Only this one request was added to the queue, so stopping it here ends
                        // its dispatcher threads without dropping other work.
                        queue.stop();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("homepage", String.valueOf(jsonObject));
                            // getString throws JSONException when msg is absent; any msg other
                            // than "success", compared case-insensitively, skips all parsing and
                            // routing.
                            String  msg = jsonObject.getString("msg");
                            if(msg.equalsIgnoreCase("success")){

                                // Emptying the shared list first keeps items from a previous game
                                // out of the new game's list.
                                fetcharray.gamearray.clear();

                                // Expected shape is data.game with id, caption, content_help,
                                // content_help2, type and game_index; a missing key throws and
                                // ends in the catch below, and sub_game is read only when
                                // game_index is not 3.
                                JSONObject object=jsonObject.getJSONObject("data");
                                JSONObject game=object.getJSONObject("game");

                                gameID=game.getString("id");

                               String caption= game.getString("caption");
                                text.setText(caption);

                                // Caption, game id and both help texts are written to the session
                                // before any routing, so they are already set when a game screen
                                // starts.
                                sessionmanager.setHeading(caption);
                                sessionmanager.setGameid(gameID);

                                String contentHelp=game.getString("content_help");
                                sessionmanager.setContent_help(contentHelp);

                                sessionmanager.setContent_help2(game.getString("content_help2"));
                                // With a null base URL the help HTML is loaded as a standalone
                                // page, and about:blank is recorded as its history URL.
                                webView.loadDataWithBaseURL(null, contentHelp, "text/html", "UTF-8", "about:blank");
                                webView.getSettings().setDefaultFontSize(18);

                                ratingModal modal=new ratingModal();
                               modal.setContent_help( contentHelp);

                                String type = game.getString("type");
                                // game_index must be a decimal integer string; parseInt throws
                                // NumberFormatException otherwise, which is not a JSONException.
                                int game_index = Integer.parseInt(game.getString("game_index"));
                                // Game 3 needs no items: its fragment gets no arguments and
                                // sub_game is never read.
                                if(game_index==3){
                                    progress.hide();
                                    progress.cancel();
                                    getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,new game3())
                                            .addToBackStack("addback").commitAllowingStateLoss();
                                }
                                else if (game_index==10){
                                    // Game 10 ignores type and reads image1 plus content1,
                                    // content3 and content4 per entry; content3 is stored as
                                    // Content2 and content4 as Content3.
                                    JSONArray jsonArray=game.getJSONArray("sub_game");

                                    for (int i=0;i<jsonArray.length();i++){

                                        JSONObject game_data=jsonArray.getJSONObject(i);

                                        GameModal=new gameModal();
                                        GameModal.setAnswer(game_data.getString("answer"));
                                        GameModal.setGame_ID(game_data.getString("id"));
                                        GameModal.setImage1(game_data.getString("image1"));
                                        GameModal.setContent1(game_data.getString("content1"));
                                        GameModal.setContent2(game_data.getString("content3"));
                                        GameModal.setContent3(game_data.getString("content4"));

                                        gameModalArrayList.add(GameModal);
                                        fetcharray.gamearray.add(GameModal);
                                        progress.hide();
                                        progress.cancel();
                                    }
                                    // Game 10 reuses the game4 fragment, marked by the extra
                                    // "game" = 10 argument; the moveIndex(4) path sets no such
                                    // key.
                                    game4 edit4fragment = new game4();
                                    Bundle b =new Bundle();
                                    b.putInt("game",10);
                                    b.putString("gameID",gameID);
                                    b.putParcelableArrayList("array",gameModalArrayList);
                                    edit4fragment.setArguments(b);
                                    FragmentManager fragmentManager = getSupportFragmentManager();
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    transaction.replace(R.id.replace_frame,edit4fragment).addToBackStack("addback").commitAllowingStateLoss();

                                }
                                else {
                                    // For every other game_index, type picks which fields each
                                    // sub_game entry carries; an unknown type adds no items but
                                    // still routes with an empty list.
                                    JSONArray jsonArray = game.getJSONArray("sub_game");
                                    // Type "1" items carry two images and two texts.
                                    if(type.equalsIgnoreCase("1")){

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject game_data = jsonArray.getJSONObject(i);

                                            GameModal = new gameModal();

                                            GameModal.setAnswer(game_data.getString("answer"));
                                            GameModal.setGame_ID(game_data.getString("id"));
                                            GameModal.setImage1(game_data.getString("image1"));
                                            GameModal.setImage2(game_data.getString("image2"));
                                            GameModal.setContent1(game_data.getString("content1"));
                                            GameModal.setContent2(game_data.getString("content2"));

                                            gameModalArrayList.add(GameModal);

                                            fetcharray.gamearray.add(GameModal);


                                        }


                                    }
                                    else if(type.equalsIgnoreCase("2")) {
                                        // Type "2" items carry one image and one text.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject game_data = jsonArray.getJSONObject(i);

                                            GameModal = new gameModal();
                                            GameModal.setAnswer(game_data.getString("answer"));
                                            GameModal.setGame_ID(game_data.getString("id"));
                                            GameModal.setImage1(game_data.getString("image1"));
                                            GameModal.setContent1(game_data.getString("content1"));

                                            gameModalArrayList.add(GameModal);
                                            // Both arrays are cleared inside the loop, so they end
                                            // empty when sub_game has at least one entry and are
                                            // left untouched when it is empty.
                                            fetcharray.changeArray.clear();
                                            fetcharray.unchangeArray.clear();
                                            fetcharray.gamearray.add(GameModal);
                                        }

                                    }
                                    else if(type.equalsIgnoreCase("3")) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject game_data = jsonArray.getJSONObject(i);

                                            GameModal = new gameModal();
                                            GameModal.setAnswer(game_data.getString("answer"));
                                            GameModal.setGame_ID(game_data.getString("id"));
                                            GameModal.setImage1(game_data.getString("image1"));
                                            GameModal.setContent1(game_data.getString("content1"));
                                            GameModal.setFile1(game_data.getString("file1"));

                                            // Type "3" items go only to the local list, so
                                            // fetcharray.gamearray stays empty after the clear above.
                                            gameModalArrayList.add(GameModal);
                                        }
                                    }
                                    else if(type.equalsIgnoreCase("4")) {

                                        // Type "4" items carry no image; like game 10, content3
                                        // becomes Content2 and content4 becomes Content3.
                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject game_data = jsonArray.getJSONObject(i);
                                            GameModal = new gameModal();

                                            GameModal.setAnswer(game_data.getString("answer"));
                                            GameModal.setGame_ID(game_data.getString("id"));
                                            GameModal.setContent1(game_data.getString("content1"));
                                            GameModal.setContent2(game_data.getString("content3"));
                                            GameModal.setContent3(game_data.getString("content4"));

                                            gameModalArrayList.add(GameModal);
                                            fetcharray.gamearray.add(GameModal);
                                        }

                                    }

                                    // Routing runs only after the whole array is parsed. Example:
                                    // game_index 9 with type "2" and three entries yields three
                                    // items with answer, id, image1 and content1, then
                                    // moveIndex(9) opens game2 with those three.
                                    moveIndex(game_index);
                                }
                            }

                        } catch (JSONException e) {
                            // A missing key aborts parsing at that point, and the dialog closes.
                            e.printStackTrace();
                            progress.cancel();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();

                        // Any Volley failure, such as a timeout or an error status, is treated as
                        // no game left: the end image replaces the game layout and a toast is
                        // shown.
                        progress.hide();
                        progress.cancel();
                        endimage.setVisibility(View.VISIBLE);
                        endlinear.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(),"All game are Finished",Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                // The key is read from the session at send time and sent as the only form field,
                // "userkey".
                HashMap<String, String> user = sessionmanager.getUserDetails();
                String userkey= user.get("USERKEY");
                Map<String, String> params = new HashMap<String, String>();
                params.put("userkey", userkey);

                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String,String> params = new HashMap<String, String>();
                HashMap<String, String> user = sessionmanager.getUserDetails();
                String userkey= user.get("USERID");
                // Without a USERID the request goes out with Volley's default headers; with one,
                // x-api-key is the only custom header sent.
                if(userkey == null) return super.getHeaders();

                params.put("x-api-key",userkey);
                return params;
            }



        };
        // Turning caching off keeps Volley from answering with a stored response, so every fetch
        // reaches the server.
        stringRequest.setShouldCache(false);
        queue.add(stringRequest);
    }

    /**
     * Closes the spinner, then opens the screen for the given game_index using the parsed
     * gameModalArrayList and gameID. An index with no case here, for example 11 or 12, only closes
     * the spinner.
     */
    private void moveIndex(int game) {

        progress.hide();
        progress.cancel();
        switch (game){

            // Cases 2, 19, 20, 5, 6 and 9 all open game2 and differ only in the two label strings
            // passed as text1 and text2; cases 5 and 6 pass the same pair.
            case 2:

                game2 fragment1=new game2();

                Bundle bundle1 =new Bundle();

                bundle1.putString("gameID",gameID);
                bundle1.putString("text1","महत्वपूर्ण नहीं");
                bundle1.putString("text2","महत्वपूर्ण");
                bundle1.putParcelableArrayList("array",gameModalArrayList);
                fragment1.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment1)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;
            case 19:

                game2 fragment19=new game2();

                Bundle bundle19 =new Bundle();

                bundle19.putString("gameID",gameID);
                bundle19.putString("text1","सामान्य");
                bundle19.putString("text2","असली आदमी");
                bundle19.putParcelableArrayList("array",gameModalArrayList);
                fragment19.setArguments(bundle19);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment19)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;
            case 20:

                game2 fragment20=new game2();

                Bundle bundle20 =new Bundle();

                bundle20.putString("gameID",gameID);
                bundle20.putString("text1","सामान्य");
                bundle20.putString("text2","असामान्य");
                bundle20.putParcelableArrayList("array",gameModalArrayList);
                fragment20.setArguments(bundle20);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment20)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;
            case 5:

                game2 fragment5=new game2();
                Bundle bundle5 =new Bundle();

                bundle5.putString("gameID",gameID);
                bundle5.putString("text1","मैं यह कभी नहीं करता हूं");
                bundle5.putString("text2","मैं यह करता हूं");
                bundle5.putParcelableArrayList("array",gameModalArrayList);
                fragment5.setArguments(bundle5);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment5)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;
            case 6:

                game2 fragment6=new game2();
                Bundle bundle6 =new Bundle();

                bundle6.putString("gameID",gameID);
                bundle6.putString("text1","मैं यह कभी नहीं करता हूं");
                bundle6.putString("text2","मैं यह करता हूं");
                bundle6.putParcelableArrayList("array",gameModalArrayList);
                fragment6.setArguments(bundle6);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment6)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;

            case 9:

                game2 fragment9=new game2();
                Bundle bundle9 =new Bundle();

                bundle9.putString("gameID",gameID);
                bundle9.putString("text1","ठीक नहीं है");
                bundle9.putString("text2","ठीक");
                bundle9.putParcelableArrayList("array",gameModalArrayList);
                fragment9.setArguments(bundle9);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment9)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;

            case 8:
                // game8 takes the same argument keys as game2 and gets the same label pair as case
                // 9.
                game8 fragment8 = new game8();

                Bundle bundle8=new Bundle();
                bundle8.putString("gameID",gameID);
                bundle8.putString("text1", "ठीक नहीं है");
                bundle8.putString("text2", "ठीक");

                bundle8.putParcelableArrayList("array",gameModalArrayList);

                fragment8.setArguments(bundle8);

                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame, fragment8).addToBackStack("addback").commitAllowingStateLoss();

                break;
            case 14:

                // gam14 is shown with no arguments from this screen.
                gam14 fragment14=new gam14();
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment14)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;

            case 1:

                // game1 gets only the game id and the item list, with no label strings.
                game1 fragment = new game1();
                Bundle bundle=new Bundle();
                bundle.putString("gameID",gameID);
                bundle.putParcelableArrayList("array",gameModalArrayList);
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment)
                        .addToBackStack("addback").commitAllowingStateLoss();
                break;


            case 7:
                game7 fragment7 = new game7();
                Bundle bundle7 = new Bundle();
                bundle7.putString("gameID",gameID);
                bundle7.putParcelableArrayList("array",gameModalArrayList);
                fragment7.setArguments(bundle7);
                // Unlike the other fragment cases, this transaction is not added to the back
                // stack.
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,fragment7).commitAllowingStateLoss();
                break;

            case 4:

                // Same fragment as game 10, but without the "game" argument.
                game4 edit4fragment = new game4();
                Bundle b =new Bundle();
                b.putString("gameID",gameID);
                b.putParcelableArrayList("array",gameModalArrayList);
                edit4fragment.setArguments(b);
                getSupportFragmentManager().beginTransaction().replace(R.id.replace_frame,edit4fragment).addToBackStack("addback").commitAllowingStateLoss();
                break;
            case 13:

                game13Modal modal=new game13Modal();
                modal.setGameid(gameID);
                // Games 13, 15, 16 and 18 run as separate activities, each started with no extras
                // in its Intent.
                startActivity(new Intent(getApplicationContext(),gam13.class));
                break;

            case 15:
                    startActivity(new Intent(getApplicationContext(),gam15.class));
                break;

            case 16:

                startActivity(new Intent(getApplicationContext(),gam16.class));
                break;

            case 18:

                // Game 18 is gam16's deck, which leads on to the list screen gam18_screen1.
                startActivity(new Intent(getApplicationContext(),gam16.class));
                break;
        }
    }

    /**
     * Binds the views and builds the session wrapper on the application context.
     */
    private void init() {
        endimage=findViewById(R.id.end_img);
        endlinear=findViewById(R.id.lin_vis);
        webView=findViewById(R.id.web_home);
        sessionmanager=new Sessionmanager(getApplicationContext());
        // A fresh list per activity instance, which is why the parse loops add to it without
        // clearing it first.
        gameModalArrayList=new ArrayList<>();
        // The cast requires the application class to be fetchArray, or init() throws
        // ClassCastException. fetcharray.gamearray is shared with other screens through the Application
        // object.
        fetcharray=(fetchArray)getApplication();
        text=findViewById(R.id.value_main1);
        help=findViewById(R.id.content_help101);
        exit=findViewById(R.id.exit_game);
        close_bottom=findViewById(R.id.exit_web);
    }

    //------------------------------------------------------- handle back button-----------------------------------

    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so back never pops the fragment stack here; it
        // always shows the dialog.
        showExitDialog();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(homepage.this);
        // Non-cancelable, so neither an outside tap nor the back key closes it; one of the two
        // buttons must be chosen.
        builder.setCancelable(false);
        builder.setMessage("क्या आप लॉग आउट करना चाहते हैं !");
        builder.setPositiveButton("हां", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Opens MainActivity, then dismisses the dialog; this activity is not finished.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));

                exitDialog.dismiss();
            }
        })
                .setNegativeButton("नहीं", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        exitDialog.dismiss();
                    }
                });
        // exitDialog is assigned before show(), and the listeners only run on a click, so they
        // always find it set.
        exitDialog = builder.create();
        exitDialog.show();
    }
}
