/*
 * Details page for one extension point, whose nature decides which form subclass is built. For a
 * new point, the nature comes from the "nature" page parameter and is passed to the extension
 * point RPC service. When initializing, the page picks the form that matches the data's nature,
 * casts the data to that form's data type, initializes the form and hands it to initForm.
 */
package org.alnovel.client.app.system.extensionpoints;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.Submodules;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithGroupData;
import org.alnovel.model.system.extensionpoints.ExtensionPointWithTransferTypeData;
import org.alnovel.model.system.extensionpoints.ImportExtensionPointData;
import org.alnovel.model.system.extensionpoints.RecordExtensionPointData;
import org.alnovel.model.system.extensionpoints.VoucherExtensionPointData;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.system.ExtensionPointRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Submodule;

public class ExtensionPointDetailsPage extends DetailsPage<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> {
    private ExtensionPointRpcService extensionPointService = ExtensionPointRpcService.get();

    public ExtensionPointDetailsPage() {
        // Every extension point form on this page is shown in the PLAIN container style.
        setFormContainerStyle(FormContainer.FormContainerStyle.PLAIN);
    }

    @Override
    public Submodule requiredTranslation() {
        // Aggregates the extension point and import translations, since the IMPORT nature builds
        // an ImportExtensionPointForm.
        return Submodules.aggregate(SystemSubmodule.EXTENSION_POINTS, SystemSubmodule.IMPORTS);
    }

    @Override
    protected ExtensionPointNature getDataParamsForNew() {
        // The nature is read as an ExtensionPointNature from the required "nature" parameter.
        return parameters.getRequiredEnum("nature", ExtensionPointNature.class);
    }

    @Override
    protected CRUDRpcService<ExtensionPointDTO, ExtensionPointData, ExtensionPointNature> getService() {
        return extensionPointService;
    }

    @Override
    protected void initialize() {
        // With an empty script list the page shows a full error notification and returns without
        // building any form.
        if (CollectionHelper.isEmpty(data.getScripts())) {
            Notification.errorFull(message(SystemKeys.ExtensionPoints.ERROR_NO_SCRIPTS));
            return;
        }
        ExtensionPointForm form = null;
        // USER, USER_ADDRESS, PHONE and AD share ExtensionPointWithGroupData, while TRANSACTION,
        // TRANSFER and AUTHORIZATION share ExtensionPointWithTransferTypeData. A cast that doesn't
        // match the data object's actual class throws ClassCastException.
        switch (data.getNature()) {
        case USER:
            form = new UserExtensionPointForm((ExtensionPointWithGroupData) data);
            break;
        case USER_ADDRESS:
            form = new UserAddressExtensionPointForm((ExtensionPointWithGroupData) data);
            break;
        case PHONE:
            form = new PhoneExtensionPointForm((ExtensionPointWithGroupData) data);
            break;
        case RECORD:
            form = new RecordExtensionPointForm((RecordExtensionPointData) data);
            break;
        case AD:
            form = new AdExtensionPointForm(((ExtensionPointWithGroupData) data));
            break;
        case TRANSACTION:
            form = new TransactionExtensionPointForm(((ExtensionPointWithTransferTypeData) data));
            break;
        case TRANSFER:
            form = new TransferExtensionPointForm(((ExtensionPointWithTransferTypeData) data));
            break;
        case AUTHORIZATION:
            form = new AuthorizationExtensionPointForm(((ExtensionPointWithTransferTypeData) data));
            break;
        case VOUCHER:
            form = new VoucherExtensionPointForm((VoucherExtensionPointData) data);
            break;
        case AGREEMENT:
            form = new AgreementExtensionPointForm((AgreementExtensionPointData) data);
            break;
        case IMPORT:
            form = new ImportExtensionPointForm((ImportExtensionPointData) data);
            break;
        default:
            break;
        }
        // A nature with no case above leaves form null, and that is treated as an illegal state.
        if (form == null) {
            throw new IllegalStateException();
        }
        // The form's own initialize runs after construction and before the form is given to
        // initForm.
        form.initialize();
        initForm(form);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(SystemKeys.ExtensionPoints.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(SystemKeys.ExtensionPoints.HEADING_NEW);
    }
}
