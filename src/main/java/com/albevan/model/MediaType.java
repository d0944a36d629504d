/*
 * Track.type holds one of these names as a String, and code tests only for MEDIA.
 */
package com.albevan.model;

/**
 * Where a track comes from: the Vimeo API or the device's media store.
 */
public enum MediaType {
    VIMEO, MEDIA
}
