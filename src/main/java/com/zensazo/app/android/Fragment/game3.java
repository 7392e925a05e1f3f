/*
 * Reads the current game's heading and HTML help from Sessionmanager and shows them. Submit passes
 * the stored game id, read at click time, to game4.submitgame with "[]" as the answers.
 */
package com.zensazo.app.android.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zensazo.app.android.Model.Sessionmanager;
import com.zensazo.app.android.R;

/**
 * Fragment for a game without items: shows the session's heading and help, and submit posts the
 * session's game id with an empty answer list.
 */
public class game3 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game3, container, false);
        final Sessionmanager sessionmanager = new Sessionmanager(getContext());
        ((TextView) view.findViewById(R.id.game3_heading)).setText(sessionmanager.getHeading());
        WebView webView = view.findViewById(R.id.game3_help);
        // The help is HTML text, not a URL; a null base URL with about:blank as history URL loads
        // it as its own page, and help that was never set gives an empty page.
        webView.loadDataWithBaseURL(null, sessionmanager.getContent_help(), "text/html", "UTF-8", "about:blank");
        view.findViewById(R.id.game3_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                game4.submitgame(game3.this, sessionmanager.getGameid(), "[]");
            }
        });
        return view;
    }
}
