/*
 * Autocomplete field that picks a user, either by keyword search or, when the logged user may not
 * search, by locating one exact principal. Construction configures one UserQuery with first-match
 * locating, a page size from initialization data, profile fields ignored, the logged user excluded
 * and roles limited unless admins are allowed; the public setters keep changing that same query.
 * refreshData runs the query on each lookup and passes the users to the autocomplete callback. The
 * view mode shows the chosen user as a profile link and points its history token at the profile
 * page.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.Property;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.Role;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserQuery;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.UserRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;

/**
 * Autocompletion field for user selection
 */
public class UserSelectionField extends AbstractAutoCompleteField<UserVO> {

	private UserRpcService userService;
	private UserQuery query;
	private boolean allowAdmins;

	public UserSelectionField() {
		this(false);
	}

	public UserSelectionField(boolean allowAdmins) {
		super(Alnovel.getInitializationData().isCanSearchUsers());
		userService = UserRpcService.get();
		query = new UserQuery();
		query.setLocateFirst(true);
		query.setPageSize(Alnovel.getInitializationData().getAutocompleteResults());
		query.setIgnoreProfileFieldsInList(true);

		// exclude the current user
		initializeExcludedUsers();

		setAllowAdmins(allowAdmins);

		setSize(FieldSize.LARGE);
	}

	public UserSelectionField(final String label) {
		this();
		setLabel(label);
	}

	public UserSelectionField(final String label, final boolean allowAdmins) {
		this(allowAdmins);
		setLabel(label);
	}

	/**
	 * A null or empty exclusion set is replaced by a new one-element set; otherwise the user is
	 * added to the existing set.
	 */
	public void addUserToExclude(UserVO user) {
		if (CollectionHelper.isEmpty(query.getUsersToExclude())) {
			query.setUsersToExclude(CollectionHelper.asSet(user));
		} else {
			query.getUsersToExclude().add(user);
		}
	}

	public void bindBasic(Bean bean, Property<? super BasicUserVO, ? extends Bean> property) {
		bind(bean, property);
	}

	@Override
	public void clear() {
		super.clear();
		// When someone is logged in, clearing resets the exclusions to only that user, dropping
		// any added through addUserToExclude.
		initializeExcludedUsers();
	}

	public UserQuery getQuery() {
		return query;
	}

	public void initializeExcludedUsers() {
		// exclude the current user
		UserVO userToExclude = LoggedUser.getUser();
		// With nobody logged in the existing exclusion set is left unchanged.
		if (userToExclude != null) {
			query.setUsersToExclude(CollectionHelper.asSet(userToExclude));
		}
	}

	public boolean isAllowAdmins() {
		return allowAdmins;
	}

	/**
	 * If called this widget will select only members brokered by the logged broker. This works only if the logged user is a broker.
	 */
	public void onlyBrokeredMembers() {
		query.setBrokers(CollectionHelper.asSet(LoggedUser.getUser()));
	}

	public void setAllowAdmins(boolean allowAdmins) {
		this.allowAdmins = allowAdmins;
		// Allowing admins leaves the query with no role set; otherwise only members and brokers
		// are requested. A later setRoles call replaces this.
		query.setRoles(allowAdmins ? null : CollectionHelper.asSet(Role.MEMBER, Role.BROKER));
	}

	public void setIncludeGlobal(boolean includeGlobal) {
		query.setIncludeGlobal(includeGlobal);
	}

	/**
	 * Replaces whatever roles setAllowAdmins chose without changing the allowAdmins flag.
	 */
	public void setRoles(Role... roles) {
		query.setRoles(CollectionHelper.asSet(roles));
	}

	@Override
	protected Widget initViewWidget() {
		ProfileLink link = new ProfileLink();
		link.addStyleName("spacedLabel");
		return link;
	}

	@Override
	protected void refreshData(final String text, final RpcCallback<List<UserVO>> callback) {
		// The permission is read on every lookup, choosing between keyword search and exact
		// locating.
		if (Alnovel.getInitializationData().isCanSearchUsers()) {
			// The keywords stay on the shared query until the next lookup overwrites them.
			query.setKeywords(text);
			userService.search(query, new RpcCallback<Page<UserVO>>() {
				@Override
				public void onSuccess(Page<UserVO> result) {
					// Only the items of the returned page are offered, so results never exceed the
					// configured page size.
					callback.onSuccess(result.getPageItems());
				}
			});
		} else {
			UserLocatorVO locator = new UserLocatorVO();
			locator.setPrincipal(text);
			userService.locate(locator, RpcCallback.callback(result -> {
				// The locate call does not get the query, so the exclusions are applied here by
				// id; typing the logged user's own principal yields an empty list.
				if (!EntityVO.getUniqueIds(query.getUsersToExclude()).contains(result.getId())) {
					List<UserVO> users = new ArrayList<UserVO>();
					users.add(result);
					callback.onSuccess(users);
				} else {
					callback.onSuccess(Collections.<UserVO> emptyList());
				}
			}, caught -> {
				// Rethrowing lets the catch clauses sort the failure: not-found and
				// permission-denied become an empty suggestion list, and anything else goes to the
				// default failure handling.
				try {
					throw caught;
				} catch (EntityNotFoundException e) {
					callback.onSuccess(Collections.<UserVO> emptyList());
				} catch (PermissionDeniedException e) {
					callback.onSuccess(Collections.<UserVO> emptyList());
				} catch (final Throwable t) {
					RpcCallback.defaultFailureAction(caught);
				}
			}));
		}
	}

	@Override
	protected String resolveHistoryToken(UserVO value) {
		// A null user or one without an id has no profile page, so no token is produced.
		if (EntityVO.getId(value) == null) {
			return null;
		} else {
			return Pages.token(UsersPageAnchor.PROFILE, "id", value.getId());
		}
	}

	@Override
	protected void updateViewWidget(Widget viewWidget, UserVO value) {
		// The view widget is the ProfileLink built in initViewWidget.
		ProfileLink profileLink = (ProfileLink) viewWidget;
		profileLink.setUser(value);
	}
}
