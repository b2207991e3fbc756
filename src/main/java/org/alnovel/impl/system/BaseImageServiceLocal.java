/*
 * Declares the operations of an image service: finding images by id or key, creating a new image
 * from parameters, reading content by id or key, removing one or many, saving content with a name
 * and content type, and renaming. Saving, renaming and bulk removal may throw FrameworkException.
 */
package org.alnovel.impl.system;

import java.util.Collection;

import org.alnovel.entities.system.Image;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Local interface of the services of images of type I, created with new image parameters NP
 */
public interface BaseImageServiceLocal<I extends Image, NP> {

    I find(Long id);

    I findByKey(String key);

    ImageNature getImageNature();

    I newImage(NP params);

    SerializableInputStream readContent(Long imageId);

    SerializableInputStream readContentByKey(String key);

    void remove(Long id);

    void removeAll(Collection<Long> imageIds) throws FrameworkException;

    ImageVO save(NP params, String name, SerializableInputStream content, String contentType) throws FrameworkException;

    void saveName(Long imageId, String name) throws FrameworkException;
}
