/*
 * Builds the account history results table with these columns: date, related account, an optional
 * description, one column per custom field, a status column when status flows exist, and a
 * right-aligned amount. The constructor adds them in that order, which is also their display
 * order. Column setup and the currency are read from the AccountHistoryData passed in. The
 * related-account column is kept in a field so that onBeforeRender can set its heading from the
 * query's direction before each render.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.client.ui.widgets.AccountColumn;
import org.alnovel.client.ui.widgets.CustomValueColumn;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.TruncatingLabelResolver;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryData;
import org.alnovel.model.banking.accounts.AccountHistoryEntryVO;
import org.alnovel.model.banking.accounts.AccountHistoryQuery;
import org.alnovel.model.banking.accounts.TransferDirection;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;

public class AccountHistoryResults extends DataTable<AccountHistoryEntryVO> {

    /**
     * Size given to the TruncatingLabelResolver of the description column.
     */
    private static final int MAX_DESCRIPTION_SIZE = 100;

    /**
     * Held so that onBeforeRender can read the current query after construction; the anonymous
     * columns in the constructor use the constructor parameter of the same name.
     */
    private AccountHistoryData data;
    /**
     * Kept because its heading is only set in onBeforeRender, from the transfer direction of the
     * query.
     */
    private AccountColumn<AccountHistoryEntryVO> related;

    public AccountHistoryResults(AccountHistoryData data) {
        this.data = data;

        {
            PropertyColumn<AccountHistoryEntryVO> column = new PropertyColumn<AccountHistoryEntryVO>(BankingKeys.Transactions.DATE, AccountHistoryEntryVO.DATE);
            // The nested resolver turns the raw date value into a display string through the
            // shared ClientFormatter.
            column.getLabelResolver().setNestedLabelResolver(date -> ClientFormatter.getInstance().formatAsDate(date));
            column.setWidth("15%");
            addColumn(column);
        }

        {
            // No heading is given here; onBeforeRender supplies one before the table is drawn.
            related = new AccountColumn<AccountHistoryEntryVO>(AccountHistoryEntryVO.RELATED_ACCOUNT, AccountHistoryEntryVO.RELATED_NAME);
            addColumn(related);
        }

        {
            // The description column and the custom field columns are added only when the data
            // asks for them, so the column count varies with the data.
            if (data.isShowDescriptionInList()) {
                addColumn(new PropertyColumn<AccountHistoryEntryVO>(GeneralKeys.Ui.DESCRIPTION, AccountHistoryEntryVO.DESCRIPTION, new TruncatingLabelResolver(MAX_DESCRIPTION_SIZE)));
            }
            List<CustomFieldVO> fieldsForList = data.getCustomFieldsForList();
            if (CollectionHelper.isNotEmpty(fieldsForList)) {
                for (CustomFieldVO f : fieldsForList) {
                    // One column per custom field, in list order, each reading its value from the
                    // entry's custom values.
                    addColumn(new CustomValueColumn<AccountHistoryEntryVO>(f, AccountHistoryEntryVO.CUSTOM_VALUES));
                }
            }
        }

        List<TransferStatusFlowWithStatusesVO> statusFlows = data.getTransferStatusFlows();
        // A null or empty list of status flows means no status column is added at all.
        if (CollectionHelper.isNotEmpty(statusFlows)) {
            WidgetColumn<AccountHistoryEntryVO> status = new WidgetColumn<AccountHistoryEntryVO>(message(BankingKeys.Transactions.STATUS)) {
                @Override
                public Widget resolveWidget(AccountHistoryEntryVO entry, int i, boolean rendering) {
                    return buildStatusWidget(statusFlows, entry);
                }

                private Widget buildStatusWidget(List<TransferStatusFlowWithStatusesVO> statusFlows, AccountHistoryEntryVO entry) {
                    FlowPanel panel = new FlowPanel();
                    // Each status becomes a label whose tooltip is its flow's name, and a ", "
                    // separator goes before every label except the first. For statuses A and B the
                    // panel holds "A", ", ", "B". An entry with no statuses gets an empty panel.
                    for (TransferStatusWithFlowVO status : entry.getStatuses()) {
                        InlineLabel label = new InlineLabel(status.getName());
                        label.setTitle(status.getFlow().getName());
                        if (panel.getWidgetCount() > 0) {
                            panel.add(new InlineLabel(", "));
                        }
                        panel.add(label);
                    }
                    return panel;
                }
            };
            addColumn(status);
        }

        {
            TextColumn<AccountHistoryEntryVO> column = new TextColumn<AccountHistoryEntryVO>(BankingKeys.Transactions.AMOUNT) {

                @Override
                public String resolveText(AccountHistoryEntryVO vo, int counter, boolean rendering) {
                    // Formats the entry's amount using the currency held by the data.
                    return ClientFormatter.getInstance().format(data.getCurrency(), vo.getAmount());
                }
            };
            // The row style is "debit" when BigDecimalHelper.isNegative reports the amount as
            // negative, and "credit" in every other case.
            column.setStyleNameResolver(vo -> {
                BigDecimal amount = vo.getAmount();
                return BigDecimalHelper.isNegative(amount) ? "debit" : "credit";
            });
            column.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            addColumn(column);
        }
    }

    @Override
    protected void onBeforeRender() {
        AccountHistoryQuery query = data.getQuery();
        TransferDirection direction = query.getDirection();
        MessageKey messageKey;
        // A null direction means no direction filter, so the heading covers both sides. CREDIT
        // gives FROM, and any other direction gives TO.
        if (direction == null) {
            messageKey = BankingKeys.Accounts.FROM_OR_TO;
        } else if (direction == TransferDirection.CREDIT) {
            messageKey = BankingKeys.Accounts.FROM;
        } else {
            messageKey = BankingKeys.Accounts.TO;
        }
        related.setHeading(message(messageKey));
    }

}
