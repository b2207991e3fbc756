/*
 * Singleton that maps each agreements anchor to a newly built page: LIST gives an
 * AgreementListPage and DETAILS an AgreementDetailsPage.
 */
package org.alnovel.client.app.access.agreements;

import org.alnovel.client.app.BasePageInstantiator;
import org.alnovel.client.ui.Page;
import org.alnovel.model.access.AccessSubmodule;

/**
 * Singleton that builds the pages of the AGREEMENTS submodule.
 */
public class AgreementsPageInstantiator extends BasePageInstantiator<AgreementsPageAnchor> {

    private static final AgreementsPageInstantiator INSTANCE = new AgreementsPageInstantiator();

    public static AgreementsPageInstantiator instance() {
        return INSTANCE;
    }

    private AgreementsPageInstantiator() {
        super(AccessSubmodule.AGREEMENTS, AgreementsPageAnchor.class);
    }

    @Override
    protected Page doInstantiate(final AgreementsPageAnchor pageAnchor) {
        switch (pageAnchor) {
            case LIST:
                return new AgreementListPage();
            case DETAILS:
                return new AgreementDetailsPage();
            // Both enum constants have a case above, so this branch returns null only for an
            // anchor without one.
            default:
                // The other anchors have no page
                return null;
        }
    }
}
