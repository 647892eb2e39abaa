/*
 * Passes itself to JniHelper.init once created, and offers two calls: opening a URL in
 * WebViewActivity through an intent extra, and showing an alert with one OK button.
 */
package org.bravalin.myfish;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class mainActivity extends Cocos2dxActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JniHelper.init(this);
	}

	//打开网页
	public void loadUrl(String url) {
		startActivity(new Intent(this, WebViewActivity.class).putExtra("url", url));
	}

	//C++线程调用，在UI线程弹出对话框
	public void showDialog(final String title, final String message) {
		// Android views may only be shown from the UI thread, so the dialog is built in a posted
		// Runnable, which captures the final parameters.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mainActivity.this).setTitle(title).setMessage(message)
						.setPositiveButton(android.R.string.ok, null).show();
			}
		});
	}
}
