/*
 * Converts the server's login, session, password and permission value objects into REST model
 * objects, and turns a few REST request bodies back into service DTOs. newAuth builds the parts
 * every auth response shares. fillAuth then adds the PIN input and the versioned configuration,
 * and toAuth and toLoginAuth each run that pair before adding their own fields. toPermissions
 * passes each section of a PermissionsVO to a private converter, some of which call the injected
 * helpers. Most converters return null for null input, and most enum translations are switches
 * that return null for an unlisted constant. The class keeps no state besides the injected
 * helpers.
 */
package org.alnovel.server.rest.helpers;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.alnovel.model.access.LoginData;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordDTO;
import org.alnovel.model.access.passwords.ChangeForgottenPasswordData;
import org.alnovel.model.access.passwords.ForgotPasswordRequestDTO;
import org.alnovel.model.access.passwords.ForgotPasswordRequestResponse;
import org.alnovel.model.access.passwords.GetChangeForgottenPasswordDataParams;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.access.passwordtypes.PasswordInputMethod;
import org.alnovel.model.access.passwordtypes.PasswordMode;
import org.alnovel.model.access.pins.PinInputDTO;
import org.alnovel.model.access.principaltypes.ExistingBuiltInPrincipalType;
import org.alnovel.model.access.principaltypes.PrincipalTypeInputVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.access.principaltypes.PrincipalVO;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.messaging.sms.OutboundSmsStatus;
import org.alnovel.model.system.configurations.ForgotPasswordMode;
import org.alnovel.model.users.groups.BasicGroupNature;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.model.access.login.AccountPermissionsVO;
import org.alnovel.server.model.access.login.AgreementsPermissionsVO;
import org.alnovel.server.model.access.login.AuthVO;
import org.alnovel.server.model.access.login.BankingPermissionsVO;
import org.alnovel.server.model.access.login.ConnectedUsersPermissionsVO;
import org.alnovel.server.model.access.login.ContactsPermissionsVO;
import org.alnovel.server.model.access.login.DocumentsPermissionsVO;
import org.alnovel.server.model.access.login.ExternalPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.IdentityProvidersPermissionsVO;
import org.alnovel.server.model.access.login.ImagesPermissionsVO;
import org.alnovel.server.model.access.login.MarketplacePermissionsVO;
import org.alnovel.server.model.access.login.NotificationSettingsPermissionsVO;
import org.alnovel.server.model.access.login.NotificationsPermissionsVO;
import org.alnovel.server.model.access.login.OperationPermissionsVO;
import org.alnovel.server.model.access.login.OperationsPermissionsVO;
import org.alnovel.server.model.access.login.OperatorsPermissionsVO;
import org.alnovel.server.model.access.login.PasswordPermissionsVO;
import org.alnovel.server.model.access.login.PasswordsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentRequestsPermissionsVO;
import org.alnovel.server.model.access.login.PaymentsPermissionsVO;
import org.alnovel.server.model.access.login.PermissionsVO;
import org.alnovel.server.model.access.login.PrivacySettingsPermissionsVO;
import org.alnovel.server.model.access.login.ProfilePermissionsVO;
import org.alnovel.server.model.access.login.RecordPermissionsVO;
import org.alnovel.server.model.access.login.RecordsPermissionsVO;
import org.alnovel.server.model.access.login.ScheduledPaymentsPermissionsVO;
import org.alnovel.server.model.access.login.SessionPropertiesVO;
import org.alnovel.server.model.access.login.SessionSource;
import org.alnovel.server.model.access.login.SetSessionPropertiesDTO;
import org.alnovel.server.model.access.login.TicketsPermissionsVO;
import org.alnovel.server.model.access.login.TokensPermissionsVO;
import org.alnovel.server.model.access.login.TransactionAuthorizationsPermissionsVO;
import org.alnovel.server.model.access.login.UserAlertsPermissionsVO;
import org.alnovel.server.model.access.login.UsersPermissionsVO;
import org.alnovel.server.model.access.login.VoucherPermissionsVO;
import org.alnovel.server.model.access.login.VouchersPermissionsVO;
import org.alnovel.server.rest.api.AuthApi;
import org.alnovel.server.rest.model.AccountPermissions;
import org.alnovel.server.rest.model.AgreementsPermissions;
import org.alnovel.server.rest.model.AlertsPermissions;
import org.alnovel.server.rest.model.Auth;
import org.alnovel.server.rest.model.BankingPermissions;
import org.alnovel.server.rest.model.BaseAuth;
import org.alnovel.server.rest.model.CaptchaProviderEnum;
import org.alnovel.server.rest.model.CaptchaResponse;
import org.alnovel.server.rest.model.ChangeForgottenPassword;
import org.alnovel.server.rest.model.ContactsPermissions;
import org.alnovel.server.rest.model.DataForChangeForgottenPassword;
import org.alnovel.server.rest.model.DataForLogin;
import org.alnovel.server.rest.model.DocumentsPermissions;
import org.alnovel.server.rest.model.Entity;
import org.alnovel.server.rest.model.EntityReference;
import org.alnovel.server.rest.model.ExternalPaymentsPermissions;
import org.alnovel.server.rest.model.ForgottenPasswordRequest;
import org.alnovel.server.rest.model.ForgottenPasswordResponse;
import org.alnovel.server.rest.model.IdentityProviderNotLinkReasonEnum;
import org.alnovel.server.rest.model.IdentityProvidersPermissions;
import org.alnovel.server.rest.model.ImagesPermissions;
import org.alnovel.server.rest.model.LoginAuth;
import org.alnovel.server.rest.model.MarketplacePermissions;
import org.alnovel.server.rest.model.MyMarketplacePermissions;
import org.alnovel.server.rest.model.NfcTokenPermissions;
import org.alnovel.server.rest.model.NotificationSettingsPermissions;
import org.alnovel.server.rest.model.NotificationsPermissions;
import org.alnovel.server.rest.model.OperationPermissions;
import org.alnovel.server.rest.model.OperationsPermissions;
import org.alnovel.server.rest.model.OperatorsPermissions;
import org.alnovel.server.rest.model.OutboundSmsStatusEnum;
import org.alnovel.server.rest.model.PasswordInput;
import org.alnovel.server.rest.model.PasswordInputMethodEnum;
import org.alnovel.server.rest.model.PasswordModeEnum;
import org.alnovel.server.rest.model.PasswordPermissions;
import org.alnovel.server.rest.model.PasswordsPermissions;
import org.alnovel.server.rest.model.PaymentRequestsPermissions;
import org.alnovel.server.rest.model.PaymentsPermissions;
import org.alnovel.server.rest.model.Permissions;
import org.alnovel.server.rest.model.PhysicalTokenTypeEnum;
import org.alnovel.server.rest.model.PinInput;
import org.alnovel.server.rest.model.Principal;
import org.alnovel.server.rest.model.PrincipalType;
import org.alnovel.server.rest.model.PrincipalTypeInput;
import org.alnovel.server.rest.model.PrincipalTypeKind;
import org.alnovel.server.rest.model.PrivacySettingsPermissions;
import org.alnovel.server.rest.model.RecordPermissions;
import org.alnovel.server.rest.model.RecordsPermissions;
import org.alnovel.server.rest.model.RelatedTransferType;
import org.alnovel.server.rest.model.RoleEnum;
import org.alnovel.server.rest.model.ScheduledPaymentsPermissions;
import org.alnovel.server.rest.model.SessionPropertiesEdit;
import org.alnovel.server.rest.model.SessionPropertiesView;
import org.alnovel.server.rest.model.SessionSourceEnum;
import org.alnovel.server.rest.model.SessionsPermissions;
import org.alnovel.server.rest.model.SystemImageCategoryPermissions;
import org.alnovel.server.rest.model.TicketsPermissions;
import org.alnovel.server.rest.model.TokenPermissions;
import org.alnovel.server.rest.model.TokenTypeEnum;
import org.alnovel.server.rest.model.TokensPermissions;
import org.alnovel.server.rest.model.TransactionAuthorizationsPermissions;
import org.alnovel.server.rest.model.UserBaseAdPermissions;
import org.alnovel.server.rest.model.UserProfilePermissions;
import org.alnovel.server.rest.model.UsersPermissions;
import org.alnovel.server.rest.model.VoucherPermissions;
import org.alnovel.server.rest.model.VouchersPermissions;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MaskHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Contains functions for building REST model objects related to {@link AuthApi}
 */
@Component
public class AuthApiHelper {

    /**
     * Spring injects these collaborators. They are the only fields, so each conversion depends
     * only on its arguments and on what these helpers return.
     */
    @Autowired private ApiHelper apiHelper;
    @Autowired private UsersApiHelper usersApiHelper;
    /**
     * Used only by toDataForLogin, to describe a pending device confirmation on the login page.
     */
    @Autowired private DeviceConfirmationsApiHelper deviceConfirmationsApiHelper;
    @Autowired private AccountsApiHelper accountsApiHelper;
    @Autowired private RecordsApiHelper recordsApiHelper;
    @Autowired private VouchersApiHelper vouchersApiHelper;
    @Autowired private PasswordsApiHelper passwordsApiHelper;
    @Autowired private OperationsApiHelper operationsApiHelper;
    /**
     * Converts single token permissions and token types in toTokensPermissions before they are
     * merged into the per-type NFC entries.
     */
    @Autowired private TokensApiHelper tokensApiHelper;
    /**
     * Used only by toDataForLogin, to list the identity providers offered at login.
     */
    @Autowired private IdentityProvidersApiHelper identityProvidersApiHelper;
    /**
     * Used only by toSessionPropertiesView, for the device PIN tied to the session.
     */
    @Autowired private DevicePinsApiHelper devicePinsApiHelper;

    /**
     * Adds the fields that newAuth does not set. A null auth is ignored, but vo is read without a
     * check, so callers must pass a non-null vo; toAuth and toLoginAuth both reject a null vo
     * first.
     */
    public void fillAuth(final Auth auth, final AuthVO vo) {
        if (auth == null) {
            return;
        }
        // toPinInput returns null when the vo has no PIN input, so the field is overwritten with
        // null rather than left as it was.
        auth.setPinInput(toPinInput(vo.getPinInput()));
        auth.setConfiguration(apiHelper.toVersioned(vo.getConfiguration(), vo.getConfigurationVersion()));
    }

    /**
     * Shared builder for both Auth and LoginAuth, so the two responses get the same base fields.
     * The object comes from ClassHelper.instantiate with the given class. User, language and
     * permissions are always set. The remaining fields are set only when vo has a user, so a guest
     * auth carries just those three plus whatever defaults the model class has. vo itself must not
     * be null.
     */
    public <A extends BaseAuth> A newAuth(final Class<A> type, final AuthVO vo) {
        final BasicUserVO user = vo.getUser();
        final A auth = ClassHelper.instantiate(type);
        // For a guest the user is null here. It is still passed to usersApiHelper.toUser, and the
        // same null user is passed on to toPermissions.
        auth.setUser(usersApiHelper.toUser(user));
        auth.setLanguage(apiHelper.toVersioned(vo.getLanguage(), vo.getLanguageVersion()));
        // The logged user goes along with the permissions so that toUsersPermissions and
        // toMarketplacePermissions can leave the logged-in-only flags unset when there is no user.
        auth.setPermissions(toPermissions(user, vo.getPermissions()));
        if (user != null) {
            auth.setGlobal(vo.isGlobal());
            // orEmpty ensures that toRole and the contains checks below never see a null role set.
            final Set<Role> roles = CollectionHelper.orEmpty(vo.getRoles());
            // toRole reduces the set to one enum by priority: ADMIN, then BROKER, then OPERATOR,
            // then MEMBER. For example, {MEMBER, BROKER} gives BROKER, and a set holding none of
            // the four base roles gives null.
            final RoleEnum role = toRole(roles);
            auth.setRole(role);
            // ADMINISTRATOR is reached only when the set holds Role.ADMIN itself. GLOBAL_ADMIN or
            // NETWORK_ADMIN in the same set then marks the admin as a system administrator. For
            // any other role the flag is not set at all.
            if (role == RoleEnum.ADMINISTRATOR) {
                auth.setSystemAdministrator(CollectionHelper.containsAny(roles, Role.GLOBAL_ADMIN, Role.NETWORK_ADMIN));
            }
            // Works the same way for operators: the alias flag is written only when the chosen
            // role is OPERATOR, and stays unset for every other role.
            if (role == RoleEnum.OPERATOR) {
                auth.setAliasOperator(roles.contains(Role.ALIAS_OPERATOR));
            }
            // The session token and the rest of the session and password state are exposed only
            // for a logged user, because this block is skipped when user is null.
            auth.setSessionToken(vo.getSessionToken());
            auth.setTrustedSession(vo.isTrustedSession());
            auth.setAccessClient(apiHelper.toReference(vo.getAccessClient()));
            auth.setPrincipalType(apiHelper.toReference(vo.getPrincipalType()));
            auth.setPrincipal(vo.getPrincipal());
            // Both the primary and the secondary password type go through passwordsApiHelper, so
            // they come out in the same REST form.
            auth.setPasswordType(passwordsApiHelper.toPasswordType(vo.getPasswordType()));
            auth.setSecondaryPasswordType(passwordsApiHelper.toPasswordType(vo.getSecondaryPasswordType()));
            auth.setPendingAgreements(vo.isPendingAgreements());
            auth.setEverAcceptedAgreements(vo.isEverAcceptedAgreements());
            auth.setExpiredPassword(vo.isExpiredPassword());
            auth.setExpiredSecondaryPassword(vo.isExpiredSecondaryPassword());
            auth.setPendingSecondaryPassword(vo.isPendingSecondaryPassword());
        }
        return auth;
    }

    /**
     * Null-safe entry point for the plain Auth response. It builds the base fields with newAuth
     * and then adds the PIN input and configuration through fillAuth.
     */
    public Auth toAuth(final AuthVO vo) {
        if (vo == null) {
            return null;
        }
        final Auth auth = newAuth(Auth.class, vo);
        fillAuth(auth, vo);
        auth.setPinInput(toPinInput(vo.getPinInput()));
        auth.setConfiguration(apiHelper.toVersioned(vo.getConfiguration(), vo.getConfigurationVersion()));
        return auth;
    }

    /**
     * Converts the REST request that submits a new password after a forgotten-password code.
     * params is read without a null check. The user identifier goes through
     * ModelHelper.userLocator with the same false flag used in the other forgotten-password
     * conversions below.
     */
    public ChangeForgottenPasswordDTO toChangeForgottenPasswordDTO(final ChangeForgottenPassword params) {
        final ChangeForgottenPasswordDTO dto = new ChangeForgottenPasswordDTO();
        dto.setUser(ModelHelper.userLocator(params.getUser(), false));
        dto.setCode(params.getCode());
        dto.setNewPassword(params.getNewPassword());
        // The confirmation is checked only when the client asks for it explicitly. When
        // checkConfirmation is false or null, the new password is copied into the confirmation, so
        // the two always match. For example, with checkConfirmation null and newPassword "abc",
        // confirmNewPassword becomes "abc" and newPasswordConfirmation is ignored.
        if (Boolean.TRUE.equals(params.getCheckConfirmation())) {
            dto.setConfirmNewPassword(params.getNewPasswordConfirmation());
        } else {
            dto.setConfirmNewPassword(params.getNewPassword());
        }
        dto.setSecurityAnswer(params.getSecurityAnswer());
        dto.setSendMedium(apiHelper.toSendMedium(params.getSendMedium()));
        // The REST field is named key, and the DTO stores it as the validation key.
        dto.setValidationKey(params.getKey());
        return dto;
    }

    /**
     * Builds the data shown before a forgotten password is changed. data and its password type are
     * read without checks, so both must be present. A null principals list gives an empty
     * principals collection.
     */
    public DataForChangeForgottenPassword toDataForChangeForgottenPassword(final ChangeForgottenPasswordData data) {
        final DataForChangeForgottenPassword result = new DataForChangeForgottenPassword();
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setPasswordType(passwordsApiHelper.toPasswordType(data.getPasswordType()));
        result.setSecurityQuestion(data.getSecurityQuestion());
        CollectionHelper.orEmpty(data.getPrincipalsData())
                .stream()
                .map(usersApiHelper::toUserRegistrationPrincipal)
                .forEach(result.getPrincipals()::add);
        // True only for the GENERATED mode; MANUAL, OTP and SCRIPT all give false.
        result.setGenerated(data.getPasswordType().getPasswordMode() == PasswordMode.GENERATED);
        return result;
    }

    /**
     * Builds everything the login page needs: principal types, the password input, device
     * confirmation, identity providers, the forgotten-password options and the PIN flag. A null
     * data gives null.
     */
    public DataForLogin toDataForLogin(final LoginData data) {
        if (data == null) {
            return null;
        }
        final DataForLogin result = new DataForLogin();
        // Each login principal type is converted to its input form. Null results from
        // toPrincipalTypeInput, which come from null entries, are dropped.
        CollectionHelper.orEmpty(data.getPrincipalTypes())
                .stream()
                .map(this::toPrincipalTypeInput)
                .filter(Objects::nonNull)
                .forEach(result.getPrincipalTypes()::add);
        // The default principal type is sent as the identifier that ModelHelper.internalNameOrId
        // returns, not as a full object.
        result.setDefaultPrincipalType(ModelHelper.internalNameOrId(data.getDefaultPrincipalType()));
        // toPasswordInput returns null unless the login input is a concrete PasswordInputDTO.
        result.setLoginPasswordInput(toPasswordInput(data.getLoginPasswordInput()));
        result.setAccessPasswordType(apiHelper.toReference(data.getAccessPasswordType()));
        result.setDeviceConfirmation(deviceConfirmationsApiHelper.toDeviceConfirmationView(data.getDeviceConfirmation()));
        CollectionHelper.orEmpty(data.getIdentityProviders())
                .stream()
                .map(identityProvidersApiHelper::toIdentityProvider)
                .filter(Objects::nonNull)
                .forEach(result.getIdentityProviders()::add);
        // The mode is read without a null check. When showForgotPassword is false, the extra
        // principal types, the send mediums and the captcha provider all stay unset.
        final ForgotPasswordMode forgotPasswordMode = data.getForgotPasswordMode();
        if (forgotPasswordMode.showForgotPassword()) {
            // Forgot password principal types - only the ones not repeating the login principal types
            CollectionHelper.orEmpty(data.getForgotPasswordPrincipalTypes())
                    .stream()
                    .filter(pt -> !CollectionHelper.orEmpty(data.getPrincipalTypes()).contains(pt))
                    .map(this::toPrincipalTypeInput)
                    .filter(Objects::nonNull)
                    .forEach(result.getExtraForgotPasswordPrincipalTypes()::add);
            // Forgot password send mediums
            CollectionHelper.orEmpty(data.getForgotPasswordSendMediums())
                    .stream()
                    .map(apiHelper::toSendMediumEnum)
                    .forEach(result.getForgotPasswordMediums()::add);
            // The captcha provider is set, always to INTERNAL, only when the forgotten-password
            // link is shown and the mode also asks for a captcha; otherwise it is left null.
            if (forgotPasswordMode.requestCaptcha()) {
                result.setForgotPasswordCaptchaProvider(CaptchaProviderEnum.INTERNAL);
            }
        }
        // Copied whatever the forgotten-password mode is.
        result.setPinActive(data.getPinActive());
        return result;
    }

    /**
     * Converts the request that asks for a forgotten-password code. The captcha is optional:
     * without one, the captcha id and text stay unset in the DTO. With one, the challenge id
     * passes through apiHelper.fromId before it is stored.
     */
    public ForgotPasswordRequestDTO toForgotPasswordRequestDTO(final ForgottenPasswordRequest params) {
        final ForgotPasswordRequestDTO dto = new ForgotPasswordRequestDTO();
        dto.setUser(ModelHelper.userLocator(params.getUser(), false));
        dto.setSendMedium(apiHelper.toSendMedium(params.getSendMedium()));
        final CaptchaResponse captcha = params.getCaptcha();
        if (captcha != null) {
            dto.setCaptchaId(apiHelper.fromId(captcha.getChallenge()));
            dto.setCaptchaText(captcha.getResponse());
        }
        return dto;
    }

    /**
     * resp is read without a null check, so the caller must supply a response. Only the send
     * medium and the sentTo value are carried over.
     */
    public ForgottenPasswordResponse toForgottenPasswordResponse(final ForgotPasswordRequestResponse resp) {
        final ForgottenPasswordResponse result = new ForgottenPasswordResponse();
        result.setSendMedium(apiHelper.toSendMediumEnum(resp.getSendMedium()));
        result.setSentTo(resp.getSentTo());
        return result;
    }

    /**
     * Reads the public fields of the AuthApi parameter holder. The user goes through the same
     * userLocator call, with false, as in toChangeForgottenPasswordDTO, and key is stored as the
     * validation key in both.
     */
    public GetChangeForgottenPasswordDataParams toGetChangeForgottenPasswordDataParams(final AuthApi.GetDataForChangeForgottenPasswordParams input) {
        final GetChangeForgottenPasswordDataParams output = new GetChangeForgottenPasswordDataParams();
        output.setUser(ModelHelper.userLocator(input.user, false));
        output.setCode(input.code);
        output.setValidationKey(input.key);
        return output;
    }

    /**
     * Null-safe builder for the response after a login. It shares newAuth and fillAuth with toAuth
     * and adds the reason an identity provider was not linked and the token for creating a PIN.
     */
    public LoginAuth toLoginAuth(final AuthVO vo) {
        if (vo == null) {
            return null;
        }
        final LoginAuth auth = newAuth(LoginAuth.class, vo);
        fillAuth(auth, vo);
        auth.setIdentityProviderNotLinkReason(toIdentityProviderNotLinkReason(vo.getIdentityProviderNotLinkReason()));
        auth.setPinCreationToken(vo.getPinCreationToken());
        return auth;
    }

    /**
     * Translates an SMS delivery status. The mapping is many-to-one: the three MAX_*_REACHED
     * limits become one MAX_MESSAGES_REACHED value, and UNKNOWN_ERROR becomes UNEXPECTED. A null
     * status gives null.
     */
    public OutboundSmsStatusEnum toOutboundSmsStatusEnum(final OutboundSmsStatus status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case GATEWAY_UNREACHABLE:
                return OutboundSmsStatusEnum.GATEWAY_UREACHABLE;
            case INVALID:
                return OutboundSmsStatusEnum.INVALID;
            case MAX_GLOBAL_MESSAGES_REACHED:
            case MAX_UNREGISTERED_MESSAGES_REACHED:
            case MAX_USER_MESSAGES_REACHED:
                return OutboundSmsStatusEnum.MAX_MESSAGES_REACHED;
            case REJECTED:
                return OutboundSmsStatusEnum.REJECTED;
            case SUCCESS:
                return OutboundSmsStatusEnum.SUCCESS;
            case TIMEOUT:
                return OutboundSmsStatusEnum.TIMEOUT;
            case UNKNOWN_ERROR:
                return OutboundSmsStatusEnum.UNEXPECTED;
        }
        // Reached only for a status constant that the switch above does not list, and yields null.
        return null;
    }

    /**
     * Accepts the interface but converts only the concrete PasswordInputDTO; null or any other
     * implementation gives null. The base entity fields come from apiHelper.newEntity, and the
     * enums, lengths, availabilities and PIN input are then copied from the DTO.
     */
    public PasswordInput toPasswordInput(final IPasswordInputDTO iDto) {
        if (!(iDto instanceof PasswordInputDTO)) {
            return null;
        }
        final PasswordInputDTO dto = (PasswordInputDTO) iDto;
        final PasswordInput input = apiHelper.newEntity(PasswordInput.class, dto);
        input.setInputMethod(toPasswordPasswordInputMethodEnum(dto.getInputMethod()));
        input.setMode(toPasswordPasswordModeEnum(dto.getPasswordMode()));
        input.setMinLength(dto.getMinLength());
        input.setMaxLength(dto.getMaxLength());
        input.setOnlyNumeric(dto.isOnlyNumeric());
        input.setDeviceAvailability(apiHelper.toAvailabilityEnum(dto.getDeviceAvailability()));
        input.setPinAvailability(apiHelper.toAvailabilityEnum(dto.getPinAvailability()));
        input.setPinInput(toPinInput(dto.getPinInput()));
        // These three flags describe the current session's password state, so they are left unset
        // when apiHelper.isGuest() reports a guest.
        if (!apiHelper.isGuest()) {
            input.setConfirmationPasswordOncePerSession(dto.isConfirmationPasswordOncePerSession());
            input.setHasActivePassword(dto.isHasActivePassword());
            input.setHasActiveDevice(dto.isHasActiveDevice());
        }
        // This test reads the mode already converted above, so it must stay after setMode. OTP
        // send mediums are listed only in OTP mode, with null conversions dropped. In every other
        // mode the list is set to null rather than left empty.
        if (input.getMode() == PasswordModeEnum.OTP) {
            dto.getOtpSendMediums()
                    .stream()
                    .map(apiHelper::toSendMediumEnum)
                    .filter(Objects::nonNull)
                    .forEach(input.getOtpSendMediums()::add);
        } else {
            input.setOtpSendMediums(null);
        }
        // Also depends on the input method set above. For a virtual keyboard, the layout counts
        // are copied, and each button string is passed with the DTO's separator to
        // StringHelper.split, with null results dropped. Any other input method sets buttons to
        // null.
        if (input.getInputMethod() == PasswordInputMethodEnum.VIRTUAL_KEYBOARD) {
            input.setButtonsPerRow(dto.getButtonsPerRow());
            input.setNumberOfButtons(dto.getNumberOfButtons());
            dto.getButtons()
                    .stream()
                    .map(s -> StringHelper.split(s, dto.getSeparator()))
                    .filter(Objects::nonNull)
                    .forEach(input.getButtons()::add);
        } else {
            input.setButtons(null);
        }
        return input;
    }

    /**
     * Only the minimum and maximum PIN lengths are carried over; a null dto gives null.
     */
    public PinInput toPinInput(final PinInputDTO dto) {
        if (dto == null) {
            return null;
        }
        final PinInput pin = new PinInput();
        pin.setMinLength(dto.getMinLength());
        pin.setMaxLength(dto.getMaxLength());
        return pin;
    }

    /**
     * vo is read without a null check, so callers must pass one. The type becomes a reference, and
     * the value is copied as is.
     */
    public Principal toPrincipal(final PrincipalVO vo) {
        final Principal result = new Principal();
        result.setType(apiHelper.toReference(vo.getType()));
        result.setValue(vo.getValue());
        return result;
    }

    /**
     * Null-safe wrapper around newPrincipalType for the plain PrincipalType model.
     */
    public PrincipalType toPrincipalType(final PrincipalTypeVO vo) {
        if (vo == null) {
            return null;
        }
        return newPrincipalType(PrincipalType.class, vo);
    }

    /**
     * Adds input hints to the base principal type: custom field details, token type, mask,
     * example, manual-input flag and kind. A null vo gives null.
     */
    public PrincipalTypeInput toPrincipalTypeInput(final PrincipalTypeInputVO vo) {
        if (vo == null) {
            return null;
        }
        final PrincipalTypeInput input = newPrincipalType(PrincipalTypeInput.class, vo);
        input.setCustomField(apiHelper.toCustomFieldDetailed(vo.getCustomField()));
        input.setTokenType(toTokenTypeEnum(vo.getTokenType()));
        input.setMask(ObjectHelper.defaultValue(vo.getTokenMask(), vo.getAccountNumberMask()));
        input.setExample(vo.getMobilePhoneExample());
        // An explicit mobile phone example wins. Only when a mask exists and there is no example
        // is one generated from the mask by MaskHelper.
        if (input.getMask() != null && input.getExample() == null) {
            input.setExample(MaskHelper.getExample(input.getMask()));
        }
        // allowManualInput is copied only when the principal type has a token type. Below, it is
        // cleared again for any kind other than TOKEN, so it survives only when both hold; the
        // natures TOKEN and NFC_TOKEN both map to TOKEN.
        if (vo.getTokenType() != null) {
            input.setAllowManualInput(vo.isAllowManualInputOfValue());
        }
        // The kind must be computed before the check below, which reads it back from input.
        input.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        if (input.getKind() != PrincipalTypeKind.TOKEN) {
            input.setAllowManualInput(null);
        }
        return input;
    }

    /**
     * Converts a REST role to the domain role. Only the four base roles come out, never the
     * variants such as GLOBAL_ADMIN or ALIAS_OPERATOR.
     */
    public Role toRole(final RoleEnum role) {
        if (role == null) {
            return null;
        }
        switch (role) {
            case ADMINISTRATOR:
                return Role.ADMIN;
            case BROKER:
                return Role.BROKER;
            case MEMBER:
                return Role.MEMBER;
            case OPERATOR:
                return Role.OPERATOR;
        }
        return null;
    }

    /**
     * Maps a group nature to a role. GROUP_SET has no role of its own, so it gives null, the same
     * as a null nature.
     */
    public RoleEnum toRoleEnum(final BasicGroupNature groupNature) {
        if (groupNature == null) {
            return null;
        }
        switch (groupNature) {
            case ADMIN_GROUP:
                return RoleEnum.ADMINISTRATOR;
            case BROKER_GROUP:
                return RoleEnum.BROKER;
            case GROUP_SET:
                return null;
            case MEMBER_GROUP:
                return RoleEnum.MEMBER;
        }
        return null;
    }

    /**
     * Collapses each role variant onto its base REST role, so this mapping and toRole(RoleEnum) do
     * not round-trip. For example, GLOBAL_ADMIN gives ADMINISTRATOR, and toRole turns that into
     * ADMIN.
     */
    public RoleEnum toRoleEnum(final Role role) {
        if (role == null) {
            return null;
        }
        switch (role) {
            case ADMIN:
            case GLOBAL_ADMIN:
            case NETWORK_ADMIN:
                return RoleEnum.ADMINISTRATOR;
            case BROKER:
                return RoleEnum.BROKER;
            case MEMBER:
                return RoleEnum.MEMBER;
            case OPERATOR:
            case ALIAS_OPERATOR:
            case RESTRICTED_OPERATOR:
                return RoleEnum.OPERATOR;
        }
        return null;
    }

    /**
     * A null vo gives null. The trusted device becomes a reference, and the PIN is converted by
     * devicePinsApiHelper.
     */
    public SessionPropertiesView toSessionPropertiesView(final SessionPropertiesVO vo) {
        if (vo == null) {
            return null;
        }
        final SessionPropertiesView view = new SessionPropertiesView();
        view.setCreatedAt(vo.getCreatedAt());
        view.setExpiresAt(vo.getExpiresAt());
        view.setExpirationInterval(apiHelper.toTimeInterval(vo.getExpirationInterval()));
        view.setSource(toSessionSourceEnum(vo.getSource()));
        view.setDevice(apiHelper.toReference(vo.getTrustedDevice()));
        view.setDevicePin(devicePinsApiHelper.toDevicePin(vo.getPin()));
        return view;
    }

    /**
     * The REST value DEVICE corresponds to the domain value TRUSTED_DEVICE; LOGIN keeps its name.
     */
    public SessionSource toSessionSource(final SessionSourceEnum source) {
        if (source == null) {
            return null;
        }
        switch (source) {
            case DEVICE:
                return SessionSource.TRUSTED_DEVICE;
            case LOGIN:
                return SessionSource.LOGIN;
        }
        return null;
    }

    /**
     * Inverse of toSessionSource: TRUSTED_DEVICE becomes DEVICE and LOGIN stays LOGIN.
     */
    public SessionSourceEnum toSessionSourceEnum(final SessionSource source) {
        if (source == null) {
            return null;
        }
        switch (source) {
            case LOGIN:
                return SessionSourceEnum.LOGIN;
            case TRUSTED_DEVICE:
                return SessionSourceEnum.DEVICE;
        }
        return null;
    }

    /**
     * Never returns null. Null params give an empty DTO whose source stays unset.
     */
    public SetSessionPropertiesDTO toSetSessionPropertiesDTO(final SessionPropertiesEdit params) {
        final SetSessionPropertiesDTO dto = new SetSessionPropertiesDTO();
        if (params != null) {
            dto.setSource(toSessionSource(params.getSource()));
        }
        return dto;
    }

    /**
     * One-to-one mapping by matching constant names; a null type gives null.
     */
    public TokenTypeEnum toTokenTypeEnum(final TokenType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case BARCODE:
                return TokenTypeEnum.BARCODE;
            case NFC_DEVICE:
                return TokenTypeEnum.NFC_DEVICE;
            case NFC_TAG:
                return TokenTypeEnum.NFC_TAG;
            case OTHER:
                return TokenTypeEnum.OTHER;
            case QRCODE:
                return TokenTypeEnum.QRCODE;
            case SWIPE:
                return TokenTypeEnum.SWIPE;
        }
        return null;
    }

    /**
     * Shared by toPrincipalType and toPrincipalTypeInput, so both get the entity fields from
     * apiHelper.newEntity and the same kind, derived from the nature and internal name.
     */
    private <T extends PrincipalType> T newPrincipalType(final Class<T> type, final PrincipalTypeVO vo) {
        final T principalType = apiHelper.newEntity(type, vo);
        principalType.setKind(toPrincipalTypeKind(vo.getInternalName(), vo.getNature()));
        return principalType;
    }

    /**
     * vo and its account are read without checks, so both must be present. All four payment lists
     * are converted relative to the same account type. User and system payments fall back to an
     * empty list, while missing self and POS payments are set to null instead of left empty.
     */
    private AccountPermissions toAccountPermissions(final AccountPermissionsVO vo) {
        final AccountPermissions permissions = new AccountPermissions();
        permissions.setAccount(accountsApiHelper.toAccountWithCurrency(vo.getAccount()));
        permissions.setVisible(vo.isVisible());
        permissions.setViewStatus(vo.isViewStatus());
        final AccountTypeVO type = vo.getAccount().getType();
        // Built once and reused for each list, so every related transfer type is computed against
        // this account's type.
        Function<? super TransferTypeVO, ? extends RelatedTransferType> toRelated = tt -> accountsApiHelper.toRelatedTransferType(tt, type);
        CollectionHelper.orEmpty(vo.getUserPayments())
                .stream()
                .map(toRelated)
                .filter(Objects::nonNull)
                .forEach(permissions.getUserPayments()::add);
        CollectionHelper.orEmpty(vo.getSystemPayments())
                .stream()
                .map(toRelated)
                .filter(Objects::nonNull)
                .forEach(permissions.getSystemPayments()::add);
        if (vo.getSelfPayments() != null) {
            vo.getSelfPayments()
                    .stream()
                    .map(toRelated)
                    .filter(Objects::nonNull)
                    .forEach(permissions.getSelfPayments()::add);
        } else {
            permissions.setSelfPayments(null);
        }
        if (vo.getPosPayments() != null) {
            vo.getPosPayments()
                    .stream()
                    .map(toRelated)
                    .filter(Objects::nonNull)
                    .forEach(permissions.getPosPayments()::add);
        } else {
            permissions.setPosPayments(null);
        }
        return permissions;
    }

    /**
     * Like the other small converters below, a null section gives null, which leaves that section
     * of Permissions null.
     */
    private AgreementsPermissions toAgreementsPermissions(final AgreementsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final AgreementsPermissions agreements = new AgreementsPermissions();
        agreements.setView(vo.isView());
        return agreements;
    }

    private AlertsPermissions toAlertsPermissions(final UserAlertsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final AlertsPermissions alerts = new AlertsPermissions();
        alerts.setView(vo.isView());
        return alerts;
    }

    /**
     * Copies the four authorization actions one by one; a null vo gives null.
     */
    private TransactionAuthorizationsPermissions toAuthorizationsPermissions(final TransactionAuthorizationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TransactionAuthorizationsPermissions authorizations = new TransactionAuthorizationsPermissions();
        authorizations.setView(vo.isView());
        authorizations.setAuthorize(vo.isAuthorize());
        authorizations.setDeny(vo.isDeny());
        authorizations.setCancel(vo.isCancel());
        return authorizations;
    }

    /**
     * Copies the search flags, converts each account with toAccountPermissions and fills the
     * sub-sections through their own converters. A null vo gives null.
     */
    private BankingPermissions toBankingPermissions(final BankingPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final BankingPermissions permissions = new BankingPermissions();
        permissions.setSearchUsersWithBalances(vo.isSearchUsersWithBalances());
        permissions.setSearchGeneralTransfers(vo.isSearchGeneralTransfers());
        permissions.setSearchGeneralAuthorizedPayments(vo.isSearchGeneralAuthorizedPayments());
        permissions.setSearchGeneralScheduledPayments(vo.isSearchGeneralScheduledPayments());
        permissions.setSearchGeneralExternalPayments(vo.isSearchGeneralExternalPayments());
        permissions.setSearchGeneralPaymentRequests(vo.isSearchGeneralPaymentRequests());
        permissions.setSearchGeneralBalanceLimits(vo.isSearchGeneralBalanceLimits());
        permissions.setSearchGeneralPaymentLimits(vo.isSearchGeneralPaymentLimits());
        CollectionHelper.orEmpty(vo.getAccounts())
                .stream()
                .map(this::toAccountPermissions)
                .filter(Objects::nonNull)
                .forEach(permissions.getAccounts()::add);
        permissions.setPayments(toPaymentsPermissions(vo.getPayments()));
        permissions.setAuthorizations(toAuthorizationsPermissions(vo.getAuthorizations()));
        permissions.setScheduledPayments(toScheduledPaymentsPermissions(vo.getScheduledPayments()));
        permissions.setExternalPayments(toExternalPaymentsPermissions(vo.getExternalPayments()));
        permissions.setPaymentRequests(toPaymentRequestsPermissions(vo.getPaymentRequests()));
        permissions.setTickets(toTicketsPermissions(vo.getTickets()));
        // recurringPayments is assigned the same object as scheduledPayments, so the two fields
        // share one instance, and a later change to either shows in both.
        permissions.setRecurringPayments(permissions.getScheduledPayments());
        return permissions;
    }

    private ContactsPermissions toContactsPermissions(final ContactsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ContactsPermissions contacts = new ContactsPermissions();
        contacts.setEnable(vo.isEnable());
        contacts.setHasEditableFields(vo.isHasEditableFields());
        contacts.setHasVisibleFields(vo.isHasVisibleFields());
        return contacts;
    }

    /**
     * Shared document categories become references, and a null list gives none. No null filter is
     * applied here.
     */
    private DocumentsPermissions toDocumentsPermissions(final DocumentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final DocumentsPermissions documents = new DocumentsPermissions();
        documents.setViewIndividual(vo.isViewIndividual());
        CollectionHelper.orEmpty(vo.getViewShared())
                .stream()
                .map(apiHelper::toReference)
                .forEach(documents.getViewShared()::add);
        return documents;
    }

    private ExternalPaymentsPermissions toExternalPaymentsPermissions(final ExternalPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ExternalPaymentsPermissions externalPayments = new ExternalPaymentsPermissions();
        externalPayments.setView(vo.isView());
        return externalPayments;
    }

    /**
     * The domain reason GLOBAL_ADMIN_NETWORK_IDP is sent as GLOBAL_USER_NETWORK_IDP_IGNORED; the
     * other two keep their names.
     */
    private IdentityProviderNotLinkReasonEnum toIdentityProviderNotLinkReason(final IdentityProviderNotLinkReason reason) {
        if (reason == null) {
            return null;
        }
        switch (reason) {
            case GLOBAL_ADMIN_NETWORK_IDP:
                return IdentityProviderNotLinkReasonEnum.GLOBAL_USER_NETWORK_IDP_IGNORED;
            case UNSUPPORTED_PRINCIPAL_TYPE:
                return IdentityProviderNotLinkReasonEnum.UNSUPPORTED_PRINCIPAL_TYPE;
            case USER_DISABLED:
                return IdentityProviderNotLinkReasonEnum.USER_DISABLED;
        }
        return null;
    }

    private IdentityProvidersPermissions toIdentityProvidersPermissions(final IdentityProvidersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final IdentityProvidersPermissions identityProviders = new IdentityProvidersPermissions();
        identityProviders.setEnabled(vo.isEnabled());
        return identityProviders;
    }

    /**
     * Each category the user can view becomes an entry. canEdit is true when the same category is
     * also among the managed ones. getManageCategories is used without orEmpty, so it must be
     * non-null whenever any view category exists.
     */
    private ImagesPermissions toImagesPermissions(final ImagesPermissionsVO images) {
        if (images == null) {
            return null;
        }
        final ImagesPermissions result = new ImagesPermissions();
        result.setMyCustom(images.isMyCustom());
        CollectionHelper.orEmpty(images.getViewCategories())
                .stream()
                .map(vo -> {
                    final SystemImageCategoryPermissions cat = new SystemImageCategoryPermissions();
                    cat.setCategory(apiHelper.toReference(vo));
                    cat.setCanEdit(images.getManageCategories().contains(vo));
                    return cat;
                })
                .forEach(result.getSystemCategories()::add);
        return result;
    }

    /**
     * View flags are always set. Everything about the user's own ads, managing other users' ads
     * and buying is set only when loggedUser is non-null, so for a guest the mySimple and
     * myWebshop objects are never created. A null vo gives null.
     */
    private MarketplacePermissions toMarketplacePermissions(final BasicUserVO loggedUser, final MarketplacePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final MarketplacePermissions marketplace = new MarketplacePermissions();
        final UserBaseAdPermissions userSimple = new UserBaseAdPermissions();
        final UserBaseAdPermissions userWebshop = new UserBaseAdPermissions();
        marketplace.setUserSimple(userSimple);
        marketplace.setUserWebshop(userWebshop);
        userSimple.setView(vo.isViewAdvertisement());
        userWebshop.setView(vo.isViewWebshop());
        // search is the OR of the two view flags. For example, viewAdvertisement true with
        // viewWebshop false gives search true; it is false only when both are false.
        marketplace.setSearch(vo.isViewAdvertisement() || vo.isViewWebshop());
        marketplace.setViewAdvertisements(vo.isViewAdvertisement());
        marketplace.setViewWebshop(vo.isViewWebshop());
        if (loggedUser != null) {
            final MyMarketplacePermissions mySimple = new MyMarketplacePermissions();
            marketplace.setMySimple(mySimple);
            final MyMarketplacePermissions myWebshop = new MyMarketplacePermissions();
            marketplace.setMyWebshop(myWebshop);
            mySimple.setEnable(vo.isAdvertisementEnabled());
            mySimple.setManage(vo.isManageAdvertisement());
            mySimple.setQuestions(vo.isAdvertisementQuestions());
            myWebshop.setEnable(vo.isWebshopEnabled());
            myWebshop.setManage(vo.isManageWebshop());
            myWebshop.setQuestions(vo.isWebshopQuestions());
            userSimple.setManage(vo.isManageUserAdvertisement());
            userSimple.setManagePending(vo.isManageUserPendingAdvertisement());
            userSimple.setViewPending(vo.isViewUserPendingAdvertisement());
            // Purchase is fixed to false for simple ads and taken from the VO only for webshop
            // ads.
            userSimple.setPurchase(false);
            userWebshop.setManage(vo.isManageUserWebshop());
            userWebshop.setManagePending(vo.isManageUserPendingWebshop());
            userWebshop.setViewPending(vo.isViewUserPendingWebshop());
            userWebshop.setPurchase(vo.isPurchase());
            marketplace.setOwnAdvertisements(vo.isAdvertisementEnabled());
            marketplace.setManageOwnAdvertisements(vo.isManageAdvertisement());
            marketplace.setPurchase(vo.isPurchase());
            marketplace.setInterests(vo.isInterests());
            marketplace.setQuestions(vo.isAdvertisementQuestions());
        }
        return marketplace;
    }

    private NotificationSettingsPermissions toNotificationSettingsPermissions(final NotificationSettingsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final NotificationSettingsPermissions notificationSettings = new NotificationSettingsPermissions();
        notificationSettings.setEnable(vo.isEnable());
        return notificationSettings;
    }

    private NotificationsPermissions toNotificationsPermissions(final NotificationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final NotificationsPermissions notifications = new NotificationsPermissions();
        notifications.setEnable(vo.isEnable());
        return notifications;
    }

    /**
     * The operation itself is converted by operationsApiHelper, and only the run flag is copied
     * beside it. A null vo gives null.
     */
    private OperationPermissions toOperationPermissions(final OperationPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperationPermissions operation = new OperationPermissions();
        operation.setOperation(operationsApiHelper.toOperation(vo.getOperation()));
        operation.setRun(vo.isRun());
        return operation;
    }

    /**
     * The user list falls back to empty, while a missing system list is set to null instead of
     * empty. Null entries from toOperationPermissions are dropped in both lists.
     */
    private OperationsPermissions toOperationsPermissions(final OperationsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperationsPermissions operations = new OperationsPermissions();
        CollectionHelper.orEmpty(vo.getUser())
                .stream()
                .map(this::toOperationPermissions)
                .filter(Objects::nonNull)
                .forEach(operations.getUser()::add);

        if (vo.getSystem() != null) {
            vo.getSystem()
                    .stream()
                    .map(this::toOperationPermissions)
                    .filter(Objects::nonNull)
                    .forEach(operations.getSystem()::add);
        } else {
            operations.setSystem(null);
        }

        return operations;
    }

    private OperatorsPermissions toOperatorsPermissions(final OperatorsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final OperatorsPermissions operators = new OperatorsPermissions();
        operators.setEnable(vo.isEnable());
        operators.setManageOperators(vo.isManageOperators());
        operators.setManageGroups(vo.isManageGroups());
        return operators;
    }

    /**
     * Same-name mapping between the two input-method enums; a null or unlisted constant gives
     * null.
     */
    private PasswordInputMethodEnum toPasswordPasswordInputMethodEnum(final PasswordInputMethod inputMethod) {
        if (inputMethod == null) {
            return null;
        }
        switch (inputMethod) {
            case TEXT_BOX:
                return PasswordInputMethodEnum.TEXT_BOX;
            case VIRTUAL_KEYBOARD:
                return PasswordInputMethodEnum.VIRTUAL_KEYBOARD;
        }
        return null;
    }

    /**
     * Same-name mapping for the four password modes; a null or unlisted constant gives null.
     */
    private PasswordModeEnum toPasswordPasswordModeEnum(final PasswordMode passwordMode) {
        if (passwordMode == null) {
            return null;
        }
        switch (passwordMode) {
            case GENERATED:
                return PasswordModeEnum.GENERATED;
            case MANUAL:
                return PasswordModeEnum.MANUAL;
            case OTP:
                return PasswordModeEnum.OTP;
            case SCRIPT:
                return PasswordModeEnum.SCRIPT;
        }
        return null;
    }

    /**
     * The password type is converted by passwordsApiHelper, and the four action flags are copied
     * next to it.
     */
    private PasswordPermissions toPasswordPermissions(final PasswordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PasswordPermissions password = new PasswordPermissions();
        password.setType(passwordsApiHelper.toPasswordType(vo.getType()));
        password.setChange(vo.isChange());
        password.setEnable(vo.isEnable());
        password.setReset(vo.isReset());
        password.setUnblock(vo.isUnblock());
        return password;
    }

    /**
     * A null passwords list gives an empty one, and null entries from toPasswordPermissions are
     * dropped.
     */
    private PasswordsPermissions toPasswordsPermissions(final PasswordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PasswordsPermissions passwords = new PasswordsPermissions();
        passwords.setManage(vo.isManage());
        CollectionHelper.orEmpty(vo.getPasswords())
                .stream()
                .map(this::toPasswordPermissions)
                .filter(Objects::nonNull)
                .forEach(passwords.getPasswords()::add);
        return passwords;
    }

    private PaymentRequestsPermissions toPaymentRequestsPermissions(final PaymentRequestsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PaymentRequestsPermissions paymentRequests = new PaymentRequestsPermissions();
        paymentRequests.setView(vo.isView());
        paymentRequests.setAccept(vo.isAccept());
        paymentRequests.setReject(vo.isReject());
        paymentRequests.setCancel(vo.isCancel());
        paymentRequests.setReschedule(vo.isReschedule());
        paymentRequests.setChangeExpiration(vo.isChangeExpiration());
        return paymentRequests;
    }

    private PaymentsPermissions toPaymentsPermissions(final PaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PaymentsPermissions payments = new PaymentsPermissions();
        payments.setUser(vo.isUser());
        payments.setSystem(vo.isSystem());
        payments.setSelf(vo.isSelf());
        payments.setPos(vo.isPos());
        return payments;
    }

    /**
     * Central fan-out that fills every section of Permissions through its own converter. Each one
     * returns null for a missing VO section, so absent sections stay null. Only the users and
     * marketplace converters receive loggedUser, because only they vary with whether someone is
     * logged in.
     */
    private Permissions toPermissions(final BasicUserVO loggedUser, final PermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final Permissions permissions = new Permissions();
        permissions.setUsers(toUsersPermissions(loggedUser, vo.getUsers()));
        permissions.setMyProfile(toUserProfilePermissions(vo.getMyProfile()));
        permissions.setOperators(toOperatorsPermissions(vo.getOperators()));
        permissions.setMarketplace(toMarketplacePermissions(loggedUser, vo.getMarketplace()));
        permissions.setBanking(toBankingPermissions(vo.getBanking()));
        permissions.setPasswords(toPasswordsPermissions(vo.getPasswords()));
        permissions.setRecords(toRecordsPermissions(vo.getRecords()));
        permissions.setOperations(toOperationsPermissions(vo.getOperations()));
        permissions.setContacts(toContactsPermissions(vo.getContacts()));
        permissions.setNotifications(toNotificationsPermissions(vo.getNotifications()));
        permissions.setNotificationSettings(toNotificationSettingsPermissions(vo.getNotificationSettings()));
        permissions.setTokens(toTokensPermissions(vo.getTokens()));
        // The domain section for connected users fills the REST sessions section.
        permissions.setSessions(toSessionsPermissions(vo.getConnectedUsers()));
        permissions.setIdentityProviders(toIdentityProvidersPermissions(vo.getIdentityProviders()));
        // The domain user alerts section fills the REST alerts section.
        permissions.setAlerts(toAlertsPermissions(vo.getUserAlerts()));
        permissions.setVouchers(toVouchersPermissions(vo.getVouchers()));
        permissions.setPrivacySettings(toPrivacySettingsPermissions(vo.getPrivacySettings()));
        permissions.setAgreements(toAgreementsPermissions(vo.getAgreements()));
        permissions.setImages(toImagesPermissions(vo.getImages()));
        permissions.setDocuments(toDocumentsPermissions(vo.getDocuments()));
        return permissions;
    }

    /**
     * Derives the REST kind from the nature. BUILT_IN is refined through
     * ExistingBuiltInPrincipalType.getByInternalName. An internal name that method does not
     * resolve breaks out of the switch and gives null, as do a null nature and an unlisted
     * constant. NFC_TOKEN and TOKEN both become TOKEN.
     */
    private PrincipalTypeKind toPrincipalTypeKind(final String internalName, final PrincipalTypeNature nature) {
        if (nature == null) {
            return null;
        }
        switch (nature) {
            case ACCESS_CLIENT:
                return PrincipalTypeKind.ACCESS_CLIENT;
            case BUILT_IN:
                final ExistingBuiltInPrincipalType builtIn = ExistingBuiltInPrincipalType.getByInternalName(internalName);
                if (builtIn != null) {
                    switch (builtIn) {
                        case ACCOUNT_NUMBER:
                            return PrincipalTypeKind.ACCOUNT_NUMBER;
                        case EMAIL:
                            return PrincipalTypeKind.EMAIL;
                        case MOBILE_PHONE:
                            return PrincipalTypeKind.MOBILE_PHONE;
                        case TRUSTED_DEVICE:
                            return PrincipalTypeKind.TRUSTED_DEVICE;
                        case USERNAME:
                            return PrincipalTypeKind.USERNAME;
                    }
                }
                break;
            case CUSTOM_FIELD:
                return PrincipalTypeKind.CUSTOM_FIELD;
            case NFC_TOKEN:
            case TOKEN:
                return PrincipalTypeKind.TOKEN;
        }
        return null;
    }

    private PrivacySettingsPermissions toPrivacySettingsPermissions(final PrivacySettingsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final PrivacySettingsPermissions privacySettings = new PrivacySettingsPermissions();
        privacySettings.setView(vo.isView());
        privacySettings.setManage(vo.isManage());
        return privacySettings;
    }

    /**
     * The REST model has two names for each of two values. edit and update both carry vo.isUpdate,
     * and singleRecordId and singleId both carry the id from the static ApiHelper.toId. setUpdate
     * and setSingleId read the value just set, so they must stay after setEdit and
     * setSingleRecordId.
     */
    private RecordPermissions toRecordPermissions(final RecordPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final RecordPermissions record = new RecordPermissions();
        record.setType(recordsApiHelper.toRecordType(vo.getType()));
        record.setCreate(vo.isCreate());
        record.setEdit(vo.isUpdate());
        record.setUpdate(record.getEdit());
        record.setRemove(vo.isRemove());
        record.setSingleRecordId(ApiHelper.toId(vo.getSingleId()));
        record.setSingleId(record.getSingleRecordId());
        return record;
    }

    /**
     * The user list falls back to empty. Missing userManagement and system lists are set to null
     * instead of empty. Null entries are dropped in all three lists.
     */
    private RecordsPermissions toRecordsPermissions(final RecordsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final RecordsPermissions records = new RecordsPermissions();
        CollectionHelper.orEmpty(vo.getUser())
                .stream()
                .map(this::toRecordPermissions)
                .filter(Objects::nonNull)
                .forEach(records.getUser()::add);

        if (vo.getUserManagement() != null) {
            vo.getUserManagement()
                    .stream()
                    .map(this::toRecordPermissions)
                    .filter(Objects::nonNull)
                    .forEach(records.getUserManagement()::add);
        } else {
            records.setUserManagement(null);
        }

        if (vo.getSystem() != null) {
            vo.getSystem()
                    .stream()
                    .map(this::toRecordPermissions)
                    .filter(Objects::nonNull)
                    .forEach(records.getSystem()::add);
        } else {
            records.setSystem(null);
        }

        return records;
    }

    /**
     * Picks one role by priority, checking only the four base roles. For example, {OPERATOR,
     * ALIAS_OPERATOR} gives OPERATOR, and an empty set, or one holding only variants such as
     * GLOBAL_ADMIN, gives null.
     */
    private RoleEnum toRole(final Collection<Role> roles) {
        if (roles.contains(Role.ADMIN)) {
            return RoleEnum.ADMINISTRATOR;
        } else if (roles.contains(Role.BROKER)) {
            return RoleEnum.BROKER;
        } else if (roles.contains(Role.OPERATOR)) {
            return RoleEnum.OPERATOR;
        } else if (roles.contains(Role.MEMBER)) {
            return RoleEnum.MEMBER;
        } else {
            return null;
        }
    }

    /**
     * Copies the six scheduled-payment actions; toBankingPermissions reuses the result as
     * recurringPayments too.
     */
    private ScheduledPaymentsPermissions toScheduledPaymentsPermissions(final ScheduledPaymentsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final ScheduledPaymentsPermissions scheduledPayments = new ScheduledPaymentsPermissions();
        scheduledPayments.setView(vo.isView());
        scheduledPayments.setBlock(vo.isBlock());
        scheduledPayments.setUnblock(vo.isUnblock());
        scheduledPayments.setCancel(vo.isCancel());
        scheduledPayments.setSettle(vo.isSettle());
        scheduledPayments.setProcess(vo.isProcess());

        return scheduledPayments;
    }

    /**
     * The REST disconnect flag comes from the domain manage flag; login and view keep their names.
     */
    private SessionsPermissions toSessionsPermissions(final ConnectedUsersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final SessionsPermissions sessions = new SessionsPermissions();
        sessions.setDisconnect(vo.isManage());
        sessions.setLogin(vo.isLogin());
        sessions.setView(vo.isView());
        return sessions;
    }

    /**
     * Copies the four ticket actions; a null vo gives null.
     */
    private TicketsPermissions toTicketsPermissions(final TicketsPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TicketsPermissions tickets = new TicketsPermissions();
        tickets.setView(vo.isView());
        tickets.setCreate(vo.isCreate());
        tickets.setCancel(vo.isCancel());
        tickets.setApprove(vo.isApprove());
        return tickets;
    }

    /**
     * Converts the my, user and personalize-as-member lists, then merges them into one entry per
     * NFC tag token type. initialize is true when any permission for that type allows create.
     * personalize is true when any allows activate. personalizeAsMember is true when the type is
     * in the personalize list. Every flag starts false, so only a positive permission sets it.
     */
    private TokensPermissions toTokensPermissions(final TokensPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final TokensPermissions tokens = new TokensPermissions();
        CollectionHelper.orEmpty(vo.getMy())
                .stream()
                .map(tokensApiHelper::toTokenPermissions)
                .forEach(tokens.getMy()::add);
        CollectionHelper.orEmpty(vo.getUser())
                .stream()
                .map(tokensApiHelper::toTokenPermissions)
                .forEach(tokens.getUser()::add);
        CollectionHelper.orEmpty(vo.getPersonalizeNfcTokensAsMember())
                .stream()
                .map(tokensApiHelper::toTokenType)
                .forEach(tokens.getPersonalizeNfcTokensAsMember()::add);

        // Join the token permissions into NFC permissions, per NFC tag token type
        final Map<Entity, NfcTokenPermissions> nfc = new HashMap<>();
        // Factory for a new entry with all three flags false, used through computeIfAbsent. Map
        // keys are token types compared by Entity equality, so the same type seen in my and user
        // merges into one entry.
        Function<Entity, NfcTokenPermissions> getNfcPermissions = type -> {
            NfcTokenPermissions nfcPerm = new NfcTokenPermissions();
            nfcPerm.setType(ClassHelper.convert(type, EntityReference.class));
            nfcPerm.setInitialize(false);
            nfcPerm.setPersonalize(false);
            nfcPerm.setPersonalizeAsMember(false);
            return nfcPerm;
        };
        // Only NFC_TAG physical types are collected; any other token type is skipped. p.getType()
        // is read without a check, so every token permission must have a type. For example, type T
        // with create true in my and activate true in user gives one entry for T with initialize
        // and personalize both true.
        Consumer<TokenPermissions> collectNfc = p -> {
            final org.alnovel.server.rest.model.TokenType type = p.getType();
            if (type.getPhysicalType() == PhysicalTokenTypeEnum.NFC_TAG) {
                final NfcTokenPermissions nfcPerm = nfc.computeIfAbsent(type, getNfcPermissions);
                if (Boolean.TRUE.equals(p.getCreate())) {
                    nfcPerm.setInitialize(true);
                }
                if (Boolean.TRUE.equals(p.getActivate())) {
                    nfcPerm.setPersonalize(true);
                }
            }
        };
        tokens.getMy().forEach(collectNfc);
        tokens.getUser().forEach(collectNfc);
        // A type only in the personalize list still gets an entry, with just personalizeAsMember
        // set to true.
        tokens.getPersonalizeNfcTokensAsMember()
                .forEach(type -> nfc.computeIfAbsent(type, getNfcPermissions).setPersonalizeAsMember(true));
        // Entries are sorted by type name so that the result does not follow HashMap iteration
        // order. Comparator.comparing fails on a null key, so every type needs a name.
        nfc.values()
                .stream()
                .sorted(Comparator.comparing(p -> p.getType().getName()))
                .forEach(tokens.getNfc()::add);

        return tokens;
    }

    /**
     * Each maximum and availability is set only when the matching manage flag is true.
     * Availability comes from apiHelper.toAvailability with whether the maximum is above zero and
     * whether the item is required. For example, maxMobiles 0 with mobileRequired true passes
     * (false, true). Images and contact infos are always passed false for required.
     */
    private UserProfilePermissions toUserProfilePermissions(final ProfilePermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final UserProfilePermissions profile = new UserProfilePermissions();
        profile.setEditProfile(vo.isEditProfile());
        profile.setManagePhones(vo.isManagePhones());
        profile.setManageAddresses(vo.isManageAddresses());
        profile.setManageContactInfos(vo.isManageContactInfos());
        profile.setManageImages(vo.isManageImages());
        if (vo.isManageAddresses()) {
            profile.setMaxAddresses(vo.getMaxAddresses());
            profile.setAddressAvailability(apiHelper.toAvailability(vo.getMaxAddresses() > 0, vo.isAddressRequired()));
        }
        if (vo.isManagePhones()) {
            profile.setMaxLandLines(vo.getMaxLandlines());
            profile.setLandLineAvailability(apiHelper.toAvailability(vo.getMaxLandlines() > 0, vo.isLandLineRequired()));
            profile.setMaxMobiles(vo.getMaxMobiles());
            profile.setMobileAvailability(apiHelper.toAvailability(vo.getMaxMobiles() > 0, vo.isMobileRequired()));
        }
        if (vo.isManageImages()) {
            profile.setMaxImages(vo.getMaxProfileImages());
            profile.setProfileImageAvailability(apiHelper.toAvailability(vo.getMaxProfileImages() > 0, false));
        }
        if (vo.isManageContactInfos()) {
            profile.setMaxContactInfos(vo.getMaxContactInfos());
            profile.setContactInfoAvailability(apiHelper.toAvailability(vo.getMaxContactInfos() > 0, false));
        }
        return profile;
    }

    /**
     * Search, view profile and map are always copied. The three register-as flags are set only
     * when someone is logged in and stay unset for guests.
     */
    private UsersPermissions toUsersPermissions(final BasicUserVO loggedUser, final UsersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final UsersPermissions permissions = new UsersPermissions();
        permissions.setSearch(vo.isSearch());
        permissions.setViewProfile(vo.isViewProfile());
        permissions.setMap(vo.isMap());
        if (loggedUser != null) {
            permissions.setRegisterAsAdmin(vo.isRegisterAsAdmin());
            permissions.setRegisterAsBroker(vo.isRegisterAsBroker());
            permissions.setRegisterAsMember(vo.isRegisterAsMember());
        }
        return permissions;
    }

    /**
     * No null check: each element from the vouchers list is read directly, so the list must not
     * contain nulls. The configuration is converted by vouchersApiHelper, and every action flag is
     * copied.
     */
    private VoucherPermissions toVoucherPermissions(final VoucherPermissionsVO vo) {
        final VoucherPermissions vPerm = new VoucherPermissions();
        vPerm.setConfiguration(vouchersApiHelper.toVoucherConfiguration(vo.getConfiguration()));
        vPerm.setBuy(vo.isBuy());
        vPerm.setRedeem(vo.isRedeem());
        vPerm.setCancel(vo.isCancel());
        vPerm.setChangeExpirationDate(vo.isChangeExpirationDate());
        vPerm.setRefund(vo.isRefund());
        vPerm.setGenerate(vo.isGenerate());
        vPerm.setView(vo.isView());
        vPerm.setViewBought(vo.isViewBought());
        vPerm.setViewRedeemed(vo.isViewRedeemed());
        vPerm.setEnabled(vo.isEnabled());
        return vPerm;
    }

    /**
     * Keeps only voucher configurations the user can use or see. For example, enabled false with
     * view true is kept, and both false is dropped. A null list gives an empty one.
     */
    private VouchersPermissions toVouchersPermissions(final VouchersPermissionsVO vo) {
        if (vo == null) {
            return null;
        }
        final VouchersPermissions vouchers = new VouchersPermissions();
        CollectionHelper.orEmpty(vo.getVouchers())
                .stream()
                .map(this::toVoucherPermissions)
                .filter(p -> p.getEnabled() || p.getView())
                .forEach(vouchers.getVouchers()::add);
        return vouchers;
    }

}
