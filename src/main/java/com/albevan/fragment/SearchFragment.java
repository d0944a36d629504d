/*
 * Search screen. It reads a typed or spoken query and stores it in the search history through
 * FavoriteDao. It then opens SEARCH content with the query. The autocomplete input gets
 * suggestions from MyProvider through SearchFilterProvider and SuggestionConverter. A voice result
 * is shown in a dialog whose rows run the search through SuggestionClickListener. The chosen radio
 * button is saved as the search-type preference and restored on the next view creation.
 */
package com.albevan.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.ui.BaseFragment;
import com.albevan.db.FavoriteDao;
import com.albevan.db.MyProvider;
import com.albevan.model.ContentType;
import com.albevan.model.PrefKeys;
import com.albevan.format.MediaUtils;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment {
    /**
     * Package-private so that SuggestionClickListener can set the text before searching.
     */
    AutoCompleteTextView searchInput;
    private ImageButton voiceButton;
    private RadioGroup searchTypeGroup;

    /**
     * Stays null until a voice result is shown. SuggestionClickListener dismisses it after a
     * choice.
     */
    AlertDialog voiceDialog = null;

    /**
     * Requires searchInput, so it only works after onCreateView has run.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    private void setupVoiceButton(View view)
    {
        voiceButton = (ImageButton) view.findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new VoiceClickListener(this));
    }

    /**
     * Called by the button, the keyboard action and voice-result choices. An empty query only
     * shows a toast. A non-empty one is saved to the history before the search opens.
     */
    final void performSearch() {
        Log.i("performSearch() ", "performSearch() ");
        String query = searchInput.getText().toString();
        hideKeyboard();
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(getActivity(), R.string.empty_query, Toast.LENGTH_SHORT).show();
        } else {
            FavoriteDao.addSearchQuery(getActivity(), query);
            openContent(ContentType.SEARCH, query);
        }
    }

    public Cursor getSuggestions(CharSequence constraint) {
        // The constraint is wrapped in % signs for a substring match and bound through the ?
        // placeholder. A null constraint becomes the text "null". Results are ordered newest first
        // by date_added.
        String[] selArgs = {"%" + constraint + "%"};
        String[] projection = new String[]{BaseColumns._ID, "name"};
        return getActivity().getContentResolver().query(MyProvider.searchUri, projection, "name LIKE ? ", selArgs, "date_added DESC");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code 10: result of the voice recognition
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // data is assumed non-null when the result is RESULT_OK.
            ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (matches != null && matches.size() > 0) {
                FragmentActivity activity = getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                ListView listView = new ListView(activity);
                ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, matches);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new SuggestionClickListener(this));
                // The cancel button only closes the dialog without searching.
                builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));
                voiceDialog = builder.create();
                voiceDialog.setView(listView);
                voiceDialog.show();
                Log.i("REQUEST_VOICE_SEARCH", matches.toString());
            } else {
                Toast.makeText(getActivity(), R.string.nothing_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        Button searchButton = (Button) v.findViewById(R.id.search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        searchInput = (AutoCompleteTextView) v.findViewById(R.id.autocomplete);
        // The adapter starts with no cursor and gets one from the filter provider as the user
        // types.
        SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, null, new String[]{"name"}, new int[]{android.R.id.text1}, 0);
        searchInput.setAdapter(mAdapter);
        mAdapter.setFilterQueryProvider(new SearchFilterProvider(this));
        // The converter decides what text is put into the box when a suggestion is picked.
        mAdapter.setCursorToStringConverter(new SuggestionConverter(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchTypeGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        searchTypeGroup.setOnCheckedChangeListener(new SourceCheckedListener(this));
        int checkId = MediaUtils.getDefaultPreferenceInt(getActivity(), PrefKeys.SEARCH_TYPE, R.id.radioVideo);
        // A stored id that matches neither radio button falls back to video.
        if (checkId != R.id.radioVideo && checkId != R.id.radioChannel) checkId = R.id.radioVideo;
        // The listener is already set, so this check also runs SourceCheckedListener and saves the
        // id again.
        searchTypeGroup.check(checkId);
        setupVoiceButton(v);
        return v;
    }

    @Override
    public void onDestroy() {
        // The keyboard is hidden while the view is still reachable, before the base teardown.
        hideKeyboard();
        super.onDestroy();
    }
}
