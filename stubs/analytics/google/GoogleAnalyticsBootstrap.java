// Stand-in for the Google Analytics Titanium module (third-party, not served): its bootstrap, which does nothing.
package analytics.google;

public class GoogleAnalyticsBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
