/*
 * Wraps another field, showing it next to a QR scanning icon and forwarding value, size,
 * validation, focus and view widget calls to it. Clicking the icon lists the video input devices.
 * If any exist, a modal popup shows the camera and decodes one code, whose text goes to the action
 * given to the constructor, and the reader is then reset. The canceled flag is set by the popup's
 * cancel action and cleared on each click. A binding already present on the wrapped field is moved
 * to the wrapper when it is constructed.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.VideoElement;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Widget;

import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.ZXingBrowserQrCodeReader;
import org.alnovel.model.Bean;
import org.alnovel.model.Property;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.MutableObject;

/**
 * Wraps a field, adding an icon to scan a QR code with the camera. The wrapped
 * field keeps its own behavior.
 */
public class QrCodeScannerWrapperField<T> extends Field<T> {

    private final Field<T> wrapped;
    private FlowPanel container;
    private ZXingBrowserQrCodeReader reader;
    private Image icon;
    private MutableObject<Boolean> canceled; // to disregard errors when decoding is cancelled by the user

    public QrCodeScannerWrapperField(final Field<T> wrapped, final Consumer<String> scanQrCodeAction) {
        this.wrapped = wrapped;
        // Must run before container.add(icon), since this call creates the icon.
        initializeAllowScanQrCode(scanQrCodeAction);

        if (wrapped.getName() != null) {
            setName(wrapped.getName());
        }

        delegateNestedChangeHandlers = true;
        // The wrapped field's change events are re-fired as this field's own.
        wrapped.addChangeHandler(defaultChangeHandler());

        // Create the widgets hierarchy
        container = new FlowPanel();
        container.setStyleName("fieldWithAction");
        container.setWidth("100%");
        container.add(wrapped);

        container.add(icon);

        initWidget(container);

        // If the wrapped field is already bound, bind this field instead
        final Property<? super T, ?> boundProperty = wrapped.getBoundProperty();
        final Bean boundBean = wrapped.getBoundBean();
        // The binding is moved so that only the wrapper holds it; the cast accepts the wrapped
        // field's property type.
        if (boundProperty != null && boundBean != null) {
            wrapped.unbind();
            bind(boundBean, (Property<? super T, ? extends Bean>) boundProperty);
        }
    }

    public Image getIcon() {
        return icon;
    }

    @Override
    public FieldLabel getLabelWidget() {
        return wrapped.getLabelWidget();
    }

    @Override
    public FieldSize getSize() {
        return wrapped.getSize();
    }

    @Override
    public T getValue() {
        return wrapped.getValue();
    }

    /**
     * Returns the wrapped field
     */
    public Field<T> getWrapped() {
        return wrapped;
    }

    /**
     * Builds the icon and popup once; every click reuses the same popup and video element.
     */
    public void initializeAllowScanQrCode(final Consumer<String> valueAction) {

        this.icon = ImageHelper.image(Icon.SCAN_QR_CODE);
        final ContainerPopup popup = new ContainerPopup(message(GeneralKeys.Ui.SCAN_QR_CODE));

        final VideoElement video = Document.get().createVideoElement();
        video.setHeight(300);
        video.setWidth(300);
        // The fixed id is how decodeOnceFromVideoDevice finds the video element to stream into.
        final String videoId = "qrCodeScanner";
        video.setId(videoId);

        // An anonymous widget wraps the raw video element so the popup can hold it.
        final Widget videoWidget = new Widget() {
            {
                setElement(video);
            }
        };

        canceled = new MutableObject<Boolean>(false);
        popup.add(videoWidget);
        popup.setModal(true);
        popup.setGlassStyle(Popup.GlassStyle.LIGHT);
        popup.setAlignment(Popup.WidgetAlignment.CENTER);
        // The flag is set before the reset so that the decode's error callback, triggered by the
        // reset, sees the cancel and stays silent.
        popup.addAction(message(GeneralKeys.Ui.CANCEL), () -> {
            popup.setVisible(false);
            canceled.set(true);
            reader.reset();
        }, ActionPanel.Position.CENTER);
        icon.addClickHandler(evt -> {
            // The reader, of the library which the host page loads, is created once a code is scanned
            if (reader == null) {
                reader = new ZXingBrowserQrCodeReader();
            }
            // Clearing the flag keeps an earlier cancel from hiding errors in this scan.
            canceled.set(false);
            reader.listVideoInputDevices().then(devices -> {
                if (devices.length > 0) {
                    popup.setVisible(true);
                    reader.decodeOnceFromVideoDevice(null, videoId).then(result -> {
                        popup.setVisible(false);
                        valueAction.accept(result.getText());
                        reader.reset();
                        return null;
                    }, error -> {
                        popup.setVisible(false);
                        reader.reset();
                        if (!canceled.get()) {
                            Notification.error(message(GeneralKeys.Errors.SCAN_QR_CODE_CAMERA_PERMISSION_NOT_GRANTED));
                        }
                        return null;
                    });
                } else {
                    Notification.error(message(GeneralKeys.Errors.SCAN_QR_CODE_NO_CAMERAS));
                }
                return null;
            }, error -> null);

        });

    }

    public void setFullSize() {
        container.setWidth("100%");
    }

    @Override
    public void setSize(final FieldSize size) {
        wrapped.setSize(size);
    }

    @Override
    protected void doSetValue(final T value) {
        wrapped.setValue(value);
    }

    /**
     * Fires a change event on the wrapped field, to be picked up by outside
     * listeners
     */
    protected void fireChangeEventOnWrapped() {
        wrapped.fireChangeEvent();
    }

    @Override
    protected String getViewWidgetReadOnlyStyle() {
        return wrapped.getViewWidgetReadOnlyStyle();
    }

    @Override
    protected Widget initViewWidget() {
        return wrapped.initViewWidget();
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors are shown on the wrapped field
        wrapped.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return wrapped;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        wrapped.updateViewWidget(viewWidget, value);
    }
}
