/*
 * Holds two profile image settings, a manage flag and a maximum image count. Both are boxed types,
 * so null means the value was not given.
 */
package org.alnovel.server.rest.model;

/**
 * The image settings of a full profile
 */
public class ImageConfigurationForUserProfile implements RestModel {

    private Boolean manage;
    private Integer maxImages;

    public Boolean getManage() {
        return manage;
    }

    public void setManage(final Boolean manage) {
        this.manage = manage;
    }

    public Integer getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final Integer maxImages) {
        this.maxImages = maxImages;
    }
}
