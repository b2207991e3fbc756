/*
 * Manages one-way general references that one user gives another, each with a level and comments,
 * and keeps a ReferenceHistory log of the periods each level was in force. resolveValidator and
 * newEntity map a new reference onto any existing reference for the same pair of users, so a
 * repeated save updates that reference. onBeforeSave stamps the date. onAfterSave then closes the
 * pair's open history period, opens a new one, raises very-bad-reference alerts and notifies the
 * receiver. Removing references closes their open history periods.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.dsl.DateTimeExpression;

import java.util.Date;

import org.alnovel.entities.users.GeneralReference;
import org.alnovel.entities.users.QGeneralReference;
import org.alnovel.entities.users.QReference;
import org.alnovel.entities.users.QReferenceHistory;
import org.alnovel.entities.users.ReferenceHistory;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.messaging.AlertServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.messaging.alerts.UserAlertType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceDataParams;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.GeneralReferenceVO;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.ObjectHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class GeneralReferenceServiceImpl extends BaseReferenceServiceImpl<GeneralReference, QGeneralReference, GeneralReferenceDTO, GeneralReferenceEntryVO, GeneralReferenceQuery, GeneralReferenceData, GeneralReferenceDataParams> implements GeneralReferenceServiceLocal {

    /**
     * Raises GIVEN_VERY_BAD_REFS and RECEIVED_VERY_BAD_REFS alerts from onAfterSave.
     */
    @Autowired
    private AlertServiceLocal alertService;

    public GeneralReferenceServiceImpl() {
        // The _super path is the root's view as a plain Reference, which ref() hands to the base
        // class.
        super(GeneralReference.class, QGeneralReference.generalReference, QGeneralReference.generalReference._super, GeneralReferenceDTO.class, GeneralReferenceEntryVO.class);
    }

    @Override
    public GeneralReference get(final User from, final User to) throws FrameworkException {
        if (from == null || to == null) {
            throw new EntityNotFoundException(GeneralReference.class);
        }
        return from().where($.from().eq(from), $.to().eq(to)).requiredUniqueResult($);
    }

    @Override
    public GeneralReferenceData getData(final GeneralReference ref) throws FrameworkException {
        final GeneralReferenceData data = new GeneralReferenceData();
        data.setDto(toDTO(ref));
        data.setReferenceLevels(getReferenceLevels());
        return data;
    }

    @Override
    public GeneralReferenceSearchData getSearchData(final UserLocatorVO locator) throws FrameworkException {
        final User user = userLocatorHandler.toUserOrCurrent(locator);
        final GeneralReferenceSearchData data = new GeneralReferenceSearchData();
        data.setOwner(conversionHandler.convert(UserVO.class, user));
        data.setReferenceLevels(getReferenceLevels());
        // This is the logged user's own reference to the owner. currentReference gives null when
        // either user is null or no such reference exists.
        final GeneralReference current = currentReference(getLoggedUser(), user);
        data.setCurrent(conversionHandler.convert(GeneralReferenceVO.class, current));
        final GeneralReferenceQuery query = QueryHelper.newQuery(GeneralReferenceQuery.class);
        query.setOwner(new UserLocatorVO(user.getId()));
        query.setReferenceType(ReferenceType.RECEIVED);
        data.setQuery(query);
        return data;
    }

    @Override
    public boolean hasReferences(final User user) throws FrameworkException {
        final GeneralReferenceQuery query = new GeneralReferenceQuery();
        query.setUnlimited();
        query.setOwner(new UserLocatorVO(user.getId()));
        if (createSearchQuery(query).count() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public GeneralReference newEntity(final GeneralReferenceDataParams params) {
        User from = conversionHandler.convert(User.class, params.getFromUser());
        if (from == null) {
            from = getLoggedUser();
        }
        final User to = conversionHandler.convert(User.class, params.getToUser());
        GeneralReference reference;
        try {
            // First attempt to load the entity to update...
            reference = get(from, to);
        } catch (final EntityNotFoundException e) {
            // New reference
            reference = new GeneralReference();
            reference.setFrom(from);
            reference.setTo(to);
            reference.setLevel(ReferenceLevel.NEUTRAL);
        }
        return reference;
    }

    @Override
    public void removeAll(final User user) {
        super.removeAll(user);
        final QReferenceHistory h = QReferenceHistory.referenceHistory;
        // Close the open history periods involving the user
        update(h).set(h.period().end, DateTimeExpression.currentTimestamp()).where(h.period().end.isNull(), h.from().eq(user).or(h.to().eq(user))).execute();
    }

    @Override
    protected void onAfterRemove(final GeneralReference reference) {
        // Update the history log, setting the period end
        updatePreviousReferenceHistoryLog(reference, DateHelper.now());
    }

    @Override
    protected void onAfterSave(final GeneralReference reference, final GeneralReference currentCopy, final Object dataFromOnBeforeSave) {
        final boolean persistent = currentCopy != null;

        // Update history log
        if (historyLogUpdateNeeded(reference, currentCopy)) {
            if (persistent && sameUsers(reference, currentCopy)) {
                updatePreviousReferenceHistoryLog(reference, null);
            }
            createLog(reference);
        }

        final User from = reference.getFrom();
        final User to = reference.getTo();

        // Counts are taken over history rows, so each switch to VERY_BAD counts once. For example,
        // with a given-threshold of 3, the third VERY_BAD row by the same giver triggers the
        // alert. Every later very-bad save at or above the threshold triggers it again.
        if (reference.getLevel() == ReferenceLevel.VERY_BAD) {
            final QReferenceHistory referenceHistory = QReferenceHistory.referenceHistory;
            // Check if the configured number or more very bad refs were given
            if (getConfiguration().getGivenVeryBadRefs() != null && getConfiguration().getGivenVeryBadRefs() > 0) {
                final DBQuery<?> queryGiven = from(referenceHistory);
                queryGiven.where(referenceHistory.from().eq(from).and(referenceHistory.level.eq(ReferenceLevel.VERY_BAD)));
                if (queryGiven.count() >= getConfiguration().getGivenVeryBadRefs()) {
                    alertService.create(from, UserAlertType.GIVEN_VERY_BAD_REFS);
                }
            }
            // Check if the configured number or more very bad refs were received
            if (getConfiguration().getReceivedVeryBadRefs() != null && getConfiguration().getReceivedVeryBadRefs() > 0) {
                final DBQuery<?> queryReceived = from(referenceHistory);
                queryReceived.where(referenceHistory.to().eq(to).and(referenceHistory.level.eq(ReferenceLevel.VERY_BAD)));
                if (queryReceived.count() >= getConfiguration().getReceivedVeryBadRefs()) {
                    alertService.create(to, UserAlertType.RECEIVED_VERY_BAD_REFS);
                }
            }
        }
        // Notify the receiver about the changed or created reference
        if (persistent) {
            notificationHandler.user(to).feedbackAndReference().referenceChanged(reference, from);
        } else {
            notificationHandler.user(to).feedbackAndReference().referenceCreated(reference, from);
        }
    }

    @Override
    protected Object onBeforeSave(final GeneralReference entity, final GeneralReference currentCopy) {
        // Set date
        if (entity.getDate() == null || (currentCopy != null && (!ObjectHelper.equalsOrBothNull(entity.getLevel(), currentCopy.getLevel()) || !ObjectHelper.equalsOrBothNull(entity.getComments(), currentCopy.getComments())))) {
            entity.setDate(DateHelper.now());
        }
        return null;
    }

    @Override
    protected QReference ref() {
        return $._super;
    }

    @Override
    protected Validator resolveValidator(final GeneralReferenceDTO dto) {
        final User from;
        final User to;
        // Resolve the from and to users
        if (dto.isTransient()) {
            from = userLocatorHandler.toUserOrCurrent(dto.getFrom());
            to = conversionHandler.convert(User.class, dto.getTo());
            final GeneralReference current = currentReference(from, to);
            if (current != null) {
                dto.setId(current.getId());
                dto.setVersion(current.getVersion());
            }
        } else {
            final GeneralReference reference = find(dto.getId());
            from = reference.getFrom();
            to = reference.getTo();
        }
        final Validator validator = new Validator();
        validator.property(GeneralReferenceDTO.COMMENTS, UsersKeys.References.COMMENTS).required();
        validator.property(GeneralReferenceDTO.LEVEL, UsersKeys.References.LEVEL).required().anyOf(getReferenceLevels());
        if (to == null) {
            validator.property(GeneralReferenceDTO.TO, UsersKeys.References.TO).required();
        } else if (to.equals(from)) {
            validator.property(GeneralReferenceDTO.TO, UsersKeys.References.TO).invalid();
        }
        return validator;
    }

    /**
     * Opens a history period starting at the reference date; the null end marks it as the current
     * one.
     */
    private void createLog(final GeneralReference reference) {
        final ReferenceHistory referenceHistory = new ReferenceHistory();
        referenceHistory.setFrom(reference.getFrom());
        referenceHistory.setTo(reference.getTo());
        referenceHistory.setLevel(reference.getLevel());
        referenceHistory.setPeriod(new DatePeriod(reference.getDate(), null));
        persist(referenceHistory);
    }

    /**
     * Null-tolerant lookup that returns null when nothing matches, unlike get, which throws.
     */
    private GeneralReference currentReference(final User from, final User to) {
        if (from == null || to == null) {
            return null;
        }
        return selectFrom($).where($.from().eq(from), $.to().eq(to)).fetchFirst();
    }

    /**
     * Only a new reference, or a change of giver, receiver or level, needs history. For example,
     * editing just the comments of a GOOD reference adds no row.
     */
    private boolean historyLogUpdateNeeded(final GeneralReference reference, final GeneralReference currentCopy) {
        // Update if the original entity is being created or changed
        if (currentCopy == null) {
            return true;
        }
        if (!reference.getFrom().equals(currentCopy.getFrom())) {
            return true;
        }
        if (!reference.getTo().equals(currentCopy.getTo())) {
            return true;
        }
        if (!reference.getLevel().equals(currentCopy.getLevel())) {
            return true;
        }
        return false;
    }

    /**
     * Tells onAfterSave whether the open period it is about to close belongs to the same pair.
     */
    private boolean sameUsers(final GeneralReference reference, final GeneralReference currentCopy) {
        // False if current copy is null
        if (currentCopy == null) {
            return false;
        }
        if (!reference.getFrom().equals(currentCopy.getFrom())) {
            return false;
        }
        if (!reference.getTo().equals(currentCopy.getTo())) {
            return false;
        }
        return true;
    }

    /**
     * Finds the pair's open period (null end). The end is set to the given deletion date, or to
     * the reference's new date when date is null. The change is made on the loaded entity, with no
     * separate persist call.
     */
    private void updatePreviousReferenceHistoryLog(final GeneralReference reference, final Date date) {
        final QReferenceHistory rh = QReferenceHistory.referenceHistory;
        final ReferenceHistory lastHistory = from(rh).where(rh.from().eq(reference.getFrom()), rh.to().eq(reference.getTo()), rh.period().end.isNull()).singleResult(rh);
        if (lastHistory != null) {
            // Update with the reference date or the deletion date
            final Date localDate = date == null ? reference.getDate() : date;
            // Update period end
            lastHistory.getPeriod().setEnd(localDate);
        }
    }

}
