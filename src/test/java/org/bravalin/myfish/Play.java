/*
 * Starts the back end and a mainActivity, then runs the script's lines in order. After each line
 * it reports any activity that was started, by building WebViewActivity from the intent and
 * printing the URL it loaded, and any dialog that was not reported yet.
 */
package org.bravalin.myfish;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: launches mainActivity under Robolectric, starts the back end's stand-in, and plays the C++ side
 * from the commands file named by -Dcommands, one command a line:
 * call CODE [PARAM] (callJavaCommand), str CODE [PARAM] (callJavaCommandStr),
 * gift CODE AMOUNT and serve PATH TEXT (given to the back end).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() throws Exception {
		BackEnd.start();
		mainActivity game = Robolectric.buildActivity(mainActivity.class).setup().get();
		AlertDialog shown = null;
		for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
			// A limit of 3 keeps the spaces in the parameter: "serve /a hello world" gives path /a
			// and text "hello world". Lines with an unknown first word change nothing.
			String[] word = line.trim().split(" ", 3);
			String param = word.length > 2 ? word[2] : "";
			if (word[0].equals("call")) {
				System.out.println("> callJavaCommand " + word[1] + " " + param);
				JniHelper.callJavaCommand(Integer.parseInt(word[1]), param);
			} else if (word[0].equals("str")) {
				System.out.println("> callJavaCommandStr " + word[1] + " " + param);
				System.out.println("answer \"" + JniHelper.callJavaCommandStr(Integer.parseInt(word[1]), param) + "\"");
			} else if (word[0].equals("gift")) {
				BackEnd.giftCodes.put(word[1], param);
			} else if (word[0].equals("serve")) {
				BackEnd.pages.put(word[1], param);
			}
			// getNextStartedActivity removes the intent it returns, so each page is reported once.
			Intent page = shadowOf(game).getNextStartedActivity();
			if (page != null) {
				WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
				System.out.println("page " + shadowOf((WebView) web.findViewById(R.id.webViiewId)).getLastLoadedUrl());
			}
			// Compares identity with the last dialog printed. Only the latest dialog is visible,
			// so if one command opens two dialogs, only the second is printed.
			if (ShadowAlertDialog.getLatestAlertDialog() != shown) {
				shown = ShadowAlertDialog.getLatestAlertDialog();
				System.out.println("dialog " + shadowOf(shown).getTitle() + ": " + shadowOf(shown).getMessage());
			}
		}
	}
}
