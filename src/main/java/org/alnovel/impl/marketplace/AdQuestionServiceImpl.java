/*
 * Handles questions buyers ask on ads and the sellers' answers. ask stores a question and notifies
 * the ad owner; answer sets the single answer and notifies the asker. list, load and search read
 * questions back. remove lets non-admins delete only unanswered questions. The two boolean methods
 * tell whether the current session may act as a buyer and whether an owner's products enable
 * questions for an ad type.
 */
package org.alnovel.impl.marketplace;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.marketplace.QAdQuestion;
import org.alnovel.entities.marketplace.QBasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.users.MemberProductAccessor;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.stereotype.Service;

@Service
public class AdQuestionServiceImpl extends BaseServiceImpl implements AdQuestionServiceLocal {

    @Override
    public void answer(final Long id, final String answer) throws FrameworkException, IllegalActionException {
        // Answers must be 1 to 600 characters; null and empty are both rejected, and the limit is
        // passed into the error message.
        if (StringUtils.isEmpty(answer) || answer.length() > 600) {
            throw new ValidationException(message(MarketplaceKeys.Advertisements.INVALID_ANSWER, 600));
        }
        AdQuestion question = find(AdQuestion.class, id);
        // A question can be answered only once; a second answer is refused, not overwritten.
        if (question.getAnswerDate() != null) {
            throw new IllegalActionException();
        }
        question.setAnswer(answer);
        question.setAnswerDate(DateHelper.now());
        // The notice goes to the question's owner, the buyer who asked.
        notificationHandler.user(question.getOwner()).marketplaceBuyer().adQuestionAnswered(question.getAd(), question.getAd().getName(), question.getOwner());
    }

    @Override
    public Long ask(final BasicAdVO adVO, final String text) throws FrameworkException {
        // Questions must be 1 to 400 characters.
        if (StringUtils.isEmpty(text) || text.length() > 400) {
            throw new ValidationException(message(MarketplaceKeys.Advertisements.INVALID_QUESTION, 400));
        }
        User loggedUser = getLoggedUser();
        // Only a logged user can own a question.
        if (loggedUser == null) {
            throw new IllegalActionException();
        }
        BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        AdQuestion question = new AdQuestion();
        question.setAd(ad);
        question.setOwner(loggedUser);
        question.setQuestion(text);
        question.setQuestionDate(DateHelper.now());
        // The id is read after persist so the caller gets the stored question's id.
        persist(question);
        // Notify the ad owner
        notificationHandler.user(ad.getOwner()).marketplaceSeller().adQuestionCreated(question, ad.getName(), loggedUser);
        return question.getId();
    }

    @Override
    public boolean canManageQuestionsAsBuyer(final AdType adType) {
        SessionData sessionData = getSessionData();
        // Guests and restricted operators can never act as buyers. Web shop ads also need the
        // purchase permission; any other ad type is allowed.
        if (sessionData.isGuest() || sessionData.isRestrictedOperator()) {
            return false;
        }
        if (adType == AdType.WEB_SHOP) {
            return hasPermission(Permission.USER_WEB_SHOP_PURCHASE);
        }
        return true;
    }

    @Override
    public boolean isQuestionsEnabled(final AdType adType, final User owner) {
        // Checked against the ad owner's member products, not the logged user's.
        MemberProductAccessor products = productsHandler.getAccessor(owner).member();
        if (adType == AdType.ADVERTISEMENT) {
            return products.hasPermission(Permission.MY_AD_QUESTIONS_ENABLE);
        } else if (adType == AdType.WEB_SHOP) {
            return products.hasPermission(Permission.MY_WEB_SHOP_QUESTIONS_ENABLE);
        } else {
            // A null ad type also lands here and throws.
            throw new IllegalArgumentException("Unknown ad type: " + adType);
        }
    }

    @Override
    public List<AdQuestionVO> list(final BasicAdVO adVO) {
        Long adId;
        // An ad VO without an id is first resolved to the entity to obtain one.
        if (adVO.getId() != null) {
            adId = adVO.getId();
        } else {
            adId = conversionHandler.convert(BasicAd.class, adVO).getId();
        }

        final QAdQuestion q = QAdQuestion.adQuestion;
        // Newest questions first.
        return from(q).where(q.ad().id.eq(adId)).orderBy(q.questionDate.desc()).list(AdQuestionVO.class, q);
    }

    @Override
    public AdQuestionVO load(final Long id) throws FrameworkException {
        return conversionHandler.convert(AdQuestionVO.class, find(AdQuestion.class, id));
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        AdQuestion question = find(AdQuestion.class, id);
        // Non-admins may remove only questions whose answer is blank; admins may remove any.
        if (!isAdmin() && !StringHelper.isBlank(question.getAnswer())) {
            throw new IllegalActionException();
        }
        remove(question);
    }

    @Override
    public Page<AdQuestionVO> search(final AdQuestionQuery params) {
        // Seller and type are both mandatory filters; if either is missing the search is refused.
        if (!QueryHelper.useParameter(params.getSeller()) || !QueryHelper.useParameter(params.getType())) {
            throw new ValidationException();
        }
        QAdQuestion q = QAdQuestion.adQuestion;
        QBasicAd ad = QBasicAd.basicAd;
        User seller = conversionHandler.convert(User.class, params.getSeller());
        // Pending questions only: unanswered, on non-deleted ads of that seller and type, newest
        // first, paged by the query parameters.
        return from(q).innerJoin(ad).on(q.ad().eq(ad)).where(ad.deletedDate.isNull(), q.answerDate.isNull(), q.ad().owner().eq(seller), q.ad().discriminator.eq(params.getType())).orderBy(q.questionDate.desc()).page(AdQuestionVO.class, params, q);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Ties question access to the ad owner's network.
        networkPathRegistry.register(QAdQuestion.adQuestion.ad().owner().network());
    }

}
