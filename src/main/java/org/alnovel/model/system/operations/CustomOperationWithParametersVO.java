/*
 * Adds the list of detailed form parameters to the CustomOperationVO reference, exposed through
 * the FORM_PARAMETERS list property for name-based access.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.ListProperty;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * A custom operation with its form parameters
 */
public class CustomOperationWithParametersVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    public static final ListProperty<CustomFieldDetailedVO, CustomOperationWithParametersVO> FORM_PARAMETERS = new ListProperty<>(CustomOperationWithParametersVO.class, "formParameters", CustomFieldDetailedVO.class, CustomOperationWithParametersVO::getFormParameters, CustomOperationWithParametersVO::setFormParameters);

    /**
     * Null until set; the getter returns and the setter keeps this same list reference, not a
     * copy.
     */
    private List<CustomFieldDetailedVO> formParameters;

    public List<CustomFieldDetailedVO> getFormParameters() {
        return formParameters;
    }

    public void setFormParameters(final List<CustomFieldDetailedVO> formParameters) {
        this.formParameters = formParameters;
    }
}
