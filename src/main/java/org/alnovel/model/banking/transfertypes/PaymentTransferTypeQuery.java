/*
 * Holds the filter values for a payment type search as plain mutable fields. Setters store
 * whatever they are given and getters return it unchanged, with no validation, defaults or derived
 * state. Each static descriptor binds one field's name string, value class and getter/setter pair,
 * so code that handles query parameters generically can read or write a field by name instead of
 * calling the accessor directly. Every field has exactly one descriptor, and its name string
 * equals the field name, so renaming a field means updating both. The setters can be called in any
 * order, and no state is shared between instances.
 */
package org.alnovel.model.banking.transfertypes;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.accounts.AccountOwner;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.currencies.CurrencyVO;

/**
 * Parameters to search the payment types a user may perform
 */
public class PaymentTransferTypeQuery extends QueryParameters {

    /**
     * This value is fixed so that serialized instances stay readable after recompiling. Changing
     * it makes previously serialized objects fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -667350367L;

    public static final BasicProperty<ChannelVO, PaymentTransferTypeQuery> CHANNEL = new BasicProperty<>(PaymentTransferTypeQuery.class, "channel", ChannelVO.class, PaymentTransferTypeQuery::getChannel, PaymentTransferTypeQuery::setChannel);
    public static final BasicProperty<CurrencyVO, PaymentTransferTypeQuery> CURRENCY = new BasicProperty<>(PaymentTransferTypeQuery.class, "currency", CurrencyVO.class, PaymentTransferTypeQuery::getCurrency, PaymentTransferTypeQuery::setCurrency);
    public static final BasicProperty<AccountVO, PaymentTransferTypeQuery> FROM_ACCOUNT = new BasicProperty<>(PaymentTransferTypeQuery.class, "fromAccount", AccountVO.class, PaymentTransferTypeQuery::getFromAccount, PaymentTransferTypeQuery::setFromAccount);
    /**
     * The source owner is typed InternalAccountOwner while TO_OWNER takes AccountOwner, so the two
     * sides of the search accept different owner types and cannot be swapped freely.
     */
    public static final BasicProperty<InternalAccountOwner, PaymentTransferTypeQuery> FROM_OWNER = new BasicProperty<>(PaymentTransferTypeQuery.class, "fromOwner", InternalAccountOwner.class, PaymentTransferTypeQuery::getFromOwner, PaymentTransferTypeQuery::setFromOwner);
    /**
     * The class passed is TransferTypeVO, the element type of the set, not Set itself, so generic
     * code can see what the collection holds.
     */
    public static final SetProperty<TransferTypeVO, PaymentTransferTypeQuery> POSSIBLE_TRANSFER_TYPES = new SetProperty<>(PaymentTransferTypeQuery.class, "possibleTransferTypes", TransferTypeVO.class, PaymentTransferTypeQuery::getPossibleTransferTypes, PaymentTransferTypeQuery::setPossibleTransferTypes);
    public static final BasicProperty<PrincipalTypeVO, PaymentTransferTypeQuery> PRINCIPAL_TYPE = new BasicProperty<>(PaymentTransferTypeQuery.class, "principalType", PrincipalTypeVO.class, PaymentTransferTypeQuery::getPrincipalType, PaymentTransferTypeQuery::setPrincipalType);
    /**
     * The descriptor is declared with Boolean, but the field and accessors use primitive boolean.
     * Values passing through it are boxed and unboxed, and the field itself can never hold null.
     */
    public static final BasicProperty<Boolean, PaymentTransferTypeQuery> RECEIVE = new BasicProperty<>(PaymentTransferTypeQuery.class, "receive", Boolean.class, PaymentTransferTypeQuery::isReceive, PaymentTransferTypeQuery::setReceive);
    public static final BasicProperty<AccountVO, PaymentTransferTypeQuery> TO_ACCOUNT = new BasicProperty<>(PaymentTransferTypeQuery.class, "toAccount", AccountVO.class, PaymentTransferTypeQuery::getToAccount, PaymentTransferTypeQuery::setToAccount);
    public static final BasicProperty<AccountOwner, PaymentTransferTypeQuery> TO_OWNER = new BasicProperty<>(PaymentTransferTypeQuery.class, "toOwner", AccountOwner.class, PaymentTransferTypeQuery::getToOwner, PaymentTransferTypeQuery::setToOwner);

    private ChannelVO channel;
    private CurrencyVO currency;
    private AccountVO fromAccount;
    private InternalAccountOwner fromOwner;
    /**
     * There is no initializer, so this stays null until setPossibleTransferTypes is called. A null
     * set and an empty set are distinct values here.
     */
    private Set<TransferTypeVO> possibleTransferTypes;
    private PrincipalTypeVO principalType;
    /**
     * This is primitive, unlike every other filter in the class, so it starts as false. An unset
     * flag cannot be told apart from an explicit false.
     */
    private boolean receive;
    private AccountVO toAccount;
    private AccountOwner toOwner;

    public ChannelVO getChannel() {
        return channel;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public AccountVO getFromAccount() {
        return fromAccount;
    }

    public InternalAccountOwner getFromOwner() {
        return fromOwner;
    }

    public Set<TransferTypeVO> getPossibleTransferTypes() {
        return possibleTransferTypes;
    }

    public PrincipalTypeVO getPrincipalType() {
        return principalType;
    }

    public AccountVO getToAccount() {
        return toAccount;
    }

    public AccountOwner getToOwner() {
        return toOwner;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setChannel(final ChannelVO channel) {
        this.channel = channel;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setFromAccount(final AccountVO fromAccount) {
        this.fromAccount = fromAccount;
    }

    public void setFromOwner(final InternalAccountOwner fromOwner) {
        this.fromOwner = fromOwner;
    }

    /**
     * The caller's Set reference is kept, not copied, so later changes to that set show through
     * this query, and getPossibleTransferTypes hands back the same object.
     */
    public void setPossibleTransferTypes(final Set<TransferTypeVO> possibleTransferTypes) {
        this.possibleTransferTypes = possibleTransferTypes;
    }

    public void setPrincipalType(final PrincipalTypeVO principalType) {
        this.principalType = principalType;
    }

    /**
     * This takes a primitive, so a null Boolean unboxed on its way here raises a
     * NullPointerException instead of being stored.
     */
    public void setReceive(final boolean receive) {
        this.receive = receive;
    }

    public void setToAccount(final AccountVO toAccount) {
        this.toAccount = toAccount;
    }

    public void setToOwner(final AccountOwner toOwner) {
        this.toOwner = toOwner;
    }
}
