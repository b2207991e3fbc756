/*
 * Singleton that maps each agreement log anchor to a new page instance. MINE and USER share the
 * list page, which tells them apart through its own anchor. AccessPageFactory passes this instance
 * in its first runAsync group.
 */
package org.alnovel.client.app.access.agreementlogs;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Instantiates agreements related pages
 */
public class AgreementLogsPageInstantiator extends BasePageInstantiator<AgreementLogsPageAnchor> {

    private final static AgreementLogsPageInstantiator INSTANCE = new AgreementLogsPageInstantiator();

    public static AgreementLogsPageInstantiator instance() {
        return INSTANCE;
    }

    private AgreementLogsPageInstantiator() {
        super(AccessSubmodule.AGREEMENT_LOGS, AgreementLogsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(AgreementLogsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case MINE:
            case USER:
                return new AgreementLogListPage();
            case DETAILS:
                return new AgreementLogDetailsPage();
            case PENDING:
                return new AcceptPendingAgreementsPage();
            default:
                // Reached by no current constant, since all four are handled above.
                return null;
        }
    }
}
