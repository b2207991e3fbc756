/*
 * Guards questions that buyers ask on ads and the answers from the ad owners. Each public
 * operation checks that questions are enabled for the ad's type and owner. Role rules follow: only
 * non-owners may ask, only owners may answer, and asking or removing one's own question also needs
 * canManageQuestionsAsBuyer for the ad type. Ad visibility and management come from
 * AdServiceSecurity. Answering and seller searches also need AdServiceLocal.hasManageAccess for
 * the type and seller. A question entity is visible exactly when its ad is.
 */
package org.alnovel.security.marketplace;

import java.util.List;

import org.alnovel.entities.marketplace.AdQuestion;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.users.User;
import org.alnovel.impl.access.BaseEntityCheck;
import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.marketplace.AdQuestionServiceLocal;
import org.alnovel.impl.marketplace.AdServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.marketplace.advertisements.AdQuestionQuery;
import org.alnovel.model.marketplace.advertisements.AdQuestionVO;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.services.marketplace.AdQuestionService;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class AdQuestionServiceSecurity extends BaseServiceSecurity implements AdQuestionService {

    /**
     * Local question service, used both for the operations and for the per-type and per-seller
     * question settings.
     */
    @Autowired
    private AdQuestionServiceLocal adQuestionService;
    /**
     * Ad security used for view and manage checks on a concrete ad.
     */
    @Autowired
    private AdServiceSecurity adServiceSecurity;
    /**
     * Local ad service used for manage-access tests by ad type and owner, where no single ad is
     * involved.
     */
    @Autowired
    private AdServiceLocal adService;

    @Override
    public void answer(final Long id, final String answer) throws FrameworkException, IllegalActionException {
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        // checkAnswer confirms the caller owns the ad. The manage-access test that follows
        // additionally requires manage rights for the ad's type and owner, so an owner lacking
        // them still cannot answer.
        checkAnswer(ad);

        if (!adService.hasManageAccess(ad.getType(), ad.getOwner())) {
            throw new PermissionDeniedException();
        }
        adQuestionService.answer(id, answer);
    }

    @Override
    public Long ask(final BasicAdVO adVO, final String question) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Buyer capability, questions enabled and not being the owner are checked first, then the
        // ad must be visible to the asker.
        checkAsk(ad);
        adServiceSecurity.checkViewAccess(ad);
        return adQuestionService.ask(adVO, question);
    }

    @Override
    public List<AdQuestionVO> list(final BasicAdVO adVO) {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, adVO);
        // Listing needs questions enabled for the ad and view access to it.
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        adServiceSecurity.checkViewAccess(ad);
        return adQuestionService.list(adVO);
    }

    @Override
    public AdQuestionVO load(final Long id) throws FrameworkException {
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        // Only the questions-enabled test for the question's ad is applied before loading.
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        return adQuestionService.load(id);
    }

    @Override
    public void remove(final Long id) throws FrameworkException {
        final AdQuestion question = find(AdQuestion.class, id);
        final BasicAd ad = question.getAd();
        // checkRemove decides between the author's rules and the ad manager's rules.
        checkRemove(ad, question);
        adQuestionService.remove(id);
    }

    @Override
    public Page<AdQuestionVO> search(final AdQuestionQuery params) {
        // With no seller given, the search defaults to the logged user and writes that user back
        // into params so the local search sees the same seller.
        User seller = conversionHandler.convert(User.class, params.getSeller());
        if (seller == null) {
            seller = getLoggedUser();
            params.setSeller(new UserVO(seller.getId()));
        }
        // With no type given, ADVERTISEMENT is preferred when its questions are enabled, then
        // WEB_SHOP, otherwise a ValidationException is thrown. For example, a seller with
        // questions enabled only for web shops is searched with type WEB_SHOP.
        if (params.getType() == null) {
            if (adQuestionService.isQuestionsEnabled(AdType.ADVERTISEMENT, seller)) {
                params.setType(AdType.ADVERTISEMENT);
            } else if (adQuestionService.isQuestionsEnabled(AdType.WEB_SHOP, seller)) {
                params.setType(AdType.WEB_SHOP);
            } else {
                throw new ValidationException();
            }
        }
        // When the type was chosen just above this passes, but it still guards a type supplied by
        // the caller.
        checkQuestionsEnabled(params.getType(), seller);

        // The caller must be able to manage ads of that type for the seller, which keeps one
        // seller's questions out of another user's search.
        if (!adService.hasManageAccess(params.getType(), seller)) {
            throw new PermissionDeniedException();
        }
        return adQuestionService.search(params);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Question visibility is delegated entirely to view access on the question's ad.
        return new BaseEntityCheck<AdQuestion>(AdQuestion.class) {
            @Override
            public boolean isVisible(final SessionData sessionData, final AdQuestion question) {
                return adServiceSecurity.hasViewAccess(question.getAd());
            }
        };
    }

    private void checkAnswer(final BasicAd ad) {
        // Routes to the shared check with ask=false, which passes only for the ad owner.
        doCheckAskAndAnswer(ad, false);
    }

    private void checkAsk(final BasicAd ad) {
        // Asking first needs the buyer capability for the ad type, before the owner test in the
        // shared check.
        if (!adQuestionService.canManageQuestionsAsBuyer(ad.getType())) {
            throw new PermissionDeniedException();
        }
        doCheckAskAndAnswer(ad, true);
    }

    private void checkQuestionsEnabled(final AdType type, final User seller) {
        if (!adQuestionService.isQuestionsEnabled(type, seller)) {
            throw new PermissionDeniedException();
        }
    }

    private void checkRemove(final BasicAd ad, final AdQuestion question) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // The question's author removes as a buyer, needing the buyer capability and view access
        // to the ad; anyone else needs manage access to the ad.
        if (getLoggedUser().equals(question.getOwner())) {
            if (!adQuestionService.canManageQuestionsAsBuyer(ad.getType())) {
                throw new PermissionDeniedException();
            }
            adServiceSecurity.checkViewAccess(ad);
        } else {
            adServiceSecurity.checkManageAccess(ad);
        }
    }

    private void doCheckAskAndAnswer(final BasicAd ad, final boolean ask) {
        checkQuestionsEnabled(ad.getType(), ad.getOwner());
        // Owners may only answer, others may only ask
        final boolean isOwner = ad.getOwner().equals(getLoggedUser());
        // Trace: owner with ask=true throws, owner with ask=false passes; non-owner with ask=false
        // throws, non-owner with ask=true passes.
        if (isOwner ? ask : !ask) {
            throw new PermissionDeniedException();
        }
    }
}
