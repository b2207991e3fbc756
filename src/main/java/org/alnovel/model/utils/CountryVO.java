/*
 * Holds a country's code and name in two fields with getters and setters; the CODE and NAME
 * constants pair each field's name and type with its getter and setter, so code can reach the
 * field through the constant. Nothing here checks the code's format or length.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A country: its ISO code and name
 */
public class CountryVO extends Bean {

    private static final long serialVersionUID = -1222951689197491545L;

    public static final BasicProperty<String, CountryVO> CODE = new BasicProperty<>(CountryVO.class, "code", String.class,
            CountryVO::getCode, CountryVO::setCode);
    public static final BasicProperty<String, CountryVO> NAME = new BasicProperty<>(CountryVO.class, "name", String.class,
            CountryVO::getName, CountryVO::setName);

    private String code;
    private String name;

    public CountryVO() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
