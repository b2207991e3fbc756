/*
 * Adds an enabled flag to the configuration-entity view of an account fee, readable and writable
 * through its accessors or the ENABLED constant.
 */
package org.alnovel.model.banking.accountfees;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of an account fee
 */
public class AccountFeeVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1440672812L;

    public static final BasicProperty<Boolean, AccountFeeVO> ENABLED = new BasicProperty<>(AccountFeeVO.class, "enabled", Boolean.class, AccountFeeVO::isEnabled, AccountFeeVO::setEnabled);

    /**
     * This field is a primitive, so it defaults to false until set.
     */
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
