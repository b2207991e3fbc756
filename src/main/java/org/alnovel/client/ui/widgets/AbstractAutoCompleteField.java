/*
 * Single-value autocomplete field: text typed into a TextField starts a subclass search through
 * refreshData, and one shared callback either picks a lone result, fills the option list and opens
 * the popup, clears the field when focus was lost, or marks the text to be cleared on blur. In
 * instant-search mode searches run as the user types, and 200 ms after blur unresolved text is
 * cleared. Otherwise searches run only on Enter or a click on the magnifying-glass icon. When
 * showItemForSelection is on, a chosen value replaces the text field in the container with a
 * removable item widget, which is a link when the subclass gives a history token. The flags
 * skipClear, skipNextRefresh, hasFocus and shouldClearOnBlur coordinate blur, keyboard selection
 * and popup-close events that can arrive in different orders.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Focusable;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * A field for filling values with autocompletion
 */
public abstract class AbstractAutoCompleteField<T> extends AbstractFieldWithOptionList<T, T> {
    /**
     * Default returned by minLengthToShowPopup(): one typed non-blank character is enough to start
     * a search.
     */
    public static final int DEFAULT_MIN_LENGTH_TO_SHOW_POPUP = 1;

    protected FlowPanel textFieldContainer;
    protected TextField textField;
    /**
     * Built once in initialize and passed to every refreshData call, so all search results are
     * applied through the same logic.
     */
    private RpcCallback<List<T>> callback;
    private LabelResolver<T> labelResolver;
    private T value;
    /**
     * When true, a chosen value is shown as a removable item widget instead of text, and the blur
     * timer clears any text left unresolved.
     */
    private boolean showItemForSelection = true;
    /**
     * Set when a search returns nothing, so the blur timer clears the text even when
     * showItemForSelection is false; reset by every callback and by the timer.
     */
    private boolean shouldClearOnBlur;
    /**
     * Set by an option change so the pending blur timer leaves the field alone while the clicked
     * selection is applied.
     */
    private boolean skipClear;
    /**
     * Set after a keyboard selection so the next refreshAndShowPopup call returns at once instead
     * of searching the label text just written.
     */
    private boolean skipNextRefresh;
    /**
     * Only tracked in instant-search mode; lets the callback drop results that arrive after the
     * field lost focus.
     */
    private boolean hasFocus;
    /**
     * Holds exactly one of textField, textFieldContainer or the selected item widget at a time.
     */
    private SimplePanel container;
    private boolean instantSearchMode = true;

    public AbstractAutoCompleteField() {
        super();
        initialize();
    }

    /**
     * The mode is assigned before initialize() because initialize wires different handlers and
     * widgets depending on it.
     */
    public AbstractAutoCompleteField(final boolean instantSearchMode) {
        super();
        this.instantSearchMode = instantSearchMode;
        initialize();
    }

    public AbstractAutoCompleteField(final String label) {
        super(label);
        initialize();
    }

    @Override
    public void clear() {
        super.clear();
        textField.clear();
    }

    public LabelResolver<T> getLabelResolver() {
        return labelResolver;
    }

    @Override
    public FieldSize getSize() {
        return textField.getSize();
    }

    public TextField getTextField() {
        return textField;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public void handleKeyCancel(final Integer keyCode) {
        super.handleKeyCancel(keyCode);
        // Drops the suggestions so a cancelled popup does not leave stale options behind.
        optionList.clear();
    }

    @Override
    public void handleKeySelection(final Integer keyCode) {
        // No highlighted option gives null, which clears the value rather than failing.
        final Option<T> option = optionList.getAtCursor();
        setValue(option == null ? null : option.getValue());
        textField.cancelCurrentInstantChangeTimer();
        fireChangeEvent();
        skipNextRefresh = true;
    }

    public boolean isShowItemForSelection() {
        return showItemForSelection;
    }

    public void setLabelResolver(final LabelResolver<T> labelResolver) {
        this.labelResolver = labelResolver == null ? DefaultLabelResolver.<T> getInstance() : labelResolver;
    }

    public void setShowItemForSelection(final boolean showItemForSelection) {
        this.showItemForSelection = showItemForSelection;
    }

    @Override
    public void setSize(final FieldSize size) {
        textField.setSize(size);
    }

    @Override
    protected void doSetValue(final T value) {
        this.value = value;
        // Any pending instant search on the old typed text is cancelled before the text is
        // rewritten, so it cannot fire after the value is set.
        textField.cancelCurrentInstantChangeTimer();
        updateTextField();
        hidePopup();
        optionList.clear();
        // A non-null value with item display on swaps the text field out; a null value, or item
        // display off, puts the text input back, wrapped with the icon in non-instant mode.
        if (showItemForSelection && value != null) {
            final String token = resolveHistoryToken(value);
            ItemValue<T> itemValue;
            if (StringHelper.isBlank(token)) {
                itemValue = new LabelItemValue<T>(value, labelResolver);
            } else {
                itemValue = new LinkItemValue<T>(value, labelResolver, token);
            }
            itemValue.setStandalone(true);
            // Removing the item sets the value to null, which through doSetValue restores the text
            // input, then notifies listeners.
            itemValue.setOnRemove(removed -> {
                setValue(null);
                fireChangeEvent();
            });
            container.setWidget(itemValue);
        } else if (instantSearchMode) {
            container.setWidget(textField);
        } else {
            container.setWidget(textFieldContainer);
        }
    }

    @Override
    protected Widget initViewWidget() {
        final HyperlinkPanel link = new HyperlinkPanel();
        link.addStyleName("spacedLabel");
        return link;
    }

    /**
     * The minimum length required of a value typed before a request for possible values is made. Subclasses can override this method
     * to provide other values but shouldn't ever return a negative value
     */
    protected int minLengthToShowPopup() {
        return DEFAULT_MIN_LENGTH_TO_SHOW_POPUP;
    }

    @Override
    protected void onAfterHidePopup() {
        super.onAfterHidePopup();
        // Resets the text to the label of the current value, discarding typed text that never
        // resolved, and drops the options.
        updateTextField();
        optionList.clear();
    }

    @Override
    protected void onValidationChanged() {
        textField.setValidationErrors(validationErrors);
    }

    /**
     * Common entry for every search trigger. Blank text clears the value instead of searching.
     * With an override returning 3, "ab" does nothing and "abc" calls refreshData.
     */
    protected void refreshAndShowPopup() {
        if (skipNextRefresh) {
            skipNextRefresh = false;
            return;
        }
        // Removes any highlighted option left over from the previous result set.
        optionList.setCursor(-1);
        final String text = textField.getValue();
        if (StringHelper.isBlank(text)) {
            setValue(null);
            fireChangeEvent();
            return;
        }

        if (text.length() >= minLengthToShowPopup()) {
            refreshData(text, callback);
        }
    }

    /**
     * Should initiate a search for possible values
     */
    protected abstract void refreshData(final String text, final RpcCallback<List<T>> callback);

    @Override
    protected Focusable resolveFocusableElement() {
        return textField;
    }

    /**
     * Subclasses need to resolve a history token if the value can be clicked
     */
    protected abstract String resolveHistoryToken(T value);

    @Override
    protected OptionsKeyboardNavigationHandler resolveKeyboardHandler() {
        final OptionsKeyboardNavigationHandler keyboardHandler = super.resolveKeyboardHandler();
        // The popup opens only when search results arrive, never from arrow, space or Enter keys.
        keyboardHandler.setShowPopupOnArrows(false);
        keyboardHandler.setShowPopupOnSpace(false);
        keyboardHandler.setShowPopupOnEnter(false);
        keyboardHandler.setSpaceSelects(false);
        return keyboardHandler;
    }

    @Override
    protected boolean shouldFocusOptionsQuery() {
        // Keeps keyboard focus in the text field while options are shown, so typing continues.
        return false;
    }

    @Override
    protected void updateViewWidget(final Widget viewWidget, final T value) {
        final HyperlinkPanel link = (HyperlinkPanel) viewWidget;
        // The link text is set for any value, including null, but it is only enabled when a
        // non-null value yields a non-blank history token.
        link.setText(labelResolver.resolveLabelFor(value));
        link.clearUrl();
        link.setEnabled(false);
        if (value != null) {
            final String historyToken = resolveHistoryToken(value);
            if (StringHelper.isNotBlank(historyToken)) {
                link.setHistoryToken(historyToken);
                link.setEnabled(true);
            }
        }
    }

    private void initialize() {
        delegateNestedChangeHandlers = true;

        labelResolver = DefaultLabelResolver.getInstance();
        textField = new TextField();

        // Instant mode: each instant change searches, and focus is tracked for the callback.
        if (instantSearchMode) {
            textField.addInstantChangeHandler(event -> refreshAndShowPopup());
            textField.addFocusHandler(event -> hasFocus = true);
            textField.addBlurHandler(event -> {
                hasFocus = false;
                skipClear = false;

                // Lets give some time to see if we have something being clicked
                new Timer() {
                    @Override
                    public void run() {
                        if (skipClear) {
                            return;
                        }
                        final Widget widget = container.getWidget();
                        // Skip if we have a selected item
                        if (widget instanceof ItemValue<?>) {
                            return;
                        }
                        // Skip if timer is running -- user is typing, so keep waiting
                        if (textField.isInstantChangeTimerRunning()) {
                            return;
                        }
                        final T value = getValue();
                        // Clears both text and value; a change event fires only when a real value
                        // was lost.
                        if (showItemForSelection || shouldClearOnBlur) {
                            shouldClearOnBlur = false;
                            clear();
                            if (value != null) {
                                fireChangeEvent();
                            }
                        }
                    }
                }.schedule(200);
            });
        } else {
            // Non-instant mode: only Enter in the text field starts a search.
            textField.addKeyUpHandler(event -> {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
                    refreshAndShowPopup();
                }
            });
        }

        getPopup().getPopup().addCloseHandler(event -> {
            // Only auto-closes, such as a click outside the popup, are handled; explicit closes
            // return.
            if (!event.isAutoClosed()) {
                return;
            }
            final String text = textField.getValue();
            // If auto-closed, clear if blank
            if (StringHelper.isBlank(text) && getValue() != null) {
                setValue(null);
                fireChangeEvent();
            }
            // The text is rewritten only if the popup was not reopened in the meantime.
            if (!getPopup().isVisible()) {
                updateTextField();
            }
        });

        // Null results count as empty. Exactly one result is selected directly, even after blur,
        // because that check comes first. With no focus in instant mode the field is cleared.
        // Several results become options and open the popup. None marks the text for clearing on
        // blur.
        callback = result -> {
            shouldClearOnBlur = false;
            optionList.clear();
            result = CollectionHelper.orEmpty(result);
            if (result.size() == 1) {
                setValue(CollectionHelper.first(result));
                fireChangeEvent();
            } else if (instantSearchMode && !hasFocus) {
                // Give up if we don't have the focus anymore
                clear();
            } else if (!result.isEmpty()) {
                for (final T value : result) {
                    optionList.add(new Option<T>(value, labelResolver.resolveLabelFor(value)));
                }
                showPopup(true);
            } else {
                shouldClearOnBlur = true;
            }
        };

        container = new SimplePanel();
        container.setStylePrimaryName("autoCompleteFieldContainer");
        if (instantSearchMode) {

            container.setWidget(textField);
        } else {
            initializeQuickSearchInput();
            container.setWidget(textFieldContainer);
        }
        initWidget(container);

        // This local list shadows the inherited field, so the handler reads the selection through
        // AbstractAutoCompleteField.this.optionList.
        final OptionList<T> optionList = new OptionList<T>(false);
        optionList.setHeaderEnabled(false);
        optionList.addChangeHandler(event -> {
            // Set first so the blur timer started by the click does not clear the selection being
            // applied.
            skipClear = true;
            final Option<T> selected = CollectionHelper.first(AbstractAutoCompleteField.this.optionList.getSelected());
            setValue(selected == null ? null : selected.getValue());
            fireChangeEvent();
            hidePopup();
        });
        initOptionList(optionList);

        final OptionsKeyboardNavigationHandler keyboardHandler = new OptionsKeyboardNavigationHandler(this);
        keyboardHandler.setSpaceSelects(false);
        keyboardHandler.setShowPopupOnEnter(false);
        // Typed letters stay search text and are not used to jump between options.
        keyboardHandler.setSelectOptionByPrefix(false);
        keyboardHandler.addHandlers(textField);

        // The popup is positioned against the text field, not the whole container.
        getPopup().setAlignWidget(textField);
    }

    private void initializeQuickSearchInput() {
        textField.setStyleName("textFieldWithMGlass");
        textFieldContainer = new FlowPanel();
        textFieldContainer.setStyleName("textFieldContainer inputField large");
        final Image icon = ImageHelper.image(Icon.MAGNIFYING_GLASS);
        icon.setStyleName("quickSearchIcon");
        icon.addClickHandler(event -> refreshAndShowPopup());
        textFieldContainer.add(textField);
        textFieldContainer.add(icon);
    }

    private void updateTextField() {
        // The label comes from the resolver even for a null value, so what an empty field shows
        // depends on the resolver.
        final String text = labelResolver.resolveLabelFor(value);
        textField.setValue(text);
    }

}
