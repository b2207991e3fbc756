/*
 * Adds transaction-only filters to the shared AbstractTransQuery: authorization statuses, natures,
 * an authorizationPerformedBy user and a three-way authorized filter. The class is abstract, and
 * BaseInstallmentQuery extends it, so installment searches carry these filters too. As in the
 * parent, each accessor reads or writes its field directly, and each field has a static descriptor
 * bound to its getter and setter.
 */
package org.alnovel.model.banking.transactions;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.users.UserVO;

/**
 * Parameters to search transactions
 */
public abstract class AbstractTransactionQuery extends AbstractTransQuery {

    private static final long serialVersionUID = 1889971924L;

    public static final BasicProperty<UserVO, AbstractTransactionQuery> AUTHORIZATION_PERFORMED_BY = new BasicProperty<>(AbstractTransactionQuery.class, "authorizationPerformedBy", UserVO.class, AbstractTransactionQuery::getAuthorizationPerformedBy, AbstractTransactionQuery::setAuthorizationPerformedBy);
    public static final SetProperty<TransactionAuthorizationStatus, AbstractTransactionQuery> AUTHORIZATION_STATUSES = new SetProperty<>(AbstractTransactionQuery.class, "authorizationStatuses", TransactionAuthorizationStatus.class, AbstractTransactionQuery::getAuthorizationStatuses, AbstractTransactionQuery::setAuthorizationStatuses);
    /**
     * This is typed Boolean on both the descriptor and the field, so unlike the primitive flags in
     * AbstractTransQuery it can be null as well as true or false, and its getter uses get, not is.
     */
    public static final BasicProperty<Boolean, AbstractTransactionQuery> AUTHORIZED = new BasicProperty<>(AbstractTransactionQuery.class, "authorized", Boolean.class, AbstractTransactionQuery::getAuthorized, AbstractTransactionQuery::setAuthorized);
    public static final SetProperty<TransactionNature, AbstractTransactionQuery> NATURES = new SetProperty<>(AbstractTransactionQuery.class, "natures", TransactionNature.class, AbstractTransactionQuery::getNatures, AbstractTransactionQuery::setNatures);

    private UserVO authorizationPerformedBy;
    private Set<TransactionAuthorizationStatus> authorizationStatuses;
    /**
     * This starts null, so a new query sets no authorized value.
     */
    private Boolean authorized;
    private Set<TransactionNature> natures;

    public UserVO getAuthorizationPerformedBy() {
        return authorizationPerformedBy;
    }

    public Set<TransactionAuthorizationStatus> getAuthorizationStatuses() {
        return authorizationStatuses;
    }

    public Boolean getAuthorized() {
        return authorized;
    }

    public Set<TransactionNature> getNatures() {
        return natures;
    }

    public void setAuthorizationPerformedBy(final UserVO authorizationPerformedBy) {
        this.authorizationPerformedBy = authorizationPerformedBy;
    }

    /**
     * Stored by reference and not copied, so later changes by the caller appear in this query.
     */
    public void setAuthorizationStatuses(final Set<TransactionAuthorizationStatus> authorizationStatuses) {
        this.authorizationStatuses = authorizationStatuses;
    }

    public void setAuthorized(final Boolean authorized) {
        this.authorized = authorized;
    }

    public void setNatures(final Set<TransactionNature> natures) {
        this.natures = natures;
    }
}
