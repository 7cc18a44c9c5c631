/*
 * Bootstrap class for the com.appsee module: bootstrap() passes control straight to the native
 * nativeBootstrap method.
 */
package com.appsee;

public class AppseetitaniumBootstrap implements org.appcelerator.kroll.KrollExternalModule  {

	  public AppseetitaniumBootstrap() {

	  }

	  public void bootstrap() {
	    nativeBootstrap();
	  }

	  private native void nativeBootstrap();
}
