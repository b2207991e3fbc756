package org.alnovel.entities.utils;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.apache.commons.lang3.StringUtils;

/**
 * How numbers, such as transaction or order numbers, are generated: a prefix, the sequential number padded with zeros to the
 * pad length, and a suffix
 */
@Embeddable
public class NumberGeneration implements Serializable {

    private static final long serialVersionUID = -7017858291564693717L;

    @Column(name = "number_prefix", length = 40)
    private String prefix;

    @Column(name = "number_pad_length")
    private Integer padLength;

    @Column(name = "number_suffix", length = 40)
    private String suffix;

    public NumberGeneration() {
    }

    public NumberGeneration(final String prefix, final Integer padLength, final String suffix) {
        this.prefix = prefix;
        this.padLength = padLength;
        this.suffix = suffix;
    }

    /**
     * Returns the number for the given sequential value, such as ORD-000123 for the prefix ORD-, pad length 6 and value 123
     */
    public String generate(final Long value) {
        final String number = StringUtils.leftPad(String.valueOf(value), padLength == null ? 0 : padLength, '0');
        return StringUtils.defaultString(prefix) + number + StringUtils.defaultString(suffix);
    }

    public Integer getPadLength() {
        return padLength;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setPadLength(final Integer padLength) {
        this.padLength = padLength;
    }

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }
}
