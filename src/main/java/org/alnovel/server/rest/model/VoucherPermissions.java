/*
 * Holds, for one voucher configuration, ten Boolean flags on actions over its vouchers, and
 * VouchersPermissions keeps a list of these. Every flag is a boxed Boolean with a plain getter and
 * setter, so null is possible alongside true and false. There is no equals or hashCode here, so
 * two instances compare by identity.
 */
package org.alnovel.server.rest.model;

/**
 * The actions allowed over the vouchers of a configuration
 */
public class VoucherPermissions implements RestModel {

    /**
     * The configuration the flags below apply to; nothing here forbids null.
     */
    private VoucherConfiguration configuration;
    private Boolean buy;
    private Boolean redeem;
    private Boolean refund;
    private Boolean cancel;
    private Boolean changeExpirationDate;
    private Boolean generate;
    /**
     * View, viewBought and viewRedeemed are three separate flags, and nothing here ties one to
     * another.
     */
    private Boolean view;
    private Boolean viewBought;
    private Boolean viewRedeemed;
    /**
     * Not linked to the other flags here: a true action flag may sit beside a false or null
     * enabled.
     */
    private Boolean enabled;

    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    public Boolean getBuy() {
        return buy;
    }

    public void setBuy(final Boolean buy) {
        this.buy = buy;
    }

    public Boolean getRedeem() {
        return redeem;
    }

    public void setRedeem(final Boolean redeem) {
        this.redeem = redeem;
    }

    public Boolean getRefund() {
        return refund;
    }

    public void setRefund(final Boolean refund) {
        this.refund = refund;
    }

    public Boolean getCancel() {
        return cancel;
    }

    public void setCancel(final Boolean cancel) {
        this.cancel = cancel;
    }

    public Boolean getChangeExpirationDate() {
        return changeExpirationDate;
    }

    public void setChangeExpirationDate(final Boolean changeExpirationDate) {
        this.changeExpirationDate = changeExpirationDate;
    }

    public Boolean getGenerate() {
        return generate;
    }

    public void setGenerate(final Boolean generate) {
        this.generate = generate;
    }

    public Boolean getView() {
        return view;
    }

    public void setView(final Boolean view) {
        this.view = view;
    }

    public Boolean getViewBought() {
        return viewBought;
    }

    public void setViewBought(final Boolean viewBought) {
        this.viewBought = viewBought;
    }

    public Boolean getViewRedeemed() {
        return viewRedeemed;
    }

    public void setViewRedeemed(final Boolean viewRedeemed) {
        this.viewRedeemed = viewRedeemed;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(final Boolean enabled) {
        this.enabled = enabled;
    }
}
