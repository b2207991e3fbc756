/*
 * Describes one choice a period preselector can offer: a display name, a date period, a type
 * telling whether the period is preset or entered by the user, and a flag marking the default
 * choice. All four are plain mutable fields, and each static descriptor pairs one field's name and
 * type with method references to its getter and setter.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * An option of a period preselector: its name, the period it selects and whether it is the default one
 */
public class PeriodPreselectorOptionData extends Bean {

    private static final long serialVersionUID = 1387414127849538436L;

    /**
     * The descriptor declares the boxed Boolean type while the field is a primitive boolean, and
     * it reads through isDefaultOption rather than a get-prefixed getter.
     */
    public static final BasicProperty<Boolean, PeriodPreselectorOptionData> DEFAULT_OPTION = new BasicProperty<>(PeriodPreselectorOptionData.class, "defaultOption", Boolean.class,
            PeriodPreselectorOptionData::isDefaultOption, PeriodPreselectorOptionData::setDefaultOption);
    public static final BasicProperty<String, PeriodPreselectorOptionData> NAME = new BasicProperty<>(PeriodPreselectorOptionData.class, "name", String.class,
            PeriodPreselectorOptionData::getName, PeriodPreselectorOptionData::setName);
    public static final BasicProperty<DatePeriodDTO, PeriodPreselectorOptionData> PERIOD = new BasicProperty<>(PeriodPreselectorOptionData.class, "period", DatePeriodDTO.class,
            PeriodPreselectorOptionData::getPeriod, PeriodPreselectorOptionData::setPeriod);
    public static final BasicProperty<PeriodPreselectorOptionType, PeriodPreselectorOptionData> TYPE = new BasicProperty<>(PeriodPreselectorOptionData.class, "type", PeriodPreselectorOptionType.class,
            PeriodPreselectorOptionData::getType, PeriodPreselectorOptionData::setType);

    /**
     * A primitive, so it reads false until set: a freshly built option is never the default one.
     */
    private boolean defaultOption;
    private String name;
    private DatePeriodDTO period;
    private PeriodPreselectorOptionType type;

    public PeriodPreselectorOptionData() {
    }

    public String getName() {
        return name;
    }

    public DatePeriodDTO getPeriod() {
        return period;
    }

    public PeriodPreselectorOptionType getType() {
        return type;
    }

    public boolean isDefaultOption() {
        return defaultOption;
    }

    public void setDefaultOption(final boolean defaultOption) {
        this.defaultOption = defaultOption;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPeriod(final DatePeriodDTO period) {
        this.period = period;
    }

    public void setType(final PeriodPreselectorOptionType type) {
        this.type = type;
    }
}
