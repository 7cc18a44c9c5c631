/*
 * Application entry point that starts the Titanium runtime for the app. onCreate runs a fixed
 * sequence: publish the app metadata, install the asset decryptor, and build a V8 runtime with
 * each native module's bootstrap class registered under its module id. It then initialises the
 * Kroll runtime with that runtime and sets the stylesheet. Last, it calls onAppCreate for the
 * modules that have one and records descriptive info for each module. verifyCustomModules is
 * overridden with an empty body, so it does nothing here.
 */
package es.jalnelio.tvendo;

import analytics.google.GoogleAnalyticsBootstrap;
import analytics.google.GoogleAnalyticsModule;

import com.appsee.AppseetitaniumBootstrap;
import com.appsee.AppseetitaniumModule;

import es.jalnelio.tvendo.videorecordingmix.VideorecordingmixBootstrap;
import es.jalnelio.tvendo.videorecordingmix.VideorecordingmixModule;

import facebook.FacebookBootstrap;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.KrollModuleInfo;
import org.appcelerator.kroll.KrollRuntime;
import org.appcelerator.kroll.runtime.v8.V8Runtime;
import org.appcelerator.kroll.util.KrollAssetHelper;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiRootActivity;

import ti.cloudpush.CloudpushBootstrap;
import ti.flurry.FlurryAndroidBootstrap;
import ti.flurry.FlurryAndroidModule;
import ti.imagefactory.ImageFactoryBootstrap;
import ti.map.MapBootstrap;

public final class TevendoApplication extends TiApplication {

    private static final String TAG = "TevendoApplication";

    public TevendoApplication() {
		super();
	}
	
	public void onCreate() {
        super.onCreate();
        // Fills the inherited appInfo field with fixed metadata (id, name, version, deploy type)
        // before postAppInfo is called.
        appInfo = new TevendoAppInfo(this);
		postAppInfo();

		KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		// Each addExternalModule call pairs a module id with its bootstrap class. The ids match
		// the second argument of the KrollModuleInfo records below; for example, "com.appsee" goes
		// with AppseetitaniumBootstrap, whose bootstrap() calls native code.
		V8Runtime v8 = new V8Runtime();
        v8.addExternalModule("ti.map", MapBootstrap.class);
        v8.addExternalModule("ti.imagefactory", ImageFactoryBootstrap.class);
        v8.addExternalModule("es.jalnelio.tvendo.videorecordingmix", VideorecordingmixBootstrap.class);
        v8.addExternalModule("analytics.google", GoogleAnalyticsBootstrap.class);
        v8.addExternalModule("facebook", FacebookBootstrap.class);
        v8.addExternalModule("ti.cloudpush", CloudpushBootstrap.class);
        v8.addExternalModule("com.appsee", AppseetitaniumBootstrap.class);
        v8.addExternalModule("ti.flurry", FlurryAndroidBootstrap.class);
		// Registration must be complete by this point, because this is where v8 is handed to
		// KrollRuntime.init.
		KrollRuntime.init(this, v8);
		stylesheet = new ApplicationStylesheet();
		postOnCreate();

        KrollModule.addCustomModuleInfo(new KrollModuleInfo("map", "ti.map", "f0d8fd44-86d2-4730-b67d-bd454577aeee", "2.2.2", "External version of Map module to support new Google Map v2 sdk", "Sam Carter", "Apache Public License v2",
    "Copyright (c) 2013 by Appcelerator, Inc."));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("imagefactory", "ti.imagefactory", "0aab25d7-0486-40ab-94a3-ed4f9a293414", "2.2.1", "Image Factory", "Lee Morgan", "Apache License, Version 2.0",
    "Copyright (c) 2013 by Appcelerator,  Inc."));
        // A module's onAppCreate hook, where it has one, runs just before its info is added. Map,
        // imagefactory, Facebook and cloudpush have no hook here.
        VideorecordingmixModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("videorecordingmix", "es.jalnelio.tvendo.videorecordingmix", "d61b63c1-f52a-4155-8fc2-8548c7b921e6", "1.0", "My module", "Jordan Reyes", "Specify your license",
    "Copyright (c) 2014 by Your Company"));
        GoogleAnalyticsModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("googleAnalytics", "analytics.google", "2dce4125-1f59-40f1-aeb9-3ed250b36dd9", "1.0", "Google Analytics for Android", "Chris Walker", "MIT",
    "Copyright (c) 2012 by Chris Walker"));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("Facebook", "facebook", "e4f7ac61-1ee7-44c5-bc27-fa6876e2dce9", "3.0.3", "Allows facebook integration for Titanium apps", "Taylor Brooks", "Apache Public License v2",
    "Copyright (c) 2009-2013 by Appcelerator, Inc."));
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("cloudpush", "ti.cloudpush", "2d542783-c83c-4597-bd61-1073aa16ece2", "3.3.8", "ACS Push notifications for Android", "Robin Hale, Lee Morgan, Casey Nolan and Drew Ellis", "Appcelerator Commercial License",
    "Copyright (c) 2012-2014 by Appcelerator, Inc."));
        // Turns on Appsee's logcat debugging at startup, before the module's info is recorded.
        AppseetitaniumModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("AppseeTitanium", "com.appsee", "5ccf7e1e-37bf-4612-8875-2478bfb6afd8", "2.1.2", "Appsee. Contains iOS SDK version 2.1.2", "Appsee", "Copyright (c) 2013, Shift 6 LTD. Appsee",
    "Copyright (c) 2014, Shift 6 Ltd. Appsee"));
        FlurryAndroidModule.onAppCreate(this);
        KrollModule.addCustomModuleInfo(new KrollModuleInfo("flurry_android", "ti.flurry", "cb18a7d2-baa4-4c0d-a0b1-b07b8676f2ec", "1.2.0", "Flurry event reporting module", "Jamie Quinn", "Apache License, Version 2.0",
    "Copyright (c) 2010-2014 by Appcelerator, Inc."));
    }
    
        /**
         * Empty override, so no custom-module verification runs when the root activity calls this.
         */
        @Override
    public void verifyCustomModules(TiRootActivity rootActivity) {
    }
}
