/*
 * Pairs an advertisement custom field with two flags, view and edit, reachable by accessors or by
 * the property constants. The flags are set independently, so this class does not tie one to the
 * other.
 */
package org.alnovel.model.marketplace.fields;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;

/**
 * What a user may do with an advertisement custom field: view and edit its value
 */
public class AdCustomFieldActions extends Bean {

    private static final long serialVersionUID = 531483912785335415L;

    public static final BasicProperty<CustomFieldDetailedVO, AdCustomFieldActions> CUSTOM_FIELD = new BasicProperty<>(AdCustomFieldActions.class, "customField", CustomFieldDetailedVO.class, AdCustomFieldActions::getCustomField, AdCustomFieldActions::setCustomField);
    public static final BasicProperty<Boolean, AdCustomFieldActions> VIEW = new BasicProperty<>(AdCustomFieldActions.class, "view", Boolean.class, AdCustomFieldActions::isView, AdCustomFieldActions::setView);
    /**
     * Like VIEW, typed Boolean over a primitive field, so a null given through its setter fails on
     * unboxing.
     */
    public static final BasicProperty<Boolean, AdCustomFieldActions> EDIT = new BasicProperty<>(AdCustomFieldActions.class, "edit", Boolean.class, AdCustomFieldActions::isEdit, AdCustomFieldActions::setEdit);

    private CustomFieldDetailedVO customField;
    /**
     * Both flags are primitives and start false, so a freshly built instance grants neither action
     * until the setters run.
     */
    private boolean view;
    private boolean edit;

    public CustomFieldDetailedVO getCustomField() {
        return customField;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isView() {
        return view;
    }

    public void setCustomField(final CustomFieldDetailedVO customField) {
        this.customField = customField;
    }

    public void setEdit(final boolean edit) {
        this.edit = edit;
    }

    public void setView(final boolean view) {
        this.view = view;
    }
}
