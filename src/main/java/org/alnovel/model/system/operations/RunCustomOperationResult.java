/*
 * Carries the outcome of running a custom operation back to the client: the result type and the
 * data that goes with it. That data can be text content, a title, a URL, a file download, a
 * notification with its level, or a paged table of columns and rows. It also carries navigation
 * hints and follow-up actions. Each field has a property constant built from its name, type and
 * accessors. CLASS_NAME gives the client the type name by which it builds instances from JSON.
 */
package org.alnovel.model.system.operations;

import java.util.List;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.NotificationLevel;

/**
 * The result of running a custom operation. Rows of result pages are JSON objects.
 */
public class RunCustomOperationResult extends Bean implements HasCustomOperationActions {

    private static final long serialVersionUID = 1L;

    /**
     * These two action fields mirror those of RunCustomOperationData, and both classes implement
     * HasCustomOperationActions.
     */
    public static final ListProperty<RunCustomOperationAction, RunCustomOperationResult> ACTIONS = new ListProperty<>(RunCustomOperationResult.class, "actions", RunCustomOperationAction.class, RunCustomOperationResult::getActions, RunCustomOperationResult::setActions);
    public static final BasicProperty<Long, RunCustomOperationResult> AUTO_RUN_ACTION_ID = new BasicProperty<>(RunCustomOperationResult.class, "autoRunActionId", Long.class, RunCustomOperationResult::getAutoRunActionId, RunCustomOperationResult::setAutoRunActionId);
    public static final BasicProperty<CustomOperationVO, RunCustomOperationResult> BACK_TO = new BasicProperty<>(RunCustomOperationResult.class, "backTo", CustomOperationVO.class, RunCustomOperationResult::getBackTo, RunCustomOperationResult::setBackTo);
    /**
     * BACK_TO_ROOT and RE_RUN are typed Boolean but read through isX methods that return primitive
     * boolean, so reads through them never give null.
     */
    public static final BasicProperty<Boolean, RunCustomOperationResult> BACK_TO_ROOT = new BasicProperty<>(RunCustomOperationResult.class, "backToRoot", Boolean.class, RunCustomOperationResult::isBackToRoot, RunCustomOperationResult::setBackToRoot);
    public static final ListProperty<PageResultColumn, RunCustomOperationResult> COLUMNS = new ListProperty<>(RunCustomOperationResult.class, "columns", PageResultColumn.class, RunCustomOperationResult::getColumns, RunCustomOperationResult::setColumns);
    public static final BasicProperty<String, RunCustomOperationResult> CONTENT = new BasicProperty<>(RunCustomOperationResult.class, "content", String.class, RunCustomOperationResult::getContent, RunCustomOperationResult::setContent);
    public static final BasicProperty<Integer, RunCustomOperationResult> CURRENT_PAGE = new BasicProperty<>(RunCustomOperationResult.class, "currentPage", Integer.class, RunCustomOperationResult::getCurrentPage, RunCustomOperationResult::setCurrentPage);
    public static final BasicProperty<FileInfo, RunCustomOperationResult> FILE_DOWNLOAD = new BasicProperty<>(RunCustomOperationResult.class, "fileDownload", FileInfo.class, RunCustomOperationResult::getFileDownload, RunCustomOperationResult::setFileDownload);
    /**
     * HAS_NEXT_PAGE and NEW_WINDOW read through getX methods that return Boolean, so unlike the
     * two isX properties they can be null when never set.
     */
    public static final BasicProperty<Boolean, RunCustomOperationResult> HAS_NEXT_PAGE = new BasicProperty<>(RunCustomOperationResult.class, "hasNextPage", Boolean.class, RunCustomOperationResult::getHasNextPage, RunCustomOperationResult::setHasNextPage);
    public static final BasicProperty<Boolean, RunCustomOperationResult> NEW_WINDOW = new BasicProperty<>(RunCustomOperationResult.class, "newWindow", Boolean.class, RunCustomOperationResult::getNewWindow, RunCustomOperationResult::setNewWindow);
    public static final BasicProperty<String, RunCustomOperationResult> NOTIFICATION = new BasicProperty<>(RunCustomOperationResult.class, "notification", String.class, RunCustomOperationResult::getNotification, RunCustomOperationResult::setNotification);
    public static final BasicProperty<NotificationLevel, RunCustomOperationResult> NOTIFICATION_LEVEL = new BasicProperty<>(RunCustomOperationResult.class, "notificationLevel", NotificationLevel.class, RunCustomOperationResult::getNotificationLevel, RunCustomOperationResult::setNotificationLevel);
    public static final BasicProperty<Integer, RunCustomOperationResult> PAGE_COUNT = new BasicProperty<>(RunCustomOperationResult.class, "pageCount", Integer.class, RunCustomOperationResult::getPageCount, RunCustomOperationResult::setPageCount);
    public static final BasicProperty<Integer, RunCustomOperationResult> PAGE_SIZE = new BasicProperty<>(RunCustomOperationResult.class, "pageSize", Integer.class, RunCustomOperationResult::getPageSize, RunCustomOperationResult::setPageSize);
    public static final BasicProperty<Boolean, RunCustomOperationResult> RE_RUN = new BasicProperty<>(RunCustomOperationResult.class, "reRun", Boolean.class, RunCustomOperationResult::isReRun, RunCustomOperationResult::setReRun);
    public static final BasicProperty<CustomOperationResultType, RunCustomOperationResult> RESULT_TYPE = new BasicProperty<>(RunCustomOperationResult.class, "resultType", CustomOperationResultType.class, RunCustomOperationResult::getResultType, RunCustomOperationResult::setResultType);
    /**
     * Typed as plain strings because each row is a JSON object held as text, so readers parse each
     * entry themselves.
     */
    public static final ListProperty<String, RunCustomOperationResult> ROWS = new ListProperty<>(RunCustomOperationResult.class, "rows", String.class, RunCustomOperationResult::getRows, RunCustomOperationResult::setRows);
    public static final BasicProperty<String, RunCustomOperationResult> TITLE = new BasicProperty<>(RunCustomOperationResult.class, "title", String.class, RunCustomOperationResult::getTitle, RunCustomOperationResult::setTitle);
    public static final BasicProperty<Integer, RunCustomOperationResult> TOTAL_COUNT = new BasicProperty<>(RunCustomOperationResult.class, "totalCount", Integer.class, RunCustomOperationResult::getTotalCount, RunCustomOperationResult::setTotalCount);
    public static final BasicProperty<String, RunCustomOperationResult> URL = new BasicProperty<>(RunCustomOperationResult.class, "url", String.class, RunCustomOperationResult::getUrl, RunCustomOperationResult::setUrl);

    /**
     * Null until set, like every list and boxed field in this class.
     */
    private List<RunCustomOperationAction> actions;
    private Long autoRunActionId;
    /**
     * An operation reference, held independently of the primitive backToRoot flag; nothing here
     * stops both from being set.
     */
    private CustomOperationVO backTo;
    /**
     * Primitive, so an unset value and false look the same.
     */
    private boolean backToRoot;
    /**
     * The column descriptions for rows; nothing here checks that each row has a value for every
     * column.
     */
    private List<PageResultColumn> columns;
    private String content;
    /**
     * currentPage, pageCount, pageSize, totalCount and hasNextPage are boxed and set
     * independently. Nothing here derives one from another, so they agree only if whoever fills
     * them makes them agree.
     */
    private Integer currentPage;
    /**
     * A file for the client to download, null when the result carries none.
     */
    private FileInfo fileDownload;
    private Boolean hasNextPage;
    /**
     * Boxed, so it has three states: true, false or null when never set.
     */
    private Boolean newWindow;
    private String notification;
    /**
     * Stored apart from notification, so either one can be set without the other.
     */
    private NotificationLevel notificationLevel;
    private Integer pageCount;
    private Integer pageSize;
    /**
     * Primitive like backToRoot, so it defaults to false.
     */
    private boolean reRun;
    /**
     * Nothing in this class ties resultType to which of content, url, fileDownload or rows is
     * filled.
     */
    private CustomOperationResultType resultType;
    /**
     * Each entry is the JSON text of one object, as the class comment states, not a parsed
     * structure.
     */
    private List<String> rows;
    private String title;
    private Integer totalCount;
    /**
     * A plain string with no format checks here.
     */
    private String url;

    public List<RunCustomOperationAction> getActions() {
        return actions;
    }

    public Long getAutoRunActionId() {
        return autoRunActionId;
    }

    public CustomOperationVO getBackTo() {
        return backTo;
    }

    public List<PageResultColumn> getColumns() {
        return columns;
    }

    public String getContent() {
        return content;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public FileInfo getFileDownload() {
        return fileDownload;
    }

    public Boolean getHasNextPage() {
        return hasNextPage;
    }

    public Boolean getNewWindow() {
        return newWindow;
    }

    public String getNotification() {
        return notification;
    }

    public NotificationLevel getNotificationLevel() {
        return notificationLevel;
    }

    public Integer getPageCount() {
        return pageCount;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public CustomOperationResultType getResultType() {
        return resultType;
    }

    public List<String> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public String getUrl() {
        return url;
    }

    public boolean isBackToRoot() {
        return backToRoot;
    }

    public boolean isReRun() {
        return reRun;
    }

    public void setActions(final List<RunCustomOperationAction> actions) {
        this.actions = actions;
    }

    public void setAutoRunActionId(final Long autoRunActionId) {
        this.autoRunActionId = autoRunActionId;
    }

    public void setBackTo(final CustomOperationVO backTo) {
        this.backTo = backTo;
    }

    public void setBackToRoot(final boolean backToRoot) {
        this.backToRoot = backToRoot;
    }

    public void setColumns(final List<PageResultColumn> columns) {
        this.columns = columns;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public void setCurrentPage(final Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setFileDownload(final FileInfo fileDownload) {
        this.fileDownload = fileDownload;
    }

    public void setHasNextPage(final Boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public void setNewWindow(final Boolean newWindow) {
        this.newWindow = newWindow;
    }

    public void setNotification(final String notification) {
        this.notification = notification;
    }

    public void setNotificationLevel(final NotificationLevel notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void setPageCount(final Integer pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setReRun(final boolean reRun) {
        this.reRun = reRun;
    }

    public void setResultType(final CustomOperationResultType resultType) {
        this.resultType = resultType;
    }

    public void setRows(final List<String> rows) {
        this.rows = rows;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setTotalCount(final Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * The name of this class, by which the client builds instances from JSON
     */
    public static final String CLASS_NAME = "org.alnovel.model.system.operations.RunCustomOperationResult";
}
