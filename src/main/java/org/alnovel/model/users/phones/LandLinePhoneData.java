/*
 * Extends PhoneData with one flag, extensionEnabled, kept in a primitive field with accessors and
 * a static Boolean descriptor.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * What is needed to show land line phone
 */
public class LandLinePhoneData extends PhoneData {

    private static final long serialVersionUID = -1224338349L;

    /**
     * The getter result is boxed to Boolean, and a null passed through this descriptor's setter
     * throws NullPointerException when it is unboxed.
     */
    public static final BasicProperty<Boolean, LandLinePhoneData> EXTENSION_ENABLED = new BasicProperty<>(LandLinePhoneData.class, "extensionEnabled", Boolean.class, LandLinePhoneData::isExtensionEnabled, LandLinePhoneData::setExtensionEnabled);

    private boolean extensionEnabled;

    public boolean isExtensionEnabled() {
        return extensionEnabled;
    }

    public void setExtensionEnabled(final boolean extensionEnabled) {
        this.extensionEnabled = extensionEnabled;
    }

}
