package org.alnovel.entities;

/**
 * An entity that is shown in an order that users define
 */
public interface HasOrder {

    Integer getOrder();

    void setOrder(Integer order);
}
