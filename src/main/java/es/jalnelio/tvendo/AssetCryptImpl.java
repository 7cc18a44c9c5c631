/*
 * Holds a table that maps each bundled script path to an offset and length inside one packed byte
 * array, and hands a requested asset's bytes back to the Titanium runtime as a string. A static
 * initializer fills the byte array and then the path table, so both exist before the first
 * readAsset call. On each read, readAsset first checks for a production build with a debugger
 * attached, then looks up the path and passes the selected slice to TiVerify through reflection. A
 * path not in the table yields null, while a failed reflective call yields an empty string.
 */
package es.jalnelio.tvendo;

import android.os.Debug;
import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;

/**
 * Builds the table of bundled asset ranges and reads an asset's bytes out of the packed asset data.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * Log tag used for both error messages, the debugger exit and the failed asset load.
	 */
	private static final String TAG = "AssetCryptImpl"; //$NON-NLS-1$

	/**
	 * Packed data for every asset back to back; every Range indexes into this array, so its length
	 * must reach the end of the last range.
	 */
	private static final byte[] assetsBytes;
	/**
	 * Read-only lookup from asset path to its slice of assetsBytes; readAsset reads it and nothing
	 * writes to it after static initialization.
	 */
	private static final Map<String,Range> assets; 

	/**
	 * Slice descriptor: offset is the first byte's index in assetsBytes and length is the byte
	 * count, both passed unchanged to filterDataInRange.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	static {
		// ISO-8859-1 turns each char into exactly one byte, so a char position in the buffer
		// equals the byte position that the ranges use.
		assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();
		// Built after assetsBytes, so that field is already assigned when initAssets runs.
		assets = initAssets();
	}

	/**
	 * The packed, encrypted script data is not part of this source: a blank buffer the size of the
	 * range table stands in its place.
	 */
	private static CharBuffer initAssetsBytes() {
		// The capacity matches the end of the final range: 740256 + 608 = 740864.
		return CharBuffer.allocate(740864);
	}

	/**
	 * Builds the path table, in which the ranges are contiguous and in order, each offset being
	 * the previous offset plus its length.
	 */
	private static Map<String,Range> initAssets() {
		Map<String,Range> assets = new HashMap<String,Range>();
		// First range starts at 0, so the next one starts at 0 + 176 = 176, which is where app.js
		// begins.
		assets.put("alloy/CFG.js", new Range(0, 176));
		assets.put("app.js", new Range(176, 30368));
		assets.put("alloy/backbone.js", new Range(30544, 16416));
		assets.put("alloy/constants.js", new Range(46960, 5360));
		assets.put("alloy/controllers/BaseController.js", new Range(52320, 1824));
		assets.put("alloy/controllers/busyIndicator.js", new Range(54144, 2064));
		assets.put("alloy/controllers/changePasswordWindow.js", new Range(56208, 4816));
		assets.put("alloy/controllers/companyInfo.js", new Range(61024, 4608));
		assets.put("alloy/controllers/conversationRow.js", new Range(65632, 2992));
		assets.put("alloy/controllers/conversationWindow.js", new Range(68624, 11600));
		assets.put("alloy/controllers/createWindow.js", new Range(80224, 25888));
		assets.put("alloy/controllers/donateInfo.js", new Range(106112, 1424));
		assets.put("alloy/controllers/editConversationRow.js", new Range(107536, 3136));
		assets.put("alloy/controllers/exProfileWindow.js", new Range(110672, 2128));
		assets.put("alloy/controllers/facebookLinkAccount.js", new Range(112800, 3456));
		assets.put("alloy/controllers/feedbackForm.js", new Range(116256, 5552));
		assets.put("alloy/controllers/followTwitterWindow.js", new Range(121808, 1952));
		assets.put("alloy/controllers/homeView.js", new Range(123760, 7216));
		assets.put("alloy/controllers/index.js", new Range(130976, 9008));
		assets.put("alloy/controllers/infoProfileRow.js", new Range(139984, 3056));
		assets.put("alloy/controllers/likeFacebookWindow.js", new Range(143040, 1968));
		assets.put("alloy/controllers/listRow.js", new Range(145008, 11392));
		assets.put("alloy/controllers/loginView.js", new Range(156400, 9488));
		assets.put("alloy/controllers/makeOfferWindow.js", new Range(165888, 6352));
		assets.put("alloy/controllers/menuWindow.js", new Range(172240, 7888));
		assets.put("alloy/controllers/messageLeftView.js", new Range(180128, 2704));
		assets.put("alloy/controllers/messageRightView.js", new Range(182832, 2720));
		assets.put("alloy/controllers/messengerView.js", new Range(185552, 5632));
		assets.put("alloy/controllers/noConnection.js", new Range(191184, 2624));
		assets.put("alloy/controllers/paypalWindow.js", new Range(193808, 11520));
		assets.put("alloy/controllers/privacyView.js", new Range(205328, 2000));
		assets.put("alloy/controllers/proRegisterWindow.js", new Range(207328, 18208));
		assets.put("alloy/controllers/productWindow-old.js", new Range(225536, 8608));
		assets.put("alloy/controllers/productWindow.js", new Range(234144, 40864));
		assets.put("alloy/controllers/profileView.js", new Range(275008, 15488));
		assets.put("alloy/controllers/registerWindow.js", new Range(290496, 9936));
		assets.put("alloy/controllers/reportProductWindow.js", new Range(300432, 4064));
		assets.put("alloy/controllers/searchView.js", new Range(304496, 4448));
		assets.put("alloy/controllers/service.js", new Range(308944, 704));
		assets.put("alloy/controllers/settingsWindow.js", new Range(309648, 25568));
		assets.put("alloy/controllers/tabView.js", new Range(335216, 5936));
		assets.put("alloy/controllers/termsConditionsView.js", new Range(341152, 2032));
		assets.put("alloy/controllers/tourWindow.js", new Range(343184, 6432));
		assets.put("alloy/controllers/tutorialWindow.js", new Range(349616, 896));
		assets.put("alloy/controllers/videoRecorderWindow.js", new Range(350512, 17296));
		assets.put("alloy/controllers/welcomeView.js", new Range(367808, 3856));
		assets.put("alloy/controllers/yourLocationWindow.js", new Range(371664, 7168));
		assets.put("alloy/styles/busyIndicator.js", new Range(378832, 1600));
		assets.put("alloy/styles/changePasswordWindow.js", new Range(380432, 3520));
		assets.put("alloy/styles/companyInfo.js", new Range(383952, 2656));
		assets.put("alloy/styles/conversationRow.js", new Range(386608, 2112));
		assets.put("alloy/styles/conversationWindow.js", new Range(388720, 3904));
		assets.put("alloy/styles/createWindow.js", new Range(392624, 11456));
		assets.put("alloy/styles/donateInfo.js", new Range(404080, 1584));
		assets.put("alloy/styles/editConversationRow.js", new Range(405664, 2256));
		assets.put("alloy/styles/exProfileWindow.js", new Range(407920, 1936));
		assets.put("alloy/styles/facebookLinkAccount.js", new Range(409856, 2688));
		assets.put("alloy/styles/feedbackForm.js", new Range(412544, 3792));
		assets.put("alloy/styles/followTwitterWindow.js", new Range(416336, 1968));
		assets.put("alloy/styles/homeView.js", new Range(418304, 2240));
		assets.put("alloy/styles/index.js", new Range(420544, 4320));
		assets.put("alloy/styles/infoProfileRow.js", new Range(424864, 2720));
		assets.put("alloy/styles/likeFacebookWindow.js", new Range(427584, 1968));
		assets.put("alloy/styles/listRow.js", new Range(429552, 4256));
		assets.put("alloy/styles/loginView.js", new Range(433808, 5360));
		assets.put("alloy/styles/makeOfferWindow.js", new Range(439168, 4016));
		assets.put("alloy/styles/menuWindow.js", new Range(443184, 2016));
		assets.put("alloy/styles/messageLeftView.js", new Range(445200, 2512));
		assets.put("alloy/styles/messageRightView.js", new Range(447712, 2528));
		assets.put("alloy/styles/messengerView.js", new Range(450240, 2096));
		assets.put("alloy/styles/noConnection.js", new Range(452336, 2368));
		assets.put("alloy/styles/paypalWindow.js", new Range(454704, 5488));
		assets.put("alloy/styles/privacyView.js", new Range(460192, 1952));
		assets.put("alloy/styles/proRegisterWindow.js", new Range(462144, 7376));
		assets.put("alloy/styles/productWindow-old.js", new Range(469520, 1088));
		assets.put("alloy/styles/productWindow.js", new Range(470608, 11664));
		assets.put("alloy/styles/profileView.js", new Range(482272, 5872));
		assets.put("alloy/styles/registerWindow.js", new Range(488144, 6160));
		assets.put("alloy/styles/reportProductWindow.js", new Range(494304, 2944));
		assets.put("alloy/styles/searchView.js", new Range(497248, 2112));
		assets.put("alloy/styles/service.js", new Range(499360, 32));
		assets.put("alloy/styles/settingsWindow.js", new Range(499392, 7008));
		assets.put("alloy/styles/tabView.js", new Range(506400, 1776));
		assets.put("alloy/styles/termsConditionsView.js", new Range(508176, 1952));
		assets.put("alloy/styles/tourWindow.js", new Range(510128, 2768));
		assets.put("alloy/styles/tutorialWindow.js", new Range(512896, 1088));
		assets.put("alloy/styles/videoRecorderWindow.js", new Range(513984, 5136));
		assets.put("alloy/styles/welcomeView.js", new Range(519120, 3232));
		assets.put("alloy/styles/yourLocationWindow.js", new Range(522352, 3568));
		assets.put("alloy/sync/localStorage.js", new Range(525920, 1104));
		assets.put("alloy/sync/properties.js", new Range(527024, 1136));
		assets.put("alloy/sync/sql.js", new Range(528160, 7280));
		assets.put("alloy/underscore.js", new Range(535440, 14432));
		assets.put("alloy/widget.js", new Range(549872, 800));
		assets.put("alloy/widgets/com.alcoapps.socialshare/controllers/widget.js", new Range(550672, 912));
		assets.put("alloy/widgets/com.alcoapps.socialshare/styles/widget.js", new Range(551584, 1408));
		assets.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/view.js", new Range(552992, 1808));
		assets.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/widget.js", new Range(554800, 2368));
		assets.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/view.js", new Range(557168, 1936));
		assets.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/widget.js", new Range(559104, 1280));
		assets.put("alloy.js", new Range(560384, 6528));
		assets.put("com.alcoapps.socialshare/com.alcoapps.socialshare.js", new Range(566912, 400));
		assets.put("googleShare.js", new Range(567312, 864));
		assets.put("lib/FontAwesome.js", new Range(568176, 16048));
		assets.put("lib/IconicFont.js", new Range(584224, 592));
		assets.put("lib/moment-with-langs.js", new Range(584816, 122144));
		assets.put("lib/paypal.js", new Range(706960, 1904));
		assets.put("lib/searchConnector.js", new Range(708864, 1232));
		assets.put("pinterestShare.js", new Range(710096, 1168));
		assets.put("twitterShare.js", new Range(711264, 944));
		assets.put("ti.cloud.js", new Range(712208, 28048));
		// Last entry: 740256 + 608 = 740864, exactly the buffer size, so no range runs past the
		// array.
		assets.put("_app_props_.json", new Range(740256, 608));
		// Wrapped as unmodifiable so callers of the static table cannot add or replace entries
		// after startup.
		return Collections.unmodifiableMap(assets);
	}
	

	// Serves asset contents on demand; exits if a debugger is attached to a production build
	@Override
	public String readAsset(String path) {
		// The instance can be null, for example before the application object exists; the debugger
		// check is then skipped rather than failing.
		TiApplication app = TiApplication.getInstance();
		// The check runs on every read, before the lookup, so an attached debugger in a production
		// deploy stops the process even for unknown paths; other deploy types read normally.
		if (app != null && "production".equals(app.getAppInfo().getDeployType()) && Debug.isDebuggerConnected()) {
			Log.e(TAG, "Illegal State. Exit.");
			System.exit(1);
		}
		// Exact-string lookup: the path must match a key character for character, with no leading
		// slash or normalization.
		Range range = assets.get(path);
		if (range == null) {
			// Null tells the caller that no such bundled asset exists, which is distinct from the
			// empty string returned when decoding fails.
			return null;
		}
		// The whole shared array is passed together with the slice bounds, leaving the slicing to
		// the reflected method.
		byte[] data = filterDataInRange(assetsBytes, range.offset, range.length);
		// Uses the platform default charset, which on Android is UTF-8, to turn the returned bytes
		// into script text.
		return new String(data);
	}

	/**
	 * Resolves TiVerify.filterDataInRange by name at run time and returns its result, or an empty
	 * array on any failure.
	 */
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		try {
			// Looked up by name, so a missing class surfaces as ClassNotFoundException and is
			// caught below rather than failing at class load.
			Class<?> verifierClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// The signature must be exactly (byte[], int, int); the int arguments in args are
			// autoboxed and unboxed by invoke.
			Class<?>[] argClasses = {data.getClass(), int.class, int.class};
			Object[] args = {data, offset, length};
			Method filterData = verifierClass.getMethod("filterDataInRange", argClasses);
			// The class object is passed as the receiver, and for a static method invoke ignores
			// the receiver; the result is cast to byte[], so a different return type ends in the
			// catch.
			return (byte[]) filterData.invoke(verifierClass, args);
		} catch (Exception e) {
			// Any exception is caught here: a missing class or method, an access error, an
			// exception thrown inside the target, or a bad cast. It is logged with its stack
			// trace.
			Log.e(TAG, "Unable to load asset data.", e);
			// An empty array makes readAsset return an empty string instead of throwing, so the
			// caller receives no script content.
			return new byte[0];
		}
	}
}
