package com.albevan.activity;

import com.albevan.model.SourceType;

/**
 * Maps SourceType ordinals to switch case numbers 1 to 5. Any constant not listed keeps slot value
 * 0.
 */
class ContentTypeSwitchMap {

    static final int[] typeMap = new int[SourceType.values().length];

    static {
        try {
            typeMap[SourceType.CHANNEL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[SourceType.RELATED_VIDEOS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[SourceType.COMMENTS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[SourceType.CATEGORIES.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            typeMap[SourceType.SEARCH.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
