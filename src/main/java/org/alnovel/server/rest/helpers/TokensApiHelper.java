/*
 * Serves as a Spring component whose conversions hand shared pieces to three injected helpers:
 * entities, queries, periods, image sizes and export formats to ApiHelper, users to UsersApiHelper
 * and groups to GroupsApiHelper. Outgoing conversions are built from toTokenType and
 * toTokenStatusEnum, with newToken filling the fields every token shares and newTokenResult adding
 * the owning user. Incoming conversions build params, DTOs and queries from plain strings. The
 * enum switches return null for null or unlisted constants instead of throwing.
 */
package org.alnovel.server.rest.helpers;

import static org.alnovel.model.utils.ModelHelper.internalNameOrId;
import static org.alnovel.utils.CollectionHelper.orEmpty;

import java.util.stream.Collectors;

import org.alnovel.model.access.principaltypes.TokenPermissionsVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.NFCTokenDTO;
import org.alnovel.model.access.tokens.TokenBarcodeParams;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenDataParams;
import org.alnovel.model.access.tokens.TokenQuery;
import org.alnovel.model.access.tokens.TokenSearchData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.access.tokens.TokenVO;
import org.alnovel.model.access.tokens.TokensListData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.api.TokensApi;
import org.alnovel.server.rest.model.ImageSizeEnum;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.Token;
import org.alnovel.server.rest.model.TokenDataForNew;
import org.alnovel.server.rest.model.TokenDataForSearch;
import org.alnovel.server.rest.model.TokenDetailed;
import org.alnovel.server.rest.model.TokenNew;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenQueryFilters;
import org.alnovel.server.rest.model.TokenResult;
import org.alnovel.server.rest.model.TokenStatusEnum;
import org.alnovel.server.rest.model.TokenView;
import org.alnovel.server.rest.model.UserTokensListData;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Converts between the Alnovel token model (VOs, DTOs, queries) and the REST API model. Incoming
 * identifiers arrive as strings and become VOs through ModelHelper.voFromString. Outgoing
 * references go back as an internal name or id.
 */
@Component
public class TokensApiHelper {

    /**
     * Field injection means these stay null on an instance created with new rather than obtained
     * from Spring, and every public method that delegates would then throw.
     */
    @Autowired
    private ApiHelper apiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private GroupsApiHelper groupsApiHelper;

    /**
     * Maps each physical token kind one to one; only QRCODE changes spelling, becoming QR_CODE. A
     * null type, or a constant not listed, falls through to null, so the REST type simply has no
     * physical type.
     */
    public PhysicalTokenTypeEnum toPhysicalTokenTypeEnum(final TokenType type) {
        if (type != null) {
            switch (type) {
                case NFC_TAG:
                    return PhysicalTokenTypeEnum.NFC_TAG;
                case BARCODE:
                    return PhysicalTokenTypeEnum.BARCODE;
                case QRCODE:
                    return PhysicalTokenTypeEnum.QR_CODE;
                case SWIPE:
                    return PhysicalTokenTypeEnum.SWIPE;
                case OTHER:
                    return PhysicalTokenTypeEnum.OTHER;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The token string becomes a TokenVO through voFromString, and the requested size is
     * translated by ApiHelper.
     */
    public TokenBarcodeParams toTokenBarcodeParams(final String token,
            final ImageSizeEnum size) {
        final TokenBarcodeParams params = new TokenBarcodeParams();
        params.setToken(ModelHelper.voFromString(TokenVO.class, token));
        params.setSize(apiHelper.toImageSize(size));
        return params;
    }

    /**
     * data and its DTO must be non-null because both are dereferenced directly. The user appears
     * twice: as a full user object here, and, inside the token part built by toTokenNew, reduced
     * to an internal name or id.
     */
    public TokenDataForNew toTokenDataForNew(final TokenData data) {
        final TokenDataForNew result = new TokenDataForNew();
        final TokenDTO dto = data.getDto();
        result.setType(toTokenType(dto.getType()));
        result.setUser(usersApiHelper.toUser(dto.getUser()));
        result.setToken(toTokenNew(dto));
        return result;
    }

    public TokenDataForSearch toTokenDataForSearch(final TokenSearchData data) {
        final TokenDataForSearch result = new TokenDataForSearch();
        result.setType(toTokenType(data.getType()));
        // orEmpty makes a null group or format collection behave as empty. Items are appended to
        // the lists returned by the result's getters, so those lists must already exist.
        orEmpty(data.getGroups()).stream().map(groupsApiHelper::toGroup)
                .forEach(result.getGroups()::add);
        orEmpty(data.getExportFormats()).stream()
                .map(apiHelper::toExportFormat)
                .forEach(result.getExportFormats()::add);
        result.setCreate(data.isCreate());
        result.setActivate(data.isActivate());
        // The query is converted back into REST filters; toTokenQueryFilters reads
        // query.getStatuses(), so a null query throws there.
        result.setQuery(toTokenQueryFilters(data.getQuery()));
        return result;
    }

    /**
     * Both strings become VOs through voFromString, so the caller may pass either form that helper
     * accepts.
     */
    public TokenDataParams toTokenDataParams(final String type,
            final String user) {
        final TokenDataParams params = new TokenDataParams();
        params.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, type));
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        return params;
    }

    /**
     * Null in gives null out. newTokenResult fills the shared token fields plus the user, and only
     * the type is added here, which is what sets this apart from toTokenResult.
     */
    public TokenDetailed toTokenDetailed(final TokenVO token) {
        if (token == null) {
            return null;
        }
        final TokenDetailed result = newTokenResult(TokenDetailed.class, token);
        result.setType(toTokenType(token.getType()));
        return result;
    }

    /**
     * token must be non-null. Boolean.TRUE.equals turns a missing activateNow into false: null
     * gives false, FALSE gives false, TRUE gives true.
     */
    public TokenDTO toTokenDTO(final String type,
            final TokenNew token) {
        final TokenDTO dto = new TokenDTO();
        dto.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, type));
        dto.setUser(ModelHelper.voFromString(UserLocatorVO.class, token.getUser()));
        dto.setValue(token.getValue());
        dto.setActivateNow(Boolean.TRUE.equals(token.getActivateNow()));
        return dto;
    }

    /**
     * permissions must be non-null; its type goes through toTokenType, which also dereferences its
     * argument.
     */
    public TokenPermissions toTokenPermissions(
            final TokenPermissionsVO permissions) {
        final TokenPermissions result = new TokenPermissions();
        result.setType(toTokenType(permissions.getType()));
        result.setCreate(permissions.isCreate());
        result.setActivate(permissions.isActivate());
        return result;
    }

    public TokenQuery toTokenQuery(
            final TokensApi.SearchGeneralTokensParams params) {
        // Paging values go to ApiHelper, which creates the TokenQuery instance of the requested
        // class.
        final TokenQuery query = apiHelper.newQuery(TokenQuery.class, params.page,
                params.pageSize, params.skipTotalCount);
        query.setType(ModelHelper.voFromString(TokenPrincipalTypeVO.class, params.type));
        query.setUser(ModelHelper.voFromString(UserLocatorVO.class, params.user));
        query.setActivation(apiHelper.toDatePeriodDTO(params.activationPeriod));
        query.setExpiry(apiHelper.toDatePeriodDTO(params.expiryPeriod));
        query.setValue(params.value);
        // Brokers and groups are collected into sets, so the same identifier given twice becomes
        // one entry, and a null list becomes an empty set.
        query.setBrokers(orEmpty(params.brokers).stream()
                .map(u -> ModelHelper.voFromString(UserLocatorVO.class, u))
                .collect(Collectors.toSet()));
        query.setGroups(orEmpty(params.groups).stream()
                .map(u -> ModelHelper.voFromString(BasicGroupVO.class, u))
                .collect(Collectors.toSet()));
        // Each REST status is translated by toTokenStatus, so PENDING arrives in the query as
        // PENDING_ACTIVATION.
        query.setStatuses(orEmpty(params.statuses).stream()
                .map(s -> toTokenStatus(s)).collect(Collectors.toSet()));
        return query;
    }

    /**
     * Builds the token without its type, unlike toTokenDetailed. The user is set here after
     * newToken, which is the same step newTokenResult performs.
     */
    public TokenResult toTokenResult(final TokenVO token) {
        if (token == null) {
            return null;
        }
        final TokenResult result = newToken(TokenResult.class, token);
        result.setUser(usersApiHelper.toUser(token.getUser()));
        return result;
    }

    /**
     * Translates REST statuses to domain statuses; only PENDING changes name, mapping to
     * PENDING_ACTIVATION. Null gives null.
     */
    public TokenStatus toTokenStatus(final TokenStatusEnum status) {
        if (status != null) {
            switch (status) {
                case ACTIVATION_EXPIRED:
                    return TokenStatus.ACTIVATION_EXPIRED;
                case ACTIVE:
                    return TokenStatus.ACTIVE;
                case BLOCKED:
                    return TokenStatus.BLOCKED;
                case CANCELED:
                    return TokenStatus.CANCELED;
                case EXPIRED:
                    return TokenStatus.EXPIRED;
                case PENDING:
                    return TokenStatus.PENDING_ACTIVATION;
                case UNASSIGNED:
                    return TokenStatus.UNASSIGNED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Inverse of toTokenStatus: each of the seven domain statuses maps back, so a round trip
     * returns the starting constant, for example PENDING_ACTIVATION to PENDING and back.
     */
    public TokenStatusEnum toTokenStatusEnum(final TokenStatus status) {
        if (status != null) {
            switch (status) {
                case UNASSIGNED:
                    return TokenStatusEnum.UNASSIGNED;
                case PENDING_ACTIVATION:
                    return TokenStatusEnum.PENDING;
                case ACTIVE:
                    return TokenStatusEnum.ACTIVE;
                case BLOCKED:
                    return TokenStatusEnum.BLOCKED;
                case CANCELED:
                    return TokenStatusEnum.CANCELED;
                case ACTIVATION_EXPIRED:
                    return TokenStatusEnum.ACTIVATION_EXPIRED;
                case EXPIRED:
                    return TokenStatusEnum.EXPIRED;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * The REST TokenType is written fully qualified because the simple name TokenType is already
     * imported from the domain model. There is no null check, so token must be non-null for its
     * getters to be called.
     */
    public org.alnovel.server.rest.model.TokenType toTokenType(final TokenPrincipalTypeVO token) {
        final org.alnovel.server.rest.model.TokenType type = apiHelper.newEntity(org.alnovel.server.rest.model.TokenType.class, token);
        type.setPluralName(token.getPluralName());
        type.setPhysicalType(toPhysicalTokenTypeEnum(token.getTokenType()));
        type.setMask(token.getTokenMask());
        return type;
    }

    public TokenView toTokenView(final TokenData data) {
        final TokenDTO dto = data.getDto();
        final TokenView view = apiHelper.newEntity(TokenView.class, dto);
        view.setType(toTokenType(dto.getType()));
        view.setUser(usersApiHelper.toUser(dto.getUser()));
        // NFC tokens show their label in place of the raw value; for every other DTO the stored
        // value is shown as is.
        view.setValue(dto instanceof NFCTokenDTO ? ((NFCTokenDTO) dto).getLabel() : dto.getValue());
        view.setCreationDate(dto.getCreationDate());
        view.setActivationDate(dto.getActivationDate());
        view.setActivationDeadline(dto.getActivationDeadline());
        view.setExpiryDate(dto.getExpiryDate());
        view.setStatus(toTokenStatusEnum(dto.getStatus()));
        // The action flags come from the TokenData wrapper rather than the DTO, each can* flag
        // copied to the matching view flag, and the two change flags mapped to
        // setActivationDeadline and setExpiryDate.
        view.setActivate(data.isCanActivate());
        view.setAssign(data.isCanAssign());
        view.setBlock(data.isCanBlock());
        view.setUnblock(data.isCanUnblock());
        view.setCancel(data.isCanCancel());
        view.setSetActivationDeadline(data.isCanChangeActivationDeadline());
        view.setSetExpiryDate(data.isCanChangeExpiryDate());
        return view;
    }

    /**
     * The token list is mapped through toTokenResult, so each entry carries its user but not its
     * type; a null list yields no tokens, and a null entry stays null.
     */
    public UserTokensListData toUserTokensListData(final TokensListData data) {
        final UserTokensListData result = new UserTokensListData();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setType(toTokenType(data.getType()));
        result.setActivate(data.isCanActivateNew());
        result.setCreate(data.isCanCreateNew());
        orEmpty(data.getTokens()).stream().map(this::toTokenResult)
                .forEach(result.getTokens()::add);
        return result;
    }

    /**
     * Fills the fields shared by every REST token after ApiHelper creates the entity of the given
     * class. It is used directly by toTokenResult and as the first step of newTokenResult.
     */
    private <T extends Token> T newToken(final Class<T> clazz,
            final TokenVO token) {
        final T result = apiHelper.newEntity(clazz, token);
        result.setValue(token.getValue());
        result.setCreationDate(token.getCreationDate());
        result.setActivationDate(token.getActivationDate());
        result.setExpiryDate(token.getExpiryDate());
        result.setStatus(toTokenStatusEnum(token.getStatus()));
        return result;
    }

    /**
     * The bound on TokenResult makes setUser available; TokenDetailed goes through this path so it
     * carries the user as well as the shared fields.
     */
    private <T extends TokenResult> T newTokenResult(final Class<T> clazz,
            final TokenVO token) {
        final T result = newToken(clazz, token);
        result.setUser(usersApiHelper.toUser(token.getUser()));
        return result;
    }

    /**
     * The user is reduced to an internal name or id, the string form that toTokenDTO later turns
     * back into a UserLocatorVO through voFromString.
     */
    private TokenNew toTokenNew(final TokenDTO token) {
        final TokenNew result = new TokenNew();
        result.setUser(internalNameOrId(token.getUser()));
        result.setValue(token.getValue());
        result.setActivateNow(token.isActivateNow());
        return result;
    }

    private TokenQueryFilters toTokenQueryFilters(final TokenQuery query) {
        // ApiHelper creates the filters object from the query, and the token-specific fields are
        // then copied on top of it.
        final TokenQueryFilters filters = apiHelper.newQueryFilters(TokenQueryFilters.class, query);
        // Statuses go back through toTokenStatusEnum, while user, brokers and groups return as
        // internal names or ids, matching the strings toTokenQuery accepts.
        orEmpty(query.getStatuses()).stream().map(this::toTokenStatusEnum).forEach(filters.getStatuses()::add);
        filters.setUser(internalNameOrId(query.getUser()));
        orEmpty(query.getBrokers()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getBrokers()::add);
        orEmpty(query.getGroups()).stream().map(ModelHelper::internalNameOrId).forEach(filters.getGroups()::add);
        // Date periods are turned back into REST filters by ApiHelper, the reverse of
        // toDatePeriodDTO in toTokenQuery.
        filters.setActivationPeriod(apiHelper.toFilter(query.getActivation()));
        filters.setExpiryPeriod(apiHelper.toFilter(query.getExpiry()));
        filters.setValue(query.getValue());
        return filters;
    }


}
