/*
 * Supplies a member product accessor in which every setting is at its most restrictive or absent.
 * It returns empty lists, sets and boolean-property holders, zero for counts and sizes, and false
 * for flags. It returns null for amounts, credit limits, time intervals and single-choice
 * settings, and NEVER for account accessibility. Callers share one instance through getInstance.
 * The protected constructor lets a subclass override only the getters it needs and keep the rest.
 * Getters not overridden here come from EmptyMemberOrBrokerProductAccessor.
 */
package org.alnovel.impl.users;

import java.math.BigDecimal;
import java.util.Collections;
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
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.users.products.AccountAccessibility;
import org.alnovel.model.users.products.BrokerVisibility;
import org.alnovel.model.users.products.MyMessagesForwardOperation;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.users.GroupFilterDefault;

/**
 * Empty implementation for {@link MemberProductAccessor}
 */
public class EmptyMemberProductAccessor extends EmptyMemberOrBrokerProductAccessor implements MemberProductAccessor {

    /**
     * Created once when the class loads. No instance fields are declared here, so the same object
     * can be handed to every caller.
     */
    private static final MemberProductAccessor INSTANCE = new EmptyMemberProductAccessor();

    /**
     * Returns the shared instance typed as the interface, so callers depend only on
     * MemberProductAccessor.
     */
    public static MemberProductAccessor getInstance() {
        return INSTANCE;
    }

    /**
     * Protected rather than private, so a subclass can reuse these empty defaults and override
     * single getters. Other callers get the object through getInstance.
     */
    protected EmptyMemberProductAccessor() {
    }

    /**
     * Returns the NEVER constant instead of null, so a caller that switches or compares on
     * accessibility gets a definite, most-restrictive answer.
     */
    @Override
    public AccountAccessibility getAccountAccessibility() {
        return AccountAccessibility.NEVER;
    }

    @Override
    public List<AccountFee> getAccountFees() {
        // Collections.emptyList returns a shared immutable list. Iterating it yields nothing, and
        // any attempt to add to it throws UnsupportedOperationException; the other empty-list
        // getters behave the same way.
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
        // Returns an empty holder rather than null, so code asking whether a custom operation is
        // enabled can still query it and simply finds none.
        return BooleanPropertiesHolderImpl.empty();
    }

    /**
     * This getter returns null, unlike the collection getters here, which never do. Callers must
     * check for null before using the interval.
     */
    @Override
    public TimeInterval getDefaultAdPublicationTime() {
        return null;
    }

    /**
     * Null rather than zero, so a caller can tell a missing credit limit apart from a limit of
     * zero. The payment limits, initial credit and individual credit limit below follow the same
     * rule.
     */
    @Override
    public BigDecimal getDefaultCreditLimit() {
        return null;
    }

    @Override
    public Set<BasicGroup> getDefaultFilterGroups() {
        // Returns an empty immutable set, so any membership test against these groups fails for
        // every group.
        return Collections.emptySet();
    }

    @Override
    public BigDecimal getDefaultPaymentAmountLimit() {
        return null;
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerDayLimit() {
        return null;
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerMonthLimit() {
        return null;
    }

    @Override
    public BigDecimal getDefaultPaymentAmountPerWeekLimit() {
        return null;
    }

    @Override
    public BigDecimal getDefaultUpperCreditLimit() {
        return null;
    }

    @Override
    public MyMessagesForwardOperation getFwdMessageToEmail() {
        // No forwarding operation is selected. Unlike getAccountAccessibility, this single choice
        // is null, not a constant.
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
     * Counts and sizes are 0. A check of the form count <= max therefore passes only for a count
     * of 0; for example, 1 image against a maximum of 0 fails.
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

    @Override
    public List<MemberProduct> getMemberProducts() {
        // No member products are listed, so anything derived from this list starts empty.
        return Collections.emptyList();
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

    @Override
    public List<PaymentTransferType> getMyPaymentTypes() {
        return Collections.emptyList();
    }

    @Override
    public BooleanPropertiesHolder<TokenPrincipalType> getMyTokenTypes() {
        // Returns an empty holder, so no token type is marked as usable here.
        return BooleanPropertiesHolderImpl.empty();
    }

    @Override
    public List<TransferFilter> getMyTransferFilters() {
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

    @Override
    public Set<UserGroupAccessibility> getSearchUsersOnGroups() {
        return Collections.emptySet();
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
    public BrokerVisibility getShowBrokers() {
        // Returns null, like the other single-choice getters in this class.
        return null;
    }

    @Override
    public List<PaymentTransferType> getSystemPayments() {
        return Collections.emptyList();
    }

    @Override
    public List<UserAccountType> getUserAccounts() {
        return Collections.emptyList();
    }

    @Override
    public List<PaymentTransferType> getUserPayments() {
        return Collections.emptyList();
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

    @Override
    public boolean isAdsRequireAuthorization() {
        // All four boolean flags return false, so no ad authorization requirement and no profile
        // display option is switched on.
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
