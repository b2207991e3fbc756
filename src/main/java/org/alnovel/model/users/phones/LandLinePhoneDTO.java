/*
 * Extends PhoneDTO with an extension string for a land-line phone, stored in one field that starts
 * null and exposed through accessors and a static descriptor.
 */
package org.alnovel.model.users.phones;

import org.alnovel.model.BasicProperty;

/**
 * The data of land line phone that is saved
 */
public class LandLinePhoneDTO extends PhoneDTO {

    /**
     * Fixed serialization version for this class.
     */
    private static final long serialVersionUID = 1115682878L;

    public static final BasicProperty<String, LandLinePhoneDTO> EXTENSION = new BasicProperty<>(LandLinePhoneDTO.class, "extension", String.class, LandLinePhoneDTO::getExtension, LandLinePhoneDTO::setExtension);

    private String extension;

    public String getExtension() {
        return extension;
    }

    public void setExtension(final String extension) {
        this.extension = extension;
    }

}
