package org.alnovel.impl.marketplace;

import org.alnovel.entities.users.User;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.services.marketplace.AdQuestionService;

/**
 * Local interface of the service of the questions about advertisements
 */
public interface AdQuestionServiceLocal extends AdQuestionService {

    boolean canManageQuestionsAsBuyer(AdType adType);

    boolean isQuestionsEnabled(AdType adType, User owner);
}
