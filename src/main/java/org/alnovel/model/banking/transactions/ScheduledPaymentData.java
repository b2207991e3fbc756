/*
 * Extends the base payment data with flags used to view a scheduled payment: three single flags
 * named for block, settle and unblock, and two Boolean lists named for processing and settling
 * installments. Each field has a getter, a setter and a named property constant. The three single
 * flags are primitives, while the two lists hold Boolean objects.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;

/**
 * What is needed to view a scheduled payment
 */
public class ScheduledPaymentData extends BasePaymentData {

    private static final long serialVersionUID = 864263643L;

    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_BLOCK = new BasicProperty<>(ScheduledPaymentData.class, "canBlock", Boolean.class, ScheduledPaymentData::isCanBlock, ScheduledPaymentData::setCanBlock);
    /**
     * A ListProperty with Boolean elements. This class keeps no link between list positions and
     * any installment, so the code that fills it decides what each index means.
     */
    public static final ListProperty<Boolean, ScheduledPaymentData> CAN_PROCESS_INSTALLMENT = new ListProperty<>(ScheduledPaymentData.class, "canProcessInstallment", Boolean.class, ScheduledPaymentData::getCanProcessInstallment, ScheduledPaymentData::setCanProcessInstallment);
    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_SETTLE = new BasicProperty<>(ScheduledPaymentData.class, "canSettle", Boolean.class, ScheduledPaymentData::isCanSettle, ScheduledPaymentData::setCanSettle);
    public static final ListProperty<Boolean, ScheduledPaymentData> CAN_SETTLE_INSTALLMENT = new ListProperty<>(ScheduledPaymentData.class, "canSettleInstallment", Boolean.class, ScheduledPaymentData::getCanSettleInstallment, ScheduledPaymentData::setCanSettleInstallment);
    public static final BasicProperty<Boolean, ScheduledPaymentData> CAN_UNBLOCK = new BasicProperty<>(ScheduledPaymentData.class, "canUnblock", Boolean.class, ScheduledPaymentData::isCanUnblock, ScheduledPaymentData::setCanUnblock);

    /**
     * Primitive flags default to false, so an unset instance allows none of block, settle or
     * unblock.
     */
    private boolean canBlock;
    /**
     * Its entries are Boolean objects, so an element can be null as well as true or false;
     * unboxing a null element to boolean throws a NullPointerException.
     */
    private List<Boolean> canProcessInstallment;
    private boolean canSettle;
    private List<Boolean> canSettleInstallment;
    private boolean canUnblock;

    public List<Boolean> getCanProcessInstallment() {
        return canProcessInstallment;
    }

    public List<Boolean> getCanSettleInstallment() {
        return canSettleInstallment;
    }

    public boolean isCanBlock() {
        return canBlock;
    }

    public boolean isCanSettle() {
        return canSettle;
    }

    public boolean isCanUnblock() {
        return canUnblock;
    }

    public void setCanBlock(final boolean canBlock) {
        this.canBlock = canBlock;
    }

    public void setCanProcessInstallment(final List<Boolean> canProcessInstallment) {
        this.canProcessInstallment = canProcessInstallment;
    }

    public void setCanSettle(final boolean canSettle) {
        this.canSettle = canSettle;
    }

    public void setCanSettleInstallment(final List<Boolean> canSettleInstallment) {
        this.canSettleInstallment = canSettleInstallment;
    }

    public void setCanUnblock(final boolean canUnblock) {
        this.canUnblock = canUnblock;
    }
}
