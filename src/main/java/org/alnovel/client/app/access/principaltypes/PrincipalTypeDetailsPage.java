/*
 * Provides the details page for principal types, loading and saving them through the
 * principal-type RPC service. A new record needs a "nature" parameter, which is passed to the
 * service as the creation parameter. Once data is available, initialize chooses a form subclass by
 * the data's nature, initializes it and attaches it to the base page.
 */
package org.alnovel.client.app.access.principaltypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.access.principaltypes.CustomFieldPrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeDTO;
import org.alnovel.model.access.principaltypes.PrincipalTypeData;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeData;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.access.PrincipalTypeRpcService;
import org.alnovel.utils.Submodule;

public class PrincipalTypeDetailsPage extends DetailsPage<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> {

    private PrincipalTypeRpcService principalTypeService;

    public PrincipalTypeDetailsPage() {
        principalTypeService = PrincipalTypeRpcService.get();
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(AccessSubmodule.PRINCIPAL_TYPES, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected PrincipalTypeNature getDataParamsForNew() {
        // When creating, the "nature" page parameter is read as a required PrincipalTypeNature and
        // becomes the service's creation parameter.
        return parameters.getRequiredEnum("nature", PrincipalTypeNature.class);
    }

    @Override
    protected CRUDRpcService<PrincipalTypeDTO, PrincipalTypeData, PrincipalTypeNature> getService() {
        // The raw cast lets the specific RPC service be returned as the generic CRUD service the
        // base page is typed on.
        return (CRUDRpcService) principalTypeService;
    }

    @Override
    protected void initialize() {
        PrincipalTypeForm form = null;
        // The switch relies on the data object's class matching its nature: CUSTOM_FIELD data is
        // cast to CustomFieldPrincipalTypeData, and TOKEN and NFC_TOKEN data to
        // TokenPrincipalTypeData, sharing one token form. A mismatch raises a ClassCastException,
        // and a null nature throws in the switch.
        switch (data.getNature()) {
            case BUILT_IN:
                form = new BuiltInPrincipalTypeForm(data);
                break;
            case CUSTOM_FIELD:
                form = new CustomFieldPrincipalTypeForm((CustomFieldPrincipalTypeData) data);
                break;
            case TOKEN:
            case NFC_TOKEN:
                form = new TokenPrincipalTypeForm((TokenPrincipalTypeData) data);
                break;
            case ACCESS_CLIENT:
                form = new AccessClientPrincipalTypeForm(data);
                break;
        }
        // For a nature not listed in the switch the form stays null, and the page attaches no form
        // at all.
        if (form != null) {
            // The form's own initialize runs before initForm hands it to the base page.
            form.initialize();
            initForm(form);
        }
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(AccessKeys.PrincipalTypes.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(AccessKeys.PrincipalTypes.HEADING_NEW);
    }
}
