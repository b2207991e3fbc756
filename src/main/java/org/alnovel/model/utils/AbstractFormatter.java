package org.alnovel.model.utils;

import java.math.BigDecimal;
import java.util.Collection;

import org.alnovel.model.INamedEntity;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.HasMessageKey;
import org.alnovel.utils.IDate;
import org.alnovel.utils.MessageFormat;
import org.alnovel.utils.MessageKey;

/**
 * The formatting shared by the server and the browser client. Each one formats numbers and dates in its own way, and
 * translates the message keys.
 */
public abstract class AbstractFormatter implements Formatter {

    private static final int PERCENTAGE_PRECISION = 2;

    /**
     * Formats a number with the given number of decimals. A negative precision keeps the decimals the number has.
     */
    public abstract String format(BigDecimal value, int precision);

    @Override
    public String format(final CurrencyVO currency, final BigDecimal amount) {
        if (amount == null) {
            return "";
        }
        if (currency == null) {
            return format(amount, -1);
        }
        return emptyIfNull(currency.getPrefix()) + format(amount, currency.getPrecision()) + emptyIfNull(currency.getSuffix());
    }

    /**
     * Formats an amount in its currency
     */
    public String format(final CurrencyAmountDTO currencyAmount) {
        return currencyAmount == null ? "" : format(currencyAmount.getCurrency(), currencyAmount.getAmount());
    }

    /**
     * Formats a date, with its time
     */
    public abstract String format(IDate date);

    /**
     * Formats an entity by its name
     */
    public String format(final INamedEntity entity) {
        return entity == null ? "" : emptyIfNull(entity.getName());
    }

    @Override
    public String format(final Object o) {
        if (o == null) {
            return "";
        } else if (o instanceof String) {
            return (String) o;
        } else if (o instanceof Boolean) {
            return message(MessageFormat.PLAIN, (Boolean) o ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO);
        } else if (o instanceof MessageKey) {
            return message(MessageFormat.PLAIN, (MessageKey) o);
        } else if (o instanceof CurrencyAmountDTO) {
            return format((CurrencyAmountDTO) o);
        } else if (o instanceof BigDecimal) {
            return format((BigDecimal) o, -1);
        } else if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return format(new BigDecimal(o.toString()), 0);
        } else if (o instanceof Number) {
            return format(new BigDecimal(o.toString()), -1);
        } else if (o instanceof IDate) {
            return format((IDate) o);
        } else if (o instanceof INamedEntity) {
            return format((INamedEntity) o);
        } else if (o instanceof TimeIntervalDTO) {
            final TimeIntervalDTO interval = (TimeIntervalDTO) o;
            return interval.getAmount() + " " + (interval.getField() == null ? "" : interval.getField().name().toLowerCase());
        } else if (o instanceof IntegerRangeDTO) {
            final IntegerRangeDTO range = (IntegerRangeDTO) o;
            return (range.getMin() == null ? "" : range.getMin()) + " - " + (range.getMax() == null ? "" : range.getMax());
        } else if (o instanceof FileSizeDTO) {
            return ((FileSizeDTO) o).getAmount() + " " + ((FileSizeDTO) o).getUnit() + "B";
        } else if (o instanceof DimensionsDTO) {
            return ((DimensionsDTO) o).getWidth() + " x " + ((DimensionsDTO) o).getHeight();
        } else if (o instanceof HasMessageKey) {
            return message(MessageFormat.PLAIN, ((HasMessageKey) o).getMessageKey());
        } else if (o instanceof Enum<?>) {
            return ((Enum<?>) o).name();
        } else if (o instanceof Collection<?>) {
            final StringBuilder sb = new StringBuilder();
            for (final Object element : (Collection<?>) o) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(format(element));
            }
            return sb.toString();
        }
        return o.toString();
    }

    /**
     * Formats a percentage, such as 12.5%
     */
    public String formatPercentage(final double percentage, final int precision) {
        return fixSignIfZero(format(new BigDecimal(String.valueOf(percentage)), precision)) + "%";
    }

    /**
     * Formats the percentage of a part in a total. A total of zero gives 0%.
     */
    public String formatPercentage(final int part, final int total) {
        return formatPercentage(total == 0 ? 0D : part * 100D / total, PERCENTAGE_PRECISION);
    }

    /**
     * Removes the minus sign of a formatted number that is zero, as in -0.00
     */
    protected String fixSignIfZero(final String formatted) {
        if (formatted == null || !formatted.startsWith("-")) {
            return formatted;
        }
        for (int i = 1; i < formatted.length(); i++) {
            final char c = formatted.charAt(i);
            if (c >= '1' && c <= '9') {
                return formatted;
            }
        }
        return formatted.substring(1);
    }

    /**
     * Returns the translated message of the key, in the given format
     */
    protected abstract String message(MessageFormat format, MessageKey key, Object... args);

    private String emptyIfNull(final String string) {
        return string == null ? "" : string;
    }
}
