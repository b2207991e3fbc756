/*
 * Describes a voucher extension point: the VoucherExtensionPointEvent values, from BUY to REDEEM,
 * that trigger it and the VoucherConfigurationVO entries it covers, on top of ExtensionPointDTO.
 * EVENTS and VOUCHER_CONFIGURATIONS bind each set field's name and element class to its getter and
 * setter.
 */
package org.alnovel.model.system.extensionpoints;

import java.util.HashSet;
import java.util.Set;

import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * An extension point on vouchers
 */
public class VoucherExtensionPointDTO extends ExtensionPointDTO {

    private static final long serialVersionUID = 1L;

    public static final SetProperty<VoucherExtensionPointEvent, VoucherExtensionPointDTO> EVENTS = new SetProperty<>(VoucherExtensionPointDTO.class, "events", VoucherExtensionPointEvent.class, VoucherExtensionPointDTO::getEvents, VoucherExtensionPointDTO::setEvents);
    public static final SetProperty<VoucherConfigurationVO, VoucherExtensionPointDTO> VOUCHER_CONFIGURATIONS = new SetProperty<>(VoucherExtensionPointDTO.class, "voucherConfigurations", VoucherConfigurationVO.class, VoucherExtensionPointDTO::getVoucherConfigurations, VoucherExtensionPointDTO::setVoucherConfigurations);

    private Set<VoucherExtensionPointEvent> events = new HashSet<>();
    /**
     * Null until setVoucherConfigurations is called, whereas events starts as an empty set.
     */
    private Set<VoucherConfigurationVO> voucherConfigurations;

    public Set<VoucherExtensionPointEvent> getEvents() {
        return events;
    }

    /**
     * Returns the live set, so changes made to the result change this object.
     */
    public Set<VoucherConfigurationVO> getVoucherConfigurations() {
        return voucherConfigurations;
    }

    public void setEvents(final Set<VoucherExtensionPointEvent> events) {
        this.events = events;
    }

    public void setVoucherConfigurations(final Set<VoucherConfigurationVO> voucherConfigurations) {
        this.voucherConfigurations = voucherConfigurations;
    }
}
