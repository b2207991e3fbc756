/*
 * Holds the settings of a currency's d-rate as a plain data object: a currency, BigDecimal values
 * for creation, initial and interest figures, a start and end DateTime, and two display flags.
 * Each getter and setter only reads or stores the reference. Each field also has a matching static
 * BasicProperty that binds the field's name and type to those two method references, so code
 * working with properties can get or set a value without calling the accessors by name. No setter
 * checks its argument, so null values and an end date before the start date are kept as given.
 */
package org.alnovel.model.banking.rates;

import java.math.BigDecimal;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.utils.DateTime;

/**
 * The parameters of the d-rate of a currency
 */
public class DRateParametersDTO extends EntityDTO {

    /**
     * Java serialization compares this value when reading a stored instance, and changing it makes
     * instances written under the old value fail to read back.
     */
    private static final long serialVersionUID = 753698157L;

    /**
     * The name string in each descriptor matches the field it reaches through the two method
     * references, so keep them equal when renaming.
     */
    public static final BasicProperty<BigDecimal, DRateParametersDTO> CREATION_VALUE = new BasicProperty<>(DRateParametersDTO.class, "creationValue", BigDecimal.class, DRateParametersDTO::getCreationValue, DRateParametersDTO::setCreationValue);
    public static final BasicProperty<CurrencyVO, DRateParametersDTO> CURRENCY = new BasicProperty<>(DRateParametersDTO.class, "currency", CurrencyVO.class, DRateParametersDTO::getCurrency, DRateParametersDTO::setCurrency);
    /**
     * The value type is Boolean while the accessors use a primitive boolean, so a value set
     * through this descriptor is unboxed and must not be null.
     */
    public static final BasicProperty<Boolean, DRateParametersDTO> ENABLED_ON_FORM = new BasicProperty<>(DRateParametersDTO.class, "enabledOnForm", Boolean.class, DRateParametersDTO::isEnabledOnForm, DRateParametersDTO::setEnabledOnForm);
    public static final BasicProperty<DateTime, DRateParametersDTO> END_DATE = new BasicProperty<>(DRateParametersDTO.class, "endDate", DateTime.class, DRateParametersDTO::getEndDate, DRateParametersDTO::setEndDate);
    public static final BasicProperty<BigDecimal, DRateParametersDTO> INIT_VALUE = new BasicProperty<>(DRateParametersDTO.class, "initValue", BigDecimal.class, DRateParametersDTO::getInitValue, DRateParametersDTO::setInitValue);
    public static final BasicProperty<BigDecimal, DRateParametersDTO> INTEREST_RATE = new BasicProperty<>(DRateParametersDTO.class, "interestRate", BigDecimal.class, DRateParametersDTO::getInterestRate, DRateParametersDTO::setInterestRate);
    public static final BasicProperty<Boolean, DRateParametersDTO> SHOW_TO_USER = new BasicProperty<>(DRateParametersDTO.class, "showToUser", Boolean.class, DRateParametersDTO::isShowToUser, DRateParametersDTO::setShowToUser);
    public static final BasicProperty<DateTime, DRateParametersDTO> START_DATE = new BasicProperty<>(DRateParametersDTO.class, "startDate", DateTime.class, DRateParametersDTO::getStartDate, DRateParametersDTO::setStartDate);

    private BigDecimal creationValue;
    private CurrencyVO currency;
    /**
     * The primitive flags read false until set, and the object fields start null.
     */
    private boolean enabledOnForm;
    private DateTime endDate;
    private BigDecimal initValue;
    private BigDecimal interestRate;
    private boolean showToUser;
    private DateTime startDate;

    public BigDecimal getCreationValue() {
        return creationValue;
    }

    public CurrencyVO getCurrency() {
        return currency;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public BigDecimal getInitValue() {
        return initValue;
    }

    public BigDecimal getInterestRate() {
        return interestRate;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public boolean isEnabledOnForm() {
        return enabledOnForm;
    }

    public boolean isShowToUser() {
        return showToUser;
    }

    public void setCreationValue(final BigDecimal creationValue) {
        this.creationValue = creationValue;
    }

    public void setCurrency(final CurrencyVO currency) {
        this.currency = currency;
    }

    public void setEnabledOnForm(final boolean enabledOnForm) {
        this.enabledOnForm = enabledOnForm;
    }

    public void setEndDate(final DateTime endDate) {
        this.endDate = endDate;
    }

    public void setInitValue(final BigDecimal initValue) {
        this.initValue = initValue;
    }

    public void setInterestRate(final BigDecimal interestRate) {
        this.interestRate = interestRate;
    }

    public void setShowToUser(final boolean showToUser) {
        this.showToUser = showToUser;
    }

    public void setStartDate(final DateTime startDate) {
        this.startDate = startDate;
    }
}
