package org.alnovel.client.ui.widgets;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * The window that a map opens over a marker, showing a widget
 */
public class CustomInfoWindow extends Composite {

    private final SimplePanel content = new SimplePanel();
    private JavaScriptObject infoWindow;

    public CustomInfoWindow() {
        content.setStyleName("customInfoWindow");
        initWidget(content);
    }

    /**
     * Closes the window
     */
    public void close() {
        if (infoWindow != null) {
            closeNative(infoWindow);
            infoWindow = null;
        }
        if (isAttached()) {
            onDetach();
        }
    }

    public void setContent(final Widget widget) {
        content.setWidget(widget);
    }

    /**
     * Opens the window over the given marker of the given map
     */
    void open(final JavaScriptObject map, final JavaScriptObject marker) {
        close();
        infoWindow = openNative(map, marker, getElement());
        onAttach();
    }

    private static native void closeNative(JavaScriptObject infoWindow) /*-{
        infoWindow.close();
    }-*/;

    private native JavaScriptObject openNative(JavaScriptObject map, JavaScriptObject marker, com.google.gwt.dom.client.Element element) /*-{
        var self = this;
        var infoWindow = new $wnd.google.maps.InfoWindow({content: element});
        infoWindow.addListener('closeclick', function() {
            self.@org.alnovel.client.ui.widgets.CustomInfoWindow::close()();
        });
        infoWindow.open(map, marker);
        return infoWindow;
    }-*/;
}
