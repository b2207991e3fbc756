package org.alnovel.impl.utils;

import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Generates barcode images
 */
public interface BarcodeHandler {

    /**
     * Generates a QR code image with the given content, in the given size
     */
    SerializableInputStream generate(String content, ImageSize thumbSize);

}
