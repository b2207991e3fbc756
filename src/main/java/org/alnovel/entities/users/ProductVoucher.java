/*
 * Abstract persistent row granting the users of a product voucher permissions over one voucher
 * configuration, as independent primitive flags. All subclasses share the table products_vouchers,
 * and the string column subclass records which concrete type a row belongs to; ProductUserVoucher,
 * for example, writes USER there and adds no columns of its own. This class therefore holds every
 * column and accessor, and the subclass only fixes the discriminator value.
 */
package org.alnovel.entities.users;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.system.Network;

/**
 * What the users of a product do with vouchers of a configuration
 */
@Entity
@Table(name = "products_vouchers")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class ProductVoucher extends BaseEntity {

    static final long serialVersionUID = 1561236621887335444L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Mandatory join to the configuration whose vouchers these flags govern; together with product
     * it identifies what a row grants.
     */
    @ManyToOne
    @JoinColumn(name = "configuration_id", nullable = false)
    private VoucherConfiguration configuration;

    /**
     * All flags start as false, and each one is read and written on its own; nothing here makes
     * the others depend on enable.
     */
    @Column(name = "enable")
    private boolean enable;

    @Column(name = "view")
    private boolean view;

    /**
     * view, viewBought and viewRedeemed are three separate columns, so a product can, for
     * instance, allow viewing redeemed vouchers while leaving view itself false.
     */
    @Column(name = "view_bought")
    private boolean viewBought;

    @Column(name = "view_redeemed")
    private boolean viewRedeemed;

    @Column(name = "buy")
    private boolean buy;

    @Column(name = "redeem")
    private boolean redeem;

    @Column(name = "refund")
    private boolean refund;

    @Column(name = "cancel")
    private boolean cancel;

    @Column(name = "generate")
    private boolean generate;

    @Column(name = "change_expiration_date")
    private boolean changeExpirationDate;

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(final boolean buy) {
        this.buy = buy;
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

    public VoucherConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(final VoucherConfiguration configuration) {
        this.configuration = configuration;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(final boolean enable) {
        this.enable = enable;
    }

    public boolean isGenerate() {
        return generate;
    }

    public void setGenerate(final boolean generate) {
        this.generate = generate;
    }

    @Override
    public Network getNetwork() {
        // Inherited unchanged by ProductUserVoucher, which declares no override; returns null
        // while product is unset.
        return product == null ? null : product.getNetwork();
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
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

}
