/*
 * Carries the settings for generated numbers: a prefix, a suffix and a pad length. Each is read
 * and written through its accessors or through the PREFIX, SUFFIX and PAD_LENGTH properties, which
 * bind the names "prefix", "suffix" and "padLength" and their types to the same getter and setter.
 * No value is derived or checked here.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * How numbers, such as transaction or order numbers, are generated: a prefix, the number padded with zeros to the pad length, and a suffix
 */
public class NumberGenerationDTO extends Bean {

    private static final long serialVersionUID = 1598871237649721214L;

    public static final BasicProperty<Integer, NumberGenerationDTO> PAD_LENGTH = new BasicProperty<>(NumberGenerationDTO.class, "padLength", Integer.class,
            NumberGenerationDTO::getPadLength, NumberGenerationDTO::setPadLength);
    public static final BasicProperty<String, NumberGenerationDTO> PREFIX = new BasicProperty<>(NumberGenerationDTO.class, "prefix", String.class,
            NumberGenerationDTO::getPrefix, NumberGenerationDTO::setPrefix);
    public static final BasicProperty<String, NumberGenerationDTO> SUFFIX = new BasicProperty<>(NumberGenerationDTO.class, "suffix", String.class,
            NumberGenerationDTO::getSuffix, NumberGenerationDTO::setSuffix);

    /**
     * Boxed Integer, so an unset pad length is null rather than 0.
     */
    private Integer padLength;
    private String prefix;
    private String suffix;

    public NumberGenerationDTO() {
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

    /**
     * Stores the text as given, null and empty alike; the suffix setter does the same.
     */
    public void setPrefix(final String prefix) {
        this.prefix = prefix;
    }

    public void setSuffix(final String suffix) {
        this.suffix = suffix;
    }
}
