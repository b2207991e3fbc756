/*
 * Defines the result-table columns for voucher searches, chosen by the search context passed to
 * the constructor. The redeemed context lists the redeem date, plus an operator column only when
 * the caller asks for it. Every other context lists the creation date, the effective expiration
 * date and the status. All contexts end with the voucher type and the amount formatted in the type
 * configuration's currency.
 */
package org.alnovel.client.app.banking.vouchers;

import com.google.gwt.user.client.ui.HasHorizontalAlignment;

import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.DateColumn;
import org.alnovel.client.ui.widgets.ProfileLinkColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.model.NestedProperty;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.VoucherPackVO;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.utils.DateTime;

public class VouchersResults extends DataTable<VoucherVO> {

    public VouchersResults(final VoucherSearchContext type, final boolean showOperators) {
        if (type == VoucherSearchContext.REDEEMED) {
            addColumn(new DateColumn<VoucherVO>(BankingKeys.Vouchers.REDEEM_DATE, VoucherVO.REDEEM_DATE));
            if (showOperators) {
                final ProfileLinkColumn<VoucherVO> operatorColumn;
                // The operator cell is shown only for rows whose redeemer is an OperatorVO. Other
                // rows leave the widget hidden, while the column stays.
                operatorColumn = new ProfileLinkColumn<VoucherVO>(message(BankingKeys.Vouchers.OPERATOR), VoucherVO.REDEEM_BY) {
                    @Override
                    public boolean isWidgetVisible(VoucherVO voucher, int row, boolean forExport) {
                        return voucher.getRedeemBy() instanceof OperatorVO;
                    }
                };
                addColumn(operatorColumn);
            }
        } else {
            addColumn(new DateColumn<VoucherVO>(BankingKeys.Vouchers.CREATION_DATE, NestedProperty.nested(VoucherVO.PACK, VoucherPackVO.CREATION_DATE)));
            // Built as a text column because the date is resolved per row instead of read from one
            // property.
            TextColumn<VoucherVO> expirationDate = new TextColumn<VoucherVO>(BankingKeys.Vouchers.EXPIRATION_DATE) {
                @Override
                public String resolveText(VoucherVO voucher, int row, boolean forExport) {
                    VoucherPackVO pack = voucher.getPack();
                    // The voucher's own expiration date overrides the pack's, and the pack's is
                    // used only when the voucher has none. For example, a pack expiring at month
                    // end with a voucher extended by a week shows the voucher date.
                    DateTime date = voucher.getExpirationDate() == null ? pack.getExpirationDate() : voucher.getExpirationDate();
                    return ClientFormatter.getInstance().format(date);
                }
            };
            expirationDate.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
            addColumn(expirationDate);
            addColumn(new PropertyColumn<VoucherVO>(BankingKeys.Vouchers.STATUS, VoucherVO.STATUS));
        }
        // The type is read through the nested pack property, as the creation date is.
        addColumn(new PropertyColumn<VoucherVO>(BankingKeys.Vouchers.TYPE, NestedProperty.nested(VoucherVO.PACK, VoucherPackVO.TYPE)));
        TextColumn<VoucherVO> amount = new TextColumn<VoucherVO>(BankingKeys.Vouchers.AMOUNT) {
            @Override
            public String resolveText(VoucherVO voucher, int row, boolean forExport) {
                VoucherPackVO pack = voucher.getPack();
                // The pack holds only a bare number, so the currency comes from the pack type's
                // configuration. Each row therefore formats in its own currency.
                return ClientFormatter.getInstance().format(pack.getType().getConfiguration().getCurrency(), pack.getAmount());
            }
        };
        amount.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
        addColumn(amount);
    }

}
