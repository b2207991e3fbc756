package org.alnovel.entities.banking;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.PrePersist;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.alnovel.entities.NetworkedEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.EntityWithCustomValues;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transactions.TransactionAuthorizationStatus;
import org.alnovel.model.banking.transactions.TransactionAuthorizationType;
import org.alnovel.model.banking.transactions.TransactionNature;
import org.alnovel.model.utils.Location;

/**
 * A transaction between two accounts. Depending on its nature, it has transfers at once, later or never.
 */
@Entity
@Table(name = "transactions")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "subclass")
public abstract class Transaction extends NetworkedEntity implements Trans,
        EntityWithCustomValues<TransactionCustomField, TransactionCustomFieldPossibleValueCategory, TransactionCustomFieldPossibleValue, TransactionCustomFieldValue> {

    private static final long serialVersionUID = 2874436218659286357L;

    @ManyToOne
    @JoinColumn(name = "type_id", nullable = false)
    private TransferType type;

    @ManyToOne
    @JoinColumn(name = "from_id")
    private Account from;

    @Column(name = "from_id", insertable = false, updatable = false)
    private Long fromId;

    @ManyToOne
    @JoinColumn(name = "to_id")
    private Account to;

    @Column(name = "to_id", insertable = false, updatable = false)
    private Long toId;

    /**
     * A custom name shown for the payer, when the type allows it
     */
    @Column(name = "from_name")
    private String fromName;

    /**
     * A custom name shown for the payee, when the type allows it
     */
    @Column(name = "to_name")
    private String toName;

    @Column(name = "amount", nullable = false, precision = 21, scale = 6)
    private BigDecimal amount;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "date", nullable = false)
    private Date date;

    @Lob
    @Column(name = "description")
    private String description;

    @Column(name = "transaction_number")
    private String transactionNumber;

    /**
     * Copied from {@link #getNature()} when the transaction is saved, so queries can filter by nature
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "nature", nullable = false)
    private TransactionNature nature;

    /**
     * Who performed the transaction: the payer, an operator, a broker or an administrator
     */
    @ManyToOne
    @JoinColumn(name = "by_id")
    private BasicUser by;

    /**
     * The operator that received the payment, when the payee is an operator's owner
     */
    @ManyToOne
    @JoinColumn(name = "received_by_id")
    private Operator receivedBy;

    /**
     * Whether the payment was received, that is, performed by the payee with the payer's credentials
     */
    @Column(name = "received")
    private boolean received;

    @ManyToOne
    @JoinColumn(name = "channel_id")
    private Channel channel;

    @ManyToOne
    @JoinColumn(name = "principal_type_id")
    private PrincipalType principalType;

    @ManyToOne
    @JoinColumn(name = "access_client_id")
    private AccessClient accessClient;

    @Enumerated(EnumType.STRING)
    @Column(name = "authorization_status")
    private TransactionAuthorizationStatus authorizationStatus = TransactionAuthorizationStatus.NA;

    @Enumerated(EnumType.STRING)
    @Column(name = "authorization_type")
    private TransactionAuthorizationType authorizationType = TransactionAuthorizationType.NA;

    /**
     * The level that authorizes the transaction next, while it is pending authorization by levels
     */
    @ManyToOne
    @JoinColumn(name = "next_authorization_level_id")
    private AuthorizationLevel nextAuthorizationLevel;

    @OneToMany(mappedBy = "owner")
    private Set<TransactionCustomFieldValue> customValues;

    /**
     * The status of the transactions with a status, stored by the constant name of their own status enum
     */
    @Column(name = "status")
    protected String status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "expiration_date")
    protected Date expirationDate;

    /**
     * Another transaction related to this one, such as the payment that processed a ticket or a payment request
     */
    @ManyToOne
    @JoinColumn(name = "transaction_id")
    protected Transaction transaction;

    @Column(name = "show_to_receiver")
    protected Boolean showToReceiver;

    public AccessClient getAccessClient() {
        return accessClient;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public TransactionAuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public TransactionAuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    public BasicUser getBy() {
        return by;
    }

    public Channel getChannel() {
        return channel;
    }

    public Set<TransactionCustomFieldValue> getCustomValues() {
        return customValues;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public Account getFrom() {
        return from;
    }

    public Long getFromId() {
        return fromId;
    }

    public String getFromName() {
        return fromName;
    }

    public AuthorizationLevel getNextAuthorizationLevel() {
        return nextAuthorizationLevel;
    }

    public PrincipalType getPrincipalType() {
        return principalType;
    }

    public Operator getReceivedBy() {
        return receivedBy;
    }

    public Account getTo() {
        return to;
    }

    public Long getToId() {
        return toId;
    }

    public String getToName() {
        return toName;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public String getTransactionNumber() {
        return transactionNumber;
    }

    public TransferType getType() {
        return type;
    }

    public boolean isReceived() {
        return received;
    }

    public void setAccessClient(final AccessClient accessClient) {
        this.accessClient = accessClient;
    }

    public void setAmount(final BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthorizationStatus(final TransactionAuthorizationStatus authorizationStatus) {
        this.authorizationStatus = authorizationStatus;
    }

    /**
     * Sets how the transaction is authorized; none (as once its last level is passed) is kept as NA, which the searches compare with
     */
    public void setAuthorizationType(final TransactionAuthorizationType authorizationType) {
        this.authorizationType = authorizationType == null ? TransactionAuthorizationType.NA : authorizationType;
    }

    public void setBy(final BasicUser by) {
        this.by = by;
    }

    public void setChannel(final Channel channel) {
        this.channel = channel;
    }

    public void setCustomValues(final Set<TransactionCustomFieldValue> customValues) {
        this.customValues = customValues;
    }

    public void setDate(final Date date) {
        this.date = date;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setExpirationDate(final Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setFrom(final Account from) {
        this.from = from;
    }

    public void setFromId(final Long fromId) {
        this.fromId = fromId;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setNature(final TransactionNature nature) {
        this.nature = nature;
    }

    public void setNextAuthorizationLevel(final AuthorizationLevel nextAuthorizationLevel) {
        this.nextAuthorizationLevel = nextAuthorizationLevel;
    }

    public void setPrincipalType(final PrincipalType principalType) {
        this.principalType = principalType;
    }

    public void setReceived(final boolean received) {
        this.received = received;
    }

    public void setReceivedBy(final Operator receivedBy) {
        this.receivedBy = receivedBy;
    }

    public void setTo(final Account to) {
        this.to = to;
    }

    public void setToId(final Long toId) {
        this.toId = toId;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }

    public void setTransaction(final Transaction transaction) {
        this.transaction = transaction;
    }

    public void setTransactionNumber(final String transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setType(final TransferType type) {
        this.type = type;
    }

    @Override
    public Currency getCurrency() {
        return type == null ? null : type.getCurrency();
    }

    /**
     * The location in the client where this transaction is shown
     */
    public abstract Location getLocation();

    @Override
    public Network getNetwork() {
        return type == null ? null : type.getNetwork();
    }

    /**
     * Returns the nature of the transaction, which is its subclass
     */
    public abstract TransactionNature getNature();

    /**
     * Who performed the transaction: the operator that performed it on behalf of its member, or else the user that pays
     */
    public BasicUser getPerformer() {
        return by instanceof Operator ? by : getFromUser();
    }

    /**
     * Who receives the transaction: the operator that received it, or else the user that is paid
     */
    public BasicUser getReceiver() {
        return receivedBy != null ? receivedBy : getToUser();
    }

    /**
     * The name shown for the other side of the transaction, from the perspective of the given owner
     */
    public String getRelatedName(final InternalAccountOwner owner) {
        return isDebit(owner) ? toName : fromName;
    }

    /**
     * The date in which the transaction was processed, that is, had its amount transferred
     */
    public Date getProcessDate() {
        return date;
    }

    /**
     * Keeps the stored nature in line with the subclass
     */
    @PrePersist
    protected void storeNature() {
        nature = getNature();
    }
}
