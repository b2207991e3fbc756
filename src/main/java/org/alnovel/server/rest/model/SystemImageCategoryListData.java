/*
 * Bundles one system image category with its images and two flags. The flags say whether new
 * images may be added and whether existing ones may be edited.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a system image category
 */
public class SystemImageCategoryListData implements RestModel {

    private EntityReference category;
    private Boolean canCreate;
    private Boolean canEdit;
    /**
     * images starts as an empty list, so a fresh instance serializes as an empty array instead of
     * null. The setter stores the caller's list itself and can reset it to null.
     */
    private List<Image> images = new ArrayList<>();

    public EntityReference getCategory() {
        return category;
    }

    public void setCategory(final EntityReference category) {
        this.category = category;
    }

    public Boolean getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(final Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(final List<Image> images) {
        this.images = images;
    }
}
