/*
 * Parameters to redeem a voucher: the token and user locator inherited from
 * RedeemVoucherDataParams plus custom field values. Being a subclass, it also carries the
 * inherited transient attribute map, which is not serialized.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;

/**
 * The parameters to redeem a voucher
 */
public class RedeemVoucherDTO extends RedeemVoucherDataParams {

    private static final long serialVersionUID = -1671785253L;

    public static final ListProperty<CustomFieldValueDTO, RedeemVoucherDTO> CUSTOM_VALUES = new ListProperty<>(RedeemVoucherDTO.class, "customValues", CustomFieldValueDTO.class, RedeemVoucherDTO::getCustomValues, RedeemVoucherDTO::setCustomValues);

    /**
     * Null until set; the setter keeps the list reference as given.
     */
    private List<CustomFieldValueDTO> customValues;

    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }
}
