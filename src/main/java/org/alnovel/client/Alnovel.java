package org.alnovel.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.storage.client.Storage;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.RootPanel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.layout.HeadLinkManager;
import org.alnovel.client.ui.layout.MainLayout;
import org.alnovel.client.ui.widgets.ImageGalleryPopup;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.ui.widgets.Popup;
import org.alnovel.client.utils.CancelableOperationsManager;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.AlnovelRequestBuilder;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.ErrorHandler;
import org.alnovel.client.utils.HtmlEntities;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.PushNotifications;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BeanDataAccessorFactory;
import org.alnovel.model.AlnovelException;
import org.alnovel.model.GwtBeanDataAccessorFactory;
import org.alnovel.model.access.GuestInitializationData;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.LoggedOutException;
import org.alnovel.model.access.UserInitializationData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.access.identityproviders.IdentityProviderNotLinkReason;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.model.access.passwords.PasswordData;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.networks.NetworkVO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.access.InitializationRpcService;
import org.alnovel.rpc.access.LoginRpcService;
import org.alnovel.rpc.access.PasswordRpcService;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.rpc.system.SetupRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.Formatter;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.coercion.CoercionHelper;

/**
 * Main entry point
 */
public class Alnovel implements EntryPoint {

	private static InitializationRpcService initializationService = InitializationRpcService.get();
	private static SetupRpcService setupService = SetupRpcService.get();
	private static PasswordRpcService passwordService = PasswordRpcService.get();
	private static NetworkRpcService networkService = NetworkRpcService.get();

	private static RootPanel loadingContainer;
	private static MainLayout layout;

	private static Alnovel instance;

	private static Formatter formatter;
	private static HeadLinkManager headLinkManager;

	private static String title;
	private static Long configurationId;
	private static Long languageId;
	private static String resourceCacheKey;
	private static String languageLastModified;
	private static Long themeId;
	private static String themeLastModified;
	private static String pushNotificationsClientId;
	private static Map<String, String> countries;

	private static NotificationLevel notificationLevel;
	private static String notificationMessage;
	private static boolean notificationOnly;

	private static Long initializationDataTimestamp;
	private static InitializationData initializationData;

	private static boolean loadingInitialPages;

	/**
	 * Assigns the given session token into the URL and navigates to it
	 */
	public static void assignSessionToken(String sessionToken) {
		// The loading indicator is shown because the whole page is replaced.
		setLoadingVisible(true);
		Window.Location.assign(pathFromRoot(null) + "?Session-Token=" + sessionToken);
	}

	/**
	 * Returns the configuration ID
	 */
	public static Long getConfigurationId() {
		return configurationId;
	}

	public static Map<String, String> getCountries() {
		return countries;
	}

	/**
	 * Returns the current time regarding the client time
	 */
	public static DateTime getCurrentClientTime() {
		return initializationData.getCurrentClientTime().duplicate();
	}

	/**
	 * Convenience method to get the {@link GuestInitializationData} from the {@link InitializationData}. When not available, throws an
	 * exception.
	 */
	public static GuestInitializationData getGuestInitializationData() {
		// Also throws when the initialization data has not been loaded yet.
		GuestInitializationData guestData = initializationData == null ? null : initializationData.getGuestData();
		if (guestData == null) {
			throw new LoggedOutException();
		}
		return guestData;
	}

	/**
	 * Returns the initialization data. Could be <code>null</code> if not loaded yet
	 */
	public static InitializationData getInitializationData() {
		return initializationData;
	}

	public static String getInitialUrl() {
		String url = pathFromRoot(null);
		final String queryString = Window.Location.getQueryString();
		// The query string includes its leading "?", so a lone "?" is not appended. For example,
		// "?a=1" gives root + "?a=1".
		if (StringHelper.isNotBlank(queryString) && queryString.length() > 1) {
			url += queryString;
		}
		return url;
	}

	/**
	 * Returns the current language id
	 */
	public static Long getLanguageId() {
		return languageId;
	}

	public static String getLanguageLastModified() {
		return languageLastModified;
	}

	/**
	 * Returns the main layout
	 */
	public static MainLayout getLayout() {
		return layout;
	}

	public static String getPushNotificationsClientId() {
		return pushNotificationsClientId;
	}

	/**
	 * Returns the resources cache key, or <code>null</code> if none
	 */
	public static String getResourceCacheKey() {
		return resourceCacheKey;
	}

	/**
	 * Returns the theme ID used in the system
	 */
	public static Long getThemeId() {
		return themeId;
	}

	public static String getThemeLastModified() {
		return themeLastModified;
	}

	/**
	 * Returns the application title
	 */
	public static String getTitle() {
		return title;
	}

	/**
	 * Convenience method to get the {@link UserInitializationData} from the {@link InitializationData}. When not available, throws an
	 * exception.
	 */
	public static UserInitializationData getUserInitializationData() {
		return getUserInitializationData(true);
	}

	/**
	 * With throwException false, returns null when logged out or when data is not loaded yet.
	 */
	public static UserInitializationData getUserInitializationData(boolean throwException) {
		UserInitializationData userData = initializationData == null ? null : initializationData.getUserData();
		if (userData == null && throwException) {
			throw new LoggedOutException();
		}
		return userData;
	}

	/**
	 * Tries to convert the given JSON text error into an exception, and call the given <code>handle</code> exception handler
	 */
	public static void handleError(String jsonError, Consumer<AlnovelException> handle) {
		JSONObject value;
		try {
			value = JSONParser.parseStrict(jsonError).isObject();
		} catch (Exception e) {
			ErrorHandler.handle(e);
			return;
		}
		AlnovelException exception;
		try {
			exception = JsonHandler.toException(value);
		} catch (Exception e) {
			ErrorHandler.handle(e);
			return;
		}
		if (handle == null) {
			ErrorHandler.handle(exception);
		} else {
			handle.accept(exception);
		}
	}

	/**
	 * Returns whether the application runs in development mode
	 */
	public static boolean isDevelopment() {
		if (initializationData != null && initializationData.isDevelopment()) {
			return true;
		}
		return false;
	}

	/**
	 * INTERNAL. Indicates whether we're loading the initial pages
	 */
	public static boolean isLoadingInitialPages() {
		return loadingInitialPages;
	}

	/**
	 * Returns whether the current user is on a restricted access because of expired password or pending agreement
	 */
	public static boolean isRestrictedUserAccess() {
		// Setup mode always counts as restricted access.
		if (isSetup()) {
			return true;
		}
		final UserInitializationData userInitializationData = getUserInitializationData(false);
		if (userInitializationData != null) {
			final UserAuthVO user = userInitializationData.getUser();
			if (user.isHasPendingAgreements() || user.isHasExpiredPassword() || user.isHasExpiredSecondaryPassword()
							|| user.isHasPendingSecondaryPassword()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns whether the whole application is under setup
	 */
	public static boolean isSetup() {
		if (initializationData != null && initializationData.getSetupData() != null) {
			return true;
		}
		return false;
	}

	/**
	 * Performs the login
	 */
	public static void login(final String principalType, final String principal, final String password,
					final String identityProviderRequestId, final Runnable onSuccess, final Consumer<AlnovelException> onFailure) {
		AlnovelRequestBuilder rb = new AlnovelRequestBuilder(RequestBuilder.POST, ContentHelper.contentUrl("login"));
		RpcConfig.applyHeaders(rb);
		rb.setHeader("Content-Type", "application/x-www-form-urlencoded");
		Parameters body = new Parameters();
		body.setString("principalType", principalType);
		body.setString("principal", principal);
		body.setString("password", password);
		body.setString("identityProviderRequestId", identityProviderRequestId);
		rb.setRequestData(body.toToken(true));
		rb.setCallback(new RequestCallback() {
			@Override
			public void onError(Request request, Throwable exception) {
				ErrorHandler.handle(exception);
			}

			@Override
			public void onResponseReceived(Request request, Response response) {
				// Status 0 means no HTTP response reached the browser, so there is no error body
				// to parse.
				if (response.getStatusCode() == 0) {
					ErrorHandler.handle(new StatusCodeException(0, ""));
				} else if (response.getStatusCode() == Response.SC_OK) {
					// On success the response body is the session prefix used by later RPC calls.
					final String sessionPrefix = response.getText();
					final String reasonHeaderValue = response.getHeader("X-Identity-Provider-Not-Link-Reason");
					// The header is optional. An unknown value still shows a warning with the raw
					// text, and the login goes on.
					if (reasonHeaderValue != null) {
						IdentityProviderNotLinkReason reason = null;
						try {
							reason = IdentityProviderNotLinkReason.valueOf(reasonHeaderValue);
						} catch (IllegalArgumentException e) {
							// ignore
						}
						final String message = reason == null
										? "The identity provider could no be linked. Unknown reason: " + reasonHeaderValue
										: Translation.message(reason.getMessageKey());
						Notification.warning(message).incrementStickiness();
					}
					RpcConfig.setSessionPrefix(sessionPrefix);
					onSuccess.run();
				} else {
					// A body that is not a JSON error object goes to the global ErrorHandler, and
					// onFailure is not called.
					handleError(response.getText(), onFailure);
				}
			}

		});
		try {
			rb.sendRequest();
		} catch (RequestException e) {
			ErrorHandler.handle(e);
		}
	}

	/**
	 * Executes the logout
	 */
	public static void logout() {
		// Does nothing when no user is logged in. Otherwise it proceeds only if the navigation is
		// not canceled.
		if (LoggedUser.isLoggedIn()) {
			Navigation.shouldCancelNavigation(new NotificationCallback() {
				@Override
				public void onSuccess(Void result) {
					setLoadingVisible(true);
					performLogout();
				}
			});
		}
	}

	/**
	 * Returns the current time taking into account the current client time and the initialization data timestamp
	 */
	public static DateTime now() {
		// Fails until the first initialization data has arrived.
		if (initializationDataTimestamp == null) {
			throw new IllegalStateException("Can't calculate the current time because the initialization"
							+ " data timestamp was not set yet!");
		}
		DateTime baseTimeFromServer = getCurrentClientTime();
		// For example, data received at local 1,000,000 ms and read at 1,030,000 ms gives the
		// server time plus 30,000 ms (30 s).
		long elapsedInMillis = System.currentTimeMillis() - initializationDataTimestamp;
		return baseTimeFromServer.add(elapsedInMillis);
	}

	/**
	 * Returns the given path, prefixed with application URL. The returned URL does not end with slash (/).
	 */
	public static String pathFromRoot(String path) {
		// A missing path maps to the root. For example, with rootPath "/app" and a null path,
		// "/app/" becomes "/app".
		if (path == null || path == "") {
			path = "/";
		} else if (path.charAt(0) != '/') {
			path = '/' + path;
		}
		String full = rootPath() + path;
		return StringHelper.removeEnd(full, "/");
	}

	/**
	 * Reloads the whole application. Does not perform an actual page reload, but just goes through the initialization steps again
	 */
	public static void reload() {
		reload(null);
	}

	/**
	 * Reloads the whole application. Does not perform an actual page reload, but just goes through the initialization steps again. After
	 * the reload, navigate to the given history token
	 */
	public static void reload(String historyToken) {
		Translation.clear();
		Navigation.clearLastToken();
		LoggedUser.clear();
		setLoadingVisible(true);
		if (layout != null) {
			layout.clear();
			layout.setPage(null);
		}
		// Clearing resourceCacheKey means the next setInitializationData skips the cache key
		// check, so an in-app reload never forces a browser reload.
		initializationData = null;
		configurationId = null;
		themeId = null;
		themeLastModified = null;
		languageId = null;
		resourceCacheKey = null;
		languageLastModified = null;
		notificationLevel = null;
		notificationMessage = null;
		notificationOnly = false;
		// Stays false until finishInitialization sets it back to true.
		RpcConfig.setUiInitialized(false);
		loadInitializationData(historyToken);
	}

	/**
	 * INTERNAL USE. Marks that we're loading the initial pages
	 */
	public static void setLoadingInitialPages(boolean loadingInitialPages) {
		Alnovel.loadingInitialPages = loadingInitialPages;
	}

	/**
	 * Switches to the network with the given id
	 */
	public static void switchNetwork(final Long networkId) {
		Navigation.shouldCancelNavigation(new NotificationCallback() {
			@Override
			public void onSuccess(Void result) {
				networkService.resolveNetworkUrl(new NetworkVO(networkId), url -> {
					Window.Location.assign(url);
				});
			}
		});
	}

	/**
	 * Creates a notification with the pending password
	 */
	private static void createNotification(final List<PasswordData> pendingPasswords, final int counter) {
		// counter indexes pendingPasswords. The next notification is shown only after this
		// password is activated and the notification with its result is closed, so they appear one
		// at a time.
		final PasswordData pendingPassword = pendingPasswords.get(counter);
		Notification.warning(Translation.message(GeneralKeys.Ui.PASSWORD_PENDING, pendingPassword.getType()), event -> {
			passwordService.activate(pendingPassword.getType(), result -> {
				Notification.information(Translation.message(GeneralKeys.Ui.PASSWORD_GENERATED,
					pendingPassword.getType(), result));
				if (counter + 1 < pendingPasswords.size()) {
					// The current notification here is the one just shown with the generated
					// password.
					Notification.getCurrentNotification().getCloseButton()
						.addClickHandler(closeEvent -> createNotification(pendingPasswords, counter + 1));
				}
			});
		}, GeneralKeys.Ui.GENERATE);
	}

	private static void finishInitialization(String navigateTo) {
		UserInitializationData userData = initializationData.getUserData();

		// The layout is created and attached only once; later initializations reuse it and only
		// update it.
		if (layout == null) {
			layout = new MainLayout();
			layout.apply(RootPanel.get());
		}
		layout.update();
		if (userData != null) {
			final UserAuthVO userAuth = userData.getUser();
			final List<PasswordData> pendingPasswords = userAuth.getPendingPasswords();
			if (CollectionHelper.isNotEmpty(pendingPasswords)) {
				createNotification(pendingPasswords, 0);
			}
			layout.updateShoppingCart(userData.getCartItems());
			layout.updateNewMessages(userData.getNewMessages());
			layout.updateNewNotifications(userData.getNotificationsStatus().getNewNotifications());
			layout.getStatusMenu().updateNetworks(userData.getNetworks());
		}
		ImageGalleryPopup.resetCategoriesCache();
		setLoadingVisible(false);
		RpcConfig.setUiInitialized(true);
		// The message comes from the page. Navigation waits until it is closed.
		if (StringHelper.isNotBlank(notificationMessage)) {
			NotificationDisplay display = Notification.show(notificationLevel, notificationMessage);
			// In notification-only mode the menus and quick search are hidden, and closing does a
			// full page load of the root instead of in-app navigation.
			if (notificationOnly) {
				layout.getStatusMenu().setVisible(false);
				layout.getHorizontalMenuBar().setVisible(false);
				layout.getHeaderBar().getQuickSearch().setVisible(false);
				layout.getMainBar().getLeftMenu().setVisible(false);
				display.getCloseButton().addClickHandler(event -> Window.Location.assign(pathFromRoot(null)));
			} else {
				display.getCloseButton().addClickHandler(event -> Navigation.initial(navigateTo));
			}
			// Cleared so a later initialization without a reload, such as after a permissions
			// change, does not show it again.
			notificationLevel = null;
			notificationMessage = null;
		} else {
			Navigation.initial(navigateTo);
		}
	}

	private static native boolean getNativeBoolean(String field) /*-{
		return $wnd.JSAlnovel && $wnd.JSAlnovel[field];
	}-*/;

	/**
	 * Convenience method for getting numeric JavaScript fields, by converting them to a {@link Long}
	 */
	private static Long getNativeLong(String field) {
		// Numeric fields are read as strings and then coerced to Long.
		return CoercionHelper.coerce(Long.class, getNativeString(field));
	}

	/**
	 * Convenience method for getting string JavaScript fields
	 */
	private static native String getNativeString(String field) /*-{
		var value = $wnd.JSAlnovel && $wnd.JSAlnovel[field];
		return value == null ? null : value + '';
	}-*/;

	/**
	 * Loads the initialization data
	 */
	private static void loadInitializationData(final String navigateTo) {
		// Deferred so the request goes out after the current browser event finishes, such as the
		// rest of onModuleLoad.
		Scheduler.get().scheduleDeferred(() -> {
			initializationService.getInitializationData(null, null, data -> {
				setInitializationData(data, navigateTo);
			});
		});
	}

	/**
	 * Performs the actual logout operation
	 */
	private static void performLogout() {
		PushNotifications.close();
		final Consumer<Void> success = r -> {
			LoggedUser.clear();
			RpcConfig.setSessionPrefix(null);
			// A configured logout URL leaves the application with a full navigation; otherwise the
			// application reloads on the home page.
			String logoutUrl = initializationData == null ? null : StringHelper.trimToNull(initializationData.getLogoutUrl());
			if (logoutUrl != null) {
				Window.Location.assign(logoutUrl);
			} else {
				reload(Pages.token(UsersPageAnchor.HOME));
			}
		};
		// A failed logout request is handled like a successful one, so local user and session
		// state are always cleared.
		Consumer<Throwable> onError = e -> success.accept(null);
		LoginRpcService.get().logout(RpcCallback.callback(success, onError));
	}

	/**
	 * Native method that converts the useful JavaScript functions into bridge methods
	 */
	private static native void registerFunctions() /*-{
		// The page's global object, as the client's scripts name it ($global.alnovel...)
		window.$global = $wnd;
		$wnd.JSAlnovel.assignSessionToken = function(sessionToken) {
			@org.alnovel.client.Alnovel::assignSessionToken(Ljava/lang/String;)(sessionToken);
		}
		$wnd.JSAlnovel.isSetup = function() {
			return @org.alnovel.client.Alnovel::isSetup()();
		}
		$wnd.JSAlnovel.rootPath = function() {
			return @org.alnovel.client.Alnovel::rootPath()();
		}
		$wnd.JSAlnovel.initialUrl = function() {
			return @org.alnovel.client.Alnovel::getInitialUrl()();
		}
	}-*/;

	private static native void reloadIgnoringCache() /*-{
		$wnd.location.reload(true);
	}-*/;

	private static void setInitializationData(InitializationData initializationData, String navigateTo) {
		Storage localStorage = Storage.getLocalStorageIfSupported();
		// Applies only when a key was already known, from the page or an earlier load, and the
		// server now reports a different one. After a forced reload, a key that still differs lets
		// initialization go on with the new data.
		if (localStorage != null && resourceCacheKey != null && !resourceCacheKey.equals(initializationData.getResourceCacheKey())) {
			// Resource cache key changed. Perform a reload ignoring the cache, but only once (so no buggy infinite reloads occur)
			boolean alreadyReloaded = StringHelper.isNotBlank(localStorage.getItem("alreadyReloaded"));
			if (!alreadyReloaded) {
				localStorage.setItem("alreadyReloaded", "1");
				reloadIgnoringCache();
				return;
			}
		}
		// Clearing the flag on every load that gets this far lets a later key change force one
		// reload again.
		if (localStorage != null) {
			localStorage.removeItem("alreadyReloaded");
		}

		Alnovel.initializationData = initializationData;
		// Local receipt time; now() adds the local time elapsed since this moment to the
		// server-supplied client time.
		initializationDataTimestamp = System.currentTimeMillis();
		title = initializationData.getApplicationName();
		configurationId = initializationData.getConfigurationId();
		languageId = initializationData.getLanguageId();
		languageLastModified = initializationData.getLanguageLastModified();
		themeId = initializationData.getThemeId();
		themeLastModified = initializationData.getThemeLastModified();
		// A blank key from the server keeps the previous one, so the comparison above still has
		// something to compare against next time.
		if (StringHelper.isNotBlank(initializationData.getResourceCacheKey())) {
			resourceCacheKey = initializationData.getResourceCacheKey();
		}

		UserInitializationData userData = initializationData.getUserData();
		Window.setTitle(initializationData.getApplicationName());
		ClientFormatter.init(initializationData);
		if (userData == null) {
			LoggedUser.clear();
			RpcConfig.setSessionPrefix(null);
		} else {
			LoggedUser.setUser(userData.getUser());
		}
		// The layout is built and initial navigation started only from this callback.
		headLinkManager.update(initializationData, () -> {
			finishInitialization(navigateTo);
		});

		if (userData != null) {
			PushNotifications.open();
			// The channel is closed first because a new initialization for a logged-in user opens
			// it and subscribes again.
			PushNotifications.subscribe(PushNotificationEventType.LOGGED_OUT, e -> {
				PushNotifications.close();
				ErrorHandler.loggedOut();
			});
			PushNotifications.subscribe(PushNotificationEventType.PERMISSIONS_CHANGED, e -> {
				PushNotifications.close();
				// Reloads with the current history token so the user stays on the same page after
				// permissions change.
				loadInitializationData(History.getToken());
			});
		}
	}

	/**
	 * Hides or shows the main layout
	 */
	private static void setLoadingVisible(boolean visible) {
		// The loading container and the layout are always shown in opposite states.
		if (visible) {
			startLoading();
		} else {
			stopLoading();
		}
		if (loadingContainer != null) {
			loadingContainer.setVisible(visible);
		}
		if (layout != null) {
			layout.setVisible(!visible);
		}

	}

	private static native void startLoading() /*-{
		$wnd.JSAlnovel.nProgress && $wnd.JSAlnovel.nProgress.start();
	}-*/;

	private static native void stopLoading() /*-{
		$wnd.JSAlnovel.nProgress && $wnd.JSAlnovel.nProgress.done();
	}-*/;

	/**
	 * Returns a relative URL from the configured root path
	 */
	public static native String rootPath() /*-{
		var value = $wnd.location.pathname;
		return value == null ? '/' : value + '';
	}-*/;

	/**
	 * Entry point method.
	 */
	@Override
	public void onModuleLoad() {
		// Meant to run once per page; the static fields assume a single instance.
		assert instance == null;
		instance = this;
		loadingContainer = RootPanel.get("loadingContainer");
		// Register utilities
		CancelableOperationsManager.register();
		BeanDataAccessorFactory.Instance.init(new GwtBeanDataAccessorFactory());
		StringHelper.HTML_ENTITIES_REMOVER = HtmlEntities::decode;
		// Configure RPC services
		RpcConfig.init(pathFromRoot(null), BuiltInChannel.MAIN, ErrorHandler::handle);
		// A session given in the page's address, as assignSessionToken gives it, is the one of the calls
		RpcConfig.setSessionPrefix(Window.Location.getParameter("Session-Token"));
		// Register the exception handler, for errors not caught by the application
		GWT.setUncaughtExceptionHandler(e -> {
			ErrorHandler.handle(e);
			if (!GWT.isScript()) {
				GWT.log("Uncaught exception", e);
			}
		});
		// Add history listener
		History.addValueChangeHandler(event -> {
			// Popups are closed on every history change, so none remains over the new page.
			Popup.closeAllOpenPopups();
			Navigation.onHistoryChanged(event.getValue());
		});
		// Add the global functions to be called by the HTML code
		registerFunctions();
		// Store some values so we don't need to pull them every time
		title = Window.getTitle();
		configurationId = getNativeLong("configurationId");
		themeId = getNativeLong("themeId");
		themeLastModified = getNativeString("themeLastModified");
		languageId = getNativeLong("languageId");
		resourceCacheKey = getNativeString("resourceCacheKey");
		languageLastModified = getNativeString("languageLastModified");
		String notificationLevelString = StringHelper.trimToNull(getNativeString("notificationLevel"));
		if (notificationLevelString != null) {
			// valueOf accepts only an exact constant name; any other value throws
			// IllegalArgumentException.
			notificationLevel = NotificationLevel.valueOf(notificationLevelString);
		}
		// The timestamp suffix makes the id differ on each page load.
		pushNotificationsClientId = getNativeString("pushNotificationsClientId") + "_" + System.currentTimeMillis();
		notificationMessage = getNativeString("notificationMessage");
		notificationOnly = getNativeBoolean("notificationOnly");
		String encodedCountries = getNativeString("countries");
		// Expected format is "code~name|code~name", for example "BR~Brazil|NL~Netherlands". Each
		// entry must contain "~", otherwise sub[1] is out of bounds. LinkedHashMap keeps the
		// page's order.
		String[] parts = encodedCountries.split("\\|");
		countries = new LinkedHashMap<>(parts.length);
		for (String part : parts) {
			String[] sub = part.split("\\~");
			countries.put(sub[0], sub[1]);
		}
		// Perform the initialization
		headLinkManager = new HeadLinkManager(configurationId, themeId);
		// The URL hash, without "#" and decoded, becomes the first navigation target.
		loadInitializationData(EncodeHelper.decodeURIComponent(StringHelper.removeStart(Window.Location.getHash(), "#")));
	}

}
