package org.alnovel.model.banking.vouchers;

import java.util.ArrayList;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * The parameters to buy vouchers
 */
public class BuyVouchersDTO extends CreateVouchersDTO {

    private static final long serialVersionUID = 1592252499L;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final BasicProperty<ArrayList<Object>, BuyVouchersDTO> CUSTOM_VALUES = new BasicProperty<>(BuyVouchersDTO.class, "customValues", (Class) ArrayList.class, BuyVouchersDTO::getCustomValues, BuyVouchersDTO::setCustomValues);
    public static final BasicProperty<UserVO, BuyVouchersDTO> USER = new BasicProperty<>(BuyVouchersDTO.class, "user", UserVO.class, BuyVouchersDTO::getUser, BuyVouchersDTO::setUser);

    private ArrayList<Object> customValues;
    private UserVO user;

    public ArrayList<Object> getCustomValues() {
        return customValues;
    }

    public UserVO getUser() {
        return user;
    }

    public void setCustomValues(final ArrayList<Object> customValues) {
        this.customValues = customValues;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
