package es.jalnelio.tvendo.videorecordingmix;

import org.appcelerator.kroll.KrollExternalModule;

/**
 * Titanium calls bootstrap once at application start, and the work happens in native code.
 */
public class VideorecordingmixBootstrap implements KrollExternalModule {
	@Override
	public void bootstrap() {
		// Initialize this module (called when the application started).
		nativeBootstrap();
	}

	private native void nativeBootstrap();
}
