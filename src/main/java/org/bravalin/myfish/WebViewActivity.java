/*
 * Shows, in a Cocos2d-x activity, the web page whose address arrives in the launching intent's
 * "url" string extra.
 */
package org.bravalin.myfish;

import android.os.Bundle;
import android.webkit.WebView;

import org.cocos2dx.lib.Cocos2dxActivity;

public class WebViewActivity extends Cocos2dxActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so that the following lookup can find the web view it contains.
        setContentView(R.layout.web_view_layout);
        ((WebView) findViewById(R.id.webViiewId)).loadUrl(getIntent().getStringExtra("url"));
    }
}
