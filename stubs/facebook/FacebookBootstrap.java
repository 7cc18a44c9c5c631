// Stand-in for the Facebook Titanium module (third-party, not served): its bootstrap, which does nothing.
package facebook;

public class FacebookBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
