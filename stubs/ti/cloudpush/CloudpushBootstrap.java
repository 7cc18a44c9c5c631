// Stand-in for the CloudPush Titanium module (third-party, not served): its bootstrap, which does nothing.
package ti.cloudpush;

public class CloudpushBootstrap implements org.appcelerator.kroll.KrollExternalModule {
	public void bootstrap() {
	}
}
