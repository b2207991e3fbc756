/*
 * Form for an agreement's required flag, name and rich-text content. For a saved agreement it also
 * offers a version selector: the current version comes first, then each history entry in list
 * order. Choosing an entry loads that version's name and content into the fields and, when the
 * form is editable, locks them for any version other than the current one. The selector is kept
 * out of the form's monitor and stays editable even when the rest of the form is read-only.
 */
package org.alnovel.client.app.access.agreements;

import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.RichTextField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.access.agreements.AgreementDTO;
import org.alnovel.model.access.agreements.AgreementData;
import org.alnovel.utils.CollectionHelper;

public class AgreementForm extends ConfigurationEntityDTOForm<AgreementDTO, AgreementData> {

    private BooleanField required = bind(AgreementDTO.REQUIRED, new BooleanField(AccessKeys.Agreements.REQUIRED));
    private RichTextField contents;
    private SingleSelectionField<Integer> versions;
    /**
     * Past versions in selector order after the current one, so list index i is selector option i
     * + 1.
     */
    private List<AgreementContentVO> contentHistory;
    private AgreementDTO agreement;

    public AgreementForm(AgreementData data) {
        super(data);
        add(required);
        contentHistory = data.getContentHistory();
        agreement = data.getDto();

        // New agreements get no selector, so versions stays null and isCurrentVersion must not be
        // called for them.
        if(data.getDto().isPersistent()) {
            versions = new SingleSelectionField<>(message(AccessKeys.Agreements.VERSION));
            versions.setAllowEmpty(false);
            excludeFromMonitor(versions);
            setContentHistoryOptions();
        }

        contents = bind(AgreementDTO.CONTENT, new RichTextField(message(AccessKeys.Agreements.CONTENT)));
        contents.setRequired(true);
        add(contents);
    }

    /**
     * Compares the selected version number with the model's current version. Requires versions to
     * be non-null and to hold a value.
     */
    public boolean isCurrentVersion() {
        Integer selectedVersion = versions.getValue();
        return selectedVersion.equals(getModel().getCurrentVersion());
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if(versions != null) {
            // Re-enables the selector after the superclass has made every field read-only, so
            // history can still be browsed.
            setReadOnly(versions, false);
        }
    }

    public void setVersionsChangeHandler(ChangeHandler handler) {
        if(versions != null) {
            versions.addChangeHandler(handler);
        }
    }

    private void loadContentHistory() {
        boolean isCurrentVersion = isCurrentVersion();

        if(isEditable()) {
            boolean disable = !isCurrentVersion;
            // Name and content are required and editable only on the current version. A past
            // version is shown read-only and is not validated.
            name.setRequired(!disable);
            contents.setRequired(!disable);
            setReadOnly(name, disable);
            setReadOnly(contents, disable);
        }

        if(isCurrentVersion) {
            name.setValue(agreement.getName());
            contents.setValue(agreement.getContent());
        } else {
            // Cursor 0 is the current version, so cursor 2 maps to contentHistory.get(1), the
            // second past version.
            AgreementContentVO ac = contentHistory.get(versions.getCursor() - 1);
            name.setValue(ac.getAgreement().getName());
            contents.setValue(ac.getContent());
        }
    }

    private void setContentHistoryOptions() {
        if(!CollectionHelper.isEmpty(contentHistory)) {
            versions.addChangeHandler(event -> loadContentHistory());
            // register the current version as the first option
            List<Integer> values = new ArrayList<>();
            values.add(agreement.getCurrentVersion());
            // add past versions
            for(AgreementContentVO ac : contentHistory) {
                values.add(ac.getContentVersion());
            }
            versions.addOptions(values);
            add(versions);
        } else {
            // With a null or empty history no selector is added, and the current version number is
            // shown as a plain label.
            LabelField label = new LabelField(AccessKeys.Agreements.VERSION, getModel().getCurrentVersion());
            add(label);
        }
    }
}
