/*
 * Gives a detailed view of an OpenID Connect authorization: the client, a user, the scopes,
 * consent and expiration dates, and whether it can be revoked. It also holds payment fields: a
 * single-payment flag, an amount, a recipient, a transaction and an account type. Only
 * paymentAmount has a BasicProperty descriptor. scopes is the only collection and starts as an
 * empty set; every other field is null or false until set.
 */
package org.alnovel.model.access.oidcauthorizations;

import java.util.HashSet;
import java.util.Set;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityVO;
import org.alnovel.model.access.oidcclients.OidcClientVO;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transactions.TransactionVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.utils.DateTime;

public class OidcAuthorizationDetailedVO extends EntityVO {

    private static final long serialVersionUID = 1L;

    /**
     * Binds the name "paymentAmount" and the type CurrencyAmountDTO to the getter and setter by
     * method reference.
     */
    public static final BasicProperty<CurrencyAmountDTO, OidcAuthorizationDetailedVO> PAYMENT_AMOUNT = new BasicProperty<>(OidcAuthorizationDetailedVO.class, "paymentAmount", CurrencyAmountDTO.class, OidcAuthorizationDetailedVO::getPaymentAmount, OidcAuthorizationDetailedVO::setPaymentAmount);

    /**
     * Holds an AccountTypeVO, not an account object.
     */
    private AccountTypeVO account;
    /**
     * A BasicUserVO, whereas paymentTo below is a full UserVO.
     */
    private BasicUserVO basicUser;
    private boolean canRevoke;
    private OidcClientVO client;
    private DateTime consentDate;
    private DateTime expirationDate;
    private TransactionVO payment;
    private CurrencyAmountDTO paymentAmount;
    private UserVO paymentTo;
    /**
     * A HashSet of Scope, so a duplicate scope is stored once and iteration order is not fixed.
     */
    private Set<Scope> scopes = new HashSet<>();
    /**
     * Primitive and false by default. Nothing here keeps it consistent with payment or
     * paymentAmount, which are set separately.
     */
    private boolean singlePayment;

    public AccountTypeVO getAccount() {
        return account;
    }

    public void setAccount(final AccountTypeVO account) {
        this.account = account;
    }

    public BasicUserVO getBasicUser() {
        return basicUser;
    }

    public void setBasicUser(final BasicUserVO basicUser) {
        this.basicUser = basicUser;
    }

    public boolean isCanRevoke() {
        return canRevoke;
    }

    public void setCanRevoke(final boolean canRevoke) {
        this.canRevoke = canRevoke;
    }

    public OidcClientVO getClient() {
        return client;
    }

    public void setClient(final OidcClientVO client) {
        this.client = client;
    }

    public DateTime getConsentDate() {
        return consentDate;
    }

    public void setConsentDate(final DateTime consentDate) {
        this.consentDate = consentDate;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(final DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public TransactionVO getPayment() {
        return payment;
    }

    public void setPayment(final TransactionVO payment) {
        this.payment = payment;
    }

    public CurrencyAmountDTO getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(final CurrencyAmountDTO paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public UserVO getPaymentTo() {
        return paymentTo;
    }

    public void setPaymentTo(final UserVO paymentTo) {
        this.paymentTo = paymentTo;
    }

    public Set<Scope> getScopes() {
        return scopes;
    }

    public void setScopes(final Set<Scope> scopes) {
        this.scopes = scopes;
    }

    public boolean isSinglePayment() {
        return singlePayment;
    }

    public void setSinglePayment(final boolean singlePayment) {
        this.singlePayment = singlePayment;
    }

}
