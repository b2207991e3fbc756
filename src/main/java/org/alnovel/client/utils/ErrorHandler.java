/*
 * Turns any throwable that reaches the UI into a reaction for the user: a notification, a move to
 * the login page, a page reload or a session-expired confirmation. handle rethrows the throwable
 * inside a try and lets the catch clauses dispatch on its runtime type, so the first matching
 * clause wins. Some cases are converted and fed back into handle: HTTP status 403 and 511 become
 * permission and logout exceptions, and an umbrella exception is reduced to its first cause. A
 * permission denial triggers an asynchronous check of the authenticated user before choosing
 * between session expiry and going back. The shared instance also serves as GWT's uncaught
 * exception handler and forwards everything to handle.
 */
package org.alnovel.client.utils;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptException;
import com.google.gwt.event.shared.UmbrellaException;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.StatusCodeException;

import java.util.LinkedList;
import java.util.Set;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.access.login.LoginPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.model.ConstraintViolatedOnRemoveException;
import org.alnovel.model.DataAccessException;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.QueryParseException;
import org.alnovel.model.StaleEntityException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.ExpiredPasswordException;
import org.alnovel.model.access.InaccessibleChannelException;
import org.alnovel.model.access.InaccessiblePrincipalException;
import org.alnovel.model.access.IndefinitelyBlockedPasswordException;
import org.alnovel.model.access.InvalidDeviceConfirmationException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.InvalidTokenException;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.MaxTokenActivationAttemptsException;
import org.alnovel.model.access.OperatorWithPendingAgreementsException;
import org.alnovel.model.access.PasswordException;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RemoteAddressBlockedException;
import org.alnovel.model.access.TemporarilyBlockedPasswordException;
import org.alnovel.model.access.UnauthorizedAddressException;
import org.alnovel.model.access.UnauthorizedURLException;
import org.alnovel.model.access.devices.InvalidDeviceConfirmationResult;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordStatus;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.CannotBuyException;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.OutOfStockException;
import org.alnovel.model.messaging.sms.SmsSendingException;
import org.alnovel.model.system.licensing.LicenseServerOfflineException;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.access.LoginRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.alnovel.utils.ValidationResult;

/**
 * Error handler on the UI
 */
public class ErrorHandler implements GWT.UncaughtExceptionHandler {

    /**
     * Shared instance, suitable for registering as GWT's uncaught exception handler.
     */
    public final static ErrorHandler INSTANCE = new ErrorHandler();

    /**
     * The stack trace is written to the browser console before dispatch, only when a throwable is
     * given.
     */
    public static void handle(Throwable caught) {
        // Read once up front; only the validation branch uses it, to reach the current page.
        final MainLayout layout = Alnovel.getLayout();
        if (caught != null) {
            printStackTrace(caught.getStackTrace());
        }
        try {
            // Rethrowing lets the catch clauses below select the handling by type; a subclass must
            // keep its clause above any clause for its superclass or it will never be reached.
            throw caught;
        } catch (final PermissionDeniedException e) {
            // Ensure it is not an expired session. Check if the user may be authenticated
            loginService.getAuthenticatedUser(new RpcCallback<UserAuthVO>() {
                // When the authentication check itself fails, the error is treated as a plain
                // permission denial.
                @Override
                public void onFailure(final Throwable caught) {
                    // Action not allowed: go back and show an error
                    backWithPermissionDenied();
                }

                // No authenticated user means the session is gone; a pending secondary password
                // explains the denial, so nothing is shown; otherwise the page goes back with an
                // error.
                @Override
                public void onSuccess(final UserAuthVO auth) {
                    // Ensure the user is not logged out
                    if (auth == null) {
                        // Session expired
                        sessionExpired();
                    } else if (auth.isHasPendingSecondaryPassword()) {
                        // No permission because it's requiring secondary password. Will not show
                        // the error message
                        return;
                    } else {
                        // Action not allowed: go back and show an error
                        backWithPermissionDenied();
                    }
                }

            });
        } catch (final StatusCodeException e) {
            // Status 0 means the request never got a response; 403 and 511 are re-dispatched as
            // their exception types, and unlisted codes become a plain Exception with the message,
            // ending in the general error clause.
            switch (e.getStatusCode()) {
            case 0:
                // Network problems
                Notification.error(Translation.message(GeneralKeys.Errors.NETWORK_CONNECTION));
                break;
            case 400:
                // Bad request
                Notification.error(Translation.message(GeneralKeys.Errors.BAD_REQUEST));
                break;
            case 403:
                handle(new PermissionDeniedException());
                break;
            case 404:
                // Not found
                Notification.errorFull(Translation.message(GeneralKeys.Errors.NOT_FOUND));
                break;
            case 406:
                // Inaccessible channel
                Notification.error(Translation.message(GeneralKeys.Errors.CHANNEL_INACCESSIBLE));
                break;
            case 511:
                // Logged out
                handle(new LoggedOutException());
                break;
            default:
                // Strange status
                handle(new Exception(e.getMessage()));
                break;
            }
        } catch (final UmbrellaException e) {
            // Get the first cause
            final Set<Throwable> causes = e.getCauses();
            // Only one cause is handled, as chosen by CollectionHelper.first; an empty cause set
            // becomes an Exception without message, which shows the general error alone.
            handle(causes.isEmpty() ? new Exception() : CollectionHelper.first(causes));
        } catch (final InvalidPageTokenException e) {
            final String token = e.getToken();
            // A token that is blank once markup tags are removed gives the empty-token message;
            // otherwise the token is HTML-escaped before being put into the message.
            if (StringHelper.isBlank(StringHelper.removeMarkupTags(token, false))) {
                Notification.error(Translation.message(GeneralKeys.Errors.EMPTY_PAGE_TOKEN));
            } else {
                Notification.error(Translation.message(GeneralKeys.Errors.INVALID_PAGE_TOKEN, SafeHtmlUtils.htmlEscape(token)));
            }
        } catch (final EntityNotFoundException e) {
            MessageKey key;
            Object arg0 = null, arg1 = null;

            // With an entity type, the message names the type and, when present, the trimmed id or
            // key; without a type, a hash containing "location" after its first character chooses
            // the notification-not-available message.
            if (StringHelper.isNotBlank(e.getEntityType())) {
                arg0 = e.getEntityType();
                arg1 = StringHelper.trimToNull(ObjectHelper.defaultValue(e.getId(), e.getKey()));
                key = arg1 == null ? GeneralKeys.Errors.ENTITY_NOT_FOUND : GeneralKeys.Errors.ENTITY_NOT_FOUND_KEY;
            } else {
                String hash = Window.Location.getHash();
                key = hash.indexOf("location") > 0 ? GeneralKeys.Errors.NOTIFICATION_NOT_AVAILABLE
                        : GeneralKeys.Errors.NOT_FOUND;
            }

            // Both arguments stay null in the branch without an entity type.
            Notification.error(Translation.message(key, arg0, arg1));
        } catch (final StaleEntityException e) {
            // Stale entity
            Notification.error(Translation.message(GeneralKeys.Errors.STALE_ENTITY));
        } catch (final ConstraintViolatedOnRemoveException e) {
            // Constraint violation on remove
            Notification.error(Translation.message(GeneralKeys.Errors.CONSTRAINT_VIOLATION_ON_REMOVE));
        } catch (final DataAccessException e) {
            // Data access
            Notification.error(Translation.message(GeneralKeys.Errors.DATA_ACCESS));
        } catch (final OutOfStockException e) {
            // Out of stock
            Notification.error(Translation.message(MarketplaceKeys.Advertisements.OUT_OF_STOCK, e.getItem()));
        } catch (final QueryParseException e) {
            // QueryParseException
            Notification.error(Translation.message(GeneralKeys.Errors.QUERY_PARSE));
        } catch (final TransferException e) {
            // Message key and arguments for the transfer failure come from
            // ExceptionTranslationHelper.
            TranslationMessageSpecification translationMessage = ExceptionTranslationHelper.getForTransferException(e);
            Notification.error(Translation.message(translationMessage.getKey(), translationMessage.getArguments()));
        } catch (final IllegalActionException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.ILLEGAL_ACTION));
        } catch (final CannotBuyException e) {
            Notification.error(Translation.message(MarketplaceKeys.WebshopOrders.ERROR_BUYER_NOT_VISIBLE_TO_SELLER));
        } catch (final LicenseServerOfflineException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.LICENSE_SERVER_OFFLINE));
        } catch (final CustomScriptException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.CUSTOM_SCRIPT));
        } catch (final MaxItemsException e) {
            // A positive limit is shown in the message; zero or a negative value gives the wording
            // without a number.
            if (e.getMaxItems() > 0) {
                Notification.error(Translation.message(GeneralKeys.Errors.MAX_ITEMS, e.getMaxItems()));
            } else {
                Notification.error(Translation.message(GeneralKeys.Errors.MAX_ITEMS_REACHED));
            }

        } catch (final MaxTokenActivationAttemptsException e) {
            // Goes to login with a null return location, so no page to return to is passed.
            UIHelper.goToLoginAndReturnTo(null, true, true);
        } catch (final InvalidTokenException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.INVALID_TOKEN));
        } catch (final ValidationException e) {
            final ValidationResult validation = e.getValidation();
            // Errors are attached to the current page when there is one, falling back to a
            // validation notification; a validation without errors shows the generic validation
            // message.
            if (validation != null && validation.hasErrors()) {
                final Page page = layout.getPage();
                if (page != null) {
                    page.setValidationResult(validation);
                } else {
                    Notification.validation(validation);
                }
            } else {
                Notification.error(Translation.message(GeneralKeys.Errors.VALIDATION));
            }
        } catch (final PasswordException e) {
            MessageKey key;
            // Subtypes are checked from most specific meaning to the generic invalid-password
            // case; an expired password whose status is not EXPIRED gets the reset message.
            if (e instanceof TemporarilyBlockedPasswordException) {
                key = GeneralKeys.Errors.BLOCKED_PASSWORD;
            } else if (e instanceof IndefinitelyBlockedPasswordException) {
                key = GeneralKeys.Errors.DISABLED_PASSWORD;
            } else if (e instanceof ExpiredPasswordException) {
                final PasswordStatus status = ((ExpiredPasswordException) e).getPasswordStatus();
                if (status == PasswordStatus.EXPIRED) {
                    key = GeneralKeys.Errors.EXPIRED_PASSWORD;
                } else {
                    key = GeneralKeys.Errors.RESET_PASSWORD;
                }
            } else {
                key = GeneralKeys.Errors.INVALID_PASSWORD;
            }
            // The password type's text, capitalized, is the message argument.
            Notification.error(Translation.message(key, StringHelper.capitalize(e.getPasswordType().toString())));
        } catch (final InvalidDeviceConfirmationException invalidDeviceConfirmation) {
            // Reaching the check attempt limit shows the user-blocked message through errorFull;
            // other results show the generic invalid confirmation message.
            if (invalidDeviceConfirmation.getResult() == InvalidDeviceConfirmationResult.MAX_CHECK_ATTEMPTS_REACHED) {
                Notification
                .errorFull(Translation.message(GeneralKeys.Errors.MAX_ATTEMPTS_REACHED_USER_BLOCKED));
            } else {
                Notification.error(Translation.message(GeneralKeys.Errors.INVALID_DEVICE_CONFIRMATION));
            }
        } catch (final LoggedOutException e) {
            // Delegates to loggedOut, which decides between the session-expired flow and a message
            // depending on the current page.
            loggedOut();
        } catch (final InaccessibleChannelException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.CHANNEL_INACCESSIBLE));
        } catch (final InaccessiblePrincipalException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.PRINCIPAL_INACCESSIBLE, e.getPrincipalType()));
        } catch (final UnauthorizedAddressException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.UNAUTHORIZED_ADDRESS));
        } catch (final OperatorWithPendingAgreementsException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.OPERATOR_WITH_PENDING_AGREEMENTS));
        } catch (final UnauthorizedURLException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.UNAUTHORIZED_URL));
        } catch (final InvalidSessionDataException e) {
            // Invalid session data is handled by reloading the application instead of showing a
            // message.
            Alnovel.reload();
        } catch (final RemoteAddressBlockedException e) {
            Notification.error(Translation.message(AccessKeys.Login.ERROR_REMOTE_ADDRESS_BLOCKED));
        } catch (final JavaScriptException e) {
            // Only the named missing-file error is reported; any other JavaScript exception is
            // rethrown out of handle to its caller.
            if (StringHelper.isNotBlank(e.getName()) && e.getName().equals("NS_ERROR_FILE_TARGET_DOES_NOT_EXIST")) {
                Notification.error(Translation.message(GeneralKeys.Errors.FILE_NOT_EXISTS));
            } else {
                throw e;
            }
        } catch (final NoLocateResultsException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.GEOLOCATION_NO_RESULTS));
        } catch (final LocateServiceLimitExceededException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.GEOLOCATION_LIMIT_EXCEEDED));
        } catch (final AddressLocateException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.GEOLOCATION));
        } catch (final SmsSendingException e) {
            Notification.error(Translation.message(GeneralKeys.Errors.CAN_NOT_SEND_SMS));
        } catch (final Throwable e) {
            // The message is trimmed and added HTML-escaped under a bold heading, unless it
            // contains an "<html>" or "<HTML>" tag; a message "Timeout" gives
            // "<b>heading:</b><br>Timeout", where the heading is the general error text.
            final String msg = StringHelper.trimToNull(caught.getMessage());
            String text = Translation.message(GeneralKeys.Errors.GENERAL);
            if (StringHelper.isNotBlank(msg) && msg.indexOf("<html>") < 0 && msg.indexOf("<HTML>") < 0) {
                text = "<b>" + text + ":</b><br>" + SafeHtmlUtils.htmlEscape(msg);
            }
            Notification.error(text);
        }
    }

    /**
     * Outside the login page, or with no layout yet, the session-expired flow runs; on the login
     * page only a permission denied message is shown.
     */
    public static void loggedOut() {
        MainLayout layout = Alnovel.getLayout();
        if (layout == null || !(layout.getPage() instanceof LoginPage)) {
            sessionExpired();
        } else {
            Notification.error(Translation.message(GeneralKeys.Errors.PERMISSION_DENIED));
        }
    }

    /**
     * Calls {@link Navigation#back()} and then shows a permission denied message
     */
    private static void backWithPermissionDenied() {
        // Going back needs more than one history token, so there is a previous page; the message
        // is shown either way.
        LinkedList<String> historyTokens = Navigation.getHistoryTokens();
        if (CollectionHelper.isNotEmpty(historyTokens) && historyTokens.size() > 1) {
            Navigation.back();
        }
        Notification.error(Translation.message(GeneralKeys.Errors.PERMISSION_DENIED));
    }

    /**
     * Sends a debug message to the JS console
     */
    private static native void debug(String msg)/*-{
   		$wnd.console.debug(msg);
    }-*/;

    /**
     * Created during class initialization and used by handle for the authentication check on
     * permission denials.
     */
    private static LoginRpcService loginService = LoginRpcService.get();

    /**
     * Each stack frame goes to the console as its own debug line.
     */
    private static void printStackTrace(final StackTraceElement[] trace) {
        for (final StackTraceElement e : trace) {
            debug(e.toString());
        }
    }

    /**
     * The current location hash, without its leading "#" and URI-decoded, becomes the return
     * target after login.
     */
    private static void sessionExpired() {
        // When not logged in, go directly to the login page, returning to the current location
        String decode = EncodeHelper.decodeURIComponent(StringHelper.removeStart(Window.Location.getHash(), "#"));
        final String hash = decode;
        // A user not logged in goes straight to login; a logged-in user is asked to confirm while
        // navigation is disabled.
        if (!LoggedUser.isLoggedIn()) {
            UIHelper.goToLoginAndReturnTo(hash, false, true);
        } else {
            Navigation.disable();
            final Popup popup = Notification.confirm(Translation.message(GeneralKeys.Errors.SESSION_EXPIRED),
                    new NotificationCallback() {
                @Override
                public void onFailure(final Throwable caught) {
                    // Cancelled - re-enable the navigation
                    Navigation.enable();
                }

                @Override
                public void onSuccess(final Void result) {
                    // Confirmed - go to the login page
                    RpcConfig.setSessionExpired(false);
                    Navigation.enable();
                    UIHelper.goToLoginAndReturnTo(hash, false, true);
                }
            });
            // Marked non-closeable; both callback answers re-enable the navigation disabled above.
            popup.setCloseable(false);
        }
    }

    /**
     * Instances come from INSTANCE or subclasses.
     */
    protected ErrorHandler() {
    }

    @Override
    public void onUncaughtException(Throwable e) {
        // Uncaught exceptions get the same handling as errors passed to handle directly.
        handle(e);
    }

}
