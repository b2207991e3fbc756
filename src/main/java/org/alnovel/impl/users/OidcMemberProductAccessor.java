/*
 * Narrows a member's product settings to what an OpenID Connect access token may see. Each getter
 * either answers a fixed empty, zero, null or false value, passes the wrapped member accessor's
 * answer through, or filters that answer by the authorization's scopes and the client's configured
 * accounts and payment types. The scopes, client and delegate fields are inherited and fixed at
 * construction, so every call sees the same token. Account and payment getters work as a pair:
 * account types can come from either the account scopes or the PAYMENT scope, while payment types
 * come only from PAYMENT.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.utils.CollectionHelper;

public class OidcMemberProductAccessor extends OidcMemberOrBrokerProductAccessor<MemberProductAccessor> implements MemberProductAccessor {

    /**
     * OidcProductsAccessor builds this permission set from the token's scopes and passes the same
     * instance to every accessor it creates; it is handed to the superclass unchanged.
     */
    public OidcMemberProductAccessor(OidcAccessToken token, MemberProductAccessor delegate, Set<Permission> permissions) {
        super(token, delegate, permissions);
    }

    /**
     * Answers NEVER unless the token holds ACCOUNT_STATUS or ACCOUNT_HISTORY and the client lists
     * at least one account type the delegate also reports; otherwise the delegate's own
     * accessibility stands. For example, scopes {ACCOUNT_HISTORY} with client accounts {A} and
     * delegate accounts {A, B} pass through, while client accounts {C} give NEVER. The overlap
     * test uses the delegate's unfiltered account list, not getUserAccounts of this class.
     */
    @Override
    public AccountAccessibility getAccountAccessibility() {
        if (!(scopes.contains(Scope.ACCOUNT_STATUS) || scopes.contains(Scope.ACCOUNT_HISTORY)) || !CollectionHelper.containsAny(client.getAccounts(), delegate.getUserAccounts())) {
            return AccountAccessibility.NEVER;
        } else {
            return delegate.getAccountAccessibility();
        }
    }

    /**
     * Fees, activation token types, chargeback types and contact info fields are all withheld from
     * token access by returning empty immutable lists.
     */
    @Override
    public List<AccountFee> getAccountFees() {
        return Collections.emptyList();
    }

    @Override
    public List<TokenPrincipalType> getActivateUserTokenTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getChargebackPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<ContactInfoField> getContactInfoFields() {
        return Collections.emptyList();
    }


    @Override
    public BooleanPropertiesHolder<CustomOperation> getCustomOperations() {
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * The default ad publication time is null rather than an empty interval, so callers must
     * handle null here.
     */
    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        return null;
    }

    /**
     * Credit and payment amount limits, down to getDefaultUpperCreditLimit, are passed through
     * from the delegate without any scope check.
     */
    @Override
    public BigDecimal getDefaultCreditLimit() {
        return delegate.getDefaultCreditLimit();
    }

    /**
     * Answers null, while the other group getters below answer empty sets.
     */
    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        return null;
    }

    @Override
    public BigDecimal getDefaultPaymentAmountLimit() {
        return delegate.getDefaultPaymentAmountLimit();
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerDayLimit() {
        return delegate.getDefaultPaymentAmountPerDayLimit();
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerMonthLimit() {
        return delegate.getDefaultPaymentAmountPerMonthLimit();
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerWeekLimit() {
        return delegate.getDefaultPaymentAmountPerWeekLimit();
    }

    @Override
    public BigDecimal getDefaultUpperCreditLimit() {
        return delegate.getDefaultUpperCreditLimit();
    }

    @Override
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        return null;
    }

    @Override
    public Set<GroupFilterDefault> getGroupFilterDefault() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserSearch() {
        return Collections.emptySet();
    }

    @Override
    public Set<BasicGroup> getGroupsForViewProfile() {
        return Collections.emptySet();
    }

    /**
     * Individual credit, initial credit and its transfer type are null rather than delegated.
     */
    @Override
    public BigDecimal getIndividualCreditLimit() {
        return null;
    }

    @Override
    public BigDecimal getInitialCredit() {
        return null;
    }

    @Override
    public GeneratedTransferType getInitialCreditType() {
        return null;
    }

    /**
     * All ad and contact info size limits are fixed at 0, whatever the delegate has configured.
     */
    @Override
    public int getMaxAdDescriptionSize() {
        return 0;
    }

    @Override
    public int getMaxAddressesPerAd() {
        return 0;
    }

    @Override
    public int getMaxAdImages() {
        return 0;
    }

    @Override
    public TimeInterval getMaxAdPublicationTime() {
        return null;
    }

    @Override
    public int getMaxAds() {
        return 0;
    }

    @Override
    public int getMaxCategoriesPerAd() {
        return 0;
    }

    @Override
    public int getMaxContactInfos() {
        return 0;
    }

    /**
     * Member products are passed through unfiltered, unlike the account and payment getters.
     */
    @Override
    public List<MemberProduct> getMemberProducts() {
        return delegate.getMemberProducts();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getMyAdFields() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyExternalPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestTypes() {
        return Collections.emptyList();
    }

    /**
     * Without the PAYMENT scope no payment type is offered. With it, the delegate's list is
     * narrowed with retainAll to the types also configured on the client; for example, delegate
     * {P1, P2} and client {P2, P3} give {P2}. retainAll acts on the list the delegate returned, so
     * that list must be modifiable.
     */
    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        if (!scopes.contains(Scope.PAYMENT)) {
            return Collections.emptyList();
        }
        List<PaymentTransferType> paymentTypes = delegate.getMyPaymentTypes();
        paymentTypes.retainAll(client.getPayments());
        return paymentTypes;
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<org.alnovel.entities.banking.TransferFilter> getMyTransferFilters() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getReceivePaymentRequestTypes() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getReceivePayments() {
        return Collections.emptyList();
    }

    /**
     * Answers a set holding NONE rather than an empty set, so the no-groups choice is stated as a
     * value.
     */
    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        return Collections.singleton(UserGroupAccessibility.NONE);
    }

    @Override
    public List<PaymentTransferType> getSelfPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<MessageCategory> getSendMessagesToAdmin() {
        return Collections.emptyList();
    }

    @Override
    public org.alnovel.model.users.products.BrokerVisibility getShowBrokers() {
        return org.alnovel.model.users.products.BrokerVisibility.NONE;
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        return Collections.emptyList();
    }

    /**
     * Builds the allowed account types first. These are the client's accounts when an account
     * scope is present, plus the source account of each client payment type when PAYMENT is
     * present. Only source accounts that are user account types are kept.
     */
    @Override
    public List<UserAccountType> getUserAccounts() {
        Set<UserAccountType> allowed = new HashSet<>();
        if (scopes.contains(Scope.ACCOUNT_STATUS) || scopes.contains(Scope.ACCOUNT_HISTORY)) {
            allowed.addAll(client.getAccounts());
        }
        if (scopes.contains(Scope.PAYMENT)) {
            client.getPayments().stream()
                    .map(TransferType::getFrom)
                    .filter(a -> a instanceof UserAccountType)
                    .map(a -> (UserAccountType) a)
                    .forEach(allowed::add);
        }
        // With nothing allowed, the delegate is not consulted at all.
        if (allowed.isEmpty()) {
            return Collections.emptyList();
        }
        // Example: scopes {PAYMENT}, a client payment type from account type A, and delegate
        // accounts {A, B} give {A}.
        List<UserAccountType> userAccounts = delegate.getUserAccounts();
        userAccounts.retainAll(allowed);
        return userAccounts;
    }

    /**
     * Applies the same PAYMENT and client filter as getMyPaymentTypes to payments to other users.
     */
    @Override
    public List<PaymentTransferType> getUserPayments() {
        if (!scopes.contains(Scope.PAYMENT)) {
            return Collections.emptyList();
        }
        List<PaymentTransferType> paymentTypes = delegate.getUserPayments();
        paymentTypes.retainAll(client.getPayments());
        return paymentTypes;
    }

    @Override
    public Set<Currency> getViewAdsInOtherCurrencies() {
        return Collections.emptySet();
    }

    @Override
    public Set<UserGroupAccessibility> getViewProfileOnGroups() {
        return Collections.emptySet();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * Ad authorization and profile display flags are all false for token access.
     */
    @Override
    public boolean isAdsRequireAuthorization() {
        return false;
    }

    @Override
    public boolean isShowAccountInProfile() {
        return false;
    }

    @Override
    public boolean isShowActivationDateInProfile() {
        return false;
    }

    @Override
    public boolean isWebShopAdsRequireAuthorization() {
        return false;
    }
}
