package org.alnovel.client.app.system.extensionpoints;

import java.util.Arrays;
import java.util.Collection;

import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.NamedEntityDTO;
import org.alnovel.model.Property;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.utils.MessageKey;

/**
 * Base form of extension points: name and enabled, then what the extension point applies to, the
 * events it runs on, and the script with its parameters. The fields are added by
 * {@link #initialize()}, once the form of each nature is built.
 */
public abstract class ExtensionPointForm extends DTOForm<ExtensionPointDTO, ExtensionPointData> {

    public ExtensionPointForm(final ExtensionPointData data) {
        super(data);
    }

    public void initialize() {
        final TextField name = bind(NamedEntityDTO.NAME, new TextField(message(GeneralKeys.Ui.NAME)));
        name.setRequired(true);
        add(name);
        add(bind(ExtensionPointDTO.ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED))));
        addApplicabilityFields();
        addEventsField();
        final SingleSelectionField<CustomScriptVO> script = bind(ExtensionPointDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.ExtensionPoints.SCRIPT)));
        script.setOptions(data.getScripts());
        script.setRequired(true);
        add(script);
        add(bind(ExtensionPointDTO.SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.ExtensionPoints.SCRIPT_PARAMETERS))));
    }

    /**
     * Adds the fields restricting what the extension point applies to. None by default.
     */
    protected void addApplicabilityFields() {
    }

    /**
     * Adds the field with the events the extension point runs on
     */
    protected abstract void addEventsField();

    /**
     * Adds the events field offering all the given events
     */
    protected <E extends Enum<E>> MultiSelectionField<E> addEvents(final Property<?, ?> property, final E[] events) {
        return addMultiple(property, SystemKeys.ExtensionPoints.EVENTS, Arrays.asList(events));
    }

    /**
     * Adds a field selecting several of the given options
     */
    protected <T> MultiSelectionField<T> addMultiple(final Property<?, ?> property, final MessageKey label, final Collection<T> options) {
        final MultiSelectionField<T> field = bind(property, new MultiSelectionField<T>(message(label)));
        field.setOptions(options);
        add(field);
        return field;
    }
}
