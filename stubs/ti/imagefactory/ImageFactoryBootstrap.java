// Stand-in for the Image Factory Titanium module (third-party, not served): its bootstrap, which does nothing.
package ti.imagefactory;

public class ImageFactoryBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
