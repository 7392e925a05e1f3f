/*
 * Shows the rating text, star count and share flag held in ratingModal's static fields. Share
 * sends the rating text as plain text through the system chooser, and next starts homepage.
 */
package com.zensazo.app.android.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zensazo.app.android.Model.ratingModal;
import com.zensazo.app.android.R;
import com.zensazo.app.android.homepage;

/**
 * Shows the rating that the last submit stored in ratingModal. Share is offered only when the
 * backend allows it, and next opens the hub for the next game.
 */
public class rateus extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rateus, container, false);
        // A fresh instance is enough because every field is static: it sees whatever the last
        // setter stored, or null where nothing was stored yet.
        final ratingModal modal = new ratingModal();
        ((TextView) view.findViewById(R.id.rateus_text)).setText(modal.getRate_text());
        // A null count shows zero stars; otherwise the string is parsed as a float, so "3.5" sets
        // a rating of 3.5.
        String count = modal.getRatecount();
        ((RatingBar) view.findViewById(R.id.rateus_stars)).setRating(count == null ? 0 : Float.parseFloat(count));
        View share = view.findViewById(R.id.rateus_share);
        // Only the text "true", in any letter case, shows the button; null or any other value
        // hides it.
        share.setVisibility("true".equalsIgnoreCase(modal.getStatus_share()) ? View.VISIBLE : View.GONE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, modal.getRate_text());
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
        view.findViewById(R.id.rateus_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), homepage.class));
            }
        });
        return view;
    }
}
