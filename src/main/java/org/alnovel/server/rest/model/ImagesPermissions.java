/*
 * Holds one flag for custom images and a list of per-category permission objects. The list starts
 * empty, and setSystemCategories replaces it by reference.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Image permissions
 */
public class ImagesPermissions implements RestModel {

    private Boolean myCustom;
    private List<SystemImageCategoryPermissions> systemCategories = new ArrayList<>();

    public Boolean getMyCustom() {
        return myCustom;
    }

    public void setMyCustom(final Boolean myCustom) {
        this.myCustom = myCustom;
    }

    public List<SystemImageCategoryPermissions> getSystemCategories() {
        return systemCategories;
    }

    public void setSystemCategories(final List<SystemImageCategoryPermissions> systemCategories) {
        this.systemCategories = systemCategories;
    }
}
