package org.alnovel.model.contentmanagement.contentitems;

/**
 * Where a banner is shown
 */
public enum BannerPosition {

    LEFT,
    RIGHT;
}
