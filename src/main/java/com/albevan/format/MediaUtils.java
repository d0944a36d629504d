/*
 * Static helpers for duration and date text, integer preferences and starting the video player.
 * Four play methods build a Track list from a cursor, a cursor-backed adapter or a Track adapter.
 * They rotate it so the chosen position comes first and pass it to VideoPlayerActivity as
 * EXTRA_VIDEOS, or show a toast when no track was read. saveInBackground hands one track to
 * TrackSaveTask on a new thread.
 */
package com.albevan.format;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.activity.VideoPlayerActivity;
import com.albevan.adapter.BaseTrackAdapter;
import com.albevan.db.FavoriteDao;
import com.albevan.model.MediaType;
import com.albevan.model.Track;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MediaUtils {

    /**
     * Takes seconds. 3725 gives hours 1, remainder 125, minutes 2, seconds 5, so "1:02:05"; 65
     * gives "01:05" with no hour field. Minutes and seconds are zero-padded, hours are not.
     */
    public static String formatDuration(long duration) {
        final StringBuilder sb = new StringBuilder();
        int hourSeconds = 3600;
        int minuteSeconds = 60;
        // The cast applies to duration before the division, so values beyond the int range wrap
        // before being split.
        final int hours = (int) duration / hourSeconds;
        int remainder = (int) duration - hours * hourSeconds;

        final int minutes = remainder / minuteSeconds;
        final int seconds = remainder - (minutes * minuteSeconds);

        if (hours > 0) {
            sb.append(String.valueOf(hours)).append(":");
        }

        sb.append(minutes < 10 ? "0" + minutes : "" + minutes).append(":");
        sb.append(seconds < 10 ? "0" + seconds : "" + seconds);

        return sb.toString();
    }

    public static void restartApp(Activity activity) {
        Intent mStartActivity = activity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        // With CLEAR_TOP, if the launch activity already runs in the task, the activities above it
        // are finished and it is brought forward.
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mStartActivity);
    }

    public static void saveInBackground(Activity activity, Track track) {
        // A null track is ignored. Each call starts its own thread, so several saves may complete
        // in any order.
        if (track != null) {
            new Thread(new TrackSaveTask(activity, track)).start();
        }
    }

    public static void putPreferenceInt(Activity activity, String key, int value) {
        // Writes to this activity's own preferences, which getPreferenceInt reads, not the default
        // ones. commit writes synchronously on the calling thread.
        activity.getPreferences(Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    public static void playCursor(Context context, Cursor cursor, int position) {

        List<Track> list = new ArrayList<>();
        ArrayList<Track> tracks = new ArrayList<>();

        // moveToFirst rewinds the cursor, so every row is read whatever row it pointed at. A null
        // or empty cursor leaves tracks empty and ends in the toast.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                // MediaStore durations are in milliseconds and DATE_ADDED in seconds, hence the
                // division by 1000 below and the seconds input of formatDate.
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                Track track = new Track();
                track.setDuration(MediaUtils.formatDuration(duration / 1000));
                track.setPublishDate(formatDate(date));
                track.setId(id);
                track.setTitle(title);
                track.setPath(path);
                track.setType(MediaType.MEDIA.name());
                list.add(track);
            } while (cursor.moveToNext());

            // Rotate the list so playback starts at the clicked item
            if (list.size() > 1) {
                // position must lie between 0 and the list size or subList throws. A,B,C,D with
                // position 2 gives C,D,A,B. A single row skips this, so position is not checked
                // then.
                List<Track> left = list.subList(position, list.size());
                List<Track> right = list.subList(0, position);
                tracks.addAll(left);
                tracks.addAll(right);
            } else if (list.size() > 0) {
                tracks.add(list.get(0));
            }
        }


        if (!tracks.isEmpty()) {
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks));
        } else {
            Toast.makeText(context, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
        }

    }

    public static void playAdapterItem(Context context, AdapterView adapterView, int position) {

        List<Track> list = new ArrayList<>();
        ArrayList<Track> tracks = new ArrayList<>();

        if (adapterView != null) {

            // The item is cast to a Cursor and rewound below, so all of its rows are read, not
            // only the clicked one. pos is reused for the rotation.
            Cursor cursor = (Cursor) adapterView.getItemAtPosition(position);


            if (cursor != null && cursor.moveToFirst()) {

                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long date = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    Track track = new Track();
                    track.setDuration(MediaUtils.formatDuration(duration / 1000));
                    track.setPublishDate(formatDate(date));
                    track.setId(id);
                    track.setTitle(title);
                    track.setPath(path);
                    track.setType(MediaType.MEDIA.name());
                    list.add(track);
                } while (cursor.moveToNext());

                if (list.size() > 1) {
                    List<Track> left = list.subList(position, list.size());
                    List<Track> right = list.subList(0, position);
                    tracks.addAll(left);
                    tracks.addAll(right);
                } else if (list.size() > 0) {
                    tracks.add(list.get(0));
                }
            }

        }
        if (!tracks.isEmpty()) {
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks));
        } else {
            Toast.makeText(context, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads every adapter position as a Cursor row; fromLastView is passed on as
     * EXTRA_IS_FROM_LAST_VIEW.
     */
    public static void playAllFromAdapter(Context context, AdapterView adapterView,
                                          int position, boolean fromLastView) {

        List<Track> list = new ArrayList<>();
        ArrayList<Track> tracks = new ArrayList<>();

        if (adapterView != null) {

            int count = adapterView.getCount();

            for (int i = 0; i < count; i++) {
                // Each position's item is cast to a Cursor and converted by
                // FavoriteDao.trackFromCursor, so each Track comes from whatever row that cursor
                // is on.
                Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
                Track track = FavoriteDao.trackFromCursor(cursor);
                list.add(track);
            }
            if (list.size() > 1) {
                List<Track> left = list.subList(position, list.size());
                List<Track> right = list.subList(0, position);
                tracks.addAll(left);
                tracks.addAll(right);
            } else if (list.size() > 0) {
                tracks.add(list.get(0));
            }

        }

        if (!tracks.isEmpty()) {
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks)
                    .putExtra("EXTRA_IS_FROM_LAST_VIEW", fromLastView));
        } else {
            Toast.makeText(context, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
        }
    }

    public static void playAdapter(Context context, BaseTrackAdapter adapter, int position) {

        List<Track> list = new ArrayList<>();
        ArrayList<Track> tracks = new ArrayList<>();


        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Every item is cast to Track. getCount is read again on each pass.
                list.add((Track) adapter.getItem(i));
            }

            if (list.size() > 1) {
                List<Track> left = list.subList(position, list.size());
                List<Track> right = list.subList(0, position);
                tracks.addAll(left);
                tracks.addAll(right);
            } else if (list.size() > 0) {
                tracks.add(list.get(0));
            }
        }
        if (!tracks.isEmpty()) {
            context.startActivity(new Intent(context, VideoPlayerActivity.class)
                    .putParcelableArrayListExtra("EXTRA_VIDEOS", tracks));
        } else {
            Toast.makeText(context, R.string.msg_cannot_load_video, Toast.LENGTH_SHORT).show();
        }
    }

    public static void savePreferenceInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).commit();
    }

    /**
     * True when at least one activity matches, so the caller can start the intent without getting
     * ActivityNotFoundException.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {

        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    public static int getPreferenceInt(Activity activity, String key, int defaultValue) {
        return activity.getPreferences(Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    public static int getDefaultPreferenceInt(Context context, String key, int defaultValue) {
        // Reads the app-wide default preferences written by savePreferenceInt.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Takes seconds since the epoch and prints the UTC calendar day, so 86400 gives "1970-01-02"
     * on any device time zone. A new formatter is made on each call.
     */
    public static String formatDate(long seconds) {
        Date date = new Date(seconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }
}
