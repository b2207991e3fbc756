package org.alnovel.client.utils;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.event.shared.HandlerRegistration;

import java.util.function.Consumer;

import org.alnovel.model.access.identityproviders.IdentityProviderCallbackResult;
import org.alnovel.model.access.identityproviders.IdentityProviderRequest;
import org.alnovel.model.access.identityproviders.IdentityProviderRequestType;
import org.alnovel.model.access.identityproviders.IdentityProviderVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.utils.PushNotificationEventType;
import org.alnovel.rpc.access.IdentityProviderRpcService;

/**
 * Runs the requests to identity providers: the provider's page opens in a popup window, and its
 * outcome comes back as a push notification
 */
public class IdentityProviderHelper {

    /**
     * Requests the given provider for the given purpose (and group, on registration), opening its
     * page in a popup. The result of the request with the same id is passed to the callback. The
     * subscription to the results is passed to the subscription consumer, when given, so the
     * caller can drop it; otherwise it is dropped after the first result.
     */
    public static void requestAndOpenPopup(final IdentityProviderVO provider, final IdentityProviderRequestType type, final GroupVO group,
            final Consumer<HandlerRegistration> subscriptionConsumer, final Consumer<IdentityProviderCallbackResult> callback) {
        // The window is opened right away, in the user's click, so browsers don't block it
        final JavaScriptObject popup = openPopup();
        final String[] requestId = new String[1];
        final HandlerRegistration[] registration = new HandlerRegistration[1];
        registration[0] = PushNotifications.subscribe(PushNotificationEventType.IDENTITY_PROVIDER_CALLBACK, result -> {
            if (requestId[0] != null && result.getRequestId() != null && !requestId[0].equals(result.getRequestId())) {
                // The result of another request
                return;
            }
            closePopup(popup);
            if (subscriptionConsumer == null) {
                registration[0].removeHandler();
            }
            callback.accept(result);
        });
        if (subscriptionConsumer != null) {
            subscriptionConsumer.accept(registration[0]);
        }
        final IdentityProviderRequest request = new IdentityProviderRequest();
        request.setIdentityProvider(provider);
        request.setType(type);
        request.setGroup(group);
        IdentityProviderRpcService.get().request(request, RpcCallback.callback(result -> {
            requestId[0] = result.getRequestId();
            setLocation(popup, result.getUrl());
        }, caught -> {
            closePopup(popup);
            registration[0].removeHandler();
            RpcCallback.defaultFailureAction(caught);
        }));
    }

    private static native void closePopup(JavaScriptObject popup) /*-{
        if (popup && !popup.closed) {
            popup.close();
        }
    }-*/;

    private static native JavaScriptObject openPopup() /*-{
        var width = 600, height = 600;
        var left = ($wnd.screen.width - width) / 2, top = ($wnd.screen.height - height) / 2;
        return $wnd.open('', 'identityProvider', 'width=' + width + ',height=' + height + ',left=' + left + ',top=' + top);
    }-*/;

    private static native void setLocation(JavaScriptObject popup, String url) /*-{
        if (popup && !popup.closed) {
            popup.location.href = url;
        }
    }-*/;
}
