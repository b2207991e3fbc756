package org.alnovel.model.banking.transactions;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.banking.transfertypes.TransferTypeWithCurrencyVO;
import org.alnovel.model.users.users.BasicUserVO;

/**
 * What is needed to receive a payment from a user
 */
public class ReceivePaymentFromUserData extends Bean {

    private static final long serialVersionUID = -1456434209L;

    public static final BasicProperty<BasicUserVO, ReceivePaymentFromUserData> FROM = new BasicProperty<>(ReceivePaymentFromUserData.class, "from", BasicUserVO.class, ReceivePaymentFromUserData::getFrom, ReceivePaymentFromUserData::setFrom);
    public static final ListProperty<TransferTypeWithCurrencyVO, ReceivePaymentFromUserData> PAYMENT_TYPES = new ListProperty<>(ReceivePaymentFromUserData.class, "paymentTypes", TransferTypeWithCurrencyVO.class, ReceivePaymentFromUserData::getPaymentTypes, ReceivePaymentFromUserData::setPaymentTypes);

    private BasicUserVO from;
    private List<TransferTypeWithCurrencyVO> paymentTypes;

    public BasicUserVO getFrom() {
        return from;
    }

    public List<TransferTypeWithCurrencyVO> getPaymentTypes() {
        return paymentTypes;
    }

    public void setFrom(final BasicUserVO from) {
        this.from = from;
    }

    public void setPaymentTypes(final List<TransferTypeWithCurrencyVO> paymentTypes) {
        this.paymentTypes = paymentTypes;
    }
}
