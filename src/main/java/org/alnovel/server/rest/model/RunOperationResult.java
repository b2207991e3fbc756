/*
 * Describes what running a custom operation produced: a result type, text fields, a notification
 * with its level, a URL, navigation hints, a rerun flag, and table data made of columns, rows and
 * follow-up actions. Every field is stored as given; nothing here checks that the fields match the
 * result type. The three lists start empty, so their getters return non-null unless a setter was
 * given null, and the getters expose the live lists.
 */
package org.alnovel.server.rest.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The result of running a custom operation
 */
public class RunOperationResult implements RestModel {

    /**
     * Nullable; this class does not use it to decide which other fields are filled.
     */
    private OperationResultTypeEnum resultType;
    private String title;
    private String content;
    private String notification;
    /**
     * The level goes with the notification text above, but either may be set without the other.
     */
    private NotificationLevelEnum notificationLevel;
    private String url;
    /**
     * backTo and backToRoot are independent, so both may be set together, and this class picks
     * neither.
     */
    private EntityReference backTo;
    private Boolean backToRoot;
    /**
     * A Boolean wrapper; null means unset and differs from false.
     */
    private Boolean reRun;
    /**
     * Each column has a property string and each row is a map keyed by String, but this class does
     * not check that row keys match column properties.
     */
    private List<RunOperationResultColumn> columns = new ArrayList<>();
    /**
     * Row values are typed Object, so each one keeps whatever type it was given.
     */
    private List<Map<String, Object>> rows = new ArrayList<>();
    /**
     * Follow-up actions, each an Operation with its parameters, in list order.
     */
    private List<RunOperationAction> actions = new ArrayList<>();
    /**
     * A plain String; this class does not check it against the actions list.
     */
    private String autoRunActionId;

    public OperationResultTypeEnum getResultType() {
        return resultType;
    }

    public void setResultType(final OperationResultTypeEnum resultType) {
        this.resultType = resultType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(final String notification) {
        this.notification = notification;
    }

    public NotificationLevelEnum getNotificationLevel() {
        return notificationLevel;
    }

    public void setNotificationLevel(final NotificationLevelEnum notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public EntityReference getBackTo() {
        return backTo;
    }

    public void setBackTo(final EntityReference backTo) {
        this.backTo = backTo;
    }

    public Boolean getBackToRoot() {
        return backToRoot;
    }

    public void setBackToRoot(final Boolean backToRoot) {
        this.backToRoot = backToRoot;
    }

    public Boolean getReRun() {
        return reRun;
    }

    public void setReRun(final Boolean reRun) {
        this.reRun = reRun;
    }

    public List<RunOperationResultColumn> getColumns() {
        return columns;
    }

    public void setColumns(final List<RunOperationResultColumn> columns) {
        this.columns = columns;
    }

    public List<Map<String, Object>> getRows() {
        return rows;
    }

    public void setRows(final List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public List<RunOperationAction> getActions() {
        return actions;
    }

    public void setActions(final List<RunOperationAction> actions) {
        this.actions = actions;
    }

    public String getAutoRunActionId() {
        return autoRunActionId;
    }

    public void setAutoRunActionId(final String autoRunActionId) {
        this.autoRunActionId = autoRunActionId;
    }
}
