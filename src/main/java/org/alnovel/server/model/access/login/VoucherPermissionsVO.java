/*
 * Ties one VoucherConfigurationVO to ten boolean action flags, each read and written by its own
 * getter and setter. The configuration starts null and every flag starts false. Nothing here links
 * the flags, so enabled may be false while buy or redeem is true.
 */
package org.alnovel.server.model.access.login;

import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;

/**
 * The actions allowed over the vouchers of a configuration
 */
public class VoucherPermissionsVO {

    /**
     * setConfiguration stores the caller's object as is; the getter returns that same reference,
     * or null.
     */
    private VoucherConfigurationVO configuration;
    private boolean buy;
    private boolean redeem;
    private boolean refund;
    private boolean cancel;
    /**
     * Named changeExpirationDate here, while PaymentRequestsPermissionsVO uses changeExpiration
     * for its flag; the accessors follow each field's spelling.
     */
    private boolean changeExpirationDate;
    private boolean generate;
    /**
     * View, viewBought and viewRedeemed are three separate flags, so viewBought may be true while
     * view is false.
     */
    private boolean view;
    private boolean viewBought;
    private boolean viewRedeemed;
    /**
     * The only flag here with an -ed ending; its accessors are isEnabled and setEnabled, unlike
     * the isEnable and setEnable pair in other classes here.
     */
    private boolean enabled;

    public VoucherConfigurationVO getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final VoucherConfigurationVO configuration) {
        this.configuration = configuration;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(final boolean buy) {
        this.buy = buy;
    }

    public boolean isRedeem() {
        return redeem;
    }

    public void setRedeem(final boolean redeem) {
        this.redeem = redeem;
    }

    public boolean isRefund() {
        return refund;
    }

    public void setRefund(final boolean refund) {
        this.refund = refund;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isChangeExpirationDate() {
        return changeExpirationDate;
    }

    public void setChangeExpirationDate(final boolean changeExpirationDate) {
        this.changeExpirationDate = changeExpirationDate;
    }

    public boolean isGenerate() {
        return generate;
    }

    public void setGenerate(final boolean generate) {
        this.generate = generate;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

    public boolean isViewBought() {
        return viewBought;
    }

    public void setViewBought(final boolean viewBought) {
        this.viewBought = viewBought;
    }

    public boolean isViewRedeemed() {
        return viewRedeemed;
    }

    public void setViewRedeemed(final boolean viewRedeemed) {
        this.viewRedeemed = viewRedeemed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
