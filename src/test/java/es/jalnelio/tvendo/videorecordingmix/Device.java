/*
 * Robolectric shadows and helpers that let the recorder code run on the JVM. install registers a
 * back camera and its high-quality profile and queues clips; Recorder copies the next queued clip
 * into its output on stop. BackCamera can be made to fail on open, Retriever gives a bitmap only
 * for non-empty files, and Window gives each SurfaceView a holder with a real Surface. showSurface
 * and destroySurface fire the holder callbacks in window order. The state is static and outlives a
 * test, so install resets it.
 */
package es.jalnelio.tvendo.videorecordingmix;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayDeque;
import java.util.Deque;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-ins for Robolectric: a back camera and its high-quality profile, a recorder that
 * writes the clip being "recorded", a retriever that gives a frame, and a window system that
 * gives the preview a surface.
 */
public final class Device {

	/** Registers the back camera and its profile; the recorder will record the given clips in turn. */
	public static void install(File... clips) {
		// Reset here because a test can set busy, and the static flag would otherwise carry over
		// into later tests.
		BackCamera.busy = false;
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		info.orientation = 90;
		// Camera 0 faces back and is mounted at 90 degrees, which gives a display orientation of
		// 90 at ROTATION_0.
		ShadowCamera.addCameraInfo(0, info);
		// Registered for camera 0, the back camera just added, under QUALITY_HIGH, so
		// CamcorderProfile.get(QUALITY_HIGH) finds it.
		ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH, ShadowCamcorderProfile.createProfile(
				30, CamcorderProfile.QUALITY_HIGH, MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264,
				2000000, 15, 1280, 720, MediaRecorder.AudioEncoder.AAC, 32000, 22050, 1));
		// The old queue is cleared first, and the clips are added in order; Recorder.stop polls
		// from the head, so the first clip given is the first recorded.
		Recorder.clips.clear();
		for (File clip : clips)
			Recorder.clips.add(clip);
	}

	/** The window system's part: the surface is created, then given its size. */
	public static SurfaceHolder showSurface(SurfaceView view, int width, int height) {
		// The cast holds because SurfaceView's shadow, and so Window's holder, is a
		// FakeSurfaceHolder.
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// Each callback receives surfaceCreated before this single size change with format 0, the
		// same order a window system uses.
		holder.emitSurfaceChanged(0, width, height);
		return holder;
	}

	public static void destroySurface(SurfaceView view) {
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) view.getHolder();
		// Only surfaceDestroyed is sent, with no size change first.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceDestroyed(holder);
	}

	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		/**
		 * A FIFO queue shared by every recorder; install fills it and each stop takes one clip.
		 */
		static final Deque<File> clips = new ArrayDeque<File>();
		/**
		 * The most recently started recorder, so a test can read its camera and state after the
		 * proxy has let it go.
		 */
		public static Recorder last;

		@Implementation
		protected void start() {
			super.start();
			last = this;
		}

		@Implementation
		protected void stop() {
			super.stop();
			File clip = clips.poll();
			// An empty queue makes stop throw, which is how tests reach the proxy's failed-stop
			// path.
			if (clip == null)
				throw new RuntimeException("stop failed: no valid data captured");
			try {
				// Replaces any file already at the output path, such as an empty one made
				// beforehand.
				Files.copy(clip.toPath(), Paths.get(getOutputPath()), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				// Wrapped because stop declares no checked exception.
				throw new RuntimeException(e);
			}
		}
	}

	/** The back camera; while busy, another app holds it and opening it fails. */
	@Implements(Camera.class)
	public static class BackCamera extends ShadowCamera {
		/**
		 * Read on every open; set it before a surface is shown so that the open fails.
		 */
		public static boolean busy;

		@Implementation
		protected static Camera open() {
			if (busy)
				throw new RuntimeException("Fail to connect to camera service");
			return ShadowCamera.open(0);
		}

		@Implementation
		protected void lock() {
			// Sets ShadowCamera's locked field by reflection, so isLocked reports true after lock
			// is called.
			ReflectionHelpers.setField(this, "locked", true);
		}
	}

	@Implements(MediaMetadataRetriever.class)
	public static class Retriever extends ShadowMediaMetadataRetriever {
		private String path;

		@Implementation
		protected void setDataSource(String path) {
			// The path is kept so that getFrameAtTime can decide from the file alone.
			this.path = path;
			super.setDataSource(path);
		}

		@Implementation
		protected Bitmap getFrameAtTime(long timeUs, int option) {
			// Any time gives a 160x120 bitmap for a non-empty file; an empty or missing file has
			// length 0 and gives null.
			return new File(path).length() > 0 ? Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888) : null;
		}
	}

	@Implements(SurfaceView.class)
	public static class Window extends ShadowSurfaceView {
		/**
		 * One holder per SurfaceView, whose getSurface returns the same non-null Surface on every
		 * call.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			private final Surface surface = new Surface(new SurfaceTexture(0));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}
}
