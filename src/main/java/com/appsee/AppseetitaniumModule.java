/*
 * Exposes the Appsee library to Titanium scripts. Each instance method forwards its arguments
 * unchanged to the static Appsee method of the same name, so the module keeps no state of its own.
 * The static onAppCreate hook is called from TevendoApplication.onCreate at startup, and it
 * switches Appsee's logcat debugging on.
 */
package com.appsee;

import android.view.View;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class AppseetitaniumModule extends KrollModule
{

	// Standard Debugging variables
	private static final String LCAT = "AppseeModule";

	public static void onAppCreate(TiApplication app) {
		Log.d(LCAT, "inside onAppCreate");
		Appsee.setDebugToLogcat(true);
	}
	
	public void start(String apiKey){
		Appsee.start(apiKey);
	}
	public void stop(){
		Appsee.stop();
	}

	public void pause(){
		Appsee.pause();
	}
	public void resume(){
		Appsee.resume();
	}
	public void setUserId(String userID){
		Appsee.setUserId(userID);
	}
	
	public void setLocation(double latitude, double longitude, float horizontalAccuracy, float verticalAccuracy){
		Appsee.setLocation(latitude, longitude, horizontalAccuracy, verticalAccuracy);
	}
	public void setLocationDescription(String locationDescription) {
		Appsee.setLocationDescription(locationDescription);
	}
	public void addEvent(String eventName){
		Appsee.addEvent(eventName);
	}
	/**
	 * The KrollDict of event properties is handed to Appsee as is, with no conversion.
	 */
	public void addEvent(String eventName, KrollDict properties){
		Appsee.addEvent(eventName, properties);
	}
	public void stopAndUpload(){
		Appsee.stopAndUpload();
	}
	public void markViewAsSensitive(View view){
		Appsee.markViewAsSensitive(view);
	}
	public void unmarkViewAsSensitive(View view){
		Appsee.unmarkViewAsSensitive(view);
	}
	public void startScreen(String screenName){
		Appsee.startScreen(screenName);
	}
	/**
	 * Lets scripts turn off, or back on, the logcat debugging that onAppCreate enables at startup.
	 */
	public void setDebugToLogcat(boolean log){
		Appsee.setDebugToLogcat(log);
	}
}
