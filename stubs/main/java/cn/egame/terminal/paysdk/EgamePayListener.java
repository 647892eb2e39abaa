// Stand-in for the carrier billing SDK's payment callback (the SDK is not rebuilt here).
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map<String, String> params);

	void payFailed(Map params, int error);

	void payCancel(Map<String, String> params);
}
