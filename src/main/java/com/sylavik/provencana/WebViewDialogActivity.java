/*
 * Loads the address passed in the Intent extra "URL" into a WebView; the lists' rows open their
 * detail pages this way.
 */
package com.sylavik.provencana;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewDialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        WebView webView = findViewById(R.id.webview);
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
