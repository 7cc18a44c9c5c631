// Stand-in for the Titanium SDK (host, not served): the script runtime. There is no JavaScript
// engine here, so a script handed to it is only logged.
package org.appcelerator.kroll;

import android.content.Context;

import org.appcelerator.kroll.common.Log;

public abstract class KrollRuntime {
	private static final String TAG = "KrollRuntime";
	private static KrollRuntime instance;

	public static void init(Context context, KrollRuntime runtime) {
		instance = runtime;
	}

	public static KrollRuntime getInstance() {
		return instance;
	}

	public void runModule(String source, String filename) {
		Log.w(TAG, "No JavaScript engine: " + filename + " (" + source.length() + " chars) not run");
	}
}
