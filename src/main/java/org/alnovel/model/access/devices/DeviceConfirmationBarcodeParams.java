/*
 * Names a confirmation by its id and gives an ImageSize, for drawing it as a barcode image. The id
 * is a boxed Long, so it may be null, and size starts null until set.
 */
package org.alnovel.model.access.devices;

import org.alnovel.model.Bean;
import org.alnovel.model.system.images.ImageSize;

public class DeviceConfirmationBarcodeParams extends Bean {

    private static final long serialVersionUID = 1L;

    private Long confirmationId;
    private ImageSize size;

    public Long getConfirmationId() {
        return confirmationId;
    }

    public void setConfirmationId(final Long confirmationId) {
        this.confirmationId = confirmationId;
    }

    public ImageSize getSize() {
        return size;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }

}
