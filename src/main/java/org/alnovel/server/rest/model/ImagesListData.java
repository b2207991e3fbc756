/*
 * Groups a list of images with edit, manage and create flags, a maximum count and an availability
 * value into one response object. The flags are nullable Boolean, so an absent value is null
 * rather than false.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of an owner
 */
public class ImagesListData implements RestModel {

    /**
     * Starts as an empty list, so images can be added without a null check. setImages replaces the
     * list by reference and stores null as given.
     */
    private List<Image> images = new ArrayList<>();
    private Boolean canEdit;
    private Boolean canManage;
    private Boolean canCreate;
    private Integer maxImages;
    private AvailabilityEnum availability;

    public List<Image> getImages() {
        return images;
    }

    public void setImages(final List<Image> images) {
        this.images = images;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(final Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanManage() {
        return canManage;
    }

    public void setCanManage(final Boolean canManage) {
        this.canManage = canManage;
    }

    public Boolean getCanCreate() {
        return canCreate;
    }

    public void setCanCreate(final Boolean canCreate) {
        this.canCreate = canCreate;
    }

    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final Integer maxImages) {
        this.maxImages = maxImages;
    }

    public AvailabilityEnum getAvailability() {
        return availability;
    }

    public void setAvailability(final AvailabilityEnum availability) {
        this.availability = availability;
    }
}
