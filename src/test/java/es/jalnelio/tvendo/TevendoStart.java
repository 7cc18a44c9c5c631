/*
 * Runs one full session of the app as a JUnit test. It queues the clips in the Device shadows,
 * points external storage at target/start, and opens the manifest's launcher activity. It then
 * calls the module, the recorder proxy and the Appsee module in the order the scripts would,
 * printing each step and each recorder event. Because the shadows are installed before the
 * activity opens, each recording consumes the next queued clip.
 */
package es.jalnelio.tvendo;

import android.app.Activity;
import android.content.Intent;

import com.appsee.AppseetitaniumModule;

import es.jalnelio.tvendo.videorecordingmix.Device;
import es.jalnelio.tvendo.videorecordingmix.VideoRecorderProxy;
import es.jalnelio.tvendo.videorecordingmix.VideoRecorderView;
import es.jalnelio.tvendo.videorecordingmix.VideorecordingmixModule;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start (not a test): Robolectric runs the app from its manifest, then this does what the
 * app's scripts would, since they can't run here, and prints each event with its data. The clips
 * to record are -Dclips=a.mp4,b.mp4, by default the test clips; what the app stores goes to
 * target/start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Device.Recorder.class, Device.Retriever.class, Device.Window.class})
public class TevendoStart {

	@Test
	public void start() throws Exception {
		// The two test resources are joined with a comma, so they parse the same way a -Dclips
		// value does.
		String defaultClips = new File(getClass().getResource("/clips/clip1.mp4").toURI()) + ","
				+ new File(getClass().getResource("/clips/clip2.mp4").toURI());
		List<File> clips = new ArrayList<File>();
		// Each entry is trimmed, so spaces after commas are allowed, and it is made absolute
		// against the working directory.
		for (String clip : System.getProperty("clips", defaultClips).split(","))
			clips.add(new File(clip.trim()).getAbsoluteFile());
		// Queues the clips in the order given; each stopRecording below copies the next one into
		// its output file.
		Device.install(clips.toArray(new File[clips.size()]));
		// Set before anything is stored, so every file getFileUri makes lands under target/start.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "start").toAbsolutePath());

		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("es.jalnelio.tvendo");
		// Opens whichever activity the manifest names as launcher, loading it by class name.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("START " + activity.getClass().getSimpleName() + " opened");

		VideorecordingmixModule module = new VideorecordingmixModule();
		System.out.println("START example() = " + module.example());
		module.setExampleProp("changed");
		System.out.println("START exampleProp = " + module.getExampleProp());

		VideoRecorderProxy recorder = new VideoRecorderProxy();
		KrollDict options = new KrollDict();
		options.put("message", "TeVendo recorder");
		recorder.handleCreationDict(options);
		for (String event : new String[] {"startVideo", "stopVideo", "videoStored"})
			recorder.addEventListener(event, data -> System.out.println("EVENT " + event + " " + data));
		VideoRecorderView view = (VideoRecorderView) recorder.getOrCreateView(activity);
		activity.setContentView(view.getNativeView());
		// The surface must exist before startPreview: showSurface fires surfaceCreated and then
		// surfaceChanged at 640x480.
		Device.showSurface(view.getCameraPreview(), 640, 480);
		recorder.startPreview();
		// One start and stop pair per clip, so the number of recordings always equals the number
		// of clips queued.
		for (File clip : clips) {
			System.out.println("START recording " + clip);
			recorder.startRecording();
			recorder.stopRecording();
		}
		// Merges the same clips twice, first without sound and then with it, and only afterwards
		// deletes the videos and clears the recorder.
		recorder.RecordAudioDisabled();
		recorder.MergeAndSave();
		recorder.RecordAudioEnabled();
		recorder.MergeAndSave();
		recorder.deleteVideos();
		recorder.clearAll();

		// Calls the Appsee module in lifecycle order: start, a screen, an event carrying the clip
		// count, then stop.
		AppseetitaniumModule appsee = new AppseetitaniumModule();
		appsee.start("tevendo-key");
		appsee.startScreen("Recorder");
		KrollDict properties = new KrollDict();
		properties.put("clips", clips.size());
		appsee.addEvent("videoStored", properties);
		appsee.stop();
	}
}
