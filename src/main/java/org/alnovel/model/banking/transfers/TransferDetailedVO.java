/*
 * Extends the basic transfer view with two rates, aRate and dRate, a currency amount, a parent,
 * children, and a list of statuses each tied to a flow. The parent and children fields can link
 * transfers into a tree, but they are plain fields set independently. Every field has a getter, a
 * setter and a property constant.
 */
package org.alnovel.model.banking.transfers;

import java.math.BigDecimal;
import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transferstatus.TransferStatusWithFlowVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A detailed view of a transfer
 */
public class TransferDetailedVO extends TransferVO {

    private static final long serialVersionUID = -1155076360L;

    /**
     * The accessors capitalise the letter after get or set, giving getARate and setDRate. The
     * string in each constant is the field name itself, aRate or dRate, not a name derived from
     * the accessor.
     */
    public static final BasicProperty<BigDecimal, TransferDetailedVO> A_RATE = new BasicProperty<>(TransferDetailedVO.class, "aRate", BigDecimal.class, TransferDetailedVO::getARate, TransferDetailedVO::setARate);
    public static final ListProperty<TransferVO, TransferDetailedVO> CHILDREN = new ListProperty<>(TransferDetailedVO.class, "children", TransferVO.class, TransferDetailedVO::getChildren, TransferDetailedVO::setChildren);
    public static final BasicProperty<CurrencyAmountDTO, TransferDetailedVO> CURRENCY_AMOUNT = new BasicProperty<>(TransferDetailedVO.class, "currencyAmount", CurrencyAmountDTO.class, TransferDetailedVO::getCurrencyAmount, TransferDetailedVO::setCurrencyAmount);
    public static final BasicProperty<BigDecimal, TransferDetailedVO> D_RATE = new BasicProperty<>(TransferDetailedVO.class, "dRate", BigDecimal.class, TransferDetailedVO::getDRate, TransferDetailedVO::setDRate);
    /**
     * PARENT refers to this same class, so a chain of parents can run to any depth. Nothing here
     * stops a transfer from being set as its own parent.
     */
    public static final BasicProperty<TransferDetailedVO, TransferDetailedVO> PARENT = new BasicProperty<>(TransferDetailedVO.class, "parent", TransferDetailedVO.class, TransferDetailedVO::getParent, TransferDetailedVO::setParent);
    public static final ListProperty<TransferStatusWithFlowVO, TransferDetailedVO> STATUSES = new ListProperty<>(TransferDetailedVO.class, "statuses", TransferStatusWithFlowVO.class, TransferDetailedVO::getStatuses, TransferDetailedVO::setStatuses);

    private BigDecimal aRate;
    /**
     * Children are typed TransferVO, not TransferDetailedVO, so a child need not carry a parent or
     * children of its own. Adding a child here does not set that child's parent, and setting a
     * parent does not add to its children.
     */
    private List<TransferVO> children;
    private CurrencyAmountDTO currencyAmount;
    private BigDecimal dRate;
    private TransferDetailedVO parent;
    private List<TransferStatusWithFlowVO> statuses;

    public BigDecimal getARate() {
        return aRate;
    }

    public List<TransferVO> getChildren() {
        return children;
    }

    public CurrencyAmountDTO getCurrencyAmount() {
        return currencyAmount;
    }

    public BigDecimal getDRate() {
        return dRate;
    }

    public TransferDetailedVO getParent() {
        return parent;
    }

    public List<TransferStatusWithFlowVO> getStatuses() {
        return statuses;
    }

    public void setARate(final BigDecimal aRate) {
        this.aRate = aRate;
    }

    public void setChildren(final List<TransferVO> children) {
        this.children = children;
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setDRate(final BigDecimal dRate) {
        this.dRate = dRate;
    }

    public void setParent(final TransferDetailedVO parent) {
        this.parent = parent;
    }

    public void setStatuses(final List<TransferStatusWithFlowVO> statuses) {
        this.statuses = statuses;
    }
}
