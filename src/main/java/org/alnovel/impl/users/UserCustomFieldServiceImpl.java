/*
 * Defines and manages the custom fields on user profiles by specializing the generic custom-field
 * service base with the user field entity, its query type, DTO and data classes, and the
 * user-specific possible-value and category services. It adds lookups: whether a live user holds a
 * value, ordered listings and OIDC claim names. It also purges a user's values for fields flagged
 * for purging. Its overridden base hooks refuse removal of fields still in use, schedule a
 * product-accessor cache clear after removal, and turn off export for binary field types before
 * saving.
 */
package org.alnovel.impl.users;

import java.util.Arrays;
import java.util.List;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.QProductMyProfileField;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.QUserCustomField;
import org.alnovel.entities.users.QUserCustomFieldValue;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldPossibleValue;
import org.alnovel.entities.users.UserCustomFieldPossibleValueCategory;
import org.alnovel.impl.system.BaseCustomFieldPossibleValueCategoryServiceLocal;
import org.alnovel.impl.system.BaseCustomFieldServiceImpl;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.system.fields.CustomFieldType;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.fields.UserCustomFieldDTO;
import org.alnovel.model.users.fields.UserCustomFieldData;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.server.utils.AlnovelProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserCustomFieldServiceImpl
        extends
        BaseCustomFieldServiceImpl<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue, QUserCustomField, UserCustomFieldDTO, UserCustomFieldData, Void>
        implements UserCustomFieldServiceLocal {

    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private UserCustomFieldPossibleValueServiceLocal userCustomFieldPossibleValueService;
    @Autowired
    private UserCustomFieldPossibleValueCategoryServiceLocal userCustomFieldPossibleValueCategoryService;
    @Autowired
    private AlnovelProperties alnovelProperties;

    public UserCustomFieldServiceImpl() {
        super(UserCustomField.class, QUserCustomField.userCustomField, UserCustomFieldDTO.class,
                UserCustomFieldData.class);
    }

    /**
     * Only STRING and INTEGER fields are supported, and any other type throws
     * IllegalArgumentException. For INTEGER the text is parsed first, so "42" is compared to
     * integerValue 42, and non-numeric text throws NumberFormatException. Users with status
     * REMOVED or PURGED are ignored, so a value held only by such users counts as absent.
     */
    @Override
    public boolean existsUser(final UserCustomField field, final String value) {

        boolean isStringField = false;
        Integer intValue = null;

        if (field.getType() == CustomFieldType.STRING) {
            isStringField = true;
        } else if (field.getType() == CustomFieldType.INTEGER) {
            intValue = Integer.parseInt(value);
        } else {
            throw new IllegalArgumentException();
        }

        QUser user = QUser.user;
        QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        // The user and value roots are joined by requiring the value to be among the user's
        // customValues, and the field must match as well.
        return from(user, fv).where(user.customValues.contains(fv), fv.field().eq(field),
                isStringField ? fv.stringValue.eq(value) : fv.integerValue.eq(intValue),
                user.status.notIn(UserStatus.REMOVED, UserStatus.PURGED)).hasResults();
    }

    @Override
    public List<CustomFieldVO> list() {
        return conversionHandler.convertList(CustomFieldVO.class, listAll());
    }

    /**
     * Fields come back sorted by their order column ascending; list() converts this same ordering
     * to CustomFieldVO.
     */
    @Override
    public List<UserCustomField> listAll() {
        return entityManagerHandler.selectFrom($).orderBy($.order.asc()).fetch();
    }

    /**
     * Only fields with an OIDC claim set are included, and the claim names are sorted
     * alphabetically.
     */
    @Override
    public List<String> listOidcClaims() {
        return entityManagerHandler.from($).where($.oidcClaim.isNotNull()).orderBy($.oidcClaim.asc())
                .list($.oidcClaim);
    }

    /**
     * New fields start with purgeValues enabled, so purgeValues(user) deletes their values unless
     * the flag is later turned off.
     */
    @Override
    public UserCustomField newEntity(final Void params) {
        final UserCustomField field = new UserCustomField();
        field.setPurgeValues(true);
        return field;
    }

    /**
     * Each value owned by the user whose field has purgeValues set is removed one at a time
     * through customFieldValueHandler, while values of other fields are kept.
     */
    @Override
    public void purgeValues(final BasicUser user) {
        QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        from(fv).where(fv.owner().eq(user), fv.field().purgeValues.isTrue()).stream(fv).forEach(
                customFieldValueHandler::remove);
    }

    /**
     * Besides the base checks, the internal name is rejected if it equals any alias of a basic
     * profile field, so custom fields cannot collide with built-in profile names.
     */
    @Override
    protected void addCustomInternalNameValidations(final org.alnovel.impl.utils.validation.Property internalName,
            final UserCustomFieldDTO dto) {
        super.addCustomInternalNameValidations(internalName, dto);
        for (BasicProfileField field : BasicProfileField.values()) {
            internalName.noneOf(field.getAliases());
        }
    }

    /**
     * The base data is extended with whether Elasticsearch is in use, read from the application
     * properties.
     */
    @Override
    protected UserCustomFieldData getData(final UserCustomField field) {
        final UserCustomFieldData data = super.getData(field);
        data.setUsingElasticsearch(alnovelProperties.isUsingElasticsearch());
        return data;
    }

    /**
     * The maximum is taken over all user custom fields and the given field is not used in the
     * query.
     */
    @Override
    protected Integer getMaxOrder(final UserCustomField field) {
        QUserCustomField f = QUserCustomField.userCustomField;
        return from(f).singleResult(f.order.max());
    }

    @Override
    protected BaseCustomFieldPossibleValueCategoryServiceLocal<UserCustomField, UserCustomFieldPossibleValueCategory, UserCustomFieldPossibleValue> getPossibleValueCategoryService() {
        return userCustomFieldPossibleValueCategoryService;
    }

    @Override
    protected UserCustomFieldPossibleValueServiceLocal getPossibleValueService() {
        return userCustomFieldPossibleValueService;
    }

    @Override
    protected List<Class<?>> getPropertyClasses() {
        return Arrays.asList(OperatorDTO.class, UserDTO.class, User.class, Operator.class);
    }

    /**
     * Binary types are accepted for user fields, and onBeforeSave then forces them out of exports.
     */
    @Override
    protected boolean isBinaryTypesAllowed() {
        return true;
    }

    /**
     * Removing a field schedules a clear of the product accessor cache rather than clearing it
     * immediately.
     */
    @Override
    protected void onAfterRemove(final UserCustomField entity) {
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    @Override
    protected void onBeforeRemove(final UserCustomField field) {
        QUserCustomFieldValue fv = QUserCustomFieldValue.userCustomFieldValue;
        final boolean hasValues = from(fv).where(fv.field().eq(field)).hasResults();

        // Only product profile entries marked enabled block removal, so a disabled entry does not
        // count.
        QProductMyProfileField pcf = QProductMyProfileField.productMyProfileField;
        final boolean isEnabledOnProducts = from(pcf).where(pcf.customField().eq(field), pcf.enabled.isTrue())
                .hasResults();

        // Removal is refused when either condition holds: a field that has stored values or is
        // enabled on any product cannot be removed.
        if (hasValues || isEnabledOnProducts) {
            throw new ConstraintViolatedOnRemoveException();
        }
    }

    @Override
    protected Object onBeforeSave(final UserCustomField field, final UserCustomField currentCopy) {
        if (field.getType().isBinary()) {
            // Binary types cannot be exported
            field.setIncludeInExport(false);
        }
        // The export flag is set before delegating, so the base save already sees includeInExport
        // false for binary fields.
        return super.onBeforeSave(field, currentCopy);
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // The field's network association is registered as a network path for the persistence
        // layer.
        networkPathRegistry.register($.network());
    }
}
