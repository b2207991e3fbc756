/*
 * Imports users from an uploaded file by turning each imported line into a UserRegistrationDTO,
 * validating it and registering it through the user service, optionally linking a broker; imported
 * images can then be attached to the created user. The target group is either the group chosen for
 * the file or, when groups come from the file, a per-line GROUP column. That group decides which
 * columns apply, through its enabled profile fields, custom fields, member account types and
 * password types at registration. convertToDTO first filters a line's values to those columns,
 * then fills passwords, addresses, phones, custom fields and account configurations in turn. When
 * a file finishes as imported, administrators get one notification per group with its success
 * count.
 */
package org.alnovel.impl.system;

import com.google.common.collect.Lists;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.AccountType;
import org.alnovel.entities.banking.UserAccountType;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.entities.system.QImportedLine;
import org.alnovel.entities.system.UserImportedFile;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QUser;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.entities.users.UserImage;
import org.alnovel.impl.access.PasswordHandler;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.users.BrokeringServiceLocal;
import org.alnovel.impl.users.GroupServiceLocal;
import org.alnovel.impl.users.GroupsHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.ProductsHandler;
import org.alnovel.impl.users.ProfileFieldHandler;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserImageServiceLocal;
import org.alnovel.impl.users.UserServiceLocal;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.passwordtypes.PasswordTypeVO;
import org.alnovel.model.banking.accounts.UserRegistrationAccountConfigurationVO;
import org.alnovel.model.banking.accounttypes.UserAccountTypeVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.ImportField;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.UserGroupImportData;
import org.alnovel.model.system.imports.UserImportField;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileData;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.UserAddressDTO;
import org.alnovel.model.users.addresses.UserAddressData;
import org.alnovel.model.users.addresses.UserAddressDataParams;
import org.alnovel.model.users.fields.UserCustomFieldValueDTO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.EmailValidation;
import org.alnovel.model.users.users.PasswordRegistrationDTO;
import org.alnovel.model.users.users.ProfileField;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistration;
import org.alnovel.model.users.users.UserRegistrationDTO;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Import handler implementation for users
 */
@Component
public class UserImportHandlerImpl extends BaseWithFieldsImportHandlerImpl<UserCustomField, UserCustomFieldValueDTO, UserImportedFileDTO, UserImportedFileData, UserImportedFile, User> implements ImportWithImageHandler<UserImportedFileDTO, UserImportedFileData, UserImportedFile, User> {

    /**
     * Compared against the upper-cased cell text, so "unlimited" or "Unlimited" also match and
     * clear the upper credit limit instead of parsing an amount.
     */
    private static final String UNLIMITED_UPPER_CREDIT_LIMIT = "UNLIMITED";

    /**
     * Header names that must be present when one group is chosen for the whole file.
     */
    private static final Set<String> REQUIRED_HEADERS = Collections.unmodifiableSet(CollectionHelper.asSet(UserImportField.NAME.getName(), UserImportField.USERNAME.getName()));

    /**
     * When each line names its own group, only the group column is required here; the name and
     * username columns are not in this set.
     */
    private static final Set<String> REQUIRED_HEADERS_WHEN_GROUP_FROM_FILE = Collections.unmodifiableSet(CollectionHelper.asSet(UserImportField.GROUP.getName()));

    @Autowired
    private GroupsHandler groupsHandler;
    @Autowired
    private GroupServiceLocal groupService;
    @Autowired
    private BrokeringServiceLocal brokeringService;
    @Autowired
    private UserImageServiceLocal userImageService;
    @Autowired
    private ProductsHandler productsHandler;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private UserServiceLocal userService;
    @Autowired
    private StoredFileHandler storedFileHandler;
    @Autowired
    private PasswordHandler passwordHandler;

    /**
     * Hands every UserImportField value to the base class together with the custom field entity
     * and value DTO classes, so the base knows all built-in columns this handler can read.
     */
    UserImportHandlerImpl() {
        super(UserCustomField.class, UserCustomFieldValueDTO.class, UserImportField.values());
    }

    @Override
    public void finishImport(final UserImportedFile importedFile) {
        // The base finish runs first, so the status check below sees the status it leaves on the
        // file.
        super.finishImport(importedFile);
        if (importedFile.getStatus() == ImportedFileStatus.IMPORTED) {
            // With a single group for the file, one notification with the overall success count is
            // enough.
            if (!importedFile.isUseGroupsFromFile()) {
                notificationHandler.admin().userImportRegistration(importedFile, importedFile.getImportSuccesses(), importedFile.getGroup());
            } else {
                // Successful lines are joined to the users they created through importedEntityId
                // and counted per user group; each resulting tuple holds the group at index 0 and
                // the count at index 1, giving one notification per group. Lines that created no
                // user find no match in the join and are not counted.
                final QImportedLine il = QImportedLine.importedLine;
                final QUser u = QUser.user;
                from(il)
                        .innerJoin(u).on(u.id.eq(il.importedEntityId))
                        .where(il.importedFile().eq(importedFile))
                        .groupBy(u.group())
                        .list(u.group(), il.count())
                        .stream()
                        .forEach(t -> notificationHandler.admin().userImportRegistration(importedFile, t.get(1, Long.class).intValue(), t.get(0, UserGroup.class)));
            }
        }
    }

    @Override
    public Predicate<String> getAllowedImportFieldsPredicate(final UserImportedFile importedFile) {
        // With groups from the file the allowed set can't be computed up front, because each line
        // may target another group, so the check is done by name only. A header passes if it
        // starts with a prefixed field's prefix plus a dot, equals an unprefixed field's name, or
        // starts with "field.". Per-group filtering happens later in filterNotApplicableFields.
        if (importedFile.isUseGroupsFromFile()) {
            return field -> Stream
                    .of(UserImportField.values())
                    .anyMatch(importField -> {
                        if ((importField.getPrefix() != null && field.startsWith(importField.getPrefix() + ".")) ||
                                (importField.getPrefix() == null && field.equals(importField.getName())) ||
                                field.startsWith("field.")) {
                            return true;
                        }
                        return false;
                    });
        } else {
            // The set is computed once here and captured by the predicate, so later changes to the
            // group's settings don't affect it.
            final Set<String> result = getAllowedImportFields(importedFile.getGroup());
            return field -> result.contains(field);
        }
    }

    @Override
    public UserImportedFileData getData(final UserImportedFile importedFile) {
        final UserImportedFileData data = new UserImportedFileData();
        data.setDto(conversionHandler.convert(UserImportedFileDTO.class, importedFile));
        // Only a file that isn't stored yet gets the group choices; for a stored file the DTO
        // alone is returned.
        if (importedFile.isTransient()) {
            // When new file, add additional data, so the user select the group and confirm the send of activation email
            final List<UserGroupImportData> groups = new ArrayList<UserGroupImportData>();
            for (final Group group : groupsHandler.accessibles().users()) {
                final UserGroupImportData groupData = new UserGroupImportData();
                groupData.setGroup(conversionHandler.convert(GroupVO.class, group));
                // Flags groups whose email validation setting includes imported users, so the
                // choice about sending activation emails can be shown per group.
                final boolean requiresEmailValidation = configurationHandler.getAccessor(group).getEmailValidation().contains(EmailValidation.IMPORTED_USERS);
                groupData.setRequiresEmailValidation(requiresEmailValidation);
                groups.add(groupData);
            }
            data.setGroups(groups);
        }
        return data;
    }

    @Override
    public Class<User> getEntityClass() {
        return User.class;
    }

    @Override
    public ImportField getImagesColumn() {
        return UserImportField.IMAGES;
    }

    @Override
    public Class<UserImportedFile> getImportedFileClass() {
        return UserImportedFile.class;
    }

    @Override
    public ImportType getImportType() {
        return ImportType.USERS_IMPORT;
    }

    /**
     * Name and username are the columns used as keywords.
     */
    @Override
    public List<String> getKeywordFields() {
        return Arrays.asList(UserImportField.NAME.getName(), UserImportField.USERNAME.getName());
    }

    @Override
    public Set<String> getRequiredFields(final UserImportedFile importedFile) {
        // The choice follows the file's flag, so the same handler demands different headers for
        // single-group and per-line-group files.
        return importedFile.isUseGroupsFromFile() ? REQUIRED_HEADERS_WHEN_GROUP_FROM_FILE : REQUIRED_HEADERS;
    }

    /**
     * A new list is built on each call, so callers may change it without affecting this handler.
     */
    @Override
    public List<ImportField> getSearchImportedLineFields() {
        final List<ImportField> result = new ArrayList<>();
        result.add(UserImportField.NAME);
        result.add(UserImportField.USERNAME);
        return result;
    }

    /**
     * Users need no shared context across lines; the Object parameters passed to
     * validateImportedLine and processImportedLine are not read by this class.
     */
    @Override
    public Object instantiateContext() {
        return null;
    }

    @Override
    public UserImportedFile newImportedFile(final UserImportedFileDTO dto) {
        final UserImportedFile userImportedFile = new UserImportedFile();
        // The group may be null when groups come from the file; resolveValidator only requires it
        // otherwise, and resolveGroup falls back to it per line.
        userImportedFile.setGroup(conversionHandler.convert(UserGroup.class, dto.getGroup()));
        userImportedFile.setSendActivationEmail(dto.isSendActivationEmail());
        userImportedFile.setUseGroupsFromFile(dto.isUseGroupsFromFile());
        return userImportedFile;
    }

    @Override
    public void processImportedImages(final User user, final List<ImportedImage> images) {
        // Each image is converted without its owner, its stored content copied into the new user
        // image, and the image added to the given user.
        for (final ImportedImage image : images) {
            final UserImage userImage = conversionHandler.convertExcluding(UserImage.class, image, "owner");
            storedFileHandler.copy(image, userImage);
            userImageService.addImage(user, userImage);
            // Use as name the file name without the directory path
            userImage.setName(new File(image.getName()).getName());
        }
    }

    @Override
    public User processImportedLine(final ImportedLine importedLine, final Object object) {
        // The line is converted again here rather than reusing the DTO built during validation, so
        // group resolution and column filtering run once more against current settings.
        final UserRegistrationDTO userDTO = convertToDTO(importedLine);
        userDTO.setSkipActivationEmail(!((UserImportedFile) importedLine.getImportedFile()).isSendActivationEmail());
        final User user = userService.importUser(userDTO);

        // Import also broker info
        final String brokerUsername = importedLine.getValue(UserImportField.BROKER);
        // The broker is linked only after importUser returns, because the user locator needs the
        // new user's id; the broker is looked up by username from the BROKER column.
        if (StringHelper.isNotBlank(brokerUsername)) {
            final UserLocatorVO brokerLocator = new UserLocatorVO(UserLocatorVO.USERNAME, brokerUsername);
            final UserLocatorVO userLocator = new UserLocatorVO(user.getId());
            brokeringService.addBroker(userLocator, brokerLocator, true);
        }

        return user;
    }

    @Override
    public Validator resolveValidator(final UserImportedFileDTO dto) {
        final Validator validator = new Validator();
        // A group is mandatory only when the file does not take groups from its lines; otherwise
        // each line must resolve one, or resolveGroup fails.
        if (!dto.isUseGroupsFromFile()) {
            validator.property(UserImportedFileDTO.GROUP, SystemKeys.Imports.GROUP).required();
        }
        return validator;
    }

    @Override
    public void validateImportedLine(final ImportedLine importedLine, final Object context) {
        // Validation uses the IMPORT registration mode, the same DTO shape that
        // processImportedLine later passes to importUser.
        final UserRegistrationDTO userDTO = convertToDTO(importedLine);
        userService.validate(userDTO, UserRegistration.IMPORT);

        final String brokerPrincipal = importedLine.getValue(UserImportField.BROKER);
        // A blank broker column means no broker. A non-blank one must name a user that is both
        // active and a broker, or the line fails with the invalid broker message.
        if (StringHelper.isNotBlank(brokerPrincipal)) {
            final User broker = (User) locateUser(brokerPrincipal);
            if (!broker.isActive() || !broker.isBroker()) {
                final String message = message(SystemKeys.Imports.ERROR_INVALID_BROKER);
                throw new ValidationException(message);
            }
        }
    }

    @Override
    protected UserCustomFieldValueDTO getCustomFieldValueDto(final Object value,
                                                             final UserCustomField field,
                                                             final ImportedLine importedLine) {
        // The typed value is set by the custom field value handler; the hidden flag comes from the
        // field's separate private column.
        final UserCustomFieldValueDTO model = new UserCustomFieldValueDTO();
        customFieldValueHandler.setModelValue(field, value, model);

        final String privateImportFieldName = getPrivateImportFieldName(field);
        final String hidden = importedLine.getValue(privateImportFieldName);
        // parseBoolean yielding null, such as for an empty cell, leaves the model's default hidden
        // flag as it is.
        final Boolean hiddenBool = parseBoolean(hidden);
        if (hiddenBool != null) {
            model.setHidden(hiddenBool);
        }

        return model;
    }

    /**
     * Builds the registration DTO for one line. The group must be resolved first, because it
     * decides which values survive filtering and which password, address, phone and account
     * options apply.
     */
    private UserRegistrationDTO convertToDTO(final ImportedLine importedLine) {
        final UserImportedFile importedFile = (UserImportedFile) importedLine.getImportedFile();
        final UserGroup group = resolveGroup(importedLine);
        final GroupVO groupVO = conversionHandler.convert(GroupVO.class, group);
        final UserRegistrationDTO userDTO = new UserRegistrationDTO();

        userDTO.setGroup(groupVO);
        userDTO.setSkipActivationEmail(!importedFile.isSendActivationEmail());
        userDTO.setName(importedLine.getValue(UserImportField.NAME));
        userDTO.setUsername(importedLine.getValue(UserImportField.USERNAME));
        userDTO.setEmail(importedLine.getValue(UserImportField.EMAIL));
        // The creation date column is parsed by the base class helper and may be empty.
        final String date = importedLine.getValue(UserImportField.CREATION_DATE);
        userDTO.setCreationDate(parseDateTime(date));

        // First filter, to use only those applicable as per group settings
        final List<ImportedLineValue> filteredValues = filterNotApplicableFields(importedLine, group);
        setPasswords(importedLine, userDTO, filteredValues, group);
        setAddressValues(userDTO, filteredValues);
        setPhoneValues(userDTO, filteredValues);
        setCustomFieldValues(importedLine, filteredValues, userDTO);
        setAccountConfigurations(userDTO, filteredValues);

        return userDTO;
    }

    /**
     * assign is true for password types the line gives values for and false for types registered
     * without a value.
     */
    private PasswordRegistrationDTO createPasswordRegistrationDTO(final PasswordTypeVO passwordTypeVO, final boolean assign) {
        final PasswordRegistrationDTO dto = new PasswordRegistrationDTO();
        dto.setType(passwordTypeVO);
        dto.setAssign(assign);
        return dto;
    }

    /**
     * Works on a copy of the line's values, so removing entries never changes the stored line.
     */
    private List<ImportedLineValue> filterNotApplicableFields(final ImportedLine importedLine, final Group group) {
        final Set<String> allowedImportFields = getAllowedImportFields(group);
        final List<ImportedLineValue> filteredValues = new ArrayList<>(importedLine.getValues());
        filteredValues.removeIf(v -> !allowedImportFields.contains(v.getImportField()));
        return filteredValues;
    }

    /**
     * Collects every column name valid for a group: the public and private columns of its enabled
     * custom fields, built-in columns whose profile field is enabled or that have none,
     * per-account-type columns and per-password-type columns.
     */
    private Set<String> getAllowedImportFields(final Group group) {
        final Set<String> result = new HashSet<>();
        // A transient user in the group is used only to ask which profile fields are enabled for
        // that group.
        final List<ProfileField> enabledFields = profileFieldHandler.getEnabledProfileFields(new User(group));
        final List<UserCustomField> customFields = profileFieldHandler.getCustomFields(enabledFields);
        result.addAll(getPrivateImportFieldNames(customFields));
        result.addAll(getImportFieldNames(customFields));

        for (final UserImportField importField : UserImportField.values()) {
            final BasicProfileField profileField = importField.getProfileField();

            // Determine whether the import field relates to a profile field. If so, only add it if the profile field is enabled
            if (profileField == null || enabledFields.contains(profileField)) {
                result.add(importField.getName());
            }
        }

        // Add each account field import field (eg. account.ACCOUNTINTERNALNAME.field) for each applicable user account type
        final ProductsAccessor products = productsHandler.getAccessor(group);
        final List<UserAccountType> userAccounts = products.member().getUserAccounts();
        for (final UserAccountType userAccountType : userAccounts) {
            final String internalName = userAccountType.getInternalName();
            // Account types without an internal name get no columns, since the name is what links
            // a column to its account type.
            if (StringHelper.isNotBlank(internalName)) {
                final List<UserImportField> prefixFields = UserImportField.getFieldsByPrefix(UserImportField.getAccountPrefix());
                for (final UserImportField prefixField : prefixFields) {
                    // Only the first dot is replaced, inserting the internal name after the
                    // prefix: for internal name "main", a name such as "p.limit" becomes
                    // "p.main.limit".
                    final String fieldName = prefixField.getName().replaceFirst("\\.", "." + internalName + ".");
                    result.add(fieldName);
                }
            }
        }

        // Add each password field import field (eg. password.PASSWORDINTERNALNAME.field) for each applicable password type
        final Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group, UserRegistration.IMPORT, PasswordMode.MANUAL);
        for (final PasswordType type : passwordTypesAtReg.keySet()) {
            final String internalName = type.getInternalName();
            if (StringHelper.isNotBlank(internalName)) {
                final List<UserImportField> prefixFields = UserImportField.getFieldsByPrefix(UserImportField.getPasswordPrefix());
                for (final UserImportField prefixField : prefixFields) {
                    final String fieldName = prefixField.getName().replaceFirst("\\.", "." + internalName + ".");
                    result.add(fieldName);
                }
            }
        }

        // Remove default password columns, as there may be several
        if (passwordTypesAtReg.size() != 1) {
            result.remove(UserImportField.PASSWORD_DEFAULT.getName());
            result.remove(UserImportField.PASSWORD_VALUE.getName());
            result.remove(UserImportField.PASSWORD_FORCE_CHANGE.getName());
        }

        return result;
    }

    /**
     * The file's group is the default. With groups from the file, a non-blank GROUP cell is first
     * converted as a group reference; if that throws EntityNotFoundException, a group with that
     * exact name is looked up. A name that matches a non-user group, or nothing, leaves the file's
     * group in place, which may be null.
     */
    private UserGroup resolveGroup(final ImportedLine importedLine) throws ValidationException {
        final UserImportedFile importedFile = (UserImportedFile) importedLine.getImportedFile();
        UserGroup group = importedFile.getGroup();
        if (importedFile.isUseGroupsFromFile()) {
            final String groupInternalNameOrName = importedLine.getValue(UserImportField.GROUP);
            if (StringHelper.isNotBlank(groupInternalNameOrName)) {
                try {
                    group = conversionHandler.convert(UserGroup.class, groupInternalNameOrName);
                } catch (final EntityNotFoundException e) {
                    // Not found. Then try to find an user group with the given name
                    final Group grp = groupService.findByName(groupInternalNameOrName);
                    if (grp instanceof UserGroup) {
                        group = (UserGroup) grp;
                    }
                }
            }
        }
        // Group is null when none was selected for the file nor resolved from the line
        if (group == null) {
            throw new ValidationException(message(SystemKeys.Imports.MISSING_GROUP));
        }
        return group;
    }

    /**
     * Builds one account configuration per account type internal name found in the line's account
     * columns, creating it the first time that name is seen and reusing it for later columns of
     * the same type.
     */
    private void setAccountConfigurations(final UserRegistrationDTO userDTO, final List<ImportedLineValue> values) {
        final Map<String, UserRegistrationAccountConfigurationVO> accountConfigurations = new HashMap<String, UserRegistrationAccountConfigurationVO>();
        final Map<String, AccountType> accountTypes = new HashMap<String, AccountType>();

        final Map<String, String> accountFields = ImportHelper.getFieldValuesForPrefix(values, UserImportField.getAccountPrefix());
        for (final String accountField : accountFields.keySet()) {
            // A key such as "account.main.number" splits into the prefix, the internal name "main"
            // and the property "number"; the property is rebuilt with the prefix so it can be
            // compared with full UserImportField names.
            final String[] parts = accountField.split("\\.");
            final String internalName = parts[1];
            final String prop = UserImportField.getAccountPrefix() + "." + parts[2];

            UserRegistrationAccountConfigurationVO conf = accountConfigurations.get(internalName);
            if (conf == null) {
                conf = new UserRegistrationAccountConfigurationVO();
                // Use the credit limits from products by default
                conf.setCreditLimitFromProducts(true);
                conf.setUpperCreditLimitFromProducts(true);
                accountConfigurations.put(internalName, conf);

                // The account type is looked up by internal name once per configuration and
                // cached, because its currency is needed to parse each credit limit value.
                final AccountType accountType = entityManagerHandler.find(AccountType.class, internalName);
                conf.setAccountType(conversionHandler.convert(UserAccountTypeVO.class, accountType));

                accountTypes.put(internalName, accountType);
            }

            final AccountType accountType = accountTypes.get(internalName);
            final String value = accountFields.get(accountField);
            if (prop.equals(UserImportField.ACCOUNT_NUMBER.getName())) {
                conf.setAccountNumber(value);
            } else if (prop.equals(UserImportField.ACCOUNT_CREDIT_LIMIT.getName())) {
                // A missing value keeps the credit limit from products; any value turns that off
                // and is parsed as an amount in the account type's currency.
                conf.setCreditLimitFromProducts(value == null);
                if (value != null) {
                    conf.setCreditLimit(parseAmount(value, accountType.getCurrency()).getAmount());
                }
            } else if (prop.equals(UserImportField.ACCOUNT_UPPER_CREDIT_LIMIT.getName())) {
                conf.setUpperCreditLimitFromProducts(value == null);
                // For the upper limit, "UNLIMITED" in any case sets no limit while still turning
                // off the products default; any other value is parsed in the account currency.
                if (value != null && UNLIMITED_UPPER_CREDIT_LIMIT.equals(value.toUpperCase())) {
                    conf.setUpperCreditLimit(null);
                } else if (value != null) {
                    conf.setUpperCreditLimit(parseAmount(value, accountType.getCurrency()).getAmount());
                }
            }
        }

        // Configurations come out in HashMap order, so the list order need not follow the column
        // order.
        userDTO.setAccountConfigurations(new ArrayList<UserRegistrationAccountConfigurationVO>(accountConfigurations.values()));
    }

    /**
     * Builds one address per address id found among the line's address columns, skipping ids whose
     * address columns are all empty.
     */
    private void setAddressValues(final UserRegistrationDTO userDTO, final List<ImportedLineValue> values) {
        // Retrieve the address DTO
        final UserAddressDataParams params = new UserAddressDataParams();
        params.setGroup(userDTO.getGroup());
        final List<String> addressIds = ImportHelper.getFieldIdsForPrefix(values, UserImportField.getAddressPrefix());
        int i = 0;
        final List<UserAddressDTO> addresses = new ArrayList<UserAddressDTO>();
        // Set each address field
        for (final String addressId : addressIds) {
            // The counter grows before the empty check, so default names follow the id position:
            // with ids 1, 2 and 3 and id 2 all empty, the third address is named with 3.
            i++;
            // Each address starts from the service's defaults for a new address in the user's
            // group, so columns left empty keep those defaults.
            final UserAddressData addressData = addressService.getDataForNew(params);
            final UserAddressDTO addressDTO = addressData.getDto();

            final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values,
                    addressId,
                    UserImportField.ADDRESS_LINE1,
                    UserImportField.ADDRESS_LINE2,
                    UserImportField.ADDRESS_NAME,
                    UserImportField.ADDRESS_NEIGHBORHOOD,
                    UserImportField.ADDRESS_POBOX,
                    UserImportField.ADDRESS_ZIP,
                    UserImportField.ADDRESS_CITY,
                    UserImportField.ADDRESS_COUNTRY,
                    UserImportField.ADDRESS_REGION,
                    UserImportField.ADDRESS_BUILDING_NUMBER,
                    UserImportField.ADDRESS_COMPLEMENT,
                    UserImportField.ADDRESS_STREET);
            if (areAllEmptyValues) {
                // Ignore line
                continue;
            }
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_LINE1, addressDTO, UserAddressDTO.ADDRESS_LINE_1);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_LINE2, addressDTO, UserAddressDTO.ADDRESS_LINE_2);
            // The translated default name, numbered by the counter, is used only when the name
            // column has no value.
            final String addressDefaultName = translationHandler.message(UsersKeys.Addresses.DEFAULT_ADDRESS_NAME, i);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_NAME, addressDTO, UserAddressDTO.NAME, addressDefaultName);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_NEIGHBORHOOD, addressDTO, UserAddressDTO.NEIGHBORHOOD);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_POBOX, addressDTO, UserAddressDTO.PO_BOX);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_ZIP, addressDTO, UserAddressDTO.ZIP);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_CITY, addressDTO, UserAddressDTO.CITY);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_COUNTRY, addressDTO, UserAddressDTO.COUNTRY);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_REGION, addressDTO, UserAddressDTO.REGION);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_COMPLEMENT, addressDTO, UserAddressDTO.COMPLEMENT);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_STREET, addressDTO, UserAddressDTO.STREET);
            ImportHelper.setFieldValue(values, addressId, UserImportField.ADDRESS_BUILDING_NUMBER, addressDTO, UserAddressDTO.BUILDING_NUMBER);

            // The private column is read separately and, as with custom fields, only a parseable
            // boolean overrides the DTO's hidden flag.
            final String hidden = ImportHelper.getFieldValue(values, addressId, UserImportField.ADDRESS_PRIVATE);
            final Boolean hiddenBool = parseBoolean(hidden);
            if (hiddenBool != null) {
                addressDTO.setHidden(hiddenBool);
            }

            addresses.add(addressDTO);
        }

        // An empty list is set when there are no address columns or all were empty.
        userDTO.setAddresses(addresses);
    }

    /**
     * Fills the password registrations. With exactly one applicable password type, the generic
     * default column is used, falling back to the generic value column when blank. Otherwise, or
     * when both are blank, columns are read per internal name, and every remaining type gets an
     * unassigned entry.
     */
    private void setPasswords(final ImportedLine importedLine, final UserRegistrationDTO userDTO, final List<ImportedLineValue> values, final UserGroup group) {
        final Map<PasswordType, Boolean> passwordTypesAtReg = passwordHandler.getPasswordTypesAtRegistration(group, UserRegistration.IMPORT, PasswordMode.MANUAL);

        boolean getPasswordByInternalName = true;
        // Check if only the default password type will be set
        if (passwordTypesAtReg.size() == 1) {
            // Default password
            String value = importedLine.getValue(UserImportField.PASSWORD_DEFAULT);
            final Boolean forceChange = parseBoolean(importedLine.getValue(UserImportField.PASSWORD_FORCE_CHANGE));
            // Example: a blank default column and a value column holding a password give one
            // assigned password of that value; the force change flag counts only when it parses to
            // true.
            if (StringHelper.isBlank(value)) {
                value = importedLine.getValue(UserImportField.PASSWORD_VALUE);
            }

            if (StringHelper.isNotBlank(value)) {
                // The map has exactly one key here, so the first key is the single password type.
                final PasswordType passwordType = passwordTypesAtReg.keySet().iterator().next();
                final PasswordRegistrationDTO dto = createPasswordRegistrationDTO(new PasswordTypeVO(passwordType.getId()), true);
                dto.setConfirmationValue(value);
                dto.setValue(value);
                dto.setForceChange(Boolean.TRUE.equals(forceChange));
                userDTO.setPasswords(Lists.newArrayList(dto));
                getPasswordByInternalName = false;
            }
        }
        // Password fields by internal name
        if (getPasswordByInternalName) {
            final Map<String, PasswordRegistrationDTO> passwords = new HashMap<String, PasswordRegistrationDTO>();

            // Keys are read as dot-separated parts, taking the password type internal name from
            // the first part and the field from the second, which is rebuilt with the prefix to
            // compare against full UserImportField names.
            final Map<String, String> passValues = ImportHelper.getFieldValuesForPrefix(values, UserImportField.getPasswordPrefix() + ".");
            for (final String passValueKey : passValues.keySet()) {
                // Field has the format password.<INTERNALNAME>.<fieldname>
                final String[] parts = passValueKey.split("\\.");
                final String internalName = parts[0];
                final String prop = UserImportField.getPasswordPrefix() + "." + parts[1];

                PasswordRegistrationDTO dto = passwords.get(internalName);
                if (dto == null) {
                    dto = createPasswordRegistrationDTO(new PasswordTypeVO(PasswordTypeVO.INTERNAL_NAME, internalName), true);
                    passwords.put(internalName, dto);
                    // Each type met in the columns is removed from the registration map, so the
                    // step below only adds entries for types the line did not mention.
                    passwordTypesAtReg.keySet().removeIf(pt -> internalName.equals(pt.getInternalName()));
                }

                final String value = passValues.get(passValueKey);
                // The same value is set as confirmation, since an import has no separate
                // confirmation column.
                if (prop.equals(UserImportField.PASSWORD_VALUE.getName())) {
                    dto.setValue(value);
                    dto.setConfirmationValue(value);
                } else if (prop.equals(UserImportField.PASSWORD_FORCE_CHANGE.getName())) {
                    final Boolean forceChangeBool = parseBoolean(value);
                    if (forceChangeBool != null) {
                        dto.setForceChange(forceChangeBool);
                    }
                }
            }
            // Put the rest of password types with no value
            passwordTypesAtReg.keySet().forEach(pt -> passwords.put(pt.getInternalName(), createPasswordRegistrationDTO(new PasswordTypeVO(pt.getId()), false)));
            userDTO.setPasswords(Lists.newArrayList(passwords.values()));
        }

    }

    /**
     * Builds landline phones and then mobile phones the same way: one DTO per id found for the
     * prefix, skipping ids whose name and number are both empty, defaulting the name to a numbered
     * translation and reading the hidden flag from the private column.
     */
    private void setPhoneValues(final UserRegistrationDTO userDTO, final List<ImportedLineValue> values) {
        // Get the landline phones
        final PhoneDataParams llParams = new PhoneDataParams();
        llParams.setNature(PhoneNature.LANDLINE);
        llParams.setGroup(userDTO.getGroup());
        final List<String> landlineIds = ImportHelper.getFieldIdsForPrefix(values, UserImportField.getLandlinePrefix());
        int i = 0;
        final List<LandLinePhoneDTO> landlines = new ArrayList<LandLinePhoneDTO>();
        // Set each landline phone field
        for (final String landlineId : landlineIds) {
            // As with addresses, the counter grows before the empty check, so skipped ids still
            // advance the number used in default names.
            i++;

            final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values,
                    landlineId,
                    UserImportField.LANDLINE_NAME,
                    UserImportField.LANDLINE_NUMBER);
            if (areAllEmptyValues) {
                // Ignore line
                continue;
            }
            // The new phone DTO is fetched after the empty check and cast to the landline type,
            // matching the nature set in the parameters.
            final LandLinePhoneDTO phoneDTO = (LandLinePhoneDTO) phoneService.getDataForNew(llParams).getDto();
            final String defaultPhoneName = translationHandler.message(UsersKeys.Phones.LANDLINE_DEFAULT_NAME, i);
            ImportHelper.setFieldValue(values, landlineId, UserImportField.LANDLINE_NAME, phoneDTO, LandLinePhoneDTO.NAME, defaultPhoneName);
            ImportHelper.setFieldValue(values, landlineId, UserImportField.LANDLINE_NUMBER, phoneDTO, LandLinePhoneDTO.RAW_NUMBER);

            final String hidden = ImportHelper.getFieldValue(values, landlineId, UserImportField.LANDLINE_PRIVATE);
            final Boolean hiddenBool = parseBoolean(hidden);
            if (hiddenBool != null) {
                phoneDTO.setHidden(hiddenBool);
            }

            landlines.add(phoneDTO);
        }

        userDTO.setLandLinePhones(landlines);

        // Get the mobile phones
        final PhoneDataParams mParams = new PhoneDataParams();
        mParams.setNature(PhoneNature.MOBILE);
        mParams.setGroup(userDTO.getGroup());
        final List<String> mobileIds = ImportHelper.getFieldIdsForPrefix(values, UserImportField.getMobilePrefix());
        // The counter restarts, so mobile default names are numbered from 1 on their own, apart
        // from landlines.
        i = 0;
        final List<MobilePhoneDTO> mobiles = new ArrayList<MobilePhoneDTO>();
        // Set each mobile phone field
        for (final String mobileId : mobileIds) {
            i++;

            final boolean areAllEmptyValues = ImportHelper.areAllEmptyValues(values,
                    mobileId,
                    UserImportField.MOBILE_NAME,
                    UserImportField.MOBILE_NUMBER);
            if (areAllEmptyValues) {
                // Ignore line
                continue;
            }
            // Cast to the mobile type to match the MOBILE nature requested in these parameters.
            final MobilePhoneDTO phoneDTO = (MobilePhoneDTO) phoneService.getDataForNew(mParams).getDto();
            final String defaultPhoneName = translationHandler.message(UsersKeys.Phones.MOBILE_DEFAULT_NAME, i);
            ImportHelper.setFieldValue(values, mobileId, UserImportField.MOBILE_NAME, phoneDTO, MobilePhoneDTO.NAME, defaultPhoneName);
            ImportHelper.setFieldValue(values, mobileId, UserImportField.MOBILE_NUMBER, phoneDTO, MobilePhoneDTO.RAW_NUMBER);

            final String hidden = ImportHelper.getFieldValue(values, mobileId, UserImportField.MOBILE_PRIVATE);
            final Boolean hiddenBool = parseBoolean(hidden);
            if (hiddenBool != null) {
                phoneDTO.setHidden(hiddenBool);
            }

            mobiles.add(phoneDTO);
        }

        // Both phone lists are always set, empty when the line has no usable phone columns.
        userDTO.setMobilePhones(mobiles);
    }

}
