/*
 * Extends the generic CRUD service for advertisement interests, with UserLocatorVO as its third
 * type argument. It adds one read-only query for a located user.
 */
package org.alnovel.services.marketplace;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.marketplace.interests.AdInterestDTO;
import org.alnovel.model.marketplace.interests.AdInterestData;
import org.alnovel.model.marketplace.interests.UserAdInterestsListData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.services.CRUDService;

/**
 * Service interface for advertisement interests
 */
public interface AdInterestService extends CRUDService<AdInterestDTO, AdInterestData, UserLocatorVO> {

    /**
     * Takes the same UserLocatorVO type that the CRUD service uses as its third type argument, and
     * returns UserAdInterestsListData.
     */
    @Transaction(TransactionLevel.READ_ONLY)
    UserAdInterestsListData getListData(UserLocatorVO locator) throws FrameworkException;
}
