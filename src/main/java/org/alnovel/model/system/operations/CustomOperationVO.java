/*
 * Holds the label and scope of a custom operation on top of the ConfigurationEntityVO base, with a
 * property constant per field. An instance can be built empty, from an id, or from one property
 * and its value.
 */
package org.alnovel.model.system.operations;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;
import org.alnovel.model.Property;

/**
 * A reference to a custom operation
 */
public class CustomOperationVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, CustomOperationVO> LABEL = new BasicProperty<>(CustomOperationVO.class, "label", String.class, CustomOperationVO::getLabel, CustomOperationVO::setLabel);
    public static final BasicProperty<CustomOperationScope, CustomOperationVO> SCOPE = new BasicProperty<>(CustomOperationVO.class, "scope", CustomOperationScope.class, CustomOperationVO::getScope, CustomOperationVO::setScope);

    private String label;
    private CustomOperationScope scope;

    public CustomOperationVO() {
    }

    /**
     * Sets only the id through the inherited setter; label and scope stay null.
     */
    public CustomOperationVO(final Long id) {
        setId(id);
    }

    /**
     * The owner bound is ? super CustomOperationVO, so a property declared on a superclass can
     * also be passed; the pair goes to the inherited set method.
     */
    public <T> CustomOperationVO(final Property<T, ? super CustomOperationVO> property, final T value) {
        set(property, value);
    }

    public String getLabel() {
        return label;
    }

    public CustomOperationScope getScope() {
        return scope;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setScope(final CustomOperationScope scope) {
        this.scope = scope;
    }
}
