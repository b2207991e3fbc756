/*
 * Lightweight view of a currency on top of ConfigurationEntityVO. It holds precision, prefix,
 * suffix, symbol and a transaction number pattern string. BasicProperty descriptors bind each
 * field's name and class to its accessors. CurrencyVOWithDRate extends it without adding members.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityVO;

/**
 * A view of a currency
 */
public class CurrencyVO extends ConfigurationEntityVO {

    private static final long serialVersionUID = 187228135L;

    /**
     * The descriptor is typed Integer over an int field. Reads box the value, and a null written
     * through the setter reference throws NullPointerException.
     */
    public static final BasicProperty<Integer, CurrencyVO> PRECISION = new BasicProperty<>(CurrencyVO.class, "precision", Integer.class, CurrencyVO::getPrecision, CurrencyVO::setPrecision);
    public static final BasicProperty<String, CurrencyVO> PREFIX = new BasicProperty<>(CurrencyVO.class, "prefix", String.class, CurrencyVO::getPrefix, CurrencyVO::setPrefix);
    public static final BasicProperty<String, CurrencyVO> SUFFIX = new BasicProperty<>(CurrencyVO.class, "suffix", String.class, CurrencyVO::getSuffix, CurrencyVO::setSuffix);
    public static final BasicProperty<String, CurrencyVO> SYMBOL = new BasicProperty<>(CurrencyVO.class, "symbol", String.class, CurrencyVO::getSymbol, CurrencyVO::setSymbol);
    public static final BasicProperty<String, CurrencyVO> TRANSACTION_NUMBER_PATTERN = new BasicProperty<>(CurrencyVO.class, "transactionNumberPattern", String.class, CurrencyVO::getTransactionNumberPattern, CurrencyVO::setTransactionNumberPattern);

    /**
     * Primitive, so an unset view reports precision 0.
     */
    private int precision;
    private String prefix;
    private String suffix;
    private String symbol;
    /**
     * A String here, while CurrencyDTO holds a NumberGenerationDTO for transaction numbers.
     */
    private String transactionNumberPattern;

    public CurrencyVO() {
    }

    /**
     * Builds a view holding only an id. Precision stays 0 and the string fields stay null.
     */
    public CurrencyVO(final Long id) {
        setId(id);
    }

    public int getPrecision() {
        return precision;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTransactionNumberPattern() {
        return transactionNumberPattern;
    }

    public void setPrecision(final int precision) {
        this.precision = precision;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }

    public void setSymbol(final String symbol) {
        this.symbol = symbol;
    }

    public void setTransactionNumberPattern(final String transactionNumberPattern) {
        this.transactionNumberPattern = transactionNumberPattern;
    }
}
