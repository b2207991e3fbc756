/*
 * Principal type data that adds a list of custom fields. The list starts empty rather than null,
 * but the setter accepts any list, including null.
 */
package org.alnovel.model.access.principaltypes;

import java.util.ArrayList;
import java.util.List;
import org.alnovel.model.system.fields.CustomFieldVO;

public class CustomFieldPrincipalTypeData extends PrincipalTypeData {

    private static final long serialVersionUID = 1L;

    private List<CustomFieldVO> customFields = new ArrayList<>();

    public List<CustomFieldVO> getCustomFields() {
        return customFields;
    }

    public void setCustomFields(final List<CustomFieldVO> customFields) {
        this.customFields = customFields;
    }

}
