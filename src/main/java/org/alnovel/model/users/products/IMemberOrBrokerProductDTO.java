package org.alnovel.model.users.products;

/**
 * The data of imember or broker product that is saved
 */
public interface IMemberOrBrokerProductDTO {

}
