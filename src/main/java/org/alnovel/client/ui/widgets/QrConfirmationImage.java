/*
 * Shows a QR code image, with a reload action below it that starts hidden. setReload toggles that
 * action together with a dependent style on the container, setReloadHandler listens for clicks on
 * the whole reload area, and setUrl changes the image source.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;

public class QrConfirmationImage extends Composite {

    private Image qrCode;
    private FlowPanel reloadAction;

    private FlowPanel container;

    public QrConfirmationImage() {
        this.container = new FlowPanel();
        container.setStyleName("qrConfirmation");
        qrCode = new Image();
        qrCode.addStyleName("qrConfirmationImage");
        container.add(qrCode);

        reloadAction = new FlowPanel();
        reloadAction.setStyleName("qrConfirmationReload");
        // Stays hidden until setReload(true) is called.
        reloadAction.setVisible(false);
        container.add(reloadAction);
        Image image = ImageHelper.image(Icon.RELOAD);
        reloadAction.add(image);
        Label reloadText = new Label(Translation.message(GeneralKeys.Ui.CLICK_TO_RELOAD));
        reloadAction.add(reloadText);

        initWidget(container);
    }

    public void setReload(final boolean reload) {
        // Adds or removes the dependent style, giving the container the style
        // "qrConfirmation-reload" while reloading.
        container.setStyleDependentName("reload", reload);
        reloadAction.setVisible(reload);
    }

    public void setReloadHandler(final ClickHandler onReloadHandler) {
        // Attached to the panel, so a click on either the icon or the text fires it; each call
        // adds another handler rather than replacing the previous one.
        reloadAction.addDomHandler(onReloadHandler, ClickEvent.getType());
    }

    public void setUrl(final String url) {
        qrCode.setUrl(url);
    }
}
