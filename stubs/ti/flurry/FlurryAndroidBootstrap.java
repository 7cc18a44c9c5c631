// Stand-in for the Flurry Titanium module (third-party, not served): its bootstrap, which does nothing.
package ti.flurry;

public class FlurryAndroidBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
