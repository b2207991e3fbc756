/*
 * Adds one enabled flag, false until set, to the record field settings inherited from
 * ProductRecordFieldDTO; ENABLED describes only this new field, while the descriptors for record
 * type, custom field and the four action flags come from the parent.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;

/**
 * The data of product my record field that is saved
 */
public class ProductMyRecordFieldDTO extends ProductRecordFieldDTO {

    private static final long serialVersionUID = 1488780937L;

    public static final BasicProperty<Boolean, ProductMyRecordFieldDTO> ENABLED = new BasicProperty<>(ProductMyRecordFieldDTO.class, "enabled", Boolean.class, ProductMyRecordFieldDTO::isEnabled, ProductMyRecordFieldDTO::setEnabled);

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

}
