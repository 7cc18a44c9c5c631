// Stand-in for the Map Titanium module (third-party, not served): its bootstrap, which does nothing.
package ti.map;

public class MapBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
