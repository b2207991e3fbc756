/*
 * One page class serves three anchors and branches on getPageAnchor in each step.
 * TYPE_FOR_GENERATE lists the types available for generating, MY_TYPE_BUY lists the types the
 * logged user may buy, and any other anchor lists the types to buy for the user in the required
 * userId parameter. The chosen row passes its id as the type parameter to GENERATE, MY_BUY or
 * USER_BUY, and in the last case also carries userId along.
 */
package org.alnovel.client.app.banking.vouchers;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.ListPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.Submodule;

/**
 * Page listing the voucher types to buy vouchers of, for the logged user or for the user of the "userId" parameter, or to generate
 * vouchers of: the chosen type opens the page that buys or generates them
 */
public class VoucherTypesForActionPage extends ListPage<VoucherTypeDetailedVO> {

    private VoucherRpcService voucherService = VoucherRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(BankingSubmodule.VOUCHERS, BankingSubmodule.VOUCHER_TYPES);
    }

    @Override
    protected void initializeComponents() {
        DataTable<VoucherTypeDetailedVO> results = new DataTable<>();
        results.setRecordSelectedListener(type -> {
            Parameters params = new Parameters();
            params.setLong("type", type.getId());
            // These branches mirror those of onSearch, so the anchor that listed the types is also
            // the one that picks their action page.
            if (getPageAnchor() == VouchersPageAnchor.TYPE_FOR_GENERATE) {
                Navigation.push(VouchersPageAnchor.GENERATE, params);
            } else if (getPageAnchor() == VouchersPageAnchor.MY_TYPE_BUY) {
                Navigation.push(VouchersPageAnchor.MY_BUY, params);
            } else {
                // Copies userId into the new parameters so the buy page acts for the same user
                // whose types were listed.
                params.setLong("userId", parameters.getRequiredLong("userId"));
                Navigation.push(VouchersPageAnchor.USER_BUY, params);
            }
        });
        results.addColumn(new PropertyColumn<VoucherTypeDetailedVO>(BankingKeys.Vouchers.TYPE, VoucherTypeVO.NAME));
        results.addColumn(new PropertyColumn<VoucherTypeDetailedVO>(BankingKeys.VoucherTypes.VOUCHER_TITLE, VoucherTypeVO.VOUCHER_TITLE));
        initResults(results);
    }

    @Override
    protected void initializeHeading() {
        // Only the generate anchor gets the generate heading; both buy anchors share the buy
        // heading.
        setHeading(message(getPageAnchor() == VouchersPageAnchor.TYPE_FOR_GENERATE ? BankingKeys.Vouchers.HEADING_GENERATE
                : BankingKeys.Vouchers.HEADING_BUY));
    }

    @Override
    protected void onSearch(final RpcCallback<Iterable<VoucherTypeDetailedVO>> callback) {
        if (getPageAnchor() == VouchersPageAnchor.TYPE_FOR_GENERATE) {
            voucherService.listTypesForGenerate(asListCallback(callback));
        } else {
            // MY_TYPE_BUY locates the logged user; any other buy anchor takes the user id from the
            // required parameter.
            Long userId = getPageAnchor() == VouchersPageAnchor.MY_TYPE_BUY ? LoggedUser.getUserId() : parameters.getRequiredLong("userId");
            voucherService.listTypesForBuy(new UserLocatorVO(userId), asListCallback(callback));
        }
    }
}
