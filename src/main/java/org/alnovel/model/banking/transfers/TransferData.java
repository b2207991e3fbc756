/*
 * Adds to the inherited payment data the detailed transfer, a chargeback flag, runnable custom
 * operations, managed status flows and a status log grouped by flow. It extends BasePaymentData
 * and implements ITransData. Each of its five fields is a plain get/set pair with a property
 * constant built from method references. Every list is stored as passed and starts null.
 */
package org.alnovel.model.banking.transfers;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transactions.BasePaymentData;
import org.alnovel.model.banking.transactions.ITransData;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;

/**
 * What is needed to view a transfer: the data of its transaction, which the payment's data is made from again, and the transfer's own
 */
public class TransferData extends BasePaymentData implements ITransData {

    private static final long serialVersionUID = -7270816L;

    /**
     * CAN_CHARGEBACK is typed Boolean over a primitive field, so reads box the value and a null
     * written through it fails on unboxing. The field itself is false until set.
     */
    public static final BasicProperty<Boolean, TransferData> CAN_CHARGEBACK = new BasicProperty<>(TransferData.class, "canChargeback", Boolean.class, TransferData::isCanChargeback, TransferData::setCanChargeback);
    public static final ListProperty<RunnableCustomOperationVO, TransferData> CUSTOM_OPERATIONS = new ListProperty<>(TransferData.class, "customOperations", RunnableCustomOperationVO.class, TransferData::getCustomOperations, TransferData::setCustomOperations);
    public static final ListProperty<TransferStatusFlowWithStatusesVO, TransferData> MANAGED_STATUS_FLOWS = new ListProperty<>(TransferData.class, "managedStatusFlows", TransferStatusFlowWithStatusesVO.class, TransferData::getManagedStatusFlows, TransferData::setManagedStatusFlows);
    public static final ListProperty<TransferFlowStatusLogVO, TransferData> STATUS_LOG = new ListProperty<>(TransferData.class, "statusLog", TransferFlowStatusLogVO.class, TransferData::getStatusLog, TransferData::setStatusLog);
    /**
     * TRANSFER is typed TransferDetailedVO rather than TransferVO, so a value stored here also
     * carries children, a parent, statuses and rates. The subclasses InstallmentTransferVO and
     * ChargebackTransferVO fit here too.
     */
    public static final BasicProperty<TransferDetailedVO, TransferData> TRANSFER = new BasicProperty<>(TransferData.class, "transfer", TransferDetailedVO.class, TransferData::getTransfer, TransferData::setTransfer);

    private boolean canChargeback;
    private List<RunnableCustomOperationVO> customOperations;
    private List<TransferStatusFlowWithStatusesVO> managedStatusFlows;
    /**
     * Each entry pairs one status flow with its own list of status changes, so the changes are
     * grouped by flow rather than held in one combined list.
     */
    private List<TransferFlowStatusLogVO> statusLog;
    private TransferDetailedVO transfer;

    public List<RunnableCustomOperationVO> getCustomOperations() {
        return customOperations;
    }

    public List<TransferStatusFlowWithStatusesVO> getManagedStatusFlows() {
        return managedStatusFlows;
    }

    public List<TransferFlowStatusLogVO> getStatusLog() {
        return statusLog;
    }

    public TransferDetailedVO getTransfer() {
        return transfer;
    }

    public boolean isCanChargeback() {
        return canChargeback;
    }

    public void setCanChargeback(final boolean canChargeback) {
        this.canChargeback = canChargeback;
    }

    public void setCustomOperations(final List<RunnableCustomOperationVO> customOperations) {
        this.customOperations = customOperations;
    }

    public void setManagedStatusFlows(final List<TransferStatusFlowWithStatusesVO> managedStatusFlows) {
        this.managedStatusFlows = managedStatusFlows;
    }

    public void setStatusLog(final List<TransferFlowStatusLogVO> statusLog) {
        this.statusLog = statusLog;
    }

    public void setTransfer(final TransferDetailedVO transfer) {
        this.transfer = transfer;
    }
}
