/*
 * Handles the voice button: it builds a free-form speech recognition intent and starts it from the
 * fragment, so the result comes back to the fragment rather than the activity. When no activity on
 * the device can handle the intent, a short toast is shown instead.
 */
package com.albevan.fragment;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.format.MediaUtils;

/**
 * Asks the speech recognizer for a query; SearchFragment.onActivityResult gets its phrases under
 * request code 10.
 */
class VoiceClickListener implements View.OnClickListener {
    final SearchFragment searchFragment;

    VoiceClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Checked first because startActivityForResult throws ActivityNotFoundException when no
        // activity matches.
        if (MediaUtils.isIntentResolvable(searchFragment.getActivity(), intent)) {
            searchFragment.startActivityForResult(intent, 10);
        } else {
            Toast.makeText(searchFragment.getActivity(), R.string.voice_search_unavailable, Toast.LENGTH_SHORT).show();
        }
    }
}
