/*
 * Holds settings for one user and one user account type: an optional account number, a credit
 * limit and an upper credit limit. Each limit has a flag beside it. The user and the account type
 * are both required, and the network is taken from the user, so it is null until a user is set.
 */
package org.alnovel.entities.banking;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.User;

/**
 * The number and limits given on registration to the account a user gets of a type. It is applied, and removed,
 * when the account is created.
 */
@Entity
@Table(name = "user_registration_account_configurations")
public class UserRegistrationAccountConfiguration extends NetworkedEntity {

    private static final long serialVersionUID = 2974416004305338342L;

    @ManyToOne
    @JoinColumn(name = "user_id", nullable = false)
    private User user;

    @ManyToOne
    @JoinColumn(name = "account_type_id", nullable = false)
    private UserAccountType accountType;

    /**
     * Nullable in the schema, so a configuration may set limits without giving a number.
     */
    @Column(name = "account_number")
    private String accountNumber;

    /**
     * Uses the same mapping as the fee log amount, 21 digits with 6 decimals; null is allowed.
     */
    @Column(name = "credit_limit", precision = 21, scale = 6)
    private BigDecimal creditLimit;

    /**
     * Paired with creditLimit; as a primitive it is false unless set. Nothing in this class links
     * the flag to the amount.
     */
    @Column(name = "credit_limit_from_product")
    private boolean creditLimitFromProduct;

    /**
     * Mapped like creditLimit, with 21 digits, 6 decimals and null allowed.
     */
    @Column(name = "upper_credit_limit", precision = 21, scale = 6)
    private BigDecimal upperCreditLimit;

    /**
     * The flag paired with upperCreditLimit; it is false unless set.
     */
    @Column(name = "upper_credit_limit_from_product")
    private boolean upperCreditLimitFromProduct;

    public String getAccountNumber() {
        return accountNumber;
    }

    public UserAccountType getAccountType() {
        return accountType;
    }

    public BigDecimal getCreditLimit() {
        return creditLimit;
    }

    public BigDecimal getUpperCreditLimit() {
        return upperCreditLimit;
    }

    public User getUser() {
        return user;
    }

    public boolean isCreditLimitFromProduct() {
        return creditLimitFromProduct;
    }

    public boolean isUpperCreditLimitFromProduct() {
        return upperCreditLimitFromProduct;
    }

    public void setAccountNumber(final String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAccountType(final UserAccountType accountType) {
        this.accountType = accountType;
    }

    public void setCreditLimit(final BigDecimal creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setCreditLimitFromProduct(final boolean creditLimitFromProduct) {
        this.creditLimitFromProduct = creditLimitFromProduct;
    }

    public void setUpperCreditLimit(final BigDecimal upperCreditLimit) {
        this.upperCreditLimit = upperCreditLimit;
    }

    public void setUpperCreditLimitFromProduct(final boolean upperCreditLimitFromProduct) {
        this.upperCreditLimitFromProduct = upperCreditLimitFromProduct;
    }

    public void setUser(final User user) {
        this.user = user;
    }

    /**
     * Resolved through the user, not through the account type, and returns null while no user is
     * set.
     */
    @Override
    public Network getNetwork() {
        return user == null ? null : user.getNetwork();
    }
}
