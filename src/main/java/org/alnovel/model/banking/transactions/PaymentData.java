package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transferstatus.TransferStatusLogVO;

/**
 * What is needed to view a direct payment
 */
public class PaymentData extends BasePaymentData implements ITransData {

    private static final long serialVersionUID = -1957551967L;

    public static final BasicProperty<TransferFeesPreviewVO, PaymentData> FEES_ON_AUTHORIZATION = new BasicProperty<>(PaymentData.class, "feesOnAuthorization", TransferFeesPreviewVO.class, PaymentData::getFeesOnAuthorization, PaymentData::setFeesOnAuthorization);
    public static final ListProperty<TransferStatusLogVO, PaymentData> STATUS_LOG = new ListProperty<>(PaymentData.class, "statusLog", TransferStatusLogVO.class, PaymentData::getStatusLog, PaymentData::setStatusLog);
    public static final BasicProperty<TransferVO, PaymentData> TRANSFER = new BasicProperty<>(PaymentData.class, "transfer", TransferVO.class, PaymentData::getTransfer, PaymentData::setTransfer);

    private TransferFeesPreviewVO feesOnAuthorization;
    private List<TransferStatusLogVO> statusLog;
    private TransferVO transfer;

    public TransferFeesPreviewVO getFeesOnAuthorization() {
        return feesOnAuthorization;
    }

    public List<TransferStatusLogVO> getStatusLog() {
        return statusLog;
    }

    public TransferVO getTransfer() {
        return transfer;
    }

    public void setFeesOnAuthorization(final TransferFeesPreviewVO feesOnAuthorization) {
        this.feesOnAuthorization = feesOnAuthorization;
    }

    public void setStatusLog(final List<TransferStatusLogVO> statusLog) {
        this.statusLog = statusLog;
    }

    public void setTransfer(final TransferVO transfer) {
        this.transfer = transfer;
    }
}
