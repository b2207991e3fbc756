package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

/**
 * A dropdown field whose popup lists options to choose from
 */
public abstract class AbstractFieldWithOptionList<D, F> extends AbstractDropdownWidgetField<F> {

    protected OptionList<D> optionList;

    protected AbstractFieldWithOptionList() {
        super(false);
    }

    protected AbstractFieldWithOptionList(final String label) {
        this();
        setLabel(label);
    }

    public OptionList<D> getOptionList() {
        return optionList;
    }

    /**
     * Called when the user cancels the selection, such as with the escape key
     */
    public void handleKeyCancel(final Integer keyCode) {
        hidePopup();
    }

    /**
     * Called when the user selects the option at the cursor by the keyboard
     */
    public void handleKeySelection(final Integer keyCode) {
        optionList.toggleAtCursor();
    }

    /**
     * Sets the list of options shown in the popup
     */
    protected void initOptionList(final OptionList<D> optionList) {
        this.optionList = optionList;
        getPopup().setWidget(optionList);
        resolveKeyboardHandler().addHandlers(this);
    }

    /**
     * Returns the handler of the keys that navigate the options
     */
    protected OptionsKeyboardNavigationHandler resolveKeyboardHandler() {
        return new OptionsKeyboardNavigationHandler(this);
    }

    @Override
    protected Widget resolveWidget() {
        return optionList;
    }

    /**
     * Returns whether the focus goes to the options when the popup is shown
     */
    protected boolean shouldFocusOptionsQuery() {
        return true;
    }
}
