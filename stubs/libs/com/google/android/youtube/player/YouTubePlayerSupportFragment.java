// Stand-in for the YouTube Android Player API (com.google.android.youtube.player), which no registry serves.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A plain box whose text tells which video the player holds.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    TextView box;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        box = new TextView(inflater.getContext());
        box.setText("No video");
        return box;
    }

    /** Reports success at once with a new player. */
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new Player(), false);
    }

    /** Records the video and flags and shows the video id. */
    public class Player implements YouTubePlayer {
        public String videoId;
        public int flags;
        public boolean playing, released;

        public void setFullscreenControlFlags(int flags) {
            this.flags = flags;
        }

        public void addFullscreenControlFlag(int flag) {
            flags |= flag;
        }

        public void loadVideo(String videoId) {
            this.videoId = videoId;
            playing = true;
            box.setText("Video: " + videoId);
        }

        public void play() {
            playing = true;
        }

        public void release() {
            released = true;
            playing = false;
            box.setText("No video");
        }
    }
}
