/*
 * Shows an about page made of text and an embedded YouTube player, both filled from one API
 * response. onCreateView finds the child player fragment, starts its initialization with this
 * fragment as listener, and enqueues the about request. The response sets the text and replaces
 * the video id with one parsed from the returned link. The YouTube callbacks store the player and
 * load the current id, while setUserVisibleHint releases the player when the page is hidden and
 * initializes it again when the page is shown.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.zensazo.app.android.Model.AboutData;
import com.zensazo.app.android.R;
import com.zensazo.app.android.URL.ApiClient;
import com.zensazo.app.android.URL.ApiInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutFragment extends Fragment implements YouTubePlayer.OnInitializedListener{
    TextView aboutView;
    private int RECOVERY_DIALOG_REQUEST = 1;
    public static final String API_KEY="YOUR_YOUTUBE_API_KEY";
    /**
     * Video id the player loads. It starts with a fixed value and is replaced when the about
     * response carries a link that the pattern matches.
     */
    String mVideoId1="Te0hXUrLQ1Y";
    YouTubePlayer mPlayer1;
    YouTubePlayerSupportFragment playerFragment1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.layout_about,container,false);
        aboutView=v.findViewById(R.id.about);
        playerFragment1 =(YouTubePlayerSupportFragment) this.getChildFragmentManager()
                .findFragmentById(R.id.youtube_player_fragment);
        // Marks the child player as visible before initializing it. Initialization runs here only
        // if this fragment is visible at this point; otherwise setUserVisibleHint does it when the
        // page is shown.
        playerFragment1.setUserVisibleHint(true);
        if (getUserVisibleHint()) {
            playerFragment1.initialize(getString(R.string.API_KEY), this);
        }
        getAboutData();

        return v;
    }
    public void getAboutData(){
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AboutData> call = apiInterface.getAbout();
        call.enqueue(new Callback<AboutData>() {
            @Override
            public void onResponse(Call<AboutData> call, Response<AboutData> response) {
                // The first data entry supplies both the text and the video link. An error status or
                // an empty list leaves the page as it is.
                if (response.body() == null || response.body().getData().isEmpty()) return;
                aboutView.setText(response.body().getData().get(0).getContent());
                String youtubeView=response.body().getData().get(0).getVideo();
                // Extracts the YouTube video id from a watch, videos or embed link
                Pattern pattern = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
                Matcher matcher = pattern.matcher(youtubeView);
                // For a link like .../watch?v=abc123&t=10, the match starts after watch?v= and
                // stops at the &, giving abc123. A link with none of the three markers leaves the
                // id unchanged.
                if (matcher.find()){
                    mVideoId1 = matcher.group();
                }
            }

            @Override
            public void onFailure(Call<AboutData> call, Throwable t) {
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if(mPlayer1 != null){
                // Releasing frees the player, but mPlayer1 keeps the released reference until the
                // next onInitializationSuccess replaces it.
                mPlayer1.release();
            }
        }
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView has found the player fragment. In that case
            // onCreateView initializes it.
            if (playerFragment1 != null) {
                playerFragment1.initialize(getString(R.string.API_KEY), this);
            }
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        mPlayer1=youTubePlayer;

        mPlayer1.setFullscreenControlFlags(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_ORIENTATION);
        mPlayer1.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_ALWAYS_FULLSCREEN_IN_LANDSCAPE);

        mPlayer1.addFullscreenControlFlag(YouTubePlayer.FULLSCREEN_FLAG_CONTROL_SYSTEM_UI);
        // A player restored from saved state resumes with play(). Otherwise the player loads
        // mVideoId1, which still holds the fixed default if the about response has not arrived
        // yet.
        if (mVideoId1 != null) {
            if (wasRestored) {
                mPlayer1.play();
            } else {
                mPlayer1.loadVideo(mVideoId1);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        if (youTubeInitializationResult.isUserRecoverableError()) {
            // Recoverable errors show the service's own dialog with request code 1; any other
            // error only gets a toast.
            youTubeInitializationResult.getErrorDialog(getActivity(), RECOVERY_DIALOG_REQUEST).show();

        } else {
            Toast.makeText(getActivity(), "onInitializationFailure", Toast.LENGTH_LONG).show();
        }
    }
}
