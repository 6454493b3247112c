/*
 * Drives the app through its opening screens the way a device launcher would, and saves a PNG of
 * each screen it reaches under target/screens/. It starts the servers through AppRunner, builds
 * the launcher activity from the package's launch intent, and lets the main looper run past the
 * splash delay. From there, follow turns each started-activity intent into a built activity, and
 * save draws that activity's decor view into a bitmap. When the user-type choice appears, it
 * clicks the personal option and follows once more. The shot counter numbers the files in the
 * order they are taken.
 */
package com.dranonia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dranonia.fabao.home.activity.UserTypeSelectActivity;
import com.dranonia.fabao.home.activity.WelcomUI;
import com.dranonia.im.fabao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start command's launcher (not a test; surefire skips it unless named with -Dtest=StartApp):
 * it starts the stand-in servers, then does the host's part: starts the launcher activity, lets
 * the splash run out, follows the app to the next screens and saves a PNG of each under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * Counts saved screens. save pre-increments it, so file names start at 1 and sort in capture
	 * order.
	 */
	private int shot;

	@Test
	public void start() throws Exception {
		// Started first so the servers are running before any activity is created.
		AppRunner.startServers();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() drives the activity through create, start and resume, so its views exist and are
		// laid out before the first snapshot.
		Activity screen = Robolectric.buildActivity(WelcomUI.class, launcher).setup().get();
		save(screen);
		// Advances the main looper's clock by three seconds, so messages the splash posted with a
		// delay run now instead of waiting.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		screen = follow(screen);
		// Only when the type choice is shown: clicking the personal option starts the next screen,
		// which follow then builds.
		if (screen instanceof UserTypeSelectActivity) {
			screen.findViewById(R.id.personal_layout).performClick();
			screen = follow(screen);
		}
		// Runs the main looper for five real seconds in 50 ms steps, so work posted from other
		// threads gets handled before the final snapshot.
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		save(screen);
	}

	/**
	 * Robolectric records started intents but does not launch them. This takes the next recorded
	 * intent, builds the activity class named by its component and resumes it. With nothing
	 * started the intent is null and the lookup of its component throws.
	 */
	private Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity next = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		save(next);
		return next;
	}

	private void save(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Before layout the decor view can be 0 by 0, and createBitmap rejects zero sizes, so each
		// side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		// With GraphicsMode NATIVE, drawing really renders pixels into the bitmap.
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, the first shot, of WelcomUI, is saved as 1-WelcomUI.png.
		File file = new File(dir, (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screen: " + file);
	}
}
