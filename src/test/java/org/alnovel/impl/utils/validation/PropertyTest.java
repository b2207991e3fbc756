/*
 * Checks the chained validations of a property. validate returns null when every rule passes, or
 * else the error of the first rule that fails. A null or blank value skips the rules unless
 * required is set. positiveNonZero rounds the amount to the currency's precision before testing
 * it. A nested property's access reads through the bean in between and joins the two names with a
 * dot.
 */
package org.alnovel.impl.utils.validation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;

import org.alnovel.entities.banking.Currency;
import org.alnovel.impl.utils.validation.validations.PropertyValidations;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.utils.IntegerRangeDTO;
import org.junit.jupiter.api.Test;

/**
 * The rules of the property validations, which run in order until the first error. A missing value fails only when required.
 */
public class PropertyTest {

    private static Property property() {
        // Each test property reads IntegerRangeDTO.MIN. The tests call validate with null as the
        // first argument and the value to check as the second.
        return new Property(new BeanPropertyAccess(IntegerRangeDTO.MIN), "Minimum");
    }

    @Test
    public void onlyRequiredRejectsMissingValues() {
        // Both null and a whitespace-only string pass, even though either would fail between and
        // length, because a missing value skips every rule that isn't required.
        final Property property = property().between(1, 10).length(2, 3);
        assertNull(property.validate(null, null));
        assertNull(property.validate(null, "  "));
        assertEquals(ValidationErrors.required().getKey(), property().required().between(1, 10).validate(null, " ").getKey());
    }

    @Test
    public void firstFailingRuleGivesTheError() {
        final Property property = property().between(1, 10).length(2, 2);
        // 11 fails between(1, 10) before length is reached. 5 is in range, but its single
        // character is outside length(2, 2). The BigDecimal 10 is in range and two characters
        // long, so it passes.
        assertEquals(PropertyValidations.BETWEEN, property.validate(null, 11).getKey());
        assertEquals(PropertyValidations.LENGTH, property.validate(null, 5).getKey());
        assertNull(property.validate(null, new BigDecimal("10")));
        // maxLength reports its own key: "abcd" has 4 characters, more than 3.
        assertEquals(PropertyValidations.MAX_LENGTH, property().maxLength(3).validate(null, "abcd").getKey());
    }

    @Test
    public void positiveAmountsAreRoundedToTheCurrencyPrecision() {
        final Currency currency = new Currency();
        currency.setPrecision(2);
        final Property property = property().positiveNonZero(() -> currency);
        // At precision 2, 0.004 rounds to 0.00 and fails as not positive. 0.005 rounds up to 0.01
        // and passes.
        assertEquals(PropertyValidations.POSITIVE, property.validate(null, new BigDecimal("0.004")).getKey());
        assertNull(property.validate(null, new BigDecimal("0.005")));
        // Without currency, any positive amount is valid
        assertNull(property().positiveNonZero(null).validate(null, new BigDecimal("0.004")));
    }

    @Test
    public void nestedPropertiesReadTheValueOfTheProperty() {
        // The outer access reads TestBean.RANGE, and the nested step then reads MAX from the range
        // it returns.
        final Property nested = new Property(new BeanPropertyAccess(TestBean.RANGE), "Range").nested(IntegerRangeDTO.MAX, "Max");
        final TestBean bean = new TestBean();
        // A null range reads as null instead of failing.
        assertNull(nested.getAccess().get(bean));
        bean.setRange(new IntegerRangeDTO());
        bean.getRange().setMax(5);
        assertEquals("range.max", nested.getAccess().getPropertyName());
        assertEquals(5, nested.getAccess().get(bean));
    }

    /**
     * A minimal bean whose RANGE property gives the nested test a bean in between.
     */
    public static class TestBean extends org.alnovel.model.Bean {
        private static final long serialVersionUID = 1L;
        public static final org.alnovel.model.BasicProperty<IntegerRangeDTO, TestBean> RANGE = new org.alnovel.model.BasicProperty<>(
                TestBean.class, "range", IntegerRangeDTO.class, TestBean::getRange, TestBean::setRange);
        private IntegerRangeDTO range;

        public IntegerRangeDTO getRange() {
            return range;
        }

        public void setRange(final IntegerRangeDTO range) {
            this.range = range;
        }
    }

}
