/*
 * Abstract set of transfer search filters added on top of AbstractTransQuery: a charged-back flag
 * and sets of transfer natures and statuses. Each is a plain field with a getter, a setter and a
 * property constant. No filtering logic lives here.
 */
package org.alnovel.model.banking.accounts;

import java.util.Set;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.banking.transactions.AbstractTransQuery;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;

/**
 * Parameters to search transfers
 */
public abstract class BaseTransferQuery extends AbstractTransQuery {

    private static final long serialVersionUID = -1846453195L;

    /**
     * Boxed Boolean, unlike the primitive flags elsewhere in this package, so it can hold null as
     * well as true or false; the setter stores null as given.
     */
    public static final BasicProperty<Boolean, BaseTransferQuery> CHARGED_BACK = new BasicProperty<>(BaseTransferQuery.class, "chargedBack", Boolean.class, BaseTransferQuery::getChargedBack, BaseTransferQuery::setChargedBack);
    /**
     * The two multi-valued filters use SetProperty instead of BasicProperty. The class passed is
     * the element type, not Set itself.
     */
    public static final SetProperty<TransferNature, BaseTransferQuery> NATURES = new SetProperty<>(BaseTransferQuery.class, "natures", TransferNature.class, BaseTransferQuery::getNatures, BaseTransferQuery::setNatures);
    public static final SetProperty<TransferStatusVO, BaseTransferQuery> STATUSES = new SetProperty<>(BaseTransferQuery.class, "statuses", TransferStatusVO.class, BaseTransferQuery::getStatuses, BaseTransferQuery::setStatuses);

    private Boolean chargedBack;
    private Set<TransferNature> natures;
    private Set<TransferStatusVO> statuses;

    public Boolean getChargedBack() {
        return chargedBack;
    }

    public Set<TransferNature> getNatures() {
        return natures;
    }

    public Set<TransferStatusVO> getStatuses() {
        return statuses;
    }

    public void setChargedBack(final Boolean chargedBack) {
        this.chargedBack = chargedBack;
    }

    /**
     * Stores the given set reference itself, so later changes by the caller show through
     * getNatures; null and empty sets are stored as given.
     */
    public void setNatures(final Set<TransferNature> natures) {
        this.natures = natures;
    }

    public void setStatuses(final Set<TransferStatusVO> statuses) {
        this.statuses = statuses;
    }
}
