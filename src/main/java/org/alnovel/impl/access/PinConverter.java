/*
 * Turns conversion sources into Pin entities. A PinLocatorVO is resolved by the pin service's
 * locatePin. Any other source is passed unchanged to the base entity converter.
 */
package org.alnovel.impl.access;

import org.alnovel.entities.access.Pin;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.access.pins.PinLocatorVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converter for pins, which also resolves pins from a {@link PinLocatorVO}
 */
@Component
public class PinConverter extends BaseEntityConverter<Pin> {

    @Autowired
    private PinServiceLocal pinService;

    public PinConverter() {
        super(Pin.class);
    }

    @Override
    protected Pin instantiate(final Class<Pin> beanType, final Object source, final InvocationContext.ConversionContext context) {
        // This check runs before the base logic, so locator objects never reach the generic
        // instantiation.
        if (source instanceof PinLocatorVO) {
            // Not restricted to active pins
            return pinService.locatePin((PinLocatorVO) source, false);
        }
        return super.instantiate(beanType, source, context);
    }

}
