/*
 * Shows a static help screen by inflating fragment_game_help without attaching it to the
 * container. It extends the framework android.app.Fragment class.
 */
package com.zensazo.app.android.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.app.android.R;

public class gameHelp extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       return inflater.inflate(R.layout.fragment_game_help, container, false);

    }
}
