package org.alnovel.model.banking.vouchers;

import java.util.ArrayList;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to redeem a voucher
 */
public class RedeemVoucherDTO extends Bean {

    private static final long serialVersionUID = -1671785253L;

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static final BasicProperty<ArrayList<Object>, RedeemVoucherDTO> CUSTOM_VALUES = new BasicProperty<>(RedeemVoucherDTO.class, "customValues", (Class) ArrayList.class, RedeemVoucherDTO::getCustomValues, RedeemVoucherDTO::setCustomValues);
    public static final BasicProperty<String, RedeemVoucherDTO> TOKEN = new BasicProperty<>(RedeemVoucherDTO.class, "token", String.class, RedeemVoucherDTO::getToken, RedeemVoucherDTO::setToken);
    public static final BasicProperty<UserLocatorVO, RedeemVoucherDTO> USER = new BasicProperty<>(RedeemVoucherDTO.class, "user", UserLocatorVO.class, RedeemVoucherDTO::getUser, RedeemVoucherDTO::setUser);

    private ArrayList<Object> customValues;
    private String token;
    private UserLocatorVO user;

    public ArrayList<Object> getCustomValues() {
        return customValues;
    }

    public String getToken() {
        return token;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setCustomValues(final ArrayList<Object> customValues) {
        this.customValues = customValues;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }
}
