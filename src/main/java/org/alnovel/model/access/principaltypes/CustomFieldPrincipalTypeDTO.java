/*
 * Principal type that refers to a custom field, held as a CustomFieldVO reference with plain
 * accessors. The CUSTOM_FIELD constant pairs the name "customField" and that type with those
 * accessors.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.system.fields.CustomFieldVO;

public class CustomFieldPrincipalTypeDTO extends PrincipalTypeDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<CustomFieldVO, CustomFieldPrincipalTypeDTO> CUSTOM_FIELD = new BasicProperty<>(CustomFieldPrincipalTypeDTO.class, "customField", CustomFieldVO.class, CustomFieldPrincipalTypeDTO::getCustomField, CustomFieldPrincipalTypeDTO::setCustomField);

    private CustomFieldVO customField;

    public CustomFieldVO getCustomField() {
        return customField;
    }

    public void setCustomField(final CustomFieldVO customField) {
        this.customField = customField;
    }

}
