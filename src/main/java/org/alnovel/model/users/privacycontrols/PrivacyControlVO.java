/*
 * Adds a single enabled flag to ConfigurationEntityVO, with accessors and a Boolean descriptor.
 * The flag defaults to false, and PrivacyControlDetailedVO extends this class.
 */
package org.alnovel.model.users.privacycontrols;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of privacy control
 */
public class PrivacyControlVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = -26079539L;

    /**
     * Setting null through this descriptor's setter fails on unboxing into the primitive.
     */
    public static final BasicProperty<Boolean, PrivacyControlVO> ENABLED = new BasicProperty<>(PrivacyControlVO.class, "enabled", Boolean.class, PrivacyControlVO::isEnabled, PrivacyControlVO::setEnabled);

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

}
