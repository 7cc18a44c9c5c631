/*
 * Exposes a camera video recorder to Titanium JavaScript as a view proxy that holds one
 * VideoRecorder for its whole life. createView builds the on-screen view and gives that view's
 * camera preview to the recorder, which is the only place the recorder receives a preview. Each
 * script-callable method logs and then delegates to the recorder. Start, stop and merge report
 * their results back to JavaScript as the events "startVideo", "stopVideo" and "videoStored".
 */
package es.jalnelio.tvendo.videorecordingmix;

import android.app.Activity;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule=VideorecordingmixModule.class, propertyAccessors={
	"message"
})
public class VideoRecorderProxy extends TiViewProxy implements TiContext.OnLifecycleEvent {
	private static final String TAG = "TVendo VideoRecorderProxy";
	// Created with the proxy, before any view exists, and shared by every method, so recorder
	// state persists across calls and view recreation.
	private VideoRecorder videoRecorder = new VideoRecorder();
	
	@Override
	public TiUIView createView(Activity activity) {
		// If createView runs again, the new view's preview replaces the one the recorder held.
		VideoRecorderView vrView = new VideoRecorderView(this);
		// Auto-filling both dimensions makes the preview take all the space its parent gives it.
		vrView.getLayoutParams().autoFillsHeight = true;
		vrView.getLayoutParams().autoFillsWidth = true;
		
		// Set cameraPreview to VideoRecorder object
		videoRecorder.setCameraPreview(vrView.getCameraPreview());
		
		return vrView;
	}

	// Handle creation options
	@Override
	public void handleCreationDict(KrollDict options) {
		// The superclass keeps the creation properties; "message" is only logged below.
		super.handleCreationDict(options);

		if (options.containsKey("message")) {
			Log.d(TAG, "example created with message: " + options.get("message"));
		}
	}

	@Kroll.method
	public void startRecording() {
		Log.d(TAG, "startRecording");
		// The returned flag goes into the event's "recording" key, so scripts learn from the event
		// whether recording actually started.
		boolean isRecording = videoRecorder.startRecording();
		
		HashMap<String, Object> resHashMap = new HashMap<String, Object>();
		resHashMap.put("recording", isRecording);
        this.fireEvent("startVideo", resHashMap);
	}
	
	@Kroll.method
	public void stopRecording() {
		Log.d(TAG, "stopRecording");
		// Here "recording" carries the flag that stopRecording returns.
		boolean isRecording = videoRecorder.stopRecording();
		
		HashMap<String, Object> resHashMap = new HashMap<String, Object>();
		resHashMap.put("recording", isRecording);
        this.fireEvent("stopVideo", resHashMap);
	}
	
	@Kroll.method
	public void MergeAndSave() {
		Log.d(TAG, "MergeAndSave");
		// Runs in sequence: merge the segments, rotate the merged file, then take a thumbnail of
		// the rotated file at 0.
		String fullVideoURI = videoRecorder.mergeVideos();
		String rotFullVideoURI = videoRecorder.rotateVideo(fullVideoURI);
		String videoThumb = videoRecorder.createVideoThumb(rotFullVideoURI, 0);
		
		HashMap<String, Object> resHashMap = new HashMap<String, Object>();
		resHashMap.put("thumb", videoThumb);
		resHashMap.put("video", rotFullVideoURI);
		// Both rotated and unrotated paths are sent, so scripts can pick either file.
		resHashMap.put("norotvideo", fullVideoURI);
        this.fireEvent("videoStored", resHashMap);
	}
	
	@Kroll.method
	public void RecordAudioEnabled() {
		Log.d(TAG, "RecordAudioEnabled");
		videoRecorder.recordAudio(true);
	}
	
	@Kroll.method
	public void RecordAudioDisabled() {
		Log.d(TAG, "RecordAudioDisabled");
		videoRecorder.recordAudio(false);
	}
	
	@Kroll.method
	public void saveToAlbumEnabled() {
		// Neither album method changes any setting; both only log.
		Log.d(TAG, "saveToAlbumEnabled");
	}
	
	@Kroll.method
	public void saveToAlbumDisabled() {
		Log.d(TAG, "saveToAlbumDisabled");
	}
	
	@Kroll.method
	public void startPreview() {
		Log.d(TAG, "startPreview");
		videoRecorder.startPreview();
	}
	
	@Kroll.method
	public void stopPreview() {
		Log.d(TAG, "stopPreview");
		videoRecorder.stopPreview();
	}
	
	@Kroll.method
	public void continuePreview() {
		Log.d(TAG, "continuePreview");
		// Calls the same recorder method as startPreview.
		videoRecorder.startPreview();
	}
	
	@Kroll.method
	public void deleteVideos() {
		Log.d(TAG, "deleteVideos");
		videoRecorder.deleteVideos();
	}
	
	@Kroll.method
	public void clearAll() {
		Log.d(TAG, "clearAll");
		videoRecorder.clearAll();
	}
	
	// Methods
	@Kroll.method
	public void printMessage(String message) {
		Log.d(TAG, "printing message: " + message);
	}

	// Properties
	@Kroll.method(runOnUiThread = true)
	@Kroll.getProperty
	public String getMessage() {
		// Returns this constant no matter what "message" was set to.
		return "Hello World from my module";
	}

	@Override
	public void onDestroy(Activity activity) {
		// No lifecycle callback touches the recorder, so pausing or destroying the activity does
		// not stop recording or preview.
		Log.d(TAG, "onDestroy");
	}

	@Override
	public void onPause(Activity activity) {
		Log.d(TAG, "onPause");
	}

	@Override
	public void onResume(Activity activity) {
		Log.d(TAG, "onResume");
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

}
