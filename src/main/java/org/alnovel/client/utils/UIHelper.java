package org.alnovel.client.utils;

import com.google.gwt.core.client.JsArrayInteger;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.IFrameElement;
import com.google.gwt.dom.client.Node;
import com.google.gwt.dom.client.NodeList;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.MouseEvent;
import com.google.gwt.event.dom.client.MouseOutEvent;
import com.google.gwt.event.dom.client.MouseOutHandler;
import com.google.gwt.event.dom.client.MouseOverEvent;
import com.google.gwt.event.dom.client.MouseOverHandler;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import elemental2.dom.DomGlobal;
import elemental2.dom.Window;

import java.util.function.Consumer;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.PageAnchor;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.access.login.LoginPageAnchor;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.widgets.ConfirmationPasswordInput;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.model.EntityModel;
import org.alnovel.model.access.InitializationData;
import org.alnovel.model.access.devices.CreateDeviceConfirmationParams;
import org.alnovel.model.access.passwords.IPasswordInputDTO;
import org.alnovel.model.access.passwords.PasswordInputDTO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.configurations.ConfigurationImageVO;
import org.alnovel.model.system.networks.NetworkQuery;
import org.alnovel.model.users.users.UserActivityType;
import org.alnovel.model.utils.ActionConfirmationHelper;
import org.alnovel.model.utils.LatLongDTO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.CRUDWithConfirmationPasswordRpcService;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.marketplace.OrderRpcService;
import org.alnovel.rpc.system.NetworkRpcService;
import org.alnovel.rpc.users.UserValidationRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class UIHelper {
	public static final int SMALL_MAP_WIDTH = 300;
	public static final int SMALL_MAP_HEIGHT = 230;
	public static final int LARGE_MAP_WIDTH = 540;
	public static final int LARGE_MAP_HEIGHT = 400;

	private static IFrameElement printIFrame;

	public static void addOrRemoveStyleOnHover(final Widget fromWidget,
			final Widget toWidget, final String hoverStyle) {
		// Handlers are attached to fromWidget but change toWidget, and they stay registered for
		// the life of fromWidget.
		fromWidget.addDomHandler((MouseOverHandler) event -> toWidget.addStyleName(hoverStyle),
		        MouseOverEvent.getType());
		fromWidget.addDomHandler((MouseOutHandler) event -> toWidget.removeStyleName(hoverStyle),
		        MouseOutEvent.getType());
	}

	/**
	 * Shows a confirmation password popup with the removal message, notifying
	 * the given handler on confirmation
	 */
	public static void confirmRemove(PasswordInputDTO confirmationPasswordInput, CreateDeviceConfirmationParams params,
	        Consumer<String> confirmHandler) {
		// The message depends on whether a password input is given.
		String message = getRemoveConfirmationPasswordMessage(confirmationPasswordInput);
		ConfirmationPasswordPopup.show(confirmationPasswordInput, message,
		        confirmHandler, params);
	}

	/**
	 * Ensure that a given object is visible, scrolling to it if necessary
	 */
	public static void ensureVisible(final UIObject object) {
		Element element = object.getElement();
		scrollWindow(element.getAbsoluteLeft(), element.getAbsoluteTop());
	}

	/**
	 * Gets the absolute position of a widget.
	 * @param widget The widget to get the position
	 * @param includeScroll If false, the scroll is subtracted from the final position.
	 * @return returns an array containing the <b>x</b> and <b>y</b> of the
	 *         position of the element in the document, considering the scroll
	 *         position according to the <b>includeScroll</b> parameter
	 */
	public static int[] getAbsolutePosition(Widget widget, boolean includeScroll) {
		Element elem = widget.getElement();
		Document doc = elem.getOwnerDocument();
		// Standards mode scrolls the document element and quirks mode scrolls the body, so the
		// chosen element both bounds the offset walk and supplies the scroll.
		Element viewport = doc.isCSS1Compat() ? doc.getDocumentElement() : doc.getBody();

		JsArrayInteger position = getAbsolutePosition(elem, viewport, includeScroll);
		return new int[] { position.get(0), position.get(1) };
	}

	public static native NodeList<Element> getElementsByClassName(Node element, String className) /*-{
		return element.getElementsByClassName(className);
	}-*/;

	/**
	 * Gets the position of a Mouse event, relative to the source widget
	 */
	public static int[] getRelativePosition(MouseEvent<?> event, Widget widget) {
		// Both values are in viewport coordinates. Example: a widget 500px down the page with
		// 200px scrolled sits at 300, so a click with clientY 320 gives 20.
		int[] pos = getAbsolutePosition(widget, false);
		pos[0] = event.getClientX() - pos[0];
		pos[1] = event.getClientY() - pos[1];
		return pos;
	}

	/**
	 * Returns the removal message to show in a confirmation password dialog
	 */
	public static String getRemoveConfirmationPasswordMessage(IPasswordInputDTO confirmationPasswordInput) {
		// Without a password input the plain removal confirmation text is used; otherwise the text
		// for removal with a password.
		return Translation.message(confirmationPasswordInput == null ? GeneralKeys.Ui.REMOVE_CONFIRMATION
		        : GeneralKeys.Ui.REMOVE_CONFIRMATION_WITH_PASSWORD);
	}

	/**
	 * Same as getRemoveConfirmationPasswordMessage, but for the save operation
	 */
	public static String getSaveConfirmationPasswordMessage(IPasswordInputDTO confirmationPasswordInput) {
		return Translation.message(GeneralKeys.Ui.SAVE_CONFIRMATION_PASSWORD);
	}

	/**
	 * Go to the login page, returning to the given location. If location is not
	 * encoded, it will be encoded by this method.
	 */
	public static void goToLoginAndReturnTo(String location, boolean isLocationEncoded, boolean reload) {
		// Encoding happens before the external login check, so both the external URL and the login
		// token get the encoded value.
		if (location != null && !isLocationEncoded) {
			location = EncodeHelper.encodeURIComponent(location);
		}
		if (redirectToExternalLoginURL(Alnovel.getInitializationData(), location)) {
			return;
		}
		String token = Pages.token(LoginPageAnchor.LOGIN, "returnTo", location);
		// reload forces a full page load with the token. Otherwise navigation stays inside the
		// running application.
		if (reload) {
			Alnovel.reload(token);
		} else {
			Navigation.go(token);
		}
	}

	/**
	 * Only widths strictly above 800 pixels count as desktop; exactly 800 does not.
	 */
	public static native boolean isDesktop() /*-{
		return $wnd.innerWidth > 800;
	}-*/;

	/**
	 * Matches MSIE tokens, Trident with an rv version, and any user agent containing "Edge"
	 * followed by digits.
	 */
	public static native boolean isInternetExplorer() /*-{
		var match = /(?:MSIE |Trident\/.*; rv:|Edge)(\d+)/.exec($wnd.navigator.userAgent);
		return match != null;
	}-*/;

	/**
	 * Open a new popup window
	 * 
	 * @return The new window
	 */
	public static Window openPopup(String url, String name, Integer width, Integer height) {
		String options = "";
		// Unless both sizes are given, no features are passed and the browser uses its default
		// window.
		if (width != null && height != null) {
			// Centers the popup on the screen. The cast applies before halving, so the halving is
			// integer division. Example: screen 1920x1080 with size 600x400 gives left 660 and top
			// 340.
			int left = (DomGlobal.screen.width - width) / 2;
			int top = (DomGlobal.screen.height - height) / 2;
			options = new StringBuilder("top=").append(top).append(",left=")
			        .append(left).append(",width=").append(width)
			        .append(",height=").append(height)
			        .append(",personalbar=no,toolbar=no,location=no,status=no,menubar=no,scrollbars=yes,resizable=yes")
			        .toString();
		}
		// A null name opens a new unnamed window each time.
		return DomGlobal.window
		        .open(url, ObjectHelper.defaultValue(name, "_blank"), options);
	}

	/** Puts the header and footer banners in an absolute position */
	public static native void positionAbsoluteBanners() /*-{
		var header = $wnd.document.getElementById("header");
		var footer = $wnd.document.getElementById("footer");
		if (!header || !footer) {
			// Not all pages have both banners
			return;
		}
		var headerHeight = header.offsetHeight + "px";
		var footerHeight = footer.offsetHeight + "px";
		header.style.top = "0px";
		header.style.position = "absolute";
		footer.style.bottom = "0px";
		footer.style.position = "absolute";
		$wnd.document.body.style.paddingTop = headerHeight;
		$wnd.document.body.style.paddingBottom = footerHeight;
	}-*/;

	/**
	 * Send the HTML to the printer
	 * 
	 * @param html
	 *            The html to print. If empty or null, nothing will be printed
	 * @param reportLogo
	 *            The logo image to prepend to the print
	 */
	public static void print(String html, ConfigurationImageVO reportLogo) {
		if (StringHelper.isBlank(html)) {
			return;
		}
		// The hidden zero-size iframe is created once and reused for every print. Blank html
		// returns before the iframe is ever created.
		if (printIFrame == null) {
			printIFrame = Document.get().createIFrameElement();
			Style style = printIFrame.getStyle();
			style.setPropertyPx("width", 0);
			style.setPropertyPx("height", 0);
			style.setPropertyPx("border", 0);
			RootPanel.get().getElement().appendChild(printIFrame);
		}
		// The logo URL goes before the html, followed by two line breaks.
		if (reportLogo != null) {
			html = new StringBuilder("<img src='").append(ImageHelper
			        .resolveConfigurationImageUrl(reportLogo)).append("'/><br/><br/>")
			                .append(html).toString();
		}
		print(printIFrame, html);
	}

	/**
	 * If {@link InitializationData#getLoginUrl() the installation has an
	 * external login URL}, do the redirection, returning true. Otherwise, does
	 * nothing and return false.
	 */
	public static boolean redirectToExternalLoginURL(InitializationData initializationData, String returnTo) {
		// Redirects only outside global mode, and only when the login URL is not blank after
		// trimming.
		if (initializationData != null && !initializationData.isGlobalMode()) {
			String loginUrl = StringHelper.trimToNull(initializationData.getLoginUrl());
			if (loginUrl != null) {
				if (returnTo != null) {
					// returnTo is appended as is, so callers must pass it already encoded.
					loginUrl += "?returnTo=" + returnTo;
				}
				DomGlobal.window.location.assign(loginUrl);
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes an entity, showing an confirmation message, and, if needed, input
	 * a confirmation password. It first checks if a confirmation password is
	 * needed, and then shows a confirmation message accordingly.
	 */
	@SuppressWarnings({ "unchecked",})
	public static void remove(CRUDRpcService<?, ?, ?> crudService, Long id, CreateDeviceConfirmationParams params, final RpcCallback<Void> afterRemoveCallback) {
		// Services with confirmation passwords are first asked, per id, whether a password is
		// needed. A null input falls back to the plain confirmation dialog.
		if (crudService instanceof CRUDWithConfirmationPasswordRpcService) {
			final CRUDWithConfirmationPasswordRpcService<?, ?, ?> serviceWithConfirmationService = (CRUDWithConfirmationPasswordRpcService<?, ?, ?>) crudService;
			serviceWithConfirmationService.getConfirmationPasswordInputForRemove(id,
			        passwordInput -> {
			        	PasswordInputDTO confirmationPasswordInput = passwordInput;
			        	if (confirmationPasswordInput == null) {
			        		removeWithoutConfirmationPassword(crudService, id, afterRemoveCallback);
			        	} else {
			        		removeWithConfirmationPassword(serviceWithConfirmationService, id,
			                        confirmationPasswordInput, params, afterRemoveCallback);
			        	}
			        });
		} else {
			removeWithoutConfirmationPassword(crudService, id, afterRemoveCallback);
		}

	}

	/**
	 * Same as {@link #remove(CRUDRpcService, Long, CreateDeviceConfirmationParams, RpcCallback)},
	 * but receives a model instead of an id. The model must have the id set
	 * 
	 * @param afterRemoveCallback
	 *            Notified after the removal and must handle the success/failure
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <M extends EntityModel> void remove(CRUDRpcService<?, ?, ?> crudService, final M entity, CreateDeviceConfirmationParams params, final RpcCallback<M> afterRemoveCallback) {
		// The entity must not be null and should carry its id. Success is reported with the same
		// entity instance instead of Void.
		remove(crudService, entity.getId(), params, new RpcCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				afterRemoveCallback.onFailure(caught);
			}

			@Override
			public void onSuccess(Void result) {
				afterRemoveCallback.onSuccess(entity);
			}
		});
	}

	/**
	 * Remove the widgets from the page
	 */
	public static void removeFromParent(Widget... widgets) {
		// A null array and null entries are skipped.
		if (widgets != null) {
			for (Widget widget : widgets) {
				if (widget != null) {
					widget.removeFromParent();
				}
			}
		}
	}

	/**
	 * Requests the current client position, passing it to the position
	 * callback in an object containing the latitude, longitude and an optional
	 * altitude. The error callback, if any, is called when the position
	 * cannot be retrieved.
	 */
	public static native void requestGeolocationPosition(Consumer<LatLongDTO> positionCallback, Runnable errorCallback) /*-{
		if ($wnd.navigator.geolocation) {
			var success = function(position) {
				var coords = position.coords;
				var data = {
					"latitude" : coords.latitude,
					"longitude" : coords.longitude
				};
				if (coords.altitude != null) {
					data.altitude = coords.altitude;
				}
				positionCallback
						.@java.util.function.Consumer::accept(Ljava/lang/Object;)(data);
			};
			var error = function() {
				if (errorCallback) {
					errorCallback.@java.lang.Runnable::run()();
				}
			};
			$wnd.navigator.geolocation.getCurrentPosition(success, error);
		}
	}-*/;

	/**
	 * Scroll the window to the given point
	 */
	public static native void scrollWindow(int x, int y) /*-{
		$wnd.scroll(x, y);
	}-*/;

	/**
	 * Set the auto complete status on a input
	 * @param targetElement
	 *            can be a text or password input or a form.
	 */
	public static void setAutoComplete(UIObject targetElement, boolean autocomplete) {
		setAutoComplete(targetElement.getElement(), autocomplete);
	}

	public static void showHelp() {
		// Admins get /help/admin and others /help/user. The current page token becomes the URL
		// fragment, and with no page the plain help URL is opened.
		String path = new StringBuilder("/help/").append(LoggedUser.isAdmin() ? "admin" : "user").toString();
		Page page = Alnovel.getLayout().getPage();
		String fullPath = ContentHelper.contentUrl(path, StringHelper.camelize("Preferred-Locale"), RpcConfig.getPreferredLocale());
		if (page != null) {
			PageAnchor<?> anchor = page.getPageAnchor();
			fullPath += "#" + Pages.token(anchor);
		}
		DomGlobal.window.open(fullPath, "_blank", "");
	}

	public static boolean showNotificationIfCanNotConfirm(PasswordInputDTO input) {
		// Returns true when an alert was shown because the input cannot be confirmed, so callers
		// stop the action.
		if (!ActionConfirmationHelper.isCanConfirm(input, null)) {
			Notification.alert(ConfirmationPasswordInput.getMessage(input, null));
			return true;
		}
		return false;
	}

	public static void showOrHideOnHover(final Widget fromWidget, final Widget toWidget) {
		// Same pattern as addOrRemoveStyleOnHover, but it toggles the visibility of toWidget.
		fromWidget.addDomHandler((MouseOverHandler) event -> toWidget.setVisible(true),
		        MouseOverEvent.getType());
		fromWidget.addDomHandler((MouseOutHandler) event -> toWidget.setVisible(false),
		        MouseOutEvent.getType());
	}

	/**
	 * Updates the available networks in the menu
	 */
	public static void updateNetworks() {
		NetworkRpcService networkService = NetworkRpcService.get();
		NetworkQuery query = new NetworkQuery();
		query.setUnlimited();
		// Unlimited page size and no disabled networks, so the menu lists every enabled network.
		query.setReturnDisabled(false);
		AlnovelRequest req = networkService.search(query, page -> {
			org.alnovel.utils.Page<?> result = (org.alnovel.utils.Page<?>) page;
			Alnovel.getLayout().getStatusMenu().updateNetworks(result.getPageItems());
		});
		CancelableOperationsManager.ignore(req);
	}

	/**
	 * Updates the amount of new messages in the menu
	 */
	public static void updateNewMessages() {
		UserValidationRpcService userValidationService = UserValidationRpcService.get();
		userValidationService.updateUserActivity(UserActivityType.MESSAGE, result -> {
			// The menu counter is set to zero once the activity update returns; the result value
			// is not used.
			Alnovel.getLayout().updateNewMessages(0);
		});
	}

	/**
	 * Updates the amount of new notifications in the menu
	 */
	public static void updateNewNotifications() {
		UserValidationRpcService userValidationService = UserValidationRpcService.get();
		userValidationService.updateUserActivity(UserActivityType.NOTIFICATION, result -> {
			Alnovel.getLayout().updateNewNotifications(0);
		});
	}

	/**
	 * Updates the amount of shopping cart items in the menu
	 */
	public static void updateShoppingCart() {
		OrderRpcService shoppingCartService = OrderRpcService.get();
		AlnovelRequest req = shoppingCartService.countCartItems(result -> {
			Integer count = result;
			Alnovel.getLayout().updateShoppingCart(count);
		});
		CancelableOperationsManager.ignore(req);
	}

	/**
	 * Adds offsetLeft and offsetTop up the offsetParent chain until the viewport or the root is
	 * reached. Without includeScroll, the body scroll and, when the viewport is another element,
	 * the viewport scroll are subtracted, since either one may hold the page scroll depending on
	 * the document mode.
	 */
	private static native JsArrayInteger getAbsolutePosition(Element elem, Element viewport, boolean includeScroll) /*-{
		var left = 0;
		var top = 0;
		var currElem = elem;
		while (currElem && currElem != viewport) {
			left += currElem.offsetLeft;
			top += currElem.offsetTop;
			currElem = currElem.offsetParent;
		}

		if (!includeScroll) {
			left -= (viewport == $doc.body ? 0 : $doc.body.scrollLeft) + viewport.scrollLeft;
			top -= (viewport == $doc.body ? 0 : $doc.body.scrollTop) + viewport.scrollTop;
		}

		return [ left, top ];
	}-*/;

	/**
	 * contentWindow is preferred. Open, write and close replace whatever the iframe held before.
	 * printColor runs only when the page defines it. Focusing first makes print act on the iframe
	 * content rather than on the main page.
	 */
	private static native void print(IFrameElement iframe, String html) /*-{
		var win = iframe.contentWindow || iframe.contentDocument;
		if (win.document) {
			win = win.document;
		}
		win.open();
		win.write(html);
		if ($wnd.printColor) {
			$wnd.printColor(win);
		}
		win.close();
		iframe.contentWindow.focus();
		iframe.contentWindow.print();
	}-*/;

	private static void removeWithConfirmationPassword(CRUDWithConfirmationPasswordRpcService<?, ?, ?> crudService, Long id, PasswordInputDTO confirmationPasswordInput, CreateDeviceConfirmationParams params, final RpcCallback<Void> afterRemoveCallback) {
		String message = getRemoveConfirmationPasswordMessage(confirmationPasswordInput);
		// The entered password is sent with the removal request, and the callback receives the
		// server result.
		ConfirmationPasswordPopup.show(confirmationPasswordInput, message,
		        (confirmationPassword) -> crudService.removeWithConfirmationPassword(id, confirmationPassword,
		                afterRemoveCallback),
		        params);

	}

	private static void removeWithoutConfirmationPassword(CRUDRpcService<?, ?, ?> crudService, Long id, final RpcCallback<Void> afterRemoveCallback) {
		// The server removal is issued only from the confirmation callback's success.
		Notification.confirm(getRemoveConfirmationPasswordMessage(null), new NotificationCallback() {
			@Override
			public void onSuccess(Void result) {
				crudService.remove(id, afterRemoveCallback);
			}
		});
	}

	/**
	 * Writes the DOM autocomplete property as the string "on" or "off".
	 */
	private static native void setAutoComplete(Element targetElement, boolean autocomplete) /*-{
		targetElement.autocomplete = autocomplete ? "on" : "off";
	}-*/;

}
