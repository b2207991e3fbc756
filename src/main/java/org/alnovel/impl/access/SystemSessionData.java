/*
 * Session state for work done by the system rather than a logged-in user: every permission,
 * visibility, management and relation check answers true, while the authenticated user, group,
 * logged user and principal type are null. The configuration comes from the request when it names
 * one, otherwise from the default configuration. Products and the subject id are built from the
 * network, and the channel names are fixed at construction.
 */
package org.alnovel.impl.access;

import java.util.Set;

import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.PrincipalType;
import org.alnovel.entities.users.BasicGroup;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.QBasicGroup;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.SystemProductsAccessor;
import org.alnovel.impl.utils.persistence.EntityManagerHandler;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.login.UserAuthVO;

/**
 * Represents execution on behalf of the system
 */
public class SystemSessionData extends AbstractSessionData {

    /**
     * Channel and access channel names supplied by the creator and returned unchanged by their
     * getters.
     */
    private final String channel;
    private final String accessChannel;

    /**
     * Package-private, so instances can be created only from within this package.
     */
    SystemSessionData(final RequestData requestData, final String channel, final String accessChannel) {
        super(requestData);
        this.channel = channel;
        this.accessChannel = accessChannel;
    }

    @Override
    public String getAccessChannelName() {
        return accessChannel;
    }

    @Override
    public Set<BasicGroup> getAccessibleBasicGroups() {
        // Loads every basic group, not a filtered subset, ordered by name hierarchy ascending.
        final EntityManagerHandler entityManagerHandler = bean(EntityManagerHandler.class);
        final QBasicGroup bg = QBasicGroup.basicGroup;
        return entityManagerHandler.from(bg).orderBy(bg.nameHierarchy().asc()).set(bg);
    }

    /**
     * No user is authenticated in system mode, so callers must handle null here and in the group,
     * user and principal type getters below.
     */
    @Override
    public UserAuthVO getAuthenticatedUser() {
        return null;
    }

    @Override
    public String getChannelName() {
        return channel;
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

    @Override
    public boolean hasRequiredValue(final Permission permission, final Object value) {
        // In system mode every required value is considered present
        return true;
    }

    @Override
    public boolean isSystem() {
        return true;
    }

    @Override
    public boolean isVisible(final EntityCheck<SimpleEntity> entityCheck, final SimpleEntity entity) {
        return true;
    }

    @Override
    public boolean manages(final BasicUser user) {
        return true;
    }

    @Override
    public boolean relatesTo(final BasicUser user) {
        return true;
    }

    @Override
    public String toString() {
        return "SYSTEM";
    }

    @Override
    protected Long doGetConfigurationId() {
        // A request carrying its own configuration id takes precedence; a null request or null id
        // falls back to the id of the default configuration.
        if (requestData != null && requestData.getConfigurationId() != null) {
            return requestData.getConfigurationId();
        }
        return SimpleEntity.getId(bean(ConfigurationHandler.class).getDefault());
    }

    @Override
    protected ProductsAccessor doGetProducts() {
        // The accessor is bound to the current network rather than to any user.
        return new SystemProductsAccessor(getApplicationContext(), getNetwork());
    }

    @Override
    protected SessionDataSubjectId doGetSubjectId() {
        return SessionDataSubjectId.system(getNetwork());
    }

    /**
     * Unconditional grant, matching hasRequiredValue, isVisible, manages and relatesTo.
     */
    @Override
    protected boolean doHasPermission(final Permission permission) {
        return true;
    }

}
