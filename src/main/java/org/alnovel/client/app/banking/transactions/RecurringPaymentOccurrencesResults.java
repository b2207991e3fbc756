/*
 * Renders a recurring payment's occurrences as a table with number, due date, status, amount,
 * processed-by and actions columns. Amounts are formatted in the currency of the parent
 * transaction held in the constructor's data. The actions cell links to the occurrence's transfer
 * when one exists. Otherwise it holds the widget from the process-failure resolver, if failures
 * may be processed and a resolver is set. The caller sets the resolver and the visibility of the
 * processed-by and actions columns after construction.
 */
package org.alnovel.client.app.banking.transactions;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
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
import org.alnovel.model.banking.transactions.InstallmentVO;
import org.alnovel.model.banking.transactions.RecurringPaymentData;

/**
 * Shows the occurrences' results from a {@link RecurringPaymentVO}
 */
public class RecurringPaymentOccurrencesResults extends DataTable<InstallmentVO> {

    /**
     * Set through setProcessFailureResolver and read only when a cell is resolved. A null value
     * means no process button is shown.
     */
    private Function<InstallmentVO, Widget> processInstallmentResolver;
    private ProfileLinkColumn<InstallmentVO> processedByColumn;
    private WidgetColumn<InstallmentVO> actionsColumn;

    public RecurringPaymentOccurrencesResults(RecurringPaymentData data) {
        PropertyColumn<InstallmentVO> number = new PropertyColumn<InstallmentVO>(BankingKeys.Transactions.INSTALLMENT_NUMBER, InstallmentVO.NUMBER);
        number.setWidth("10%");
        addColumn(number);

        DateColumn<InstallmentVO> date = new DateColumn<InstallmentVO>(BankingKeys.Transactions.DUE_DATE, InstallmentVO.DUE_DATE);
        date.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(date);

        PropertyColumn<InstallmentVO> status = new PropertyColumn<InstallmentVO>(BankingKeys.Transactions.STATUS, InstallmentVO.STATUS);
        status.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(status);

        TextColumn<InstallmentVO> amount = new TextColumn<InstallmentVO>(BankingKeys.Transactions.AMOUNT) {
            @Override
            public String resolveText(InstallmentVO vo, int index, boolean last) {
                // Every row uses the currency of the parent transaction; only the amount varies
                // from row to row.
                return ClientFormatter.getInstance().format(data.getTransaction().getCurrencyAmount().getCurrency(), vo.getAmount());
            }
        };
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);

        processedByColumn = new ProfileLinkColumn<InstallmentVO>(message(BankingKeys.Transactions.ACTION_BY), InstallmentVO.BY);
        processedByColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
        addColumn(processedByColumn);

        actionsColumn = new WidgetColumn<InstallmentVO>(message(BankingKeys.Transactions.ACTIONS)) {
            {
                setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            }

            @Override
            public Widget resolveWidget(InstallmentVO installment, int index, boolean last) {
                if (installment.getTransferId() != null) {
                    // The qualified this reaches the table's message method from inside the
                    // anonymous column.
                    HyperlinkPanel viewTransfer = new HyperlinkPanel(RecurringPaymentOccurrencesResults.this.message(BankingKeys.Transactions.ACTION_VIEW_TRANSFER));
                    viewTransfer.setPage(TransfersPageAnchor.DETAILS, "id", installment.getTransferId());
                    return viewTransfer;
                } else {
                    // An occurrence without a transfer always gets a panel, which stays empty when
                    // no process button applies, so the cell widget is never null.
                    FlowPanel panel = new FlowPanel();
                    // Both conditions are needed: the data must allow processing failures, and a
                    // resolver must have been supplied.
                    if (data.isCanProcessFailed() && processInstallmentResolver != null) {
                        panel.add(processInstallmentResolver.apply(installment));
                    }
                    return panel;
                }
            }
        };
        addColumn(actionsColumn);
    }

    /**
     * Hides or shows the whole actions column, not single cells.
     */
    public void setActionsVisible(boolean visible) {
        actionsColumn.setVisible(visible);
    }

    public void setProcessedByVisible(boolean visible) {
        processedByColumn.setVisible(visible);
    }

    public void setProcessFailureResolver(Function<InstallmentVO, Widget> processInstallmentResolver) {
        this.processInstallmentResolver = processInstallmentResolver;
    }
}
