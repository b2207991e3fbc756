/*
 * Extends the common payment request action parameters with one processDate, which is stored as
 * given, is null until set and is exposed through its accessors and the PROCESS_DATE descriptor.
 * The canSetProcessDate flag of AcceptPaymentRequestPreviewVO is named for the same date.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.utils.DateTime;

/**
 * The parameters to accept a payment request
 */
public class AcceptPaymentRequestDTO extends PaymentRequestActionDTO {

    private static final long serialVersionUID = 393594410L;

    public static final BasicProperty<DateTime, AcceptPaymentRequestDTO> PROCESS_DATE = new BasicProperty<>(AcceptPaymentRequestDTO.class, "processDate", DateTime.class, AcceptPaymentRequestDTO::getProcessDate, AcceptPaymentRequestDTO::setProcessDate);

    private DateTime processDate;

    public DateTime getProcessDate() {
        return processDate;
    }

    public void setProcessDate(final DateTime processDate) {
        this.processDate = processDate;
    }
}
