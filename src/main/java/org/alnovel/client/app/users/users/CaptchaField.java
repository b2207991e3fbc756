/*
 * A captcha input: the challenge image sits on the top row across two columns, with a text box and
 * a "new code" link below it. The field's value is the typed text. newCaptchaChallenge asks
 * CaptchaRpcService for a new id. When that arrives, setCaptchaId clears the input, fires a
 * change, points the image at the URL for that id and the current group, and then notifies the id
 * listeners. setGroupId has to be called before a challenge is loaded, because the group id is
 * built into the image URL. Load events of the image are re-fired from this field.
 */
package org.alnovel.client.app.users.users;

import com.google.gwt.event.dom.client.HasLoadHandlers;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.widgets.DefaultFlexTable;
import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HasTextField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.rpc.system.CaptchaRpcService;

/**
 * Add a captcha widget
 */
public class CaptchaField extends Field<String> implements HasLoadHandlers, HasTextField {

    private CaptchaRpcService captchaService = CaptchaRpcService.get();

    private Image captchaImage;

    private TextField captchaText;
    /**
     * Created on the first registration, so it stays null while no listener is added.
     */
    private List<Consumer<Long>> idChangeHandlers;
    private Long groupId;

    public CaptchaField() {
        delegateNestedChangeHandlers = true;

        final FlexTable container = new DefaultFlexTable();
        final FlexTable.FlexCellFormatter cellFormatter = container
                .getFlexCellFormatter();
        captchaImage = new Image();
        captchaImage.setStyleName("border actionIcon");
        // Clicking the image moves focus to the text box.
        captchaImage.addClickHandler(event -> captchaText.setFocus(true));
        // Re-fires the image's load event from this widget, so handlers added through
        // addLoadHandler receive it.
        captchaImage.addLoadHandler(event -> fireEvent(event));
        container.setWidget(0, 0, captchaImage);
        cellFormatter.setColSpan(0, 0, 2);
        captchaText = new TextField();
        captchaText.setSize(FieldSize.SMALL);
        captchaText.addStyleName("topSpace");
        captchaText.addChangeHandler(defaultChangeHandler());
        container.setWidget(1, 0, captchaText);
        cellFormatter.setHorizontalAlignment(1, 0,
                HasHorizontalAlignment.ALIGN_LEFT);
        cellFormatter.addStyleName(1, 0, "small");
        HyperlinkPanel newCaptchaCode = new HyperlinkPanel(
                Translation.message(GeneralKeys.Ui.CAPTCHA_NEW_CODE));
        newCaptchaCode.addStyleName("spacedLabel");
        // The box is cleared and focused at once, while the new image appears only when the
        // service callback reaches setCaptchaId.
        newCaptchaCode.addClickHandler(event -> {
            newCaptchaChallenge();
            captchaText.clear();
            captchaText.setFocus(true);
        });
        container.setWidget(1, 1, newCaptchaCode);
        cellFormatter.setHorizontalAlignment(1, 1,
                HasHorizontalAlignment.ALIGN_LEFT);
        cellFormatter.addStyleName(1, 1, "no-wrap centerAligned");

        initWidget(container);
    }

    public CaptchaField(String label) {
        this();
        setLabel(label);
    }

    public void addIdChangeHandler(Consumer<Long> handler) {
        if (idChangeHandlers == null) {
            idChangeHandlers = new ArrayList<>();
        }
        idChangeHandlers.add(handler);
    }

    @Override
    public HandlerRegistration addLoadHandler(LoadHandler handler) {
        return addHandler(handler, LoadEvent.getType());
    }

    @Override
    public TextField getTextField() {
        return captchaText;
    }

    @Override
    public String getValue() {
        return captchaText.getValue();
    }

    public void newCaptchaChallenge() {
        captchaService.generate(id -> setCaptchaId(id));
    }

    /**
     * Returns false when no listener was ever registered or when the handler is not in the list.
     */
    public boolean removeIdChangeHandler(Consumer<Long> handler) {
        if (idChangeHandlers == null) {
            return false;
        }
        return idChangeHandlers.remove(handler);
    }

    /**
     * Clears any typed answer and fires a change before loading the new image, so listeners see
     * the value reset for the new id. Id listeners are called last, in the order they were
     * registered.
     */
    public void setCaptchaId(Long id) {
        clear();
        fireChangeEvent();
        // groupId stays null here unless setGroupId was called earlier.
        captchaImage.setUrl(ImageHelper.getCaptchaUrl(id, groupId));
        if (idChangeHandlers != null) {
            for (Consumer<Long> handler : idChangeHandlers) {
                handler.accept(id);
            }
        }
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected void doSetValue(String value) {
        captchaText.setValue(value);
    }

    @Override
    protected void onValidationChanged() {
        // Validation errors for this field are shown on the inner text box.
        captchaText.setValidationErrors(validationErrors);
    }

    @Override
    protected Focusable resolveFocusableElement() {
        return captchaText;
    }

}
