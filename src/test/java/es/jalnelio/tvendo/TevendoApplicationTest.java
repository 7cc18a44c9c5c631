/*
 * Starts the app under Robolectric from its manifest and checks what startup leaves behind: the
 * application and stylesheet classes, the app info, the external modules registered with the V8
 * runtime, and which modules run their onAppCreate hook and in what order. It then opens the
 * launcher activity and expects the runtime to log that app.js was not run. Other tests check the
 * asset reader, the Appsee log and the declared permissions.
 */
package es.jalnelio.tvendo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import com.appsee.AppseetitaniumModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TevendoApplicationTest {

	private static final List<String> MODULE_IDS = Arrays.asList("ti.map", "ti.imagefactory",
			"es.jalnelio.tvendo.videorecordingmix", "analytics.google", "facebook", "ti.cloudpush", "com.appsee", "ti.flurry");

	/**
	 * Joins every message logged under one tag into a single list string, so a test can search it
	 * with contains and print it whole when an assertion fails.
	 */
	private static String logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages.toString();
	}

	@Test
	public void appStartsAndOpensTheLauncher() {
		TiApplication app = (TiApplication) RuntimeEnvironment.getApplication();
		assertTrue(app instanceof TevendoApplication);
		assertEquals("TeVendo", app.getAppInfo().getName());
		assertEquals("production", app.getAppInfo().getDeployType());
		assertTrue(app.getStylesheet() instanceof ApplicationStylesheet);
		// Compared as sets, so the runtime must hold exactly the eight listed ids in any order;
		// each one must also have custom module info.
		assertEquals(new HashSet<String>(MODULE_IDS), ((V8Runtime) KrollRuntime.getInstance()).getExternalModules().keySet());
		for (String id : MODULE_IDS)
			assertNotNull(id, KrollModule.getCustomModuleInfo(id));

		// Keeps the tag of each entry that logs inside onAppCreate, in logging order, so the
		// assertion fixes both which four modules run the hook and their order.
		List<String> hooks = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.msg.equals("inside onAppCreate"))
				hooks.add(item.tag);
		assertEquals(Arrays.asList("VideorecordingmixModule", "GoogleAnalyticsModule", "AppseeModule", "FlurryAndroidModule"), hooks);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(TevendoActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start and resume; the KrollRuntime log is
		// passed as the failure message, so a failing run shows what the runtime did.
		Robolectric.buildActivity(TevendoActivity.class, launch).setup();
		assertTrue(logs("KrollRuntime"), logs("KrollRuntime").contains("No JavaScript engine: app.js (0 chars) not run"));
	}

	@Test
	public void readAssetServesOnlyListedPaths() {
		AssetCryptImpl crypt = new AssetCryptImpl();
		// An unlisted path gives null, while the listed alloy/CFG.js gives an empty string and
		// logs that its data could not be loaded.
		assertNull(crypt.readAsset("missing.js"));
		assertEquals("", crypt.readAsset("alloy/CFG.js"));
		assertTrue(logs("AssetCryptImpl").contains("Unable to load asset data."));
	}

	@Test
	public void appseeCallsReachTheSdk() {
		KrollDict properties = new KrollDict();
		properties.put("item", 7);
		new AppseetitaniumModule().addEvent("offer", properties);
		// The Appsee tag must hold exactly these two messages in this order: debug logging
		// switched on, then the event with its properties.
		assertEquals("[setDebugToLogcat true, addEvent offer {item=7}]", logs("Appsee"));
	}

	@Test
	public void manifestDeclaresThePermissionsNamed() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		List<String> declared = new ArrayList<String>();
		for (PermissionInfo permission : pm.getPackageInfo("es.jalnelio.tvendo", PackageManager.GET_PERMISSIONS).permissions)
			declared.add(permission.name);
		// The manifest declares exactly these two permissions; the next assertion checks that the
		// UI module's Manifest class names the same two, in the same order.
		assertEquals(new HashSet<String>(Arrays.asList(Manifest.permission.C2D_MESSAGE, Manifest.permission.MAPS_RECEIVE)), new HashSet<String>(declared));
		assertEquals(Arrays.asList(Manifest.permission.C2D_MESSAGE, Manifest.permission.MAPS_RECEIVE),
				Arrays.asList(ti.modules.titanium.ui.Manifest.permission.C2D_MESSAGE, ti.modules.titanium.ui.Manifest.permission.MAPS_RECEIVE));
	}
}
