/*
 * Sends application notifications through Firebase Cloud Messaging, using a Firebase app built
 * from the private key configured for each user. getFirebaseMessaging resolves the user's
 * configuration, gets or creates the app for that key from cluster local storage, and returns its
 * messaging client, or null when sending is not possible. notify and canReceiveNotifications
 * require the user to hold stored FCM tokens, whereas validate sends a dry run to one
 * caller-supplied token and turns token-related Firebase error codes into a ValidationException.
 * The no-argument initialize must have run first, since it sets up the storage every lookup
 * depends on.
 */
package org.alnovel.impl.utils.appnotifications;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingException;
import com.google.firebase.messaging.Message;
import com.google.firebase.messaging.MulticastMessage;
import com.google.firebase.messaging.Notification;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.PostConstruct;

import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.QUserFcmToken;
import org.alnovel.entities.users.UserFcmToken;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.utils.LocalStorage;
import org.alnovel.impl.utils.cluster.ClusterHandler;
import org.alnovel.impl.utils.cluster.LocalStorageType;
import org.alnovel.model.ValidationException;
import org.alnovel.model.utils.AppNotificationException;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FcmAppNotificationHandlerImpl extends BaseNetworkedHandlerImpl implements AppNotificationHandler {

    /**
     * Firebase error codes that mean the registration token itself was rejected; only these cause
     * validate to report a validation error.
     */
    private static final String[] TOKEN_RELATED_ERRORS = new String[] {
            "invalid-argument",
            "invalid-registration-token",
            "registration-token-not-registered"
    };

    @Autowired
    private ClusterHandler clusterHandler;

    /**
     * Firebase apps keyed by the credentials string, so users sharing one private key reuse a
     * single app; filled lazily by the private initialize.
     */
    private LocalStorage<String, FirebaseApp> instances;

    @Override
    public boolean canReceiveNotifications(final BasicUser user) {
        // True only when a non-null user has a configured private key, at least one stored token,
        // and the app can be built; an initialization failure yields false instead of an
        // exception.
        try {
            if (this.getFirebaseMessaging(user, true) != null) {
                return true;
            }
            return false;
        } catch (final AppNotificationException e) {
            return false;
        }
    }

    public void destroy() {
        // Empties the per-credentials app storage.
        this.instances.clear();
    }

    @PostConstruct
    public void initialize() {
        this.instances = this.clusterHandler.getLocalStorage(LocalStorageType.FIREBASE_INSTANCES);
        // Each app removed from the storage is deleted, releasing it in Firebase as well.
        this.instances.addRemoveListener((k, instance) -> {
            instance.delete();
        });
    }

    /**
     * Rejects blank credentials up front, then delegates to the shared storage lookup, so a
     * repeated call with the same string returns the stored app.
     */
    public FirebaseApp initialize(final String credentials) throws AppNotificationException {
        if (StringHelper.isBlank(credentials)) {
            throw new IllegalArgumentException("Firebase credentials are required");
        }
        final ClusterHandler clusterHandler = InvocationContext.bean(ClusterHandler.class);
        return this.initialize(credentials, clusterHandler);
    }

    @Override
    public boolean notify(final AppNotificationMessage notification) {
        // Called outside the try block, so an AppNotificationException from app initialization
        // reaches the caller instead of becoming false; AppNotificationException is unchecked, as
        // no throws clause is declared here.
        final FirebaseMessaging fm = this.getFirebaseMessaging(notification.getUser(), true);
        if (fm == null) {
            return false;
        }
        try {
            // Sends for real (dryRun false) to every stored token of the user.
            this.doNotify(fm, notification, false);
            return true;
        } catch (final AppNotificationException e) {
            // The error had been logged at doNotify
            return false;
        }
    }

    @Override
    public void validate(final BasicUser user, final Object medium) {
        try {
            // Tokens stored on the user are not required here, since the token being checked comes
            // from the medium argument.
            final FirebaseMessaging fm = this.getFirebaseMessaging(user, false);
            if (fm == null) {
                return;
            }
            final AppNotificationMessage notification = AppNotificationMessage.builder()
                    .setBody("BODY")
                    .setTitle("TITLE")
                    .setUser(user)
                    .build();
            // The medium must be a String token, or the cast fails; the dry run lets Firebase
            // check the token without showing anything to the user.
            this.doNotify(fm, notification, Collections.singleton((String) medium), true);
        } catch (final AppNotificationException e) {
            // FirebaseMessagingException (thrown by doNotify) do not provide enough
            // information to determine whether the token is the reason. Thus, we need to
            // check manually that error condition
            if (e.getCause() instanceof FirebaseMessagingException) {
                // Token-related codes become a ValidationException; any other Firebase error ends
                // here without an exception, while non-Firebase causes are rethrown below.
                this.throwValidationErrorIfNeeded((FirebaseMessagingException) e.getCause());
            } else {
                throw e;
            }
        }
    }

    private Message createMessage(final AppNotificationMessage appNotification, final String token) {
        // The single token is passed along so the body can get a display-name prefix when that
        // token is shared.
        final Notification notification = this.createNotification(appNotification, Collections.singleton(token));
        final Message message = Message.builder()
                .putAllData(CollectionHelper.orEmpty(appNotification.getVariables()))
                .setToken(token)
                .setNotification(notification)
                .build();
        return message;
    }

    private MulticastMessage createMulticastMessage(final AppNotificationMessage appNotification, final Set<String> tokens) {
        // Null tokens switch off the shared-device check, so multicast bodies are never prefixed.
        final Notification notification = this.createNotification(appNotification, null);
        final MulticastMessage message = MulticastMessage.builder()
                .putAllData(CollectionHelper.orEmpty(appNotification.getVariables()))
                .addAllTokens(tokens)
                .setNotification(notification)
                .build();
        return message;
    }

    private Notification createNotification(final AppNotificationMessage appNotification, final Set<String> tokens) {
        boolean prefixMessage = false;
        if (tokens != null) {
            final QUserFcmToken t = QUserFcmToken.userFcmToken;
            // Counts stored token rows holding the first token; more than one row means several
            // users registered the same device, e.g. a count of 2 turns "Hello" into "<display
            // name>: Hello".
            prefixMessage = from(t).where(t.token.eq(tokens.iterator().next())).count() > 1;
        }
        String body = appNotification.getBody();
        // When the same token is registered more than once (shared device), the message
        // is prefixed with the user's name
        if (prefixMessage && StringHelper.isNotBlank(appNotification.getUser().getDisplayForOthers())) {
            body = appNotification.getUser().getDisplayForOthers() + ": " + appNotification.getBody();
        }
        final Notification notification = Notification.builder()
                .setBody(body)
                .setTitle(appNotification.getTitle())
                .setImage(appNotification.getImageUrl())
                .build();
        return notification;
    }

    private FirebaseApp doInitialize(final String credentials) throws AppNotificationException {
        try {
            final FirebaseOptions options = new FirebaseOptions.Builder()
                    .setCredentials(GoogleCredentials.fromStream(new ByteArrayInputStream(credentials.getBytes(StandardCharsets.UTF_8))))
                    .build();

            // The app name is built from the current time so each new credentials string gets its
            // own named app, for example "alnovel_" followed by the millisecond value.
            return FirebaseApp.initializeApp(options, new StringBuilder("alnovel_").append(System.currentTimeMillis()).toString());
        } catch (final Exception e) {
            // Any failure, such as unparsable credentials, is wrapped so callers deal with only
            // AppNotificationException.
            throw new AppNotificationException("Error initializing FirebaseApp", e);
        }
    }

    private void doNotify(final FirebaseMessaging fm, final AppNotificationMessage notification, final boolean dryRun) throws AppNotificationException {
        // Sends to every token stored on the user, with duplicates merged by the set.
        this.doNotify(fm, notification, notification.getUser().getFcmTokens().stream().map(UserFcmToken::getToken).collect(Collectors.toSet()), dryRun);
    }

    private void doNotify(final FirebaseMessaging fm, final AppNotificationMessage notification, final Set<String> tokens, final boolean dryRun) throws AppNotificationException {
        Message message = null;
        MulticastMessage multicastMessage = null;
        // Exactly one token selects a single-target Message; zero or several tokens go through the
        // multicast path.
        if (CollectionHelper.size(tokens) == 1) {
            message = this.createMessage(notification, tokens.iterator().next());
        } else {
            multicastMessage = this.createMulticastMessage(notification, tokens);
        }
        try {
            if (message != null) {
                fm.send(message, dryRun);
            } else {
                fm.sendMulticast(multicastMessage, dryRun);
            }
        } catch (final FirebaseMessagingException e) {
            // The format inserts "multicast " only for the multicast path, and the title is added
            // just to the logged text, not the exception message.
            final String msg = String.format("Error sending FCM app %smessage: ", message != null ? "" : "multicast ");
            this.getLogger().error(msg + notification.getTitle(), e);
            throw new AppNotificationException(msg, e);
        }
    }

    private FirebaseMessaging getFirebaseMessaging(final BasicUser user, final boolean ensureUserTokens) throws AppNotificationException {
        if (user == null) {
            return null;
        }
        // Configuration is resolved per user, so different users may map to different Firebase
        // projects.
        final ConfigurationAccessor configuration = this.configurationHandler.getAccessAccessor(user);
        final String firebasePrivateKey = configuration.getFirebasePrivateKey();
        if (StringHelper.isBlank(firebasePrivateKey) || (ensureUserTokens && CollectionHelper.isEmpty(user.getFcmTokens()))) {
            return null;
        }
        final FirebaseApp firebaseApp = this.initialize(firebasePrivateKey, this.clusterHandler);
        return FirebaseMessaging.getInstance(firebaseApp);
    }

    private FirebaseApp initialize(final String credentials, final ClusterHandler clusterHandler) {
        // The clusterHandler parameter is not used; the app comes from the shared storage, created
        // by doInitialize when the credentials have no entry.
        return this.instances.get(credentials, () -> this.doInitialize(credentials));
    }

    private void throwValidationErrorIfNeeded(final FirebaseMessagingException e) throws ValidationException {
        if (Stream.of(TOKEN_RELATED_ERRORS).anyMatch(err -> err.equals(e.getErrorCode()))) {
            throw new ValidationException("Invalid registration token (" + e.getErrorCode() + ")");
        }
    }

}
