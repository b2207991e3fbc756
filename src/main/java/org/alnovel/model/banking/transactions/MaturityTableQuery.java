/*
 * Gathers the parameters of a maturity-table request for one account owner: the owner, a transfer
 * type, a winning transfer, and paging through currentPage and pageSize. Each field has a plain
 * getter and setter and a static BasicProperty constant that names it with its value type and
 * accessors, so generic code can read and write the parameters by property.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;

/**
 * The parameters to get the maturity table of an account
 */
public class MaturityTableQuery extends QueryParameters {

    /**
     * Fixes the stream version for Java serialization; changing it makes queries serialized under
     * the old value fail to deserialize.
     */
    private static final long serialVersionUID = 2112262558L;

    /**
     * Each constant binds a name string to a value type and to this class's getter and setter
     * references; a renamed field leaves the string as it was.
     */
    public static final BasicProperty<Integer, MaturityTableQuery> CURRENT_PAGE = new BasicProperty<>(MaturityTableQuery.class, "currentPage", Integer.class, MaturityTableQuery::getCurrentPage, MaturityTableQuery::setCurrentPage);
    public static final BasicProperty<InternalAccountOwner, MaturityTableQuery> OWNER = new BasicProperty<>(MaturityTableQuery.class, "owner", InternalAccountOwner.class, MaturityTableQuery::getOwner, MaturityTableQuery::setOwner);
    public static final BasicProperty<Integer, MaturityTableQuery> PAGE_SIZE = new BasicProperty<>(MaturityTableQuery.class, "pageSize", Integer.class, MaturityTableQuery::getPageSize, MaturityTableQuery::setPageSize);
    public static final BasicProperty<TransferTypeVO, MaturityTableQuery> TRANSFER_TYPE = new BasicProperty<>(MaturityTableQuery.class, "transferType", TransferTypeVO.class, MaturityTableQuery::getTransferType, MaturityTableQuery::setTransferType);
    /**
     * Holds a whole TransferVO, while MaturityTableItemData's property of the same name holds only
     * a Long.
     */
    public static final BasicProperty<TransferVO, MaturityTableQuery> WINNING_TRANSFER = new BasicProperty<>(MaturityTableQuery.class, "winningTransfer", TransferVO.class, MaturityTableQuery::getWinningTransfer, MaturityTableQuery::setWinningTransfer);

    /**
     * Boxed Integers, unlike the primitive counters elsewhere in this package, so a page number or
     * size that was never set stays null rather than 0.
     */
    private Integer currentPage;
    private InternalAccountOwner owner;
    private Integer pageSize;
    private TransferTypeVO transferType;
    private TransferVO winningTransfer;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public InternalAccountOwner getOwner() {
        return owner;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public TransferTypeVO getTransferType() {
        return transferType;
    }

    public TransferVO getWinningTransfer() {
        return winningTransfer;
    }

    /**
     * Stores the value as given; nothing here checks its range or compares it with pageSize.
     */
    public void setCurrentPage(final Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setOwner(final InternalAccountOwner owner) {
        this.owner = owner;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTransferType(final TransferTypeVO transferType) {
        this.transferType = transferType;
    }

    public void setWinningTransfer(final TransferVO winningTransfer) {
        this.winningTransfer = winningTransfer;
    }
}
