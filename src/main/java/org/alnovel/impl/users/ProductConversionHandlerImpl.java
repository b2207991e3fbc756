/*
 * Converts product entities to DTOs and back, using an ordered list of permission handlers that
 * each tie one DTO property to one or more entries of the product's permission set. Handlers are
 * appended through register, with the shared ones added by registerHandlers after injection, and
 * fill, toDTO and toEntity then walk them in registration order. toDTO reads permissions into the
 * DTO, then pads each configuration list so it holds an entry for every password type, dashboard
 * action of the role, profile field, transfer status flow, access client type and contact field.
 * toEntity writes permissions back, rejects any the product's role does not allow, and drops those
 * whose mapped entity collection is empty. Two maps filled by subclasses translate DTO property
 * names to entity property names and tie permissions to entity collections.
 */
package org.alnovel.impl.users;

import com.querydsl.core.types.Path;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.alnovel.entities.access.AccessClientPrincipalType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.TransferStatusFlow;
import org.alnovel.entities.users.ContactCustomField;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductMyAccessClient;
import org.alnovel.entities.users.ProductMyContactField;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.entities.users.QProduct;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.access.PasswordTypeServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.banking.TransferStatusFlowServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.model.Property;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductMyAccessClientDTO;
import org.alnovel.model.users.products.ProductMyContactFieldDTO;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductTransferStatusFlowDTO;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Base class for {@link ProductConversionHandler} implementations
 * 
 */
public abstract class ProductConversionHandlerImpl<P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData>
        extends BaseNetworkedHandlerImpl implements ProductConversionHandler<P, DTO, AD> {

    protected @Autowired ProductServiceLocal productService;
    protected @Autowired UserCustomFieldServiceLocal userCustomFieldService;
    protected @Autowired RecordFieldHandler recordFieldHandler;
    protected @Autowired PasswordTypeServiceLocal passwordTypeService;
    protected @Autowired TransferStatusFlowServiceLocal transferStatusFlowService;
    protected @Autowired RecordTypeServiceLocal recordTypeService;
    protected @Autowired PrincipalTypeServiceLocal principalTypeService;
    protected @Autowired ContactCustomFieldServiceLocal contactCustomFieldService;
    protected @Autowired VoucherConfigurationServiceLocal voucherConfigurationService;

    /**
     * Class tokens passed to conversionHandler.convert as the target type in toEntity and toDTO.
     */
    private final Class<P> entityType;
    private final Class<DTO> dtoType;
    private final Class<AD> activeDataType;
    /**
     * Ordered by registration; every read or write pass over permissions follows this order, so a
     * later handler can overwrite what an earlier one put in the shared permission set.
     */
    private final List<PermissionHandlerImpl<DTO, AD>> permissionHandlers;
    /**
     * DTO property to entity property name, only for properties whose names differ; unmapped
     * properties fall back to the DTO name in getProductPropertyForDtoProperty.
     */
    private final Map<Property<?, ?>, String> propertyMapping;
    /**
     * Permission to the name of an entity collection property; toEntity removes the permission
     * when that collection is empty.
     */
    private final Map<Permission, String> additionalCollectionMapping;

    public ProductConversionHandlerImpl(Class<P> entityType,
            Class<DTO> dtoType,
            Class<AD> activeDataType) {
        this.entityType = entityType;
        this.dtoType = dtoType;
        this.activeDataType = activeDataType;
        permissionHandlers = new ArrayList<PermissionHandlerImpl<DTO, AD>>();
        propertyMapping = new HashMap<Property<?, ?>, String>();
        additionalCollectionMapping = new HashMap<Permission, String>();
    }

    @Override
    public void fill(Collection<Permission> permissions, AD activeData) {
        // Each handler copies its part of the permission collection into activeData, in
        // registration order.
        for (PermissionHandlerImpl<DTO, AD> handler : permissionHandlers) {
            handler.readPermissions(permissions, activeData);
        }
    }

    @Override
    public Class<AD> getActiveDataType() {
        return activeDataType;
    }

    @Override
    public String getAdditionalCollectionForPermission(Permission permission) {
        // Returns null when no collection was registered for the permission through
        // registerAdditionalCollectionMapping.
        return additionalCollectionMapping.get(permission);
    }

    @Override
    public Property<?, ?> getDtoCollectionProperty(Permission permission) {
        // Only collection handlers are considered, and only their first permission is compared;
        // the first match in registration order wins and null means none matched.
        for (PermissionHandlerImpl<DTO, AD> handler : permissionHandlers) {
            if (handler instanceof CollectionPermissionHandlerImpl<?, ?, ?>) {
                CollectionPermissionHandlerImpl<?, DTO, AD> collectionHandler = (CollectionPermissionHandlerImpl<?, DTO, AD>) handler;
                // Permission is an enum, as EnumSet.noneOf below requires, so reference comparison
                // is enough.
                if (collectionHandler.getPermissions().get(0) == permission) {
                    return collectionHandler.getDTOProperty();
                }
            }
        }
        return null;
    }

    @Override
    public Class<DTO> getDTOType() {
        return dtoType;
    }

    @Override
    public Class<P> getEntityType() {
        return entityType;
    }

    @Override
    public List<PermissionHandlerImpl<DTO, AD>> getPermissionHandlers() {
        // Returns the same list that register appends to, not a snapshot.
        return permissionHandlers;
    }

    @Override
    public Collection<Permission> getPermissionsForProperty(Property<?, ?> dtoProperty) {
        // An EnumSet collapses duplicates, so a permission listed by several handlers on the same
        // DTO property appears once; no matching handler gives an empty set.
        Set<Permission> permissions = EnumSet.noneOf(Permission.class);
        for (PermissionHandlerImpl<DTO, AD> handler : permissionHandlers) {
            if (dtoProperty.equals(handler.getDTOProperty())) {
                permissions.addAll(handler.getPermissions());
            }
        }
        return permissions;
    }

    /**
     * Returns the name of the property on the entity for the given DTO property
     */
    @Override
    public String getProductPropertyForDtoProperty(Property<?, ?> dtoProperty) {
        String name = propertyMapping.get(dtoProperty);
        // Without a registered mapping the DTO property's own name is assumed to be the entity
        // property name.
        return name == null ? dtoProperty.getName() : name;
    }

    /**
     * Registers a permission handler
     */
    public void register(PermissionHandlerImpl<DTO, AD> handler) {
        // No duplicate check: registering the same handler twice makes it run twice in each pass.
        permissionHandlers.add(handler);
    }

    /**
     * Registers permission handlers
     */
    @PostConstruct
    public void registerHandlers() {
        // Enum for user map directory
        register(new EnumPermissionHandlerImpl<UserGroupAccessibility, P, DTO, AD>(
                Permission.USER_VISIBILITY_MAP_DIRECTORY, QProduct.product.userDirectoryOnGroups,
                ProductDTO.USER_DIRECTORY_ON_GROUPS, UsersKeys.Products.USER_DIRECTORY_ON_GROUPS) {
            // The permission is granted for any value other than null or NONE and removed
            // otherwise, so a null DTO value behaves like NONE.
            @Override
            public void writePermissions(DTO dto, Collection<Permission> permissions) {
                boolean canViewDirectory = dto.getUserDirectoryOnGroups() != null &&
                        dto.getUserDirectoryOnGroups() != UserGroupAccessibility.NONE;
                CollectionHelper.addOrRemove(permissions, Permission.USER_VISIBILITY_MAP_DIRECTORY, canViewDirectory);
            };
        });

        // My agreement log view
        register(new BooleanPermissionHandlerImpl<>(Permission.MY_AGREEMENT_LOG_VIEW,
                ProductDTO.MY_AGREEMENT_LOG, ActiveProductsData.MY_AGREEMENT_LOG, UsersKeys.Products.MY_AGREEMENT_LOG));

        // View / Manage - my privacy settings
        register(new ViewManagePermissionHandlerImpl<>(
                Permission.MY_PRIVACY_SETTINGS_VIEW, Permission.MY_PRIVACY_SETTINGS_MANAGE,
                ProductDTO.MY_PRIVACY_SETTINGS, ActiveProductsData.MY_PRIVACY_SETTINGS,
                UsersKeys.Products.MY_PRIVACY_SETTINGS));

        // My OIDC authorizations enable
        register(new BooleanPermissionHandlerImpl<>(
                Permission.MY_OIDC_AUTHORIZATIONS_ENABLE, ProductDTO.MY_OIDC_AUTHORIZATIONS_ENABLE,
                ActiveProductsData.MY_OIDC_AUTHORIZATIONS_ENABLE, UsersKeys.Products.MY_OIDC_AUTHORIZATIONS_ENABLE));

        // My Identity providers enable
        register(new BooleanPermissionHandlerImpl<>(
                Permission.MY_IDENTITY_PROVIDERS_ENABLE, ProductDTO.MY_IDENTITY_PROVIDERS_ENABLE,
                ActiveProductsData.MY_IDENTITY_PROVIDERS_ENABLE, UsersKeys.Products.MY_IDENTITY_PROVIDERS_ENABLE));

        // My channels
        register(new BooleanPermissionHandlerImpl<>(
                Permission.MY_CHANNELS_ACCESS_ENABLE, ProductDTO.MY_CHANNELS_ACCESS_ENABLE,
                ActiveUserProductsData.MY_CHANNELS_ACCESS_ENABLE, UsersKeys.Products.MY_CHANNELS_ACCESS_ENABLE));

        // My dashboard settings
        register(new BooleanPermissionHandlerImpl<>(
                Permission.MY_DASHBOARD_SETTINGS_ENABLE, ProductDTO.MY_DASHBOARD_SETTINGS_ENABLE,
                ActiveUserProductsData.MY_DASHBOARD_SETTINGS_ENABLE,
                UsersKeys.Products.MY_DASHBOARD_SETTINGS_ENABLE));

        // My contacts
        register(new BooleanPermissionHandlerImpl<>(
                Permission.MY_CONTACTS_ENABLE, ProductDTO.MY_CONTACTS_ENABLE,
                ActiveUserProductsData.MY_CONTACTS_ENABLE,
                UsersKeys.Products.MY_CONTACTS_ENABLE));

        // Invite users
        register(new BooleanPermissionHandlerImpl<>(
                Permission.USER_INVITE, ProductDTO.USER_INVITE,
                ActiveUserProductsData.USER_INVITE,
                UsersKeys.Products.USER_INVITE));

        // Change my notification settings
        register(new BooleanPermissionHandlerImpl<>(Permission.MY_NOTIFICATION_SETTINGS_ENABLE,
                ProductDTO.MY_NOTIFICATION_SETTINGS_ENABLE, ActiveUserProductsData.MY_NOTIFICATION_SETTINGS_ENABLE,
                UsersKeys.Products.MY_NOTIFICATION_SETTINGS_ENABLE));

        // My password
        register(new PermissionHandlerImpl<DTO, AD>() {
            // Ties MY_PASSWORDS_MANAGE to the password actions property, so
            // getPermissionsForProperty(PASSWORD_ACTIONS) returns that permission.
            @Override
            public Property<?, ? super ProductDTO> getDTOProperty() {
                return ProductDTO.PASSWORD_ACTIONS;
            }

            @Override
            public MessageKey getKey() {
                return UsersKeys.Products.MY_PASSWORDS_MANAGE;
            }

            @Override
            public List<Permission> getPermissions() {
                return Collections.singletonList(Permission.MY_PASSWORDS_MANAGE);
            }

            @Override
            public void writePermissions(DTO dto, Collection<Permission> permissions) {
                // The permission follows the DTO's password actions: it is added when at least one
                // action grants something according to hasPasswordActions and removed otherwise,
                // so an empty or null set revokes it.
                CollectionHelper.addOrRemove(permissions, Permission.MY_PASSWORDS_MANAGE,
                        hasPasswordActions(dto.getPasswordActions()));
            }
        });
    }

    /**
     * Converts an entity of product to the corresponding DTO
     */
    @Override
    public DTO toDTO(P product) {
        // Handlers read from the set the entity returns; the DTO is first filled by the generic
        // conversion, then each handler sets its own property from the permissions.
        Set<Permission> permissions = product.getPermissions();
        DTO dto = conversionHandler.convert(dtoType, product);
        for (PermissionHandlerImpl<DTO, AD> handler : permissionHandlers) {
            handler.readPermissions(permissions, dto);
        }

        // These steps run after the handlers and rebuild or pad the DTO's configuration lists, so
        // each list has one entry per catalogue item, including items the product has no stored
        // setting for.
        ensurePasswordActions(product, dto);
        ensureDashboardActions(product, dto);
        ensureProfileFields(product, dto);
        ensureTransferStatusFlows(product, dto);
        ensureMyRecordTypes(product, dto);
        ensureMyAccessClients(product, dto);
        ensureMyContactFields(product, dto);

        return dto;
    }

    /**
     * Converts a DTO to the corresponding product entity
     */
    @Override
    public P toEntity(DTO dto) {
        // Hook run before any conversion, so a subclass can adjust or reject the DTO before
        // permissions are derived from it.
        enssureDTOConsistency(dto);

        P product = conversionHandler.convert(entityType, dto);
        Set<Permission> permissions = product.getPermissions();
        for (PermissionHandlerImpl<DTO, AD> handler : permissionHandlers) {
            // Handlers add or remove permissions in the set returned by getPermissions; the role
            // check and collection pruning below act on that same set.
            handler.writePermissions(dto, permissions);
        }

        Role productRole = product.getRole();
        for (Permission permission : permissions) {
            // Every permission must list the product's role among its roles; one that does not,
            // whether the DTO or a handler put it there, aborts the whole conversion with
            // PermissionDeniedException.
            if (!permission.getRoles().contains(productRole)) {
                throw new PermissionDeniedException(
                        "Attempt to set a permission with incompatible role - permission: " + permission + " for a product with role: " + productRole);
            }
        }

        // Handle collections
        for (Entry<Permission, String> entry : additionalCollectionMapping.entrySet()) {
            // The property is read by name from the registered mapping and cast to Collection, so
            // every mapped entity property must hold a collection.
            Collection<?> collection = (Collection<?>) InvocationContext.wrap(product).getPropertyValue(entry.getValue());
            // This runs after the handlers, so an empty collection overrides a grant a handler
            // just wrote; for example a permission mapped to a collection that holds nothing is
            // removed even when the DTO enabled it.
            if (CollectionHelper.isEmpty(collection)) {
                permissions.remove(entry.getKey());
            }
        }
        // My record types
        recordFieldHandler.toEntityProductRecordTypes(product, product.getMyRecordTypes(), dto.getMyRecordTypeFields(), ProductMyRecordType.class);

        // With contacts disabled, any stored contact field settings are discarded instead of kept
        // inactive.
        if (!permissions.contains(Permission.MY_CONTACTS_ENABLE)) {
            product.getMyContactFields().clear();
        }

        return product;
    }

    /**
     * No-op by default; called first in toEntity.
     */
    protected void enssureDTOConsistency(DTO dto) {
        // Override when needed
    }

    protected Set<TransferTypeVO> filterChargebackTypes(Collection<TransferTypeVO> transferTypes, Collection<? extends AccountType> accounts) {
        // Keeps a transfer type only when the account type it pays into is in accounts; a null
        // transferTypes yields an empty set.
        Set<TransferTypeVO> result = new HashSet<TransferTypeVO>();
        if (transferTypes != null) {
            for (TransferTypeVO transferTypeVO : transferTypes) {
                // Each VO is resolved to its entity by id, since the destination account type is
                // only available on the entity.
                PaymentTransferType transferType = find(PaymentTransferType.class, transferTypeVO.getId());
                if (accounts.contains(transferType.getTo())) {
                    result.add(transferTypeVO);
                }
            }
        }
        return result;
    }

    protected Set<TransferTypeVO> filterPaymentTypes(Collection<TransferTypeVO> transferTypes,
            TransferTypeDirection direction, Collection<? extends AccountType> fromAccounts) {
        Set<TransferTypeVO> result = new HashSet<TransferTypeVO>();
        if (transferTypes != null) {
            for (TransferTypeVO transferTypeVO : transferTypes) {
                PaymentTransferType paymentType = find(PaymentTransferType.class, transferTypeVO.getId());
                // A type must have exactly the requested direction; the source account check is
                // then skipped only for USER_TO_SELF.
                boolean include = paymentType.getDirection().equals(direction);
                if (include) {
                    // For example, with direction USER_TO_SELF every type of that direction is
                    // kept whatever its source account, while for any other direction a type whose
                    // source account type is absent from fromAccounts is dropped.
                    include = fromAccounts.contains(paymentType.getFrom()) || direction == TransferTypeDirection.USER_TO_SELF;
                }
                if (include) {
                    result.add(transferTypeVO);
                }
            }
        }
        return result;
    }

    protected boolean hasPasswordActions(Set<? extends ProductPasswordActionDTO> actions) {
        // A null or empty set returns false; otherwise the first action that grants anything
        // returns true.
        if (CollectionHelper.isNotEmpty(actions)) {
            for (ProductPasswordActionDTO dto : actions) {
                // Change, enable and unblock are checked on every action; reset only counts for
                // the user variant and at-registration only for the my variant.
                if (dto.isChange() || dto.isEnable() || dto.isUnblock()) {
                    return true;
                }
                if (dto instanceof UserProductPasswordActionDTO) {
                    if (((UserProductPasswordActionDTO) dto).isReset()) {
                        return true;
                    }
                } else if (dto instanceof MyProductPasswordActionDTO) {
                    if (((MyProductPasswordActionDTO) dto).isAtRegistration()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Register methods used in broker / member conversion handlers
     */
    protected void registerAdditionalCollectionMapping(Permission permission, Path<?> entityProperty) {
        // The entity path is turned into its property name here, so toEntity can later read it by
        // name through InvocationContext.
        additionalCollectionMapping.put(permission, PropertyHelper.getPropertyName(entityProperty));
    }

    protected void registerCommonMemberOrBroker() {
    }

    protected void registerPropertyMapping(Property<?, ?> dtoProperty, Path<?> entityProperty) {
        // A later registration for the same DTO property replaces the earlier one.
        propertyMapping.put(dtoProperty, PropertyHelper.getPropertyName(entityProperty));
    }

    private void ensureDashboardActions(P product, DTO dto) {
        List<ProductDashboardActionDTO> productDashboardActions = dto.getDashboardActions();
        // A DTO without dashboard actions gets a new list, which the loop below fills.
        if (productDashboardActions == null) {
            productDashboardActions = new ArrayList<ProductDashboardActionDTO>();
            dto.setDashboardActions(productDashboardActions);
        }
        // Only the actions for the product's role are padded in; existing entries for other
        // actions are left in the list.
        Collection<DashboardAction> dashboardActions = DashboardAction.getByRole(product.getRole());
        ProductDashboardActionDTO pqa;
        for (DashboardAction dashboardAction : dashboardActions) {
            pqa = findDashboardDTO(productDashboardActions, dashboardAction);
            // Missing actions get a fresh DTO holding only the action, so stored settings are
            // never overwritten.
            if (pqa == null) {
                pqa = new ProductDashboardActionDTO();
                pqa.setDashboardAction(dashboardAction);
                productDashboardActions.add(pqa);
            }
        }

        // sort the list by dashboard action
        Collections.sort(productDashboardActions, new Comparator<ProductDashboardActionDTO>() {
            @Override
            public int compare(ProductDashboardActionDTO o1, ProductDashboardActionDTO o2) {
                return o1.getDashboardAction().compareTo(o2.getDashboardAction());
            }
        });
    }

    private void ensureMyAccessClients(P product, DTO dto) {
        // The list is rebuilt from scratch: one entry per access client type listed by the
        // service, so product settings for types no longer listed are left out of the DTO.
        dto.setMyAccessClients(new ArrayList<ProductMyAccessClientDTO>());
        ProductMyAccessClientDTO pact;
        final List<AccessClientPrincipalType> accessClientTypes = principalTypeService.listAccessClients();
        for (AccessClientPrincipalType accessClientType : accessClientTypes) {
            pact = getProductMyAccessClientDTO(accessClientType, product);
            if (pact == null) {
                pact = new ProductMyAccessClientDTO();
                // Types the product has no setting for get a blank DTO holding only the converted
                // type.
                pact.setAccessClientType(conversionHandler.convert(PrincipalTypeVO.class, accessClientType));
            }
            dto.getMyAccessClients().add(pact);
        }
    }

    private void ensureMyContactFields(P product, DTO dto) {
        // Rebuilt from every contact custom field, using the product's stored setting when one
        // exists and a blank entry otherwise.
        dto.setMyContactFields(new ArrayList<ProductMyContactFieldDTO>());
        ProductMyContactFieldDTO pc;
        final List<ContactCustomField> customFields = contactCustomFieldService.listAll();
        for (ContactCustomField customField : customFields) {
            pc = getProductMyCustomFieldDTO(customField, product);
            if (pc == null) {
                pc = new ProductMyContactFieldDTO();
                pc.setCustomField(conversionHandler.convert(CustomFieldVO.class, customField));
            }
            dto.getMyContactFields().add(pc);
        }
    }

    private void ensureMyRecordTypes(P product, DTO dto) {
        // The record handler supplies the complete record type field list, replacing whatever the
        // generic conversion set.
        dto.setMyRecordTypeFields(recordFieldHandler.getProductRecordFields(product, ProductMyRecordType.class));
    }

    private void ensurePasswordActions(P product, DTO dto) {
        // A null password action set is replaced with an empty one, so the overload below can
        // always add to it.
        if (dto.getPasswordActions() == null) {
            dto.setPasswordActions(new HashSet<MyProductPasswordActionDTO>());
        }
        ensurePasswordActions(product, dto.getPasswordActions());
    }

    private void ensurePasswordActions(P product, Set<MyProductPasswordActionDTO> productPasswordActions) {
        List<PasswordTypeVO> passwordTypes = passwordTypeService.list();
        MyProductPasswordActionDTO ppa;
        if (CollectionHelper.isNotEmpty(passwordTypes)) {
            for (PasswordTypeVO passwordType : passwordTypes) {
                // Password types in SCRIPT mode never get a password action entry.
                if (passwordType.getPasswordMode() == PasswordMode.SCRIPT) {
                    continue;
                }
                ppa = findPasswordDTO(productPasswordActions, passwordType);
                // Matching is by id; an existing entry for the type is kept, otherwise a blank one
                // holding only the type is added.
                if (ppa == null) {
                    ppa = new MyProductPasswordActionDTO();
                    ppa.setPasswordType(passwordType);
                    productPasswordActions.add(ppa);
                }
            }
        }
    }

    private void ensureProfileFields(P product, DTO dto) {
        // Both lists are rebuilt over the same profile fields, so my and user profile settings
        // always hold one entry per field, in the same order.
        List<ProfileField> profileFields = profileFieldHandler.getAllProfileFields();
        ProductMyProfileFieldDTO myDTO;
        ProductUserProfileFieldDTO userDTO;
        dto.setMyProfileFields(new ArrayList<ProductMyProfileFieldDTO>());
        dto.setUserProfileFields(new ArrayList<ProductUserProfileFieldDTO>());
        for (ProfileField field : profileFields) {
            myDTO = getProductMyProfileFieldDTO(field, product);
            if (myDTO == null) {
                myDTO = new ProductMyProfileFieldDTO();
                // A blank entry carries only the field's VO, built by profileFieldHandler.
                myDTO.setProfileField(profileFieldHandler.toVO(field));
            }
            dto.getMyProfileFields().add(myDTO);

            userDTO = getProductUserProfileFieldDTO(field, product);
            if (userDTO == null) {
                userDTO = new ProductUserProfileFieldDTO();
                userDTO.setProfileField(profileFieldHandler.toVO(field));
            }
            dto.getUserProfileFields().add(userDTO);
        }
    }

    private void ensureTransferStatusFlows(P product, DTO dto) {
        // One entry per transfer status flow from the service, using the product's stored setting
        // when present.
        dto.setTransferStatusFlows(new ArrayList<ProductTransferStatusFlowDTO>());
        ProductTransferStatusFlowDTO productFlow;
        final List<TransferStatusFlow> flows = transferStatusFlowService.listAll();
        for (TransferStatusFlow flow : flows) {
            productFlow = getProductTransferStatusFlowDTO(flow, product);
            if (productFlow == null) {
                productFlow = new ProductTransferStatusFlowDTO();
                productFlow.setFlow(conversionHandler.convert(TransferStatusFlowVO.class, flow));
            }
            dto.getTransferStatusFlows().add(productFlow);
        }
    }

    private ProductDashboardActionDTO findDashboardDTO(Collection<ProductDashboardActionDTO> productDashboardActions, DashboardAction dashboardAction) {
        // Linear scan compared by reference; the first match is returned, or null when the action
        // has no entry yet.
        for (ProductDashboardActionDTO dto : productDashboardActions) {
            if (dto.getDashboardAction() == dashboardAction) {
                return dto;
            }
        }
        return null;
    }

    private MyProductPasswordActionDTO findPasswordDTO(Collection<MyProductPasswordActionDTO> productPasswordActions, PasswordTypeVO passwordType) {
        for (MyProductPasswordActionDTO dto : productPasswordActions) {
            // Compared by id, not by object, since the DTO's password type and the listed type are
            // separate instances.
            if (passwordType.getId().equals(dto.getPasswordType().getId())) {
                return dto;
            }
        }
        return null;
    }

    private ProductMyAccessClientDTO getProductMyAccessClientDTO(AccessClientPrincipalType acpt, P product) {
        // Linear scan over the product's stored settings; the first entry for the type is
        // converted to a DTO, and null means the product has none.
        for (ProductMyAccessClient pmac : product.getMyAccessClients()) {
            if (pmac.getAccessClientType().equals(acpt)) {
                return conversionHandler.convert(ProductMyAccessClientDTO.class, pmac);
            }
        }
        return null;
    }

    private ProductMyContactFieldDTO getProductMyCustomFieldDTO(ContactCustomField customField, P product) {
        // Same lookup for contact fields: the first stored setting for the field is converted,
        // otherwise null.
        for (ProductMyContactField pf : product.getMyContactFields()) {
            if (pf.getCustomField().equals(customField)) {
                return conversionHandler.convert(ProductMyContactFieldDTO.class, pf);
            }
        }
        return null;
    }

    private ProductMyProfileFieldDTO getProductMyProfileFieldDTO(ProfileField f, P product) {
        for (ProductMyProfileField pf : product.getMyProfileFields()) {
            // The first stored setting whose profile field equals f is converted; null lets
            // ensureProfileFields add a blank entry.
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductMyProfileFieldDTO.class, pf);
            }
        }
        return null;
    }

    private ProductTransferStatusFlowDTO getProductTransferStatusFlowDTO(TransferStatusFlow f, P product) {
        // The first stored setting for the flow is converted, otherwise null.
        for (ProductTransferStatusFlow pF : product.getTransferStatusFlows()) {
            if (pF.getFlow().equals(f)) {
                return conversionHandler.convert(ProductTransferStatusFlowDTO.class, pF);
            }
        }
        return null;
    }

    private ProductUserProfileFieldDTO getProductUserProfileFieldDTO(ProfileField f, P product) {
        // Same lookup as for my profile fields, over the product's user profile field settings.
        for (ProductUserProfileField pf : product.getUserProfileFields()) {
            if (f.equals(pf.getProfileField())) {
                return conversionHandler.convert(ProductUserProfileFieldDTO.class, pf);
            }
        }
        return null;
    }

}
