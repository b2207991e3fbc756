/*
 * Full data of a currency on top of ConfigurationEntityDTO. It holds display settings (symbol,
 * prefix, suffix, display template, precision), the a-rate and d-rate parameter objects, and
 * transaction number generation settings with an on/off flag. Each field has a static
 * BasicProperty descriptor tying its name and class to its getter and setter. CurrencyVO carries a
 * smaller set of these values, some under different types.
 */
package org.alnovel.model.banking.currencies;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.ConfigurationEntityDTO;
import org.alnovel.model.banking.rates.ARateParametersDTO;
import org.alnovel.model.banking.rates.DRateParametersDTO;
import org.alnovel.model.utils.NumberGenerationDTO;

/**
 * The data of a currency
 */
public class CurrencyDTO extends ConfigurationEntityDTO {

    private static final long serialVersionUID = 1007702028L;

    /**
     * The property name starts with a lower-case "a" while the accessors are getARateParameters
     * and setARateParameters, so the string and method names differ in case and must be kept in
     * step by hand.
     */
    public static final BasicProperty<ARateParametersDTO, CurrencyDTO> A_RATE_PARAMETERS = new BasicProperty<>(CurrencyDTO.class, "aRateParameters", ARateParametersDTO.class, CurrencyDTO::getARateParameters, CurrencyDTO::setARateParameters);
    public static final BasicProperty<DRateParametersDTO, CurrencyDTO> D_RATE_PARAMETERS = new BasicProperty<>(CurrencyDTO.class, "dRateParameters", DRateParametersDTO.class, CurrencyDTO::getDRateParameters, CurrencyDTO::setDRateParameters);
    public static final BasicProperty<String, CurrencyDTO> DISPLAY_TEMPLATE = new BasicProperty<>(CurrencyDTO.class, "displayTemplate", String.class, CurrencyDTO::getDisplayTemplate, CurrencyDTO::setDisplayTemplate);
    /**
     * Precision is Integer here and int in CurrencyVO, so it can be null in this DTO but reads as
     * 0 in an unset view.
     */
    public static final BasicProperty<Integer, CurrencyDTO> PRECISION = new BasicProperty<>(CurrencyDTO.class, "precision", Integer.class, CurrencyDTO::getPrecision, CurrencyDTO::setPrecision);
    public static final BasicProperty<String, CurrencyDTO> PREFIX = new BasicProperty<>(CurrencyDTO.class, "prefix", String.class, CurrencyDTO::getPrefix, CurrencyDTO::setPrefix);
    public static final BasicProperty<String, CurrencyDTO> SUFFIX = new BasicProperty<>(CurrencyDTO.class, "suffix", String.class, CurrencyDTO::getSuffix, CurrencyDTO::setSuffix);
    public static final BasicProperty<String, CurrencyDTO> SYMBOL = new BasicProperty<>(CurrencyDTO.class, "symbol", String.class, CurrencyDTO::getSymbol, CurrencyDTO::setSymbol);
    public static final BasicProperty<NumberGenerationDTO, CurrencyDTO> TRANSACTION_NUMBER = new BasicProperty<>(CurrencyDTO.class, "transactionNumber", NumberGenerationDTO.class, CurrencyDTO::getTransactionNumber, CurrencyDTO::setTransactionNumber);
    /**
     * The field is a primitive boolean behind a Boolean descriptor, so null written through the
     * setter reference fails on unboxing.
     */
    public static final BasicProperty<Boolean, CurrencyDTO> TRANSACTION_NUMBER_ENABLED = new BasicProperty<>(CurrencyDTO.class, "transactionNumberEnabled", Boolean.class, CurrencyDTO::isTransactionNumberEnabled, CurrencyDTO::setTransactionNumberEnabled);

    /**
     * ARateParametersDTO also holds a CurrencyVO, so the currency and its a-rate parameters point
     * at each other through different types.
     */
    private ARateParametersDTO aRateParameters;
    private DRateParametersDTO dRateParameters;
    private String displayTemplate;
    /**
     * Null until set, with no range check in this class.
     */
    private Integer precision;
    private String prefix;
    private String suffix;
    private String symbol;
    /**
     * Generation settings are kept apart from transactionNumberEnabled, and neither setter reads
     * the other.
     */
    private NumberGenerationDTO transactionNumber;
    /**
     * Defaults to false on a new instance.
     */
    private boolean transactionNumberEnabled;

    public ARateParametersDTO getARateParameters() {
        return aRateParameters;
    }

    public DRateParametersDTO getDRateParameters() {
        return dRateParameters;
    }

    public String getDisplayTemplate() {
        return displayTemplate;
    }

    public Integer getPrecision() {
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

    public NumberGenerationDTO getTransactionNumber() {
        return transactionNumber;
    }

    public boolean isTransactionNumberEnabled() {
        return transactionNumberEnabled;
    }

    public void setARateParameters(final ARateParametersDTO aRateParameters) {
        this.aRateParameters = aRateParameters;
    }

    public void setDRateParameters(final DRateParametersDTO dRateParameters) {
        this.dRateParameters = dRateParameters;
    }

    public void setDisplayTemplate(final String displayTemplate) {
        this.displayTemplate = displayTemplate;
    }

    /**
     * Accepts null, unlike CurrencyVO.setPrecision, which takes an int.
     */
    public void setPrecision(final Integer precision) {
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

    public void setTransactionNumber(final NumberGenerationDTO transactionNumber) {
        this.transactionNumber = transactionNumber;
    }

    public void setTransactionNumberEnabled(final boolean transactionNumberEnabled) {
        this.transactionNumberEnabled = transactionNumberEnabled;
    }
}
