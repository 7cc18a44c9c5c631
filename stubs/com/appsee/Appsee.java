// Stand-in for the Appsee SDK (an analytics service, not served): each call is only logged, while
// logcat debugging is on.
package com.appsee;

import android.util.Log;
import android.view.View;

import java.util.Map;

/**
 * Calls reach logcat only after setDebugToLogcat(true), and nothing is recorded or uploaded,
 * unlike the Appsee SDK, which records sessions and uploads them to its service.
 */
public class Appsee {
	private static final String TAG = "Appsee";
	private static boolean debugToLogcat;

	private static void log(String call) {
		if (debugToLogcat) {
			Log.d(TAG, call);
		}
	}

	public static void setDebugToLogcat(boolean log) {
		debugToLogcat = log;
		log("setDebugToLogcat " + log);
	}

	public static void start(String apiKey) {
		log("start " + apiKey);
	}

	public static void stop() {
		log("stop");
	}

	public static void pause() {
		log("pause");
	}

	public static void resume() {
		log("resume");
	}

	public static void setUserId(String userId) {
		log("setUserId " + userId);
	}

	public static void setLocation(double latitude, double longitude, float horizontalAccuracy, float verticalAccuracy) {
		log("setLocation " + latitude + " " + longitude + " " + horizontalAccuracy + " " + verticalAccuracy);
	}

	public static void setLocationDescription(String description) {
		log("setLocationDescription " + description);
	}

	public static void addEvent(String eventName) {
		log("addEvent " + eventName);
	}

	public static void addEvent(String eventName, Map<String, Object> properties) {
		log("addEvent " + eventName + " " + properties);
	}

	public static void stopAndUpload() {
		log("stopAndUpload");
	}

	public static void markViewAsSensitive(View view) {
		log("markViewAsSensitive " + view);
	}

	public static void unmarkViewAsSensitive(View view) {
		log("unmarkViewAsSensitive " + view);
	}

	public static void startScreen(String screenName) {
		log("startScreen " + screenName);
	}
}
