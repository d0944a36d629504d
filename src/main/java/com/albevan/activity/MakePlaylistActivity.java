/*
 * Shows a compact, untitled dialog-style screen where the user types a new playlist name; a
 * delayed runnable brings up the keyboard, Cancel closes the screen and Create hands off to
 * SaveTitleClickListener.
 */
package com.albevan.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;

public class MakePlaylistActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_make_playlist);
        Window window = getWindow();
        // Full width but only as tall as its content, so the window sits like a dialog.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        promptText = ((TextView) findViewById(R.id.prompt));
        playlistNameInput = ((EditText) findViewById(R.id.playlist));
        // Waits a few milliseconds after the views are set so the input is attached before the
        // keyboard is asked for.
        playlistNameInput.postDelayed(new ShowKeyboardRunnable(this), 0xc8);
        createButton = ((Button) findViewById(R.id.create));
        createButton.setOnClickListener(createListener);
        Button cancelButton = (Button) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new CloseClickListener(this));
        // The placeholder in the prompt string is filled with an empty string.
        String prompt = String.format(getString(R.string.create_playlist), "");
        promptText.setText(prompt);
    }

    EditText playlistNameInput;
    private TextView promptText;
    private Button createButton;
    private View.OnClickListener createListener = new SaveTitleClickListener(this);
}
