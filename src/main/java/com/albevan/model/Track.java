/*
 * A mutable Parcelable value object passed between screens, e.g. in the EXTRA_TRACK intent extra.
 * Several accessor pairs use different names for one field: setThumbnail feeds getArtwork,
 * setPlays getViewCount, setUserId getChannelId, setUserName getChannelTitle, setLink getVideoUrl,
 * setPublishDate getPublishedAt, and setPlayable hasDetails. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package com.albevan.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video, channel, category or comment row, online (VIMEO) or on the device (MEDIA).
 * The path stays "" for online videos, whose address is the link.
 */
public class Track implements Parcelable {
    private String id;
    private String title;
    private String type;
    /**
     * Starts as "", so an online track's path is not null unless setPath or a parcel sets it to
     * null.
     */
    private String path = "";
    private String artwork;
    private String duration;
    private String publishedAt;
    private String plays;
    private String likes;
    private String comments;
    private String userId;
    private String userName;
    private String link;
    /**
     * True by default; only an explicit setPlayable(false) marks a row that opens a list.
     */
    private boolean playable = true;

    /**
     * Android finds this field by name when unparcelling, e.g. from an intent extra, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };

    public Track() {
    }

    /**
     * Reads in the same order that writeToParcel writes; a new field must go in at the same place
     * in both, or every later field shifts.
     */
    private Track(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        path = in.readString();
        artwork = in.readString();
        duration = in.readString();
        publishedAt = in.readString();
        plays = in.readString();
        likes = in.readString();
        comments = in.readString();
        userId = in.readString();
        userName = in.readString();
        link = in.readString();
        // A boolean travels as an int, 1 for true and 0 for false; any non-zero value reads as
        // true.
        playable = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(type);
        out.writeString(path);
        out.writeString(artwork);
        out.writeString(duration);
        out.writeString(publishedAt);
        out.writeString(plays);
        out.writeString(likes);
        out.writeString(comments);
        out.writeString(userId);
        out.writeString(userName);
        out.writeString(link);
        out.writeInt(playable ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // 0: the contents hold no file descriptors.
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getArtwork() {
        return artwork;
    }

    public void setThumbnail(String artwork) {
        this.artwork = artwork;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishDate(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    /**
     * Plays, likes and comments are kept as the strings given, not as parsed numbers.
     */
    public String getViewCount() {
        return plays;
    }

    public void setPlays(String plays) {
        this.plays = plays;
    }

    public String getLikeCount() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getCommentCount() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /** The channel (Vimeo user) of a video or comment, or the channel itself. */
    public String getChannelId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelTitle() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getVideoUrl() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /** False for channel rows, which open a list instead of playing. */
    public boolean hasDetails() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }
}
