/*
 * Saved by name in bookmarks and parsed with valueOf, so renaming a constant strands saved rows.
 */
package com.albevan.model;

/**
 * What a NewWindowActivity shows for its track or query.
 */
public enum ContentType {
    CATEGORIES, COMMENTS, CHANNEL, RELATED_VIDEOS, SEARCH
}
