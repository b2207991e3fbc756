/*
 * Gives a file size as an amount and a FileSizeUnit, reached through their accessors or the AMOUNT
 * and UNIT properties; the size in bytes is the amount times the unit's getBytes().
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A size of files, as an amount of a unit
 */
public class FileSizeDTO extends Bean {

    private static final long serialVersionUID = -2730835220101670745L;

    public static final BasicProperty<Integer, FileSizeDTO> AMOUNT = new BasicProperty<>(FileSizeDTO.class, "amount", Integer.class,
            FileSizeDTO::getAmount, FileSizeDTO::setAmount);
    public static final BasicProperty<FileSizeUnit, FileSizeDTO> UNIT = new BasicProperty<>(FileSizeDTO.class, "unit", FileSizeUnit.class,
            FileSizeDTO::getUnit, FileSizeDTO::setUnit);

    /**
     * For example, amount 5 with unit K is 5 × 1024 = 5120 bytes; either field may be null when
     * unset.
     */
    private Integer amount;
    private FileSizeUnit unit;

    public FileSizeDTO() {
    }

    public Integer getAmount() {
        return amount;
    }

    public FileSizeUnit getUnit() {
        return unit;
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public void setUnit(final FileSizeUnit unit) {
        this.unit = unit;
    }
}
