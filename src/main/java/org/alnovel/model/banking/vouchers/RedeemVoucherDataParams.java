package org.alnovel.model.banking.vouchers;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.users.users.UserLocatorVO;

/**
 * The parameters to get the data to redeem a voucher
 */
public class RedeemVoucherDataParams extends Bean {

    private static final long serialVersionUID = -229391272L;

    public static final BasicProperty<String, RedeemVoucherDataParams> TOKEN = new BasicProperty<>(RedeemVoucherDataParams.class, "token", String.class, RedeemVoucherDataParams::getToken, RedeemVoucherDataParams::setToken);
    public static final BasicProperty<UserLocatorVO, RedeemVoucherDataParams> USER = new BasicProperty<>(RedeemVoucherDataParams.class, "user", UserLocatorVO.class, RedeemVoucherDataParams::getUser, RedeemVoucherDataParams::setUser);

    private String token;
    private UserLocatorVO user;
    private transient Map<String, Object> attributes;

    public String getToken() {
        return token;
    }

    public UserLocatorVO getUser() {
        return user;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setUser(final UserLocatorVO user) {
        this.user = user;
    }

    /**
     * Returns an attribute set on the server, or null
     */
    public Object getAttribute(final String name) {
        return attributes == null ? null : attributes.get(name);
    }

    /**
     * Sets an attribute which goes along the parameters on the server only, and is not sent to the client
     */
    public void setAttribute(final String name, final Object value) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        attributes.put(name, value);
    }
}
