/*
 * Shows the application's changeArray as a list, lets the user swipe rows left to move them into
 * gamearray, and posts the rows that remain as the game's answer. onCreate wires the help sheet,
 * the back button, the swipe handling and the submit button. The swipe callback and the list work
 * on the same changeArray object, so a removal changes both the adapter's positions and the next
 * submit. On submit, fetchchangeArray turns the remaining rows into maps, Gson encodes them, and
 * submitdata sends them with the session's user key and game id. submitdata and fetchchangeArray
 * are static and take everything as arguments, so they need no instance of this screen.
 */
package com.zensazo.app.android.activities;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zensazo.app.android.Adapter.game13_screen1Adap;
import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.Model.gameModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.contants.API;
import com.zensazo.app.android.fetchdata.fetch;
import com.zensazo.app.android.fetchdata.responsedata;
import com.zensazo.app.android.homepage;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class gam18_screen1 extends AppCompatActivity {
    WebView webView;
    TextView game_help;
    ImageView close_bottom, back;
    TextView heading;
    RecyclerView recyclerView;
    game13_screen1Adap adapter;
    ArrayList<gameModal> gameModalArrayList;
    /**
     * Reused for every swipe frame; its color and bounds are set again before each draw.
     */
    private ColorDrawable mBackground;
    fetchArray fetcharray;
    private Drawable deleteDrawable;
    private int intrinsicWidth;
    private int intrinsicHeight;
    private int backgroundColor;
    /**
     * Paint in CLEAR mode, so a rectangle drawn with it turns those pixels transparent instead of
     * coloring them.
     */
    private Paint mClearPaint;
    Sessionmanager sessionmanager;
    Button submit;
    /**
     * Rebuilt on each submit from the rows still in the list, one map per row.
     */
    ArrayList<HashMap<String, String>> answer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gam18_screen1);
        webView = findViewById(R.id.web_home18);
        game_help = findViewById(R.id.help_content_scr18);
        back = findViewById(R.id.back_screen_18);
        close_bottom = findViewById(R.id.exit_web);
        heading = findViewById(R.id.value_screen1_18);
        recyclerView = findViewById(R.id.recycler_game18);
        // The cast throws ClassCastException unless the application context is a fetchArray, the
        // object that holds the lists shared between game screens.
        fetcharray = (fetchArray) getApplicationContext();
        final View bottomSheet = findViewById(R.id.des_bottomsheet_18);
        sessionmanager = new Sessionmanager(getApplicationContext());
        submit = findViewById(R.id.submit_gam18);
        answer = new ArrayList<>();
        // Assigns the reference, not a copy: gameModalArrayList and fetcharray.changeArray are one
        // list, which is why onSwiped can read through one name and remove through the other.
        gameModalArrayList = fetcharray.changeArray;


        String str = sessionmanager.getContent_help2();
        heading.setText(sessionmanager.getHeading());
        // The help text is HTML from the session; a null base URL with about:blank as the history
        // URL renders it as a local page.
        webView.loadDataWithBaseURL(null, str, "text/html", "UTF-8", "about:blank");

        webView.getSettings().setDefaultFontSize(18);

        adapter = new game13_screen1Adap(getApplicationContext(), gameModalArrayList);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Both callback methods are empty; the sheet changes state only through the click
        // listeners below.
        final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
        game_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap expands a collapsed sheet and collapses it from any other state.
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
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens gam16 on top of this screen without calling finish, so this screen stays
                // on the back stack.
                startActivity(new Intent(getApplicationContext(), gam16.class));
            }
        });
        mBackground = new ColorDrawable();
        // Fill color for the strip that opens up behind a row as it slides left.
        backgroundColor = Color.parseColor("#b80f0a");
        mClearPaint = new Paint();
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        deleteDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_delete_black_24dp);
        // Read once here; onChildDraw uses these sizes to center the icon vertically and inset it
        // from the right edge.
        intrinsicWidth = deleteDrawable.getIntrinsicWidth();
        intrinsicHeight = deleteDrawable.getIntrinsicHeight();
        // Drag directions are 0, so rows cannot be reordered and onMove never moves anything; only
        // a left swipe is handled.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

                // The row's fields are read before remove(pos), because removing shifts every
                // later row down one index.
                final int pos = viewHolder.getAdapterPosition();
                // Only Game_ID, Image1 and Content1 are carried into the new gameModal; any other
                // field of the row is not copied.
                gameModal gamemodal = new gameModal();
                gamemodal.setGame_ID(gameModalArrayList.get(pos).getGame_ID());
                gamemodal.setImage1(gameModalArrayList.get(pos).getImage1());
                gamemodal.setContent1(gameModalArrayList.get(pos).getContent1());

                //restore the data to other array
                fetcharray.gamearray.add(gamemodal);

                //remove the data from current array
                fetcharray.changeArray.remove(pos);
                // Tells the adapter which single row left, so it can animate that removal and
                // shift the rows below it.
                adapter.notifyItemRemoved(pos);
            }

            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
                // A row must be dragged 70% of its width before it counts as swiped; releasing it
                // earlier lets it slide back.
                return 0.7f;
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView,
                                    RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState,
                        isCurrentlyActive);
                View itemView = viewHolder.itemView;
                int itemHeight = itemView.getHeight();
                // dX is 0 with no finger down once a row has settled back after an abandoned
                // swipe.
                boolean isCanceled = dX == 0f && !isCurrentlyActive;

                if (isCanceled) {
                    // On a cancelled swipe this draws the strip right of the row with the CLEAR
                    // paint, then runs the default drawing and skips the red background and icon.
                    clearCanvas(c, itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight
                            (), (float) itemView.getBottom());
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
                    return;
                }

                // Draw the red delete background
                mBackground.setColor(backgroundColor);
                // dX is negative when moving left, so right + dX is the row's current edge; with
                // right 1080 and dX -300 the red box spans x 780 to 1080.
                mBackground.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(),
                        itemView.getBottom());
                mBackground.draw(c);

                // Calculate position of delete icon
                int deleteIconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int deleteIconMargin = (itemHeight - intrinsicHeight) / 2;
                int deleteIconLeft = itemView.getRight() - deleteIconMargin - intrinsicWidth;
                int deleteIconRight = itemView.getRight() - deleteIconMargin;
                int deleteIconBottom = deleteIconTop + intrinsicHeight;

                // Draw the delete icon
                deleteDrawable.setBounds(deleteIconLeft, deleteIconTop, deleteIconRight, deleteIconBottom);
                deleteDrawable.draw(c);

                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        };

        ItemTouchHelper swipe = new ItemTouchHelper(callback);
        swipe.attachToRecyclerView(recyclerView);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Cleared before each build so a repeated tap does not resend the entries from
                    // the previous tap.
                    answer.clear();
                    fetchchangeArray(gameModalArrayList, answer);
                    Gson gson = new Gson();
                    HashMap<String,String> map=sessionmanager.getUserDetails();
                    // USERKEY is looked up in the session's user details map; a missing key gives
                    // null, which is passed on unchanged.
                    String userkey=map.get("USERKEY");
                    String game_id=sessionmanager.getGameid();

                    // Gson encodes answer as a JSON array of objects; one remaining row with ID
                    // "4" gives one object holding sub_game_id "4" and points "10".
                    String gameData =gson.toJson(answer);
                    submitdata(gam18_screen1.this,gameData,userkey,game_id);
            }
        });
    }
    /**
     * Posts userkey, game_id and game_data to API.url + "game/set". Only a "value" equal to
     * "Volley Success", ignoring case, shows the toast and opens homepage. Other values do
     * nothing, and a missing "value" is only logged. gam15tabbed submits through it too.
     */
    static void submitdata(final AppCompatActivity activity, String gameData, String userkey, String gameid) {
        String url= API.url+"game/set";
        HashMap<String,String>map=new HashMap<>();
        map.put("userkey",userkey);
        map.put("game_id",gameid);
        map.put("game_data",gameData);
        fetch fetch=new fetch(url,map,activity.getApplicationContext());
        fetch.startfetch(new responsedata() {
            @Override
            public void response(JSONObject response) {
                Log.d("check_response", String.valueOf(response));
                try {
                    if(response.getString("value").equalsIgnoreCase("Volley Success")){
                        Toast.makeText(activity.getApplicationContext(),"Game submitted successfully",Toast.LENGTH_SHORT).show();
                        activity.startActivity(new Intent(activity.getApplicationContext(),homepage.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Adds one map per row in list order, each worth a fixed "10" points; a null list adds
     * nothing. add(i, map) inserts at index i, so rows follow list order only when answer starts
     * empty, as the submit listener ensures. Rows with IDs "4" and "7" give entries for 4 then 7.
     */
    static void fetchchangeArray(ArrayList<gameModal> gameModalArrayList, ArrayList<HashMap<String, String>> answer) {
        if(gameModalArrayList!=null){
            for(int i=0;i<gameModalArrayList.size();i++){
                HashMap<String,String> map=new HashMap<>();
                map.put("sub_game_id",gameModalArrayList.get(i).getGame_ID());
                map.put("points","10");
                answer.add(i,map);
            }
        }
    }
    /**
     * The Float arguments are unboxed for drawRect, and mClearPaint makes the rectangle erase
     * rather than color.
     */
    private void clearCanvas(Canvas c, Float left, Float top, Float right, Float bottom) {
        c.drawRect(left, top, right, bottom, mClearPaint);
    }
}
