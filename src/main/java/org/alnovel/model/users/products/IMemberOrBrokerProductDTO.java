/*
 * Declares the operator limit, notification and operator profile field accessors that both member
 * and broker product DTOs implement, so code can set them through one type.
 */
package org.alnovel.model.users.products;

import java.util.List;

/**
 * The data common to member and broker products
 */
public interface IMemberOrBrokerProductDTO {

    Integer getMaxOperators();

    List<UserProductNotificationDTO> getNotifications();

    List<ProductOperatorProfileFieldDTO> getOperatorProfileFields();

    void setMaxOperators(Integer maxOperators);

    void setNotifications(List<UserProductNotificationDTO> notifications);

    void setOperatorProfileFields(List<ProductOperatorProfileFieldDTO> operatorProfileFields);
}
