/*
 * Holds a key and a display name as a bean, with mutable fields filled either by the two-argument
 * constructor or by the setters. The static KEY and NAME descriptors each pass the property name,
 * its type and method references to the getter and setter.
 */
package org.alnovel.model.utils;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * A parameter that can be used in a text, with its displayed name
 */
public class ParameterVO extends Bean {

    private static final long serialVersionUID = 1431767351714257627L;

    public static final BasicProperty<String, ParameterVO> KEY = new BasicProperty<>(ParameterVO.class, "key", String.class,
            ParameterVO::getKey, ParameterVO::setKey);
    public static final BasicProperty<String, ParameterVO> NAME = new BasicProperty<>(ParameterVO.class, "name", String.class,
            ParameterVO::getName, ParameterVO::setName);

    private String key;
    private String name;

    public ParameterVO() {
    }

    /**
     * Sets both fields at once; the no-argument constructor leaves both null.
     */
    public ParameterVO(final String key, final String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setName(final String name) {
        this.name = name;
    }
}
