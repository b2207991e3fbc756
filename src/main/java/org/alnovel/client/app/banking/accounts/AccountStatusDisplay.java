/*
 * Shows an account's status as a two-column table of icon labels, with one label for each value
 * that is present. Amounts are formatted in the currency given to the constructor. Most entries
 * appear only when their value is not null; reserved amount and credit limit appear only when
 * positive, and available balance only when it differs from balance. The two rate lines can carry
 * a virtual rated balance suffix. An optional history status adds the balance at the start and end
 * of a period, total income, total outflow and net inflow. The table is hidden when no entry was
 * added.
 */
package org.alnovel.client.app.banking.accounts;

import com.google.gwt.user.client.ui.Composite;

import java.math.BigDecimal;

import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.ui.widgets.IconLabel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounts.AccountHistoryStatusVO;
import org.alnovel.model.banking.accounts.AccountStatusVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.rates.FormattableTimeBasedRate;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.utils.AmountSummaryVO;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.MessageKey;

public class AccountStatusDisplay extends Composite {
    // Used to format the values
    private CurrencyVO currency;

    public AccountStatusDisplay(AccountStatusVO accountStatus, CurrencyVO currency, AccountHistoryStatusVO historyStatus) {
        this.currency = currency;
        BigDecimal balance = accountStatus.getBalance();
        BigDecimal reservedAmount = accountStatus.getReservedAmount();
        BigDecimal availableBalance = accountStatus.getAvailableBalance();
        BigDecimal creditLimit = accountStatus.getCreditLimit();
        BigDecimal upperCreditLimit = accountStatus.getUpperCreditLimit();
        DateTime negativeSince = accountStatus.getNegativeSince();
        BigDecimal dRate = accountStatus.getDRate();
        BigDecimal aRate = accountStatus.getARate();
        int columns = 2;
        TableFlowPanel container = new TableFlowPanel(columns);
        container.setStylePrimaryName("statusTable");
        for (int i = 0; i < columns; i++) {
            // Splits the width evenly: with 2 columns each gets 50%.
            container.getColumnFormatter().setWidth(i, (100.0 / columns) + "%");
        }
        container.setWidth("100%");
        if (balance != null) {
            String balanceLabel = message(BankingKeys.Accounts.BALANCE) + ": " + format(balance);
            container.add(new IconLabel(Icon.ACCOUNT_BALANCE, balanceLabel));
        }
        // Skipped when it equals the balance, to avoid showing the same figure twice. Example: a
        // balance of 100 with nothing reserved gives an available balance of 100, so only the
        // balance line shows.
        if (availableBalance != null && !BigDecimalHelper.areEquals(availableBalance, balance)) {
            String availableBalanceLabel = message(BankingKeys.Accounts.AVAILABLE_BALANCE) + ": " + format(availableBalance);
            container.add(new IconLabel(Icon.AVAILABLE_BALANCE, availableBalanceLabel));
        }
        if (BigDecimalHelper.isPositive(reservedAmount)) {
            String reservedAmountLabel = message(BankingKeys.Accounts.RESERVED_AMOUNT) + ": " + format(reservedAmount);
            container.add(new IconLabel(Icon.RESERVED_AMOUNT, reservedAmountLabel));
        }
        if (BigDecimalHelper.isPositive(creditLimit)) {
            String creditLimitLabel = message(BankingKeys.Accounts.CREDIT_LIMIT) + ": " + format(creditLimit);
            container.add(new IconLabel(Icon.MAXIMAL_NEGATIVE_ACCOUNT_BALANCE, creditLimitLabel));
        }
        if (upperCreditLimit != null) {
            String upperCreditLimitLabel = message(BankingKeys.Accounts.UPPER_CREDIT_LIMIT) + ": " + format(upperCreditLimit);
            container.add(new IconLabel(Icon.MAXIMAL_POSITIVE_ACCOUNT_BALANCE, upperCreditLimitLabel));
        }
        if (negativeSince != null) {
            String negativeSinceLabel = message(BankingKeys.Accounts.NEGATIVE_SINCE) + ": " + ClientFormatter.getInstance().formatAsDate(negativeSince);
            container.add(new IconLabel(Icon.NEGATIVE_SINCE, negativeSinceLabel));
        }
        // The suffix stays empty unless the rate balance correction is non-zero; when it is set,
        // the same suffix is appended to both rate lines.
        String vrb = "";
        if (!BigDecimalHelper.isZero(accountStatus.getRateBalanceCorrection())) {
            vrb = message(BankingKeys.Rates.VRB, format(accountStatus.getVirtualRatedBalance()));
        }

        if (dRate != null) {
            // The label key depends on whether the virtual rated balance is zero, and so does the
            // A rate below.
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.D_NO_UNIT_RATE : BankingKeys.Rates.D_RATE;
            String dRateValue = message(key) + ": " + formatRate(dRate) + " " + vrb;
            container.add(new IconLabel(Icon.D_RATE, dRateValue));
        }
        if (aRate != null) {
            MessageKey key = BigDecimalHelper.isZero(accountStatus.getVirtualRatedBalance()) ? BankingKeys.Rates.A_NO_UNIT_RATE : BankingKeys.Rates.A_RATE;
            String aRateValue = message(key) + ": " + formatRate(aRate) + " " + vrb;
            container.add(new IconLabel(Icon.A_RATE, aRateValue));
        }

        if (historyStatus != null) {
            if (historyStatus.getBalanceAtBegin() != null) {
                String label = message(BankingKeys.Accounts.BALANCE_AT_BEGIN) + ": " + format(historyStatus.getBalanceAtBegin());
                container.add(new IconLabel(Icon.BALANCE_AT_BEGIN, label));
            }
            if (historyStatus.getBalanceAtEnd() != null) {
                String label = message(BankingKeys.Accounts.BALANCE_AT_END) + ": " + format(historyStatus.getBalanceAtEnd());
                container.add(new IconLabel(Icon.BALANCE_AT_END, label));
            }
            if (historyStatus.getIncoming() != null) {
                String label = message(BankingKeys.Accounts.TOTAL_INCOME) + ": " + format(historyStatus.getIncoming());
                container.add(new IconLabel(Icon.TOTAL_INCOME, label));
            }
            if (historyStatus.getOutgoing() != null) {
                String label = message(BankingKeys.Accounts.TOTAL_OUTFLOW) + ": " + format(historyStatus.getOutgoing());
                container.add(new IconLabel(Icon.TOTAL_OUTFLOW, label));
            }
            if (historyStatus.getNetInflow() != null) {
                String label = message(BankingKeys.Accounts.NET_INFLOW) + ": " + format(historyStatus.getNetInflow());
                container.add(new IconLabel(Icon.ACCOUNT_BALANCE, label));
            }
        }
        // initWidget has to wrap the container before the composite is used; visibility is set
        // afterwards on the container itself.
        initWidget(container);

        // Hides the whole panel when every value was null or filtered out, for example an account
        // status with no balance, no rates and no history.
        container.setVisible(container.getRowCount() > 0);
    }

    /**
     * Formats the sum in the account currency and passes it, together with the entry count, to the
     * amount format message.
     */
    private String format(AmountSummaryVO summary) {
        return message(BankingKeys.Accounts.AMOUNT_FORMAT, format(summary.getSum()), summary.getCount());
    }

    private String format(BigDecimal amount) {
        return ClientFormatter.getInstance().format(currency, amount);
    }

    /**
     * A null rate becomes an empty string; any other value is wrapped as a time-based rate so that
     * the formatter renders it with its rate formatting.
     */
    private String formatRate(BigDecimal rate) {
        if (rate == null) {
            return "";
        }
        FormattableTimeBasedRate formattableRate = new FormattableTimeBasedRate(rate);
        return ClientFormatter.getInstance().format(formattableRate);
    }

    private String message(MessageKey key, Object... args) {
        return Translation.message(key, args);
    }
}
