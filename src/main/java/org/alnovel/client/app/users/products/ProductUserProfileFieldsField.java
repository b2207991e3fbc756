/*
 * Builds the permissions table of a product over profile fields, with one row per field keyed by
 * PROFILE_FIELD and a column for each use of the field. Which columns appear depends on
 * isUserManager, which returns false here unless a subclass overrides it; getPermissions reads it
 * twice while building the list. getViewInstance makes a read-only copy that keeps the same
 * isUserManager answer, so both copies build the same columns.
 */
package org.alnovel.client.app.users.products;

import java.util.ArrayList;
import java.util.List;

import org.alnovel.client.ui.widgets.AbstractDropdownTableField;
import org.alnovel.model.Property;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.utils.MessageKey;

/**
 * What is done with each profile field of other users: whether it is seen, shown in lists, used
 * in filters and keyword searches of users, advertisements and the map. Only products of user
 * managers may also let it be edited, its privacy managed and records be filtered by it.
 */
public class ProductUserProfileFieldsField extends ProductPermissionsField<ProductUserProfileFieldDTO> {

    public ProductUserProfileFieldsField(final String label, final boolean readOnly) {
        super(label, readOnly);
    }

    @Override
    protected Property<?, ? super ProductUserProfileFieldDTO> getItemColumn() {
        return ProductUserProfileFieldDTO.PROFILE_FIELD;
    }

    @Override
    protected MessageKey getItemLabel() {
        return UsersKeys.Products.USER_PROFILE_FIELDS_FIELD;
    }

    @Override
    protected List<PermissionColumn<ProductUserProfileFieldDTO>> getPermissions() {
        // Columns are added in a fixed order: view, then edit and privacy for managers, then the
        // user, advertisement, record and map uses. With isUserManager false there are 8 columns
        // (view, three user uses, two advertisement uses, two map uses). With true there are 12,
        // adding edit, privacy and the two record uses.
        final List<PermissionColumn<ProductUserProfileFieldDTO>> permissions = new ArrayList<>();
        // Each column after the first passes this VISIBLE property as its third argument; the view
        // column itself passes null.
        final Property<Boolean, ProductUserProfileFieldDTO> visible = ProductUserProfileFieldDTO.VISIBLE;
        permissions.add(new PermissionColumn<>(visible, UsersKeys.Products.USER_PROFILE_FIELDS_VIEW, null));
        if (isUserManager()) {
            permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.EDITABLE, UsersKeys.Products.USER_PROFILE_FIELDS_EDIT, visible));
            permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.MANAGE_PRIVACY, UsersKeys.Products.PROFILE_FIELDS_MANAGE_PRIVACY, visible));
        }
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.USER_LIST, UsersKeys.Products.USER_PROFILE_FIELDS_USER_LIST, visible));
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.USER_FILTER, UsersKeys.Products.USER_PROFILE_FIELDS_USER_FILTER, visible));
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.USER_KEYWORDS, UsersKeys.Products.USER_PROFILE_FIELDS_USER_KEYWORDS, visible));
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.AD_FILTER, UsersKeys.Products.USER_PROFILE_FIELDS_AD_FILTER, visible));
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.AD_KEYWORDS, UsersKeys.Products.USER_PROFILE_FIELDS_AD_KEYWORDS, visible));
        if (isUserManager()) {
            permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.RECORD_FILTER, UsersKeys.Products.USER_PROFILE_FIELDS_RECORD_FILTER, visible));
            permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.RECORD_KEYWORDS, UsersKeys.Products.USER_PROFILE_FIELDS_RECORD_KEYWORDS, visible));
        }
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.MAP_FILTER, UsersKeys.Products.USER_PROFILE_FIELDS_MAP_FILTER, visible));
        permissions.add(new PermissionColumn<>(ProductUserProfileFieldDTO.MAP_RESULT, UsersKeys.Products.USER_PROFILE_FIELDS_MAP_RESULT, visible));
        return permissions;
    }

    @Override
    protected AbstractDropdownTableField<ProductUserProfileFieldDTO> getViewInstance() {
        final boolean userManager = isUserManager();
        // The copy is built read-only and overrides isUserManager with the value captured above.
        // Without that override it would fall back to the false default and drop the four
        // manager-only columns whenever this field's subclass answers true.
        return new ProductUserProfileFieldsField(getLabel(), true) {
            @Override
            protected boolean isUserManager() {
                return userManager;
            }
        };
    }

    /**
     * Returns whether the product is of a user manager, such as an administrator or a broker
     */
    protected boolean isUserManager() {
        // With this default only the 8 columns shared by all products are built.
        return false;
    }
}
