package es.jalnelio.tvendo.videorecordingmix;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.appcelerator.kroll.common.Log;

/**
 * This class manages the video recording and it's lifecycle.
 */
public class VideoRecorder {

    private static final String TAG = "TVendo VideoRecorder";
    /**
     * Passed to every CameraHelper file operation in this class.
     */
    private static final String folderName = "tvendo";

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private CameraPreview preview;

    /**
     * Set by startRecording, stopRecording and MediaPrepareTask.onPostExecute.
     */
    private boolean isRecording = false;
    /**
     * Changed only by startPreview and stopPreview. A preview started by
     * CameraPreview.surfaceChanged is not reflected here.
     */
    private boolean previewActive = false;

    private File actualVideo = null;
    private String fullVideo;

    public boolean audioActive = true;

    /**
     * Every output path created by prepareVideoRecorder, in order. A path is added even when
     * prepare then fails.
     */
    private ArrayList<String> uriVideos;

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Constructor
     */
    public VideoRecorder() {
        uriVideos = new ArrayList<String>();
    }

    /**
     * Constructor
     *
     * @param camera Associated Camera
     */
    public VideoRecorder(Camera camera) {
        mCamera = camera;
        uriVideos = new ArrayList<String>();
    }

    /**
     * Set the Camera for recording
     *
     * @param camera Used camera
     */
    public void setCamera(Camera camera) {
        mCamera = camera;
    }

    /**
     * Set the CameraPreview needed for recording
     *
     * @param cameraPreview Used CameraPreview
     */
    public void setCameraPreview(CameraPreview cameraPreview) {
        preview = cameraPreview;
        // Takes whatever the preview holds, which is null once the preview's surface has been
        // destroyed.
        this.setCamera(preview.getCamera());
    }

    /**
     * Get active camera
     *
     * @return Active camera
     */
    public Camera getCamera() {
        return mCamera;
    }

    /**
     * Starts the recording process of the video.
     */
	public boolean startRecording() {
        // Returns whether recording is running afterwards. A call while already recording changes
        // nothing and returns true.
        Log.i(TAG, "startRecording");

        if (!isRecording) {
            if (!prepareVideoRecorder()) {
                releaseMediaRecorder();
                return false;
            }

            Log.i(TAG, "Media Recorder is prepared - Start recording");

            // Starts recording
            try {
                mMediaRecorder.start();
                isRecording = true;
                Log.i(TAG, "Recording? " + isRecording);
            } catch (RuntimeException e) {
                Log.i(TAG, "Could not start media recorder. ", e);
                releaseMediaRecorder();
                // MediaRecorder.setCamera needed the camera unlocked. Locking it again returns it
                // to the app for preview.
                mCamera.lock();
                return false;
            }

        } else {
            Log.i(TAG, "Media Recorder is already recording.");
        }

        return isRecording;
    }


    /**
     * Stops the recording process of the video.
     */
    public boolean stopRecording() {
        Log.i(TAG, "stopRecording");
        // Does nothing unless a recording file exists. Otherwise the current flag is returned
        // unchanged.
        if (isRecording && actualVideo != null && actualVideo.exists()) {
            Log.i(TAG, "Actual Video: " + actualVideo.toString());
            try {
                Log.i(TAG, "Trying to stop recording");
                // stop throws a RuntimeException when no valid data was captured. The catch below
                // then frees the recorder and the camera all the same.
                mMediaRecorder.stop();
                releaseMediaRecorder();
                // The recorder is released first, so that the app can lock the camera again.
                mCamera.lock();
                isRecording = false;
                Log.i(TAG, "isRecording? " + isRecording);
                
                // releaseMediaRecorder has just cleared actualVideo, so the first message is
                // always the one logged.
                if(actualVideo == null)
                    Log.i(TAG, "Actual video is null, everything it's OK");
                else
                    Log.i(TAG, "Actual video isn't null, something is WRONG");
            } catch (RuntimeException e) { 
               Log.e(TAG, "stop fail", e);
               releaseMediaRecorder();
               mCamera.lock();
               isRecording = false;
            }
        }

        return isRecording;
    }

    /**
     * Set a flag to record audio.
     * @param record Flag for recording audio
     */
    public void recordAudio(boolean record){
        // Read only by mergeVideos. The recorder itself always records audio.
        audioActive = record;
    }

    /**
     * Starts the preview process of the video.
     */
    public void startPreview() {
        if (mCamera != null && !previewActive) {
            preview.start();
            previewActive = true;
        }
    }

    /**
     * Stops the preview process of the video.
     */
    public void stopPreview() {
        if (mCamera != null && previewActive) {
            preview.stop();
            previewActive = false;
        }
    }

    /**
     * Merges an array of videos in only one
     *
     * @return Uri of the merged video.
     */
    public String mergeVideos() {
        try {
            // Returns null on IOException, so callers must handle a null path.
            return CameraHelper.merge(uriVideos, folderName, audioActive);
        } catch (IOException e) {
            Log.i(TAG, "Merge videos failed. ", e);
        }
        return null;
    }

    /**
     * Rotates a video.
     *
     * @param fullVideoUri Video to rotate
     * @return Uri of the rotated video
     */
    public String rotateVideo(String fullVideoUri) {
        fullVideo = fullVideoUri;

        // Returns null when the rotation fails.
        try {
            return CameraHelper.rotate(fullVideoUri, folderName);
        } catch (IOException e) {
            Log.i(TAG, "Rotate video failed. ", e);
        }
        return null;
    }

    /**
     * Creates a thumb image of a video.
     *
     * @param fullVideoUri Original video
     * @return Result of the thumb creation
     */
    public String createVideoThumb(String fullVideoUri, Integer second) {
        Log.i(TAG, "Creating video thumb");
        return CameraHelper.createThumb(fullVideoUri, second, folderName);
    }

    /**
     * Deletes the recorded videos and clears the list.
     */
    public boolean deleteVideos() {
        // Only the last delete decides the result, so earlier failures go unreported. An empty
        // list returns false.
        boolean del = false;

        for (String uri : uriVideos)
            del = deleteVideo(uri);

        // The list is cleared even when some files could not be deleted.
        uriVideos.clear();
        return del;
    }
    
    /**
     * Deletes a video from device.
     * @param video Video to delete
     */
    public boolean deleteVideo(String video) {
        boolean del = false;

        // A null path returns false with no log. A missing file is logged as not deleted.
        if (video != null) {
            File file = new File(video);
            if (file.exists()) {
                del = file.delete();
            }
            if (del)
                Log.i(TAG, "Video: " + video + " deleted.");
            else
                Log.i(TAG, "Video: " + video + " not deleted.");
        }
        return del;
    }

    /**
     * Releases the MediaRecorder.
     */
    public void clearAll() {
        // Frees only the recorder. The camera and the recorded files are left as they are.
        releaseMediaRecorder();
    }

    /**
     * Prepares the video recorder for begin the recording.
     *
     * @return Boolean (Ready or not)
     */
    private boolean prepareVideoRecorder() {
        Log.i(TAG, "Preparing Media Recorder");

        // The camera is read again from the preview, since it may have been released and reopened
        // along with the surface.
        mCamera = preview.getCamera();
        // No camera when another app holds it: there is nothing to record with.
        if (mCamera == null)
            return false;
        mMediaRecorder = new MediaRecorder();

        // Step 1: Unlock and set camera to MediaRecorder
        mCamera.unlock();
        // Order matters: unlock before setCamera, sources before setProfile, and output file
        // before prepare. MediaRecorder throws IllegalStateException otherwise.
        mMediaRecorder.setCamera(mCamera);

        // Step 2: Set sources
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        // Step 3: Set a CamcorderProfile
        CamcorderProfile profile = CameraHelper.getCamProfile();
        // Forces H.264 whatever codec the profile reports.
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        mMediaRecorder.setProfile(profile);

        // Step 4: Set optimal preview size
        Camera.Size optimalSize = preview.getOptimalSize();
        // Replaces the profile's frame size with the preview size, so the preview and the
        // recording match.
        if (optimalSize != null)
            mMediaRecorder.setVideoSize(optimalSize.width, optimalSize.height);

        // Logs info about CamcorderProfile
        Log.i(TAG, "CamcorderProfile");
        Log.i(TAG, "-----------------------------------------");
        Log.i(TAG, "The file output format: " + profile.fileFormat);
        Log.i(TAG, "Video codec format: " + profile.videoCodec);
        Log.i(TAG, "Video bit rate in bits per second: " + profile.videoBitRate);
        Log.i(TAG, "Video frame rate in frames per second: " + profile.videoFrameRate);
        Log.i(TAG, "Video frame width and height: " + profile.videoFrameWidth + "x" + profile.videoFrameHeight);
        Log.i(TAG, "-----------------------------------------");
        if (optimalSize != null) {
            Log.i(TAG, "Optimal Size: " + optimalSize.width + "x" + optimalSize.height);
            Log.i(TAG, "-----------------------------------------");
        }

        // Step 5: Set the Output File
        String uri = CameraHelper.getFileUri(MEDIA_TYPE_VIDEO, folderName, null);
        // Added before prepare, so a failed prepare still leaves its path in the list.
        uriVideos.add(uri);
        actualVideo = new File(uri);
        mMediaRecorder.setOutputFile(actualVideo.toString());

        //Step 6: Prepare configured MediaRecorder
        try {
            mMediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d(TAG, "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            // Releasing here turns the caller's second release into a no-op, since mMediaRecorder
            // is already null.
            releaseMediaRecorder();
            mCamera.lock();
            return false;
        } catch (IOException e) {
            Log.d(TAG, "IOException preparing MediaRecorder: " + e.getMessage());
            releaseMediaRecorder();
            mCamera.lock();
            return false;
        }

        return true;
    }

    /**
     * Release the Media Recorder
     */
    private void releaseMediaRecorder() {
        Log.i(TAG, "Releasing media recorder.");
        if (mMediaRecorder != null) {
            // Configuration is cleared before the native recorder is freed.
            mMediaRecorder.reset(); // clear recorder configuration
            mMediaRecorder.release(); // release the recorder object
            mMediaRecorder = null;
        }
        // With actualVideo cleared, stopRecording does nothing until the next prepare.
        actualVideo = null;
    }


    /**
     * Task for init the preparation of the MediaRecorder in async.
     */
	class MediaPrepareTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Prepares and starts off the UI thread. isRecording changes only later, in onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            // initialize video camera
            Log.i("VideoRecorder", " ------ > MediaPrepareTask");
            if (prepareVideoRecorder()) {
                // Camera is available and unlocked, MediaRecorder is prepared,
                // now you can start recording
                mMediaRecorder.start();

                return true;
            } else {
                // prepare didn't work, release the media recorder
                releaseMediaRecorder();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result)
                isRecording = false;
            else
                isRecording = true;

            Log.i("VideoRecorder", " ------ > isRecording: " + isRecording);
        }
    }
}
