/*
 * Extends IProduct with the operator limit, notifications and operator profile fields shared by
 * member and broker products.
 */
package org.alnovel.entities.users;

import java.util.Set;

/**
 * Common interface for member and broker products
 */
public interface IMemberOrBrokerProduct extends IProduct {

    Integer getMaxOperators();

    Set<UserProductNotification> getNotifications();

    Set<ProductOperatorProfileField> getOperatorProfileFields();

    void setMaxOperators(Integer maxOperators);

    void setNotifications(Set<UserProductNotification> notifications);

    void setOperatorProfileFields(Set<ProductOperatorProfileField> operatorProfileFields);
}
