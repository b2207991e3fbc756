/*
 * Converts a member or broker product's notification settings and operator profile fields into its
 * DTO, and registers the permission handlers for its my-operators and notifications settings.
 * fillToDTO rebuilds both DTO lists so they hold one entry per notification type of the product's
 * role and one per operator profile field. Each entry is converted from the product's stored entry
 * when one matches, and is a default entry otherwise. registerHandlers attaches two handlers to a
 * ProductConversionHandlerImpl, and finds the DTO properties they act on through a throwaway
 * instance of the handler's DTO type.
 */
package org.alnovel.impl.users;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductOperatorProfileField;
import org.alnovel.entities.users.UserProductNotification;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.utils.notifications.UserNotificationMapping;
import org.alnovel.model.ListProperty;
import org.alnovel.model.SetProperty;
import org.alnovel.model.access.Permission;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.IMemberOrBrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;
import org.alnovel.model.users.products.UserProductNotificationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.stereotype.Component;

@Component
public class MemberOrBrokerProductConversionHandlerImpl extends BaseNetworkedHandlerImpl {
    /**
     * Operator profile fields are filled before notifications. Each step replaces its DTO list
     * rather than appending to it, so calling this again on the same DTO adds no duplicates.
     */
    public void fillToDTO(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        ensureOperatorProfileFields(product, dto);
        ensureNotifications(product, dto);
    }

    public <P extends Product & IMemberOrBrokerProduct, DTO extends ProductDTO & IMemberOrBrokerProductDTO> void registerHandlers(final ProductConversionHandlerImpl<P, DTO, ActiveUserProductsData> handler) {
        // The property is read from an instance of the handler's concrete DTO type, matched by the
        // name of MemberProductDTO.MY_OPERATORS, so it is typed to that DTO.
        final SetProperty<MyOperatorsOperation, DTO> myOperators = property(handler, MemberProductDTO.MY_OPERATORS);
        // ENABLE is registered as master, and the manage-operators and manage-groups operations
        // are each mapped to their own permission.
        handler.register(new OperationPermissionHandlerImpl<>(myOperators, ActiveUserProductsData.MY_OPERATORS, UsersKeys.Products.MY_OPERATORS)
                .master(MyOperatorsOperation.ENABLE, Permission.MY_OPERATORS_ENABLE)
                .map(MyOperatorsOperation.MANAGE_OPERATORS, Permission.MY_OPERATORS_MANAGE_OPERATORS)
                .map(MyOperatorsOperation.MANAGE_GROUPS, Permission.MY_OPERATORS_MANAGE_GROUPS));

        final ListProperty<UserProductNotificationDTO, DTO> notifications = property(handler, MemberProductDTO.NOTIFICATIONS);
        handler.register(new PermissionHandlerImpl<DTO, ActiveUserProductsData>() {
            @Override
            public org.alnovel.model.Property<?, DTO> getDTOProperty() {
                return notifications;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.NOTIFICATIONS;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(Permission.MY_NOTIFICATIONS_ENABLE);
            }

            @Override
            public void writePermissions(DTO dto, Collection<Permission> permissions) {
                // Adds MY_NOTIFICATIONS_ENABLE when at least one notification DTO is enabled and
                // removes it otherwise, so a product whose notifications are all disabled does not
                // carry that permission.
                CollectionHelper.addOrRemove(permissions, Permission.MY_NOTIFICATIONS_ENABLE, hasEnabledNotifications(dto));
            }

        });
    }

    private void ensureNotifications(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        // Create all types of notifications that are allowed for the role
        final List<UserProductNotificationDTO> notificationDTOs = new ArrayList<UserProductNotificationDTO>();
        dto.setNotifications(notificationDTOs);
        // Types are compared to the product's role by reference and kept in the order
        // UserNotificationMapping.list() gives. For example, three types for the role with one
        // stored on the product give three DTOs: one converted and two carrying only their type.
        UserNotificationMapping.list().stream()
        .filter(t -> t.getRole() == product.getRole())
        .forEach(type -> {
            UserProductNotificationDTO pnDTO = getUserProductNotificationDTO(type, product);
            if (pnDTO == null) {
                pnDTO = new UserProductNotificationDTO();
                pnDTO.setType(type);
            }
            notificationDTOs.add(pnDTO);
        });
    }

    private void ensureOperatorProfileFields(final IMemberOrBrokerProduct product, final IMemberOrBrokerProductDTO dto) {
        // Every operator profile field gets an entry, in the order the profile field handler
        // returns them. A field without a stored setting gets a DTO that holds only the field's
        // VO.
        final List<ProfileField> profileFields = profileFieldHandler.getAllProfileFieldsForOperators();
        dto.setOperatorProfileFields(new ArrayList<ProductOperatorProfileFieldDTO>());
        for (final ProfileField field : profileFields) {
            ProductOperatorProfileFieldDTO opDTO = getProductOperatorProfileFieldDTO(field, product);
            if (opDTO == null) {
                opDTO = new ProductOperatorProfileFieldDTO();
                opDTO.setProfileField(profileFieldHandler.toVO(field));
            }
            dto.getOperatorProfileFields().add(opDTO);
        }
    }

    /**
     * Returns a profile field on an operator, which corresponds to the given
     * profile field, or null if not found.
     */
    private ProductOperatorProfileFieldDTO getProductOperatorProfileFieldDTO(final ProfileField f, final IMemberOrBrokerProduct product) {
        // This is a linear scan in which the first stored entry whose profile field equals f wins;
        // calling f.equals tolerates a stored entry with a null field.
        for (final ProductOperatorProfileField pf : product.getOperatorProfileFields()) {
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductOperatorProfileFieldDTO.class, pf);
            }
        }
        return null;
    }

    private UserProductNotificationDTO getUserProductNotificationDTO(final UserNotificationType type, final IMemberOrBrokerProduct product) {
        for (final UserProductNotification pn : product.getNotifications()) {
            // The first stored notification with an equal type is converted, and later ones of
            // that type are ignored.
            if (pn.getType().equals(type)) {
                return conversionHandler.convert(UserProductNotificationDTO.class, pn);
            }
        }
        return null;
    }
    
    private boolean hasEnabledNotifications(final IMemberOrBrokerProductDTO productDto) {
        // A null or empty list counts as not enabled; otherwise the scan stops at the first
        // enabled entry.
        if (CollectionHelper.isNotEmpty(productDto.getNotifications())) {
            for (final UserProductNotificationDTO dto : productDto.getNotifications()) {
                if (dto.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <P extends org.alnovel.model.Property<T, DTO>, T, DTO extends ProductDTO & IMemberOrBrokerProductDTO> P property(final ProductConversionHandlerImpl<?, DTO, ActiveUserProductsData> handler, final org.alnovel.model.Property<?, ?> sameAs) {
        // Creates a DTO only to look up its property by name, so the DTO type must be instantiable
        // through ClassHelper. The cast to P is unchecked and relies on the named property having
        // the caller's expected type.
        final DTO dto = ClassHelper.instantiate(handler.getDTOType());
        return (P) dto.property(sameAs.getName());
    }
}
