package org.alnovel.entities.utils;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;

import org.alnovel.model.utils.FileSizeUnit;

/**
 * A size of files, as an amount of a {@link FileSizeUnit}, embedded in the entities that store one
 */
@Embeddable
public class FileSize implements Serializable {

    private static final long serialVersionUID = 4016440637305580431L;

    @Column(name = "amount")
    private Integer amount;

    @Enumerated(EnumType.STRING)
    @Column(name = "unit", length = 1)
    private FileSizeUnit unit;

    public FileSize() {
    }

    public FileSize(final Integer amount, final FileSizeUnit unit) {
        this.amount = amount;
        this.unit = unit;
    }

    /**
     * Equal to another with the same values, so the history logs no change where there is none
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof FileSize)) {
            return false;
        }
        final FileSize other = (FileSize) obj;
        return Objects.equals(amount, other.amount) && unit == other.unit;
    }

    public Integer getAmount() {
        return amount;
    }

    /**
     * Returns the amount, in the unit
     */
    public int getSize() {
        return amount == null ? 0 : amount;
    }

    public FileSizeUnit getUnit() {
        return unit;
    }

    /**
     * Returns whether the size is given: a positive amount with its unit
     */
    public boolean isValid() {
        return amount != null && amount > 0 && unit != null;
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount, unit);
    }

    public void setAmount(final Integer amount) {
        this.amount = amount;
    }

    public void setUnit(final FileSizeUnit unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return amount + " " + unit;
    }
}
