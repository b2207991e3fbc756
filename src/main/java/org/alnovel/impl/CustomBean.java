package org.alnovel.impl;

/**
 * Marks a bean whose implementation class is chosen by the settings: it is instantiated and autowired by a factory bean, instead of
 * being found by the component scan
 */
public interface CustomBean {
}
