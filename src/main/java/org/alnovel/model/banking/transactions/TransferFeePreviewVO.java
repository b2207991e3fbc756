/*
 * Describes one fee a payment would charge. It holds the fee's name, its amount with currency, the
 * transfer type used, and the accounts the fee moves from and to. Each field has a BasicProperty
 * descriptor and plain accessors with no checks. It extends Bean directly, not TransVO, so it
 * holds none of the TransVO state.
 */
package org.alnovel.model.banking.transactions;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.banking.accounts.AccountVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A fee which a payment will charge
 */
public class TransferFeePreviewVO extends Bean {

    private static final long serialVersionUID = 1370258045L;

    /**
     * A CurrencyAmountDTO, so the currency travels with the amount. This differs from the bare
     * BigDecimal in TransactionResultVO.
     */
    public static final BasicProperty<CurrencyAmountDTO, TransferFeePreviewVO> AMOUNT = new BasicProperty<>(TransferFeePreviewVO.class, "amount", CurrencyAmountDTO.class, TransferFeePreviewVO::getAmount, TransferFeePreviewVO::setAmount);
    /**
     * The fee's own source account. Nothing here ties it to the accounts of the payment being
     * previewed.
     */
    public static final BasicProperty<AccountVO, TransferFeePreviewVO> FROM = new BasicProperty<>(TransferFeePreviewVO.class, "from", AccountVO.class, TransferFeePreviewVO::getFrom, TransferFeePreviewVO::setFrom);
    public static final BasicProperty<String, TransferFeePreviewVO> NAME = new BasicProperty<>(TransferFeePreviewVO.class, "name", String.class, TransferFeePreviewVO::getName, TransferFeePreviewVO::setName);
    public static final BasicProperty<AccountVO, TransferFeePreviewVO> TO = new BasicProperty<>(TransferFeePreviewVO.class, "to", AccountVO.class, TransferFeePreviewVO::getTo, TransferFeePreviewVO::setTo);
    /**
     * A plain TransferTypeVO, not TransferTypeWithCurrencyVO, so the fee's currency is read from
     * the amount.
     */
    public static final BasicProperty<TransferTypeVO, TransferFeePreviewVO> TYPE = new BasicProperty<>(TransferFeePreviewVO.class, "type", TransferTypeVO.class, TransferFeePreviewVO::getType, TransferFeePreviewVO::setType);

    /**
     * All five fields start null, and their setters accept null unchanged.
     */
    private CurrencyAmountDTO amount;
    private AccountVO from;
    private String name;
    private AccountVO to;
    private TransferTypeVO type;

    public CurrencyAmountDTO getAmount() {
        return amount;
    }

    public AccountVO getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public AccountVO getTo() {
        return to;
    }

    public TransferTypeVO getType() {
        return type;
    }

    public void setAmount(final CurrencyAmountDTO amount) {
        this.amount = amount;
    }

    public void setFrom(final AccountVO from) {
        this.from = from;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setTo(final AccountVO to) {
        this.to = to;
    }

    public void setType(final TransferTypeVO type) {
        this.type = type;
    }
}
