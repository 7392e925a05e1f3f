/*
 * Builds a vertical list whose root view is itself the RecyclerView, filled from the unchangeArray
 * list held by the fetchArray application object.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensazo.app.android.Adapter.maleAdapter;
import com.zensazo.app.android.R;
import com.zensazo.app.android.activities.fetchArray;

/**
 * gam15tabbed's first tab: unchangeArray, the items chosen as man or both.
 */
public class male_screen extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, because the inflated view is cast and returned
        // as the whole fragment view; attachToRoot is false since the fragment manager adds it.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_gender_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new maleAdapter(getContext(), ((fetchArray) getActivity().getApplication()).unchangeArray));
        return recyclerView;
    }
}
