/*
 * Session data for requests without a logged user. User, group, access client, principal type and
 * authenticated user are all null, every permission check returns false, and products come from an
 * empty accessor. Which users are visible comes from four configured group collections, plus one
 * optional user id for a publicly registered user. The configuration id is taken from the request
 * data, and the consistency check rejects configurations not marked for guests.
 */
package org.alnovel.impl.access;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.AccessClient;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.GroupSet;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.users.EmptyProductsAccessor;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.model.access.InvalidChannelUsageException;
import org.alnovel.model.access.InvalidSessionDataException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;
import org.alnovel.utils.StringHelper;

/**
 * Contains access data for guest (non-logged in) sessions
 */
public class GuestSessionData extends AbstractSessionData {

    private final String channelName;
    private final String accessChannelName;

    /**
     * Id of one user this session treats as both managed and related; null means there is no such
     * user.
     */
    private Long publicRegisteredUserId;

    /**
     * Package-private; the channel and access channel names stay fixed for the life of the
     * session.
     */
    GuestSessionData(final RequestData requestData, final String channelName, final String accessChannelName) {
        super(requestData);
        this.channelName = channelName;
        this.accessChannelName = accessChannelName;
    }

    @Override
    public void checkConsistency() throws InvalidSessionDataException {
        super.checkConsistency();
        final Configuration configuration = getConfigurationEntity();
        // Runs after the parent checks pass; a configuration not meant for guests makes the
        // session unusable through this channel.
        if (!configuration.isForGuests()) {
            throw new InvalidChannelUsageException();
        }
    }

    @Override
    public String getAccessChannelName() {
        return accessChannelName;
    }

    @Override
    public AccessClient getAccessClient() {
        return null;
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups() {
        final ConfigurationAccessor configuration = getConfiguration();
        // Built anew on each call as the union of the search, profile-view, directory and
        // visible-ad groups; the HashSet drops groups listed in more than one collection.
        final Set<BasicGroup> accesibleGroups = new HashSet<BasicGroup>();
        accesibleGroups.addAll(configuration.getGroupsForUserSearch());
        accesibleGroups.addAll(configuration.getGroupsForViewProfile());
        accesibleGroups.addAll(configuration.getGroupsForUserDirectory());
        accesibleGroups.addAll(configuration.getVisibleAdGroups());
        return accesibleGroups;
    }

    @Override
    public UserAuthVO getAuthenticatedUser() {
        return null;
    }

    @Override
    public String getChannelName() {
        return channelName;
    }

    @Override
    public Group getGroup() {
        return null;
    }

    @Override
    public BasicUser getLoggedBasicUser() {
        return null;
    }

    @Override
    public PrincipalType getPrincipalType() {
        return null;
    }

    public Long getPublicRegisteredUserId() {
        return publicRegisteredUserId;
    }

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        return false;
    }

    @Override
    public boolean isGuest() {
        return true;
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        return entityCheck.isVisible(this, entity);
    }

    @Override
    public boolean manages(final BasicUser user) {
        // Manages only the public registered user; when that id is null or differs from the user's
        // id, the result is false.
        if (publicRegisteredUserId != null && publicRegisteredUserId.equals(SimpleEntity.getId(user))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean relatesTo(final BasicUser basicUser) {
        // Only User instances can relate; any other BasicUser returns false.
        if (!(basicUser instanceof User)) {
            return false;
        }
        final User user = (User) basicUser;
        // Check if is the public user
        final Long id = user.getId();
        if (id != null && id.equals(publicRegisteredUserId)) {
            return true;
        }
        // Check if is in the same group set / basic group
        final Group group = user.getGroup();
        // The user's group matches either directly or through its group set when it is a
        // UserGroup; for group G in set S, accessible groups holding only S still give true.
        final GroupSet groupSet = group instanceof UserGroup ? ((UserGroup) group).getGroupSet() : null;
        final Collection<BasicGroup> accessibleBasicGroups = getAccessibleBasicGroups();
        if (!accessibleBasicGroups.contains(group) && !accessibleBasicGroups.contains(groupSet)) {
            return false;
        }
        return true;
    }

    public void setPublicRegisteredUserId(final Long publicRegisteredUserId) {
        this.publicRegisteredUserId = publicRegisteredUserId;
    }

    @Override
    public String toString() {
        // Renders "GUEST" alone when the id is blank, otherwise with the id appended, for example
        // GUEST[Configuration#5].
        final Long configurationId = requestData.getConfigurationId();
        return new StringBuilder()
        .append("GUEST")
        .append(StringHelper.isBlank(configurationId) ? "" : new StringBuilder("[Configuration#").append(configurationId).append("]").toString())
        .toString();
    }

    @Override
    protected Long doGetConfigurationId() {
        return requestData.getConfigurationId();
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        return EmptyProductsAccessor.getInstance();
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        // The subject id is built from the configuration entity rather than from any user.
        return SessionDataSubjectId.guest(getConfigurationEntity());
    }

    @Override
    protected boolean doHasPermission(final Permission permission) {
        return false;
    }

}
