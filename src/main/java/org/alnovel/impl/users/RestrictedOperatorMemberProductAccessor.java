/*
 * Wraps the owner's member product accessor for one of its operators. Account types are kept only
 * when the operator group has an entry for them whose access is not NONE. Five payment type lists
 * (my payments, my external payments, self, system and user payments) keep only the types the
 * group has enabled. Both filters build new lists in the delegate's order. Every other getter
 * returns the delegate's value as is, and the limits on permissions, own-profile editing and
 * operators come from the parent classes.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.access.TokenPrincipalType;
import org.alnovel.entities.banking.AccountFee;
import org.alnovel.entities.banking.Currency;
import org.alnovel.entities.banking.GeneratedTransferType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferFilter;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.banking.VoucherConfiguration;
import org.alnovel.entities.marketplace.AdCustomField;
import org.alnovel.entities.messaging.MessageCategory;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.ContactInfoField;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.OperatorGroup;
import org.alnovel.entities.users.OperatorGroupAccountType;
import org.alnovel.entities.users.OperatorGroupPaymentType;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.model.access.Permission;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.OperatorGroupAccountAccess;

/**
 * Restricts a member product accessor to the accounts and payment types the operator group of an operator allows
 */
public class RestrictedOperatorMemberProductAccessor extends RestrictedOperatorMemberOrBrokerProductAccessor<MemberProductAccessor> implements MemberProductAccessor {

    /**
     * No extra state; filtering reads the group and delegate fields set by the base class.
     */
    public RestrictedOperatorMemberProductAccessor(final OperatorGroup group, final MemberProductAccessor delegate, final Set<Permission> permissions) {
        super(group, delegate, permissions);
    }

    @Override
    public AccountAccessibility getAccountAccessibility() {
        // Account accessibility is returned unchanged; only getUserAccounts narrows accounts by
        // the group.
        return delegate.getAccountAccessibility();
    }

    @Override
    public List<AccountFee> getAccountFees() {
        // Fees are the owner's, unchanged.
        return delegate.getAccountFees();
    }

    @Override
    public List<TokenPrincipalType> getActivateUserTokenTypes() {
        return delegate.getActivateUserTokenTypes();
    }

    @Override
    public List<PaymentTransferType> getChargebackPaymentTypes() {
        return delegate.getChargebackPaymentTypes();
    }

    @Override
    public List<ContactInfoField> getContactInfoFields() {
        return delegate.getContactInfoFields();
    }

    @Override
    public BooleanPropertiesHolder<CustomOperation> getCustomOperations() {
        return delegate.getCustomOperations();
    }

    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        return delegate.getDefaultAdPublicationTime();
    }

    /**
     * Credit and payment limits below are the owner's defaults, returned as they are; the operator
     * group does not lower them here.
     */
    @Override
    public BigDecimal getDefaultCreditLimit() {
        return delegate.getDefaultCreditLimit();
    }

    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        return delegate.getDefaultFilterGroups();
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
        return delegate.getFwdMessageToEmail();
    }

    @Override
    public Set<GroupFilterDefault> getGroupFilterDefault() {
        return delegate.getGroupFilterDefault();
    }

    @Override
    public Set<BasicGroup> getGroupsForUserSearch() {
        return delegate.getGroupsForUserSearch();
    }

    @Override
    public Set<BasicGroup> getGroupsForViewProfile() {
        return delegate.getGroupsForViewProfile();
    }

    @Override
    public BigDecimal getIndividualCreditLimit() {
        return delegate.getIndividualCreditLimit();
    }

    @Override
    public BigDecimal getInitialCredit() {
        return delegate.getInitialCredit();
    }

    @Override
    public GeneratedTransferType getInitialCreditType() {
        return delegate.getInitialCreditType();
    }

    @Override
    public int getMaxAdDescriptionSize() {
        return delegate.getMaxAdDescriptionSize();
    }

    @Override
    public int getMaxAddressesPerAd() {
        return delegate.getMaxAddressesPerAd();
    }

    @Override
    public int getMaxAdImages() {
        // Ad limits are the owner's, so an operator works within the same counts.
        return delegate.getMaxAdImages();
    }

    @Override
    public TimeInterval getMaxAdPublicationTime() {
        return delegate.getMaxAdPublicationTime();
    }

    @Override
    public int getMaxAds() {
        return delegate.getMaxAds();
    }

    @Override
    public int getMaxCategoriesPerAd() {
        return delegate.getMaxCategoriesPerAd();
    }

    @Override
    public int getMaxContactInfos() {
        return delegate.getMaxContactInfos();
    }

    @Override
    public List<MemberProduct> getMemberProducts() {
        return delegate.getMemberProducts();
    }

    @Override
    public BooleanPropertiesHolder<AdCustomField> getMyAdFields() {
        return delegate.getMyAdFields();
    }

    @Override
    public List<PaymentTransferType> getMyApproveTicketPaymentTypes() {
        // Ticket payment types pass through without the group payment type check.
        return delegate.getMyApproveTicketPaymentTypes();
    }

    @Override
    public List<PaymentTransferType> getMyCreateTicketPaymentTypes() {
        return delegate.getMyCreateTicketPaymentTypes();
    }

    @Override
    public List<PaymentTransferType> getMyExternalPaymentTypes() {
        // Goes through the same group filter as getMyPaymentTypes, so an external payment type the
        // group has not enabled is dropped even when the owner may use it.
        return restrictPaymentTypes(delegate.getMyExternalPaymentTypes());
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToSystem() {
        return delegate.getMyPaymentRequestsSendToSystem();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestsSendToUser() {
        return delegate.getMyPaymentRequestsSendToUser();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentRequestTypes() {
        // Payment request types are not filtered by the group here, unlike getMyPaymentTypes.
        return delegate.getMyPaymentRequestTypes();
    }

    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        // Narrowed to the types the operator group has enabled.
        return restrictPaymentTypes(delegate.getMyPaymentTypes());
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        return delegate.getMyTokenTypes();
    }

    @Override
    public List<TransferFilter> getMyTransferFilters() {
        return delegate.getMyTransferFilters();
    }

    @Override
    public List<PaymentTransferType> getReceivePaymentRequestTypes() {
        return delegate.getReceivePaymentRequestTypes();
    }

    @Override
    public List<PaymentTransferType> getReceivePayments() {
        // Received payment types are the owner's, unchanged.
        return delegate.getReceivePayments();
    }

    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        return delegate.getSearchUsersOnGroups();
    }

    @Override
    public List<PaymentTransferType> getSelfPayments() {
        // Self payments are narrowed by the group just like the other payment lists that call
        // restrictPaymentTypes.
        return restrictPaymentTypes(delegate.getSelfPayments());
    }

    @Override
    public List<MessageCategory> getSendMessagesToAdmin() {
        return delegate.getSendMessagesToAdmin();
    }

    @Override
    public BrokerVisibility getShowBrokers() {
        return delegate.getShowBrokers();
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        // Payments to the system are narrowed to the types the group has enabled.
        return restrictPaymentTypes(delegate.getSystemPayments());
    }

    @Override
    public List<UserAccountType> getUserAccounts() {
        // A new list is built, so the delegate's list is never changed and its order is kept.
        final List<UserAccountType> result = new ArrayList<>();
        for (final UserAccountType accountType : delegate.getUserAccounts()) {
            // The group entry for this account type decides whether the operator sees it.
            final OperatorGroupAccountType groupAccountType = group.getAccountType(accountType);
            // The null check runs first so getAccess is never called on a missing entry. A missing
            // entry and access NONE both drop the type. Example: owner accounts A and B, group
            // with A at NONE and no entry for B, so the result is empty.
            if (groupAccountType != null && groupAccountType.getAccess() != OperatorGroupAccountAccess.NONE) {
                result.add(accountType);
            }
        }
        // Empty when the delegate has no account types or the group allows none of them.
        return result;
    }

    @Override
    public List<PaymentTransferType> getUserPayments() {
        // Payments to other users are narrowed to the types the group has enabled.
        return restrictPaymentTypes(delegate.getUserPayments());
    }

    @Override
    public Set<Currency> getViewAdsInOtherCurrencies() {
        // The remaining getters return the owner's settings unchanged.
        return delegate.getViewAdsInOtherCurrencies();
    }

    @Override
    public Set<UserGroupAccessibility> getViewProfileOnGroups() {
        return delegate.getViewProfileOnGroups();
    }

    @Override
    public BooleanPropertiesHolder<VoucherConfiguration> getVouchers() {
        return delegate.getVouchers();
    }

    @Override
    public boolean isAdsRequireAuthorization() {
        return delegate.isAdsRequireAuthorization();
    }

    @Override
    public boolean isShowAccountInProfile() {
        return delegate.isShowAccountInProfile();
    }

    @Override
    public boolean isShowActivationDateInProfile() {
        return delegate.isShowActivationDateInProfile();
    }

    @Override
    public boolean isWebShopAdsRequireAuthorization() {
        return delegate.isWebShopAdsRequireAuthorization();
    }


    /**
     * Keeps, of the given payment types, those the operator group enables
     */
    protected List<PaymentTransferType> restrictPaymentTypes(final List<PaymentTransferType> paymentTypes) {
        // Worked example: owner types T1, T2 and T3, group with T1 enabled, T2 disabled and no
        // entry for T3, so the result is [T1]. The order follows the input.
        final List<PaymentTransferType> result = new ArrayList<>();
        for (final PaymentTransferType paymentType : paymentTypes) {
            // A missing entry is handled the same way as a disabled one.
            final OperatorGroupPaymentType groupPaymentType = group.getPaymentType(paymentType);
            // The null check comes before isEnabled so a type the group has no entry for never
            // causes a call on null.
            if (groupPaymentType != null && groupPaymentType.isEnabled()) {
                result.add(paymentType);
            }
        }
        return result;
    }
}
