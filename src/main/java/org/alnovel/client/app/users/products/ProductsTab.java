/*
 * Shows the products assigned to a user or a basic group across the individual, group and
 * group-set levels, and lets the viewer assign available products and unassign those on the
 * owner's own level. initialize fetches the active products once without filters and works out the
 * editable level. doInitialize then builds the three result widgets, renders the chain of assigned
 * levels into them and lays out the action buttons. Every successful assign or unassign clears
 * data and calls update. update refetches with the current filter selections, and doUpdate then
 * refreshes the add-button actions, the editable list and the details view. The data field is
 * shared by all methods and is replaced by each fetch callback.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.Label;

import java.util.List;
import java.util.function.Consumer;

import org.alnovel.client.app.users.users.ActiveProductsFiltersForm;
import org.alnovel.client.app.users.users.ProductOwnerProductListPage;
import org.alnovel.client.app.users.users.ProductOwnerProductResults;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.MarginedResultsWrapper;
import org.alnovel.client.ui.panels.PageSection;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.access.principaltypes.PrincipalTypeVO;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.ActiveAdminProductsData;
import org.alnovel.model.users.products.ActiveProductsData;
import org.alnovel.model.users.products.ActiveUserProductsData;
import org.alnovel.model.users.products.ProductLevel;
import org.alnovel.model.users.products.ProductLevelData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductWithUserAccountVO;
import org.alnovel.model.users.products.ProductsCollections;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.rpc.users.ProductsGroupRpcService;
import org.alnovel.rpc.users.ProductsUserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.MessageKey;
import org.alnovel.utils.ProductHelper;

public class ProductsTab extends PageTab {
	private ProductsUserRpcService productsUserService = ProductsUserRpcService.get();
	private ProductsGroupRpcService productsGroupService = ProductsGroupRpcService.get();
	/**
	 * Id of a user or of a basic group, depending on isUser; it is wrapped in the matching locator
	 * for every RPC call.
	 */
	private Long ownerId;
	private boolean isUser;
	/**
	 * Response of the last fetch; rendering and action code read it, and assign, unassign and
	 * filter changes null it before refetching.
	 */
	private ActiveProductsData data;
	/**
	 * Level whose list is editable: fixed to INDIVIDUAL for users in the constructor, and left
	 * null for groups until the first response is read in initialize.
	 */
	private ProductLevel level;
	private ProductOwnerProductResults userProductResults;
	private ProductOwnerProductResults groupProductResults;
	private ProductOwnerProductResults groupSetProductResults;
	/**
	 * One of the three result widgets, picked by level in doInitialize; only this widget gets the
	 * remove listener and the set of removable products.
	 */
	private ProductOwnerProductResults editableWidget;
	private MultiActionButton addProductButton;
	private ActiveProductsView detailsView;
	/**
	 * Stays null unless the data is user data with filters; update then sends a null channel and a
	 * null principal type.
	 */
	private ActiveProductsFiltersForm filters;

	/**
	 * @param isBasicGroup True if ownerId is a basic group ID. False if a user ID
	 */
	public ProductsTab(final Long ownerId, final boolean isBasicGroup) {
		super("products");
		this.ownerId = ownerId;
		this.isUser = !isBasicGroup;
		if (isUser) {
			level = ProductLevel.INDIVIDUAL;
		}
	}

	@Override
	protected void initialize() {
		// The first fetch is unfiltered because the filters form is only created later, inside
		// doInitialize.
		getActiveProducts(null, null, ignored -> {
			// Discover the level
			if (level == null) {
				// A group without a level up is itself the group set
				level = data.getProducts().getAssigned().getLevelUp() == null ? ProductLevel.GROUP_SET : ProductLevel.GROUP;
			}
			// Runs after level is set, because the switch in doInitialize and resolveColumnTitle
			// both read it.
			doInitialize();
		});
	}

	private void addActiveProductsView() {
		if (data instanceof ActiveUserProductsData) {
			// Show filters, if there are any
			ActiveUserProductsData userData = (ActiveUserProductsData) data;
			boolean addFilter = ActiveProductsFiltersForm.hasFilters(userData);
			if (addFilter) {
				// A change in the filters clears data and refetches through update, which reads
				// the new channel and principal type from this form.
				filters = new ActiveProductsFiltersForm(userData, () -> {
					data = null;
					update();
				});
				add(filters);
			}
		}
		// detailsView exists only when doInitialize counted at least one assigned product.
		if (detailsView != null) {
			// Show the details view
			if (data.isCanAssign()) {
				// Has products that can be assigned - add a section header
				PageSection section = new PageSection(message(Products.HEADING_COMBINED));
				section.add(detailsView);
				add(section);
			} else {
				// Cannot assign any more products
				add(detailsView);
			}
		}
	}

	private void assign(final ProductWithUserAccountVO product) {
		// The confirmation text depends on the editable level, the chosen product and the current
		// chain of assigned levels.
		String message = ProductOwnerProductListPage.getAssignConfirmMessage(level, product, data.getProducts().getAssigned());
		Notification.confirm(message, new NotificationCallback() {
			@Override
			public void onSuccess(final Void param) {
				RpcCallback<Boolean> callback = new RpcCallback<Boolean>() {
					@Override
					public void onFailure(final Throwable caught) {
						// Check if it failed because the product is already
						// assigned.
						if (caught instanceof ValidationException) {
							// Failures other than ValidationException use the default handling.
							Notification.information(message(Products.ASSIGNED_EXISTS, product.getName()));
						} else {
							RpcCallback.super.onFailure(caught);
						}
					}

					@Override
					public void onSuccess(final Boolean result) {
						// A false result ends quietly, with no reload and no notice.
						if (Boolean.FALSE.equals(result)) {
							return;
						}
						// Reload the whole page. This will avoid parsing the
						// groups and navigation
						data = null;
						update();
						// The success message key is resolved from the level, so users and groups
						// get different wording.
						MessageKey key = ProductLevel.resolverForAssignedMessage().resolveKey(level);
						Notification.information(message(key, product.getName()));
					}
				};
				// The same callback serves both owner kinds; only the service and the owner
				// wrapper differ.
				if (isUser) {
					productsUserService.assign(product, new UserLocatorVO(ownerId), callback);
				} else {
					productsGroupService.assign(product, new BasicGroupVO(ownerId), callback);
				}
			}
		});
	}

	/**
	 * For example, a product named "Basic" in a list of mixed natures is shown as "Basic (" +
	 * translated nature + ")"; with a single nature only the name is shown.
	 */
	private String displayName(final ProductWithUserAccountVO product, final boolean hasMultipleNatures) {
		String text = product.getName();
		if (hasMultipleNatures) {
			MessageKey key = product.getNature().getMessageKey();
			text = text + " (" + Translation.message(key) + ")";
		}
		return text;
	}

	private void doInitialize() {
		boolean isAdmin = data instanceof ActiveAdminProductsData;

		// Individual products
		ProductLevelData assigned = data.getProducts().getAssigned();
		ProductLevelData individualData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.INDIVIDUAL);
		userProductResults = new ProductOwnerProductResults(individualData, resolveColumnTitle(ProductLevel.INDIVIDUAL), UsersKeys.Products.NO_PRODUCTS_FOR_USER);
		// Group products
		ProductLevelData groupData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.GROUP);
		groupProductResults = new ProductOwnerProductResults(groupData, resolveColumnTitle(ProductLevel.GROUP), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP);
		// Group set products
		ProductLevelData groupSetData = ProductOwnerProductListPage.getProductLevelData(assigned, ProductLevel.GROUP_SET);
		groupSetProductResults = new ProductOwnerProductResults(groupSetData,
				(resolveColumnTitle(ProductLevel.GROUP_SET)), UsersKeys.Products.NO_PRODUCTS_FOR_GROUP_SET);

		// Define the editable widget and add product button
		MessageKey buttonKey = null;
		switch (level) {
			case INDIVIDUAL:
				editableWidget = userProductResults;
				buttonKey = Products.ADD_USER;
				break;
			case GROUP:
				editableWidget = groupProductResults;
				buttonKey = Products.ADD_GROUP;
				break;
			case GROUP_SET:
				editableWidget = groupSetProductResults;
				buttonKey = Products.ADD_GROUPSET;
				break;
			default:
				throw new IllegalStateException();
		}
		addProductButton = new MultiActionButton(message(buttonKey), true);
		// Only the editable widget gets remove handling; products on the other levels cannot be
		// unassigned from this tab.
		Consumer<ProductWithUserAccountVO> removeListener = product -> unassign(product);
		editableWidget.setRemoveListener(removeListener);

		// Render all products
		ProductOwnerProductResults[] levelWidgetArray = { userProductResults, groupProductResults, groupSetProductResults };
		// The assigned levels chain is rendered into the last widgets of the
		// array: a chain of two levels goes to the groupProductResults and
		// groupSetProductResults widgets (the second and third)
		int chainSize = ProductHelper.getChainSize(data.getProducts().getAssigned());
		// The assigned level fills the first widget used. A chain of size 1 gives index 2, so only
		// the group-set widget is filled; size 3 starts at index 0 and fills all three.
		int levelIndex = 3 - chainSize;
		ProductLevelData presentLevel = data.getProducts().getAssigned();
		int totalProducts = 0;
		// The loop climbs through getLevelUp until it reaches null, so the assigned level must be
		// non-null.
		do {
			// The counts from all levels are added up, and the total decides whether a details
			// view is created.
			totalProducts += CollectionHelper.size(presentLevel.getThisLevelsProducts());
			levelWidgetArray[levelIndex].render(presentLevel.getThisLevelsProducts());
			presentLevel = presentLevel.getLevelUp();
			levelIndex++;
		} while (presentLevel != null);

		if (totalProducts > 0) {
			detailsView = new ActiveProductsView(data);
		}

		// This triggers a second fetch, still with null filters, and its doUpdate fills the add
		// button and the editable list.
		update();

		// Add the often used navigation button
		String ownerParam;
		// This local shadows the field and is read from the response, preferring a user over a
		// basic group.
		Long ownerId;
		if (data.getUser() != null) {
			ownerParam = "userId";
			ownerId = data.getUser().getId();
		} else if (data.getBasicGroup() != null) {
			ownerParam = "groupId";
			ownerId = data.getBasicGroup().getId();
		} else {
			throw new IllegalStateException("Unhandled product owner");
		}

		ActionButton viewHistory = new ActionButton(message(Products.USER_PRODUCT_LOG_TAB));
		viewHistory.addClickHandler(e -> Navigation.push(ProductsPageAnchor.HISTORY, ownerParam, ownerId));
		ActionPanel actions = new ActionPanel();
		actions.addRight(viewHistory);
		add(actions);
		// The three lists are added only when assigning is possible; otherwise the tab shows a
		// notice label and the details view.
		if (data.isCanAssign()) {
			// Add the action button
			actions.addLeft(addProductButton);

			// Add the three product lists, margined
			add(new MarginedResultsWrapper(userProductResults));
			add(new MarginedResultsWrapper(groupProductResults));
			// Admin data leaves out the group-set list.
			if (!isAdmin) {
				add(new MarginedResultsWrapper(groupSetProductResults));
			}
			addActiveProductsView();
		} else {
			// Cannot assign any more products
			Label text = new Label(message(Products.CANNOT_ASSIGN));
			text.setStyleName("tableSectionHeader");
			text.addStyleDependentName("light");
			actions.addLeft(text);

			addActiveProductsView();
		}

	}

	private void doUpdate() {
		// Add available products
		List<ProductWithUserAccountVO> available = data.getProducts().getAvailable();
		// The button is hidden when the available list is null or empty.
		addProductButton.setVisible(CollectionHelper.isNotEmpty(available));
		addProductButton.clearActions(); // Remove the actions added by a
											// previous update
		if (available != null) {
			// Natures are checked once for the whole list, so every label either carries its
			// nature or none does.
			boolean hasMultipleNatures = hasMultipleNatures(available);
			for (final ProductWithUserAccountVO product : available) {
				// Each action captures its own product, so a click assigns exactly that entry.
				addProductButton.addAction(displayName(product, hasMultipleNatures), () -> assign(product));
			}
		}

		// Add assigned products
		ProductsCollections products = data.getProducts();
		// The removable set is replaced on every update before the editable widget renders.
		editableWidget.setRemovables(products.getUnassignable());
		List<ProductWithUserAccountVO> assignedProducts = products.getAssigned().getThisLevelsProducts();
		if (assignedProducts != null) {
			// Only the editable widget is re-rendered here; the other two keep what doInitialize
			// drew.
			editableWidget.render(assignedProducts);
		}

		// Update products details
		if (detailsView != null) {
			detailsView.update(data);
		}
	}

	private void getActiveProducts(final ChannelVO channel, final PrincipalTypeVO pt, final Consumer<Void> actionHandler) {
		// data is stored before the handler runs, so the handler always sees the new response.
		RpcCallback<ActiveProductsData> callback = result -> {
			data = result;
			actionHandler.accept(null);
		};
		if (isUser) {
			productsUserService.getActiveProducts(new UserLocatorVO(ownerId), channel, pt, callback);
		} else {
			productsGroupService.getActiveProducts(new BasicGroupVO(ownerId), channel, pt, callback);
		}
	}

	/**
	 * Returns true at the first product whose nature differs from the first product's nature; an
	 * empty or one-item list gives false. For natures A, A, B the result is true when the third
	 * product is reached.
	 */
	private boolean hasMultipleNatures(final List<ProductWithUserAccountVO> products) {
		ProductNature lastNature = null;
		for (ProductWithUserAccountVO product : products) {
			if (lastNature == null) {
				lastNature = product.getNature();
			} else {
				if (product.getNature() != lastNature) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Titles depend on the owner's own level. The GROUP column reads "assigned to user's group"
	 * for a user and "assigned to group" for a group. The GROUP_SET column reads "assigned to
	 * group set" only when the owner is itself a group set. Any other level gives null.
	 */
	private MessageKey resolveColumnTitle(final ProductLevel widgetLevel) {
		MessageKey result = null;
		switch (widgetLevel) {
			case INDIVIDUAL:
				return Products.ASSIGNED_TO_USER;
			case GROUP:
				result = level == ProductLevel.INDIVIDUAL ? Products.ASSIGNED_TO_USERS_GROUP : Products.ASSIGNED_TO_GROUP;
				break;
			case GROUP_SET:
				result = level == ProductLevel.GROUP_SET ? Products.ASSIGNED_TO_GROUP_SET : Products.ASSIGNED_TO_GROUPS_GROUP_SET;
				break;
			default:
				break;
		}
		return result;
	}

	private void unassign(final ProductWithUserAccountVO product) {
		// A false or null result shows an error and leaves data and the lists unchanged.
		RpcCallback<Boolean> callback = isOk -> {
			// Reload the whole page. This will avoid parsing the groups and navigation
			if (Boolean.TRUE.equals(isOk)) {
				data = null;
				update();
				MessageKey key = ProductLevel.resolverForUnassignMessage().resolveKey(level);
				Notification.information(message(key, product.getName()));
			} else {
				Notification.error(message(Products.UNASSIGN_FAILLURE_MESSAGE, product.getName()));
			}
		};
		if (isUser) {
			productsUserService.unassign(product, new UserLocatorVO(ownerId), callback);
		} else {
			productsGroupService.unassign(product, new BasicGroupVO(ownerId), callback);
		}
	}

	/**
	 * Both filter values fall back to null when no filters form was added, giving an unfiltered
	 * fetch.
	 */
	private void update() {
		ChannelVO channel = filters == null ? null : filters.getChannel();
		PrincipalTypeVO pt = filters == null ? null : filters.getPrincipalType();
		getActiveProducts(channel, pt, param -> doUpdate());
	}

}
