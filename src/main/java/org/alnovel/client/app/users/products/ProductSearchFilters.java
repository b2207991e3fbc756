/*
 * Builds the product search filter form, with product nature, group, name and an "individual
 * assigned only" flag, each bound to a ProductQuery property. The constructor adds the fields,
 * then the actions, then toggles once, so the form starts in basic mode with the advanced flag
 * hidden. A left-side button switches between basic and advanced mode. Users with the
 * configuration-manage permission also get a "New" menu with one entry per product nature.
 */
package org.alnovel.client.app.users.products;

import java.util.Arrays;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.SearchFiltersForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.GroupMultiSelectionField;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.model.access.Permission;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductQuery;
import org.alnovel.model.users.products.ProductSearchData;

public class ProductSearchFilters extends SearchFiltersForm<ProductQuery> {

	private GroupMultiSelectionField groups;
	private MultiSelectionField<ProductNature> natures;
	/**
	 * This is the only field that hideAdvancedFields and showAdvancedFields act on.
	 */
	private BooleanField individualAssignedOnly;
	private TextField name;
	private ActionButton advancedSearchButton;
	/**
	 * The flag means that the advanced fields are currently hidden, so the next toggle shows them.
	 * It starts false, and the constructor's toggle flips it to true in basic mode.
	 */
	private boolean advancedSearch = false;

	public ProductSearchFilters(ProductSearchData data) {
		super(1, data.getQuery());
		natures = bind(ProductQuery.NATURES,
				new MultiSelectionField<ProductNature>(message(UsersKeys.Users.PRODUCTS_FILTER_BY_NATURES)));
		natures.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
		// The options are every ProductNature value, while the group options come from the search
		// data.
		natures.setOptions(Arrays.asList(ProductNature.values()));
		add(natures);
		groups = bind(ProductQuery.GROUPS,
				new GroupMultiSelectionField(message(UsersKeys.Users.PRODUCTS_FILTER_BY_GROUPS)));
		groups.setEmptyLabel(message(GeneralKeys.Ui.FILTER_NOT_APPLIED));
		groups.setOptions(data.getGroups());
		add(groups);
		name = bind(ProductQuery.NAME, new TextField(message(UsersKeys.Users.PRODUCTS_PRODUCT_NAME)));
		name.setSize(FieldSize.LARGE);
		add(name);
		individualAssignedOnly = bind(ProductQuery.INDIVIDUAL_ASSIGNED_ONLY,
				new BooleanField(message(UsersKeys.Users.PRODUCTS_INDIVIDUAL_ASSIGNED)));
		add(individualAssignedOnly);
		// addActions must run before toggleAdvancedFilters, because the toggle calls setText on
		// advancedSearchButton, which is null until addActions assigns it.
		addActions();
		toggleAdvancedFilters();
	}

	private void addActions() {
		// The label set here is replaced at once by the constructor's first toggle, which sets the
		// SEARCH_ADVANCED text.
		advancedSearchButton = addAction(message(GeneralKeys.Ui.SEARCH_BASIC), query -> toggleAdvancedFilters(),
				ActionPanel.Position.LEFT);
		// The "New" menu is added only with this permission. Each entry pushes the EDIT anchor
		// with a "nature" parameter set to that entry's ProductNature.
		final boolean editable = LoggedUser.hasPermission(Permission.USER_CONFIGURATION_MANAGE);
		if (editable) {
			MultiActionButton newProduct = new MultiActionButton(message(GeneralKeys.Ui.NEW));
			for (final ProductNature nature : ProductNature.values()) {
				final String label = message(nature.getMessageKey());
				newProduct.addAction(label, () -> Navigation.push(ProductsPageAnchor.EDIT, "nature", nature));
			}
			addAction(newProduct, ActionPanel.Position.LEFT);
		}
	}

	/**
	 * Hide advanced filters if visible
	 */
	private void hideAdvancedFields() {
		hide(individualAssignedOnly);
		// The field is cleared as well as hidden, so a value chosen in advanced mode no longer
		// restricts the query once basic mode hides it.
		individualAssignedOnly.clearAndUpdate();
	}

	/**
	 * Show advanced filters if not visible
	 */
	private void showAdvancedFields() {
		show(individualAssignedOnly);
	}

	/**
	 * Toggle the advanced/basic search filters showing/hiding the necessary fields and call the updateSearchResults to refresh if
	 * required
	 */
	private void toggleAdvancedFilters() {
		// Trace: when the flag is true, the field is shown, the button reads SEARCH_BASIC and the
		// flag becomes false. When it is false, the field is hidden and cleared, the button reads
		// SEARCH_ADVANCED and the flag becomes true.
		if (advancedSearch) {
			showAdvancedFields();
			advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_BASIC));
			advancedSearch = false;
		} else {
			hideAdvancedFields();
			advancedSearchButton.setText(message(GeneralKeys.Ui.SEARCH_ADVANCED));
			advancedSearch = true;
			// The results are refreshed only when switching to basic mode left the form modified,
			// for example by clearing a set flag. The modified state is reset first.
			if (isModified()) {
				setModified(false);
				updateSearchResults();
			}
		}
	}
}
