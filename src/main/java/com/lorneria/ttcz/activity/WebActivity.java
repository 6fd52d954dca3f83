/*
 * Shows one web page under a title bar. go starts this screen with the URL and title as intent
 * extras, and onCreate reads them back to set the title text and load the page.
 */
package com.lorneria.ttcz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorneria.ttcz.R;

/**
 * 网页
 */
public class WebActivity extends FragmentActivity {
    public static void go(Context context, String url, String title, boolean b) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The back control acts like the system back key, so with no fragment back stack it closes
        // this screen.
        findViewById(R.id.back).setOnClickListener(v -> {
            onBackPressed();
        });
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
