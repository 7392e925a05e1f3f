/*
 * Shows a block of HTML in a WebView with a close button. When the intent's "type" extra is 10 the
 * content comes from its "content" extra, and otherwise from a newly created ratingModal.
 */
package com.zensazo.app.android.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zensazo.app.android.Model.ratingModal;
import com.zensazo.app.android.R;

public class popup_game7 extends AppCompatActivity {
String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_game7);
        ratingModal ratingmodal=new ratingModal();
        // A missing "type" extra reads as 0, which takes the ratingModal branch.
        int intent_type=getIntent().getIntExtra("type",0);
        if(intent_type==10){
            content=getIntent().getStringExtra("content");

        }
        else{
            content=ratingmodal.getViewcontent();
        }


        WebView webView=findViewById(R.id.content_webview);
        Button button=findViewById(R.id.butt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the default back handling, which closes this popup and returns to the
                // screen below it.
                onBackPressed();
                finish();
            }
        });
        // A null base URL with about:blank as the history URL renders the HTML as a local page.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", "about:blank");
        WebSettings webSettings = webView.getSettings();
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        webSettings.setDefaultFontSize(18);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
