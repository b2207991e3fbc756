/*
 * Tests the product permission rules in memory, without a server. A view/manage handler and an
 * operation handler turn a product's setting into a set of Permission constants when writing, and
 * back into the setting when reading. Profile fields are sorted by ProfileFieldComparator.
 * BooleanPropertiesHolderImpl finds the keys whose flags are all set.
 * OidcMemberOrBrokerProductAccessor wraps a delegate accessor and narrows the operator profile
 * fields it returns to an access token's scopes. Each test builds its own objects; the only one
 * they share is the handler field, and JUnit's default lifecycle makes a new instance of it for
 * each test method.
 */
package org.alnovel.impl.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.entities.access.OidcAccessToken;
import org.alnovel.entities.access.OidcAuthorization;
import org.alnovel.entities.users.QProductOperatorProfileField;
import org.alnovel.entities.users.QProductUserTokenType;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.impl.utils.BooleanProperties;
import org.alnovel.impl.utils.BooleanPropertiesHolder;
import org.alnovel.impl.utils.BooleanPropertiesHolderImpl;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.TicketsOperation;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileField;
import org.junit.jupiter.api.Test;

import com.querydsl.core.types.Path;

/**
 * How products turn pairs of view and manage permissions into operations and back, in which order profile fields are listed, and
 * which keys their flags give
 */
public class ProductPermissionRulesTest {

    /**
     * Pairs the privacy-settings view and manage permissions with the matching DTO and active-data
     * properties; the first two tests use it.
     */
    private final ViewManagePermissionHandlerImpl<UserManagementProductDTO, ActiveProductsData> handler = new ViewManagePermissionHandlerImpl<>(
            Permission.USER_PRIVACY_SETTINGS_VIEW, Permission.USER_PRIVACY_SETTINGS_MANAGE, UserManagementProductDTO.USER_PRIVACY_SETTINGS,
            ActiveProductsData.USER_PRIVACY_SETTINGS, null);

    @Test
    public void manageImpliesViewWhenWritten() {
        // Starting with VIEW already in the set shows that writing MANAGE adds to that set rather
        // than replacing it.
        final UserManagementProductDTO dto = new BrokerProductDTO();
        final Set<Permission> permissions = EnumSet.of(Permission.USER_PRIVACY_SETTINGS_VIEW);
        dto.setUserPrivacySettings(ViewManageOperation.MANAGE);
        handler.writePermissions(dto, permissions);
        assertEquals(EnumSet.of(Permission.USER_PRIVACY_SETTINGS_VIEW, Permission.USER_PRIVACY_SETTINGS_MANAGE), permissions);
        dto.setUserPrivacySettings(ViewManageOperation.NONE);
        // The same set is written again, so NONE has to remove both permissions written before; an
        // empty result shows that writing clears the pair and does not only add to it.
        handler.writePermissions(dto, permissions);
        assertTrue(permissions.isEmpty());
    }

    @Test
    public void readsTheStrongestOperation() {
        final ActiveProductsData data = new ActiveProductsData();
        // MANAGE alone, with no VIEW in the set, still reads as MANAGE, the stronger of the two.
        handler.readPermissions(EnumSet.of(Permission.USER_PRIVACY_SETTINGS_MANAGE), data);
        assertEquals(ViewManageOperation.MANAGE, data.getUserPrivacySettings());
        final UserManagementProductDTO dto = new BrokerProductDTO();
        handler.readPermissions(EnumSet.of(Permission.USER_PRIVACY_SETTINGS_VIEW), dto);
        assertEquals(ViewManageOperation.VIEW, dto.getUserPrivacySettings());
        // The DTO held VIEW from the previous read; an empty set must overwrite it with NONE, not
        // leave it unchanged.
        handler.readPermissions(EnumSet.noneOf(Permission.class), dto);
        assertEquals(ViewManageOperation.NONE, dto.getUserPrivacySettings());
    }

    @Test
    public void operationsCountOnlyWithTheirMaster() {
        // VIEW is the master operation and CANCEL a mapped one, so CANCEL only yields a permission
        // when VIEW is also chosen.
        final OperationPermissionHandlerImpl<TicketsOperation, UserManagementProductDTO, ActiveProductsData> tickets = new OperationPermissionHandlerImpl<TicketsOperation, UserManagementProductDTO, ActiveProductsData>(
                UserManagementProductDTO.USER_TICKETS, ActiveProductsData.USER_TICKETS, null)
                        .master(TicketsOperation.VIEW, Permission.USER_PAYMENT_TICKETS_VIEW)
                        .map(TicketsOperation.CANCEL, Permission.USER_PAYMENT_TICKETS_CANCEL);
        final UserManagementProductDTO dto = new BrokerProductDTO();
        final Set<Permission> permissions = EnumSet.noneOf(Permission.class);
        dto.setUserTickets(EnumSet.of(TicketsOperation.CANCEL));
        // Only CANCEL is chosen, without its master VIEW, so nothing is written.
        tickets.writePermissions(dto, permissions);
        assertTrue(permissions.isEmpty());
        dto.setUserTickets(EnumSet.of(TicketsOperation.VIEW, TicketsOperation.CANCEL));
        tickets.writePermissions(dto, permissions);
        assertEquals(EnumSet.of(Permission.USER_PAYMENT_TICKETS_VIEW, Permission.USER_PAYMENT_TICKETS_CANCEL), permissions);
        final ActiveProductsData data = new ActiveProductsData();
        // Reading does not apply the master rule: the CANCEL permission alone gives a list holding
        // CANCEL and no VIEW.
        tickets.readPermissions(EnumSet.of(Permission.USER_PAYMENT_TICKETS_CANCEL), data);
        assertEquals(Arrays.asList(TicketsOperation.CANCEL), data.getUserTickets());
    }

    @Test
    public void basicFieldsComeFirstThenCustomFieldsByOrderAndName() {
        // The helper takes an id, a display order and a name; the ids don't affect the expected
        // order.
        final UserCustomField second = field(1L, 2, "A");
        final UserCustomField first = field(2L, 1, "Z");
        final UserCustomField sameOrder = field(3L, 2, "B");
        // Arrays.asList gives a fixed-size list backed by an array, which sort can still reorder
        // in place; it mixes custom fields, basic fields out of order and a null.
        final List<ProfileField> fields = Arrays.asList(second, null, BasicProfileField.EMAIL, sameOrder, first, BasicProfileField.FULL_NAME);
        fields.sort(ProfileFieldComparator.getInstance());
        // Basic fields come first, FULL_NAME before EMAIL; then custom fields by order, so first
        // (order 1) comes before second and sameOrder (both order 2), which are then ordered by
        // name, "A" before "B"; the null goes last.
        assertEquals(Arrays.asList(BasicProfileField.FULL_NAME, BasicProfileField.EMAIL, first, second, sameOrder, null), fields);
    }

    @Test
    public void keysOfSeveralPathsHaveThemAll() {
        final QProductUserTokenType put = QProductUserTokenType.productUserTokenType;
        final BooleanProperties viewOnly = new BooleanProperties();
        viewOnly.set(put.view);
        // Cloning keeps viewOnly holding just the view flag, while both gets view and block.
        final BooleanProperties both = viewOnly.clone();
        both.set(put.block);
        final Map<String, BooleanProperties> map = new HashMap<>();
        map.put("viewOnly", viewOnly);
        map.put("both", both);
        final Set<Path<Boolean>> paths = new HashSet<>(Arrays.asList(put.view, put.block));
        // keysSet with several paths returns only the keys whose properties have every path set,
        // so viewOnly, which lacks block, is left out.
        assertEquals(Collections.singleton("both"), new BooleanPropertiesHolderImpl<>(map, "key").keysSet(paths));
    }

    @Test
    public void tokensNarrowTheOperatorProfileFieldsToTheirScopes() {
        final OidcAuthorization authorization = new OidcAuthorization();
        authorization.setScope(Scope.EMAIL.toString());
        final OidcAccessToken token = new OidcAccessToken();
        token.setAuthorization(authorization);
        final QProductOperatorProfileField pf = QProductOperatorProfileField.productOperatorProfileField;
        // A JDK dynamic proxy acts as the delegate: every call returns a holder where FULL_NAME is
        // visible, and getOperatorProfileFields also makes EMAIL visible and editable.
        final MemberOrBrokerProductAccessor delegate = (MemberOrBrokerProductAccessor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { MemberOrBrokerProductAccessor.class }, (proxy, method, args) -> {
                    final Map<ProfileField, BooleanProperties> map = new HashMap<>();
                    map.put(BasicProfileField.FULL_NAME, new BooleanProperties());
                    map.get(BasicProfileField.FULL_NAME).set(pf.visible);
                    if (method.getName().equals("getOperatorProfileFields")) {
                        map.put(BasicProfileField.EMAIL, new BooleanProperties());
                        map.get(BasicProfileField.EMAIL).set(pf.visible);
                        map.get(BasicProfileField.EMAIL).set(pf.editable);
                    }
                    return new BooleanPropertiesHolderImpl<>(map, "profileField");
                });
        // The token's authorization carries only the email scope, and the accessor gets an empty
        // permission set.
        final BooleanPropertiesHolder<ProfileField> fields = new OidcMemberOrBrokerProductAccessor<>(token, delegate, EnumSet.noneOf(Permission.class))
                .getOperatorProfileFields();
        // The email scope reads the email, and nothing is editable without the profile write scope
        assertEquals(Collections.singleton(BasicProfileField.EMAIL), fields.keysSet(pf.visible));
        assertEquals(Collections.emptySet(), fields.keysSet(pf.editable));
        // Both keys are still in the holder even though only EMAIL is visible, so narrowing clears
        // flags rather than removing fields.
        assertEquals(2, fields.keys().size());
    }

    /**
     * Builds an unsaved custom field holding just the three values the comparator is tested on.
     */
    private static UserCustomField field(final Long id, final Integer order, final String name) {
        final UserCustomField field = new UserCustomField();
        field.setId(id);
        field.setOrder(order);
        field.setName(name);
        return field;
    }
}
