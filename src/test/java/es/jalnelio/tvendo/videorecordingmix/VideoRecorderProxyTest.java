/*
 * Tests the recorder proxy through its view on the app's activity, using all four Device shadows.
 * Before each test, two clips are queued, TevendoActivity is opened, and every startVideo,
 * stopVideo and videoStored event is recorded with its data in two parallel lists. Each test then
 * drives surface callbacks and proxy calls and checks camera state, the files in the tvendo
 * folder, event data, and the tracks of the stored MP4 files.
 */
package es.jalnelio.tvendo.videorecordingmix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;

import es.jalnelio.tvendo.TevendoActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.appcelerator.kroll.KrollDict;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.BackCamera.class, Device.Recorder.class, Device.Retriever.class, Device.Window.class})
public class VideoRecorderProxyTest {

	// events and data grow together: data.get(i) is the payload of the event named at
	// events.get(i).
	private final List<String> events = new ArrayList<String>();
	private final List<Map<?, ?>> data = new ArrayList<Map<?, ?>>();
	private VideoRecorderProxy proxy;
	private CameraPreview preview;

	// Package-visible so CameraHelperTest can load the same resource clips.
	static File clip(int n) throws Exception {
		return new File(VideoRecorderProxyTest.class.getResource("/clips/clip" + n + ".mp4").toURI());
	}

	@Before
	public void createRecorderView() throws Exception {
		// Every test starts with clip 1 and clip 2 queued and the camera not busy.
		Device.install(clip(1), clip(2));
		Activity activity = Robolectric.setupActivity(TevendoActivity.class);
		proxy = new VideoRecorderProxy();
		for (String event : new String[] {"startVideo", "stopVideo", "videoStored"}) {
			// Each listener captures its event name, because the payload alone does not say which
			// event fired.
			proxy.addEventListener(event, d -> {
				events.add(event);
				data.add((Map<?, ?>) d);
			});
		}
		VideoRecorderView view = (VideoRecorderView) proxy.getOrCreateView(activity);
		preview = view.getCameraPreview();
		// The native view is the preview itself, and its layout fills both width and height.
		assertSame(preview, view.getNativeView());
		assertTrue(view.getLayoutParams().autoFillsWidth && view.getLayoutParams().autoFillsHeight);
	}

	// Shows a 640x480 surface so the camera is set up, records both queued clips, merges them, and
	// returns the last event's data, the videoStored payload.
	private Map<?, ?> recordClipsAndMerge() {
		Device.showSurface(preview, 640, 480);
		for (int i = 0; i < 2; i++) {
			proxy.startRecording();
			proxy.stopRecording();
		}
		proxy.MergeAndSave();
		return data.get(data.size() - 1);
	}

	// Track handler names in file order, such as vide followed by soun.
	private static List<String> handlers(String path) throws Exception {
		List<String> handlers = new ArrayList<String>();
		for (Track track : MovieCreator.build(path).getTracks())
			handlers.add(track.getHandler());
		return handlers;
	}

	@Test
	public void moduleAndMessage() {
		VideorecordingmixModule module = new VideorecordingmixModule();
		// The module gives hello world from both example() and the property, even after it is set
		// to x; the set is only logged.
		assertEquals("hello world", module.example());
		assertEquals("hello world", module.getExampleProp());
		module.setExampleProp("x");
		module.onPause(null);
		KrollDict options = new KrollDict();
		options.put("message", "hi");
		proxy.handleCreationDict(options);
		proxy.printMessage("printed");
		// getMessage gives fixed text whatever message the creation dict held; the given message
		// appears only in the log.
		assertEquals("Hello World from my module", proxy.getMessage());
		String log = ShadowLog.getLogs().toString();
		for (String line : new String[] {"set example property: x", "[MODULE LIFECYCLE EVENT] pause",
				"example created with message: hi", "printing message: printed"})
			assertTrue(line, log.contains(line));
	}

	@Test
	public void surfaceSetsUpAndReleasesTheCamera() {
		// The camera is already open once the view exists, before any surface is shown.
		Camera camera = preview.getCamera();
		// Listing continuous-video as supported lets the preview choose it; the later test without
		// this keeps auto.
		shadowOf(camera.getParameters()).setSupportedFocusModes("auto", "continuous-video");
		Device.showSurface(preview, 640, 480);
		assertSame(preview.getHolder(), shadowOf(camera).getPreviewDisplay());
		// Back camera mounted at 90 with the display at ROTATION_0: (90 - 0 + 360) % 360 = 90.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		Camera.Size size = camera.getParameters().getPreviewSize();
		assertEquals(640, size.width);
		assertEquals(480, size.height);
		assertEquals("continuous-video", camera.getParameters().getFocusMode());
		assertTrue(shadowOf(camera).isPreviewing());

		// Destroying the surface stops the preview, releases the camera and clears the preview's
		// reference to it.
		Device.destroySurface(preview);
		assertFalse(shadowOf(camera).isPreviewing());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(preview.getCamera());
	}

	@Test
	public void busyCameraIsSkipped() {
		// The surface is destroyed first so the camera is released; with busy set, opening fails
		// and the preview stays without a camera.
		Device.destroySurface(preview);
		Device.BackCamera.busy = true;
		Device.showSurface(preview, 640, 480);
		assertNull(preview.getCamera());
		proxy.startRecording();
		// Starting with no camera still sends startVideo, but with recording false.
		assertEquals(false, data.get(0).get("recording"));
	}

	@Test
	public void focusStaysWhenContinuousVideoIsNotSupported() {
		Device.showSurface(preview, 640, 480);
		assertEquals("auto", preview.getCamera().getParameters().getFocusMode());
	}

	@Test
	public void previewControl() {
		Camera camera = preview.getCamera();
		proxy.startPreview();
		assertTrue(shadowOf(camera).isPreviewing());
		proxy.stopPreview();
		assertFalse(shadowOf(camera).isPreviewing());
		proxy.continuePreview();
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void recordingGivesOneFilePerClip() {
		Device.showSurface(preview, 640, 480);
		proxy.startRecording();
		// The recorder is given the same camera the preview holds.
		assertSame(preview.getCamera(), Device.Recorder.last.getCamera());
		proxy.stopRecording();
		proxy.startRecording();
		proxy.stopRecording();
		// Each start and stop pair sends one event each, in order, with recording true and then
		// false.
		assertEquals(Arrays.asList("startVideo", "stopVideo", "startVideo", "stopVideo"), events);
		assertEquals(true, data.get(0).get("recording"));
		assertEquals(false, data.get(1).get("recording"));
		File[] files = new File(Environment.getExternalStorageDirectory(), "tvendo").listFiles();
		assertEquals(2, files.length);
		// One file per clip, and the two lengths differ because each file holds a different queued
		// clip.
		assertNotEquals(files[0].length(), files[1].length());
	}

	@Test
	public void failedStopGivesTheCameraBack() {
		// An empty queue makes the recorder's stop throw.
		Device.Recorder.clips.clear();
		Device.showSurface(preview, 640, 480);
		proxy.startRecording();
		proxy.stopRecording();
		// After the failed stop, stopVideo reports false, the recorder is released and the camera
		// is locked again.
		assertEquals(false, data.get(1).get("recording"));
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, Device.Recorder.last.getState());
		assertTrue(shadowOf(preview.getCamera()).isLocked());
	}

	@Test
	public void mergeAndSave() throws Exception {
		Map<?, ?> stored = recordClipsAndMerge();
		assertEquals("videoStored", events.get(events.size() - 1));
		Movie merged = MovieCreator.build((String) stored.get("norotvideo"));
		Track video = merged.getTracks().get(0);
		assertEquals("vide", video.getHandler());
		// Clips 1 and 2 appended give a video track about two seconds long, within 0.1.
		assertEquals(2.0, (double) video.getDuration() / video.getTrackMetaData().getTimescale(), 0.1);

		Movie rotated = MovieCreator.build((String) stored.get("video"));
		// The video key holds a copy whose video track carries the ROTATE_90 matrix.
		assertEquals(Matrix.ROTATE_90, rotated.getTracks().get(0).getTrackMetaData().getMatrix());
		byte[] thumb = Files.readAllBytes(new File((String) stored.get("thumb")).toPath());
		// The thumb is a file whose first two bytes must match these, since createThumb writes it
		// as JPEG.
		assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(thumb, 2));
	}

	@Test
	public void audioDisabledMergesVideoOnly() throws Exception {
		// With audio off, only the vide track is kept; merging again after enabling audio reuses
		// the clips already recorded, with no new recording, and adds the soun track after vide.
		proxy.RecordAudioDisabled();
		assertEquals(Arrays.asList("vide"), handlers((String) recordClipsAndMerge().get("norotvideo")));
		proxy.RecordAudioEnabled();
		proxy.MergeAndSave();
		assertEquals(Arrays.asList("vide", "soun"), handlers((String) data.get(data.size() - 1).get("norotvideo")));
	}

	@Test
	public void mergeWithNoClipStoresNothing() {
		// With nothing recorded, videoStored is still the only event sent, and it carries null for
		// all three paths.
		proxy.MergeAndSave();
		assertEquals(Arrays.asList("videoStored"), events);
		assertNull(data.get(0).get("norotvideo"));
		assertNull(data.get(0).get("video"));
		assertNull(data.get(0).get("thumb"));
	}

	@Test
	public void cleanUp() {
		Device.showSurface(preview, 640, 480);
		proxy.startRecording();
		proxy.stopRecording();
		File folder = new File(Environment.getExternalStorageDirectory(), "tvendo");
		// The single recording leaves one file in the folder, and deleteVideos removes it.
		assertEquals(1, folder.listFiles().length);
		proxy.deleteVideos();
		assertEquals(0, folder.listFiles().length);

		// clearAll during a recording releases the running recorder.
		proxy.startRecording();
		proxy.clearAll();
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, Device.Recorder.last.getState());
	}
}
