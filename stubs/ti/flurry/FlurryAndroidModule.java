// Stand-in for the Flurry Titanium module (third-party, not served): its application hook only logs.
package ti.flurry;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class FlurryAndroidModule {
	public static void onAppCreate(TiApplication app) {
		Log.d("FlurryAndroidModule", "inside onAppCreate");
	}
}
