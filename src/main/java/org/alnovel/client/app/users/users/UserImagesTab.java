package org.alnovel.client.app.users.users;

import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.widgets.ImageWithThumbnails;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.users.users.EditProfileData;
import org.alnovel.utils.CollectionHelper;

/**
 * Tab with the profile images of a user, the first one large and the others as thumbnails.
 * Without images, the tab is empty.
 */
public class UserImagesTab extends PageTab {

    private EditProfileData data;

    public UserImagesTab(final EditProfileData data) {
        super("images");
        this.data = data;
    }

    @Override
    protected void initialize() {
        if (CollectionHelper.isNotEmpty(data.getImages())) {
            add(new ImageWithThumbnails(data.getImages(), ImageSize.MEDIUM));
        }
    }
}
