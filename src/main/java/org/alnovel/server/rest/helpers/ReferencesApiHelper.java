/*
 * Converts reference data between the REST layer's request and response types and the model
 * layer's reference DTOs, VOs, queries and statistics, in both directions. Inbound methods build a
 * GeneralReferenceDTO, GeneralReferenceQuery or ReferenceStatisticsParams from request input.
 * Outbound methods build views, search context, results and statistics from model objects. The
 * paired level and direction enum mappers are reused by the larger conversions. Paging, entity
 * base fields, date periods and user conversion are delegated to the two injected helpers, and the
 * class keeps no other state.
 */
package org.alnovel.server.rest.helpers;

import java.util.stream.Collectors;

import org.alnovel.model.users.references.GeneralReferenceDTO;
import org.alnovel.model.users.references.GeneralReferenceData;
import org.alnovel.model.users.references.GeneralReferenceEntryVO;
import org.alnovel.model.users.references.GeneralReferenceQuery;
import org.alnovel.model.users.references.GeneralReferenceSearchData;
import org.alnovel.model.users.references.ReferenceLevel;
import org.alnovel.model.users.references.ReferencePeriodStatisticsVO;
import org.alnovel.model.users.references.ReferenceStatisticsParams;
import org.alnovel.model.users.references.ReferenceStatisticsVO;
import org.alnovel.model.users.references.ReferenceType;
import org.alnovel.model.users.references.ReferenceVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.ReferencesApi;
import org.alnovel.server.rest.model.Reference;
import org.alnovel.server.rest.model.ReferenceDataForSet;
import org.alnovel.server.rest.model.ReferenceDirectionEnum;
import org.alnovel.server.rest.model.ReferenceLevelEnum;
import org.alnovel.server.rest.model.ReferencePeriodStatistics;
import org.alnovel.server.rest.model.ReferenceSet;
import org.alnovel.server.rest.model.ReferenceStatistics;
import org.alnovel.server.rest.model.ReferenceView;
import org.alnovel.server.rest.model.UserReferenceDataForSearch;
import org.alnovel.server.rest.model.UserReferenceQueryFilters;
import org.alnovel.server.rest.model.UserReferenceResult;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ReferencesApiHelper {

    /**
     * Supplies the generic entity, query and filter builders and the date-period conversions used
     * throughout.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Turns model user locators and VOs into API user objects for the from, to, owner and
     * related-user fields.
     */
    @Autowired
    private UsersApiHelper usersApiHelper;


    /**
     * Copies only level, comments and version from the request; no users or date are set here.
     */
    public GeneralReferenceDTO toGeneralReferenceDTO(ReferenceSet referenceSet) {
        GeneralReferenceDTO dto = new GeneralReferenceDTO();
        dto.setLevel(toReferenceLevel(referenceSet.getLevel()));
        dto.setComments(referenceSet.getComments());
        dto.setVersion(referenceSet.getVersion());
        return dto;
    }

    /**
     * Paging comes from apiHelper.newQuery. A null levels list becomes an empty set rather than
     * null, and collecting into a set collapses duplicates, so [GOOD, GOOD, BAD] yields {GOOD,
     * BAD}. A null direction leaves the reference type null.
     */
    public GeneralReferenceQuery toGeneralReferenceQuery(ReferencesApi.SearchUserReferencesParams params) {
        GeneralReferenceQuery query = apiHelper.newQuery(GeneralReferenceQuery.class, params.page, params.pageSize, params.skipTotalCount);
        query.setOwner(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.relatedUser));
        query.setLevels(CollectionHelper.orEmpty(params.levels).stream().map(this::toReferenceLevel).collect(Collectors.toSet()));
        query.setReferenceType(toReferenceType(params.direction));
        query.setPeriod(apiHelper.toDatePeriodDTO(params.period));
        return query;
    }

    /**
     * Null in gives null out, which lets toUserReferenceDataForSearch pass a missing current
     * reference straight through.
     */
    public Reference toReference(ReferenceVO vo) {
        if (vo == null) {
            return null;
        }
        return newReference(Reference.class, vo);
    }

    /**
     * data.getDto() is dereferenced, so it must be non-null. Because the reference goes through
     * toReferenceSet, a model level of NA arrives with a null level.
     */
    public ReferenceDataForSet toReferenceDataForSet(GeneralReferenceData data) {
        ReferenceDataForSet result = new ReferenceDataForSet();
        GeneralReferenceDTO dto = data.getDto();
        result.setFrom(usersApiHelper.toUser(dto.getFrom()));
        result.setTo(usersApiHelper.toUser(dto.getTo()));
        result.setReference(toReferenceSet(dto));
        return result;
    }

    /**
     * A null type, or any constant without a case, falls through to null.
     */
    public ReferenceDirectionEnum toReferenceDirectionEnum(ReferenceType type) {
        if (type != null) {
            switch (type) {
                case GIVEN: return ReferenceDirectionEnum.GIVEN;
                case RECEIVED: return ReferenceDirectionEnum.RECEIVED;
            }
        }
        return null;
    }

    /**
     * Inverse of toReferenceLevelEnum for the five levels both sides share; null stays null, and
     * NA is never produced.
     */
    public ReferenceLevel toReferenceLevel(ReferenceLevelEnum level) {
        if (level != null) {
            switch (level) {
                case BAD: return ReferenceLevel.BAD;
                case GOOD: return ReferenceLevel.GOOD;
                case NEUTRAL: return ReferenceLevel.NEUTRAL;
                case VERY_BAD: return ReferenceLevel.VERY_BAD;
                case VERY_GOOD: return ReferenceLevel.VERY_GOOD;
            }
        }
        return null;
    }

    public ReferenceLevelEnum toReferenceLevelEnum(ReferenceLevel level) {
        if (level != null) {
            switch (level) {
                case VERY_GOOD: return ReferenceLevelEnum.VERY_GOOD;
                case GOOD: return ReferenceLevelEnum.GOOD;
                case NEUTRAL: return ReferenceLevelEnum.NEUTRAL;
                case BAD: return ReferenceLevelEnum.BAD;
                case VERY_BAD: return ReferenceLevelEnum.VERY_BAD;
                // NA has no counterpart in the API
                case NA: return null;
            }
        }
        return null;
    }

    /**
     * Score and totals are copied unchanged. The counts map is re-keyed by the API level's name,
     * so {GOOD=3, NA=2} becomes {"GOOD"=3}.
     */
    public ReferencePeriodStatistics toReferencePeriodStatistics(ReferencePeriodStatisticsVO vo) {
        ReferencePeriodStatistics stats = new ReferencePeriodStatistics();
        stats.setPeriod(apiHelper.toDatePeriod(vo.getPeriod()));
        stats.setScore(vo.getScore());
        stats.setTotal(vo.getTotal());
        stats.setTotalPositive(vo.getTotalPositive());
        stats.setTotalNegative(vo.getTotalNegative());
        CollectionHelper.orEmpty(vo.getCounts()).entrySet().stream().forEach(e -> {
            ReferenceLevelEnum level = toReferenceLevelEnum(e.getKey());
            int count = e.getValue();
            // NA maps to null, and dropping it here keeps a null key out of the counts map.
            if (level != null) {
                stats.getCounts().put(level.toString(), count);
            }
        });
        return stats;
    }

    /**
     * Each period is converted through toReferencePeriodStatistics and appended in source order; a
     * null period list produces no periods.
     */
    public ReferenceStatistics toReferenceStatistics(ReferenceStatisticsVO vo) {
        ReferenceStatistics stats = new ReferenceStatistics();
        stats.setUser(usersApiHelper.toUser(vo.getOwner()));
        CollectionHelper.orEmpty(vo.getPeriods()).stream().map(this::toReferencePeriodStatistics).forEach(stats.getPeriods()::add);
        return stats;
    }

    /**
     * Periods keep request order, and a null list becomes an empty list rather than null.
     */
    public ReferenceStatisticsParams toReferenceStatisticsParams(final ReferencesApi.GetUserReferenceStatisticsParams params) {
        ReferenceStatisticsParams result = new ReferenceStatisticsParams();
        result.setOwner(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        result.setReferenceType(toReferenceType(params.direction));
        result.setPeriods(CollectionHelper.orEmpty(params.periods).stream().map(apiHelper::toDatePeriodDTO).collect(Collectors.toList()));
        return result;
    }

    /**
     * Inverse of toReferenceDirectionEnum; null or an unhandled constant gives null.
     */
    public ReferenceType toReferenceType(ReferenceDirectionEnum direction) {
        if (direction != null) {
            switch (direction) {
                case GIVEN: return ReferenceType.GIVEN;
                case RECEIVED: return ReferenceType.RECEIVED;
            }
        }
        return null;
    }

    /**
     * Base entity fields come from apiHelper.newEntity with the DTO; the remaining fields are
     * copied or converted one by one.
     */
    public ReferenceView toReferenceView(GeneralReferenceData data) {
        GeneralReferenceDTO dto = data.getDto();
        ReferenceView view = apiHelper.newEntity(ReferenceView.class, dto);
        view.setDate(dto.getDate());
        view.setLevel(toReferenceLevelEnum(dto.getLevel()));
        view.setFrom(usersApiHelper.toUser(dto.getFrom()));
        view.setTo(usersApiHelper.toUser(dto.getTo()));
        view.setComments(dto.getComments());
        view.setCanEdit(data.isEditable());
        // Manage mirrors canEdit, so the two flags always agree on a view.
        view.setManage(view.getCanEdit());
        return view;
    }

    /**
     * Builds the search page context: the owner, whether the caller manages the list and may set a
     * reference, the caller's current reference (null if none), and the query echoed back as
     * filters.
     */
    public UserReferenceDataForSearch toUserReferenceDataForSearch(GeneralReferenceSearchData data) {
        UserReferenceDataForSearch result = new UserReferenceDataForSearch();
        result.setUser(usersApiHelper.toUser(data.getOwner()));
        result.setManage(data.isEditable());
        result.setSet(data.isCanSetReference());
        result.setCurrent(toReference(data.getCurrent()));
        result.setQuery(toUserReferenceQueryFilters(data.getQuery()));
        return result;
    }

    public UserReferenceResult toUserReferenceResult(GeneralReferenceEntryVO vo) {
        // Shares the date, level and comments copying with toReference, then adds the other user
        // and the direction.
        UserReferenceResult result = newReference(UserReferenceResult.class, vo);
        result.setRelatedUser(usersApiHelper.toUser(vo.getRelatedUser()));
        result.setDirection(toReferenceDirectionEnum(vo.getReferenceType()));
        return result;
    }

    /**
     * Generic so that Reference and UserReferenceResult fill their common fields the same way; vo
     * must be non-null here.
     */
    private <R extends Reference> R newReference(Class<R> type, ReferenceVO vo) {
        R result = apiHelper.newEntity(type, vo);
        result.setDate(vo.getDate());
        result.setLevel(toReferenceLevelEnum(vo.getLevel()));
        result.setComments(vo.getComments());
        return result;
    }

    /**
     * Mirror of toGeneralReferenceDTO for the same three fields, used when returning data for the
     * edit form.
     */
    private ReferenceSet toReferenceSet(GeneralReferenceDTO dto) {
        ReferenceSet set = new ReferenceSet();
        set.setLevel(toReferenceLevelEnum(dto.getLevel()));
        set.setComments(dto.getComments());
        set.setVersion(dto.getVersion());
        return set;
    }

    /**
     * Reverses toGeneralReferenceQuery so a client can see the filters that were applied. Levels
     * go through toReferenceLevelEnum, so a model NA level would add a null entry. The related
     * user is rendered with ModelHelper.internalNameOrId rather than as a full user object.
     */
    private UserReferenceQueryFilters toUserReferenceQueryFilters(GeneralReferenceQuery query) {
        UserReferenceQueryFilters result = apiHelper.newQueryFilters(UserReferenceQueryFilters.class, query);
        result.setPeriod(apiHelper.toFilter(query.getPeriod()));
        CollectionHelper.orEmpty(query.getLevels()).stream().map(this::toReferenceLevelEnum).forEach(result.getLevels()::add);
        result.setDirection(toReferenceDirectionEnum(query.getReferenceType()));
        result.setRelatedUser(ModelHelper.internalNameOrId(query.getUser()));
        return result;
    }
}
