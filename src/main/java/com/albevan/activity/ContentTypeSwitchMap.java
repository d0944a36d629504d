/*
 * Holds a table indexed by ContentType ordinal that turns each constant into a small case number
 * for switch statements, filled once when the class loads.
 */
package com.albevan.activity;

import com.albevan.model.ContentType;

/**
 * Maps ContentType ordinals to switch case numbers 1 to 5. Any constant not listed keeps slot value
 * 0.
 */
class ContentTypeSwitchMap {

    /**
     * Sized from the enum at load time, so every ordinal has a slot.
     */
    static final int[] typeMap = new int[ContentType.values().length];

    static {
        // Each assignment has its own try, so a constant missing at run time leaves only its own
        // slot unset and the rest are still filled.
        try {
            typeMap[ContentType.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[ContentType.RELATED_VIDEOS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[ContentType.COMMENTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[ContentType.CATEGORIES.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[ContentType.SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
