/*
 * Holds, for one product and one token type, nine flags on what users of the product do with
 * tokens of that type: view, activate, block, unblock, cancel, personalize, create, initialize and
 * change dates. The class is abstract; concrete kinds share the products_token_types table and are
 * told apart by the subclass column, and the MY kind adds its own enable flag. Product and token
 * type are required columns, and the network comes from the product.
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
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.system.Network;

/**
 * What the users of a product do with tokens of a type
 */
@Entity
@Table(name = "products_token_types")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass", discriminatorType = DiscriminatorType.STRING)
public abstract class ProductTokenType extends BaseEntity {

    static final long serialVersionUID = 265509390180258234L;

    @ManyToOne
    @JoinColumn(name = "product_id", nullable = false)
    private Product product;

    /**
     * Typed as TokenPrincipalType and stored in token_type_id.
     */
    @ManyToOne
    @JoinColumn(name = "token_type_id", nullable = false)
    private TokenPrincipalType tokenType;

    /**
     * Each flag is a primitive, false in a new row, and read on its own; nothing here makes block
     * need unblock, or any action need view.
     */
    @Column(name = "view")
    private boolean view;

    @Column(name = "activate")
    private boolean activate;

    @Column(name = "block")
    private boolean block;

    @Column(name = "unblock")
    private boolean unblock;

    @Column(name = "cancel")
    private boolean cancel;

    @Column(name = "personalize")
    private boolean personalize;

    /**
     * Stored in the can_create column.
     */
    @Column(name = "can_create")
    private boolean create;

    @Column(name = "initialize")
    private boolean initialize;

    /**
     * Stored in change_dates; separate from create and activate.
     */
    @Column(name = "change_dates")
    private boolean changeDates;

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(final boolean activate) {
        this.activate = activate;
    }

    public boolean isBlock() {
        return block;
    }

    public void setBlock(final boolean block) {
        this.block = block;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(final boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isChangeDates() {
        return changeDates;
    }

    public void setChangeDates(final boolean changeDates) {
        this.changeDates = changeDates;
    }

    public boolean isCreate() {
        return create;
    }

    public void setCreate(final boolean create) {
        this.create = create;
    }

    public boolean isInitialize() {
        return initialize;
    }

    public void setInitialize(final boolean initialize) {
        this.initialize = initialize;
    }

    @Override
    public Network getNetwork() {
        // Null while no product is set; otherwise the product's network.
        return product == null ? null : product.getNetwork();
    }

    public boolean isPersonalize() {
        return personalize;
    }

    public void setPersonalize(final boolean personalize) {
        this.personalize = personalize;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(final Product product) {
        this.product = product;
    }

    public TokenPrincipalType getTokenType() {
        return tokenType;
    }

    public void setTokenType(final TokenPrincipalType tokenType) {
        this.tokenType = tokenType;
    }

    public boolean isUnblock() {
        return unblock;
    }

    public void setUnblock(final boolean unblock) {
        this.unblock = unblock;
    }

    public boolean isView() {
        return view;
    }

    public void setView(final boolean view) {
        this.view = view;
    }

}
