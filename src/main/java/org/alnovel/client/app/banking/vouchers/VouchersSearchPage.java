/*
 * Shows a voucher search page in one of three contexts derived from the page anchor: general,
 * bought or redeemed. Search data is first loaded by RPC, and only then does initialize build the
 * filters and results. The data field must therefore be set before initialize or export read it.
 * The general context adds a status summary table and customizable results with sorting and
 * export, and it searches with a summary that refreshes that table. The bought and redeemed
 * contexts search through the plain service, scoped to a user locator.
 */
package org.alnovel.client.app.banking.vouchers;

import java.util.HashMap;
import java.util.Map;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.SearchPage;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.widgets.CustomizableResults;
import org.alnovel.client.ui.widgets.NotificationPopup;
import org.alnovel.client.ui.widgets.Results;
import org.alnovel.client.ui.widgets.SimpleTable;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.vouchers.VoucherOrderBy;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherStatus;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.rpc.banking.VoucherRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.Submodule;

public class VouchersSearchPage extends SearchPage<VoucherQuery, VoucherVO> {
    private VoucherRpcService voucherService = VoucherRpcService.get();
    /**
     * Null until the getSearchData callback stores it. initialize and export both read it.
     */
    private VouchersSearchData data;
    /**
     * Created only in the general context. onSearch touches it only in that context, relying on
     * initialize having run before the first search.
     */
    private SimpleTable summary;

    @Override
    public Submodule requiredTranslation() {
        // The buyers' group filter is labeled with a users text
        return Submodules.aggregate(BankingSubmodule.VOUCHERS, UsersSubmodule.USERS);
    }

    @Override
    protected void initializeComponents() {
        // The page is built inside the callback, so nothing is initialized until the server
        // returns the search data. The user locator is null in the general context.
        voucherService.getSearchData(getContext(), getUserLocator(), new RpcCallback<VouchersSearchData>() {
            @Override
            public void onSuccess(VouchersSearchData result) {
                data = result;
                initialize();
            }
        });
    }

    @Override
    protected void initializeHeading() {
        MessageKey key = null;
        // getContext returns only these three values, so the default throw is never reached
        // through it.
        switch (getContext()) {
            case GENERAL:
                key = BankingKeys.Vouchers.HEADING_SEARCH;
                break;
            case BOUGHT:
                key = BankingKeys.Vouchers.HEADING_SEARCH_BOUGHT;
                break;
            case REDEEMED:
                key = BankingKeys.Vouchers.HEADING_SEARCH_REDEEMED;
                break;
            default:
                throw new IllegalArgumentException();
        }
        setHeading(message(key));
    }

    @Override
    protected void onSearch(VoucherQuery query, final RpcCallback<Iterable<VoucherVO>> callback) {
        // The general search also returns per-status totals. The vouchers go to the callback
        // first, and then the summary table is refilled, or hidden when the server sends no
        // summary.
        if (getContext() == VoucherSearchContext.GENERAL) {
            voucherService.searchWithSummary(query, new RpcCallback<VouchersResultsWithSummaryVO>() {
                @Override
                public void onSuccess(VouchersResultsWithSummaryVO result) {
                    callback.onSuccess(result.getVouchers());

                    Map<VoucherStatus, AmountSummaryVO> resultSummary = result.getSummary();
                    if (resultSummary != null) {
                        updateSummary(resultSummary);
                        summary.setVisible(true);
                    } else {
                        summary.setVisible(false);
                    }

                }
            });
        } else {
            // The bought and redeemed contexts have no summary table, so the plain search result
            // is adapted to the page callback.
            voucherService.search(query, asPageCallback(callback));
        }
    }

    /**
     * Downloads the export from a path that ends in the format's internal name. It sends the query
     * object held in the search data, the same object given to CustomizableResults, along with the
     * flag for marking vouchers as printed.
     */
    private void export(ExportFormatVO format, boolean markAsPrinted) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("query", data.getQuery());
        params.put("markAsPrinted", markAsPrinted);
        ContentHelper.download("vouchers/exportSearch/" + format.getInternalName(), params);
    }

    /**
     * SEARCH maps to general, and the two bought anchors map to bought. Any other anchor falls
     * through to redeemed.
     */
    private VoucherSearchContext getContext() {
        PageAnchor<?> anchor = getPageAnchor();
        if (anchor == VouchersPageAnchor.SEARCH) {
            return VoucherSearchContext.GENERAL;
        } else if (anchor == VouchersPageAnchor.MY_BOUGHT || anchor == VouchersPageAnchor.USER_BOUGHT) {
            return VoucherSearchContext.BOUGHT;
        } else {
            return VoucherSearchContext.REDEEMED;
        }
    }

    /**
     * General searches span all users, so no locator is sent. "My" pages use the logged-in user,
     * and other pages take a required userId page parameter.
     */
    private UserLocatorVO getUserLocator() {
        if (getContext() == VoucherSearchContext.GENERAL) {
            return null;
        }
        Long userId;
        if (isMy()) {
            userId = LoggedUser.getUserId();
        } else {
            userId = parameters.getRequiredLong("userId");
        }
        return new UserLocatorVO(userId);
    }

    private void initialize() {
        VoucherSearchContext type = getContext();

        VouchersSearchFilters filters = new VouchersSearchFilters(type, data);
        initFilters(filters);
        // The operator column is added only for redeemed searches when the search data lists at
        // least one operator.
        boolean showOperators = type == VoucherSearchContext.REDEEMED && CollectionHelper.isNotEmpty(data.getOperators());
        Results<VoucherVO> results = new VouchersResults(type, showOperators);
        // In the general context the summary table is added before the results. The plain table is
        // then wrapped in CustomizableResults, and the cast in registerList holds because results
        // was just created as a VouchersResults.
        if (type == VoucherSearchContext.GENERAL) {
            summary = new SimpleTable();
            summary.addStyleName("bottomSpace-large");
            add(summary);

            CustomizableResults<VoucherQuery, VoucherVO> custom = new CustomizableResults<VoucherQuery, VoucherVO>(data.getQuery());
            custom.registerSort(VoucherQuery.ORDER_BY, VoucherOrderBy.values());
            // Each export first asks whether to mark the vouchers as printed. Cancel only closes
            // the popup, while Yes and No both export, passing true or false.
            custom.setExportFormats(data.getExportFormats(), format -> {
                final NotificationPopup popup = Notification.confirmCustom(message(BankingKeys.Vouchers.MARK_AS_PRINTED));
                popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> {
                    popup.setVisible(false);
                }, ActionPanel.Position.LEFT);
                popup.addAction(message(GeneralKeys.Ui.YES), () -> {
                    export(format, true);
                    popup.setVisible(false);
                }, ActionPanel.Position.RIGHT);
                popup.addAction(message(GeneralKeys.Ui.NO), () -> {
                    export(format, false);
                    popup.setVisible(false);
                }, ActionPanel.Position.RIGHT);
            });
            custom.registerList((VouchersResults) results);
            results = custom;
        }
        // Set on the wrapper when one exists, so a row click navigates to the voucher details page
        // with the record id in either context.
        results.setRecordSelectedListener(new NavigateOnRecordSelected<VoucherVO>() {
            @Override
            protected String resolveHistoryToken(VoucherVO record) {
                return Pages.token(VouchersPageAnchor.DETAILS, "id", record.getId());
            }
        });
        initResults(results);
    }

    /**
     * Only the two MY_ anchors count. The USER_ anchors take the user id from the page parameters
     * instead.
     */
    private boolean isMy() {
        return getPageAnchor() == VouchersPageAnchor.MY_BOUGHT || getPageAnchor() == VouchersPageAnchor.MY_REDEEMED;
    }

    /**
     * Rebuilt on every general search. Row 0 holds the headers, then one row is added per status
     * present in the map, in enum declaration order. Absent statuses are skipped, so rows stay
     * contiguous: a map with only two statuses fills rows 1 and 2. The parameter named data hides
     * the search-data field inside this method.
     */
    private void updateSummary(Map<VoucherStatus, AmountSummaryVO> data) {
        ClientFormatter formatter = ClientFormatter.getInstance();
        summary.clear();
        summary.addRow(message(BankingKeys.Vouchers.STATUS), 0, 0, true);
        summary.addRow(message(BankingKeys.Vouchers.STATUS_SUMMARY_COUNT), 0, 1, true);
        summary.addRow(message(BankingKeys.Vouchers.STATUS_SUMMARY_AMOUNT), 0, 2, true);
        int row = 1;
        for (VoucherStatus status : VoucherStatus.values()) {
            AmountSummaryVO amountSummary = data.get(status);
            if (amountSummary != null) {
                summary.addRow(message(status.getMessageKey()), row, 0, true);
                summary.addRow(formatter.format(amountSummary.getCount()), row, 1);
                summary.addRow(formatter.format(amountSummary.getCurrency(), amountSummary.getSum()), row, 2);
                row++;
            }
        }
    }
}
