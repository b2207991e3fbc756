/*
 * Manages users' landline and mobile phones on top of a generic CRUD base. It builds validators
 * for raw numbers, normalizes numbers against the owner's configured country, enforces per-product
 * phone limits, and uses save and remove hooks to unverify changed mobiles, send mail or SMS
 * notices, and keep the owner's phone collection and search fields in step. Mobile verification is
 * a cycle whose state lives on the MobilePhone entity: sendVerificationCode stores a numeric code
 * and its send date, verify checks that code within a two-hour lifespan and counts failures, and
 * markVerified or markUnverified reset those fields. A phone can be enabled for SMS only once it
 * is verified.
 */
package org.alnovel.impl.users;

import com.mysema.commons.lang.CloseableIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.collections4.BidiMap;
import org.apache.commons.collections4.bidimap.DualHashBidiMap;
import org.apache.commons.lang3.BooleanUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.messaging.MailContext;
import org.alnovel.entities.messaging.OutboundSms;
import org.alnovel.entities.system.OutboundSmsConfiguration;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.LandLinePhone;
import org.alnovel.entities.users.MobilePhone;
import org.alnovel.entities.users.Operator;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.QLandLinePhone;
import org.alnovel.entities.users.QMobilePhone;
import org.alnovel.entities.users.QPhone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.utils.TimeInterval;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.CredentialAccessor;
import org.alnovel.impl.access.PinServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.ExternalPaymentServiceLocal;
import org.alnovel.impl.search.UserSearchHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.ConfigurationServiceLocal;
import org.alnovel.impl.system.ExtensionPointAccessor;
import org.alnovel.impl.system.ExtensionPointFilter;
import org.alnovel.impl.utils.PhoneNumberHelper;
import org.alnovel.impl.utils.notifications.MailHandler;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.sms.OutboundSmsHandler;
import org.alnovel.impl.utils.validation.Property;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.UniqueValueKey;
import org.alnovel.model.CRUDOperation;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.CredentialUsage;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.messaging.MessagingKeys;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.messaging.sms.OutboundSmsType;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.configurations.UserDataPrivacyConfiguration;
import org.alnovel.model.system.extensionpoints.PhoneExtensionPointEvent;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.phones.CodeVerificationStatus;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.ManagePhoneConfirmationField;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneDTO;
import org.alnovel.model.users.phones.PhoneData;
import org.alnovel.model.users.phones.PhoneDataParams;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.phones.PhoneVO;
import org.alnovel.model.users.users.BasicProfileField;
import org.alnovel.model.users.users.ProfileFieldAction;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserStatus;
import org.alnovel.model.utils.SendMedium;
import org.alnovel.model.utils.TimeField;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PhoneServiceImpl extends CRUDServiceImpl<Phone, QPhone, PhoneDTO, PhoneData, PhoneDataParams> implements PhoneServiceLocal {

    /**
     * Number of random digits in each SMS verification code, giving 100000 possible codes.
     */
    private static final int VERIFICATION_CODE_LENGTH = 5;
    /**
     * When the failure count reaches this value, verify discards the pending code and the user
     * must request a new one, so the third wrong code triggers the reset.
     */
    private static final int MAXIMUM_FAILED_VERIFICATION_ATTEMPTS = 3;
    /**
     * Measured from verificationCodeSendDate; older codes count as expired both in verify and when
     * sendVerificationCode decides whether to resend the same code.
     */
    private static final TimeInterval MAX_VERIFICATION_CODE_LIFESPAN = new TimeInterval(2, TimeField.HOURS);
    /**
     * Pairs each entity subclass with its DTO subclass and is returned from subClassMappings;
     * being bidirectional, each class maps to exactly one counterpart in either direction.
     */
    private static final BidiMap<Class<? extends Phone>, Class<? extends PhoneDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<>();
    static {
        SUBCLASS_MAPPINGS.put(MobilePhone.class, MobilePhoneDTO.class);
        SUBCLASS_MAPPINGS.put(LandLinePhone.class, LandLinePhoneDTO.class);
    }
    /**
     * Sends verification codes and the notices that go to a mobile number that was changed or
     * removed.
     */
    @Autowired
    private OutboundSmsHandler outboundSmsHandler;
    /**
     * Invoked after a phone is added or its normalized number changes.
     */
    @Autowired
    private ExternalPaymentServiceLocal externalPaymentService;
    @Autowired
    private ProfileFieldHandler profileFieldHandler;
    @Autowired
    private ConfigurationServiceLocal configurationService;
    @Autowired
    private OperatorServiceLocal operatorService;
    @Autowired
    private UserSearchHandler userSearchHandler;
    @Autowired
    private MailHandler mailHandler;
    /**
     * Told when a mobile phone is removed, together with a supplier of another mobile of the same
     * owner.
     */
    @Autowired
    private PinServiceLocal pinService;

    /**
     * Hands the entity class, query root and DTO class to the generic CRUD base.
     */
    public PhoneServiceImpl() {
        super(Phone.class, QPhone.phone, PhoneDTO.class);
    }

    /**
     * Accepts only verified phones, because getMobilePhone throws IllegalActionException
     * otherwise, and checks the confirmation password as an UPDATE before the flag is cleared.
     */
    @Override
    public void disableForSms(final Long id, final String confirmationPassword) throws FrameworkException {
        final MobilePhone mobile = getMobilePhone(id, true);
        checkConfirmationPassword(null, mobile, CRUDOperation.UPDATE, confirmationPassword);
        doMarkAsEnabledForSms(mobile, false);
    }

    /**
     * Also restricted to verified phones; unlike disableForSms, no confirmation password is
     * checked here.
     */
    @Override
    public void enableForSms(final Long id) throws FrameworkException {
        final MobilePhone mobile = getMobilePhone(id, true);
        doMarkAsEnabledForSms(mobile, true);
    }

    /**
     * Uses the same UPDATE operation and the same verified-phone restriction as disableForSms, so
     * the form shown matches the check made later.
     */
    @Override
    public PasswordInputDTO getConfirmationPasswordInputForDisableSms(final Long id) throws FrameworkException {
        final MobilePhone phone = getMobilePhone(id, true);
        return getConfirmationPasswordInput(phone, CRUDOperation.UPDATE);
    }

    @Override
    public Phone getDefaultPhone(final BasicUser user) {
        // A null excluded phone means no phone is skipped.
        return getDefaultPhone(user, null);
    }

    /**
     * A null nature falls back to the general lookup. For MOBILE, phones are ordered by
     * verification date with unverified ones, which have a null date, placed last, so the earliest
     * verified mobile wins. For LANDLINE no order is given, so any one of the user's landlines may
     * come back.
     */
    @Override
    public Phone getDefaultPhone(final PhoneNature type, final User user) {
        if (type == null) {
            return getDefaultPhone(user);
        } else if (type == PhoneNature.MOBILE) {
            final QMobilePhone mp = QMobilePhone.mobilePhone;
            return from(mp).where(mp.user().eq(user)).orderBy(mp.verificationDate.asc().nullsLast()).singleResult(mp);
        } else {
            final QLandLinePhone lp = QLandLinePhone.landLinePhone;
            return from(lp).where(lp.user().eq(user)).limit(1).singleResult(lp);
        }
    }

    @Override
    public String getExampleNumber(final PhoneNature nature) throws FrameworkException {
        // Uses the session's configuration, not that of any phone owner, to pick the country and
        // whether international format is always shown.
        final ConfigurationAccessor configuration = getSessionData().getConfiguration();
        return PhoneNumberHelper.getExampleNumber(nature, configuration.getCountry(), configuration.isAlwaysShowInternationalPhoneNumber());
    }

    /**
     * Settings come from the phone owner's configuration, while the ownership checks use the
     * logged session. Verification and SMS enabling are offered only when outbound SMS is enabled
     * and the viewer owns the phones, either directly or as the owner of the operator.
     */
    @Override
    public PhoneListData getPhoneListData(final BasicUser user) {
        final PhoneListData data = new PhoneListData();
        // Check whether SMS is enabled
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final OutboundSmsConfiguration outboundSmsConfiguration = configuration.getOutboundSmsConfiguration();
        final boolean smsEnabled = outboundSmsConfiguration != null && outboundSmsConfiguration.isEnabled();

        // Check if a user or an operator of the logged is accessing a page showing his phones
        final SessionData sessionData = getSessionData();
        // An operator's phones also count as the viewer's own when the logged user owns that
        // operator.
        boolean loggedAsPhoneOwner = user.equals(sessionData.getLoggedBasicUser());
        if (!loggedAsPhoneOwner && user instanceof Operator) {
            final Operator operator = (Operator) user;
            loggedAsPhoneOwner = sessionData.isOwnerOf(operator);
        }
        // Follows listByUser's visibility rules, so hidden phones appear only when the viewer may
        // see hidden fields.
        data.setPhones(conversionHandler.convertList(PhoneVO.class, listByUser(user, null)));
        data.setManagesPhones(canManagePhones(user));
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(user));
        data.setCanManagePrivacy(canManagePrivacy(user));
        data.setCanCreateLandlinePhone(canCreatePhone(user, PhoneNature.LANDLINE));
        data.setCanCreateMobilePhone(canCreatePhone(user, PhoneNature.MOBILE));
        // Product limits are filled only when phones can be edited and are otherwise left unset.
        if (data.isManagesPhones()) {
            final ProductAccessor product = productsHandler.getAccessor(user).product();
            data.setMaxLandLinePhones(product.getMaxLandlinePhones());
            data.setMaxMobilePhones(product.getMaxMobilePhones());
        }
        data.setSmsEnabled(smsEnabled);
        // For example, with SMS enabled but an administrator viewing another user's phones, both
        // canVerify and canEnableForSms end up false.
        data.setCanVerify(smsEnabled && loggedAsPhoneOwner);
        data.setCanEnableForSms(smsEnabled && loggedAsPhoneOwner);
        data.setLandLineRequired(configuration.isLandLineRequired());
        data.setMobileRequired(configuration.isMobileRequired());
        return data;
    }

    @Override
    public PhoneListData getPhoneListData(final UserLocatorVO locator) {
        // Resolves the locator to its basic user and reuses the overload above.
        return getPhoneListData(userLocatorHandler.locate(locator).getBasicUser());
    }

    /**
     * A blank number gets only a required rule. Otherwise the number is normalized and a
     * uniqueness query is built: landlines are unique per user, and mobiles are unique per network
     * when configured so, else per user. Per-user uniqueness needs a persistent user to query
     * against, so transient users get no uniqueness rule.
     */
    @Override
    public Validator getValidator(final PhoneDTO dto, final BasicUser user) {
        final QPhone qPhone = QPhone.phone;
        final Validator validator = new Validator();
        // Any DTO that is not a landline DTO is validated as a mobile.
        final PhoneNature nature = dto instanceof LandLinePhoneDTO ? PhoneNature.LANDLINE : PhoneNature.MOBILE;
        final ConfigurationAccessor config = configurationHandler.getAccessor(user);

        // Validate number
        final MessageKey rawNumberMessageKey = nature.getMessageKey();
        final Property rawNumberProp = validator.property(PhoneDTO.RAW_NUMBER, rawNumberMessageKey);
        // Returning early reports only the missing value; no format or uniqueness rules are
        // attached for an empty number.
        if (StringHelper.isBlank(dto.getRawNumber())) {
            rawNumberProp.required();
            return validator;
        }

        final String defaultCountry = config.getCountry();
        DBQuery<?> uniqueQuery = null;
        UniqueValueKey uniqueKey = null;
        if (StringHelper.isNotBlank(dto.getRawNumber())) {
            final String normalizedNumber = normalizeNumber(config, dto.getRawNumber());
            // When normalization gives null, no uniqueness rule is attached and only the required
            // and phone-number rules apply.
            if (normalizedNumber != null) {
                if (nature == PhoneNature.LANDLINE) {
                    // Uniqueness is on the same user (but only if persistent)
                    if (user.isPersistent()) {
                        uniqueQuery = from(qPhone).where(qPhone.user().eq(user), qPhone.normalizedNumber.eq(normalizedNumber));
                        // For user id 42 the key scope is "landLine_user_42", paired with the
                        // normalized number.
                        uniqueKey = new UniqueValueKey("landLine_user_" + user.getId(), normalizedNumber);
                    }
                } else {
                    // Mobile. The uniqueness depends on the configuration
                    if (config.isMobileUnique()) {
                        // Uniqueness per network is fixed - ignore phones for removed or purged users
                        uniqueQuery = from(qPhone).where(qPhone.normalizedNumber.eq(normalizedNumber), qPhone.user().status.notIn(UserStatus.REMOVED, UserStatus.PURGED));
                        // Scoping the key by network id lets the same mobile number exist once in
                        // each network.
                        uniqueKey = new UniqueValueKey("mobile_network_" + SimpleEntity.getId(user.getNetwork()), normalizedNumber);
                    } else {
                        // Uniqueness is on the same user (but only if persistent)
                        if (user.isPersistent()) {
                            uniqueQuery = from(qPhone).where(qPhone.user().eq(user), qPhone.normalizedNumber.eq(normalizedNumber));
                            uniqueKey = new UniqueValueKey("mobile_user_" + user.getId(), normalizedNumber);
                        }
                    }
                }
                // On an edit the phone's own row is excluded; for example, re-saving phone 7 with
                // its old number finds only phone 7, which this filter drops, so no clash is
                // reported.
                if (uniqueQuery != null && dto.isPersistent()) {
                    // Ignore the phone being saved
                    uniqueQuery.where(qPhone.id.ne(dto.getId()));
                }

            }
        }
        // uniqueKey and uniqueQuery may both still be null here, as in the cases above where no
        // uniqueness applies.
        rawNumberProp.required().phoneNumber(defaultCountry, nature).unique(uniqueKey, uniqueQuery);

        // Validate extension
        if (dto instanceof LandLinePhoneDTO) {
            validator.property(LandLinePhoneDTO.EXTENSION, UsersKeys.Phones.EXTENSION).maxLength(MAX_EXTENSION_LENGTH);
        }

        return validator;
    }

    @PostConstruct
    public void initialize() {
        // Runs once after injection and exposes the raw number property under the REST name
        // "number".
        restBeanPropertyMapping.register(PhoneDTO.RAW_NUMBER, "number");
    }

    @Override
    public boolean isVerificationCodeSentAndNotExpired(final MobilePhone mobile) {
        // True only when a send date is present and lies within the two-hour lifespan.
        if (isVerificationCodeSent(mobile) && !isVerificationCodeExpired(mobile)) {
            return true;
        }
        return false;
    }

    @Override
    public List<Phone> listByUser(final BasicUser user, final PhoneNature nature) {
        final QPhone qPhone = QPhone.phone;
        // A null or transient user cannot own stored phones, so an empty list is returned without
        // querying.
        if (user == null || user.isTransient()) {
            return Collections.emptyList();
        }
        // Hidden phones are dropped unless the viewer may see hidden fields of this user.
        final boolean includeHidden = profileFieldHandler.canViewHidden(user);
        final DBQuery<?> query = from();
        query.where(qPhone.user().eq(user));
        if (!includeHidden) {
            query.where(qPhone.hidden.isFalse());
        }
        // A null nature lists both kinds; results are sorted by phone name.
        if (nature != null) {
            query.where(qPhone.nature.eq(nature));
        }
        query.orderBy(qPhone.name.asc());
        return query.list(qPhone);
    }

    @Override
    public List<MobilePhone> listEnabledPhonesForSmsNotification(final BasicUser user, final boolean includeOperators) {
        final QMobilePhone mp = QMobilePhone.mobilePhone;
        final List<BasicUser> users = new ArrayList<BasicUser>();
        users.add(user);
        if (includeOperators && user instanceof User) {
            users.addAll(operatorService.listAliases((User) user));
        }
        return from(mp).where(mp.enabledForSms.isTrue(), mp.user().in(users)).list(mp);
    }

    @Override
    public PhoneVO loadByNumber(final String number) throws FrameworkException {
        final QPhone qPhone = QPhone.phone;
        // Normalizes with the session configuration's country; a number that cannot be normalized
        // is reported as not found.
        final String normalizedNumber = normalizeNumber(getConfiguration(), number);
        if (normalizedNumber == null) {
            throw new EntityNotFoundException(Phone.class, number);
        }
        // The lookup goes through requiredUniqueResult, and access is checked on the found entity
        // before it is converted.
        final Phone phone = from(qPhone).where(qPhone.normalizedNumber.eq(normalizedNumber)).requiredUniqueResult(qPhone);
        entityManagerHandler.checkAccess(phone);
        return conversionHandler.convert(PhoneVO.class, phone);
    }

    @Override
    public Phone loadByRawNumber(final User user, final String rawNumber) {
        final QPhone qPhone = QPhone.phone;
        final String normalizedNumber = normalizeNumber(configurationHandler.getAccessor(user), rawNumber);
        if (normalizedNumber == null) {
            return null;
        }
        return from(qPhone).where(qPhone.normalizedNumber.eq(normalizedNumber)).singleResult(qPhone);
    }

    @Override
    public void markVerified(final MobilePhone phone) {
        phone.setVerificationDate(new Date());
        phone.setVerificationCode(null);
        phone.setVerificationCodeSendDate(null);
        phone.setFailedVerificationAttempts(null);
    }

    @Override
    public Phone newEntity(final PhoneDataParams params) {
        final Phone phone = params.getNature() == PhoneNature.MOBILE ? new MobilePhone() : new LandLinePhone();
        BasicUser owner = conversionHandler.convert(BasicUser.class, params.getUser());
        final User operatorOwner = conversionHandler.convert(User.class, params.getOperatorOwner());
        final Group group = conversionHandler.convert(Group.class, params.getGroup());
        if (owner == null) {
            if (group != null) {
                owner = new User(group);
            } else if (operatorOwner != null) {
                owner = new Operator(operatorOwner);
            } else { // none of the above is set, this is invalid
                throw new ValidationException();
            }
        }
        phone.setUser(owner);
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(owner);
        // When the owner's configuration defaults phones to hidden for other users, the new phone
        // starts hidden.
        if (configuration.getDefaultPhonePrivacy() == UserDataPrivacyConfiguration.HIDDEN_FOR_OTHER_USERS) {
            phone.setHidden(true);
        }
        // isTrue treats a null flag as false, so no name is suggested unless it is asked for.
        if (BooleanUtils.isTrue(params.isSuggestPhoneName())) {
            // Suggest a numbered name
            phone.setName(getDefaultPhoneName(phone));
        }
        return phone;
    }

    @Override
    public String normalizeNumber(final ConfigurationAccessor configuration, final String rawNumber) throws FrameworkException {
        // The configured country serves as the default region for numbers written without an
        // international prefix.
        return PhoneNumberHelper.normalize(rawNumber, configuration.getCountry());
    }

    @Override
    public void removeAll(final BasicUser basicUser) {
        final QPhone qPhone = QPhone.phone;
        // Iterates the user's phones with a closeable iterator and hands each one to this
        // service's remove.
        final CloseableIterator<Phone> phones = from().where(qPhone.user().eq(basicUser)).iterate(qPhone);
        processBatch(phones, this::remove);
    }

    @Override
    public String sendVerificationCode(final Long id) throws FrameworkException, SmsSendingException {
        final MobilePhone phone = getMobilePhone(id, false);
        String verificationCode = phone.getVerificationCode();
        // Reuse the same code if SMS was already sent and the code did not expire, otherwise force a new code generation
        if (StringHelper.isNotBlank(verificationCode) && !isVerificationCodeSentAndNotExpired(phone)) {
            verificationCode = null;
        }
        // Decides below whether the failed-attempt counter is reset.
        final boolean reusingCode = verificationCode != null;
        if (verificationCode == null) {
            // Generate a new verification code
            verificationCode = StringHelper.randomNumeric(VERIFICATION_CODE_LENGTH);
        }
        final String message = message(UsersKeys.Phones.MOBILE_VERIFICATION_SMS, getConfiguration().getApplicationName(), verificationCode);
        // Unverified mobiles are never enabled for SMS, because onBeforeSave clears that flag, so
        // the code has to go out regardless of the flag.
        OutboundSms sms = outboundSmsHandler.sendEvenIfDisabled(phone, message, OutboundSmsType.PHONE_VERIFICATION);
        if (sms.getStatus() != OutboundSmsStatus.SUCCESS) {
            // Error sending sms
            throw new SmsSendingException(sms.getStatus());
        } else {
            // Save in mobile the verification code generated
            if (!reusingCode) {
                // Only a new code resets the counter, so asking for the same code again does not
                // grant extra attempts.
                phone.setFailedVerificationAttempts(0);
            }
            phone.setVerificationCode(verificationCode);
            // Refreshing the send date restarts the two-hour window, even when the code is reused.
            phone.setVerificationCodeSendDate(new Date());
            // Return the good formatted phone
            return getFormatter().format(phone);
        }
    }

    @Override
    public Phone toEntity(final PhoneDTO dto) {
        final Phone phone = super.toEntity(dto);
        if (phone instanceof MobilePhone) {
            final MobilePhone mobilePhone = (MobilePhone) phone;
            final MobilePhoneDTO mobileDTO = (MobilePhoneDTO) dto;
            if (mobileDTO.isVerified() && !mobilePhone.isVerified()) {
                markVerified(mobilePhone);
            } else if (!mobileDTO.isVerified() && mobilePhone.isVerified()) {
                markUnverified(mobilePhone);
            }
        }
        return phone;
    }

    @Override
    public CodeVerificationStatus verify(final Long id, final String verificationCode) throws FrameworkException {
        final MobilePhone phone = getMobilePhone(id, false);
        if (!isVerificationCodeSent(phone)) {
            return CodeVerificationStatus.CODE_NOT_SEND;
        } else if (isVerificationCodeExpired(phone)) {
            return CodeVerificationStatus.EXPIRED;
        }
        final String code = phone.getVerificationCode();
        // Exact, case-sensitive comparison; a null submitted code never matches.
        final boolean valid = code != null && code.equals(verificationCode);
        if (valid) {
            // Mark the phone as verified
            markVerified(phone);
            return CodeVerificationStatus.SUCCESS;
        } else {
            // Increase the number of attempts to verificate the phone
            int attempts = ObjectHelper.defaultValue(phone.getFailedVerificationAttempts(), 0);
            attempts++;
            phone.setFailedVerificationAttempts(attempts);
            if (attempts >= MAXIMUM_FAILED_VERIFICATION_ATTEMPTS) {
                // Invalidate the verification and make the user restart
                phone.setVerificationDate(null);
                phone.setVerificationCode(null);
                phone.setVerificationCodeSendDate(null);
                phone.setFailedVerificationAttempts(null);
                return CodeVerificationStatus.MAX_ATTEMPTS_REACHED;
            } else {
                return CodeVerificationStatus.FAILED;
            }
        }
    }

    @Override
    public void verifyAndEnableForSms(final MobilePhone phone) throws FrameworkException {
        phone.setVerificationDate(new Date());
        phone.setEnabledForSms(true);
    }

    @Override
    protected void doRemove(final Phone phone, final boolean flush) {
        // The base removal runs without flushing so the owner's collection is updated first; the
        // flush, when requested, then covers both changes.
        super.doRemove(phone, false);
        // Remove the phone from the user's phones collection
        phone.getUser().getPhones().remove(phone);
        if (flush) {
            flush();
        }
    }

    @Override
    protected PhoneData getData(final Phone phone) {
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(phone.getUser());
        final PhoneData data;
        if (phone instanceof LandLinePhone) {
            data = getLandLineData(configuration, (LandLinePhone) phone);
        } else {
            data = getMobileData(configuration, (MobilePhone) phone);
        }
        PhoneDTO dto = toDTO(phone);
        data.setDto(dto);
        return data;
    }

    @Override
    protected CreateDeviceConfirmationParams getDeviceConfirmationParams(final PhoneDTO dto, final Phone entity, final CRUDOperation operation) {
        // Uses the DTO's name when a DTO is given and the stored entity's name otherwise.
        return ManagePhoneConfirmationField.confirmation(dto != null ? dto.getName() : entity.getName());
    }

    @Override
    protected void onAfterRemove(final Phone phone) {
        final BasicUser basicUser = phone.getUser();
        // Only owners that are a User have their search fields refreshed, since the handler takes
        // a User.
        if (basicUser instanceof User) {
            userSearchHandler.updateUserFields((User) basicUser);
        }
    }

    @Override
    protected void onAfterSave(final Phone phone, final Phone currentCopy, final Object dataFromOnBeforeSave) {
        final BasicUser basicUser = phone.getUser();
        if (currentCopy == null || !phone.getNormalizedNumber().equals(currentCopy.getNormalizedNumber())) {
            // When a phone number is added or changed check the possibility of having external payments
            externalPaymentService.processExternalPayments(basicUser.getUser());
        }
        if (currentCopy == null) {
            // New phone - add to the user's phones list
            basicUser.getPhones().add(phone);
        }
        if (basicUser instanceof User) {
            userSearchHandler.updateUserFields((User) basicUser);
        }
    }

    @Override
    protected void onBeforeRemove(final Phone phone) {
        final QPhone qPhone = QPhone.phone;
        final BasicUser user = phone.getUser();
        // During the purging of the user, we have the flag purged in that call
        if (!user.isPurged()) {
            if (profileFieldHandler.isEnabled(user, BasicProfileField.PHONE)) {
                final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
                final boolean required;
                if (phone instanceof MobilePhone) {
                    required = configuration.isMobileRequired();
                } else {
                    required = configuration.isLandLineRequired();
                }
                if (required) {
                    // When any of the required fields, do not allow to delete all phones
                    final long phoneCount = getPhoneCount(phone.getNature(), user);
                    // The count still includes the phone being removed, so a value of 1 or less
                    // means it is the last one.
                    if (phoneCount <= 1) {
                        throw new ValidationException(new ValidationResult(translationHandler.message(UsersKeys.Phones.CANNOT_DELETE)));
                    }
                }
            }
            if (phone instanceof MobilePhone) {
                // The supplier queries lazily for another mobile of the same owner, excluding this
                // one, and returns one such phone or null.
                pinService.relatedEntityRemoved(phone, () -> {
                    return from(qPhone).where(qPhone.user().eq(phone.getUser()), qPhone.nature.eq(PhoneNature.MOBILE), qPhone.id.ne(phone.getId())).singleResult(qPhone);
                });
                // A null new number selects the "number removed" text.
                sendSmsToOldMobilePhone((MobilePhone) phone, null);
            }
        }
    }

    @Override
    protected Object onBeforeSave(final Phone phone, final Phone currentCopy) {
        final BasicUser user = phone.getUser();
        // Force the phone to be hidden in case privacy is disabled
        if (!profileFieldHandler.enablePrivacy(user)) {
            phone.setHidden(true);
        }
        final ConfigurationAccessor configuration = configurationHandler.getAccessor(user);
        final PhoneNature nature = phone.getNature();

        // Validate the max allowed
        final String normalizedNumber = normalizeNumber(configuration, phone.getRawNumber());
        // Stored before the limit check and before the comparison with the stored copy below, both
        // of which use it.
        phone.setNormalizedNumber(normalizedNumber);
        // The phone limit and the new-mobile mail apply only to phones not yet stored.
        if (phone.isTransient()) {
            final ProductAccessor product = productsHandler.getAccessor(user).product();
            final int maxPhones = nature == PhoneNature.LANDLINE ? product.getMaxLandlinePhones() : product.getMaxMobilePhones();
            long count = getPhoneCount(nature, user);
            // The count covers stored phones only; with a mobile limit of 2 and 2 stored mobiles,
            // saving a third throws MaxItemsException(2).
            if (count >= maxPhones) {
                throw new MaxItemsException(maxPhones);
            }

            // If the user is neither pending validation nor removed, send an e-mail to the user notifying about the new mobile phone inserted
            if (nature == PhoneNature.MOBILE && !user.isPendingValidation() && !user.isRemoved()) {
                mailHandler.send(null, user, MailContext.NEW_MOBILE_PHONE, mailContentBuilder().subject(ContentManagementKeys.Emails.NEW_MOBILE_PHONE_NOTIFICATION_SUBJECT)
                        .body(ContentManagementKeys.Emails.NEW_MOBILE_PHONE_NOTIFICATION_BODY, phone));
            }
        }

        if (nature == PhoneNature.MOBILE) {
            final MobilePhone mobilePhone = (MobilePhone) phone;
            // When a mobile number is changed, un-verify it
            if (currentCopy != null) {
                final String currentCopyNormalizedNumber = currentCopy.getNormalizedNumber();
                if (!normalizedNumber.equals(currentCopyNormalizedNumber)) {
                    // Only un-verify if the phone owner is the one doing the changes
                    if (currentCopy.getUser().equals(getLoggedUser())) {
                        markUnverified(mobilePhone);
                    }
                    // Send an SMS to the old mobile phone
                    sendSmsToOldMobilePhone((MobilePhone) currentCopy, getFormatter().format(phone));
                }
            }
            // Runs after any unverify above, so both phones that were never verified and phones
            // just unverified leave here not enabled for SMS.
            if (!mobilePhone.isVerified()) {
                // Remove the enabled for SMS from mobiles that where not verified
                mobilePhone.setEnabledForSms(false);
            }
        } else {
            final LandLinePhone landLine = (LandLinePhone) phone;
            // When extensions are disabled in configuration, any extension given is discarded.
            if (!configuration.isLandLineEnableExtension()) {
                landLine.setExtension(null);
            }
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        final QPhone qPhone = QPhone.phone;
        // Registers the path from a phone to its owner's network with the registry.
        networkPathRegistry.register(qPhone.user().network());
    }

    @Override
    protected ExtensionPointAccessor resolveExtensionPointAccessor(final CRUDOperation operation, final Phone phone) {
        final PhoneExtensionPointEvent event;
        try {
            event = PhoneExtensionPointEvent.valueOf(operation.name());
        } catch (final Exception e) {
            return null;
        }
        final Group group = phone.getUser().getUser().getGroup();
        return extensionPointService.newAccessor(event, new ExtensionPointFilter(group)).attribute("phone", phone);
    }

    @Override
    protected Validator resolveValidator(final PhoneDTO dto) {
        final BasicUser user;
        if (dto.isPersistent()) {
            user = find(dto.getId()).getUser();
        } else {
            user = userLocatorHandler.toBasicUserOrCurrent(dto.getUser());
        }
        return getValidator(dto, user.getUser());
    }

    @Override
    protected boolean shouldCheckConfirmationPassword(final Phone phone, final CRUDOperation operation) {
        final BasicUser loggedBasicUser = getLoggedBasicUser();
        if (phone.getUser().equals(loggedBasicUser)) {
            // Check if the confirmation password is required at all - if "don't use" then there is no way ask for the
            // confirmation context
            final CredentialAccessor accessor = passwordHandler.accessor(CredentialUsage.CONFIRMATION);

            // With no confirmation credential defined there is nothing to ask for.
            if (!accessor.isDefined()) {
                return false;
            }

            // On mobile phones creation where the OTP send medium includes sms, we must check that the user already
            // has a mobile phone enabled for SMS
            if (phone instanceof MobilePhone && operation == CRUDOperation.CREATE) {
                if (!accessor.getOtpSendMediums().contains(SendMedium.SMS)) {
                    return true;
                }
                boolean hasForSms = false;
                // Lists the logged user's phones, using listByUser's visibility rules.
                final List<Phone> phones = listByUser(loggedBasicUser, null);
                for (final Phone current : phones) {
                    if (current instanceof MobilePhone && ((MobilePhone) current).isEnabledForSms()) {
                        hasForSms = true;
                        break;
                    }
                }
                return hasForSms;
            }
            return true;
        }
        return false;
    }

    @Override
    protected BidiMap<Class<? extends Phone>, Class<? extends PhoneDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * False when the user cannot edit phones; otherwise true only while the stored count is
     * strictly below the product limit, so with a landline limit of 1 and one landline stored the
     * result is false. Any other nature throws IllegalArgumentException.
     */
    private boolean canCreatePhone(final BasicUser user, final PhoneNature type) {
        if (!canManagePhones(user)) {
            return false;
        }
        final long count = getPhoneCount(type, user);
        final ProductAccessor product = productsHandler.getAccessor(user).product();
        switch (type) {
            case LANDLINE:
                if (product.getMaxLandlinePhones() > count) {
                    return true;
                }
                return false;
            case MOBILE:
                if (product.getMaxMobilePhones() > count) {
                    return true;
                }
                return false;
            default:
                throw new IllegalArgumentException();
        }
    }

    private boolean canManagePhones(final BasicUser user) {
        return profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.EDIT);
    }

    private boolean canManagePrivacy(final BasicUser user) {
        return profileFieldHandler.isAllowed(user, BasicProfileField.PHONE, ProfileFieldAction.MANAGE_PRIVACY);
    }

    /**
     * Fills the fields shared by both natures. canOnlySetPrivate is true when privacy is enabled
     * and the viewer may manage privacy but not edit; for example, enablePrivacy true, editable
     * false and canManagePrivacy true give true.
     */
    private void fillPhoneData(final ConfigurationAccessor configuration, final PhoneData data, final Phone phone) {
        data.setConfiguration(configurationService.toPhoneConfiguration(configuration));
        final boolean canManagePrivacy = canManagePrivacy(phone.getUser());
        data.setCanManagePrivacy(canManagePrivacy);
        data.setEditable(canManagePhones(phone.getUser()));
        data.setEnablePrivacy(profileFieldHandler.enablePrivacy(phone.getUser()));
        data.setCanOnlySetPrivate(data.isEnablePrivacy() && !data.isEditable() && canManagePrivacy);
        data.setFormattedNumber(getFormatter().format(phone));
    }

    /**
     * Left-joins the mobile subtype so landlines, with null verification dates, still match, then
     * orders by nature descending and by earliest verification date with nulls last. Only one row
     * is taken, optionally skipping a given phone.
     */
    private Phone getDefaultPhone(final BasicUser user, final Phone excludedPhone) {
        // Search the default element
        final QPhone qPhone = QPhone.phone;
        final QMobilePhone mp = QMobilePhone.mobilePhone;
        DBQuery<?> query = from().leftJoin(mp).on(qPhone.id.eq(mp.id)).where(qPhone.user().eq(user)).limit(1);
        if (excludedPhone != null) {
            query.where(qPhone.id.ne(excludedPhone.getId()));
        }
        query.orderBy(qPhone.nature.desc(), mp.verificationDate.asc().nullsLast());
        return query.singleResult(qPhone);
    }

    /**
     * Counts the owner's stored phones of the same nature; the new phone is not counted because it
     * is not stored yet. With no phones the name gets a null argument, and otherwise count plus
     * one: with 2 stored mobiles the argument is 3. The translated text is trimmed.
     */
    private String getDefaultPhoneName(final Phone phone) {
        long count = 0;
        final MessageKey nameKey;
        switch (phone.getNature()) {
            case LANDLINE:
                final QLandLinePhone qp = QLandLinePhone.landLinePhone;
                final DBQuery<?> llQuery = from(qp);
                llQuery.where(qp.user().eq(phone.getUser()));
                count = llQuery.count();
                nameKey = UsersKeys.Phones.LANDLINE_DEFAULT_NAME;
                break;
            case MOBILE:
                final QMobilePhone qmp = QMobilePhone.mobilePhone;
                final DBQuery<?> mQuery = from(qmp);
                mQuery.where(qmp.user().eq(phone.getUser()));
                count = mQuery.count();
                nameKey = UsersKeys.Phones.MOBILE_DEFAULT_NAME;
                break;
            default:
                throw new IllegalArgumentException();
        }
        return translationHandler.message(nameKey, count == 0 ? null : count + 1).trim();
    }

    /**
     * Adds whether extensions are enabled to the common fields.
     */
    private LandLinePhoneData getLandLineData(final ConfigurationAccessor config, final LandLinePhone phone) throws FrameworkException {
        final LandLinePhoneData data = new LandLinePhoneData();
        fillPhoneData(config, data, phone);
        data.setExtensionEnabled(config.isLandLineEnableExtension());
        return data;
    }

    /**
     * Manual verification is offered only to the system, an administrator or a broker of the
     * owner, and only when outbound SMS is enabled; otherwise the flag keeps its default.
     */
    private MobilePhoneData getMobileData(final ConfigurationAccessor config, final MobilePhone phone) throws FrameworkException {
        final OutboundSmsConfiguration outboundSms = config.getOutboundSmsConfiguration();
        final boolean smsEnabled = outboundSms != null && outboundSms.isEnabled();
        final MobilePhoneData data = new MobilePhoneData();
        fillPhoneData(config, data, phone);
        data.setSmsEnabled(smsEnabled);
        data.setVerified(phone.isVerified());
        final SessionData sessionData = getSessionData();
        if (sessionData.isSystem() || sessionData.isAdminOf(phone.getUser()) || sessionData.isBrokerOf(phone.getUser())) {
            data.setCanManuallyVerify(smsEnabled);
        }
        return data;
    }

    /**
     * Loads the phone as a mobile and throws IllegalActionException when its verification state
     * differs from the expected one; SMS enabling asks for verified phones, while sending and
     * checking codes ask for unverified ones.
     */
    private MobilePhone getMobilePhone(final Long id, final boolean verified) {
        final MobilePhone phone = find(MobilePhone.class, id);
        if (phone.isVerified() != verified) {
            // The phone verification state doesn't match the expected one
            throw new IllegalActionException();
        }
        return phone;
    }

    /**
     * Counts every stored phone of the nature for the user, hidden ones included.
     */
    private long getPhoneCount(final PhoneNature type, final BasicUser user) {
        final QPhone qPhone = QPhone.phone;
        return from().where(qPhone.user().eq(user), qPhone.nature.eq(type)).count();
    }

    /**
     * A missing send date counts as expired. Otherwise the code expires when it was sent at or
     * before now minus two hours: sent at 10:00 and checked at 12:00, the limit is 10:00, which is
     * not before the send date, so it is expired; checked at 11:59, the limit of 9:59 is before
     * it, so it is still valid.
     */
    private boolean isVerificationCodeExpired(final MobilePhone mobile) {
        final Date date = mobile.getVerificationCodeSendDate();
        if (date == null) {
            return true;
        }
        final Date limit = DateHelper.subtract(new Date(), MAX_VERIFICATION_CODE_LIFESPAN);
        return !limit.before(date);
    }

    /**
     * Only the send date is consulted; the stored code itself is not checked.
     */
    private boolean isVerificationCodeSent(final MobilePhone mobile) {
        final Date date = mobile.getVerificationCodeSendDate();
        if (date != null) {
            return true;
        }
        return false;
    }

    private void doMarkAsEnabledForSms(final MobilePhone phone, final boolean enabled) {
        // Enabling requires a verified phone, while disabling is always allowed.
        if (!phone.isVerified() && enabled) {
            throw new IllegalActionException();
        }
        phone.setEnabledForSms(enabled);
    }

    /**
     * Clears all verification state and also disables SMS, because only verified mobiles may be
     * enabled for SMS.
     */
    private void markUnverified(final MobilePhone phone) {
        phone.setVerificationDate(null);
        phone.setVerificationCode(null);
        phone.setVerificationCodeSendDate(null);
        phone.setFailedVerificationAttempts(null);
        phone.setEnabledForSms(false);
    }

    /**
     * A null new number means the phone was removed, and a non-null one means the number changed.
     * The message goes out regardless of the SMS flag, and the returned status is not examined, so
     * a failed send does not stop the save or removal.
     */
    private void sendSmsToOldMobilePhone(final MobilePhone mobile, final String newNumber) {
        // Send an SMS to the old mobile phone
        final String sms;
        if (newNumber == null) {
            // Number removed
            sms = message(MessagingKeys.Notifications.SMS_MOBILE_PHONE_NUMBER_REMOVED);
        } else {
            // Number was changed
            sms = message(MessagingKeys.Notifications.SMS_MOBILE_PHONE_NUMBER_CHANGED, newNumber);
        }
        outboundSmsHandler.sendEvenIfDisabled(mobile, sms, OutboundSmsType.MOBILE_PHONE_NO_LONGER_VALID_FOR_SMS_OPERATIONS);
    }

}
