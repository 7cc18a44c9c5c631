// Stand-in for the Titanium SDK (host, not served): the activity lifecycle listener.
package org.appcelerator.titanium;

import android.app.Activity;

public class TiContext {
	public interface OnLifecycleEvent {
		void onStart(Activity activity);
		void onResume(Activity activity);
		void onPause(Activity activity);
		void onStop(Activity activity);
		void onDestroy(Activity activity);
	}
}
