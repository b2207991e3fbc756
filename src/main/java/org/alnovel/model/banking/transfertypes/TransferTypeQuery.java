/*
 * Holds the filter values for a transfer type search as plain mutable fields, each with a static
 * descriptor giving its name string, value class and accessor pair for generic reading and writing
 * by name. Filters come in three shapes: sets of value objects or natures, single value objects or
 * enums, and Boolean wrappers that may stay null. The one primitive flag, includeDisabled, always
 * has a value. No field is validated or derived, and nothing checks that the filters agree with
 * each other, for example a type listed both as excluded and as possible. The setters may be
 * called in any order, and every setter stores the given reference unchanged.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.authorizationroles.AuthorizationRoleVO;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search transfer types
 */
public class TransferTypeQuery extends QueryParameters {

    /**
     * This fixed value keeps serialized queries readable after recompiling. Altering it breaks
     * deserialization of earlier instances.
     */
    private static final long serialVersionUID = 1686394513L;

    /**
     * The element class AuthorizationRoleVO is given instead of Set, so generic code can see what
     * the set holds.
     */
    public static final SetProperty<AuthorizationRoleVO, TransferTypeQuery> AUTHORIZATION_ROLES = new SetProperty<>(TransferTypeQuery.class, "authorizationRoles", AuthorizationRoleVO.class, TransferTypeQuery::getAuthorizationRoles, TransferTypeQuery::setAuthorizationRoles);
    public static final BasicProperty<ChannelVO, TransferTypeQuery> CHANNEL = new BasicProperty<>(TransferTypeQuery.class, "channel", ChannelVO.class, TransferTypeQuery::getChannel, TransferTypeQuery::setChannel);
    public static final BasicProperty<CurrencyVO, TransferTypeQuery> CURRENCY = new BasicProperty<>(TransferTypeQuery.class, "currency", CurrencyVO.class, TransferTypeQuery::getCurrency, TransferTypeQuery::setCurrency);
    public static final BasicProperty<TransferTypeDirection, TransferTypeQuery> DIRECTION = new BasicProperty<>(TransferTypeQuery.class, "direction", TransferTypeDirection.class, TransferTypeQuery::getDirection, TransferTypeQuery::setDirection);
    /**
     * Both EXCLUDING_TRANSFER_TYPES and POSSIBLE_TRANSFER_TYPES are Sets of TransferTypeVO, and no
     * code here keeps them disjoint. How an overlap is resolved depends entirely on whoever runs
     * the query.
     */
    public static final SetProperty<TransferTypeVO, TransferTypeQuery> EXCLUDING_TRANSFER_TYPES = new SetProperty<>(TransferTypeQuery.class, "excludingTransferTypes", TransferTypeVO.class, TransferTypeQuery::getExcludingTransferTypes, TransferTypeQuery::setExcludingTransferTypes);
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> FROM_ACCOUNT_TYPES = new SetProperty<>(TransferTypeQuery.class, "fromAccountTypes", AccountTypeVO.class, TransferTypeQuery::getFromAccountTypes, TransferTypeQuery::setFromAccountTypes);
    /**
     * Natures are single AccountTypeNature values, while the account type filters beside them are
     * sets. The from, to and from-or-to variants are independent fields, and setting one leaves
     * the others untouched.
     */
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> FROM_NATURE = new BasicProperty<>(TransferTypeQuery.class, "fromNature", AccountTypeNature.class, TransferTypeQuery::getFromNature, TransferTypeQuery::setFromNature);
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> FROM_OR_TO_ACCOUNT_TYPES = new SetProperty<>(TransferTypeQuery.class, "fromOrToAccountTypes", AccountTypeVO.class, TransferTypeQuery::getFromOrToAccountTypes, TransferTypeQuery::setFromOrToAccountTypes);
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> FROM_OR_TO_NATURE = new BasicProperty<>(TransferTypeQuery.class, "fromOrToNature", AccountTypeNature.class, TransferTypeQuery::getFromOrToNature, TransferTypeQuery::setFromOrToNature);
    /**
     * The combined owner filter and FROM_OWNER accept only InternalAccountOwner, while TO_OWNER
     * accepts any AccountOwner.
     */
    public static final BasicProperty<InternalAccountOwner, TransferTypeQuery> FROM_OR_TO_OWNER = new BasicProperty<>(TransferTypeQuery.class, "fromOrToOwner", InternalAccountOwner.class, TransferTypeQuery::getFromOrToOwner, TransferTypeQuery::setFromOrToOwner);
    public static final BasicProperty<InternalAccountOwner, TransferTypeQuery> FROM_OWNER = new BasicProperty<>(TransferTypeQuery.class, "fromOwner", InternalAccountOwner.class, TransferTypeQuery::getFromOwner, TransferTypeQuery::setFromOwner);
    /**
     * This descriptor wraps the primitive includeDisabled field, so reads box the value and writes
     * unbox it.
     */
    public static final BasicProperty<Boolean, TransferTypeQuery> INCLUDE_DISABLED = new BasicProperty<>(TransferTypeQuery.class, "includeDisabled", Boolean.class, TransferTypeQuery::isIncludeDisabled, TransferTypeQuery::setIncludeDisabled);
    /**
     * MaturityPolicy is used without an import, so it is resolved from this same package.
     */
    public static final BasicProperty<MaturityPolicy, TransferTypeQuery> MATURITY_POLICY = new BasicProperty<>(TransferTypeQuery.class, "maturityPolicy", MaturityPolicy.class, TransferTypeQuery::getMaturityPolicy, TransferTypeQuery::setMaturityPolicy);
    public static final SetProperty<TransferTypeNature, TransferTypeQuery> NATURES = new SetProperty<>(TransferTypeQuery.class, "natures", TransferTypeNature.class, TransferTypeQuery::getNatures, TransferTypeQuery::setNatures);
    /**
     * These three Boolean filters use get rather than is accessors, following the JavaBeans rule
     * that the is prefix applies only to primitive boolean.
     */
    public static final BasicProperty<Boolean, TransferTypeQuery> ONLY_WITH_CUSTOM_FIELDS = new BasicProperty<>(TransferTypeQuery.class, "onlyWithCustomFields", Boolean.class, TransferTypeQuery::getOnlyWithCustomFields, TransferTypeQuery::setOnlyWithCustomFields);
    public static final SetProperty<TransferTypeVO, TransferTypeQuery> POSSIBLE_TRANSFER_TYPES = new SetProperty<>(TransferTypeQuery.class, "possibleTransferTypes", TransferTypeVO.class, TransferTypeQuery::getPossibleTransferTypes, TransferTypeQuery::setPossibleTransferTypes);
    public static final BasicProperty<PrincipalTypeVO, TransferTypeQuery> PRINCIPAL_TYPE = new BasicProperty<>(TransferTypeQuery.class, "principalType", PrincipalTypeVO.class, TransferTypeQuery::getPrincipalType, TransferTypeQuery::setPrincipalType);
    public static final BasicProperty<Boolean, TransferTypeQuery> PRIORITY = new BasicProperty<>(TransferTypeQuery.class, "priority", Boolean.class, TransferTypeQuery::getPriority, TransferTypeQuery::setPriority);
    public static final BasicProperty<Boolean, TransferTypeQuery> REQUIRES_AUTHORIZATION = new BasicProperty<>(TransferTypeQuery.class, "requiresAuthorization", Boolean.class, TransferTypeQuery::getRequiresAuthorization, TransferTypeQuery::setRequiresAuthorization);
    public static final SetProperty<AccountTypeVO, TransferTypeQuery> TO_ACCOUNT_TYPES = new SetProperty<>(TransferTypeQuery.class, "toAccountTypes", AccountTypeVO.class, TransferTypeQuery::getToAccountTypes, TransferTypeQuery::setToAccountTypes);
    public static final BasicProperty<AccountTypeNature, TransferTypeQuery> TO_NATURE = new BasicProperty<>(TransferTypeQuery.class, "toNature", AccountTypeNature.class, TransferTypeQuery::getToNature, TransferTypeQuery::setToNature);
    public static final BasicProperty<AccountOwner, TransferTypeQuery> TO_OWNER = new BasicProperty<>(TransferTypeQuery.class, "toOwner", AccountOwner.class, TransferTypeQuery::getToOwner, TransferTypeQuery::setToOwner);

    private Set<AuthorizationRoleVO> authorizationRoles;
    private ChannelVO channel;
    private CurrencyVO currency;
    private TransferTypeDirection direction;
    private Set<TransferTypeVO> excludingTransferTypes;
    private Set<AccountTypeVO> fromAccountTypes;
    private AccountTypeNature fromNature;
    private Set<AccountTypeVO> fromOrToAccountTypes;
    private AccountTypeNature fromOrToNature;
    private InternalAccountOwner fromOrToOwner;
    private InternalAccountOwner fromOwner;
    /**
     * Being primitive, includeDisabled starts as false and cannot be left unset the way the
     * Boolean filters can.
     */
    private boolean includeDisabled;
    private MaturityPolicy maturityPolicy;
    /**
     * The set of natures starts null. A null set and an empty set are distinct values, and what
     * each means is decided by the query's consumer.
     */
    private Set<TransferTypeNature> natures;
    /**
     * These wrapper fields allow null as a third state beside true and false, and they start null.
     */
    private Boolean onlyWithCustomFields;
    private Set<TransferTypeVO> possibleTransferTypes;
    private PrincipalTypeVO principalType;
    private Boolean priority;
    private Boolean requiresAuthorization;
    private Set<AccountTypeVO> toAccountTypes;
    private AccountTypeNature toNature;
    private AccountOwner toOwner;

    public Set<AuthorizationRoleVO> getAuthorizationRoles() {
        return authorizationRoles;
    }

    public ChannelVO getChannel() {
        return channel;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public TransferTypeDirection getDirection() {
        return direction;
    }

    public Set<TransferTypeVO> getExcludingTransferTypes() {
        return excludingTransferTypes;
    }

    public Set<AccountTypeVO> getFromAccountTypes() {
        return fromAccountTypes;
    }

    public AccountTypeNature getFromNature() {
        return fromNature;
    }

    public Set<AccountTypeVO> getFromOrToAccountTypes() {
        return fromOrToAccountTypes;
    }

    public AccountTypeNature getFromOrToNature() {
        return fromOrToNature;
    }

    public InternalAccountOwner getFromOrToOwner() {
        return fromOrToOwner;
    }

    public InternalAccountOwner getFromOwner() {
        return fromOwner;
    }

    public MaturityPolicy getMaturityPolicy() {
        return maturityPolicy;
    }

    public Set<TransferTypeNature> getNatures() {
        return natures;
    }

    /**
     * The result may be null, so assigning it straight to a primitive boolean throws a
     * NullPointerException; the same applies to getPriority and getRequiresAuthorization.
     */
    public Boolean getOnlyWithCustomFields() {
        return onlyWithCustomFields;
    }

    public Set<TransferTypeVO> getPossibleTransferTypes() {
        return possibleTransferTypes;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }

    public Boolean getPriority() {
        return priority;
    }

    public Boolean getRequiresAuthorization() {
        return requiresAuthorization;
    }

    public Set<AccountTypeVO> getToAccountTypes() {
        return toAccountTypes;
    }

    public AccountTypeNature getToNature() {
        return toNature;
    }

    public AccountOwner getToOwner() {
        return toOwner;
    }

    /**
     * This getter uses the is prefix because the field is primitive.
     */
    public boolean isIncludeDisabled() {
        return includeDisabled;
    }

    /**
     * The given Set is stored by reference, not copied, so later changes by the caller alter this
     * query. The same holds for every set setter in the class.
     */
    public void setAuthorizationRoles(final Set<AuthorizationRoleVO> authorizationRoles) {
        this.authorizationRoles = authorizationRoles;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setDirection(final TransferTypeDirection direction) {
        this.direction = direction;
    }

    public void setExcludingTransferTypes(final Set<TransferTypeVO> excludingTransferTypes) {
        this.excludingTransferTypes = excludingTransferTypes;
    }

    public void setFromAccountTypes(final Set<AccountTypeVO> fromAccountTypes) {
        this.fromAccountTypes = fromAccountTypes;
    }

    public void setFromNature(final AccountTypeNature fromNature) {
        this.fromNature = fromNature;
    }

    public void setFromOrToAccountTypes(final Set<AccountTypeVO> fromOrToAccountTypes) {
        this.fromOrToAccountTypes = fromOrToAccountTypes;
    }

    public void setFromOrToNature(final AccountTypeNature fromOrToNature) {
        this.fromOrToNature = fromOrToNature;
    }

    public void setFromOrToOwner(final InternalAccountOwner fromOrToOwner) {
        this.fromOrToOwner = fromOrToOwner;
    }

    public void setFromOwner(final InternalAccountOwner fromOwner) {
        this.fromOwner = fromOwner;
    }

    /**
     * This takes a primitive, so a null Boolean arriving through the descriptor fails on unboxing
     * instead of being stored.
     */
    public void setIncludeDisabled(final boolean includeDisabled) {
        this.includeDisabled = includeDisabled;
    }

    public void setMaturityPolicy(final MaturityPolicy maturityPolicy) {
        this.maturityPolicy = maturityPolicy;
    }

    public void setNatures(final Set<TransferTypeNature> natures) {
        this.natures = natures;
    }

    /**
     * Null is accepted and stored here, returning the filter to its unset state. The same holds
     * for setPriority and setRequiresAuthorization.
     */
    public void setOnlyWithCustomFields(final Boolean onlyWithCustomFields) {
        this.onlyWithCustomFields = onlyWithCustomFields;
    }

    public void setPossibleTransferTypes(final Set<TransferTypeVO> possibleTransferTypes) {
        this.possibleTransferTypes = possibleTransferTypes;
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    public void setPriority(final Boolean priority) {
        this.priority = priority;
    }

    public void setRequiresAuthorization(final Boolean requiresAuthorization) {
        this.requiresAuthorization = requiresAuthorization;
    }

    public void setToAccountTypes(final Set<AccountTypeVO> toAccountTypes) {
        this.toAccountTypes = toAccountTypes;
    }

    public void setToNature(final AccountTypeNature toNature) {
        this.toNature = toNature;
    }

    /**
     * Any AccountOwner is accepted, and the value is stored as given, including null.
     */
    public void setToOwner(final AccountOwner toOwner) {
        this.toOwner = toOwner;
    }
}
