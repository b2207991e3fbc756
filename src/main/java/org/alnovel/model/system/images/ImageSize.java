package org.alnovel.model.system.images;

/**
 * The sizes in which images are shown
 */
public enum ImageSize {
    TINY,
    SMALL,
    MEDIUM,
    LARGE;
}
