/*
 * Carries a request to buy vouchers: the amount, count, type and confirmation password inherited
 * from CreateVouchersDTO, plus the buying user and a list of custom field values. The two static
 * properties expose these added fields by name through getter and setter references, alongside the
 * base class's four.
 */
package org.alnovel.model.banking.vouchers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.users.users.UserVO;

/**
 * The parameters to buy vouchers
 */
public class BuyVouchersDTO extends CreateVouchersDTO {

    private static final long serialVersionUID = 1592252499L;

    /**
     * Element type is CustomFieldValueDTO; the setter keeps the list reference it is given, so
     * later changes to that list show through.
     */
    public static final ListProperty<CustomFieldValueDTO, BuyVouchersDTO> CUSTOM_VALUES = new ListProperty<>(BuyVouchersDTO.class, "customValues", CustomFieldValueDTO.class, BuyVouchersDTO::getCustomValues, BuyVouchersDTO::setCustomValues);
    public static final BasicProperty<UserVO, BuyVouchersDTO> USER = new BasicProperty<>(BuyVouchersDTO.class, "user", UserVO.class, BuyVouchersDTO::getUser, BuyVouchersDTO::setUser);

    private List<CustomFieldValueDTO> customValues;
    /**
     * Null until set; nothing here requires it.
     */
    private UserVO user;

    public List<CustomFieldValueDTO> getCustomValues() {
        return customValues;
    }

    public UserVO getUser() {
        return user;
    }

    public void setCustomValues(final List<CustomFieldValueDTO> customValues) {
        this.customValues = customValues;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
