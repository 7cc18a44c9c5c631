package es.jalnelio.tvendo.videorecordingmix;

import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

/**
 * The recorder's view: a CameraPreview made on the proxy's activity.
 */
public class VideoRecorderView extends TiUIView {

	private CameraPreview cameraPreview;

	public VideoRecorderView(TiViewProxy proxy) {
		super(proxy);
		cameraPreview = new CameraPreview(proxy.getActivity());
		setNativeView(cameraPreview);
	}

	public CameraPreview getCameraPreview() {
		return cameraPreview;
	}
}
