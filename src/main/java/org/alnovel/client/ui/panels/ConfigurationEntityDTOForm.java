package org.alnovel.client.ui.panels;

import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.EntityData;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.general.GeneralKeys;

/**
 * A {@link DTOForm} for an entity configured by administrators, with its name, internal name and
 * description fields. Unless {@link #isAddConfigurationEntityFields()} says otherwise, they are
 * the first fields of the form.
 */
public class ConfigurationEntityDTOForm<DTO extends ConfigurationEntityDTO, D extends EntityData<DTO>> extends DTOForm<DTO, D> {

    protected TextField name;
    protected TextField internalName;
    protected TextAreaField description;

    public ConfigurationEntityDTOForm(final D data) {
        this(data, false);
    }

    public ConfigurationEntityDTOForm(final D data, final boolean showDetailsColumn) {
        super(data, showDetailsColumn);
        name = bind(NamedEntityDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        name.setSize(FieldSize.LARGE);
        internalName = bind(ConfigurationEntityDTO.INTERNAL_NAME, new TextField(message(GeneralKeys.Ui.INTERNAL_NAME)));
        internalName.setRequired(isInternalNameRequired());
        internalName.setSize(FieldSize.LARGE);
        description = bind(ConfigurationEntityDTO.DESCRIPTION, new TextAreaField(message(GeneralKeys.Ui.DESCRIPTION)));
        if (isAddConfigurationEntityFields()) {
            addConfigurationEntityFields();
        }
    }

    /**
     * Adds the name, internal name and description fields
     */
    protected void addConfigurationEntityFields() {
        add(name);
        add(internalName);
        add(description);
    }

    /**
     * Returns whether the constructor adds the name, internal name and description fields
     */
    protected boolean isAddConfigurationEntityFields() {
        return true;
    }

    /**
     * Returns whether the internal name is required
     */
    protected boolean isInternalNameRequired() {
        return false;
    }
}
