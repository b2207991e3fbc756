/*
 * Extends the public user image service and the generic owned-image contract for users, located by
 * UserLocatorVO, with a way to attach an image.
 */
package org.alnovel.impl.users;

import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.system.BaseOwnedImageServiceLocal;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.users.UserImageService;

/**
 * Local interface for user image
 */
public interface UserImageServiceLocal extends UserImageService, BaseOwnedImageServiceLocal<User, UserImage, UserLocatorVO> {

    void addImage(User user, UserImage image);
}
