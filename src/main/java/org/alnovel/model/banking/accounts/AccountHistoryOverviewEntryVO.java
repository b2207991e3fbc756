/*
 * Extends an account history entry with what a row of an overview across many accounts needs: both
 * ends of the transfer as accounts and names, a currency-tagged amount, a TransferNature and a
 * display string. Because it inherits every field and descriptor of AccountHistoryEntryVO, each
 * row also carries the inherited amount, related account and transaction fields, while the
 * descriptors declared here cover only the seven added fields. Setters keep references as given
 * and nothing ties the added fields to the inherited ones.
 */
package org.alnovel.model.banking.accounts;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.banking.transfers.TransferNature;
import org.alnovel.model.utils.CurrencyAmountDTO;

/**
 * A transfer in the account histories overview
 */
public class AccountHistoryOverviewEntryVO extends AccountHistoryEntryVO {

    private static final long serialVersionUID = -373024768L;

    public static final BasicProperty<CurrencyAmountDTO, AccountHistoryOverviewEntryVO> CURRENCY_AMOUNT = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "currencyAmount", CurrencyAmountDTO.class, AccountHistoryOverviewEntryVO::getCurrencyAmount, AccountHistoryOverviewEntryVO::setCurrencyAmount);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> DISPLAY = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "display", String.class, AccountHistoryOverviewEntryVO::getDisplay, AccountHistoryOverviewEntryVO::setDisplay);
    public static final BasicProperty<AccountVO, AccountHistoryOverviewEntryVO> FROM = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "from", AccountVO.class, AccountHistoryOverviewEntryVO::getFrom, AccountHistoryOverviewEntryVO::setFrom);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> FROM_NAME = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "fromName", String.class, AccountHistoryOverviewEntryVO::getFromName, AccountHistoryOverviewEntryVO::setFromName);
    public static final BasicProperty<TransferNature, AccountHistoryOverviewEntryVO> NATURE = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "nature", TransferNature.class, AccountHistoryOverviewEntryVO::getNature, AccountHistoryOverviewEntryVO::setNature);
    public static final BasicProperty<AccountVO, AccountHistoryOverviewEntryVO> TO = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "to", AccountVO.class, AccountHistoryOverviewEntryVO::getTo, AccountHistoryOverviewEntryVO::setTo);
    public static final BasicProperty<String, AccountHistoryOverviewEntryVO> TO_NAME = new BasicProperty<>(AccountHistoryOverviewEntryVO.class, "toName", String.class, AccountHistoryOverviewEntryVO::getToName, AccountHistoryOverviewEntryVO::setToName);

    /**
     * Held alongside the inherited BigDecimal amount; the two are set independently, so nothing
     * here keeps them equal.
     */
    private CurrencyAmountDTO currencyAmount;
    /**
     * Free text held exactly as set; nothing in this class builds it from the other fields.
     */
    private String display;
    /**
     * Both ends are stored in addition to the inherited relatedAccount and relatedName; which of
     * them a producer fills is not enforced here.
     */
    private AccountVO from;
    /**
     * Names are kept apart from the accounts, so a row can show a name for an end whose account is
     * null.
     */
    private String fromName;
    /**
     * A TransferNature, distinct from the inherited TransactionNature; one entry can carry both.
     */
    private TransferNature nature;
    private AccountVO to;
    private String toName;

    public CurrencyAmountDTO getCurrencyAmount() {
        return currencyAmount;
    }

    public String getDisplay() {
        return display;
    }

    public AccountVO getFrom() {
        return from;
    }

    public String getFromName() {
        return fromName;
    }

    public TransferNature getNature() {
        return nature;
    }

    public AccountVO getTo() {
        return to;
    }

    public String getToName() {
        return toName;
    }

    public void setCurrencyAmount(final CurrencyAmountDTO currencyAmount) {
        this.currencyAmount = currencyAmount;
    }

    public void setDisplay(final String display) {
        this.display = display;
    }

    public void setFrom(final AccountVO from) {
        this.from = from;
    }

    public void setFromName(final String fromName) {
        this.fromName = fromName;
    }

    public void setNature(final TransferNature nature) {
        this.nature = nature;
    }

    public void setTo(final AccountVO to) {
        this.to = to;
    }

    public void setToName(final String toName) {
        this.toName = toName;
    }
}
