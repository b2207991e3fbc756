/*
 * Declares a single read-only lookup, getFirst, which returns an ImageVO for a located user and
 * may throw FrameworkException.
 */
package org.alnovel.services.users;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.Service;

/**
 * Service interface for user image
 */
public interface UserImageService extends Service {

    @Transaction(TransactionLevel.READ_ONLY)
    ImageVO getFirst(UserLocatorVO locator) throws FrameworkException;
}
