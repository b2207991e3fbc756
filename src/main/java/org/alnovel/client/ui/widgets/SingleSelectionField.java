/*
 * A single-choice dropdown field whose value is the first entry of the option list's cached
 * selection. When set or add supplies options, prepareOptions may insert an empty option with a
 * null value. adjustSelection then keeps the current choice if it is still offered, or picks the
 * first option and writes it to the bound bean. updateLabel then redraws the display. Keyboard
 * navigation moves a cursor in the popup. The cursor position at show time is compared at hide
 * time to commit the option chosen by keyboard.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.ui.panels.FieldsPanel;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

/**
 * Allows to select a single option.
 * 
 * @param <T>
 *            the type of options
 */
public class SingleSelectionField<T> extends AbstractSelectionField<T, T> {
	/**
	 * When true, prepareOptions adds a null-valued option labelled by emptyLabel.
	 * preProcessOptions can also switch this on.
	 */
	private boolean allowEmpty;
	/**
	 * Puts the empty option last instead of first.
	 */
	private boolean emptyAtEnd;
	private String emptyLabel;
	/**
	 * The cursor position when the popup opened. onAfterHidePopup commits an option only if the
	 * cursor has moved since.
	 */
	private int previousCursorPosition;
	/**
	 * When set, adjustSelection makes the field editable in its FieldsPanel once more than one
	 * option exists, then clears the flag.
	 */
	private boolean autoReadOnly;

	public SingleSelectionField() {}

	/**
	 * The flag must be set before options are supplied, because prepareOptions reads it when
	 * building the list.
	 */
	public SingleSelectionField(final boolean allowEmpty) {
		this();
		this.allowEmpty = allowEmpty;
	}

	public SingleSelectionField(final String label) {
		this();
		setLabel(label);
	}

	public SingleSelectionField(final String label, final boolean allowEmpty) {
		this(allowEmpty);
		setLabel(label);
	}

	@Override
	public void add(final Collection<Option<T>> options) {
		super.add(prepareOptions(options));
		adjustSelection();
		updateLabel();
	}

	public int getCursor() {
		return optionList.getCursor();
	}

	public String getEmptyLabel() {
		return emptyLabel;
	}

	@Override
	public T getValue() {
		return CollectionHelper.first(optionList.getCachedSelection());
	}

	@Override
	public void handleKeySelection(final Integer keyCode) {
		handleKeySelection(true);
	}

	public boolean isAllowEmpty() {
		return allowEmpty;
	}

	public boolean isEmptyAtEnd() {
		return emptyAtEnd;
	}

	public void selectFirst() {
		selectFirst(true);
	}

	/**
	 * With allowEmpty and more than one option, index 0 is taken as the empty option and index 1
	 * is chosen: options [empty, A, B] give A. The change event fires even if the value did not
	 * change.
	 */
	public void selectFirst(boolean fireChangeEvent) {
		if (optionList.isEmpty()) {
			setValue(null);
		} else if (optionList.size() > 1 && allowEmpty) {
			// The first is the empty value
			setValue(optionList.getAt(1).getValue());
		} else {
			setValue(optionList.getAt(0).getValue());
		}
		if (fireChangeEvent) {
			fireChangeEvent();
		}
	}

	@Override
	public void set(final Collection<Option<T>> options) {
		super.set(prepareOptions(options));
		adjustSelection();
		updateLabel();
	}

	public void setAllowEmpty(final boolean allowEmpty) {
		this.allowEmpty = allowEmpty;
	}

	public void setDisplayDefaultEmptyLabel(final boolean display) {
		setEmptyLabel(display ? Translation.message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS) : null);
	}

	public void setEmptyAtEnd(final boolean emptyAtEnd) {
		this.emptyAtEnd = emptyAtEnd;
	}

	public void setEmptyLabel(final String emptyLabel) {
		this.emptyLabel = emptyLabel;
		updateLabel();
	}

	@Override
	public void showPopup() {
		super.showPopup();
		optionList.setCursor(optionList.getCursor());
	}

	@Override
	protected void doSetValue(final T value) {
		doSetValue(value, true);
	}
	
	/**
	 * The value becomes the cached selection even when no option matches it. In that case no
	 * option is marked selected.
	 */
	protected void doSetValue(final T value, boolean hidePopup) {
		optionList.setCachedSelection(value);

		Option<T> option = optionList.get(value);
		if (option != null) {
			option.setSelected(true);
		}
		updateLabel();
		if (hidePopup) {
			hidePopup();
		}
	}

	@Override
	protected String getDisplayText() {
		final Option<T> selectedOption = CollectionHelper.first(optionList.getSelected());
		final T selected = selectedOption == null ? null : selectedOption.getValue();
		if (selected == null) {
			return emptyLabel;
		} else {
			final String category = selectedOption.getCategory();
			return category == null ? selectedOption.getLabel() : category + " - " + selectedOption.getLabel();
		}
	}

	/**
	 * Non-selectable options are ignored. Choosing the option that is already selected fires no
	 * event.
	 */
	protected void handleKeySelection(final boolean hidePopup) {
		Option<T> selectedOption = optionList.getAtCursor();
		if (!selectedOption.isSelectable()) {
			return;
		}
		if (!selectedOption.isSelected()) {
			doSetValue(selectedOption.getValue(), hidePopup);
			fireChangeEvent();
		}
	}

	@Override
	protected OptionList<T> initOptionList() {
		final OptionList<T> optionList = new OptionList<T>(false);
		// A pointer choice in the list closes the popup, redraws the label and fires the field's
		// change event.
		optionList.addChangeHandler(new ChangeHandler() {
			@Override
			public void onChange(ChangeEvent event) {
				hidePopup();
				updateLabel();
				fireChangeEvent();
			}
		});
		return optionList;
	}

	@Override
	protected void onAfterHidePopup() {
		super.onAfterHidePopup();
		// If the cursor moved by keyboard while the popup was open, the option under it is
		// committed on close. hidePopup is false because the popup is already hiding.
		if (optionList.getCursor() != previousCursorPosition) {
			handleKeySelection(false);
		}
	}

	@Override
	protected void onBeforeShowPopup() {
		super.onBeforeShowPopup();
		previousCursorPosition = optionList.getCursor();
	}

	@Override
	protected void preProcessOptions(List<Option<T>> options, Collection<?> availableOptions) {
		super.preProcessOptions(options, availableOptions);
		// When no options are available but options is not empty, the field switches to allowing
		// empty with the "no options" label. Nothing here switches it back.
		if (CollectionHelper.isEmpty(availableOptions) && CollectionHelper.isNotEmpty(options) && !allowEmpty) {
			allowEmpty = true;
			emptyLabel = message(GeneralKeys.Ui.SINGLE_SELECTION_FIELD_EMPTY_LABEL_NO_OPTIONS);
		}
	}

	@Override
	protected void updateLabel() {
		super.updateLabel();
		List<Option<T>> selectedOption = optionList.getSelected();
		if(CollectionHelper.isNotEmpty(selectedOption)) {
			// Copies the selected option's "disabled" style onto the display. With no selection
			// the style is left as it was.
			if ("disabled".equals(selectedOption.get(0).getStyleName())) {
				getDisplay().addStyleName("disabled");
			} else {
				getDisplay().removeStyleName("disabled");
			}
		}
	}

	@Override
	protected void updateViewWidget(final Widget viewWidget, final T value) {
		final String label;
		if (value == null) {
			label = emptyLabel;
		} else {
			Option<T> option = getOptionList().get(value);
			if (option == null) {
				@SuppressWarnings("unchecked")
				OptionResolver<T, Object> optionResolver = (OptionResolver<T, Object>) getOptionResolver();
				option = optionResolver.resolveOption(value);
			}
			if (option == null) {
				label = ClientFormatter.getInstance().format(value);
			} else {
				label = option.getLabelWithCategory();
			}
		}
		setViewWidgetText(viewWidget, label);
	}

	private void adjustSelection() {
		final List<T> currentOptions = getOptions();
		T selected = CollectionHelper.first(optionList.getCachedSelection());

		// If the current selection is not available, ensure the first option
		// is selected
		if (selected != null && currentOptions.contains(selected)) {
			return;
		}
		if (!currentOptions.isEmpty()) {
			T item = null;
			// The first option is picked only when the field cannot be empty and has no empty
			// label. It is written to the bound bean as a single value, a singleton set or a
			// singleton list, depending on the property kind.
			if (!allowEmpty && emptyLabel == null) {
				// Automatically select the first option if the empty option is
				// still not available
				item = currentOptions.iterator().next();
				Option<T> option = optionList.get(item);
				option.setSelected(true);

				final Bean boundBean = getBoundBean();
				final Property<? super T, ?> boundProperty = getBoundProperty();
				if (boundBean != null) {
					if (boundProperty instanceof BasicProperty) {
						boundBean.set(boundProperty, item);
					} else if (boundProperty instanceof SetProperty) {
						boundBean.set((SetProperty) boundProperty, item == null ? null : Collections.singleton(item));
					} else if (boundProperty instanceof ListProperty) {
						boundBean.set((ListProperty) boundProperty, item == null ? null : Collections.singletonList(item));
					}
				}
			}
		}

		// Runs whether or not the selection changed, so a field made read-only becomes editable
		// again as soon as a second option arrives.
		if (autoReadOnly && optionList.size() > 1) {
			final Widget parent = getParent();
			if (parent instanceof FieldsPanel) {
				FieldsPanel form = (FieldsPanel) parent;
				form.setReadOnly(this, false);
				autoReadOnly = false;
			}
		}
	}

	/**
	 * Example: with allowEmpty and options [A, B], this returns [empty, A, B], or [A, B, empty]
	 * with emptyAtEnd. The insert is skipped only when the option list is not empty and its values
	 * already contain the trimmed empty label.
	 */
	private Collection<Option<T>> prepareOptions(final Collection<Option<T>> options) {
		if (allowEmpty) {
			String emptyValue = StringHelper.trim(emptyLabel);
			if (optionList.isEmpty() || !optionList.getValues().contains(emptyValue)) {
				final List<Option<T>> newOptions = new ArrayList<Option<T>>();
				final Option<T> emptyOption = new Option<T>(null, emptyValue);
				if (!emptyAtEnd) {
					newOptions.add(emptyOption);
				}
				newOptions.addAll(options);
				if (emptyAtEnd) {
					newOptions.add(emptyOption);
				}
				return newOptions;
			}
		}
		return options;
	}

}
