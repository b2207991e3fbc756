/*
 * Identifies a predefined period by a period type, a year and the period's number within that
 * year, and gives it value semantics. Equality and hashing compare all three fields and treat two
 * nulls as equal, so instances with the same fields match each other in hash-based sets and maps
 * even when some fields are unset.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A period chosen among the predefined ones: a type of period, the year and the number of the period in the year (see org.alnovel.server.utils.DateHelper). Without type, it is a custom period.
 */
public class PredefinedPeriodData extends Bean {

    private static final long serialVersionUID = -384226306530676829L;

    public static final BasicProperty<Integer, PredefinedPeriodData> NUMBER = new BasicProperty<>(PredefinedPeriodData.class, "number", Integer.class,
            PredefinedPeriodData::getNumber, PredefinedPeriodData::setNumber);
    public static final BasicProperty<PeriodType, PredefinedPeriodData> TYPE = new BasicProperty<>(PredefinedPeriodData.class, "type", PeriodType.class,
            PredefinedPeriodData::getType, PredefinedPeriodData::setType);
    public static final BasicProperty<Integer, PredefinedPeriodData> YEAR = new BasicProperty<>(PredefinedPeriodData.class, "year", Integer.class,
            PredefinedPeriodData::getYear, PredefinedPeriodData::setYear);

    private Integer number;
    private PeriodType type;
    private Integer year;

    public PredefinedPeriodData() {
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PredefinedPeriodData)) {
            return false;
        }
        final PredefinedPeriodData other = (PredefinedPeriodData) obj;
        // The type is an enum, so == is enough and also matches two null types. Year and number
        // are boxed Integers and are compared with equals, because == on Integer compares
        // references.
        return type == other.type && (year == null ? other.year == null : year.equals(other.year))
                && (number == null ? other.number == null : number.equals(other.number));
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiply-by-31 scheme, nulls counting as 0: type null, year
        // 10, number 3 gives (0 * 31 + 10) * 31 + 3 = 313. Int overflow only wraps the hash.
        return ((type == null ? 0 : type.hashCode()) * 31 + (year == null ? 0 : year)) * 31 + (number == null ? 0 : number);
    }

    public Integer getNumber() {
        return number;
    }

    public PeriodType getType() {
        return type;
    }

    public Integer getYear() {
        return year;
    }

    public void setNumber(final Integer number) {
        this.number = number;
    }

    public void setType(final PeriodType type) {
        this.type = type;
    }

    public void setYear(final Integer year) {
        this.year = year;
    }
}
