package es.jalnelio.tvendo.videorecordingmix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.Surface;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultFragmenterImpl;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.util.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.appcelerator.kroll.common.Log;

/**
 * Camera, file and video helpers shared by CameraPreview and VideoRecorder.
 */
public class CameraHelper {

	private static final String TAG = "TVendo CameraHelper";

	/**
	 * Opens the back camera.
	 *
	 * @return The camera, or null when it can't be opened
	 */
	public static Camera getCameraInstance() {
		try {
			return Camera.open();
		} catch (Exception e) {
			Log.e(TAG, "Camera is not available: " + e.getMessage());
			return null;
		}
	}

	/**
	 * Turns the preview with the display, as Camera.setDisplayOrientation documents it.
	 */
	public static void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);
		int degrees = 0;
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90: degrees = 90; break;
			case Surface.ROTATION_180: degrees = 180; break;
			case Surface.ROTATION_270: degrees = 270; break;
		}
		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// compensate the mirror
			result = (360 - (info.orientation + degrees) % 360) % 360;
		} else {
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}

	public static CamcorderProfile getCamProfile() {
		return CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
	}

	/**
	 * The supported size whose aspect ratio is close to w/h with the height nearest h; failing
	 * that, the size with the height nearest h.
	 */
	public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
		final double ASPECT_TOLERANCE = 0.1;
		double targetRatio = (double) w / h;
		if (sizes == null)
			return null;

		Camera.Size optimalSize = null;
		double minDiff = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			double ratio = (double) size.width / size.height;
			if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE && Math.abs(size.height - h) < minDiff) {
				optimalSize = size;
				minDiff = Math.abs(size.height - h);
			}
		}

		if (optimalSize == null) {
			for (Camera.Size size : sizes) {
				if (Math.abs(size.height - h) < minDiff) {
					optimalSize = size;
					minDiff = Math.abs(size.height - h);
				}
			}
		}
		return optimalSize;
	}

	/**
	 * Makes a new, empty file in the folder of external storage, so that no two calls get the same
	 * path.
	 *
	 * @param type VideoRecorder.MEDIA_TYPE_VIDEO or MEDIA_TYPE_IMAGE
	 * @param name File name without extension, or null for one made from the time
	 * @return Path of the new file, or null when it can't be made
	 */
	public static String getFileUri(int type, String folderName, String name) {
		File folder = new File(Environment.getExternalStorageDirectory(), folderName);
		if (!folder.exists() && !folder.mkdirs())
			Log.e(TAG, "Failed to create directory " + folder);

		String extension = type == VideoRecorder.MEDIA_TYPE_VIDEO ? ".mp4" : ".jpg";
		if (name == null)
			name = (type == VideoRecorder.MEDIA_TYPE_VIDEO ? "VID_" : "IMG_")
					+ new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		try {
			File file = new File(folder, name + extension);
			for (int i = 1; !file.createNewFile(); i++)
				file = new File(folder, name + "_" + i + extension);
			return file.getPath();
		} catch (IOException e) {
			Log.e(TAG, "Failed to create file in " + folder + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * Appends the clips in order into one video. Missing or empty clips are passed over.
	 *
	 * @return Path of the merged video
	 */
	public static String merge(ArrayList<String> videos, String folderName, boolean audio) throws IOException {
		List<Track> videoTracks = new ArrayList<Track>();
		List<Track> audioTracks = new ArrayList<Track>();

		for (String video : videos) {
			if (!isVideoFile(video)) {
				Log.i(TAG, "Video: " + video + " has no content, passed over.");
				continue;
			}
			for (Track track : MovieCreator.build(video).getTracks()) {
				if (track.getHandler().equals("vide"))
					videoTracks.add(track);
				else if (audio && track.getHandler().equals("soun"))
					audioTracks.add(track);
			}
		}
		if (videoTracks.isEmpty())
			throw new IOException("No video to merge.");

		Movie movie = new Movie();
		movie.addTrack(new AppendTrack(videoTracks.toArray(new Track[videoTracks.size()])));
		if (!audioTracks.isEmpty())
			movie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
		return write(movie, folderName);
	}

	/**
	 * Copies the video turned 90 degrees.
	 *
	 * @return Path of the rotated video
	 */
	public static String rotate(String video, String folderName) throws IOException {
		if (!isVideoFile(video))
			throw new IOException("No video to rotate: " + video);

		Movie movie = MovieCreator.build(video);
		for (Track track : movie.getTracks()) {
			if (track.getHandler().equals("vide"))
				track.getTrackMetaData().setMatrix(Matrix.ROTATE_90);
		}
		return write(movie, folderName);
	}

	/**
	 * Saves the frame at the second as a JPEG.
	 *
	 * @return Path of the image, or null when there is no video or no frame
	 */
	public static String createThumb(String video, Integer second, String folderName) {
		if (video == null)
			return null;

		try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
			retriever.setDataSource(video);
			Bitmap frame = retriever.getFrameAtTime(second * 1000000L);
			if (frame == null) {
				Log.i(TAG, "No frame at second " + second + " of " + video);
				return null;
			}
			String thumb = getFileUri(VideoRecorder.MEDIA_TYPE_IMAGE, folderName, null);
			try (FileOutputStream out = new FileOutputStream(thumb)) {
				frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			return thumb;
		} catch (Exception e) {
			Log.e(TAG, "Thumb of " + video + " failed: " + e.getMessage());
			return null;
		}
	}

	private static boolean isVideoFile(String video) {
		return video != null && new File(video).length() > 0;
	}

	private static String write(Movie movie, String folderName) throws IOException {
		DefaultMp4Builder builder = new DefaultMp4Builder();
		// Its default fragmenter gives no chunk at all for a video shorter than two seconds.
		builder.setFragmenter(new DefaultFragmenterImpl(2));
		Container container = builder.build(movie);
		String uri = getFileUri(VideoRecorder.MEDIA_TYPE_VIDEO, folderName, null);
		try (FileOutputStream out = new FileOutputStream(uri)) {
			container.writeContainer(out.getChannel());
		}
		return uri;
	}
}
