/*
 * Records which agreements a user has accepted, keeping an accepted set on the user and writing
 * one audit log row for each acceptance or rejection, tied to a versioned copy of the agreement
 * text. Acceptance of a single agreement goes through doAccept, which checks that the agreement
 * belongs to the user's product, stores the new accepted set, reindexes the user and writes the
 * log. saveOptional compares the user's previously accepted set with the requested optional
 * agreements to find rejections and new acceptances. Extension points get their validated event
 * before the matching log row is written, and in doAccept and saveOptional their saved event fires
 * only after the accepted set is stored and the user is reindexed.
 */
package org.alnovel.impl.access;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import org.alnovel.entities.access.Agreement;
import org.alnovel.entities.access.AgreementContent;
import org.alnovel.entities.access.AgreementLog;
import org.alnovel.entities.access.QAgreementContent;
import org.alnovel.entities.access.QAgreementLog;
import org.alnovel.entities.users.User;
import org.alnovel.impl.BaseServiceImpl;
import org.alnovel.impl.locks.LockHandler;
import org.alnovel.impl.locks.LockType;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.system.ExtensionPointServiceLocal;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.agreementlogs.AgreementLogVO;
import org.alnovel.model.access.agreements.AcceptedAgreementVO;
import org.alnovel.model.access.agreements.AgreementVO;
import org.alnovel.model.access.agreements.AgreementWithContentVO;
import org.alnovel.model.access.agreements.UserAgreementsData;
import org.alnovel.model.access.agreements.UserOptionalAgreementsDTO;
import org.alnovel.model.system.extensionpoints.AgreementExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AgreementLogServiceImpl extends BaseServiceImpl implements AgreementLogServiceLocal {

    @Autowired
    private LockHandler lockHandler;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private ExtensionPointServiceLocal extensionPointService;

    @Override
    public AgreementLog accept(final Agreement agreement, final User user) {
        // Accepts without firing extension points; acceptPending passes true instead.
        return doAccept(agreement, user, false);
    }

    @Override
    public void acceptPending(final Set<AgreementVO> agreements) throws FrameworkException {
        // Pending agreements are the required ones in the logged user's product that are not yet
        // in the user's accepted id list.
        final SessionData sessionData = getSessionData();
        final User loggedUser = sessionData.getLoggedUser();
        final List<Agreement> pendingAgreements = getUserPendingAgreements(loggedUser);

        if (pendingAgreements.isEmpty()) {
            // No pending agreements: nothing to do
            return;
        }

        // Build the validator
        Validator validator = new Validator();

        // Append the validations
        appendValidations(validator, pendingAgreements, agreements);

        // Validate the agreements
        PublicRegistrationDTO mock = new PublicRegistrationDTO();
        mock.setAgreements(agreements);
        validate(validator, mock);

        // Log if accepted
        for (final AgreementVO vo : agreements) {
            final Agreement agreement = conversionHandler.convert(Agreement.class, vo);
            // Only agreements that are still pending are accepted. Submitted optional or already
            // accepted agreements are skipped, so no second log row is written for them.
            if (pendingAgreements.contains(agreement)) {
                doAccept(agreement, loggedUser, true);
            }
        }
    }

    @Override
    public void appendValidations(final Validator validator, final List<Agreement> agreements, final Collection<AgreementVO> acceptedVOs) {
        // Missing means required agreements in the list minus the accepted ones. For example,
        // agreements {A required, B optional, C required} with accepted {A} leave missing = {C}.
        final Set<Agreement> accepted = conversionHandler.convertSet(Agreement.class, acceptedVOs);
        final Set<Agreement> missing = new HashSet<Agreement>(agreements);

        // Find if there are missing valid required agreements
        missing.removeIf(a -> !a.isRequired());
        missing.removeAll(accepted);
        // The rule is added only when something is missing. Its error names the missing
        // agreements, sorted and formatted.
        if (!missing.isEmpty()) {
            validator
                    .property(PublicRegistrationDTO.AGREEMENTS, UsersKeys.Users.PUBLIC_REGISTRATION_AGREEMENT)
                    .add((object, property, value) -> {
                        if (missing.isEmpty()) {
                            return null;
                        } else {
                            return new ValidationError(AccessKeys.Agreements.ERROR_MISSING, getFormatter().format(CollectionHelper.sort(missing)));
                        }
                    });
        }
    }

    @Override
    public UserAgreementsData getData(final UserLocatorVO locator) throws FrameworkException {
        // An empty locator resolves to the current user.
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements();
        // A null agreement filter loads the user's whole log, newest first.
        final List<AgreementLog> log = getLog(user, null);
        final Map<Agreement, AgreementLog> accepted = new HashMap<Agreement, AgreementLog>();
        // Because the log is newest first, the first matching row is the latest action on that
        // agreement. The agreement counts as accepted only if that row is an acceptance, so a
        // later rejection excludes it.
        for (final Agreement agreement : user.getAcceptedAgreements()) {
            log.stream().filter(l -> agreement.equals(l.getAgreement())).findFirst().ifPresent(l -> {
                if (l.isAccepted()) {
                    accepted.put(agreement, l);
                }
            });
        }
        // Pending means required product agreements minus those whose latest log row is an
        // acceptance.
        final Set<Agreement> pending = agreements.stream().filter(Agreement::isRequired).collect(Collectors.toSet());
        pending.removeAll(accepted.keySet());

        final UserAgreementsData data = new UserAgreementsData();
        data.setUser(conversionHandler.convert(UserVO.class, user));
        data.setAgreements(conversionHandler.convertList(AgreementVO.class, agreements));
        // Each accepted entry carries the content version and date from its latest acceptance row.
        data.setAccepted(accepted.values().stream().map(this::toAcceptedAgreementVO).collect(Collectors.toSet()));
        data.setPending(conversionHandler.convertSet(AgreementWithContentVO.class, pending));
        data.setLog(conversionHandler.convertList(AgreementLogVO.class, log));
        return data;
    }

    @Override
    public List<Agreement> getUserPendingAgreements(final User user) {
        final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements();
        // Filters the product's agreement list in place, removing optional agreements and those
        // already accepted.
        agreements.removeIf(a -> !a.isRequired() || isAgreementAccepted(a, user));
        return agreements;
    }

    @Override
    public boolean hasPendingAgreements(final User user) {
        // Stops at the first required agreement that is not yet accepted.
        return productsHandler.getAccessor(user).product().getAgreements()
                .stream()
                .filter(Agreement::isRequired)
                .filter(a -> !isAgreementAccepted(a, user))
                .findAny()
                .isPresent();
    }

    @Override
    public boolean isAgreementAccepted(final Agreement agreement, final User user) {
        // Accepted ids are stored as comma-separated text, and a blank value means nothing is
        // accepted.
        final String text = user.getAcceptedAgreementIds();
        if (StringHelper.isBlank(text)) {
            return false;
        }
        // Wrapping both sides in commas matches whole ids only. With "3,12", id 2 checks ",3,12,"
        // for ",2," and fails, while id 12 matches.
        return ("," + text + ",").contains("," + agreement.getId() + ",");
    }

    @Override
    public boolean isAnyAgreementAccepted(final User user) {
        final QAgreementLog al = QAgreementLog.agreementLog;
        // True if the user has any log row at all, whether an acceptance or a rejection.
        return from(al).where(al.user().eq(user))
                .hasResults();
    }

    @Override
    public AgreementLogVO load(final Long id) throws EntityNotFoundException {
        // The converter hides the acting user and the remote address unless the session user
        // manages the log's user.
        return conversionHandler.convert(AgreementLogVO.class, find(AgreementLog.class, id));
    }

    @Override
    public void saveOptional(@NotNull final UserOptionalAgreementsDTO params) throws FrameworkException {
        final SessionData sessionData = getSessionData();
        final User user = sessionData.getLoggedUser();
        // Only optional agreements are handled here. Required ones can be neither accepted nor
        // rejected through this method.
        final List<Agreement> agreements = productsHandler.getAccessor(user).product().getAgreements().stream()
                .filter(a -> !a.isRequired())
                .collect(Collectors.toList());

        // Update the user accepted / rejected agreements and fire the extension points
        final Set<Agreement> oldAccepted = CollectionHelper.orEmpty(user.getAcceptedAgreements());
        final Set<Agreement> paramsAccepted = conversionHandler.convertSet(Agreement.class, params.getAgreements());
        // Requested agreements outside the user's optional product agreements are dropped.
        paramsAccepted.retainAll(agreements);

        final Set<Agreement> accepted = new HashSet<Agreement>(oldAccepted);
        final List<ExtensionPointAccessor> allExtensionPoints = new ArrayList<ExtensionPointAccessor>();

        // Rejected agreements
        for (final Agreement agreement : oldAccepted) {
            // An agreement is rejected when it was previously accepted, is optional and is absent
            // from the request. For example, old {R, O1, O2} and requested {O2, O3} reject O1,
            // accept O3 and leave {R, O2, O3}.
            if (agreement.isRequired() || paramsAccepted.contains(agreement)) {
                continue;
            }
            final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(AgreementExtensionPointEvent.REJECT, new ExtensionPointFilter(user.getGroup(), agreement));
            extensionPoints.attribute("agreement", agreement);
            extensionPoints.attribute("user", user);
            // Validation runs per agreement before its log row is written, while the saved event
            // is deferred until the new set is stored.
            extensionPoints.fireValidated();
            allExtensionPoints.add(extensionPoints);
            accepted.remove(agreement);
            createLog(agreement, user, false);
        }

        // Accepted agreements
        for (final Agreement agreement : paramsAccepted) {
            // Only agreements that were not already accepted get an acceptance event and log row.
            if (agreement.isRequired() || oldAccepted.contains(agreement)) {
                continue;
            }

            final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(AgreementExtensionPointEvent.ACCEPT, new ExtensionPointFilter(user.getGroup(), agreement));
            extensionPoints.attribute("agreement", agreement);
            extensionPoints.attribute("user", user);
            extensionPoints.fireValidated();
            allExtensionPoints.add(extensionPoints);
            accepted.add(agreement);
            createLog(agreement, user, true);
        }

        // The accepted set is stored and the user reindexed before any saved event fires.
        user.setAcceptedAgreements(accepted);
        userSearchHandler.index(user);
        allExtensionPoints.forEach(e -> e.fireSaved());
    }

    @Override
    public void triggerActivatedExtensionPoints(final User user) {
        // Fires validated and then saved at once for each accepted agreement, with no log rows and
        // no change to the accepted set.
        for (final Agreement agreement : user.getAcceptedAgreements()) {
            final ExtensionPointAccessor extensionPoints = extensionPointService.newAccessor(AgreementExtensionPointEvent.ACCEPT, new ExtensionPointFilter(user.getGroup(), agreement));
            extensionPoints.attribute("agreement", agreement);
            extensionPoints.attribute("user", user);
            extensionPoints.fireValidated();
            extensionPoints.fireSaved();
        }

    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // A log row reaches its network through its content's agreement.
        networkPathRegistry.register(QAgreementLog.agreementLog.agreementContent().agreement().network());
    }

    /**
     * Creates the log for an accepted / rejected agreement
     */
    private AgreementLog createLog(final Agreement agreement, final User user, final boolean accepted) {
        // Records the acting logged user separately from the user the row concerns, plus the
        // request's remote address.
        final AgreementLog log = new AgreementLog();
        log.setDate(DateHelper.now());
        log.setAgreementContent(currentContent(agreement));
        log.setUser(user);
        log.setAccepted(accepted);
        log.setBy(getLoggedBasicUser());
        log.setRemoteAddress(getRemoteAddress());
        persist(log);
        return log;
    }

    /**
     * Return the current agreement content, or creates a new one if there isn't
     */
    private AgreementContent currentContent(final Agreement agreement) {
        final QAgreementContent ac = QAgreementContent.agreementContent;
        // Finds a content row whose text equals the agreement's current text, preferring the
        // highest version. The lookup is a supplier so it can be repeated after locking.
        final Supplier<AgreementContent> content = () -> from(ac)
                .where(ac.agreement().eq(agreement), ac.content.eq(agreement.getContent()))
                .orderBy(ac.agreementVersion.desc())
                .singleResult(ac);
        AgreementContent agreementContent = content.get();
        if (agreementContent == null) {
            // Locking on the agreement id and checking again keeps two concurrent acceptances from
            // both creating a new version for the same text.
            lockHandler.lock(LockType.AGREEMENT, agreement.getId());
            agreementContent = content.get();
            if (agreementContent == null) {
                // The new version is the highest stored version plus one, or 1 when none exists.
                // With versions 1 and 2 stored, the new row is 3. If the text matches an existing
                // row, such as version 1, that row is reused.
                final Integer currentVersion = from(ac)
                        .where(ac.agreement().eq(agreement))
                        .singleResult(ac.agreementVersion.max());
                agreementContent = new AgreementContent();
                agreementContent.setContent(agreement.getContent());
                agreementContent.setAgreement(agreement);
                agreementContent.setAgreementVersion((currentVersion != null ? currentVersion : 0) + 1);
                persist(agreementContent);
            }
        }
        return agreementContent;
    }

    private AgreementLog doAccept(final Agreement agreement, final User user, final boolean triggerExtensionPoints) {
        // Agreements outside the user's product are refused with IllegalActionException.
        if (!productsHandler.getAccessor(user).product().getAgreements().contains(agreement)) {
            throw new IllegalActionException("Agreement " + agreement + " isn't enabled for " + user);
        }

        ExtensionPointAccessor extensionPoints = null;
        if (triggerExtensionPoints) {
            // Trigger the validations now, the saved event is fired after the log is created
            extensionPoints = extensionPointService.newAccessor(AgreementExtensionPointEvent.ACCEPT, new ExtensionPointFilter(user.getGroup(), agreement));
            extensionPoints.attribute("agreement", agreement);
            extensionPoints.attribute("user", user);
            extensionPoints.fireValidated();
        }
        // Adding an agreement that is already accepted leaves the set unchanged but still writes a
        // new acceptance log row.
        final Set<Agreement> accepted = new HashSet<Agreement>(CollectionHelper.orEmpty(user.getAcceptedAgreements()));
        accepted.add(agreement);
        user.setAcceptedAgreements(accepted);
        userSearchHandler.index(user);
        final AgreementLog log = createLog(agreement, user, true);
        if (extensionPoints != null) {
            extensionPoints.fireSaved();
        }
        return log;
    }

    private List<AgreementLog> getLog(final User user, final Collection<Agreement> agreements) {
        // A null collection means all agreements, while an empty one returns an empty list without
        // querying.
        if (agreements != null && agreements.isEmpty()) {
            return Collections.emptyList();
        }
        final QAgreementLog al = QAgreementLog.agreementLog;
        final DBQuery<?> query = from(al).where(al.user().eq(user));
        if (agreements != null) {
            query.where(al.agreementContent().agreement().in(agreements));
        }
        // Sorted newest first, which getData relies on to find the latest row per agreement.
        query.orderBy(al.date.desc());
        return query.list(al);
    }

    private AcceptedAgreementVO toAcceptedAgreementVO(final AgreementLog log) {
        final AcceptedAgreementVO vo = new AcceptedAgreementVO();
        vo.setAgreement(conversionHandler.convert(AgreementVO.class, log.getAgreement()));
        // This is the version the user actually accepted, which may be older than the agreement's
        // current version.
        vo.setAcceptedVersion(log.getAgreementContent().getAgreementVersion());
        vo.setDate(conversionHandler.toDateTime(log.getDate()));
        return vo;
    }
}
