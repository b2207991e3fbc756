/*
 * Renders one agreement log as label/value rows followed by the agreement text. Name, version and
 * text come from the agreement content the log refers to, while the accepted flag, date and remote
 * address come from the log itself.
 */
package org.alnovel.client.app.access.agreementlogs;

import com.google.gwt.user.client.ui.HTML;

import org.alnovel.client.ui.panels.SimpleForm;
import org.alnovel.client.ui.widgets.HorizontalRule;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AgreementContentVO;
import org.alnovel.model.general.GeneralKeys;

/**
 * Form used to render an agreement log
 */
public class AgreementLogForm extends SimpleForm {

    public AgreementLogForm(AgreementLogVO log) {
        AgreementContentVO content = log.getAgreementContent();

        // Simple data
        addValue(GeneralKeys.Ui.NAME, content.getAgreement().getName());
        addValue(AccessKeys.AgreementLogs.ACCEPTED, log.isAccepted());
        addValue(AccessKeys.AgreementLogs.DATE, log.getDate());
        addValue(AccessKeys.AgreementLogs.REMOTE_ADDRESS, log.getRemoteAddress());
        addValue(AccessKeys.Agreements.VERSION, content.getContentVersion());

        // Content
        add(new HorizontalRule());
        // The content is inserted as HTML markup, not as text, so any formatting in the agreement
        // content is rendered.
        add(new HTML(content.getContent()));

    }
}
