/*
 * Drives one full app start under native graphics and records what appears, both as a PNG and as
 * printed text. start seeds three device videos, builds MainActivity and runs the service that
 * activity started. It then polls the main view with loaded until content shows or about ten
 * seconds pass. The decor view is drawn into a bitmap of its laid-out size, and printTexts walks
 * the same view tree that loaded searched.
 */
package com.albevan;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.albevan.activity.MainActivity;
import com.albevan.service.SetupService;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import mediastore.MediaStoreStandIn;
import vimeo.VimeoStandIn;

/**
 * The app's start (README): Robolectric hosts MyApp and MainActivity from the manifest, with the
 * Vimeo stand-in up and a few videos in the media-store stand-in. It waits until the first tab has
 * loaded, saves target/screen.png and prints the texts on screen. Not a test: run it with
 * mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		VimeoStandIn.start();
		// Registers MediaStoreStandIn under the "media" authority, so the MediaStore.Video URI
		// used for the inserts below reaches it.
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		String[][] videos = { { "Harbour at dawn", "Movies" }, { "Birthday party", "Camera" },
				{ "Mountain walk", "Camera" } };
		for (String[] video : videos) {
			ContentValues values = new ContentValues();
			values.put("title", video[0]);
			values.put("_data", "/sdcard/" + video[1] + "/" + video[0] + ".mp4");
			values.put("bucket_display_name", video[1]);
			values.put("duration", 95000);
			// The media store keeps date_added in seconds, hence milliseconds divided by 1000.
			values.put("date_added", System.currentTimeMillis() / 1000);
			RuntimeEnvironment.getApplication().getContentResolver()
					.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// As Android would, the host runs the service MainActivity starts (it refills the favourite cache).
		Robolectric.buildService(SetupService.class, shadowOf(activity).getNextStartedService()).create().startCommand(0, 1);
		View main = activity.findViewById(R.id.main);
		// 200 rounds of 50 ms cap the wait at about ten seconds; idling the main looper each round
		// delivers results posted from background work. When the cap is reached, the capture below
		// still runs.
		for (int i = 0; i < 200 && !loaded(main); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View screen = activity.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so this relies on setup having laid the
		// window out.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		printTexts(screen);
		VimeoStandIn.stop();
	}

	/** The first tab has loaded when its list holds rows, or when it shows a text such as an error. */
	private static boolean loaded(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return false;
		if (view instanceof AdapterView)
			return ((AdapterView<?>) view).getCount() > 0;
		// Non-empty text outside a list counts, so an error message ends the wait just as list
		// rows do.
		if (view instanceof TextView && !(view.getParent() instanceof AdapterView))
			return ((TextView) view).length() > 0;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (loaded(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}

	/**
	 * Prints each visible non-empty TextView depth-first in child order and skips hidden subtrees;
	 * unlike loaded, it also descends into AdapterViews, so row texts are printed too.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
