/*
 * Gathers the voucher operations behind one Service. assign, buy, cancel, changeExpirationDate,
 * generate and redeem are marked READ_WRITE, and every other method, including both exports, is
 * marked READ_ONLY. buy, generate and redeem each have read-only data methods: getBuyData,
 * getGenerateData, and getRedeemData with getRedeemInitialData. Vouchers are reached by a Long id,
 * by a String token or through a VoucherQuery, and search, searchWithSummary and exportVouchers
 * all take that VoucherQuery.
 */
package org.alnovel.services.banking;

import java.util.List;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.banking.vouchers.AssignVoucherDTO;
import org.alnovel.model.banking.vouchers.BuyVoucherData;
import org.alnovel.model.banking.vouchers.BuyVoucherDataParams;
import org.alnovel.model.banking.vouchers.BuyVouchersDTO;
import org.alnovel.model.banking.vouchers.CancelVoucherDTO;
import org.alnovel.model.banking.vouchers.ChangeVoucherExpirationDateDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersDTO;
import org.alnovel.model.banking.vouchers.GenerateVouchersData;
import org.alnovel.model.banking.vouchers.InitialRedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDTO;
import org.alnovel.model.banking.vouchers.RedeemVoucherData;
import org.alnovel.model.banking.vouchers.RedeemVoucherDataParams;
import org.alnovel.model.banking.vouchers.RedeemVoucherResult;
import org.alnovel.model.banking.vouchers.VoucherBarcodeParams;
import org.alnovel.model.banking.vouchers.VoucherData;
import org.alnovel.model.banking.vouchers.VoucherPackWithIdsVO;
import org.alnovel.model.banking.vouchers.VoucherQuery;
import org.alnovel.model.banking.vouchers.VoucherSearchContext;
import org.alnovel.model.banking.vouchers.VoucherVO;
import org.alnovel.model.banking.vouchers.VouchersResultsWithSummaryVO;
import org.alnovel.model.banking.vouchers.VouchersSearchData;
import org.alnovel.model.banking.vouchertypes.VoucherTypeDetailedVO;
import org.alnovel.model.banking.vouchertypes.VoucherTypeVO;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.Page;

/**
 * Service interface for vouchers
 */
public interface VoucherService extends Service {

    @Transaction(TransactionLevel.READ_WRITE)
    void assign(AssignVoucherDTO params) throws FrameworkException;

    /**
     * Returns a SerializableInputStream rather than a FileInfo, so the caller reads the barcode
     * content as a stream.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SerializableInputStream barcode(VoucherBarcodeParams params) throws FrameworkException;

    /**
     * buy and generate both return a VoucherPackWithIdsVO, so buying and generating hand back
     * results of the same type.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    VoucherPackWithIdsVO buy(BuyVouchersDTO params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_WRITE)
    void cancel(CancelVoucherDTO params) throws FrameworkException;

    /**
     * Unlike the other writes, it declares no checked exception, so any failure it raises must be
     * unchecked.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void changeExpirationDate(ChangeVoucherExpirationDateDTO params);

    /**
     * Exports a single VoucherVO, while exportVouchers below exports by VoucherQuery in the same
     * way. Both carry the markAsPrinted flag.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportVoucher(ExportFormatVO formatVO, VoucherVO voucherVO, boolean markAsPrinted) throws FrameworkException;

    /**
     * Unlike exportVoucher, it declares no checked exception.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    FileInfo exportVouchers(ExportFormatVO formatVO, VoucherQuery query, boolean markAsPrinted);

    @Transaction(TransactionLevel.READ_WRITE)
    VoucherPackWithIdsVO generate(GenerateVouchersDTO params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    BuyVoucherData getBuyData(BuyVoucherDataParams params) throws FrameworkException;

    /**
     * Looks a voucher up by its numeric id, whereas loadByToken below uses a String token.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherData getData(Long id) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    GenerateVouchersData getGenerateData(VoucherTypeVO voucherTypeVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    RedeemVoucherData getRedeemData(RedeemVoucherDataParams params) throws FrameworkException;

    /**
     * Takes only a UserLocatorVO, while getRedeemData takes RedeemVoucherDataParams, so redeem
     * data can be prepared with or without those parameters.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    InitialRedeemVoucherData getRedeemInitialData(UserLocatorVO userVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    VouchersSearchData getSearchData(VoucherSearchContext context, UserLocatorVO locator) throws FrameworkException;

    /**
     * Takes no argument, so its answer does not depend on any voucher or user passed by the
     * caller.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    boolean isOnlyOwnRedeems();

    /**
     * Scoped to the given user, while listTypesForGenerate below takes no argument. Both return
     * VoucherTypeDetailedVO lists.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherTypeDetailedVO> listTypesForBuy(UserLocatorVO forUserVO) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    List<VoucherTypeDetailedVO> listTypesForGenerate() throws FrameworkException;

    /**
     * Another way to load a voucher: by its String token instead of the Long id used by getData.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VoucherVO loadByToken(String token) throws FrameworkException;

    /**
     * The only write that returns a result object. buy and generate return packs, and the other
     * writes return nothing.
     */
    @Transaction(TransactionLevel.READ_WRITE)
    RedeemVoucherResult redeem(RedeemVoucherDTO params) throws FrameworkException;

    @Transaction(TransactionLevel.READ_ONLY)
    Page<VoucherVO> search(VoucherQuery params) throws FrameworkException;

    /**
     * Takes the same VoucherQuery as search but returns VouchersResultsWithSummaryVO instead of a
     * Page.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    VouchersResultsWithSummaryVO searchWithSummary(VoucherQuery params) throws FrameworkException;
}
