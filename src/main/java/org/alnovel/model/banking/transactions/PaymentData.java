/*
 * Carries what a direct payment view needs beyond BasePaymentData: the detailed transfer, its log
 * of flow status changes, and a preview of the fees that apply on authorization. Each field has a
 * plain getter and setter. Each also has a static descriptor, BasicProperty for single values and
 * ListProperty for the log, that bundles the property name, the value or element type and the two
 * method references.
 */
package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfers.TransferDetailedVO;
import org.alnovel.model.banking.transfers.TransferFlowStatusLogVO;

/**
 * What is needed to view a direct payment
 */
public class PaymentData extends BasePaymentData implements ITransData {

    private static final long serialVersionUID = -1957551967L;

    public static final BasicProperty<TransferFeesPreviewVO, PaymentData> FEES_ON_AUTHORIZATION = new BasicProperty<>(PaymentData.class, "feesOnAuthorization", TransferFeesPreviewVO.class, PaymentData::getFeesOnAuthorization, PaymentData::setFeesOnAuthorization);
    public static final ListProperty<TransferFlowStatusLogVO, PaymentData> STATUS_LOG = new ListProperty<>(PaymentData.class, "statusLog", TransferFlowStatusLogVO.class, PaymentData::getStatusLog, PaymentData::setStatusLog);
    public static final BasicProperty<TransferDetailedVO, PaymentData> TRANSFER = new BasicProperty<>(PaymentData.class, "transfer", TransferDetailedVO.class, PaymentData::getTransfer, PaymentData::setTransfer);

    private TransferFeesPreviewVO feesOnAuthorization;
    /**
     * Stored and returned by reference with no copy, so changes the caller makes to the list after
     * setStatusLog are seen here; null is accepted and returned as is.
     */
    private List<TransferFlowStatusLogVO> statusLog;
    private TransferDetailedVO transfer;

    public TransferFeesPreviewVO getFeesOnAuthorization() {
        return feesOnAuthorization;
    }

    public List<TransferFlowStatusLogVO> getStatusLog() {
        return statusLog;
    }

    public TransferDetailedVO getTransfer() {
        return transfer;
    }

    public void setFeesOnAuthorization(final TransferFeesPreviewVO feesOnAuthorization) {
        this.feesOnAuthorization = feesOnAuthorization;
    }

    public void setStatusLog(final List<TransferFlowStatusLogVO> statusLog) {
        this.statusLog = statusLog;
    }

    public void setTransfer(final TransferDetailedVO transfer) {
        this.transfer = transfer;
    }
}
