// Stand-in for the carrier billing SDK (not rebuilt here): it keeps each payment it is asked for
// and always answers unpaid, through payFailed.
package cn.egame.terminal.paysdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EgamePay {
	public static final List<Map<String, String>> asked = new ArrayList<Map<String, String>>();

	public static void init(Context context) {
	}

	public static void pay(Context context, Map<String, String> params, EgamePayListener listener) {
		asked.add(params);
		listener.payFailed(params, -1);
	}
}
