/*
 * Home page that shows a picture until notifications are requested, then switches to a list of the
 * user's notifications. On each resume it registers a listener with the MainActivity host. When
 * the activity calls that listener, the user key is read from the session, the notification
 * request is enqueued, and the picture is hidden while the list is shown. A response with HTTP
 * success and a body status of "200" fills the list through a new NotificationAdapter.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zensazo.app.android.Adapter.NotificationAdapter;
import com.zensazo.app.android.MainActivity;
import com.zensazo.app.android.Model.NotificationData;
import com.zensazo.app.android.Model.ShowNotification;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;
import com.zensazo.app.android.URL.SessionManager;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePage extends Fragment {
    ImageView homepage;
    RecyclerView notificationList;
    ShowNotification mCallback;
    SessionManager session;
    boolean isDataLoaded = false;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_homepage, container, false);
        homepage=v.findViewById(R.id.homepage);
        notificationList=v.findViewById(R.id.notificationList);

        // The session is created here, before onResume registers the listener that reads it.
        session=new SessionManager(getActivity());


        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setFragmentRefreshListener(new MainActivity.ShowNotification() {
            @Override
            public void showNotification() {
                HashMap<String, String> user = session.getUserDetails();
                // The key is read each time the listener runs, so it reflects the session at that
                // moment. A missing USERKEY entry gives null, which is passed to the request as it
                // is.
                String userKey = user.get("USERKEY");
                getNotificationList(userKey);
                homepage.setVisibility(View.GONE);
                notificationList.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs loadData at most once per visible period; onPause clears the flag, so the next time
        // the page is shown it runs again.
        if(isVisibleToUser && !isDataLoaded){
            loadData();
            isDataLoaded = true;
        }

    }
    public void getNotificationList (String userKey){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<NotificationData> call = apiInterface.getNotificationList(userKey);
        call.enqueue(new Callback<NotificationData>() {
            @Override
            public void onResponse(Call<NotificationData> call, Response<NotificationData> response) {
                // Both checks must pass: the HTTP call succeeded, and the body's own status field
                // reads "200". Any other result leaves the list unchanged.
                if (response.isSuccessful()) {
                    if (response.body().getStatus().equals("200")) {
                        List<NotificationData.Datum> notificationList1 = response.body().getData();
                        NotificationAdapter notificationAdapter = new NotificationAdapter(notificationList1, getActivity());
                        notificationList.setHasFixedSize(true);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                        notificationList.setLayoutManager(gridLayoutManager);
                        notificationList.setItemAnimator(new DefaultItemAnimator());
                        notificationList.setAdapter(notificationAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationData> call, Throwable t) {
                if (isAdded()) Toast.makeText(getActivity(), "Error Connection", Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onPause() {
        super.onPause();
        isDataLoaded = false;
    }

    public void loadData(){
        Log.e("home","1");
    }



}
