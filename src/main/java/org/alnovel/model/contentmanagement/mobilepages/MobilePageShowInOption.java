package org.alnovel.model.contentmanagement.mobilepages;

/**
 * Where a mobile page is shown
 */
public enum MobilePageShowInOption {

    MOBILE_APP_AND_MOBILE_POS,
    MOBILE_APP,
    MOBILE_POS;
}
