// Stand-in for the game's C++ side (cocos2d-x), which receives JniHelper.callCCommand through JNI:
// a Robolectric shadow that prints each reply as it comes and keeps them in order.
package org.bravalin.myfish;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniHelper.class)
public class ShadowJniHelper {
	public static final List<String> replies = new ArrayList<String>();

	@Implementation
	protected static void callCCommand(int command, String param) {
		System.out.println("reply " + command + " " + param);
		replies.add(command + " " + param);
	}
}
