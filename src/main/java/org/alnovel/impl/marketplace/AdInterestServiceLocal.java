/*
 * Adds to the public ad interest service and generic CRUD contract two internal operations:
 * notifying users whose interests match an ad, and deleting every interest tied to a user.
 */
package org.alnovel.impl.marketplace;

import org.alnovel.entities.marketplace.AdInterest;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.services.marketplace.AdInterestService;

public interface AdInterestServiceLocal extends AdInterestService, CRUDServiceLocal<AdInterest, AdInterestDTO, AdInterestData, UserLocatorVO> {
    void generateNotification(BasicAd ad);

    void removeAll(User user);
}
