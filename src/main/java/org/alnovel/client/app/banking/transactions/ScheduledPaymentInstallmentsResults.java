/*
 * Shows the installments of one scheduled payment as a table with number, due date, status,
 * amount, by and actions columns. The constructor captures the ScheduledPaymentData, which gives
 * the status, amount and actions columns the parent transaction and the per-row permission lists.
 * The owning page sets the process and settle resolvers and the column visibility before
 * rendering. The actions column reads the resolvers only when it draws a row.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Function;

import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.transactions.BasePaymentVO;
import org.alnovel.model.banking.transactions.InstallmentStatus;
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.ScheduledPaymentData;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;

public class ScheduledPaymentInstallmentsResults extends DataTable<InstallmentVO> {

    /**
     * Builds the process link for a row. When it is null, no process link appears even if the flag
     * allows it.
     */
    private Function<InstallmentVO, Widget> processInstallmentResolver;
    private Function<InstallmentVO, Widget> settleInstallmentResolver;
    /**
     * Kept as fields so setByVisible and setActionsVisible can hide these columns after
     * construction.
     */
    private ProfileLinkColumn<InstallmentVO> byColumn;
    private WidgetColumn<InstallmentVO> actionsColumn;

    public ScheduledPaymentInstallmentsResults(final ScheduledPaymentData data) {
        PropertyColumn<InstallmentVO> number = new PropertyColumn<InstallmentVO>(BankingKeys.Transactions.INSTALLMENT_NUMBER, InstallmentVO.NUMBER);
        addColumn(number);

        DateColumn<InstallmentVO> date = new DateColumn<InstallmentVO>(BankingKeys.Transactions.INSTALLMENT_DATE, InstallmentVO.DUE_DATE);
        date.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(date);

        TextColumn<InstallmentVO> status = new TextColumn<InstallmentVO>(BankingKeys.Transactions.STATUS) {
            @Override
            public String resolveText(InstallmentVO installment, int row, boolean last) {
                // An installment with no status of its own shows the payment's authorization
                // status. That path casts the transaction to BasePaymentVO.
                InstallmentStatus schedStatus = installment.getStatus();
                if (schedStatus == null) {
                    // Use the global scheduled payment auth status
                    TransactionAuthorizationStatus authStatus = ((BasePaymentVO) data.getTransaction()).getAuthorizationStatus();
                    return message(authStatus.getMessageKey());
                } else {
                    return message(schedStatus.getMessageKey());
                }
            }
        };
        status.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(status);

        TextColumn<InstallmentVO> amount = new TextColumn<InstallmentVO>(BankingKeys.Transactions.INSTALLMENT_AMOUNT) {
            @Override
            public String resolveText(InstallmentVO vo, int row, boolean last) {
                // Installments carry only an amount, so each amount is formatted with the currency
                // of the whole transaction.
                return ClientFormatter.getInstance().format(data.getTransaction().getCurrencyAmount().getCurrency(), vo.getAmount());
            }
        };
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);

        byColumn = new ProfileLinkColumn<InstallmentVO>(message(BankingKeys.Transactions.ACTION_BY), InstallmentVO.BY);
        byColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(byColumn);

        actionsColumn = new WidgetColumn<InstallmentVO>(message(BankingKeys.Transactions.ACTIONS)) {
            {
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public Widget resolveWidget(InstallmentVO installment, int row, boolean last) {
                // An installment that already has a transfer shows only the view-transfer link,
                // never process or settle.
                if (installment.getTransferId() != null) {
                    // Use the view transfer link
                    HyperlinkPanel viewTransfer = new HyperlinkPanel(message(BankingKeys.Transactions.ACTION_VIEW_TRANSFER));
                    viewTransfer.setPage(TransfersPageAnchor.DETAILS, "id", installment.getTransferId());
                    return viewTransfer;
                }
                // Create the pair of actions (settle and process) - if they are present
                FlowPanel panel = new FlowPanel();
                // The row index selects the permission flag. If both actions are allowed, the cell
                // reads "process | settle"; if only settle is allowed, no separator is added
                // because the panel is still empty.
                if (data.getCanProcessInstallment().get(row) && processInstallmentResolver != null) {
                    panel.add(processInstallmentResolver.apply(installment));
                }
                if (data.getCanSettleInstallment().get(row) && settleInstallmentResolver != null) {
                    if (panel.getWidgetCount() > 0) {
                        panel.add(new InlineLabel(" | "));
                    }
                    panel.add(settleInstallmentResolver.apply(installment));
                }
                return panel;
            }
        };
        addColumn(actionsColumn);
    }

    /**
     * Hides the whole column, for example when no installment has any action or transfer.
     */
    public void setActionsVisible(boolean visible) {
        actionsColumn.setVisible(visible);
    }

    public void setByVisible(boolean visible) {
        byColumn.setVisible(visible);
    }

    public void setProcessInstallmentResolver(Function<InstallmentVO, Widget> processInstallmentResolver) {
        this.processInstallmentResolver = processInstallmentResolver;
    }

    public void setSettleInstallmentResolver(Function<InstallmentVO, Widget> settleInstallmentResolver) {
        this.settleInstallmentResolver = settleInstallmentResolver;
    }
}
