/*
 * Loads one stored image by its id and hands it back as a value object, so callers never receive
 * the persistent entity itself.
 */
package org.alnovel.impl.system;

import org.springframework.stereotype.Service;

import org.alnovel.entities.system.Image;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.services.system.InternalImageService;

/**
 * Implementation class for {@link InternalImageService}
 */
@Service
public class InternalImageServiceImpl extends BaseServiceImpl implements InternalImageService {

    @Override
    public ImageVO load(final Long id) throws EntityNotFoundException {
        // The entity is looked up first and only then converted, so an id that finds nothing is
        // reported before any conversion runs.
        return conversionHandler.convert(ImageVO.class, find(Image.class, id));
    }
}
