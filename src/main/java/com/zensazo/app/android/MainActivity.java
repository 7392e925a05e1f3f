package com.zensazo.app.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zensazo.app.android.Adapter.PagerAdapter;
import com.zensazo.app.android.Model.UpdateMeter;
import com.zensazo.app.android.Model.UpdateQuestion;
import com.zensazo.app.android.URL.SessionManager;

/**
 * Main screen: a header with the user's id and points, the six tabs of PagerAdapter, a control
 * that shows the notifications on the home tab and one that opens the game hub.
 */
public class MainActivity extends AppCompatActivity implements UpdateMeter, UpdateQuestion {

    TextView userId, points;
    TabLayout tabLayout;
    ViewPager viewPager;
    SessionManager session;
    ShowNotification fragmentRefreshListener;

    /**
     * Registered by HomePage in onResume.
     */
    public interface ShowNotification {
        void showNotification();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        userId = findViewById(R.id.main_user_id);
        points = findViewById(R.id.main_points);
        tabLayout = findViewById(R.id.main_tabs);
        viewPager = findViewById(R.id.main_pager);
        session = new SessionManager(this);
        if (session.isLoggedIn()) {
            updateData(session.getUserDetails().get("USERID"), session.getPoint());
        }

        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }

        findViewById(R.id.main_notifications).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the home tab first makes its HomePage register the listener.
                viewPager.setCurrentItem(0);
                fragmentRefreshListener.showNotification();
            }
        });
        findViewById(R.id.main_games).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The game hub needs a registered user.
                if (session.isLoggedIn()) {
                    startActivity(new Intent(getApplicationContext(), homepage.class));
                } else {
                    Toast.makeText(MainActivity.this, "Please register first", Toast.LENGTH_SHORT).show();
                    updateQuiz();
                }
            }
        });
    }

    public void setFragmentRefreshListener(ShowNotification listener) {
        fragmentRefreshListener = listener;
    }

    @Override
    public void updateData(String id, String point) {
        userId.setText("ID: " + id);
        points.setText("Points: " + point);
    }

    /**
     * The quiz asks a user who is not registered to register: go to the Profile tab.
     */
    @Override
    public void updateQuiz() {
        viewPager.setCurrentItem(2);
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Please wait");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
