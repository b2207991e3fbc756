/*
 * Builds the voucher search filters in its constructor from the search data and a context, binding
 * each field to a VoucherQuery property of the data's query. The type, token, status and amount
 * filters come first in every context. GENERAL adds the creation period, buyer and buyer groups,
 * and REDEEMED adds the redeem period and the operator who redeemed. Filters whose choices the
 * data doesn't offer are left out.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.CheckBoxWrapperField;
import org.alnovel.client.ui.widgets.DatePeriodField;
import org.alnovel.client.ui.widgets.DecimalRangeField;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Filters of the vouchers search: the general search of administrators, or the vouchers bought or
 * redeemed by a user
 */
public class VouchersSearchFilters extends SearchFiltersForm<VoucherQuery> {

    public VouchersSearchFilters(final VoucherSearchContext context, final VouchersSearchData data) {
        super(1, data.getQuery());
        // The types filter appears only with two or more types; with one type or none there is
        // nothing to choose.
        if (CollectionHelper.size(data.getTypes()) > 1) {
            final MultiSelectionField<VoucherTypeVO> types = bind(VoucherQuery.TYPES, new MultiSelectionField<>(message(BankingKeys.Vouchers.TYPE)));
            types.setOptions(data.getTypes());
            add(types);
        }
        // A blank mask falls back to a plain text field; otherwise a MaskedField, which is a
        // TextField, applies the mask. Either one binds to the same TOKEN property.
        final TextField token = StringHelper.isBlank(data.getMask()) ? new TextField(message(BankingKeys.Vouchers.TOKEN))
                : new MaskedField(message(BankingKeys.Vouchers.TOKEN), data.getMask());
        add(bind(VoucherQuery.TOKEN, token));
        final MultiSelectionField<VoucherStatus> statuses = bind(VoucherQuery.STATUSES, new MultiSelectionField<>(message(BankingKeys.Vouchers.STATUS)));
        // Every status value is offered as an option.
        statuses.setOptions(Arrays.asList(VoucherStatus.values()));
        add(statuses);
        add(bind(VoucherQuery.AMOUNT_RANGE, new DecimalRangeField(message(BankingKeys.Vouchers.AMOUNT))));
        if (context == VoucherSearchContext.GENERAL) {
            add(bind(VoucherQuery.CREATION_PERIOD, new DatePeriodField(message(BankingKeys.Vouchers.CREATION_DATE))));
            // The buyer selector is wrapped in a check box field, and the wrapper is what binds to
            // BUYER.
            add(bind(VoucherQuery.BUYER, new CheckBoxWrapperField<UserVO>(new UserSelectionField(message(BankingKeys.Vouchers.BUYER)))));
            // The group filter is added only when the data has at least one user group.
            if (CollectionHelper.isNotEmpty(data.getUserGroups())) {
                final GroupMultiSelectionField buyerGroups = bind(VoucherQuery.BUYER_GROUPS, new GroupMultiSelectionField(message(UsersKeys.Users.GROUP)));
                buyerGroups.setOptions(data.getUserGroups());
                add(buyerGroups);
            }
        }
        // Any context other than GENERAL or REDEEMED gets only the common filters above.
        if (context == VoucherSearchContext.REDEEMED) {
            add(bind(VoucherQuery.REDEEM_PERIOD, new DatePeriodField(message(BankingKeys.Vouchers.REDEEM_DATE))));
            // The operator filter appears only when the data lists operators and the logged user
            // is not an operator.
            if (CollectionHelper.isNotEmpty(data.getOperators()) && !LoggedUser.isOperator()) {
                final SingleSelectionField<BasicUserVO> operator = bind(VoucherQuery.REDEEM_BY, new SingleSelectionField<>(message(BankingKeys.Vouchers.OPERATOR)));
                // The operator may be left unselected.
                operator.setAllowEmpty(true);
                operator.setOptions(data.getOperators());
                add(operator);
            }
        }
    }
}
