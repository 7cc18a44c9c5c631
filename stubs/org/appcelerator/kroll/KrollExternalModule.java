// Stand-in for the Titanium SDK (host, not served): an external module's bootstrap.
package org.appcelerator.kroll;

public interface KrollExternalModule {
	void bootstrap();
}
