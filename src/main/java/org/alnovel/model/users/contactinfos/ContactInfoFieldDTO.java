/*
 * Adds one flag, showInMap, to the saved custom field definition inherited from CustomFieldDTO,
 * with its accessor pair exposed through SHOW_IN_MAP.
 */
package org.alnovel.model.users.contactinfos;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldDTO;

/**
 * The data of contact info field that is saved
 */
public class ContactInfoFieldDTO extends CustomFieldDTO {

    private static final long serialVersionUID = 417443633L;

    public static final BasicProperty<Boolean, ContactInfoFieldDTO> SHOW_IN_MAP = new BasicProperty<>(ContactInfoFieldDTO.class, "showInMap", Boolean.class, ContactInfoFieldDTO::isShowInMap, ContactInfoFieldDTO::setShowInMap);

    /**
     * Primitive, so it reads false until set, and a null written through the Boolean-typed
     * descriptor throws on unboxing.
     */
    private boolean showInMap;

    public boolean isShowInMap() {
        return showInMap;
    }

    public void setShowInMap(final boolean showInMap) {
        this.showInMap = showInMap;
    }

}
