/*
 * Checks voice search from the search tab in three rounds. With no recognizer resolvable, the
 * button only shows a toast. Once a recognizer activity is registered with the package manager, a
 * result holding two phrases opens a chooser dialog, and picking one starts NewWindowActivity as a
 * search for that phrase. An empty result list shows a toast instead of a new dialog. Results are
 * fed back with receiveResult against the intent the activity started for a result.
 */
package com.albevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.widget.ListView;

import com.albevan.activity.MainActivity;
import com.albevan.activity.NewWindowActivity;
import com.albevan.model.ContentType;
import com.dhanapps.tube.movie.mate.apps.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import vimeo.VimeoStandIn;

/** J7: voice search from the search tab. */
@RunWith(RobolectricTestRunner.class)
public class VoiceSearchTest {

	@Test
	public void voiceButtonAsksTheRecognizerAndAPickedPhraseSearches() throws Exception {
		VimeoStandIn.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.searchButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Nothing resolves ACTION_RECOGNIZE_SPEECH yet, so the button must refuse with a toast and
		// start no activity for a result.
		main.findViewById(R.id.voiceButton).performClick();
		assertEquals(main.getString(R.string.voice_search_unavailable), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivityForResult());

		// Registering a ResolveInfo for the speech intent makes a recognizer resolvable; its
		// package and class names only need to be non-empty.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "speech";
		recognizer.activityInfo.name = "speech.Recognizer";
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(
				new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		main.findViewById(R.id.voiceButton).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
		shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("harbour", "harbour at dawn"))));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView phrases = (ListView) shadowOf(dialog).getView();
		assertEquals(2, phrases.getCount());
		// Row 1 holds the second phrase, so the search query must be "harbour at dawn", and the
		// dialog must close.
		phrases.performItemClick(null, 1, 1);
		assertFalse(dialog.isShowing());
		Intent search = shadowOf(main).getNextStartedActivity();
		assertEquals(NewWindowActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(ContentType.SEARCH, search.getSerializableExtra("EXTRA_TYPE"));
		assertEquals("harbour at dawn", search.getStringExtra("EXTRA_QUERY"));

		main.findViewById(R.id.voiceButton).performClick();
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>()));
		assertEquals(main.getString(R.string.nothing_found), ShadowToast.getTextOfLatestToast());
		// The latest dialog is still the earlier one, which shows an empty result list opens no
		// new chooser.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
		VimeoStandIn.stop();
	}
}
