package org.alnovel.client.app.banking.transfertypes;

import org.alnovel.client.ui.DetailsPage;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.transfertypes.PaymentTransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDataParams;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.banking.TransferTypeRpcService;
import org.alnovel.utils.Submodule;

/**
 * Details of a transfer type, opened by its id from the products and the account type's transfer
 * types: a payment type has the fields of payments, the others those shared by every type
 */
public class TransferTypeDetailsPage extends DetailsPage<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> {

    private TransferTypeRpcService transferTypeService = TransferTypeRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.TRANSFER_TYPES, BankingSubmodule.ACCOUNTS, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected TransferTypeDataParams getDataParamsForNew() {
        // Transfer types are opened by their id only
        return null;
    }

    @Override
    protected CRUDRpcService<TransferTypeDTO, TransferTypeData, TransferTypeDataParams> getService() {
        return transferTypeService;
    }

    @Override
    protected void initialize() {
        final TransferTypeForm form = getModel() instanceof PaymentTransferTypeDTO ? new PaymentTransferTypeForm(data) : new TransferTypeForm(data);
        form.initialize();
        initForm(form);
        setHeading(getModel().getName());
    }
}
