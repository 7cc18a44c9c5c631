package es.jalnelio.tvendo.videorecordingmix;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import org.appcelerator.kroll.common.Log;

/**
 * This class manages the camera preview and it's lifecycle.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "TVendo CameraPreview";

	private SurfaceHolder mHolder;
	private Camera mCamera;
	private Camera.Size optimalSize;

	public CameraPreview(Context context) {
		super(context);	
		// If this yields null, surfaceCreated tries to get the camera again.
		mCamera = CameraHelper.getCameraInstance();

		mHolder = getHolder();
		mHolder.addCallback(this);
		// Older Android versions need push buffers for camera preview. Newer versions set this
		// type themselves.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		if (mCamera == null) {
			mCamera = CameraHelper.getCameraInstance();
			Log.i(TAG, "Camera == null, getting new instance");
		}

		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				Log.d(TAG, "Error setting camera preview: " + e.getMessage());
			}
		} else
			Log.e(TAG, "Camera is null.");

	}

	/**
	 * After this runs, getCamera returns null until surfaceCreated obtains a new instance.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		try {
			// Errors are ignored so that the camera is still released.
			mCamera.stopPreview();
		} catch (Exception e) {
			
		}
		releaseCamera();	
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.
		Log.i(TAG, "surfaceChanged");
		// With no surface there is nothing to draw into, and with no camera (another app holds
		// it) nothing to set up. Wait for the next change.
		if (mHolder.getSurface() == null || mCamera == null) {
			// preview surface or camera does not exist
			return;
		}

		// stop preview before making changes
		try {
			mCamera.stopPreview();
		} catch (Exception e){
			// ignore: tried to stop a non-existent preview
		}

		// Set the display orientation
		CameraHelper.setCameraDisplayOrientation((Activity) getContext(), Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);

		CamcorderProfile profile = CameraHelper.getCamProfile();

		// Set preview size to match the camera capabilities
		Camera.Parameters p = mCamera.getParameters();
		// The profile's size is set first as a fallback. The optimal size below replaces it when
		// one is found.
		p.setPreviewSize(profile.videoFrameWidth, profile.videoFrameHeight);

        // Chosen from the sizes the camera supports, aiming at 640x480. VideoRecorder later
        // records at this same size.
        optimalSize = CameraHelper.getOptimalPreviewSize(p.getSupportedPreviewSizes(), 640, 480);

		// Set optimal preview size
		if (optimalSize != null) {
			Log.i(TAG, "OptimalSize: --> " + optimalSize.width + " x " + optimalSize.height + "<--");
			p.setPreviewSize(optimalSize.width, optimalSize.height);
		}
		
		// Continuous focus mode only when supported
        List<String> focusModes = p.getSupportedFocusModes();
        String CAF_VIDEO = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        // Continuous-video focus is applied only when it is listed as supported. Otherwise the
        // camera keeps its current focus mode.
        if (!focusModes.contains(CAF_VIDEO))
            CAF_VIDEO = "";

		// Setting focus mode
		if (!CAF_VIDEO.equals(""))
			p.setFocusMode(CAF_VIDEO);

		// All parameter changes are applied in one call while the preview is stopped.
		mCamera.setParameters(p);

		Log.i(TAG, "Camera Parameters");
		Log.i(TAG, "PreviewSize: " + mCamera.getParameters().getPreviewSize().width + " x " + mCamera.getParameters().getPreviewSize().height);

		// start preview with new settings
		try {
			// The holder is attached again before restarting, so the preview draws to the current
			// surface.
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (Exception e) {
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	public void start() {
		try {
			mCamera.startPreview();
		} catch (Exception e) {
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	public void stop() {
		try {
			mCamera.stopPreview();
		} catch (Exception e) {
			Log.d(TAG, "Error stoping camera preview: " + e.getMessage());
		}
	}
	
	public Camera getCamera() {
		return mCamera;
	}
	
	public Camera.Size getOptimalSize() {
		return optimalSize;
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.release(); // release the camera for other applications
			mCamera = null;
		}
	}
}
