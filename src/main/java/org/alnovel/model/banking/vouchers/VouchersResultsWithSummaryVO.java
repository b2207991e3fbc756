/*
 * Pairs one page of voucher views with a map of amount summaries keyed by voucher status, so a
 * search can return both in one bean.
 */
package org.alnovel.model.banking.vouchers;

import java.util.Map;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.utils.Page;

/**
 * A page of vouchers with their totals
 */
public class VouchersResultsWithSummaryVO extends Bean {

    private static final long serialVersionUID = -468399313L;

    /**
     * Class literals cannot carry type arguments, so Map.class is cast through Class<?> to the
     * parameterized type; the cast is unchecked, hence the suppression, and at run time the type
     * token is the raw Map.
     */
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Map<VoucherStatus,AmountSummaryVO>, VouchersResultsWithSummaryVO> SUMMARY = new BasicProperty<>(VouchersResultsWithSummaryVO.class, "summary", (Class<Map<VoucherStatus,AmountSummaryVO>>) (Class<?>) Map.class, VouchersResultsWithSummaryVO::getSummary, VouchersResultsWithSummaryVO::setSummary);
    /**
     * Same cast for Page.class; the VoucherVO element type is not checked at run time.
     */
    @SuppressWarnings("unchecked")
    public static final BasicProperty<Page<VoucherVO>, VouchersResultsWithSummaryVO> VOUCHERS = new BasicProperty<>(VouchersResultsWithSummaryVO.class, "vouchers", (Class<Page<VoucherVO>>) (Class<?>) Page.class, VouchersResultsWithSummaryVO::getVouchers, VouchersResultsWithSummaryVO::setVouchers);

    /**
     * A status with no entry makes get return null, not an empty summary.
     */
    private Map<VoucherStatus,AmountSummaryVO> summary;
    private Page<VoucherVO> vouchers;

    public Map<VoucherStatus,AmountSummaryVO> getSummary() {
        return summary;
    }

    public Page<VoucherVO> getVouchers() {
        return vouchers;
    }

    public void setSummary(final Map<VoucherStatus,AmountSummaryVO> summary) {
        this.summary = summary;
    }

    public void setVouchers(final Page<VoucherVO> vouchers) {
        this.vouchers = vouchers;
    }
}
