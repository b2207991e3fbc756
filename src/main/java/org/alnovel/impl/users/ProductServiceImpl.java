/*
 * Manages user products of three natures (admin, member and broker): it creates them, lists and
 * searches them, validates and saves them, and builds the read-only data a session uses. Entities
 * and DTOs are converted by the injected ProductConversionHandler beans, each picked by an
 * instanceof test on the entity, DTO or active-data type. A save passes through onBeforeSave,
 * which normalises the entity and hands its dashboard actions on as a return value; onAfterSave
 * persists those actions once the product itself is stored. Edits and removals schedule clears of
 * the product-accessor cache, and some of them clear the groups cache too. listByRoles and search
 * restrict results to the products the current session may view.
 */
package org.alnovel.impl.users;

import com.querydsl.jpa.impl.JPAQuery;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.PaymentTransferType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ChannelConfiguration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.users.AdminGroup;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.AdminProductAuthorizationRole;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BrokerProduct;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.IMemberOrBrokerProduct;
import org.alnovel.entities.users.MemberProduct;
import org.alnovel.entities.users.MyProductPasswordAction;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.ProductDashboardAction;
import org.alnovel.entities.users.ProductMyProfileField;
import org.alnovel.entities.users.ProductMyRecordType;
import org.alnovel.entities.users.ProductMyTokenType;
import org.alnovel.entities.users.ProductPasswordAction;
import org.alnovel.entities.users.ProductSystemRecordType;
import org.alnovel.entities.users.ProductTransferStatusFlow;
import org.alnovel.entities.users.ProductUserProfileField;
import org.alnovel.entities.users.ProductUserRecordType;
import org.alnovel.entities.users.ProductUserTokenType;
import org.alnovel.entities.users.QAdminGroup;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.entities.users.QProduct;
import org.alnovel.entities.users.QProductDashboardAction;
import org.alnovel.entities.users.QProductManagement;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.entities.users.UserProductNotification;
import org.alnovel.entities.users.UserProductPasswordAction;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.AgreementServiceLocal;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.PrincipalTypeServiceLocal;
import org.alnovel.impl.access.SessionDataFactory;
import org.alnovel.impl.banking.AccountFeeServiceLocal;
import org.alnovel.impl.banking.AccountTypeServiceLocal;
import org.alnovel.impl.banking.AuthorizationRoleServiceLocal;
import org.alnovel.impl.banking.CurrencyServiceLocal;
import org.alnovel.impl.banking.TransactionCustomFieldServiceLocal;
import org.alnovel.impl.banking.TransferFilterServiceLocal;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.banking.VoucherConfigurationServiceLocal;
import org.alnovel.impl.contentmanagement.DocumentCategoryServiceLocal;
import org.alnovel.impl.contentmanagement.SystemImageCategoryServiceLocal;
import org.alnovel.impl.marketplace.AdCustomFieldServiceLocal;
import org.alnovel.impl.messaging.MessageCategoryServiceLocal;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.CustomOperationServiceLocal;
import org.alnovel.impl.system.LanguageServiceLocal;
import org.alnovel.impl.utils.PasswordActionHelper;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.EntityValidation;
import org.alnovel.impl.utils.validation.ValidationError;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.ValidationErrors;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accountfees.AccountFeeQuery;
import org.alnovel.model.banking.accountfees.AccountFeeWithTypeVO;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeQuery;
import org.alnovel.model.banking.accounttypes.AccountTypeWithCurrencyVO;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transferfilters.TransferFilterQuery;
import org.alnovel.model.banking.transferfilters.TransferFilterWithAccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.banking.transfertypes.TransferTypeNature;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.banking.voucherconfigurations.VoucherConfigurationVO;
import org.alnovel.model.messaging.messagecategories.MessageCategoryVO;
import org.alnovel.model.messaging.notifications.AccountNotificationType;
import org.alnovel.model.messaging.notifications.PersonalNotificationType;
import org.alnovel.model.messaging.notifications.UserNotificationType;
import org.alnovel.model.system.configurations.ConfigurationDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.languages.LanguageVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.dashboard.DashboardAction;
import org.alnovel.model.users.groups.AdminGroupType;
import org.alnovel.model.users.groups.AdminGroupVO;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.groups.BasicGroupQuery;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.groups.UserGroupVO;
import org.alnovel.model.users.privacycontrols.PrivacyControlVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserAccountData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.AdminGroupAccessibility;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.BrokerMessagesOperation;
import org.alnovel.model.users.products.BrokerProductDTO;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.ImportOperation;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.MyMessagesOperation;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.MyProductPasswordActionDTO;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductDashboardActionDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductMyProfileFieldDTO;
import org.alnovel.model.users.products.ProductMyRecordFieldDTO;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductRecordFieldDTO;
import org.alnovel.model.users.products.ProductSearchData;
import org.alnovel.model.users.products.ProductUserProfileFieldDTO;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.model.users.products.UserGroupAccessibility;
import org.alnovel.model.users.products.UserManagementProductDTO;
import org.alnovel.model.users.products.UserManagementProductData;
import org.alnovel.model.users.products.UserProductPasswordActionDTO;
import org.alnovel.model.users.products.ViewManageOperation;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.GroupFilterDefault;
import org.alnovel.model.users.users.GroupVisibility;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.BigDecimalHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ProductServiceImpl extends CRUDServiceImpl<Product, QProduct, ProductDTO, ProductData, ProductNature> implements ProductServiceLocal {

    /**
     * Maps each product entity subclass to its DTO subclass, three pairs in all, and is handed to
     * the CRUD base through subClassMappings. Because it is a BidiMap, each DTO class also maps
     * back to exactly one entity class, so two entity types may not share a DTO type.
     */
    private static final BidiMap<Class<? extends Product>, Class<? extends ProductDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();

    static {
        SUBCLASS_MAPPINGS.put(AdminProduct.class, AdminProductDTO.class);
        SUBCLASS_MAPPINGS.put(MemberProduct.class, MemberProductDTO.class);
        SUBCLASS_MAPPINGS.put(BrokerProduct.class, BrokerProductDTO.class);
    }

    /**
     * Every ProductConversionHandler bean is injected here. Both getProductConverter overloads and
     * getProductConvertersForActiveData scan this collection, so a new product nature needs a
     * handler whose entity, DTO and active-data types accept it, or lookups throw
     * IllegalStateException.
     */
    @Autowired
    private Collection<ProductConversionHandler<?, ?, ?>> productConverters;
    @Autowired
    private RecordFieldHandler recordFieldHandler;
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    /**
     * Kept protected and used by toActiveProduct to work out group visibility for a broker, once
     * acting as broker and once as a plain user.
     */
    @Autowired
    protected GroupsHandlerInternal groupsHandlerInternal;
    @Autowired
    private GroupServiceLocal groupService;
    @Autowired
    private AccountTypeServiceLocal accountTypeService;
    @Autowired
    private TransferTypeServiceLocal transferTypeService;
    @Autowired
    private AccountFeeServiceLocal accountFeeService;
    @Autowired
    private TransferFilterServiceLocal transferFilterService;
    @Autowired
    private MessageCategoryServiceLocal messageCategoryService;
    @Autowired
    private AgreementServiceLocal agreementServiceLocal;
    @Autowired
    private CurrencyServiceLocal currencyServiceLocal;
    @Autowired
    private ChannelServiceLocal channelService;
    @Autowired
    private SystemImageCategoryServiceLocal systemImageCategoryService;
    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;
    @Autowired
    private RecordTypeServiceLocal recordTypeService;
    @Autowired
    private AuthorizationRoleServiceLocal authorizationRoleService;
    @Autowired
    private LanguageServiceLocal languageService;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private CacheHandler cacheHandler;
    @Autowired
    private AdCustomFieldServiceLocal adCustomFieldService;
    @Autowired
    private CustomOperationServiceLocal customOperationService;
    @Autowired
    private PrincipalTypeServiceLocal principalTypeService;
    @Autowired
    private TransactionCustomFieldServiceLocal transactionCustomFieldService;
    @Autowired
    private VoucherConfigurationServiceLocal voucherConfigurationService;
    @Autowired
    private ContactInfoFieldServiceLocal contactInfoFieldService;
    @Autowired
    private PrivacyControlServiceLocal privacyControlService;

    /**
     * Used only by toEntity, to run the DTO-to-entity conversion under a system session.
     */
    @Autowired
    private InvokerHandler invokerHandler;

    /**
     * Entity check for the group lists that apply only under a SPECIFIC setting (user directory,
     * user search, view profile, default filter groups). The validated object is the ProductDTO
     * itself. ALL accepts any group and NONE rejects every group; any other value, including null,
     * requires the group or its group set to be among the DTO's accessible user groups.
     */
    private BaseEntityValidation<BasicGroup> inSpecificUserGroupValidation = new BaseEntityValidation<BasicGroup>() {
        @Override
        protected boolean isValid(final Object object, final Object property, final BasicGroup entity) {
            final ProductDTO dto = (ProductDTO) object;
            if (dto.getUserGroupAccessibility() == UserGroupAccessibility.ALL) {
                return true;
            }
            if (dto.getUserGroupAccessibility() == UserGroupAccessibility.NONE) {
                return false;
            }
            // Make sure the entity is contained in the accessible user groups
            final Set<BasicGroup> accessible = conversionHandler.convertSet(BasicGroup.class, dto.getAccessibleUserGroups());
            // Only a user group has a group set. For example, a user group whose group set is
            // listed as accessible passes even though the group itself is not listed.
            final GroupSet groupSet = entity instanceof UserGroup ? ((UserGroup) entity).getGroupSet() : null;
            if (!accessible.contains(entity) && !accessible.contains(groupSet)) {
                return false;
            }
            return true;
        }
    };

    /**
     * Hands the CRUD base the entity class, the Querydsl root and the DTO class that its generic
     * queries and conversions use.
     */
    public ProductServiceImpl() {
        super(Product.class, QProduct.product, ProductDTO.class);
    }

    @Override
    public boolean canViewProducts() {
        return hasPermission(Permission.USER_CONFIGURATION_VIEW) || getProducts().admin().getManagedProducts().isAnyKeySet(QProductManagement.productManagement.view);
    }

    @Override
    public AdminProduct createAdminProduct(final AdminGroup group) {
        if (group.isPersistent()) {
            throw new IllegalStateException("Can only create an admin product to a transient group");
        }
        // newEntity also applies the fixed SMS notification settings, but for the ADMIN nature
        // ensureNotificationsIfNeeded returns null, so the entity is only converted by the admin
        // product converter.
        final AdminProductDTO dto = (AdminProductDTO) toDTO(newEntity(ProductNature.ADMIN));
        dto.setName(group.getName());
        final AdminGroupType adminType = group.getAdminType();
        // A custom admin group (no admin type) that is not global copies its profile fields from
        // the network administrators' product and gets none of the other defaults below. Any other
        // group, whether of a built-in type or custom and global, takes the else branch.
        if (adminType == null && !group.isGlobal()) {
            // Custom admin groups take the profile fields from the network administrators product
            ProductDTO networkAdminProductDTO = toDTO(group.getNetwork().getAdministrators().getAdminProduct());
            List<ProductMyProfileFieldDTO> myProfileFields = networkAdminProductDTO.getMyProfileFields();
            // Duplicate profile field dtos
            ModelHelper.clearIds(myProfileFields);
            dto.setMyProfileFields(myProfileFields);
            List<ProductUserProfileFieldDTO> userProfileFields = networkAdminProductDTO.getUserProfileFields();
            // Duplicate profile field dtos
            ModelHelper.clearIds(userProfileFields);
            dto.setUserProfileFields(userProfileFields);
        } else {
            // Reaching this branch with no admin type means the group is custom and global,
            // because the non-global custom case was handled above. Only that case counts as
            // multi-network, and it ends up with user group accessibility NONE.
            boolean isMultiNetworks = adminType == null;

            // The default password actions follow the access password configured for the current
            // session's channel in the configuration that applies to this group.
            Channel channel = getSessionData().getChannel();
            final ConfigurationAccessor configuration = configurationHandler.getAccessor(group);
            final ChannelConfiguration channelConfiguration = configuration.getChannelConfiguration(channel);

            PasswordActionHelper.setMyPasswordActions(dto, channelConfiguration.getAccessPassword());
            PasswordActionHelper.setUserPasswordActions(dto);
            dto.setMyChannelsAccessEnable(true);
            // The starting limits are one address, one mobile phone, one landline, one profile
            // image and 100 SMS per month. All of them sit inside the 0 to 999 and 0 to 99999
            // ranges that appendGeneralValidations enforces.
            dto.setMaxAddresses(1);
            dto.setMaxMobilePhones(1);
            dto.setMaxSmsPerMonth(100);
            dto.setMaxLandlinePhones(1);
            dto.setMaxProfileImages(1);

            // Profile fields.
            addProfilesFieldsAdminProduct(dto, group);
            dto.setNotifications(true);
            dto.setMyNotificationSettingsEnable(true);
            // For example, a custom global group gets NONE here, while a network or global typed
            // group gets ALL. onBeforeSave overrides this to ALL anyway whenever the bound group
            // has an admin type.
            dto.setUserGroupAccessibility(isMultiNetworks ? UserGroupAccessibility.NONE : UserGroupAccessibility.ALL);
            dto.setAdminGroupAccessibility(AdminGroupAccessibility.ALL);
            dto.setErrorLog(ViewManageOperation.MANAGE);
        }
        // Runs for every global group, whether it took the copy branch or the defaults branch.
        if (group.isGlobal()) {
            // The global admin should be able to enable its own identity providers
            dto.setMyIdentityProvidersEnable(true);
        }
        // Only built-in admin types reach this block, so a custom group never receives these
        // manage rights by default.
        if (adminType != null) {
            dto.setSystemConfiguration(ViewManageOperation.MANAGE);
            dto.setUserConfiguration(ViewManageOperation.MANAGE);
            dto.setBulkActions(ViewManageOperation.MANAGE);
            dto.setSystemAlerts(ViewManageOperation.MANAGE);
            dto.setSystemImageCategories(ViewManageOperation.MANAGE);
            // The manage set is the very same set object as the view set, so both start with every
            // system image category that the service lists.
            dto.setSystemImageCategoriesView(CollectionHelper.asSet(systemImageCategoryService.list()));
            dto.setSystemImageCategoriesManage(dto.getSystemImageCategoriesView());
            dto.setUserGroup(ViewManageOperation.MANAGE);
            dto.setViewHiddenProfileFields(true);
            dto.setBlockedUsersManage(true);
            dto.setPendingUsers(ViewManageOperation.MANAGE);
            dto.setDisabledUsers(ViewManageOperation.MANAGE);
            dto.setRemovedUsers(ViewManageOperation.MANAGE);
            dto.setPurgedUsers(ViewManageOperation.MANAGE);
            dto.setUserRegistration(true);
            dto.setConnectedUsers(ViewManageOperation.MANAGE);
            // Any admin type other than GLOBAL is treated here as network level.
            if (adminType != AdminGroupType.GLOBAL) {
                // Network level adminitrator
                dto.setApplicationTranslation(conversionHandler.convertSet(LanguageVO.class, languageService.list()));
                dto.setMailingLists(ViewManageOperation.MANAGE);
                dto.setAccountConfiguration(ViewManageOperation.MANAGE);
                dto.setDocumentCategoryView(CollectionHelper.asSet(documentCategoryService.list()));
                dto.setDocumentCategoryManage(dto.getDocumentCategoryView());

                // Sets the send categories to every message category and sets the recipient limit
                // to match (10, or 0 when there are no categories). The view and manage category
                // sets below then reuse that same set object.
                setMessageCategories(dto);
                dto.setViewMessagesSentToSysWithCat(dto.getSendMessagesFromSysWithCat());
                dto.setManageMessagesSentToSysWithCat(dto.getSendMessagesFromSysWithCat());

                dto.setAccountFeeCharges(ViewManageOperation.MANAGE);
                dto.setAdConfiguration(ViewManageOperation.MANAGE);
                dto.setUserAuthorizedPaymentsCancel(true);
                dto.setDocumentCategories(ViewManageOperation.MANAGE);
                dto.setMessageCategories(ViewManageOperation.MANAGE);
                dto.setSendMessagesToGroups(true);
                dto.setImports(CollectionHelper.asSet(Arrays.asList(ImportOperation.IMPORT_USERS, ImportOperation.IMPORT_ADS, ImportOperation.IMPORT_GENERAL_REFERENCES, ImportOperation.IMPORT_RECORDS, ImportOperation.IMPORT_TRANSFERS, ImportOperation.IMPORT_PAYMENTS, ImportOperation.IMPORT_TOKENS)));
                dto.setSystemReports(ViewManageOperation.MANAGE);
                dto.setUserAgreementLog(true);
                dto.setUserAlerts(ViewManageOperation.MANAGE);
                dto.setUserBalanceLimit(ViewManageOperation.MANAGE);
                dto.setUserPaymentLimit(ViewManageOperation.MANAGE);
                PasswordActionHelper.setUserPasswordActions(dto);
                dto.setPendingUsers(ViewManageOperation.MANAGE);
                dto.setUserBrokers(ViewManageOperation.MANAGE);
                dto.setUserDocuments(ViewManageOperation.MANAGE);
                dto.setManageTransactionFeedbacks(true);
                dto.setManageReferences(true);
                dto.setUserAdvertisements(ViewManageOperation.MANAGE);
                dto.setUserWebShop(ViewManageOperation.MANAGE);
                dto.setUserWebShopPurchases(true);
                dto.setUserWebShopSales(true);
                dto.setUserWebShopSettings(ViewManageOperation.MANAGE);
                dto.setUserNotificationSettings(ViewManageOperation.MANAGE);
                dto.setUserAlerts(ViewManageOperation.MANAGE);

                // One dashboard entry is created for each DashboardAction whose roles include
                // ADMIN, and each is both enabled and enabled by default. onAfterSave persists
                // these after the product exists.
                List<ProductDashboardActionDTO> dashboardActions = new ArrayList<>();
                for (DashboardAction action : DashboardAction.values()) {
                    if (action.getRoles().contains(Role.ADMIN)) {
                        final ProductDashboardActionDTO pda = new ProductDashboardActionDTO();
                        pda.setDashboardAction(action);
                        pda.setEnabled(true);
                        pda.setEnabledByDefault(true);
                        dashboardActions.add(pda);
                    }
                }
                dto.setDashboardActions(dashboardActions);
            } else {
                // Global level admnistrator
                dto.setGlobalConfiguration(ViewManageOperation.MANAGE);
                dto.setApplicationTranslation(conversionHandler.convertSet(LanguageVO.class, languageService.listAll()));
            }
        }
        // save goes through the service's validation and save hooks. The returned id is then used
        // to load the stored entity, so the caller gets the persisted AdminProduct rather than the
        // DTO's conversion.
        final Long id = save(dto);
        return find(AdminProduct.class, id);
    }

    /**
     * Adds an entity to the product collection that the converter maps to the given DTO property,
     * read reflectively from the product. When add reports a change, the permissions the converter
     * ties to that property are granted and the accessor cache is scheduled for clearing. Adding
     * an entity that is already present changes nothing. The property must resolve to a mutable
     * collection, or the cast or add fails.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void createRelationship(final Product product, final Property<?, ?> dtoProperty, final SimpleEntity entity) {
        final ProductConversionHandler<Product, ? extends ProductDTO, ?> converter = getProductConverter(product);
        final String property = converter.getProductPropertyForDtoProperty(dtoProperty);
        final Collection<SimpleEntity> values = (Collection<SimpleEntity>) InvocationContext.wrap(product).getPropertyValue(property);
        if (values.add(entity)) {
            final Collection<Permission> permissions = converter.getPermissionsForProperty(dtoProperty);
            product.getPermissions().addAll(permissions);
            clearAccessorCache();
        }
    }

    /**
     * Returns the first injected converter whose DTO type accepts the given DTO by instanceof. The
     * generic result type is an unchecked cast. If no converter matches, IllegalStateException is
     * thrown; a null DTO matches nothing and then fails on dto.getClass() while the message is
     * built.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <DTO extends ProductDTO> ProductConversionHandler<? extends Product, DTO, ? extends ActiveProductsData> getProductConverter(final DTO dto) {
        for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
            if (converter.getDTOType().isInstance(dto)) {
                return (ProductConversionHandler<? extends Product, DTO, ? extends ActiveProductsData>) converter;
            }
        }
        throw new IllegalStateException("No product converter for " + dto.getClass());
    }

    /**
     * Same linear scan as the DTO overload, but matched on the converter's entity type. The
     * caller's type arguments P, DTO and AD are not checked against the converter actually found.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <P extends Product, DTO extends ProductDTO, AD extends ActiveProductsData> ProductConversionHandler<P, DTO, AD> getProductConverter(final P product) {
        for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
            if (converter.getEntityType().isInstance(product)) {
                return (ProductConversionHandler<P, DTO, AD>) converter;
            }
        }
        throw new IllegalStateException("No product converter for " + product.getClass());
    }

    @Override
    public ProductSearchData getSearchData() {
        ProductSearchData data = new ProductSearchData();
        data.setCanManage(hasPermission(Permission.USER_CONFIGURATION_MANAGE));
        data.setGroups(groupsHandler.visibles().accessibles().basic().sorted());

        final ProductQuery query = QueryHelper.newQuery(ProductQuery.class);
        data.setQuery(query);

        return data;
    }

    @Override
    public List<Product> listByRoles(final Collection<Role> roles) {
        if (CollectionHelper.isEmpty(roles)) {
            return Collections.emptyList();
        }
        final QProduct p = QProduct.product;
        final List<ProductNature> natures = new ArrayList<>();
        for (Role role : roles) {
            natures.add(ProductNature.fromRole(role));
        }
        final DBQuery<?> query = from(p).where(p.nature.in(natures));
        filterByVisibleProducts(p, query);
        return query.list(p);
    }

    @Override
    public List<Product> listEntities() {
        final QProduct p = QProduct.product;
        return from(p).orderBy(p.nature.asc(), p.name.asc()).list(p);
    }

    @Override
    public Product newEntity(final ProductNature nature) {
        Product product;
        switch (nature) {
            case ADMIN:
                product = new AdminProduct();
                break;
            case MEMBER:
                product = new MemberProduct();
                break;
            case BROKER:
                product = new BrokerProduct();
                break;
            default:
                throw new IllegalStateException("Unhandled product type: " + nature);
        }
        setFixedSMSNotificationSettings(product);
        return product;
    }

    @Override
    public UserProductsQueryResult permissionQuery(final Permission... permissions) {
        final List<Product> products = CollectionHelper.isEmpty(permissions) ? Collections.<Product> emptyList() : selectFrom($)
                .where($.permissions.any().in(permissions))
                .fetch();
        return doPermissionQuery(products);
    }

    @Override
    public UserProductsQueryResult productQuery(final Collection<Product> products) {
        return doPermissionQuery(products);
    }

    @Override
    public void removeAllRelationships(final Property<?, ?> dtoProperty, final SimpleEntity entity) {
        final Set<ProductNature> natures = naturesForDTOProperty(dtoProperty);
        listByNatures(natures).forEach(product -> removeRelationship(product, dtoProperty, entity));
    }

    @Override
    public Page<ProductVO> search(final ProductQuery params) {
        final QProduct p = QProduct.product;
        final QAdminGroup ag = QAdminGroup.adminGroup;

        final DBQuery<?> query = from(p);

        // Don't include admin products which are part of the admin group
        query.where(
                p.instanceOfAny(MemberProduct.class, BrokerProduct.class).or(
                        new JPAQuery<>().from(ag)
                                .where(ag.adminProduct().eq(p))
                                .notExists()));

        // The requested groups are flattened once and reused by both branches below.
        final Set<Group> groups = groupsHandler.flattenVOs(params.getGroups());

        if (QueryHelper.useParameter(params.getName())) {
            query.where(p.name.containsIgnoreCase(params.getName()));
        }
        if (QueryHelper.useParameter(params.getNatures())) {
            query.where(p.nature.in(params.getNatures()));
        }
        // Individually assigned mode matches products linked directly to at least one user. When
        // groups are also given, that user must belong to one of them. For example, a product used
        // only through a group assignment does not match in this mode.
        if (params.isIndividualAssignedOnly()) {
            final QUser u = QUser.user;
            final DBQuery<?> sub = subQuery(u);
            sub.where(p.users.contains(u._super));
            if (QueryHelper.useParameter(params.getGroups())) {
                sub.where(u.group().in(groups));
            }
            query.where(sub.exists());
        } else if (QueryHelper.useParameter(params.getGroups())) {
            // Without individual mode, a product matches when at least one of the requested groups
            // uses it.
            final QBasicGroup g = QBasicGroup.basicGroup;
            final DBQuery<?> sub = subQuery(g);
            sub.where(g.in(p.groups).and(g.in(groups)));
            query.where(sub.exists());
        }
        query.orderBy(p.nature.asc(), p.name.asc());
        filterByVisibleProducts(p, query);
        return query.page(ProductVO.class, params, p);
    }

    /**
     * Builds the session's active product data from an accessor. Products with the ADMIN role get
     * admin data; all others get user data, and brokers are flagged by the BROKER role. Every
     * converter whose active-data type accepts the result fills it from the product's permissions.
     * Own record fields are then added, followed by user-only data (channels, accounts and broker
     * extras) or admin-only user and system record fields.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public ActiveProductsData toActiveProduct(final ProductsAccessor accessor) {
        Class<? extends ActiveProductsData> type;
        boolean isBroker = false;
        final Set<Role> roles = accessor.product().getRoles();
        if (roles.contains(Role.ADMIN)) {
            type = ActiveAdminProductsData.class;
        } else {
            type = ActiveUserProductsData.class;
            isBroker = roles.contains(Role.BROKER);
        }
        ActiveProductsData data = conversionHandler.convert(type, accessor.product());

        // Fill data for all product converters
        Set<Permission> permissions = accessor.product().getPermissions();
        // Every matching converter fills the data, not just the first one, so several handlers can
        // contribute to the same active-data object.
        final Collection<ProductConversionHandler<?, ?, ?>> converters = getProductConvertersForActiveData(data);
        for (ProductConversionHandler converter : converters) {
            converter.fill(permissions, data);
        }

        // Fill the my record type fields. User and system record types are only available for admin and broker products
        final List<ProductMyRecordFieldDTO> myRecordFieldDTOs =
                (List) recordFieldHandler.getProductRecordFields(accessor, ProductMyRecordType.class);
        data.setMyRecordTypeFields(myRecordFieldDTOs);

        if (data instanceof ActiveUserProductsData) {
            final ActiveUserProductsData userData = (ActiveUserProductsData) data;
            userData.setChannels(channelService.list());
            userData.setPrincipalTypes(principalTypeService.list());

            final List<ActiveUserAccountData> accounts = new ArrayList<>();
            // One account entry is built for each user account type, from an accessor scoped to
            // that account, and paired with the account type converted to a VO with its currency.
            final List<UserAccountType> userAccounts = accessor.member().getUserAccounts();
            for (UserAccountType accountType : userAccounts) {
                final MemberProductAccessor accountAccessor = accessor.member(accountType);
                final ActiveUserAccountData accountData = conversionHandler.convert(ActiveUserAccountData.class, accountAccessor);
                accountData.setUserAccount(conversionHandler.convert(AccountTypeWithCurrencyVO.class, accountType));
                accounts.add(accountData);
            }
            userData.setAccounts(accounts);
            userData.setUserRegistrationGroups(conversionHandler.convertList(UserGroupVO.class, accessor.member().getUserRegistrationGroups()));

            // Brokers get each setting twice, once from the broker accessor (the AsBroker setters)
            // and once from the member accessor, and only brokers get user record fields.
            if (isBroker) {
                // Collect all fields - both "basic" and custom ones
                final List<ProfileField> allFields = new ArrayList<ProfileField>();
                allFields.addAll(EnumSet.allOf(BasicProfileField.class));
                allFields.addAll(userCustomFieldService.listAll());
                userData.setUserProfileFieldsAsBroker(profileFieldHandler.getUserProfileFields(accessor.broker()));
                userData.setUserProfileFields(profileFieldHandler.getUserProfileFields(accessor.member()));
                userData.setGroupVisibilityAsBroker(groupsHandlerInternal.getGroupVisibility(accessor, true));
                userData.setGroupVisibility(groupsHandlerInternal.getGroupVisibility(accessor, false));
                userData.setVisibleTransactionFields(conversionHandler.convertList(CustomFieldVO.class, accessor.member().getVisibleTransactionFields()));
                userData.setVisibleTransactionFieldsAsBroker(conversionHandler.convertList(CustomFieldVO.class, accessor.broker().getVisibleTransactionFields()));
                // Fill the user record fields
                final List<ProductRecordFieldDTO> recordFieldDTOs = recordFieldHandler.getProductRecordFields(accessor, ProductUserRecordType.class);
                userData.setUserRecordTypeFields(recordFieldDTOs);
                userData.setUserRegistrationGroupsAsBroker(conversionHandler.convertList(UserGroupVO.class, accessor.broker().getUserRegistrationGroups()));
            }
            // Neither the converters nor the broker branch are required to set a visibility, so a
            // null value falls back to NONE here.
            if (userData.getGroupVisibility() == null) {
                // Default when no group visibility was set
                userData.setGroupVisibility(GroupVisibility.NONE);
            }
            return data;
        } else {
            // An admin product, additionally include the fields for user and system records
            final ActiveAdminProductsData adminData = (ActiveAdminProductsData) data;
            final List<ProductRecordFieldDTO> recordFieldDTOs = recordFieldHandler.getProductRecordFields(accessor, ProductUserRecordType.class);
            adminData.setUserRecordTypeFields(recordFieldDTOs);
            final List<ProductRecordFieldDTO> systemRecordTypeFields = recordFieldHandler.getProductRecordFields(accessor, ProductSystemRecordType.class);
            adminData.setSystemRecordTypeFields(systemRecordTypeFields);
            return data;
        }
    }

    @Override
    public ProductDTO toDTO(final Product entity) {
        return getProductConverter(entity).toDTO(entity);
    }

    @Override
    public Product toEntity(final ProductDTO dto) {
        return invokerHandler.runAs(SessionDataFactory.system(), () -> getProductConverter(dto).toEntity(dto));
    }

    @Override
    public void updateProductPasswordActions(final PasswordType passwordType) {
        if (passwordType.getNetwork() != null) {
            return;
        }

        final PasswordTypeVO passwordTypeVO = conversionHandler.convert(PasswordTypeVO.class, passwordType);
        PasswordMode passwordMode = passwordType.getPasswordMode();
        if (passwordMode == PasswordMode.SCRIPT) {
            return;
        }
        // Both new actions reference the same ProductVO built from the admin product's id before
        // they are converted to entities.
        final List<AdminProduct> adminProducts = listAdminProducts();
        for (AdminProduct adminProduct : adminProducts) {
            final UserProductPasswordActionDTO userAction = new UserProductPasswordActionDTO();
            userAction.setPasswordType(passwordTypeVO);
            userAction.setEnable(true);
            userAction.setChange(passwordMode == PasswordMode.MANUAL);
            userAction.setReset(true);
            userAction.setUnblock(true);

            final MyProductPasswordActionDTO action = new MyProductPasswordActionDTO();
            action.setPasswordType(passwordTypeVO);
            action.setChange(passwordMode == PasswordMode.MANUAL);
            final ProductVO product = new ProductVO(adminProduct.getId());
            action.setProduct(product);
            userAction.setProduct(product);

            adminProduct.getUserPasswordActions().add(conversionHandler.convert(UserProductPasswordAction.class, userAction));
            adminProduct.getPasswordActions().add(conversionHandler.convert(MyProductPasswordAction.class, action));
            persist(adminProduct);
        }
    }

    /**
     * OTP password types can never be changed or reset, and an own OTP action is never set at
     * registration. Other modes are left untouched. onBeforeSave calls this for both the own and
     * the user password actions.
     */
    protected void fixPasswordActions(final Set<? extends ProductPasswordAction> passwordActions) {
        for (ProductPasswordAction action : passwordActions) {
            if (action.getPasswordType().getPasswordMode() == PasswordMode.OTP) {
                // OTP passwords have no 'change' or 'reset'
                action.setChange(false);
                action.setReset(false);
                if (action instanceof MyProductPasswordAction) {
                    ((MyProductPasswordAction) action).setAtRegistration(false);
                }
            }
        }
    }

    @Override
    protected ProductData getData(final Product product) {
        final ProductData data;
        if (product instanceof AdminProduct) {
            data = getAdminData((AdminProduct) product);
        } else if (product instanceof MemberProduct) {
            data = getMemberData((MemberProduct) product);
        } else if (product instanceof BrokerProduct) {
            data = getBrokerData((BrokerProduct) product);
        } else {
            throw new IllegalStateException("Unhandled product data");
        }
        data.setDto(toDTO(product));
        return data;
    }

    @Override
    protected void onAfterRemove(final Product entity) {
        clearAccessorCache();
        cacheHandler.scheduleClear(CacheType.GROUPS);
    }

    /**
     * Persists the dashboard actions that onBeforeSave removed from the product and passed on as
     * its return value; null is treated as an empty set. Each requested action updates the stored
     * row for the same DashboardAction or creates a new one. Stored rows no longer requested are
     * disabled rather than deleted. The product's set is then replaced with all stored rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onAfterSave(final Product product, final Product currentCopy, final Object dataFromOnBeforeSave) {
        // Persist dashboard actions
        final Set<ProductDashboardAction> dashboardActions = (Set<ProductDashboardAction>) ObjectHelper.defaultValue(dataFromOnBeforeSave, Collections.emptySet());
        final QProductDashboardAction pda = QProductDashboardAction.productDashboardAction;
        final List<ProductDashboardAction> existing = from(pda).where(pda.product().eq(product)).list(pda);
        for (ProductDashboardAction dashboardAction : dashboardActions) {
            // Matches by enum value only; the first stored row for that action is used.
            final ProductDashboardAction productData = IteratorUtils.find(existing.iterator(), item -> item.getDashboardAction() == dashboardAction.getDashboardAction());
            if (productData == null) {
                dashboardAction.setProduct(product);
                persist(dashboardAction);
                // Add it to the existing in case there are repeated actions
                existing.add(dashboardAction);
            } else {
                // Update the existing action
                productData.setEnabled(dashboardAction.isEnabled());
                productData.setEnabledByDefault(dashboardAction.isEnabledByDefault());
            }
        }
        // For example, with stored rows A and B and only A requested, B stays in the table with
        // enabled and enabledByDefault both false.
        for (ProductDashboardAction dashboardAction : existing) {
            // Check that the persisted action is used
            final boolean used = IteratorUtils.find(dashboardActions.iterator(), item -> item.getDashboardAction() == dashboardAction.getDashboardAction()) != null;
            if (!used) {
                // Unused action. Ensure it will be hidden
                dashboardAction.setEnabled(false);
                dashboardAction.setEnabledByDefault(false);
            }
        }

        // Sync those back to the transient entity
        product.setDashboardActions(new HashSet<>(existing));
    }

    /**
     * Admin products bound to an admin group cannot be removed, and the attempt throws
     * IllegalActionException. Any other product must pass canRemove or a ValidationException with
     * the localised message is thrown.
     */
    @Override
    protected void onBeforeRemove(final Product product) {
        // Block removal on admin products bound to groups
        if (product instanceof AdminProduct && ((AdminProduct) product).getAdminGroup() != null) {
            throw new IllegalActionException();
        }

        // Check if product is currently in use
        if (!canRemove(product)) {
            // canRemove is true only when the product exists with no groups and no users linked.
            // For example, a product still assigned to one group, or directly to one user, is
            // refused.
            throw new ValidationException(message(UsersKeys.Products.CANNOT_REMOVE));
        }
    }

    /**
     * Normalises the entity before it is stored, by clearing or forcing settings that depend on
     * other settings and by rejecting invalid default group filters. The dashboard actions are
     * removed from the product and returned, so onAfterSave can persist them once the product
     * exists.
     */
    @Override
    protected Object onBeforeSave(final Product product, final Product currentCopy) {
        fixPasswordActions(product.getPasswordActions());
        // Must run before ensureNotificationType: for member and broker natures it replaces a null
        // notifications set with an empty one and adds the fixed SMS entries, so the removeIf
        // there has a set to work on.
        setFixedSMSNotificationSettings(product);
        if (product instanceof IMemberOrBrokerProduct) {
            // Ensure the notifications match the product nature
            ensureNotificationType((IMemberOrBrokerProduct) product);
        }

        // The dashboard actions are persisted only after the product itself:
        // they are kept on the returned value and persisted on onAfterSave
        final Set<ProductDashboardAction> dashboardActions = product.getDashboardActions();
        // The product is stored with an empty set here; onAfterSave rebuilds it from the stored
        // rows.
        product.setDashboardActions(new HashSet<>());

        // Member-only rules: account settings, group filters and visibility, operators, ad fields,
        // token types and vouchers.
        if (product instanceof MemberProduct) {
            final MemberProduct memberProduct = (MemberProduct) product;
            if (memberProduct.getUserAccount() == null) {
                // The account type is null. So there's no account for this product
                resetAccountSettings(memberProduct);
            } else {
                // Without a positive initial credit, no initial credit transfer type is kept.
                if (!BigDecimalHelper.isPositive(memberProduct.getInitialCredit())) {
                    memberProduct.setInitialCreditType(null);
                }

                // Credit limits are stored as magnitudes. For example, -500 entered as a default
                // credit limit is saved as 500, and a null limit stays null.
                final BigDecimal defaultCreditLimit = memberProduct.getDefaultCreditLimit();
                if (defaultCreditLimit != null) {
                    memberProduct.setDefaultCreditLimit(defaultCreditLimit.abs());
                }

                final BigDecimal individualCreditLimit = memberProduct.getIndividualCreditLimit();
                if (individualCreditLimit != null) {
                    memberProduct.setIndividualCreditLimit(individualCreditLimit.abs());
                }

                final BigDecimal defaultUpperCreditLimit = memberProduct.getDefaultUpperCreditLimit();
                if (defaultUpperCreditLimit != null) {
                    memberProduct.setDefaultUpperCreditLimit(defaultUpperCreditLimit.abs());
                }
            }
            // A null default filter becomes NONE. Unless the filter is SPECIFIC, the list of
            // default filter groups is cleared, because it only applies to SPECIFIC.
            if (memberProduct.getGroupFilterDefault() == null) {
                memberProduct.setGroupFilterDefault(GroupFilterDefault.NONE);
            }
            if (memberProduct.getGroupFilterDefault() != GroupFilterDefault.SPECIFIC) {
                // Ensure no default filter groups are stored
                memberProduct.setDefaultFilterGroups(null);
            }
            // The same null-to-NONE rule applies, and the group list is cleared unless the setting
            // is SPECIFIC. The next block does the same for view profile.
            if (memberProduct.getSearchUsersOnGroups() == null) {
                memberProduct.setSearchUsersOnGroups(UserGroupAccessibility.NONE);
            }
            if (memberProduct.getSearchUsersOnGroups() != UserGroupAccessibility.SPECIFIC) {
                memberProduct.setGroupsForUserSearch(null);
            }
            if (memberProduct.getViewProfileOnGroups() == null) {
                memberProduct.setViewProfileOnGroups(UserGroupAccessibility.NONE);
            }
            if (memberProduct.getViewProfileOnGroups() != UserGroupAccessibility.SPECIFIC) {
                memberProduct.setGroupsForViewProfile(null);
            }
            // The visibility is defaulted and also kept in a local variable for the checks further
            // down.
            GroupVisibility groupVisibility = memberProduct.getGroupVisibility();
            if (groupVisibility == null) {
                memberProduct.setGroupVisibility(groupVisibility = GroupVisibility.NONE);
            }

            // Without MY_OPERATORS_ENABLE, the operator limit is cleared and every operator
            // profile field is removed.
            final Set<Permission> memberPermissions = memberProduct.getPermissions();
            if (!memberPermissions.contains(Permission.MY_OPERATORS_ENABLE)) {
                // If not enabled, there is no operators and no operator profile fields
                memberProduct.setMaxOperators(null);
                memberProduct.getOperatorProfileFields().clear();
            }
            // Ad fields are kept only while at least one of the four ad or web shop permissions
            // remains.
            if (!memberPermissions.contains(Permission.MY_ADS_ENABLE) && !memberPermissions.contains(Permission.MY_WEB_SHOP_ENABLE) &&
                    !memberPermissions.contains(Permission.USER_ADS_VIEW) && !memberPermissions.contains(Permission.USER_WEB_SHOP_VIEW)) {
                // If not enabled, there's no field for advertisements
                memberProduct.getMyAdFields().clear();
            }
            // When the visibility is NONE, the filter default is forced to NONE, which overrides
            // any value chosen above.
            if (groupVisibility == GroupVisibility.NONE) {
                // If no group is visible, then currently logged group is the only one
                memberProduct.setGroupFilterDefault(GroupFilterDefault.NONE);
            }
            // Read after that override. Because of it, the throw below is reached in practice only
            // for OWN_GROUP combined with GROUP_SET visibility. For example, OWN_GROUP_SET with
            // NONE visibility has already become NONE and passes.
            final GroupFilterDefault groupFilterDefault = memberProduct.getGroupFilterDefault();
            if (groupFilterDefault == null) {
                memberProduct.setGroupFilterDefault(GroupFilterDefault.NONE);
            }
            // Invalid combinations throw a bare IllegalArgumentException and abort the save.
            if ((groupFilterDefault == GroupFilterDefault.OWN_GROUP && ObjectHelper.isOneOf(groupVisibility, GroupVisibility.GROUP_SET, GroupVisibility.NONE))
                    || ((groupFilterDefault == GroupFilterDefault.OWN_GROUP_SET && groupVisibility == GroupVisibility.NONE))) {
                // The own group default filter is not valid when the group visibility is a group set or none,
                // and the own group set default filter is not valid when no groups are visible
                throw new IllegalArgumentException();
            }

            // NFC devices can't be activated, and only NFC tags can be personalized
            final Set<ProductMyTokenType> tokenTypes = memberProduct.getMyTokenTypes();
            // Each own token type's activate and personalize flags are corrected from the
            // underlying token type; a null set is skipped.
            if (tokenTypes != null) {
                for (final ProductMyTokenType tokenType : tokenTypes) {
                    if (tokenType.getTokenType().getTokenType().isNFCDevice()) {
                        tokenType.setActivate(false);
                    }
                    if (!tokenType.getTokenType().getTokenType().isNFCTag()) {
                        tokenType.setPersonalize(false);
                    }
                }
            }

            // Unset refund for non buy vouchers
            memberProduct.getVouchers()
                    .stream()
                    .filter(v -> !v.isBuy())
                    .forEach(v -> v.setRefund(false));

        }
        // Only updates of an existing product clear the caches here; creating a product schedules
        // no clear at this point.
        if (currentCopy != null) {
            // If the product is being saved (not being created), ensure all entities the targets of this product are updated on the accessor cache
            clearAccessorCache();
            cacheHandler.scheduleClear(CacheType.GROUPS);
        }
        // Own profile field flags cascade. A disabled field loses visible, editable, editable at
        // registration and privacy management. An enabled but hidden field loses editing and
        // privacy. Basic fields may further forbid privacy management or, when read-only, any
        // editing.
        final Set<ProductMyProfileField> myProfileFields = product.getMyProfileFields();
        if (myProfileFields != null) {
            for (ProductMyProfileField pF : myProfileFields) {
                if (!pF.isEnabled()) {
                    pF.setVisible(false);
                    pF.setEditable(false);
                    pF.setEditableAtRegistration(false);
                    pF.setManagePrivacy(false);
                } else {
                    if (!pF.isVisible()) {
                        pF.setEditable(false);
                        pF.setManagePrivacy(false);
                    }
                }
                // For example, an enabled, visible, editable basic field that is read-only ends up
                // neither editable nor editable at registration.
                ProfileField profileField = pF.getProfileField();
                if (profileField instanceof BasicProfileField) {
                    BasicProfileField bfp = (BasicProfileField) profileField;
                    if (!bfp.allowManagePrivacy()) {
                        pF.setManagePrivacy(false);
                    }
                    if (bfp.readOnly()) {
                        pF.setEditable(false);
                        pF.setEditableAtRegistration(false);
                    }
                }
            }
        }

        // A hidden user profile field can't be edited, filtered or used as a keyword. Editing
        // other users' fields is kept only for broker and admin products and only when the field
        // is not read-only. For example, every field of a member product ends up not editable.
        final Set<ProductUserProfileField> userProfileFields = product.getUserProfileFields();
        if (userProfileFields != null) {
            boolean isBrokerProduct = product.getNature() == ProductNature.BROKER;
            boolean isBrokerOrAdminProduct = isBrokerProduct || product.getNature() == ProductNature.ADMIN;
            for (ProductUserProfileField pF : userProfileFields) {
                if (!pF.isVisible()) {
                    pF.setEditable(false);
                    pF.setUserFilter(false);
                    pF.setUserKeywords(false);
                    pF.setAdFilter(false);
                    pF.setAdKeywords(false);
                    pF.setRecordFilter(false);
                    pF.setRecordKeywords(false);
                }
                ProfileField profileField = pF.getProfileField();
                boolean readOnly = false;
                if (profileField instanceof BasicProfileField) {
                    BasicProfileField bfp = (BasicProfileField) profileField;
                    readOnly = bfp.readOnly();
                }
                // field only is editable for brokers and admins and no readonly.
                if (!isBrokerOrAdminProduct || (isBrokerOrAdminProduct && readOnly)) {
                    pF.setEditable(false);
                }
            }
        }

        // A status flow that is not visible can't be editable.
        final Set<ProductTransferStatusFlow> transferStatusFlows = product.getTransferStatusFlows();
        if (transferStatusFlows != null) {
            for (ProductTransferStatusFlow productFlow : transferStatusFlows) {
                if (!productFlow.isVisible()) {
                    productFlow.setEditable(false);
                }
            }
        }

        // Admin-only rules: group accessibility, authorization roles, channels, managed products,
        // notifications and configuration permissions.
        if (product instanceof AdminProduct) {
            final AdminProduct adminProduct = (AdminProduct) product;
            // Handle group accessibility
            if (adminProduct.getAdminGroup() != null) {
                // Only admin products bound to a group are adjusted. A typed group gets ALL for
                // both accessibilities. A custom group keeps its settings, but its admin group
                // list is cleared unless the accessibility is SPECIFIC.
                if (adminProduct.getAdminGroup().getAdminType() != null) {
                    // On network/global levels, the user and admin group accessibility don't apply
                    adminProduct.setUserGroupAccessibility(UserGroupAccessibility.ALL);
                    adminProduct.setAdminGroupAccessibility(AdminGroupAccessibility.ALL);
                } else {
                    if (adminProduct.getAdminGroupAccessibility() != AdminGroupAccessibility.SPECIFIC) {
                        adminProduct.setAccessibleAdminGroups(null);
                    }
                }
            }

            // If view permission isn't enabled, 'manage' permission can't be granted
            final Set<AdminProductAuthorizationRole> authorizationRoles = adminProduct.getAuthorizationRoles();
            // For example, a role with view off and manage on is saved with manage off.
            if (authorizationRoles != null) {
                for (AdminProductAuthorizationRole productAuthorizationRole : authorizationRoles) {
                    if (!productAuthorizationRole.isView()) {
                        productAuthorizationRole.setManage(false);
                    }
                }
            }

            // Admins always have all channels
            adminProduct.setChannels(Collections.<Channel> emptySet());

            // Clear the managed products element if USER_CONFIGURATION_MANAGE privilege is present
            if (product.getPermissions().contains(Permission.USER_CONFIGURATION_MANAGE)) {
                // The individual managed-products list is emptied whenever full user configuration
                // management is granted.
                adminProduct.getManagedProducts().clear();
            }

            // Clear the notification elements if MY_NOTIFICATIONS_ENABLE privilege is not present
            if (!product.getPermissions().contains(Permission.MY_NOTIFICATIONS_ENABLE)) {
                // Every admin notification selection is emptied when the own notifications
                // permission is missing.
                adminProduct.getDefaultNotifications().clear();
                adminProduct.getAuthorizablePaymentsToNotify().clear();
                adminProduct.getExternalPaymentsExpiredToNotify().clear();
                adminProduct.getExternalPaymentsFailedToNotify().clear();
                adminProduct.getFwdMessageCategoriesToEmailToNotify().clear();
                adminProduct.getPaymentsToNotify().clear();
                adminProduct.getSystemAlertsToNotify().clear();
                adminProduct.getUserAlertsToNotify().clear();
                adminProduct.getUserGroupsToNotify().clear();
                adminProduct.getVoucherConfigurationsBuyingToNotify().clear();
                adminProduct.getVoucherConfigurationsToNotify().clear();
            }

            // Validate fields for when SYSTEM_CONFIGURATION_MANAGE privilege is present
            if (product.getPermissions().contains(Permission.SYSTEM_CONFIGURATION_MANAGE)) {
                // If SYSTEM_CONFIGURATION_MANAGE privilege is present, clear specific fields, as they will be ignored
                adminProduct.getManageContentSpecificConfigurations().clear();
                adminProduct.getManageSpecificConfigurations().clear();
                // System configurations permissions are granted collectivily by SYSTEM_CONFIGURATION_MANAGE
                product.getPermissions().remove(Permission.SPECIFIC_CONFIGURATION_MANAGE);
                product.getPermissions().remove(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
            } else {
                // Configurations fully managed are removed from the content-only managed configurations
                adminProduct.getManageContentSpecificConfigurations().removeAll(adminProduct.getManageSpecificConfigurations());
                if (adminProduct.getManageContentSpecificConfigurations().isEmpty()) {
                    // If empty, don't let SPECIFIC_CONFIGURATION_MANAGE_CONTENT enabled
                    product.getPermissions().remove(Permission.SPECIFIC_CONFIGURATION_MANAGE_CONTENT);
                }
            }
        }
        // User management rules: pending ad and web shop permissions depend on the base
        // permissions, record types, token types and user password actions.
        if (product instanceof UserManagementProduct) {
            // If the product does not include the ad permissions, then the pending ad permissions are also not allowed
            if (!product.getPermissions().contains(Permission.USER_ADS_VIEW) && !product.getPermissions().contains(Permission.USER_ADS_MANAGE)) {
                product.getPermissions().remove(Permission.USER_PENDING_ADS_VIEW);
                product.getPermissions().remove(Permission.USER_PENDING_ADS_MANAGE);
            }
            // If the product does not include the web shop permissions, then the pending web shop permissions are also not allowed
            if (!product.getPermissions().contains(Permission.USER_WEB_SHOP_VIEW) && !product.getPermissions().contains(Permission.USER_WEB_SHOP_MANAGE)) {
                product.getPermissions().remove(Permission.USER_PENDING_WEB_SHOP_VIEW);
                product.getPermissions().remove(Permission.USER_PENDING_WEB_SHOP_MANAGE);
            }

            // A user record type that can't be viewed can't be edited.
            final UserManagementProduct userManagementProduct = (UserManagementProduct) product;
            final Set<ProductUserRecordType> userRecordTypes = userManagementProduct.getUserRecordTypes();
            if (userRecordTypes != null) {
                for (ProductUserRecordType productUserRecordType : userRecordTypes) {
                    if (!productUserRecordType.isView()) {
                        productUserRecordType.setEdit(false);
                    }
                }
            }
            // Only NFC tags can be personalized or initialized
            final Set<ProductUserTokenType> tokenTypes = userManagementProduct.getUserTokenTypes();
            // A token type that is not an NFC tag can't be personalized or initialized. An NFC tag
            // with initialize on is forced to allow cancel. Any NFC token type can't be created or
            // activated. For example, an NFC tag with initialize on ends with cancel on and with
            // create and activate off.
            if (tokenTypes != null) {
                for (final ProductUserTokenType tokenType : tokenTypes) {
                    if (!tokenType.getTokenType().getTokenType().isNFCTag()) {
                        tokenType.setPersonalize(false);
                        tokenType.setInitialize(false);
                    } else if (tokenType.isInitialize()) {
                        // If initialize is activated, the user should always be able to cancel too.
                        tokenType.setCancel(true);
                    }
                    // NFC tokens can't be created or activated
                    if (tokenType.getTokenType().getTokenType().isNFC()) {
                        tokenType.setCreate(false);
                        tokenType.setActivate(false);
                    }
                }
            }
            // Applies the OTP rules to the password actions this product holds over other users.
            fixPasswordActions(userManagementProduct.getUserPasswordActions());
        }

        // A broker product should not have user group accessibility elements
        if (product instanceof BrokerProduct) {
            // These nulls feed the rules below. For a broker, the accessible groups are cleared
            // and the user directory setting becomes NONE.
            product.setUserGroupAccessibility(null);
            product.setAccessibleUserGroups(null);
            product.setUserDirectoryOnGroups(null);
            product.setGroupsForUserDirectory(null);
        }

        // Applies to every nature, since a null or non-SPECIFIC accessibility has no group list.
        if (product.getUserGroupAccessibility() != UserGroupAccessibility.SPECIFIC) {
            // Clear the user groups list when it doesn't apply
            product.setAccessibleUserGroups(null);
        }
        if (product.getUserDirectoryOnGroups() == null) {
            product.setUserDirectoryOnGroups(UserGroupAccessibility.NONE);
        }
        if (product.getUserDirectoryOnGroups() != UserGroupAccessibility.SPECIFIC) {
            // Clear the user directory groups list when it doesn't apply
            product.setGroupsForUserDirectory(null);
        }
        // Without USER_INVITE, no invitation recipient limit is stored.
        if (!product.getPermissions().contains(Permission.USER_INVITE)) {
            // If not allowed to invite, no maximum recipients allowed
            product.setMaxInvitationRecipients(null);
        }
        // This set becomes the dataFromOnBeforeSave argument of onAfterSave.
        return dashboardActions;
    }

    /**
     * Calls size() on every collection of the stored copy, which makes a JPA provider load lazily
     * fetched collections now. The copy can then be read later without further loading. Nested
     * record custom fields are loaded per record type. A user management copy that is not a
     * BrokerProduct is cast to AdminProduct, so any other such class would throw
     * ClassCastException here.
     */
    @Override
    protected void preProcessCurrentCopy(final ProductDTO dto, final Product currentCopy) {
        currentCopy.getUserProfileFields().size();
        currentCopy.getMyRecordTypes().stream().forEach(prt -> prt.getProductRecordCustomFields().size());
        currentCopy.getAccessibleUserGroups().size();
        currentCopy.getAgreements().size();
        currentCopy.getChannels().size();
        currentCopy.getDashboardActions().size();
        currentCopy.getDashboardActions().size();
        currentCopy.getDocumentCategoryView().size();
        currentCopy.getGroupsForUserDirectory().size();
        currentCopy.getMyAccessClients().size();
        currentCopy.getMyContactFields().size();
        currentCopy.getMyProfileFields().size();
        currentCopy.getPasswordActions().size();
        currentCopy.getPrincipalTypes().size();
        currentCopy.getRunTransferCustomOperations().size();
        currentCopy.getTransferStatusFlows().size();
        currentCopy.getVisibleTransactionFields().size();
        currentCopy.getPermissions().size();

        // Member copies load their own member collections. Broker and admin copies take the user
        // management branch below.
        if (currentCopy instanceof MemberProduct) {
            final MemberProduct memberProduct = (MemberProduct) currentCopy;
            memberProduct.getUserRegistrationGroups().size();
            memberProduct.getActivateUserTokenTypes().size();
            memberProduct.getAccountFees().size();
            memberProduct.getChargebackPaymentTypes().size();
            memberProduct.getContactInfoFields().size();
            memberProduct.getCustomOperations().size();
            memberProduct.getDefaultFilterGroups().size();
            memberProduct.getGroupsForUserSearch().size();
            memberProduct.getGroupsForViewProfile().size();
            memberProduct.getMyAdFields().size();
            memberProduct.getMyApproveTicketPaymentTypes().size();
            memberProduct.getMyCreateTicketPaymentTypes().size();
            memberProduct.getMyExternalPaymentTypes().size();
            memberProduct.getMyPaymentRequestsSendToSystem().size();
            memberProduct.getMyPaymentRequestsSendToUser().size();
            memberProduct.getMyTokenTypes().size();
            memberProduct.getMyTransferFilters().size();
            memberProduct.getNotifications().size();
            memberProduct.getOperatorProfileFields().size();
            memberProduct.getReceivePaymentRequestTypes().size();
            memberProduct.getReceivePayments().size();
            memberProduct.getSelfPayments().size();
            memberProduct.getSendMessagesToAdmin().size();
            memberProduct.getSystemPayments().size();
            memberProduct.getUserPayments().size();
            memberProduct.getViewAdsInOtherCurrencies().size();
            memberProduct.getVouchers().size();
        } else if (currentCopy instanceof UserManagementProduct) {
            final UserManagementProduct userManagementProduct = (UserManagementProduct) currentCopy;
            userManagementProduct.getChargebackPaymentsToUser().size();
            userManagementProduct.getExternalPaymentsAsUser().size();
            userManagementProduct.getPrivacyControls().size();
            userManagementProduct.getSelfPaymentsAsUser().size();
            userManagementProduct.getSystemPaymentsAsUser().size();
            userManagementProduct.getUserAccessClients().size();
            userManagementProduct.getUserAccountsAccess().size();
            userManagementProduct.getUserAdFields().size();
            userManagementProduct.getUserContactFields().size();
            userManagementProduct.getUserCustomOperationsRun().size();
            userManagementProduct.getExternalPaymentsAsUser().size();
            userManagementProduct.getUserPasswordActions().size();
            userManagementProduct.getUserPaymentRequestsSendToSystem().size();
            userManagementProduct.getUserPaymentRequestsSendToUser().size();
            userManagementProduct.getUserPaymentsAsUser().size();
            userManagementProduct.getUserRecordTypes().stream().forEach(urt -> urt.getProductRecordCustomFields().size());
            userManagementProduct.getUserTokenTypes().size();
            userManagementProduct.getUserTransferFilters().size();


            // Brokers load their own notifications, operator fields, registration groups and
            // vouchers. Otherwise the copy is treated as an admin product and all its admin
            // collections are loaded.
            if (currentCopy instanceof BrokerProduct) {
                BrokerProduct brokerProduct = (BrokerProduct) currentCopy;
                brokerProduct.getNotifications().size();
                brokerProduct.getOperatorProfileFields().size();
                brokerProduct.getUserRegistrationGroups().size();
                brokerProduct.getUserVouchers().size();
            } else {
                userManagementProduct.getDocumentCategoryManage().size();
                final AdminProduct adminProduct = (AdminProduct) currentCopy;
                adminProduct.getAccessibleAdminGroups().size();
                adminProduct.getAccessibleVoucherConfigurations().size();
                adminProduct.getApplicationTranslation().size();
                adminProduct.getAuthorizationRoles().size();
                adminProduct.getChargebackPaymentsToSystem().size();
                adminProduct.getManageSpecificConfigurations().size();
                adminProduct.getManageContentSpecificConfigurations().size();
                adminProduct.getManageIndividualProducts().size();
                adminProduct.getManageMessagesSentToSysWithCat().size();
                adminProduct.getManagedProducts().size();
                adminProduct.getSendMessagesFromSysWithCat().size();
                adminProduct.getSystemAccounts().size();
                adminProduct.getSystemCustomOperationsRun().size();
                adminProduct.getSystemImageCategoriesManage().size();
                adminProduct.getSystemImageCategoriesView().size();
                adminProduct.getSystemPaymentRequestsSendToUser().size();
                adminProduct.getSystemRecordTypes().stream().forEach(srt -> srt.getProductRecordCustomFields().size());
                adminProduct.getSystemToSystemPayments().size();
                adminProduct.getSystemToUserExternalPayments().size();
                adminProduct.getSystemToUserPayments().size();
                adminProduct.getSystemTransferFilters().size();
                adminProduct.getViewMessagesSentToSysWithCat().size();
                adminProduct.getVouchers().size();
                adminProduct.getAuthorizablePaymentsToNotify().size();
                adminProduct.getDefaultNotifications().size();
                adminProduct.getExternalPaymentsExpiredToNotify().size();
                adminProduct.getExternalPaymentsFailedToNotify().size();
                adminProduct.getFwdMessageCategoriesToEmailToNotify().size();
                adminProduct.getPaymentsToNotify().size();
                adminProduct.getSystemAlertsToNotify().size();
                adminProduct.getUserAlertsToNotify().size();
                adminProduct.getUserGroupsToNotify().size();
                adminProduct.getVoucherConfigurationsBuyingToNotify().size();
                adminProduct.getVoucherConfigurationsToNotify().size();
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QProduct.product.network());
    }

    /**
     * Builds a new Validator for each DTO. General rules always apply. The type checks are
     * independent, so a DTO whose class is a subtype of several of these types receives each
     * matching set of rules.
     */
    @Override
    protected Validator resolveValidator(final ProductDTO dto) {
        final Validator validator = new Validator();
        appendGeneralValidations(validator, dto);
        if (dto instanceof UserManagementProductDTO) {
            UserManagementProductDTO userManagementProductDTO = (UserManagementProductDTO) dto;
            appendUserManagementValidations(validator, userManagementProductDTO);
        }

        if (dto instanceof AdminProductDTO) {
            AdminProductDTO adminProductDTO = (AdminProductDTO) dto;
            appendAdminValidations(validator, adminProductDTO);
        }

        if (dto instanceof BrokerProductDTO) {
            BrokerProductDTO brokerProductDTO = (BrokerProductDTO) dto;
            appendBrokerValidations(validator, brokerProductDTO);
        }

        if (dto instanceof MemberProductDTO) {
            MemberProductDTO memberProductDTO = (MemberProductDTO) dto;
            appendMemberValidations(validator, memberProductDTO);
        }
        return validator;

    }

    /**
     * Exposes the three entity/DTO pairs from SUBCLASS_MAPPINGS to the CRUD base.
     */
    @Override
    protected BidiMap<Class<? extends Product>, Class<? extends ProductDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Creates one own field and one user field for each BasicProfileField. An own field is
     * enabled, visible, editable and editable at registration only for the six fields listed, and
     * never allows privacy management. Every user field is visible and editable. Only login name,
     * full name and email are user, ad and record keywords. For example, ADDRESS is enabled as an
     * own field, visible as a user field, and not a keyword.
     */
    private void addProfilesFieldsAdminProduct(AdminProductDTO dto, AdminGroup group) {
        Set<BasicProfileField> keywordsBasicFields = EnumSet.of(BasicProfileField.LOGIN_NAME, BasicProfileField.FULL_NAME, BasicProfileField.EMAIL);
        Set<BasicProfileField> myEnabledFields = EnumSet.of(BasicProfileField.LOGIN_NAME, BasicProfileField.FULL_NAME, BasicProfileField.EMAIL, BasicProfileField.ADDRESS, BasicProfileField.PHONE, BasicProfileField.IMAGE);
        Set<BasicProfileField> userEnabledFields = EnumSet.allOf(BasicProfileField.class);
        final List<ProductMyProfileFieldDTO> myFields = new ArrayList<>();
        final List<ProductUserProfileFieldDTO> userFields = new ArrayList<>();
        for (BasicProfileField field : BasicProfileField.values()) {
            boolean myEnabled = myEnabledFields.contains(field);
            ProductMyProfileFieldDTO mf = new ProductMyProfileFieldDTO();

            mf.setProfileField(field);
            mf.setEnabled(myEnabled);
            mf.setVisible(myEnabled);
            mf.setEditable(myEnabled);
            mf.setEditableAtRegistration(myEnabled);
            mf.setManagePrivacy(false);
            myFields.add(mf);

            boolean userEnabled = userEnabledFields.contains(field);
            ProductUserProfileFieldDTO uf = new ProductUserProfileFieldDTO();
            uf.setProfileField(field);
            uf.setVisible(userEnabled);
            uf.setEditable(userEnabled);

            boolean inKeywords = keywordsBasicFields.contains(field);
            uf.setUserKeywords(inKeywords);
            uf.setAdKeywords(inKeywords);
            uf.setRecordKeywords(inKeywords);
            userFields.add(uf);
        }
        dto.setMyProfileFields(myFields);
        dto.setUserProfileFields(userFields);
    }

    /**
     * Admin-only checks. Individually managed products must be member or broker products the
     * session can see. The message recipient limit depends on the send categories. Voucher
     * configurations or admin groups become required under their settings. Each listed transfer
     * type must have the expected direction.
     */
    private void appendAdminValidations(Validator validator, AdminProductDTO dto) {
        validator.property(AdminProductDTO.MANAGE_INDIVIDUAL_PRODUCTS, UsersKeys.Products.MANAGE_INDIVIDUAL_PRODUCTS)
                .anyOf(listMemberOrBrokerVOs());

        Set<MessageCategoryVO> cats = dto.getSendMessagesFromSysWithCat();
        org.alnovel.impl.utils.validation.Property maxMsgRecipients = validator.property(AdminProductDTO.MAX_MESSAGE_RECIPIENTS, UsersKeys.Products.MAX_MESSAGE_RECIPIENTS);
        // Any send category requires a limit from 1 to 999; with none, only 0 is accepted. This
        // matches the 10 or 0 that setMessageCategories assigns.
        if (CollectionHelper.isNotEmpty(cats)) {
            maxMsgRecipients.required().between(1, 999);
        } else {
            maxMsgRecipients.anyOf(0);
        }

        ViewManageOperation voucherTypes = dto.getVoucherTypes();
        if (voucherTypes == ViewManageOperation.VIEW || voucherTypes == ViewManageOperation.MANAGE) {
            validator.property(AdminProductDTO.ACCESSIBLE_VOUCHER_CONFIGURATIONS, UsersKeys.Products.ACCESSIBLE_VOUCHER_CONFIGURATIONS).required();
        }
        if (dto.getAdminGroupAccessibility() == AdminGroupAccessibility.SPECIFIC) {
            validator.property(AdminProductDTO.ACCESSIBLE_ADMIN_GROUPS, UsersKeys.Products.ACCESSIBLE_ADMIN_GROUPS).required();
        }

        // Every transfer type in each list is tested by isValid, which rejects any type whose
        // direction or target does not match.
        validator.property(AdminProductDTO.SYSTEM_TO_SYSTEM_PAYMENTS, UsersKeys.Products.SYSTEM_TO_SYSTEM_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.SYSTEM_TO_SYSTEM));
        validator.property(AdminProductDTO.SYSTEM_TO_USER_PAYMENTS, UsersKeys.Products.SYSTEM_TO_USER_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.SYSTEM_TO_USER));
        validator.property(AdminProductDTO.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER, UsersKeys.Products.SYSTEM_PAYMENT_REQUESTS_SEND_TO_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SYSTEM));
        validator.property(AdminProductDTO.CHARGEBACK_PAYMENTS_TO_SYSTEM, UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_SYSTEM).entity(PaymentTransferType.class,
                isValid(tt -> tt.isToSystem()));
        validator.property(AdminProductDTO.SYSTEM_TO_USER_EXTERNAL_PAYMENTS, UsersKeys.Products.SYSTEM_TO_USER_EXTERNAL_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.SYSTEM_TO_USER));

    }

    /**
     * When the broker can send to brokered users, the recipient limit is required and must lie
     * from 1 to 999. Otherwise only 0 is accepted, and a null set counts as not sending.
     */
    private void appendBrokerValidations(Validator validator, BrokerProductDTO brokerProductDTO) {
        Set<BrokerMessagesOperation> brokerMessages = brokerProductDTO.getBrokerMessages();
        org.alnovel.impl.utils.validation.Property maxMsgRecipients = validator.property(BrokerProductDTO.MAX_MESSAGE_RECIPIENTS, UsersKeys.Products.MAX_MESSAGE_RECIPIENTS);
        if (brokerMessages != null && brokerMessages.contains(BrokerMessagesOperation.SEND_TO_BROKERED)) {
            maxMsgRecipients.required().between(1, 999);
        } else {
            maxMsgRecipients.anyOf(0);
        }
    }

    /**
     * Applies to every product DTO. Count limits must lie from 0 to 999 and the monthly SMS limit
     * from 0 to 99999. User directory and accessible groups depend on user group accessibility.
     * Transfer custom operations must have transfer scope. Inviting requires a recipient limit.
     */
    private void appendGeneralValidations(Validator validator, ProductDTO dto) {
        validator.property(ProductDTO.MAX_ADDRESSES, UsersKeys.Products.MAX_ADDRESSES).between(0, 999);
        validator.property(ProductDTO.MAX_CUSTOM_IMAGES, UsersKeys.Products.MAX_CUSTOM_IMAGES).between(0, 999);
        validator.property(ProductDTO.MAX_LANDLINE_PHONES, UsersKeys.Products.MAX_LANDLINE_PHONES).between(0, 999);
        validator.property(ProductDTO.MAX_MOBILE_PHONES, UsersKeys.Products.MAX_MOBILE_PHONES).between(0, 999);
        validator.property(ProductDTO.MAX_SMS_PER_MONTH, UsersKeys.Products.MAX_SMS_PER_MONTH).between(0, 99999);
        validator.property(ProductDTO.MAX_PROFILE_IMAGES, UsersKeys.Products.MAX_PROFILE_IMAGES).between(0, 999);

        // A null accessibility is treated as NONE. In that case the user directory setting must
        // also be NONE.
        final UserGroupAccessibility userGroupAccessibility = ObjectHelper.defaultValue(dto.getUserGroupAccessibility(), UserGroupAccessibility.NONE);

        if (userGroupAccessibility == UserGroupAccessibility.NONE) {
            validator.property(ProductDTO.USER_DIRECTORY_ON_GROUPS, UsersKeys.Products.USER_DIRECTORY_ON_GROUPS).anyOf(UserGroupAccessibility.NONE);
        }

        // Note that the broker product also extends ProductDTO, but has no such fields
        if (!(dto instanceof BrokerProductDTO)) {
            // Broker DTOs skip these checks. For other DTOs, SPECIFIC requires a non-empty list,
            // and directory groups must also pass inSpecificUserGroupValidation.
            if (userGroupAccessibility == UserGroupAccessibility.SPECIFIC) {
                validator.property(ProductDTO.ACCESSIBLE_USER_GROUPS, UsersKeys.Products.ACCESSIBLE_USER_GROUPS).required();
            }
            if (dto.getUserDirectoryOnGroups() == UserGroupAccessibility.SPECIFIC) {
                validator.property(ProductDTO.GROUPS_FOR_USER_DIRECTORY, UsersKeys.Products.GROUPS_FOR_USER_DIRECTORY).required().entity(BasicGroup.class, inSpecificUserGroupValidation);
            }
        }

        // For example, an operation of any scope other than TRANSFER in this list makes the
        // property invalid.
        validator.property(ProductDTO.RUN_TRANSFER_CUSTOM_OPERATIONS, UsersKeys.Products.RUN_TRANSFER_CUSTOM_OPERATIONS).entity(CustomOperation.class,
                new BaseEntityValidation<CustomOperation>() {
                    @Override
                    protected boolean isValid(final Object object, final Object property, final CustomOperation customOperation) {
                        if (customOperation.getScope() == CustomOperationScope.TRANSFER) {
                            return true;
                        }
                        return false;
                    }
                }
                );
        // The recipient limit is required and must be a positive integer, so 0 is rejected.
        if (dto.isUserInvite()) {
            validator.property(ProductDTO.MAX_INVITATION_RECIPIENTS, UsersKeys.Products.MAX_INVITATION_RECIPIENTS).required().positiveIntegerNonZero();
        }
    }

    /**
     * Member-only checks: ad publication times, initial credit, group settings tied to user group
     * accessibility, messaging and operator limits, ad size and categories, specific group lists,
     * and the transfer types allowed in each list.
     */
    private void appendMemberValidations(Validator validator, MemberProductDTO dto) {
        // Runs only when both publication times have a field set. For example, a default
        // publication time longer than the maximum yields ERROR_PUBLICATION_DATES.
        validator.general(object -> {
            if (dto.getDefaultAdPublicationTime() != null && dto.getDefaultAdPublicationTime().getField() != null &&
                    dto.getMaxAdPublicationTime() != null && dto.getMaxAdPublicationTime().getField() != null) {
                long i = DateHelper.getTime(dto.getDefaultAdPublicationTime());
                long j = DateHelper.getTime(dto.getMaxAdPublicationTime());
                if (i > j) {
                    return new ValidationError(UsersKeys.Products.ERROR_PUBLICATION_DATES,
                            message(UsersKeys.Products.DEFAULT_AD_PUBLICATION_TIME),
                            message(UsersKeys.Products.MAX_AD_PUBLICATION_TIME));
                }
            }
            return null;
        });
        // An initial credit entered without a transfer type is rejected.
        validator.general(object -> {
            if ((dto.getInitialCredit() != null) && (dto.getInitialCreditType() == null)) {
                return new ValidationError(UsersKeys.Products.ERROR_INITIAL_CREDIT_TRANSFER_TYPE_MISSING);
            }
            return null;
        });

        // With no accessible user groups (null counts as NONE), searching, profile viewing and
        // group visibility must all be NONE.
        final UserGroupAccessibility userGroupAccessibility = ObjectHelper.defaultValue(dto.getUserGroupAccessibility(), UserGroupAccessibility.NONE);
        if (userGroupAccessibility == UserGroupAccessibility.NONE) {
            validator.property(MemberProductDTO.SEARCH_USERS_ON_GROUPS, UsersKeys.Products.SEARCH_USERS_ON_GROUPS).anyOf(UserGroupAccessibility.NONE);
            validator.property(MemberProductDTO.VIEW_PROFILE_ON_GROUPS, UsersKeys.Products.VIEW_PROFILE_ON_GROUPS).anyOf(UserGroupAccessibility.NONE);
            validator.property(MemberProductDTO.GROUP_VISIBILITY, UsersKeys.Products.GROUP_VISIBILITY).anyOf(GroupVisibility.NONE);
        }
        // Sending messages to administrators requires the VIEW messages operation; otherwise the
        // property is marked invalid.
        if (CollectionHelper.isNotEmpty(dto.getSendMessagesToAdmin()) && (dto.getMyMessages() == null || !dto.getMyMessages().contains(MyMessagesOperation.VIEW))) {
            validator.property(MemberProductDTO.SEND_MESSAGES_TO_ADMIN, UsersKeys.Products.SEND_MESSAGES_TO_ADMIN).invalid();
        }
        // The ad description size must lie from 50 to 1048576.
        validator.property(MemberProductDTO.MAX_AD_DESCRIPTION_SIZE, UsersKeys.Products.MAX_AD_DESCRIPTION_SIZE).between(50, 1048576);
        if (dto.getMyMessages() != null && dto.getMyMessages().contains(MyMessagesOperation.SEND_TO_USER)) {
            validator.property(MemberProductDTO.MAX_MESSAGE_RECIPIENTS, UsersKeys.Products.MAX_MESSAGE_RECIPIENTS).required().positiveIntegerNonZero();
        }
        if (dto.getMyOperators() != null && dto.getMyOperators().contains(MyOperatorsOperation.ENABLE)) {
            validator.property(MemberProductDTO.MAX_OPERATORS, UsersKeys.Products.MAX_OPERATORS).required().positiveIntegerNonZero();
        }

        if (dto.getMaxCategoriesPerAd() != null) {
            validator.property(MemberProductDTO.MAX_CATEGORIES_PER_AD, UsersKeys.Products.MAX_CATEGORIES_PER_AD).required().positiveIntegerNonZero();
        }

        // Each SPECIFIC group list is required and every group in it must pass
        // inSpecificUserGroupValidation.
        if (dto.getSearchUsersOnGroups() == UserGroupAccessibility.SPECIFIC) {
            validator.property(MemberProductDTO.GROUPS_FOR_USER_SEARCH, UsersKeys.Products.GROUPS_FOR_USER_SEARCH).required().entity(BasicGroup.class, inSpecificUserGroupValidation);
        }
        if (dto.getViewProfileOnGroups() == UserGroupAccessibility.SPECIFIC) {
            validator.property(MemberProductDTO.GROUPS_FOR_VIEW_PROFILE, UsersKeys.Products.GROUPS_FOR_VIEW_PROFILE).required().entity(BasicGroup.class, inSpecificUserGroupValidation);
        }

        if (dto.getGroupFilterDefault() == GroupFilterDefault.SPECIFIC) {
            validator.property(MemberProductDTO.DEFAULT_FILTER_GROUPS, UsersKeys.Products.DEFAULT_FILTER_GROUPS).required().entity(BasicGroup.class, inSpecificUserGroupValidation);
        }

        // Ticket payment types must have at least one ticket channel and go from user to user.
        validator.property(MemberProductDTO.MY_APPROVE_TICKET_PAYMENT_TYPES, UsersKeys.Products.MY_APPROVE_TICKET_PAYMENT_TYPES).entity(PaymentTransferType.class,
                isValid(tt -> tt.getChannels().stream().filter(c -> c.isTicket()).findFirst().isPresent() &&
                        tt.getDirection() == TransferTypeDirection.USER_TO_USER));
        validator.property(MemberProductDTO.MY_CREATE_TICKET_PAYMENT_TYPES, UsersKeys.Products.MY_CREATE_TICKET_PAYMENT_TYPES).entity(PaymentTransferType.class,
                isValid(tt -> tt.getChannels().stream().filter(c -> c.isTicket()).findFirst().isPresent() &&
                        tt.getDirection() == TransferTypeDirection.USER_TO_USER));
        // Received payment types must have a POS channel and go to a user.
        validator.property(MemberProductDTO.RECEIVE_PAYMENTS, UsersKeys.Products.RECEIVE_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getChannels().stream().filter(c -> c.isPos()).findFirst().isPresent() && tt.isToUser()));
        validator.property(MemberProductDTO.SYSTEM_PAYMENTS, UsersKeys.Products.SYSTEM_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SYSTEM));
        validator.property(MemberProductDTO.USER_PAYMENTS, UsersKeys.Products.USER_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_USER));
        validator.property(MemberProductDTO.SELF_PAYMENTS, UsersKeys.Products.SELF_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SELF));
        validator.property(MemberProductDTO.CHARGEBACK_PAYMENT_TYPES, UsersKeys.Products.RECEIVE_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.isToUser()));
        validator.property(MemberProductDTO.RECEIVE_PAYMENT_REQUEST_TYPES, UsersKeys.Products.RECEIVE_PAYMENTS).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SYSTEM ||
                        tt.getDirection() == TransferTypeDirection.USER_TO_USER));
    }

    /**
     * Checks that each transfer type list on a user management DTO has the direction or target
     * that isValid tests for.
     */
    private void appendUserManagementValidations(Validator validator, UserManagementProductDTO userManagementProductDTO) {
        validator.property(UserManagementProductDTO.CHARGEBACK_PAYMENTS_TO_USER, UsersKeys.Products.CHARGEBACK_PAYMENTS_TO_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.isToUser()));
        validator.property(UserManagementProductDTO.SYSTEM_PAYMENTS_AS_USER, UsersKeys.Products.SYSTEM_PAYMENTS_AS_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SYSTEM));
        validator.property(UserManagementProductDTO.SELF_PAYMENTS_AS_USER, UsersKeys.Products.SELF_PAYMENTS_AS_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_SELF));
        validator.property(UserManagementProductDTO.USER_PAYMENTS_AS_USER, UsersKeys.Products.USER_PAYMENTS_AS_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_USER));
        validator.property(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_USER, UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_USER));
        validator.property(UserManagementProductDTO.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM, UsersKeys.Products.USER_PAYMENT_REQUESTS_SEND_TO_SYSTEM).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.SYSTEM_TO_USER));
        validator.property(UserManagementProductDTO.EXTERNAL_PAYMENTS_AS_USER, UsersKeys.Products.EXTERNAL_PAYMENTS_AS_USER).entity(PaymentTransferType.class,
                isValid(tt -> tt.getDirection() == TransferTypeDirection.USER_TO_USER));
    }

    /**
     * Returns true if the given product can be removed
     */
    private boolean canRemove(final Product product) {
        // Can never remove a product associated with a group
        if (product instanceof AdminProduct && ((AdminProduct) product).getAdminGroup() != null) {
            return false;
        }

        // Check if it is being used
        return from($).where($.eq(product)
                .and($.groups.isEmpty())
                .and($.users.isEmpty()))
                .hasResults();
    }

    /**
     * The clear is scheduled through the cache handler rather than done inline.
     */
    private void clearAccessorCache() {
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    /**
     * An empty or null collection gives two empty sets. Otherwise the result pairs the products
     * with the union of all their groups, flattened by groupsHandler.
     */
    private UserProductsQueryResult doPermissionQuery(final Collection<Product> products) {
        if (CollectionHelper.isEmpty(products)) {
            return new UserProductsQueryResult(Collections.<BasicGroup> emptySet(), Collections.<Product> emptySet());
        }
        final Set<BasicGroup> basicGroups = new HashSet<>();
        products.forEach(p -> basicGroups.addAll(p.getGroups()));
        return new UserProductsQueryResult(groupsHandler.flatten(basicGroups), products);
    }

    /**
     * Returns the first notification in the set whose type equals the given type; otherwise it
     * creates one bound to the product and adds it to the set. Repeated saves therefore reuse the
     * same entry instead of adding duplicates.
     */
    private UserProductNotification ensureNotification(final UserNotificationType type, final Product entity,
            final Set<UserProductNotification> notifications) {

        for (UserProductNotification n : notifications) {
            if (n.getType().equals(type)) {
                return n;
            }
        }
        final UserProductNotification notification = new UserProductNotification();
        notification.setProduct(entity);
        notification.setType(type);
        notifications.add(notification);
        return notification;
    }

    /**
     * If the given entity is a member or broker product, ensures the notifications field is present. If ensured, the set of
     * notifications is returned. otherwise, returns null
     */
    private Set<UserProductNotification> ensureNotificationsIfNeeded(final Product entity) {
        // Chosen by nature, so a product of ADMIN nature gets null and no notifications are
        // touched.
        Set<UserProductNotification> notifications;
        switch (entity.getNature()) {
            case MEMBER:
                notifications = ((MemberProduct) entity).getNotifications();
                if (notifications == null) {
                    notifications = new HashSet<>();
                    ((MemberProduct) entity).setNotifications(notifications);
                }
                return notifications;
            case BROKER:
                notifications = ((BrokerProduct) entity).getNotifications();
                if (notifications == null) {
                    notifications = new HashSet<>();
                    ((BrokerProduct) entity).setNotifications(notifications);
                }
                return notifications;
            default:
                return null;
        }
    }

    /**
     * Removes every notification whose type belongs to a role other than the product's own. For
     * example, a broker-role notification left on a member product is dropped. The set must not be
     * null.
     */
    private void ensureNotificationType(final IMemberOrBrokerProduct product) {
        // Ensure the notifications match the product nature
        Set<UserProductNotification> notifications = product.getNotifications();
        notifications.removeIf(pn -> pn.getType().getRole() != product.getRole());
    }

    /**
     * Shared form data for every nature. Groups using the product are looked up only for
     * persistent products, since a transient product can't be referenced yet.
     */
    private void fillProductData(final ProductData data, final Product product) {
        if (product.isPersistent()) {
            data.setUsedByGroups(conversionHandler.convertList(BasicGroupVO.class, groupService.getGroupsUsingProduct(product)));
        }
        data.setUserGroups(groupsHandler.viewFactory(groupService.getBasicUserGroups()).basic().sorted());
        data.setAgreements(agreementServiceLocal.list());
        data.setUserCustomFields(userCustomFieldService.list());
        data.setTransactionCustomFields(conversionHandler.convertList(CustomFieldVO.class, transactionCustomFieldService.listAll()));
        data.setDocumentCategories(documentCategoryService.list());
        data.setChannels(channelService.list());
        data.setPrincipalTypes(principalTypeService.list());
        data.setTransferCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperationService.listByScope(CustomOperationScope.TRANSFER)));
    }

    /**
     * Data for products that manage other users: user accounts, the payment types for each
     * direction, user transfer filters, record types, user-facing custom operations (including
     * those with user record scope) and privacy controls.
     */
    private void fillUserManagementProductData(final UserManagementProductData data) {
        data.setUserAccounts(listUserAccountTypes());
        data.setPaymentsAsUserToUser(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
        data.setExternalPaymentsAsUser(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
        data.setPaymentsAsUserToSystem(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
        data.setPaymentsAsUserToSelf(listPaymentTypes(TransferTypeDirection.USER_TO_SELF));
        data.setPaymentsFromSystemToUser(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
        data.setChargebackPaymentsToUser(listPaymentTypesTo(AccountTypeNature.USER));
        data.setUserTransferFilters(listTransferFilters(null));
        data.setRecordTypes(recordTypeService.list());
        final List<CustomOperation> customOperations = customOperationService.listByScope(CustomOperationScope.USER, CustomOperationScope.CONTACT,
                CustomOperationScope.CONTACT_INFO, CustomOperationScope.BULK_ACTION, CustomOperationScope.ADVERTISEMENT);
        customOperations.addAll(customOperationService.listWithRecordScope(RecordTypeNature.USER));
        data.setUserCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperations));
        data.setPrivacyControls(conversionHandler.convertList(PrivacyControlVO.class, privacyControlService.listAll()));
    }

    /**
     * With USER_CONFIGURATION_VIEW the query is left unfiltered. Without it, only products the
     * session's admin product can view are kept. An empty list adds a condition that no stored
     * product meets, so the query returns nothing. For example, a view list of ids 3 and 7 keeps
     * just those two products.
     */
    private void filterByVisibleProducts(final QProduct p, final DBQuery<?> query) {
        QProductManagement m = QProductManagement.productManagement;
        List<Long> visibleProducts = getSessionData().getProducts().admin().getManagedProducts().keysSet(m.view).stream().map(prd -> prd.getId()).collect(Collectors.toList());
        if (!hasPermission(Permission.USER_CONFIGURATION_VIEW) && visibleProducts.isEmpty()) {
            query.where(p.id.isNull());
        } else if (!hasPermission(Permission.USER_CONFIGURATION_VIEW)) {
            query.where(p.id.in(visibleProducts));
        }
    }

    /**
     * Admin form data. It combines the shared and user management data with admin groups, system
     * accounts and filters, system-side payment types, authorization roles, member and broker
     * products, image categories, languages, configurations, voucher configurations, message
     * categories and system custom operations.
     */
    private AdminProductData getAdminData(final AdminProduct product) {
        final AdminProductData data = new AdminProductData();
        data.setAdminGroup(conversionHandler.convert(AdminGroupVO.class, product.getAdminGroup()));
        fillProductData(data, product);
        fillUserManagementProductData(data);
        data.setAdminGroups(conversionHandler.convertList(GroupVO.class, groupService.getAdminGroups()));
        final AccountTypeQuery systemAccounts = new AccountTypeQuery();
        systemAccounts.setNature(AccountTypeNature.SYSTEM);
        data.setSystemAccounts(listSystemAccountTypes());
        data.setSystemTransferFilters(listTransferFilters(AccountTypeNature.SYSTEM));
        data.setSystemToSystemPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_SYSTEM));
        data.setSystemToUserPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
        data.setSystemToUserExternalPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
        data.setChargebackPaymentsToSystem(listPaymentTypesTo(AccountTypeNature.SYSTEM));
        data.setUserToSystemPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
        data.setAuthorizationRoles(authorizationRoleService.list());
        data.setPossibleIndividualProducts(listMemberOrBrokerVOs());
        data.setSystemImageCategories(systemImageCategoryService.list());
        data.setAppTranslationLanguages(conversionHandler.convertList(LanguageVO.class, languageService.list()));
        data.setConfigurations(conversionHandler.convertList(ConfigurationDetailedVO.class, configurationService.listAll()));
        data.setVoucherConfigurations(conversionHandler.convertList(VoucherConfigurationVO.class, voucherConfigurationService.listAll()));
        data.setMessageCategories(messageCategoryService.list());

        // System-scoped custom operations are merged with those scoped to system record types.
        final List<CustomOperation> customOperations = customOperationService.listByScope(CustomOperationScope.SYSTEM);
        customOperations.addAll(customOperationService.listWithRecordScope(RecordTypeNature.SYSTEM));
        data.setSystemCustomOperations(conversionHandler.convertList(CustomOperationVO.class, customOperations));

        return data;
    }

    /**
     * Broker form data is the shared and user management data plus the groups a broker may
     * register users into.
     */
    private BrokerProductData getBrokerData(final BrokerProduct product) {
        final BrokerProductData data = new BrokerProductData();
        fillProductData(data, product);
        fillUserManagementProductData(data);
        data.setUserRegistrationGroups(getUserRegistrationGroups());
        return data;
    }

    /**
     * Member form data. It covers account fees (disabled ones included), account and payment types
     * by direction, channel and target, generated system-to-user types, transfer filters, message
     * and document categories, ad fields, access clients, activatable NFC tag types, registration
     * groups, contact fields and currencies.
     */
    private MemberProductData getMemberData(final MemberProduct product) {
        final MemberProductData data = new MemberProductData();
        fillProductData(data, product);
        final AccountFeeQuery accountFeeQuery = new AccountFeeQuery();
        accountFeeQuery.setUnlimited();
        accountFeeQuery.setReturnDisabled(true);
        data.setAccountFees(accountFeeService.search(AccountFeeWithTypeVO.class, accountFeeQuery).getPageItems());
        data.setUserAccounts(listUserAccountTypes());
        data.setSelfPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SELF));
        data.setSystemPayments(listPaymentTypes(TransferTypeDirection.USER_TO_SYSTEM));
        data.setUserPayments(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
        data.setMyExternalPayments(listPaymentTypes(TransferTypeDirection.USER_TO_USER));
        data.setChargebackPayments(listPaymentTypesTo(AccountTypeNature.USER));
        data.setPosPayments(listPaymentTypesTo(AccountTypeNature.USER, BuiltInChannel.POS));
        data.setTicketPayments(listPaymentTypes(TransferTypeDirection.USER_TO_USER, BuiltInChannel.TICKET));
        data.setSystemToUserPayments(listPaymentTypes(TransferTypeDirection.SYSTEM_TO_USER));
        data.setSystemToUserGeneratedTypes(listGeneratedTypes(AccountTypeNature.SYSTEM, AccountTypeNature.USER));
        data.setTransferFilters(listTransferFilters(AccountTypeNature.USER));
        data.setSendAdminMessages(messageCategoryService.list());
        data.setDocumentCategories(documentCategoryService.list());
        data.setAdCustomFields(adCustomFieldService.list());
        data.setAccessClientTypes(conversionHandler.convertList(PrincipalTypeVO.class, principalTypeService.listAccessClients()));
        data.setActivateUserTokenTypes(conversionHandler.convertList(TokenPrincipalTypeVO.class, principalTypeService.listByType(TokenType.NFC_TAG)));
        data.setUserRegistrationGroups(getUserRegistrationGroups());
        data.setContactInfoFields(contactInfoFieldService.list());

        // Currencies available for advertisements listing in other currencies
        data.setViewAdsInOtherCurrencies(conversionHandler.convertList(CurrencyVO.class, currencyServiceLocal.listOnThisNetwork()));
        return data;
    }

    /**
     * Collects every converter whose active-data type accepts the data; a HashSet gives no
     * particular order.
     */
    private Collection<ProductConversionHandler<?, ?, ?>> getProductConvertersForActiveData(final ActiveProductsData data) {
        Collection<ProductConversionHandler<?, ?, ?>> converters = new HashSet<>();
        for (ProductConversionHandler<?, ?, ?> converter : productConverters) {
            if (converter.getActiveDataType().isInstance(data)) {
                converters.add(converter);
            }
        }
        return converters;
    }

    /**
     * Every member and broker group, unpaged.
     */
    private List<? extends BasicGroupVO> getUserRegistrationGroups() {
        BasicGroupQuery query = new BasicGroupQuery();
        query.setUnlimited();
        query.setNatures(CollectionHelper.<BasicGroupNature> asSet(BasicGroupNature.MEMBER_GROUP, BasicGroupNature.BROKER_GROUP));
        return groupService.search(query).getPageItems();
    }

    /**
     * Turns a predicate into an entity validation that returns null when the transfer type passes
     * and an invalid error when it does not.
     */
    private EntityValidation<PaymentTransferType> isValid(final Predicate<PaymentTransferType> validation) {
        return (object, property, transferType) -> validation.test(transferType) ? null : ValidationErrors.invalid();
    }

    /**
     * Selects products of ADMIN nature and returns them as AdminProduct entities.
     */
    private List<AdminProduct> listAdminProducts() {
        final QProduct p = QProduct.product;
        return from(p).where(p.nature.eq(ProductNature.ADMIN)).list(AdminProduct.class, p);
    }

    /**
     * An empty or null set of natures returns an empty list without querying.
     */
    private List<Product> listByNatures(final Set<ProductNature> natures) {
        if (CollectionHelper.isEmpty(natures)) {
            return Collections.emptyList();
        }
        return from().where($.nature.in(natures)).list($);
    }

    /**
     * Unpaged search for generated transfer types from one account nature to another.
     */
    private List<TransferTypeVO> listGeneratedTypes(final AccountTypeNature from, final AccountTypeNature to) {
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setUnlimited();
        query.setNatures(Collections.singleton(TransferTypeNature.GENERATED));
        query.setFromNature(from);
        query.setToNature(to);
        return transferTypeService.search(query).getPageItems();
    }

    /**
     * Member and broker products visible to the session, converted to VOs and sorted.
     */
    private List<ProductVO> listMemberOrBrokerVOs() {
        List<Product> products = listByRoles(Arrays.asList(Role.MEMBER, Role.BROKER));
        List<ProductVO> vos = conversionHandler.convertList(ProductVO.class, products);
        return CollectionHelper.sort(vos);
    }

    /**
     * Unpaged payment types in one direction, with disabled types included.
     */
    private List<TransferTypeVO> listPaymentTypes(final TransferTypeDirection direction) {
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setUnlimited();
        query.setDirection(direction);
        query.setIncludeDisabled(true);
        query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        return transferTypeService.search(query).getPageItems();
    }

    /**
     * Same as the one-argument overload, but restricted to the given built-in channel's internal
     * name; a null channel is passed on as null.
     */
    private List<TransferTypeVO> listPaymentTypes(final TransferTypeDirection direction, final BuiltInChannel channel) {
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setUnlimited();
        query.setDirection(direction);
        query.setIncludeDisabled(true);
        query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        query.setChannel(ModelHelper.channel(channel == null ? null : channel.getInternalName()));
        return transferTypeService.search(query).getPageItems();

    }

    /**
     * Payment types to the given account nature, with no channel restriction.
     */
    private List<TransferTypeVO> listPaymentTypesTo(final AccountTypeNature nature) {
        return listPaymentTypesTo(nature, null);
    }

    /**
     * Unpaged payment types to the given account nature, with disabled types included, optionally
     * restricted to a channel.
     */
    private List<TransferTypeVO> listPaymentTypesTo(final AccountTypeNature nature, final BuiltInChannel channel) {
        final TransferTypeQuery query = new TransferTypeQuery();
        query.setUnlimited();
        query.setIncludeDisabled(true);
        query.setNatures(Collections.singleton(TransferTypeNature.PAYMENT));
        query.setToNature(nature);
        query.setChannel(ModelHelper.channel(channel == null ? null : channel.getInternalName()));
        return transferTypeService.search(query).getPageItems();
    }

    /**
     * Unpaged system account types with their currencies.
     */
    private List<AccountTypeWithCurrencyVO> listSystemAccountTypes() {
        final AccountTypeQuery atq = new AccountTypeQuery();
        atq.setUnlimited();
        atq.setNature(AccountTypeNature.SYSTEM);
        return accountTypeService.search(AccountTypeWithCurrencyVO.class, atq).getPageItems();
    }

    /**
     * Unpaged transfer filters by owner account nature; a null nature is passed through to the
     * query unchanged.
     */
    private List<TransferFilterWithAccountTypeVO> listTransferFilters(final AccountTypeNature accountTypeNature) {
        final TransferFilterQuery query = new TransferFilterQuery();
        query.setOwnerAccountTypeNature(accountTypeNature);
        query.setUnlimited();
        return transferFilterService.search(TransferFilterWithAccountTypeVO.class, query).getPageItems();
    }

    /**
     * Unpaged user account types with their currencies.
     */
    private List<AccountTypeWithCurrencyVO> listUserAccountTypes() {
        final AccountTypeQuery atq = new AccountTypeQuery();
        atq.setUnlimited();
        atq.setNature(AccountTypeNature.USER);
        return accountTypeService.search(AccountTypeWithCurrencyVO.class, atq).getPageItems();
    }

    /**
     * Returns the natures for the products (DTO) having the given property
     */
    private Set<ProductNature> naturesForDTOProperty(final Property<?, ?> dtoProperty) {
        // Checks the more specific DTO types first, so the first match decides. A property
        // declared on the user management DTO maps to ADMIN and BROKER, and one on the base
        // ProductDTO maps to all three natures. An unrelated bean type yields an empty set.
        Set<ProductNature> natures = EnumSet.noneOf(ProductNature.class);
        Class<?> beanType = dtoProperty.getBeanType();
        if (AdminProductDTO.class.isAssignableFrom(beanType)) {
            natures.add(ProductNature.ADMIN);
        } else if (BrokerProductDTO.class.isAssignableFrom(beanType)) {
            natures.add(ProductNature.BROKER);
        } else if (MemberProductDTO.class.isAssignableFrom(beanType)) {
            natures.add(ProductNature.MEMBER);
        } else if (UserManagementProductDTO.class.isAssignableFrom(beanType)) {
            natures.add(ProductNature.ADMIN);
            natures.add(ProductNature.BROKER);
        } else if (ProductDTO.class.isAssignableFrom(beanType)) {
            natures.add(ProductNature.ADMIN);
            natures.add(ProductNature.BROKER);
            natures.add(ProductNature.MEMBER);
        }
        return natures;
    }

    /**
     * Removes an entity from the product collection that the converter maps to the DTO property.
     * The permissions for that property are revoked only when the collection becomes empty. For
     * example, removing one of two message categories keeps the permission. The accessor cache is
     * scheduled for clearing whenever something was actually removed.
     */
    @SuppressWarnings("unchecked")
    private void removeRelationship(final Product product, final Property<?, ?> dtoProperty, final SimpleEntity entity) {
        final ProductConversionHandler<Product, ? extends ProductDTO, ? extends ActiveProductsData> converter = getProductConverter(product);
        final String property = converter.getProductPropertyForDtoProperty(dtoProperty);
        final Collection<SimpleEntity> values = (Collection<SimpleEntity>) InvocationContext.wrap(product).getPropertyValue(property);
        if (values.remove(entity)) {
            if (values.isEmpty()) {
                final Collection<Permission> permissions = converter.getPermissionsForProperty(dtoProperty);
                product.getPermissions().removeAll(permissions);
            }
            clearAccessorCache();
        }
    }

    /**
     * Applied when a member product has no account type. Every account-dependent setting is
     * cleared to null or false, or to the shared immutable empty set. Those sets can't be added to
     * later, so they must be replaced instead.
     */
    private void resetAccountSettings(final MemberProduct product) {
        product.setAccountAccessibility(null);
        product.setShowAccountInProfile(false);
        product.setMyTransferFilters(Collections.EMPTY_SET);
        product.setInitialCredit(null);
        product.setInitialCreditType(null);
        product.setDefaultCreditLimit(null);
        product.setDefaultUpperCreditLimit(null);
        product.setIndividualCreditLimit(null);
        product.setDefaultPaymentAmountLimit(null);
        product.setDefaultPaymentAmountPerDayLimit(null);
        product.setDefaultPaymentAmountPerWeekLimit(null);
        product.setDefaultPaymentAmountPerMonthLimit(null);
        product.setChargebackPaymentTypes(Collections.EMPTY_SET);
        product.setMyApproveTicketPaymentTypes(Collections.EMPTY_SET);
        product.setMyCreateTicketPaymentTypes(Collections.EMPTY_SET);
        product.setMyExternalPaymentTypes(Collections.EMPTY_SET);
        product.setMyPaymentRequestTypes(Collections.EMPTY_SET);
        product.setMyPaymentTypes(Collections.EMPTY_SET);
        product.setAccountFees(Collections.EMPTY_SET);
        product.setReceivePaymentRequestTypes(Collections.EMPTY_SET);
        product.setReceivePayments(Collections.EMPTY_SET);
    }

    /**
     * If the given product is a member or broker, enable the 'send sms' and 'default sms' fields for the 'Maximum SMS / month reached' and
     * disable them for 'Account performed payment'.
     */
    private void setFixedSMSNotificationSettings(final Product entity) {
        // Any notifications missing from the set are created first, so the flags below are set on
        // entries that exist.
        Set<UserProductNotification> notifications = ensureNotificationsIfNeeded(entity);
        if (notifications != null) {
            UserProductNotification notification = ensureNotification(PersonalNotificationType.MAX_SMS_PER_MONTH_REACHED, entity, notifications);
            notification.setEnabled(true);
            notification.setAllowSms(true);
            notification.setDefaultSms(true);
            // Only the SMS flags are switched off for this entry; its enabled flag is left as it
            // was.
            notification = ensureNotification(AccountNotificationType.SMS_PERFORMED_PAYMENT, entity, notifications);
            notification.setAllowSms(false);
            notification.setDefaultSms(false);
        }
    }

    /**
     * Offers every message category for sending from the system. The recipient limit is 10 when
     * categories exist and 0 when none do, which matches the rule in appendAdminValidations.
     */
    private void setMessageCategories(AdminProductDTO dto) {
        Set<MessageCategoryVO> systemCategories = CollectionHelper.asSet(messageCategoryService.list());
        dto.setSendMessagesFromSysWithCat(systemCategories);
        if (CollectionHelper.isEmpty(systemCategories)) {
            dto.setMaxMessageRecipients(0);
        } else {
            dto.setMaxMessageRecipients(10);
        }
    }
}
