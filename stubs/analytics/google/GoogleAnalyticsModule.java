// Stand-in for the Google Analytics Titanium module (third-party, not served): its application hook only logs.
package analytics.google;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class GoogleAnalyticsModule {
	public static void onAppCreate(TiApplication app) {
		Log.d("GoogleAnalyticsModule", "inside onAppCreate");
	}
}
