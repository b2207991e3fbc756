package org.alnovel.client.app.banking.transfers;

import org.alnovel.client.app.banking.transactions.TransDetailsForm;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.rpc.banking.TransferRpcService;

/**
 * Details of a transfer, such as an installment of a scheduled payment or an occurrence of a recurring payment, with its export
 */
public class TransferDetailsPage extends AbstractTransDetailsPage {

    private TransferRpcService transferService = TransferRpcService.get();

    @Override
    protected void addActions(final ActionPanel actionPanel) {
        // The transfer is only viewed and exported
    }

    @Override
    protected TransDetailsForm createForm(final ITransData data) {
        return new TransDetailsForm(data);
    }

    @Override
    protected String exportPath(final ITransData data) {
        return "transfers/export/" + data.getTransfer().getId();
    }

    @Override
    protected void initializeComponents() {
        transferService.getData(new TransferVO(getParameters().getRequiredLong("id")), this::initialize);
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(BankingKeys.Transactions.DETAILS_HEADING));
    }
}
