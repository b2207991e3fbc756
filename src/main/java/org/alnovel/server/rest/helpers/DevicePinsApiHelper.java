/*
 * Converts a PIN value object into the REST device PIN, creating it through ApiHelper and then
 * copying the date.
 */
package org.alnovel.server.rest.helpers;

import org.alnovel.model.access.pins.PinVO;
import org.alnovel.server.rest.model.DevicePin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to device PINs
 */
@Component
public class DevicePinsApiHelper {

    @Autowired
    private ApiHelper apiHelper;

    public DevicePin toDevicePin(final PinVO vo) {
        final DevicePin pin = apiHelper.newEntity(DevicePin.class, vo);
        // The date is set only when newEntity gave a pin; otherwise null is returned.
        if (pin != null) {
            pin.setDate(vo.getDate());
        }
        return pin;
    }
}
