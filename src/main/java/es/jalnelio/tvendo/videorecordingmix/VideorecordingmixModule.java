/*
 * Registers the Videorecordingmix Titanium module, which scripts use to create VideoRecorderProxy.
 * Its own members are placeholders: they log and return fixed text.
 */
package es.jalnelio.tvendo.videorecordingmix;

import android.app.Activity;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

@Kroll.module(name="Videorecordingmix", id="es.jalnelio.tvendo.videorecordingmix")
public class VideorecordingmixModule extends KrollModule {

	// Standard Debugging variables
	private static final String TAG = "VideorecordingmixModule";

	/**
	 * Static hook for work at application creation; it currently only logs.
	 */
	public static void onAppCreate(TiApplication app) {
		Log.d(TAG, "inside onAppCreate");
		// put module init code that needs to run when the application is created
	}

	public VideorecordingmixModule() {
		super();
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "[MODULE LIFECYCLE EVENT] pause");
		// Calling super keeps KrollModule's own pause handling after the log line.
		super.onPause(activity);
	}

	// Methods
	 @Kroll.method
	 public String example() {
		 Log.d(TAG, "example called");
		 return "hello world";
	 }
	

	// Properties
	 @Kroll.getProperty
	 public String getExampleProp() {
		 Log.d(TAG, "get example property");
		 return "hello world";
	 }

	 @Kroll.setProperty
	 public void setExampleProp(String value) {
		 // The value is logged but not stored, so getExampleProp still returns "hello world".
		 Log.d(TAG, "set example property: " + value);
	}
}
