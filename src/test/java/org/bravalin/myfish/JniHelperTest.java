/*
 * Robolectric tests that drive JniHelper through callJavaCommand and callJavaCommandStr with
 * numeric command codes, then check what came out: replies captured by ShadowJniHelper, HTTP
 * requests captured by BackEnd, started activities and alert dialogs. Before each test a fresh
 * mainActivity is built, which runs JniHelper.init, and the received and replies lists are
 * emptied. BackEnd.start does nothing while a server is already running. The server address comes
 * from the myfish.server system property, which must be set.
 */
package org.bravalin.myfish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import cn.egame.terminal.paysdk.EgamePay;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	/**
	 * Null when -Dmyfish.server is missing, and then BackEnd.start fails in URI.create.
	 */
	private static final String SERVER = System.getProperty("myfish.server");
	/**
	 * Port 1 on loopback normally has no listener, so a request here fails to connect and drives
	 * the failure path.
	 */
	private static final String DOWN = "http://127.0.0.1:1/down";
	private mainActivity game;

	@Before
	public void launch() throws Exception {
		BackEnd.start();
		BackEnd.received.clear();
		ShadowJniHelper.replies.clear();
		game = Robolectric.buildActivity(mainActivity.class).setup().get();
	}

	/**
	 * Fields of the latest request the back end handled, path included; throws if nothing was
	 * received yet.
	 */
	private Map<String, String> lastReceived() {
		return BackEnd.received.get(BackEnd.received.size() - 1);
	}

	@Test
	public void startInitialisesTheBridgeWithTheLaunchedContext() {
		// With no network state set on the shadow, 5240 must answer "0"; the next test sets Wi-Fi
		// connected and expects "1".
		assertEquals("0", JniHelper.callJavaCommandStr(5240, ""));
	}

	@Test
	public void wifiConnectedAnswersOne() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("1", JniHelper.callJavaCommandStr(5240, ""));
	}

	@Test
	public void browseOpensThePageInTheWebViewAndBackReturns() {
		JniHelper.callJavaCommand(100, "http://127.0.0.1/notice.html");
		Intent page = shadowOf(game).getNextStartedActivity();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) web.findViewById(R.id.webViiewId)).getLastLoadedUrl());
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}

	@Test
	public void deviceAnswers() throws Exception {
		File wlan = new File("/sys/class/net/wlan0/address");
		// The expected value follows the host: it is the trimmed wlan0 sysfs address when that
		// file exists, else empty.
		assertEquals(wlan.exists() ? Files.readString(wlan.toPath()).trim() : "", JniHelper.callJavaCommandStr(5270, ""));
		// The shadowed Build.MODEL is set before the query, so 5271 must report exactly that
		// value.
		ShadowBuild.setModel("MI 2");
		assertEquals("MI 2", JniHelper.callJavaCommandStr(5271, ""));
		assertEquals("35", JniHelper.callJavaCommandStr(5272, ""));
		assertEquals("", JniHelper.callJavaCommandStr(5273, ""));
	}

	@Test
	public void bdRepliesEmpty() {
		JniHelper.callJavaCommand(10294, "5|1");
		// One reply only, on 20106 with an empty parameter, hence the trailing space.
		assertEquals(Arrays.asList("20106 "), ShadowJniHelper.replies);
	}

	@Test
	public void sendDataGetsTheUrlAndAfterAFailureSkipsLaterSends() {
		BackEnd.pages.put("/room", "ok");
		JniHelper.callJavaCommand(251, SERVER + "/room");
		assertEquals("/room", lastReceived().get("path"));
		// The failing send must raise the dialog. After that, 251 must skip the network: clearing
		// received first means the emptiness check sees only the later send to the good URL.
		JniHelper.callJavaCommand(251, DOWN);
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		BackEnd.received.clear();
		JniHelper.callJavaCommand(251, SERVER + "/room");
		assertTrue(BackEnd.received.isEmpty());
	}

	@Test
	public void requestRepliesTheBodyAndAfterAFailureRepliesFailedAtOnce() {
		BackEnd.pages.put("/update.txt", "version=2");
		JniHelper.callJavaCommand(10250, SERVER + "/update.txt,v1");
		// No page is registered for /missing, so BackEnd answers 404, which counts as a failure.
		JniHelper.callJavaCommand(10250, SERVER + "/missing,v1");
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		BackEnd.received.clear();
		JniHelper.callJavaCommand(10250, SERVER + "/update.txt,v1");
		assertTrue(BackEnd.received.isEmpty());
		// Each reply echoes "URL,v1" and then adds 0 and the body on success, or 1 and 00 on
		// failure. The third call gets the failure form without reaching the server.
		assertEquals(Arrays.asList("10250 " + SERVER + "/update.txt,v1,0,version=2", "10250 " + SERVER + "/missing,v1,1,00",
				"10250 " + SERVER + "/update.txt,v1,1,00"), ShadowJniHelper.replies);
	}

	@Test
	public void giftCodeRepliesItsAmountOnlyWhenTheServerKnowsIt() {
		BackEnd.giftCodes.put("GIFT50", "50");
		JniHelper.callJavaCommand(10291, "GIFT50");
		assertEquals("GIFT50", lastReceived().get("CD_key"));
		// BackEnd answers "1|50" for GIFT50 and "0" for NOSUCH, and only the first may yield a
		// reply, 20105 carrying the amount alone.
		JniHelper.callJavaCommand(10291, "NOSUCH");
		assertEquals(Arrays.asList("20105 50"), ShadowJniHelper.replies);
	}

	@Test
	public void registerAndLoginReachTheServer() {
		JniHelper.callJavaCommand(10292, "");
		assertEquals("set_user_info", lastReceived().get("action"));
		assertTrue(lastReceived().containsKey("DeviceID"));
		// Field names are compared exactly as sent, Chanel and Loing_time included; the time must
		// be yyyy-MM-dd HH:mm:ss.
		assertEquals("4", lastReceived().get("Chanel"));
		JniHelper.callJavaCommand(10293, "");
		assertEquals("set_login_info", lastReceived().get("action"));
		assertTrue(lastReceived().get("Loing_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("1", lastReceived().get("User_ID"));
	}

	@Test
	public void appealRepliesByOutcome() {
		JniHelper.callJavaCommand(10296, "no|10|200");
		assertEquals("no", lastReceived().get("BillingNo"));
		assertEquals("10", lastReceived().get("Amount"));
		assertEquals("200", lastReceived().get("Gold"));
		JniHelper.callJavaCommand(10296, "no");
		BackEnd.stop();
		// Three appeals give three replies on 20107. A full request the server answers gives 1|no,
		// a bare "no" gives 0no, and once the server is stopped the full request gives -1|no. The
		// stop leaves the server null, so the next test's BackEnd.start launches a new one.
		JniHelper.callJavaCommand(10296, "no|10|200");
		assertEquals(Arrays.asList("20107 1|no", "20107 0no", "20107 -1|no"), ShadowJniHelper.replies);
	}

	@Test
	public void payCreatesTheOrderAsksBillingAndClosesTheOrder() {
		EgamePay.asked.clear();
		// The EgamePay stub always reports a failed payment, so this checks the flow through that
		// path.
		JniHelper.callJavaCommand(20100, "7,10,200");
		assertEquals("5025655", EgamePay.asked.get(0).get("toolsAlias"));
		assertEquals("金币:200 珍珠:100", EgamePay.asked.get(0).get("toolsDesc"));
		// The first request creates the order: pay2 with BillingNo 0 and Statu 1. BackEnd answers
		// it with the next counter value, for instance 1001 for its first new order. The second
		// request closes that number with Statu 2.
		Map<String, String> created = BackEnd.received.get(0), closed = BackEnd.received.get(1);
		assertEquals(Arrays.asList("pay2", "0", "1"), Arrays.asList(created.get("action"), created.get("BillingNo"), created.get("Statu")));
		String order = closed.get("BillingNo");
		assertTrue(order.matches("[1-9]\\d*"));
		assertEquals("2", closed.get("Statu"));
		assertEquals(Arrays.asList("20104 0|10|1|" + created.get("DeviceID") + "|200|4", "20104 " + order + "|10|2|" + created.get("DeviceID") + "|200|4",
				"20103 7,10,200", "20102 7,10,200"), ShadowJniHelper.replies);
	}

	@Test
	public void payOfAnotherAmountOnlyCreatesTheOrder() {
		EgamePay.asked.clear();
		// An amount of 3 must stop after creating the order: billing is never asked and only one
		// request, still at Statu 1, reaches the server.
		JniHelper.callJavaCommand(20100, "7,3,30");
		assertTrue(EgamePay.asked.isEmpty());
		assertEquals(1, BackEnd.received.size());
		assertEquals("1", lastReceived().get("Statu"));
	}
}
