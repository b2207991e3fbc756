package org.alnovel.impl.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.imagecategories.SystemImageCategoryVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.contentmanagement.SystemCustomImageService;

/**
 * Local interface of the service of system custom images
 */
public interface SystemCustomImageServiceLocal extends SystemCustomImageService {

    /**
     * Saves a new image in the given category, returning it
     */
    ImageVO save(SystemImageCategoryVO category, String name, SerializableInputStream in, String contentType) throws FrameworkException;
}
