/*
 * Holds two image settings of a full profile, a management flag and a maximum count, both
 * primitives that read false and 0 until set.
 */
package org.alnovel.server.model.users.users;

/**
 * The image settings of a full profile
 */
public class UserProfileImagesData {

    private boolean canManage;
    private int maxImages;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(final boolean canManage) {
        this.canManage = canManage;
    }

    public int getMaxImages() {
        return maxImages;
    }

    public void setMaxImages(final int maxImages) {
        this.maxImages = maxImages;
    }
}
