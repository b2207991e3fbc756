/*
 * Pairs a system image category reference with one flag saying whether its images may be edited.
 * The flag is a nullable Boolean and stays null until set.
 */
package org.alnovel.server.rest.model;

/**
 * Permissions over the images of a system image category
 */
public class SystemImageCategoryPermissions implements RestModel {

    private EntityReference category;
    private Boolean canEdit;

    public EntityReference getCategory() {
        return category;
    }

    public void setCategory(final EntityReference category) {
        this.category = category;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }
}
