package org.alnovel.impl.system;

import java.util.Date;
import java.util.List;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.Path;

import org.alnovel.entities.system.QImage;
import org.alnovel.model.system.images.ImageVO;

/**
 * Builds image views and keys, for any kind of image
 */
public interface ImageHandler {

    ImageVO build(Long id, String name, Boolean jpeg, String contentType, Integer width, Integer height, Integer length, String key, Date lastModified);

    /**
     * Builds the view from a tuple of the paths returned by {@link #projection(QImage)}
     */
    ImageVO build(Tuple tuple, QImage image);

    /**
     * Returns a new random key for an image URL
     */
    String newKey();

    List<Path<?>> projection(QImage image);
}
