/*
 * Tests CameraHelper: choosing a preview size, setting the display orientation for every rotation
 * and both facings, merging clips while passing over missing and empty ones, and giving every file
 * a new path. The Robolectric camera opened for each test instance is used to build Size objects
 * and to read back the display orientation.
 */
package es.jalnelio.tvendo.videorecordingmix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraHelperTest {

	/**
	 * Camera.Size is an inner class, so sizes() needs an instance of Camera to construct it.
	 */
	private final Camera camera = Camera.open();

	/**
	 * Takes width and height pairs; for example, sizes(800, 480, 320, 240) gives two sizes.
	 */
	private List<Camera.Size> sizes(int... dimensions) {
		List<Camera.Size> sizes = new ArrayList<Camera.Size>();
		for (int i = 0; i < dimensions.length; i += 2)
			sizes.add(camera.new Size(dimensions[i], dimensions[i + 1]));
		return sizes;
	}

	/**
	 * Target ratio 640/480 = 1.333. 800x480 (1.667) is outside the 0.1 tolerance; 320x240 (1.333,
	 * height off by 240) beats 1280x960 (off by 480). In the second case 1280x720 (1.778) and
	 * 800x480 both miss, so the fallback picks height 480 (off by 0) over 720 (off by 240).
	 */
	@Test
	public void optimalPreviewSize() {
		// The 4:3 size nearest 480 high wins over a nearer height of another ratio.
		assertEquals(sizes(320, 240).get(0), CameraHelper.getOptimalPreviewSize(sizes(800, 480, 320, 240, 1280, 960), 640, 480));
		// With no 4:3 size, the height nearest 480.
		assertEquals(sizes(800, 480).get(0), CameraHelper.getOptimalPreviewSize(sizes(1280, 720, 800, 480), 640, 480));
		// A null list returns null before any size is looked at.
		assertNull(CameraHelper.getOptimalPreviewSize(null, 640, 480));
	}

	@Test
	public void displayOrientationFollowsTheDisplayRotation() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// Back and front camera mounted at 90 degrees, for Surface.ROTATION_0 to ROTATION_270.
		int[][] degrees = {{90, 270}, {0, 180}, {270, 90}, {180, 0}};
		// Rows are indexed by rotation and columns by facing (back 0, front 1). For example, at
		// ROTATION_180 the back camera gives (90 - 180 + 360) % 360 = 270, and the front gives
		// (360 - 270 % 360) % 360 = 90.
		for (int rotation = Surface.ROTATION_0; rotation <= Surface.ROTATION_270; rotation++) {
			shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(rotation);
			for (int facing : new int[] {Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
				// Registered anew each time: the shadow stores the display orientation it is given as
				// the camera's mounting orientation.
				Camera.CameraInfo info = new Camera.CameraInfo();
				info.facing = facing;
				info.orientation = 90;
				ShadowCamera.addCameraInfo(0, info);
				CameraHelper.setCameraDisplayOrientation(activity, 0, camera);
				assertEquals(degrees[rotation][facing], shadowOf(camera).getDisplayOrientation());
			}
		}
	}

	@Test
	public void mergePassesOverMissingAndEmptyClips() throws Exception {
		// getFileUri has already created this file with length 0, so merge treats it like the
		// missing path and keeps only clip 1, about one second long.
		File empty = new File(CameraHelper.getFileUri(VideoRecorder.MEDIA_TYPE_VIDEO, "tvendo", null));
		String merged = CameraHelper.merge(new ArrayList<String>(Arrays.asList(
				"/missing.mp4", empty.getPath(), VideoRecorderProxyTest.clip(1).getPath())), "tvendo", false);
		Track video = MovieCreator.build(merged).getTracks().get(0);
		assertEquals(1.0, (double) video.getDuration() / video.getTrackMetaData().getTimescale(), 0.1);

		// With only the empty clip no video track is found, so merge throws even when audio is
		// asked for.
		assertThrows(IOException.class, () -> CameraHelper.merge(new ArrayList<String>(Arrays.asList(empty.getPath())), "tvendo", true));
	}

	@Test
	public void everyFileUriIsNew() {
		// If both calls fall in the same millisecond, createNewFile fails on the second call and
		// it takes a _1 suffix, so the paths differ either way.
		String first = CameraHelper.getFileUri(VideoRecorder.MEDIA_TYPE_VIDEO, "tvendo", null);
		String second = CameraHelper.getFileUri(VideoRecorder.MEDIA_TYPE_VIDEO, "tvendo", null);
		assertNotEquals(first, second);
	}
}
