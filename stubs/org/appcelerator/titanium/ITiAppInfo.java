// Stand-in for the Titanium SDK (host, not served): the application's build metadata.
package org.appcelerator.titanium;

public interface ITiAppInfo {
	String getId();
	String getName();
	String getVersion();
	String getDeployType();
}
