package org.alnovel.impl.system;

import org.alnovel.entities.system.TempImage;
import org.alnovel.entities.utils.StoredFile;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.NewTempImageParams;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.TempImageService;

/**
 * Local interface for temporary images
 */
public interface TempImageServiceLocal extends TempImageService, BaseImageServiceLocal<TempImage, NewTempImageParams> {

    /**
     * Removes the temporary images older than a day, returning how many were removed
     */
    long deleteExpiredImages();

    /**
     * Moves the content of a temporary image to its final image, checking that it belongs there
     */
    void move(TempImage temp, StoredFile image);

    /**
     * Resolves the defaults of the parameters: the target and the user
     */
    void preProcess(NewTempImageParams params);

    /**
     * Removes the given temporary image (declared by both the service and the image services)
     */
    @Override
    void remove(Long id);

    /**
     * Saves a new temporary image (declared by both the service and the image services)
     */
    @Override
    ImageVO save(NewTempImageParams params, String name, SerializableInputStream content, String contentType) throws FrameworkException;
}
