/*
 * Converts a trusted device entity into its view object: the inherited generic fill copies the
 * properties first, then the active flag is derived from the device's activation code.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.TrustedDevice;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.access.devices.TrustedDeviceVO;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Component;

@Component
public class TrustedDeviceVOConverter extends EntityVOConverter<TrustedDeviceVO> {

    public TrustedDeviceVOConverter() {
        super(TrustedDeviceVO.class);
    }

    @Override
    protected void fill(final Object source, final TrustedDeviceVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);

        if (source instanceof TrustedDevice) {
            final TrustedDevice device = (TrustedDevice) source;
            // A device counts as active only once its activation code is blank; sources that are
            // not TrustedDevice keep whatever the generic fill produced.
            vo.setActive(StringHelper.isBlank(device.getActivationCode()));
        }
    }
}
