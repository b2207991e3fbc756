/*
 * Builds the edit form for an export format, binding each field to its ExportFormatDTO property
 * and marking most of them required. The data's built-in flag splits two cases. Built-in formats
 * have their descriptive fields locked. Custom formats also get a required script choice and
 * free-text script parameters.
 */
package org.alnovel.client.app.system.exportformats;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Arrays;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.exportformats.ExportFormatContext;
import org.alnovel.model.system.exportformats.ExportFormatDTO;
import org.alnovel.model.system.exportformats.ExportFormatData;
import org.alnovel.model.system.scripts.CustomScriptVO;

public class ExportFormatForm extends ConfigurationEntityDTOForm<ExportFormatDTO, ExportFormatData> {
    public ExportFormatForm(final ExportFormatData data) {
        super(data);

        internalName.setRequired(true);

        // Read once up front; it decides both the read-only locking and whether the script fields
        // are added at all.
        final boolean builtIn = data.isBuiltIn();

        final BooleanField enabled = bind(ExportFormatDTO.ENABLED, new BooleanField(message(SystemKeys.ExportFormats.ENABLED)));
        add(enabled);

        final TextField contentType = bind(ExportFormatDTO.CONTENT_TYPE, new TextField(message(SystemKeys.ExportFormats.CONTENT_TYPE)));
        contentType.setRequired(true);
        add(contentType);

        final BooleanField binary = bind(ExportFormatDTO.BINARY, new BooleanField(message(SystemKeys.ExportFormats.BINARY)));
        add(binary);

        final TextField encoding = bind(ExportFormatDTO.ENCODING, new TextField(message(SystemKeys.ExportFormats.ENCODING)));
        encoding.setRequired(true);
        add(encoding);

        // The encoding is only shown for non-binary formats
        ChangeHandler onBinaryChanged = e -> setVisible(encoding, !binary.isChecked());
        binary.addChangeHandler(onBinaryChanged);
        // The handler is run once by hand so the encoding's visibility matches the binary flag's
        // starting value before any change event. The handler never reads its event, so null is
        // accepted.
        onBinaryChanged.onChange(null);


        final TextField fileExtension = bind(ExportFormatDTO.FILE_EXTENSION, new TextField(message(SystemKeys.ExportFormats.FILE_EXTENSION)));
        fileExtension.setRequired(true);
        add(fileExtension);

        final MultiSelectionField<ExportFormatContext> contexts = bind(ExportFormatDTO.CONTEXTS, new MultiSelectionField<ExportFormatContext>(message(SystemKeys.ExportFormats.CONTEXTS)));
        // Every ExportFormatContext constant is offered as an option, and the field is required.
        contexts.setOptions(Arrays.asList(ExportFormatContext.values()));
        contexts.setRequired(true);
        add(contexts);

        // For built-in formats, enabled is the only field left editable: every other added field
        // is made read-only, and no script fields are added.
        if (builtIn) {
            setReadOnly(internalName, true);
            setReadOnly(contentType, true);
            setReadOnly(binary, true);
            setReadOnly(encoding, true);
            setReadOnly(fileExtension, true);
            setReadOnly(contexts, true);
        } else {
            // Script options come from the data object, so only scripts listed there can be
            // picked.
            final SingleSelectionField<CustomScriptVO> script = bind(ExportFormatDTO.SCRIPT, new SingleSelectionField<CustomScriptVO>(message(SystemKeys.ExportFormats.SCRIPT)));
            script.setOptions(data.getScripts());
            script.setRequired(true);
            add(script);

            // Parameters are optional, unlike the script itself.
            final TextAreaField scriptParameters = bind(ExportFormatDTO.SCRIPT_PARAMETERS, new TextAreaField(message(SystemKeys.ExportFormats.SCRIPT_PARAMETERS)));
            add(scriptParameters);
        }
    }
}
