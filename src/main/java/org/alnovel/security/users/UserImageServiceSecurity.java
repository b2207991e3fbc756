/*
 * Lets a logged user fetch a user's first image: the login check runs, then the locator goes
 * unchanged to the local service, whose image is returned.
 */
package org.alnovel.security.users;

import org.alnovel.impl.users.UserImageServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.users.UserImageService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The checked entry to the user image service. Only logged users call it.
 */
@Security
public class UserImageServiceSecurity extends BaseServiceSecurity implements UserImageService {

    @Autowired
    private UserImageServiceLocal userImageService;

    @Override
    public ImageVO getFirst(final UserLocatorVO locator) throws FrameworkException {
        // Only login is checked here; no check on the located user is made in this class.
        checkLoggedIn();
        return userImageService.getFirst(locator);
    }
}
