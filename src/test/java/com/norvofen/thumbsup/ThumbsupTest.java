/*
 * Drives the thumbsup SDK end to end under Robolectric. Each test loads a task list into a local
 * ThumbsupServer, runs SDK.Init through the init helper, then calls Open, Showing or HaveTask and
 * follows the activities the SDK starts. setUp starts the server on the port of the app's
 * ServerUrl setting and resets SDK.ClientId and the appended mini-program params. The shared open
 * callback records every reward, with -1 for a failure. waitFor lets background work finish by
 * idling the main looper between polls, and idleFor moves delayed work forward.
 */
package com.norvofen.thumbsup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fxlib.util.android.FAProperty;
import com.msgapp.sdk.MsgAppApi;
import com.norvofen.server.ThumbsupServer;
import com.norvofen.thumbsup.funchtion.LocalDB;
import com.norvofen.thumbsup.funchtion.LtConfig;
import com.norvofen.thumbsup.funchtion.Preference;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The SDK as the game drives it: Init against the stand-in server, then Open, Showing and the pages. */
@RunWith(RobolectricTestRunner.class)
public class ThumbsupTest {
	private ThumbsupServer server;
	private HttpServer hop;
	private Activity game;
	/**
	 * img is an image served by the test server (40 by 20, colour ff0000), and web is the base
	 * under which item and picture links point, so an opened link can be compared with web plus an
	 * id.
	 */
	private String img, web;
	/**
	 * Rewards in the order the SDK reports them; -1 stands for an Onfail, so a list of just -1
	 * means one failed open.
	 */
	private final List<Integer> rewards = new ArrayList<Integer>();
	private final SdkCallBackR open = new SdkCallBackR() {
		public void OnSuccess(int reward) { rewards.add(reward); }
		public void Onfail() { rewards.add(-1); }
	};

	@Before
	public void setUp() throws Exception {
		server = new ThumbsupServer();
		// Listens on the port of the configured ServerUrl, so the server sits at the address named
		// in the app's config; URI.getPort gives -1 when that URL has no explicit port.
		server.start(URI.create(LtConfig.getConfig(RuntimeEnvironment.getApplication(), "ServerUrl", "")).getPort());
		img = server.imageUrl(40, 20, "ff0000");
		web = server.url() + "/web/";
		game = Robolectric.buildActivity(Activity.class).setup().get();
		// SDK.ClientId and the appended params are statics that outlive a test, so each test
		// starts from an empty id and no params.
		SDK.ClientId = "";
		ThumbsTool.WeiXinMiniProgram_Appending_Params.clear();
	}

	@After
	public void tearDown() {
		server.stop();
		if (hop != null) hop.stop(0);
	}

	/**
	 * org.json accepts the single-quoted keys and values used in every task text here.
	 */
	private static JSONArray tasks(String... entries) throws Exception {
		JSONArray list = new JSONArray();
		for (String e : entries) list.put(new JSONObject(e));
		return list;
	}

	private String item(String id, int price, String msgSwitch) {
		return "{'a_id':'" + id + "','price':'" + price + "','url':'" + web + id + "','app_url':'armorapp://" + id
				+ "','package_name':'com.example." + id + "','game_logo':'" + img + "','light_img':'" + img
				+ "','dark_img':'" + img + "','msg_switch':'" + msgSwitch + "','counter':'1','msg_picture':'" + img + "'}";
	}

	/**
	 * show_aid is "s" plus the mode (mode 3 gives s3), the id the server records when the page is
	 * shown; title is pasted in as is, so it must be a JSON object text.
	 */
	private String page(int mode, String title, String... items) {
		return "{'task':'true','mode':'" + mode + "','show_aid':'s" + mode + "','game':" + title + ",'data':["
				+ String.join(",", items) + "]}";
	}

	/**
	 * A mode-2 task whose single data object opens url directly, worth price 30 and reported on
	 * click as l1.
	 */
	private static String link(String url) {
		return "{'task':'true','mode':'2','show_aid':'s2','data':{'a_id':'l1','price':'30','app_url':'" + url + "'}}";
	}

	/**
	 * Polls done for up to 10 s and runs pending main-looper work each round, so callbacks posted
	 * to the main thread get to run.
	 */
	private static void waitFor(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/**
	 * The one-element array lets the anonymous callback hand "ok" or "fail" to the lambda that
	 * waits for it; the init params are just {gameId=9}.
	 */
	private String init() throws Exception {
		final String[] result = { null };
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("gameId", "9");
		SDK.Init(game, new SdkCallBack() {
			public void OnSuccess() { result[0] = "ok"; }
			public void Onfail() { result[0] = "fail"; }
		}, params);
		waitFor(() -> result[0] != null);
		return result[0];
	}

	/**
	 * Takes the next activity start Robolectric recorded; each call consumes it, so two calls see
	 * two different Intents.
	 */
	private static Intent started() throws Exception {
		final Intent[] next = { null };
		waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/**
	 * Builds the page from the very Intent that was started, so it gets the extras the SDK put
	 * there.
	 */
	private static <T extends Activity> T show(Class<T> page) throws Exception {
		Intent intent = started();
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static View view(Activity page, String name) {
		return page.findViewById(page.getResources().getIdentifier(name, "id", page.getPackageName()));
	}

	/**
	 * Moves the main looper's clock forward and runs the delayed tasks that fall due, such as page
	 * countdowns.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void initGetsClientIdStoresItAndLoadsTasks() throws Exception {
		server.setTasks(tasks(link(web + "l1")));
		assertEquals("ok", init());
		assertEquals(1, server.requests("clientid").size());
		// The tasklist request carries the id just obtained, the app package, the game type and
		// the toString of the init params map.
		JSONObject sent = new JSONObject(server.requests("tasklist").get(0).params);
		assertFalse(SDK.ClientId.isEmpty());
		assertEquals(SDK.ClientId, sent.getString("client_id"));
		assertEquals(game.getPackageName(), sent.getString("package"));
		assertEquals("国内", sent.getString("game_type"));
		assertEquals("{gameId=9}", sent.getString("params"));
		// The id is also stored in the LocalDB.data preference.
		assertEquals(SDK.ClientId, new Preference(game, "LocalDB.data").get("ClientId"));
		assertTrue(SDK.HaveTask(0));
	}

	@Test
	public void clientIdComesFromStorageWithoutRequest() throws Exception {
		// With external storage mounted LocalDB can be used, and a ClientId saved there beforehand
		// means init makes no clientid request.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(LocalDB.CanUse());
		LocalDB.saveData("ClientId", "stored-7");
		assertEquals("ok", init());
		assertTrue(server.requests("clientid").isEmpty());
		assertEquals("stored-7", server.requests("tasklist").get(0).params.get("client_id"));
	}

	@Test
	public void parsesNoTaskLinkWithoutUrlAndBadCounter() throws Exception {
		// Entry 0 has task false, entry 1 is a link with no app_url, and entry 2 is a link whose
		// counter is not a number.
		server.setTasks(tasks("{'task':'false','show_aid':'s0'}", "{'task':'true','mode':'2','data':{'a_id':'l1'}}",
				"{'task':'true','mode':'2','data':{'a_id':'l2','app_url':'" + web + "l2','msg_switch':'1','counter':'x','price':'30'}}"));
		assertEquals("ok", init());
		assertFalse(SDK.HaveTask(0));
		// Opening an entry with no task calls neither callback, while the link without a URL calls
		// Onfail once.
		SDK.Open(open, 0);
		assertTrue(rewards.isEmpty());
		assertTrue(SDK.HaveTask(1));
		SDK.Open(open, 1);
		assertEquals(Arrays.asList(-1), rewards);
		// severData holds the parsed entries; the bad counter does not stop entry 2 from parsing,
		// and its link_price reads 0 although price is 30.
		thumbsData bad = SDK.severData[2];
		assertEquals(web + "l2", bad.linkUrl);
		assertTrue(bad.msg_switch);
		assertEquals(0, bad.link_price);
	}

	@Test
	public void openShowsEachModesPageAndReportsTheShow() throws Exception {
		// Two pictures whose clicks lead to p0 and p1, shared by the mode 4 and mode 5 pages.
		String pics = "'delayMillions':'1000','pictures':['" + img + "','" + img + "'],'picturesurl':['" + web + "p0','" + web + "p1']";
		server.setTasks(tasks(page(1, "{'title':'T1','picture1':'" + img + "'}", item("a1", 5, "0"), item("a2", 5, "0")),
				page(3, "{'title':'T3'}", item("b1", 5, "0"), item("b2", 5, "0")),
				page(4, "{'title':'T4'," + pics + "}", item("c1", 5, "0"), item("c2", 5, "0")),
				page(5, "{'picAppend':'" + img + "'," + pics + "}", item("d1", 5, "0"), item("d2", 5, "0"))));
		assertEquals("ok", init());
		// Task i opens pages.get(i): modes 1, 3, 4 and 5 map to thumbsupPage, thumbsupPage3,
		// thumbsupPage4 and thumbsupPage5.
		List<Class<? extends Activity>> pages = Arrays.asList(thumbsupPage.class, thumbsupPage3.class, thumbsupPage4.class, thumbsupPage5.class);
		for (int i = 0; i < 4; i++) {
			SDK.Open(open, i);
			Activity page = show(pages.get(i));
			LinearLayout list = (LinearLayout) view(page, "thumbsup_list_content");
			assertEquals(2, list.getChildCount());
			assertEquals(i == 3 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL, list.getOrientation());
			// After one idled second, the first child of the mode-4 title area leads to p1 rather
			// than p0.
			if (i == 2) {
				idleFor(1);
				((ViewGroup) view(page, "thumbsup_tittle_bg")).getChildAt(0).performClick();
				assertEquals(web + "p1", started().getDataString());
			}
		}
		// Show reports arrive in no fixed order, so they are compared as a set.
		waitFor(() -> server.shows().size() == 4);
		assertEquals(new HashSet<String>(Arrays.asList("s1", "s3", "s4", "s5")), new HashSet<String>(server.shows()));
	}

	@Test
	public void itemClickAfterCountdownOpensLinkReportsAndRewards() throws Exception {
		server.setTasks(tasks(page(1, "{'title':'T1'}", item("a1", 5, "1"))));
		assertEquals("ok", init());
		SDK.Open(open, 0);
		Activity page = show(thumbsupPage.class);
		((ViewGroup) view(page, "thumbsup_list_content")).getChildAt(0).performClick();
		MsgPage msg = show(MsgPage.class);
		view(msg, "relativeLayout_button").performClick();
		// A press before the one-second countdown pays nothing; after idleFor(1) the same press
		// opens web + a1, reports a1 and pays price 5.
		assertTrue(rewards.isEmpty());
		idleFor(1);
		view(msg, "relativeLayout_button").performClick();
		assertEquals(web + "a1", started().getDataString());
		waitFor(() -> server.clicks().size() == 1);
		assertEquals("a1", server.clicks().get(0));
		assertEquals(Arrays.asList(5), rewards);
		// With its only item taken, the task has nothing left.
		assertFalse(SDK.HaveTask(0));
	}

	@Test
	public void rewardPaidOncePerItemAndTaskEndsAfterLast() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.b1";
		shadowOf(game.getPackageManager()).installPackage(installed);
		server.setTasks(tasks(page(3, "{'title':'T3'}", item("b1", 5, "0"), item("b2", 7, "0"))));
		assertEquals("ok", init());
		SDK.Open(open, 0);
		ViewGroup list = (ViewGroup) view(show(thumbsupPage3.class), "thumbsup_list_content");
		list.getChildAt(0).performClick();
		// The repeated click on b1 starts no activity, or the next started() would not see b2's
		// URL, and it pays nothing more, so rewards end as 5 and 7.
		list.getChildAt(0).performClick();
		assertEquals("armorapp://b1", started().getDataString());
		// The task stays available until every item has been clicked.
		assertTrue(SDK.HaveTask(0));
		list.getChildAt(1).performClick();
		assertEquals(web + "b2", started().getDataString());
		assertFalse(SDK.HaveTask(0));
		assertEquals(Arrays.asList(5, 7), rewards);
		waitFor(() -> server.clicks().size() == 2);
	}

	@Test
	public void linksGoToTheInstalledPackageOfAConfiguredList() throws Exception {
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.alt";
		shadowOf(game.getPackageManager()).installPackage(installed);
		// FAProperty keeps one Properties per file, so changing the returned object changes what
		// the SDK reads; the finally block removes the keys so later tests see the file unchanged.
		Properties settings = FAProperty.getProperty(game, "thumbsup_res/config.txt");
		// Candidate packages, comma-separated for one package and semicolon-separated for qq;
		// com.example.none is not installed, so the intent goes to com.example.alt.
		settings.setProperty("PackageName_com.example.c9", "com.example.none,com.example.alt");
		settings.setProperty("PackageName_qq", "com.example.none;com.example.alt");
		try {
			ThumbsTool.OpenLink(game, "com.example.c9", "armorapp://c9", web + "c9");
			Intent app = started();
			assertEquals("armorapp://c9", app.getDataString());
			assertEquals("com.example.alt", app.getPackage());
			// An mqqwpa link takes the PackageName_qq list.
			ThumbsTool.OpenLink(game, "mqqwpa://im/chat?uin=1");
			assertEquals("com.example.alt", started().getPackage());
		} finally {
			settings.remove("PackageName_com.example.c9");
			settings.remove("PackageName_qq");
		}
	}

	@Test
	public void pagesRecreatedWithoutTheirDataClose() {
		// Show gets only null data, and each page then built without an intent is already
		// finishing.
		thumbsupPage.Show(game, null, null, null, null);
		thumbsupPage3.Show(game, null, null, null, null);
		thumbsupPage4.Show(game, null, null, null, null);
		thumbsupPage5.Show(game, null, null, null, null);
		for (Class<? extends Activity> page : Arrays.asList(thumbsupPage.class, thumbsupPage3.class, thumbsupPage4.class, thumbsupPage5.class)) {
			assertTrue(Robolectric.buildActivity(page).setup().get().isFinishing());
		}
	}

	@Test
	public void linkModeOpensRedirectedLinkReportsAndPaysOnce() throws Exception {
		// A second server on a free port (0) answers every path with a 302 to web + landing.
		hop = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		hop.createContext("/", ex -> {
			ex.getResponseHeaders().set("Location", web + "landing");
			ex.sendResponseHeaders(302, -1);
			ex.close();
		});
		hop.start();
		server.setTasks(tasks(link("http://127.0.0.1:" + hop.getAddress().getPort() + "/go")));
		assertEquals("ok", init());
		SDK.Open(open, 0);
		// Opening twice still gives one started activity, one click report and a single reward of
		// 30, and the URL opened is the redirect target, not /go.
		SDK.Open(open, 0);
		assertEquals(web + "landing", started().getDataString());
		assertEquals(Arrays.asList(30), rewards);
		waitFor(() -> server.clicks().size() == 1);
		assertEquals("l1", server.clicks().get(0));
		assertFalse(SDK.HaveTask(0));
	}

	@Test
	public void showingReportsModeZeroAndRetriesWhileInitIsNotDone() throws Exception {
		// Entry 0 has task true but no mode, entry 1 is a mode-1 page, and entry 2 has task false.
		JSONArray list = tasks("{'task':'true','show_aid':'s0'}", "{'task':'true','mode':'1','show_aid':'s1','game':{},'data':[]}",
				"{'task':'false','show_aid':'sx'}");
		server.setTasks(list);
		assertEquals("ok", init());
		assertTrue(SDK.HaveTask(1));
		assertFalse(SDK.HaveTask(2));
		// Showing(1) sends no report while Showing(0) reports s0.
		SDK.Showing(1);
		SDK.Showing(0);
		waitFor(() -> server.shows().size() == 1);
		assertEquals("s0", server.shows().get(0));
		// While tasklist answers busy, init fails; a Showing(0) made then is sent after the next
		// successful init, within the five idled seconds.
		server.setAnswer("tasklist", "busy");
		assertEquals("fail", init());
		SDK.Showing(0);
		server.setAnswer("tasklist", list.toString());
		assertEquals("ok", init());
		idleFor(5);
		waitFor(() -> server.shows().size() == 2);
		// After Showing(2), main-looper work is still scheduled 24 seconds on but none after 25,
		// and the recorded shows stay s0 twice.
		SDK.Showing(2);
		idleFor(24);
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		idleFor(1);
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		assertEquals(Arrays.asList("s0", "s0"), server.shows());
	}

	@Test
	public void linkToMiniProgramReachesMessagingApp() throws Exception {
		// Three semicolon-separated parts that arrive as launch[0], launch[1] and launch[2].
		server.setTasks(tasks(link("wxMiniProgram:app1;gh_1;pages/a?x=1")));
		assertEquals("ok", init());
		SDK.WeiXinMiniProgram_Appending_Param("k", "v");
		int before = MsgAppApi.getLaunches().size();
		SDK.Open(open, 0);
		waitFor(() -> MsgAppApi.getLaunches().size() > before);
		String[] launch = MsgAppApi.getLaunches().get(before);
		assertEquals("app1", launch[0]);
		assertEquals("gh_1", launch[1]);
		// The appended k=v follows the path's own query with &.
		assertTrue(launch[2], launch[2].startsWith("pages/a?x=1&") && launch[2].contains("k=v"));
	}

	@Test
	public void miniProgramPathWithAndWithoutQuestionMark() {
		SDK.WeiXinMiniProgram_Appending_Param("k", "v");
		int before = MsgAppApi.getLaunches().size();
		// A path with no '?' gets ?k=v, a path with a query gets &k=v, and a link of only two
		// parts gets page/index with ltappchannel and p taken from those parts.
		ThumbsTool.OpenWeixinMiniProgram(game, "wxMiniProgram:app1;gh_1;pages/b");
		ThumbsTool.OpenWeixinMiniProgram(game, "wxMiniProgram:app1;gh_1;pages/b?x=1");
		ThumbsTool.OpenWeixinMiniProgram(game, "wxMiniProgram:app1;gh_1");
		List<String[]> launches = MsgAppApi.getLaunches();
		assertEquals("pages/b?k=v", launches.get(before)[2]);
		assertEquals("pages/b?x=1&k=v", launches.get(before + 1)[2]);
		assertEquals("page/index?ltappchannel=app1&p=gh_1&k=v", launches.get(before + 2)[2]);
	}
}
