/*
 * Runs a configured custom operation on the client, either straight from the triggering page or on
 * a dedicated page with a parameter form and a result area. The static run methods decide which
 * path to take. When no form or upload is needed and the result type can be shown on the entity
 * page, they fetch run data, confirm, POST the parameters with XMLHttpRequest and handle the reply
 * as a download, notification or URL. Otherwise they navigate to this page. The page resolves a
 * run DTO and data params from its anchor and URL parameters, loads run data, builds the form and
 * output, and submits through the form's upload field, whose completion handler dispatches on the
 * result type.
 */
package org.alnovel.client.app.system.operations;

import com.google.gwt.dom.client.Style;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Widget;

import elemental2.dom.Blob;
import elemental2.dom.FileReader;
import elemental2.dom.FormData;
import elemental2.dom.XMLHttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.records.RecordDetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.NotificationDisplay;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.EncodeHelper;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.LocationMapping;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.Translation;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.HasCustomOperationActions;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
import org.alnovel.model.system.operations.RunAdCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactCustomOperationData;
import org.alnovel.model.system.operations.RunContactCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationData;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationAction;
import org.alnovel.model.system.operations.RunCustomOperationConfirmationField;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDTO;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDataParams;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationData;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationData;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationData;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.CurrencyAmountDTO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.system.CustomOperationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.DateTime;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

/**
 * Page instance used when an operation needs a form, an upload or a result area; static helpers
 * also serve direct runs from other pages, with no instance involved.
 */
public class RunCustomOperationPage extends Page {
    /**
     * Submission target handed to the form; the direct path builds the same path through
     * ContentHelper.contentUrl.
     */
    private static final String URL = "/customOperations/run";

    /**
     * Single RPC service shared by the static direct-run path and every page instance.
     */
    private static CustomOperationRpcService customOperationService = CustomOperationRpcService.get();

    /**
     * Run data loaded from the server; null until the getRunData callback in initializeComponents
     * fires, so everything that reads it runs from initialize onward.
     */
    private RunCustomOperationData data;
    /**
     * Result type and the flags below are derived from data in initialize and drive which widgets
     * are built and how submissions are handled.
     */
    private CustomOperationResultType resultType;
    /**
     * True when the operation needs neither a form nor an upload (see isCanRunDirectly); the page
     * then submits at once after confirmation and hides the form for non-page results.
     */
    private boolean runDirectly;
    /**
     * Set on a page found in history by processBackMetadata; onActivate re-runs the page and
     * clears the flag.
     */
    private boolean reRunOnBack;
    private boolean isInternal;
    private boolean isFile;
    private boolean isPage;
    private boolean isContent;

    /**
     * Request body sent on each submission; the confirmation password and form parameter values
     * are transient and cleared by resetForm.
     */
    private RunCustomOperationDTO runDTO;
    /**
     * Parameters for fetching run data, kept so reRun can reload the data with the same entity and
     * operation parameters.
     */
    RunCustomOperationDataParams runParams;
    private Long operationId;
    private FormContainer formContainer;
    private RunCustomOperationForm form;
    /**
     * Completion handler built once in the constructor and added to the form again by resetForm
     * after each reset.
     */
    private Upload.UploadCompleteHandler submitHandler;
    private ActionPanel actions;
    private FlowPanel outputContainer;
    private HTML output;
    /**
     * Built only for RESULT_PAGE operations; stays hidden until renderResults draws the first
     * page.
     */
    private DataTable<JSONValue> dataTable;
    private ActionButton submit;
    private ActionButton close;
    private ActionButton back;
    private ActionButton exportCSV;
    private ActionButton print;
    private List<ActionButton> actionButtons = new ArrayList<ActionButton>();
    /**
     * True once the user clicks submit or an action button; forwarded as canRunOnSamePage for
     * auto-run actions and reset in onActivate.
     */
    private boolean actionByUser = false;

    /**
     * Default entry point: not from the menu, pushes a history entry when navigating, and allows
     * running on the current page.
     */
    public static void run(final RunnableCustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters) {
        run(vo, anchor, parameters, false, false, true);
    }

    /**
     * Runs directly only when isCanRunDirectly holds, the result type can run on the entity page
     * and the caller allows it. Otherwise it stores the operation id in the parameters and
     * navigates to the anchor, keeping the left menu when fromMenu is set, replacing the current
     * history entry when replace is set, and pushing a new entry in all other cases.
     */
    public static void run(final RunnableCustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters,
            final boolean fromMenu, final boolean replace, boolean canRunOnSamePage) {
        final CustomOperationResultType resultType = vo.getResultType();
        if (isCanRunDirectly(vo) && resultType.canRunOnEntityPage() && canRunOnSamePage) {
            // Constructors must be registered before JsonHandler parses a result in the response
            // callback.
            registerCustomOperationResultConstructors();
            // No page is passed, so no menu-token callback is created; only the DTO and the fetch
            // params are needed here.
            final RunData runData = resolveRunData(vo, anchor, parameters, null);
            // Run data is fetched first so the confirmation text, the password input and the form
            // parameter definitions are known before sending.
            customOperationService.getRunData(runData.runParams, result -> {
                confirmAndRun(result, pwd -> {
                    final XMLHttpRequest request = new XMLHttpRequest();
                    request.onreadystatechange = onReadyStateChange(vo, request);
                    request.open("POST", ContentHelper.contentUrl("/customOperations/run"));
                    if (resultType == CustomOperationResultType.FILE_DOWNLOAD) {
                        // A blob response lets onReadyStateChange cast the response to Blob for
                        // download; the other result types read responseText instead.
                        request.responseType = "blob";
                    }
                    // Applies the same request headers used by RPC calls to this raw POST.
                    RpcConfig.applyHeaders(request::setRequestHeader);
                    // No export format; URL parameters whose names match form parameter
                    // definitions from the run data become form values on the DTO.
                    updateRunParameters(runData.runDTO, null, pwd, result.getFormParameters(), parameters);
                    final FormData formData = new FormData();
                    // The whole DTO travels as JSON in the multipart field named params.
                    formData.append("params", JsonHandler.toJson(runData.runDTO));
                    request.send(formData);
                    // Loading is shown after sending and hidden by onReadyStateChange once the
                    // request reaches DONE.
                    Alnovel.getLayout().showLoading();
                });
            });
        } else {
            // The operation id travels in the URL and is read back by initializeComponents through
            // getRequiredLong.
            parameters.setLong("customOperationId", vo.getId());
            if (fromMenu) {
                Navigation.goPreservingLeftMenu(Pages.token(anchor, parameters));
            } else if (replace) {
                Navigation.replace(anchor, parameters);
            } else {
                Navigation.push(anchor, parameters);
            }
        }
    }

    /**
     * Never treated as coming from the menu; replace and canRunOnSamePage come from
     * processAutoRunAction.
     */
    public static void runAutoRunAction(final RunnableCustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters, final boolean replace, boolean canRunOnSamePage) {
        run(vo, anchor, parameters, false, replace, canRunOnSamePage);
    }

    /**
     * Keeps the left menu while navigating, with a new history entry rather than a replaced one.
     */
    public static void runFromMenu(final RunnableCustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters) {
        run(vo, anchor, parameters, true, false, true);
    }

    /**
     * Chooses among three confirmation paths. Example: a confirmation text of "  " trims to null;
     * if there is also no password input, the runner gets null at once. With a password input but
     * no text, the popup uses the generic action-confirmation message. With text, the popup shows
     * that text. In both popup cases the runner receives the entered password.
     */
    private static void confirmAndRun(final RunCustomOperationData data, final Consumer<String> runner) {
        // Carries only the id, which is all the confirmation field needs.
        final CustomOperationVO vo = new CustomOperationVO(data.getId());
        final String confirmation = StringHelper.trimToNull(data.getConfirmationText());
        if (confirmation == null) {
            if (data.getConfirmationPasswordInput() == null) {
                runner.accept(null);
            } else {
                final String message = Translation.message(GeneralKeys.Ui.ACTION_CONFIRMATION);
                ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), message, confirmationPassword -> {
                    runner.accept(confirmationPassword);
                }, RunCustomOperationConfirmationField.confirmation(vo));
            }
        } else {
            ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), confirmation, confirmationPassword -> {
                runner.accept(confirmationPassword);
            }, RunCustomOperationConfirmationField.confirmation(vo));
        }
    }

    /**
     * Keeps the current notification, if one is shown, visible across the navigation or re-run
     * that follows.
     */
    private static void incrementNotificationStickiness() {
        final NotificationDisplay notification = Notification.getCurrentNotification();
        if (notification != null) {
            notification.incrementStickiness();
        }
    }

    /**
     * The operation's showForm policy decides from whether required or optional parameters are
     * missing. Only operations with no upload and no form can run directly. Full run data for a
     * page result adds one more condition: it runs directly only when it searches automatically.
     * Example: a RESULT_PAGE with searchAutomatically false yields false, so the page waits for
     * Search.
     */
    private static boolean isCanRunDirectly(final RunnableCustomOperationVO vo) {
        final boolean showForm = vo.getShowForm().showForm(CollectionHelper.isNotEmpty(vo.getMissingRequiredParameters()), CollectionHelper.isNotEmpty(vo.getMissingOptionalParameters()));
        if (!vo.isHasFileUpload() && !showForm) {
            if (vo instanceof RunCustomOperationData && vo.getResultType().isPage()) {
                return ((RunCustomOperationData) vo).isSearchAutomatically();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Acts only when the request reaches DONE. On status 200 it either saves the blob under a name
     * resolved from the operation name and the response, or parses the JSON reply. On any other
     * non-zero status, a JSON error body goes to handleError; a status of 0, which means no HTTP
     * response, only hides the loading.
     */
    private static XMLHttpRequest.OnreadystatechangeFn onReadyStateChange(final RunnableCustomOperationVO vo, final XMLHttpRequest request) {
        return event -> {
            if (request.readyState == XMLHttpRequest.DONE) {
                CustomOperationResultType resultType = vo.getResultType();
                boolean fileDownload = resultType == CustomOperationResultType.FILE_DOWNLOAD;
                Alnovel.getLayout().hideLoading();
                if (request.status == 200) {
                    if (fileDownload) {
                        final Blob blob = (Blob) Js.cast(request.response);
                        final String filename = ContentHelper.resolveFilename(vo.getName(), request);
                        ContentHelper.download(blob, filename);
                    } else {
                        // parseStrict reads the body; if the top level is not an object, result
                        // stays null and the result field is never read.
                        JSONObject wrapper = JSONParser.parseStrict(request.responseText).isObject();
                        RunCustomOperationResult result = wrapper == null ? null :
                                JsonHandler.toObject(RunCustomOperationResult.class, RunCustomOperationResult.CLASS_NAME, wrapper.get("result"));
                        if (resultType == CustomOperationResultType.NOTIFICATION) {
                            showNotification(result);
                        } else if (resultType.isUrl()) {
                            openUrl(result);
                        } else {
                            // Any non-download result type other than notification or URL ends
                            // here.
                            throw new IllegalStateException("Unhandled result type on direct custom operation execution");
                        }
                    }
                } else if (request.status != 0) {
                    String contentType = StringHelper.trimToNull(request.getResponseHeader("Content-Type"));
                    if (contentType != null && contentType.toLowerCase().startsWith("application/json")) {
                        if (fileDownload) {
                            Blob blob = (Blob) Js.cast(request.response);
                            // Because the response type was set to blob, a JSON error body also
                            // arrives as a Blob and has to be read as UTF-8 text before it can be
                            // reported.
                            FileReader reader = new FileReader();
                            reader.onload = progress -> {
                                Alnovel.handleError(((Object) reader.result).toString(), null);
                                return null;
                            };
                            reader.readAsText(blob, "UTF-8");
                        } else {
                            Alnovel.handleError(request.responseText, null);
                        }
                    } else {
                        // A non-JSON error response is reported with no message body.
                        Alnovel.handleError(null, null);
                    }
                }
            }
            return null;
        };
    }

    /**
     * A new window leaves this page in place, so back metadata still applies. Assigning the
     * location replaces the current document, so no back handling is done in that case.
     */
    private static void openUrl(final RunCustomOperationResult result) {
        if (Boolean.TRUE.equals(result.getNewWindow())) {
            Window.open(result.getUrl(), null, null);
            processBackMetadata(result);
        } else {
            Window.Location.assign(result.getUrl());
        }
    }

    /**
     * With neither backTo nor back-to-root, it can only re-run the current page. With backTo, a
     * current page that runs that operation is re-run when requested; otherwise the history is
     * searched for a cached run page of that operation, which is flagged to re-run when activated.
     * Back-to-root applies only from a run page and picks the newest history page that is not a
     * run page.
     */
    private static void processBackMetadata(RunCustomOperationResult result) {
        if (result.getBackTo() == null && !result.isBackToRoot()) {
            if (result.isReRun()) {
                reRunCurrentPage();
            }
        } else {
            // Wrapping the descending iterator lets the history tokens be streamed newest first.
            final Iterable<String> iterable = () -> Navigation.getHistoryTokens().descendingIterator();
            final Stream<String> reverseHistoryStream = StreamSupport.stream(iterable.spliterator(), false);
            Page backToPage = null;
            final CustomOperationVO backTo = result.getBackTo();
            if (backTo != null) {
                final Page currentPage = Navigation.getFromCache(Navigation.getCurrentToken());
                if (currentPage instanceof RunCustomOperationPage && backTo.equals(((RunCustomOperationPage) currentPage).runDTO.getCustomOperation())) {
                    // The current page already runs the operation to go back to
                    if (result.isReRun()) {
                        reRunCurrentPage();
                    }
                } else {
                    // Only cached pages whose DTO names the same operation qualify; pages with no
                    // DTO yet are skipped.
                    backToPage = reverseHistoryStream.map(Navigation::getFromCache)
                            .filter(p -> p instanceof RunCustomOperationPage)
                            .map(p -> (RunCustomOperationPage) p)
                            .filter(p -> p.runDTO != null && backTo.equals(p.runDTO.getCustomOperation()))
                            .findAny().orElse(null);
                    // The target page re-runs in onActivate only if the result asked for a re-run.
                    if (backToPage != null) {
                        ((RunCustomOperationPage) backToPage).setReRunOnBack(result.isReRun());
                    }
                }
            } else if (result.isBackToRoot()) {
                final Page currentPage = Navigation.getFromCache(Navigation.getCurrentToken());
                if (currentPage instanceof RunCustomOperationPage) {
                    backToPage = reverseHistoryStream.map(Navigation::getFromCache)
                            .filter(p -> !(p instanceof RunCustomOperationPage))
                            .findFirst().orElse(null);
                }
            }
            // Nothing happens when no target page was found in history.
            if (backToPage != null) {
                // Keeps any notification visible through the navigation that follows.
                incrementNotificationStickiness();
                Navigation.backOrGo(Pages.token(backToPage));
            }
        }
    }

    /**
     * Registers the result constructors with the global alnovel JavaScript object before any result
     * is parsed.
     */
    private native static void registerCustomOperationResultConstructors() /*-{
		$global.alnovel.registerCustomOperationResultConstructor($global.alnovel.CustomOperationResultPage, $global.alnovel.CustomOperationResultUrl);
    }-*/;

    /**
     * Re-runs only a cached RunCustomOperationPage, and only when its result type cannot run on
     * the entity page or the page ran directly.
     */
    private static void reRunCurrentPage() {
        final Page currentPage = Navigation.getFromCache(Navigation.getCurrentToken());
        if (currentPage instanceof RunCustomOperationPage) {
            final RunCustomOperationPage runPage = (RunCustomOperationPage) currentPage;
            if (!runPage.data.getResultType().canRunOnEntityPage() || runPage.runDirectly) {
                ((RunCustomOperationPage) currentPage).reRun();
            }
        }
    }

    /**
     * Combines three things: the DTO (the request body), the fetch params with the DTO's
     * properties copied in, and every URL parameter decoded as an operation parameter. Only the
     * first value of each parameter is kept. Example: ?userId=5&x=a%20b gives operation parameters
     * {userId: "5", x: "a b"}.
     */
    private static RunData resolveRunData(final CustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters, final RunCustomOperationPage runPage) {
        final RunCustomOperationDTO runDTO = resolveRunDTO(vo, anchor, parameters);
        final Pair<? extends RunCustomOperationDataParams, Consumer<RunCustomOperationData>> pair = resolveRunParams(anchor, runPage);
        final RunCustomOperationDataParams runParams = pair.getFirst();
        runDTO.copyPropertiesTo(runParams);
        final Map<String, String> actionParams = parameters.getParameterValues().entrySet().stream()
                .collect(Collectors.toMap(e -> e.getKey(), e -> EncodeHelper.decodeURIComponent(CollectionHelper.first(e.getValue()))));
        runParams.setOperationParameters(actionParams);
        return new RunData(runDTO, runParams, pair.getSecond());
    }

    /**
     * The anchor picks the DTO subclass and the id parameter of its entity. Only RUN_USER
     * tolerates a missing id and leaves the user null; the other entity anchors use
     * getRequiredLong. Example: RUN_USER with ?customOperationId=3&userId=5&amount=10 gives user
     * locator 5 and one form value, amount = "10".
     */
    private static RunCustomOperationDTO resolveRunDTO(final CustomOperationVO vo, final OperationsPageAnchor anchor, final Parameters parameters) {
        final RunCustomOperationDTO runDTO;
        switch (anchor) {
            case RUN_USER:
                Long userId = parameters.getLong("userId");
                UserLocatorVO user = userId == null ? null : new UserLocatorVO(userId);
                runDTO = new RunUserCustomOperationDTO(RunUserCustomOperationDTO.USER, user);
                break;
            case RUN_CONTACT:
                Long contactId = parameters.getRequiredLong("contactId");
                ContactVO contact = new ContactVO(contactId);
                runDTO = new RunContactCustomOperationDTO(RunContactCustomOperationDTO.CONTACT, contact);
                break;
            case RUN_CONTACT_INFO:
                Long contactInfoId = parameters.getRequiredLong("contactInfoId");
                ContactInfoVO contactInfo = new ContactInfoVO(contactInfoId);
                runDTO = new RunContactInfoCustomOperationDTO(RunContactInfoCustomOperationDTO.CONTACT_INFO, contactInfo);
                break;
            case RUN_AD:
                Long adId = parameters.getRequiredLong("adId");
                BasicAdVO ad = new BasicAdVO(adId);
                runDTO = new RunAdCustomOperationDTO(RunAdCustomOperationDTO.AD, ad);
                break;
            case RUN_RECORD:
                Long entityId = parameters.getRequiredLong("recordId");
                RecordVO record = new RecordVO(entityId);
                runDTO = new RunRecordCustomOperationDTO(RunRecordCustomOperationDTO.RECORD, record);
                break;
            case RUN_TRANSFER:
                Long transferId = parameters.getRequiredLong("transferId");
                TransferVO transfer = new TransferVO(transferId);
                runDTO = new RunTransferCustomOperationDTO(RunTransferCustomOperationDTO.TRANSFER, transfer);
                break;
            case RUN_MENU_ITEM:
                Long menuItemId = parameters.getRequiredLong("menuItemId");
                MenuItemVO menuItem = new MenuItemVO(menuItemId);
                runDTO = new RunMenuItemCustomOperationDTO(RunMenuItemCustomOperationDTO.MENU_ITEM, menuItem);
                break;
            default:
                runDTO = new RunCustomOperationDTO();
        }
        // The VO passed in may be a full runnable VO or one holding only an id.
        runDTO.setCustomOperation(vo);

        // set returns the list it stored, so the additions below land directly in the DTO.
        List<CustomFieldValueDTO> formParameters = runDTO.set(RunCustomOperationDTO.FORM_PARAMETERS, new ArrayList<CustomFieldValueDTO>());

        // These names identify the operation and its entity and are never turned into form
        // parameters.
        List<String> builtinNames = Arrays.asList("customOperationId", "userId", "contactId", "contactInfoId", "adId", "recordId", "transferId", "menuItemId");

        for (String name : parameters.getNamesAsSet()) {
            if (!builtinNames.contains(name)) {
                CustomFieldValueDTO fv = new CustomFieldValueDTO();
                // Values are keyed by field internal name, with the raw URL parameter name as that
                // internal name.
                fv.setField(new CustomFieldVO(CustomFieldVO.INTERNAL_NAME, name));
                fv.setReferenceValue(EncodeHelper.decodeURIComponent(parameters.getString(name)));
                formParameters.add(fv);
            }
        }

        return runDTO;
    }

    /**
     * Pairs the params subclass that matches the anchor with a callback that sets the menu token
     * from the loaded data. The callback stays null when no page is given, as in direct runs.
     * initializeComponents calls it after initialize.
     */
    private static Pair<? extends RunCustomOperationDataParams, Consumer<RunCustomOperationData>> resolveRunParams(final OperationsPageAnchor anchor, RunCustomOperationPage runPage) {
        Consumer<RunCustomOperationData> callback = null;

        final RunCustomOperationDataParams runParams;
        switch (anchor) {
            case RUN_USER:
                runParams = new RunUserCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        final UserVO user = result.get(RunUserCustomOperationData.USER);
                        // The logged user viewing themselves keeps the operation's own menu entry;
                        // any other user falls under the user-contacts menu anchor.
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(user)) {
                            runPage.setMenuTokenFromAnchor(OperationsPageAnchor.RUN_USER, "customOperationId", runPage.operationId);
                        } else {
                            runPage.setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    };
                }
                break;
            case RUN_CONTACT:
                runParams = new RunContactCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        final ContactDetailedVO contact = result.get(RunContactCustomOperationData.CONTACT);
                        // Owner of the contact decides between the logged user's own contacts menu
                        // and the other-user menu.
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(contact.getOwner())) {
                            runPage.setMenuTokenFromAnchor(ContactsPageAnchor.MY.menuPageAnchor());
                        } else {
                            runPage.setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    };
                }
                break;
            case RUN_CONTACT_INFO:
                runParams = new RunContactInfoCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        final ContactInfoDetailedVO contactInfo = result.get(RunContactInfoCustomOperationData.CONTACT_INFO);
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(contactInfo.getUser())) {
                            runPage.setMenuTokenFromAnchor(ContactsPageAnchor.MY.menuPageAnchor());
                        } else {
                            runPage.setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    };
                }
                break;
            case RUN_AD:
                runParams = new RunAdCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        runPage.setMenuTokenFromAnchor(AdvertisementsPageAnchor.VIEW.menuPageAnchor());
                    };
                }
                break;
            case RUN_RECORD:
                runParams = new RunRecordCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        final RecordVO record = result.get(RunRecordCustomOperationData.RECORD);
                        // The menu token comes from the record type and the user the record
                        // belongs to.
                        runPage.setMenuToken(RecordDetailsPage.resolveMenuToken(record.getType(), record.get(UserRecordVO.USER)));
                    };
                }
                break;
            case RUN_TRANSFER:
                runParams = new RunTransferCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        final TransferVO transfer = result.get(RunTransferCustomOperationData.TRANSFER);
                        // The menu anchor is resolved from the loaded transfer itself.
                        runPage.setMenuTokenFromAnchor(TransfersPageAnchor.resolveMenuAnchor(transfer));
                    };
                }
                break;
            case RUN_MENU_ITEM:
                runParams = new RunMenuItemCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        runPage.setMenuTokenFromAnchor(OperationsPageAnchor.RUN_MENU_ITEM, "customOperationId", runPage.operationId);
                    };
                }
                break;
            default:
                runParams = new RunCustomOperationDataParams();
                if (runPage != null) {
                    callback = result -> {
                        // SYSTEM-scoped operations get their own RUN menu entry; any other scope
                        // keeps whichever menu token was last known.
                        if (result.getScope() == CustomOperationScope.SYSTEM) {
                            runPage.setMenuTokenFromAnchor(OperationsPageAnchor.RUN, "customOperationId", runPage.operationId);
                        } else {
                            runPage.setMenuToken(Navigation.getLastKnownMenuToken());
                        }
                    };
                }
                break;
        }

        return Pair.create(runParams, callback);
    }

    /**
     * A null result yields no level and no text. Newlines become line breaks, and blank text shows
     * nothing. Back metadata is processed whether or not text was shown.
     */
    private static void showNotification(final RunCustomOperationResult result) {
        final NotificationLevel notificationLevel = result == null ? null : result.getNotificationLevel();
        final String text = result == null ? null : StringHelper.convertNewLineToBr(result.getNotification());
        if (StringHelper.isNotBlank(text)) {
            Notification.show(notificationLevel, text);
        }
        processBackMetadata(result);
    }

    /**
     * Overwrites the export format and the confirmation password, so null clears either. Each page
     * parameter whose name matches a form field definition gets a value entry, found or created,
     * with the decoded text. Example: fields {amount} and page parameters {customOperationId,
     * amount=10} give exactly one value, amount = "10".
     */
    private static void updateRunParameters(final RunCustomOperationDTO runDTO, final ExportFormatVO exportFormat, final String confirmationPassword,
            final List<CustomFieldDetailedVO> formParameters, final Parameters pageParameters) {
        runDTO.setExportFormat(exportFormat);
        runDTO.setConfirmationPassword(confirmationPassword);

        final Map<String, ICustomField> fieldsMap = CustomFieldHelper.toFieldsMap(formParameters);
        for (final String pName : (Iterable<String>) () -> pageParameters.getNames()) {
            // The cast relies on the map being built from the CustomFieldDetailedVO list passed
            // in.
            final CustomFieldDetailedVO field = (CustomFieldDetailedVO) fieldsMap.get(pName);
            if (field != null) {
                CustomFieldHelper.findValueOrNew(field, runDTO.getFormParameters()).setReferenceValue(EncodeHelper.decodeURIComponent(pageParameters.getString(pName)));
            }
        }
    }

    /**
     * Builds the upload completion handler once; resetForm attaches this same instance to the form
     * each time.
     */
    public RunCustomOperationPage() {
        submitHandler = new Upload.UploadCompleteHandler() {
            @Override
            public void onUploadDone(final JSONObject json) {
                // Buttons stay disabled for EXTERNAL_REDIRECT, since the browser is about to leave
                // the page.
                if (resultType != CustomOperationResultType.EXTERNAL_REDIRECT) {
                    setActionsEnabled(true);
                }
                // Clears the selected file so the next submission does not send it again.
                form.clearUpload();
                // A missing or JSON null result is replaced by an empty object, so toObject yields
                // a result whose fields are all unset.
                JSONValue resultValue = json != null ? json.get("result") : new JSONObject();
                if (resultValue.isNull() != null) {
                    resultValue = new JSONObject();
                }
                final RunCustomOperationResult result = JsonHandler.toObject(RunCustomOperationResult.class, RunCustomOperationResult.CLASS_NAME, resultValue);
                // An auto-run action takes priority over showing anything. It replaces this
                // history entry when the page ran directly, and may run on this page only if the
                // user triggered the submission.
                if (processAutoRunAction(result.getAutoRunActionId(), result.getActions(), runDirectly, actionByUser)) {
                    return;
                }
                if (result.getResultType() != null) {
                    // When run directly, results shown on this page replace the main actions
                    if (runDirectly && result.getResultType().canRunOnEntityPage()) {
                        actions.clear();
                        actions.setShowTopBorder(false);
                    }
                    switch (result.getResultType()) {
                        case NOTIFICATION:
                            showNotification(result);
                            // Resetting clears the transient DTO values and attaches the handler
                            // again for the next run.
                            resetForm();
                            break;
                        case PLAIN_TEXT:
                        case RICH_TEXT:
                            showContent(true, result);
                            break;
                        case FILE_DOWNLOAD:
                            // The download itself goes through the upload field, which doSubmit
                            // told to expect one; here only an information notice is shown.
                            Notification.information(message(SystemKeys.Operations.FILE_DOWNLOAD_STARTED));
                            break;
                        case EXTERNAL_REDIRECT:
                        case URL:
                            openUrl(result);
                            break;
                        case RESULT_PAGE:
                            renderResults(result);
                            break;
                        case BULK_ACTION:
                            // Bulk actions are not handled by this page.
                            throw new IllegalStateException();
                    }
                }
            }

            @Override
            public void onUploadError(final Throwable error) {
                // Errors re-enable the buttons for every result type, including EXTERNAL_REDIRECT.
                setActionsEnabled(true);
                Upload.UploadCompleteHandler.defaultFailureAction(error);
            }
        };
    }

    @Override
    public boolean isHelpVisible() {
        return false;
    }

    @Override
    public void onActivate() {
        // Re-runs when back metadata flagged this page, or when it is a result page that searches
        // automatically; the flag is cleared after the re-run starts.
        if (reRunOnBack || (isPage && data.isSearchAutomatically())) {
            reRun();
            reRunOnBack = false;
        }
        // Resetting here means auto-run actions after returning are not treated as user-triggered
        // until the user clicks again.
        actionByUser = false;
    }

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.OPERATIONS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // Registration must precede any result parsing by the upload handler.
        registerCustomOperationResultConstructors();
        operationId = parameters.getRequiredLong("customOperationId");
        // Passing this page creates the menu-token callback; the anchor must be an
        // OperationsPageAnchor.
        final RunData runData = resolveRunData(new CustomOperationVO(operationId), (OperationsPageAnchor) getPageAnchor(), parameters, this);
        runDTO = runData.runDTO;
        runParams = runData.runParams;
        final Consumer<RunCustomOperationData> callback = runData.callback;
        // data is assigned before initialize reads it, and the menu callback runs only after the
        // widgets exist.
        customOperationService.getRunData(runParams, result -> {
            data = result;
            initialize();
            callback.accept(result);
        });
    }

    @Override
    protected void initializeHeading() {
        // The heading is set once the run data is loaded
    }

    /**
     * Hides notifications and old validation errors, then disables buttons until the completion
     * handler re-enables them. The DTO is serialized into the upload field's params parameter. A
     * download is expected for file results and for page exports. It uploads when a file is
     * chosen, and otherwise submits without an upload.
     */
    private void doSubmit(final ExportFormatVO exportFormat, final String confirmationPassword) {
        Notification.hide();
        form.clearValidationResult();
        setActionsEnabled(false);
        // Only an external redirect shows loading, since the page is about to be left.
        if (resultType == CustomOperationResultType.EXTERNAL_REDIRECT) {
            Alnovel.getLayout().showLoading();
        }
        updateRunParameters(runDTO, exportFormat, confirmationPassword, data.getFormParameters(), getParameters());
        final UploadField uploadField = form.getUpload();
        uploadField.setParameter("params", JsonHandler.toParameter(runDTO));
        uploadField.setExpectDownload(isFile || (isPage && exportFormat != null));
        if (uploadField.hasFileSelected()) {
            uploadField.upload();
        } else {
            uploadField.submitNoUpload();
        }
    }

    /**
     * Derives the result flags, then builds the information text, heading, form, output area or
     * data table, and buttons. When the operation runs directly, it ends by submitting after
     * confirmation.
     */
    private void initialize() {
        resultType = data.getResultType();
        isInternal = data.getScope() == CustomOperationScope.INTERNAL;
        isFile = resultType == CustomOperationResultType.FILE_DOWNLOAD;
        isPage = resultType == CustomOperationResultType.RESULT_PAGE;
        isContent = resultType.isContent();
        // Uses the full run data, so a page result runs directly only when it searches
        // automatically.
        runDirectly = isCanRunDirectly(data);

        setBreadCrumbDetails(data.getLabel());

        if (StringHelper.isNotBlank(data.getInformationText())) {
            final HTML textInformation = new HTML(data.getInformationText());
            textInformation.setStylePrimaryName("tableSectionHeader tableSectionHeader-light");
            add(textInformation);
        }

        setHeading(data.getName());

        // The heading line is hidden for result pages, whose form sits in a box.
        Alnovel.getLayout().getPageHeading().setLineVisible(!isPage);

        // Starts with a fresh operation VO holding only the id and an empty form-value list before
        // the form is built around runDTO.
        runDTO.setCustomOperation(new CustomOperationVO(operationId));
        runDTO.setFormParameters(new ArrayList<CustomFieldValueDTO>());

        form = new RunCustomOperationForm(getParameters(), URL, data, runDTO);

        // Hide transition loading on downloads
        if (isFile && form.getUpload() != null) {
            // The handler hides the loading 500 ms after the upload starts and returns true in
            // every case.
            form.getUpload().getUpload().setBeforeUploadHandler(() -> {
                new Timer() {
                    @Override
                    public void run() {
                        Alnovel.getLayout().hideLoading();
                    }
                }.schedule(500);
                return true;
            });
        }

        // Result pages frame the form in a box; every other type uses the plain container.
        if (resultType == CustomOperationResultType.RESULT_PAGE) {
            formContainer = new FormContainer(form, FormContainer.FormContainerStyle.BOX);
        } else {
            formContainer = new FormContainer(form);
        }
        add(formContainer);

        form.focusFirstField();
        // Content results and direct file downloads get an output area, shown at once only when
        // run directly; a direct download uses it for the started message.
        if (isContent || (resultType == CustomOperationResultType.FILE_DOWNLOAD && runDirectly)) {
            outputContainer = new FlowPanel();
            outputContainer.setVisible(runDirectly);
            output = new HTML();
            outputContainer.add(output);
            add(outputContainer);
        } else if (isPage) {
            dataTable = new DataTable<JSONValue>();
            dataTable.setVisible(false);
            if (CollectionHelper.isNotEmpty(data.getExportFormats())) {
                // Each export format confirms first, then submits with that format, which makes
                // doSubmit expect a download.
                dataTable.setExportFormats(data.getExportFormats(), f -> confirmAndRun(data, pwd -> doSubmit(f, pwd)));
            }
            dataTable.setSearchHandler(new SearchHandler() {
                @Override
                protected void doSearch(final Integer page, final Integer pageSize) {
                    // Paging updates only the values given, then resubmits with no export format
                    // and no confirmation password.
                    if (page != null) {
                        runDTO.setCurrentPage(page);
                    }
                    if (pageSize != null) {
                        runDTO.setPageSize(pageSize);
                    }
                    doSubmit(null, null);
                }
            });
            add(dataTable);
        }

        // resetForm also attaches the completion handler, which must be in place before any
        // submission below.
        resetForm();

        // A blank custom label falls back to Search for result pages and Submit for the rest.
        String submitLabel = StringHelper.trimToNull(data.getCustomSubmitLabel());
        if (submitLabel == null) {
            submitLabel = message(isPage ? GeneralKeys.Ui.SEARCH : GeneralKeys.Ui.SUBMIT);
        }

        submit = new ActionButton(submitLabel);
        submit.addClickHandler(event -> confirmAndRun(data, pwd -> {
            actionByUser = true;
            doSubmit(null, pwd);
        }));

        populateActionButtons(data);

        // Result pages put submit on the form's right and action buttons on its left; with no form
        // parameters the panel's margin is removed.
        if (isPage) {
            form.addAction(submit, ActionPanel.Position.RIGHT);
            if (CollectionHelper.isEmpty(data.getFormParameters())) {
                form.getActionPanel().getElement().getStyle().setMargin(0.0, Style.Unit.PX);
            }
            actionButtons.forEach(b -> form.addAction(b, ActionPanel.Position.LEFT));
        } else {
            // Non-page results use a separate action panel below the form and output.
            actions = new ActionPanel();
            actions.setShowTopBorder(true);
            if (runDirectly) {
                if (isFile) {
                    output.setText(message(SystemKeys.Operations.FILE_DOWNLOAD_STARTED));
                    // Back appears only when history holds more than one token, so there is a page
                    // to return to.
                    if (CollectionHelper.size(Navigation.getHistoryTokens()) > 1) {
                        back = new ActionButton(message(GeneralKeys.Ui.BACK));
                        back.addClickHandler(event -> Navigation.back());
                        actions.add(back, ActionPanel.Position.LEFT);
                    }
                }
            } else {
                // Close exists only for runs that show the form; showContent adds it while content
                // is visible.
                close = new ActionButton(message(GeneralKeys.Ui.CLOSE));
                close.addClickHandler(event -> {
                    showContent(false, null);
                });
            }

            actions.add(submit, ActionPanel.Position.RIGHT);

            // The print button prints the output area's HTML; showContent adds it only while
            // content is shown.
            if (data.isAllowPrint()) {
                print = new ActionButton(message(GeneralKeys.Ui.PRINT));
                print.addClickHandler(event -> UIHelper.print(output.getHTML(), null));
            }

            actionButtons.forEach(b -> actions.add(b, ActionPanel.Position.LEFT));

            add(actions);
        }
        if (runDirectly) {
            // && binds before ||, so the form is hidden for every non-page result and for a page
            // with no fields and no exportCSV button. Example: a directly run RESULT_PAGE with one
            // filter field keeps its form visible.
            if (isPage && CollectionHelper.isEmpty(form.getFields()) && exportCSV == null || !isPage) {
                Alnovel.getLayout().getPageHeading().setLineVisible(true);
                formContainer.setVisible(false);
            }
            // Direct runs submit as soon as confirmation is given.
            confirmAndRun(data, pwd -> doSubmit(null, pwd));
        }
    }

    /**
     * Removes the previous buttons from wherever they were placed and rebuilds them from the given
     * source; callers add them to a panel. A null or empty source leaves none. Each click marks a
     * user action and runs the linked operation through the RUN anchor. Its parameters are
     * URI-encoded, matching the decoding in resolveRunData and resolveRunDTO.
     */
    private void populateActionButtons(final HasCustomOperationActions data) {
        actionButtons.forEach(Widget::removeFromParent);
        actionButtons.clear();

        if (data == null || CollectionHelper.isEmpty(data.getActions())) {
            return;
        }

        for (final RunCustomOperationAction action : data.getActions()) {
            final ActionButton button = new ActionButton(action.getAction().getLabel());
            button.addClickHandler(e -> {
                actionByUser = true;
                final Parameters params = new Parameters();
                action.getParameters().forEach((name, value) -> params.setString(name, EncodeHelper.encodeURIComponent(value)));
                run(action.getAction(), OperationsPageAnchor.RUN, params);
            });
            actionButtons.add(button);
        }
    }

    /**
     * A null id returns false. Otherwise it finds the action with that id among the result's
     * actions, encodes its parameters and delegates. It returns true so the caller shows nothing
     * more.
     */
    private boolean processAutoRunAction(final Long autoRunActionId, final List<RunCustomOperationAction> actions, boolean replace, boolean canRunOnSamePage) {
        if (autoRunActionId != null) {
            final RunCustomOperationAction autoRunAction = actions.stream().filter(a -> a.getAction().getId().equals(autoRunActionId)).findAny().get();
            final Parameters params = new Parameters();
            autoRunAction.getParameters().forEach((name, value) -> params.setString(name, EncodeHelper.encodeURIComponent(value)));
            runAutoRunAction(autoRunAction.getAction(), OperationsPageAnchor.RUN, params, replace, canRunOnSamePage);
            return true;
        }
        return false;
    }

    /**
     * A null result does nothing. Heading and action buttons are updated before the column check,
     * so buttons refresh even without columns. Rows are parsed one by one, and unparseable rows
     * are dropped.
     */
    private void renderResults(final RunCustomOperationResult result) {
        if (result == null) {
            return;
        }
        setHeading(result.getTitle());

        // Re-configure actions
        populateActionButtons(result);
        actionButtons.forEach(b -> {
            form.addAction(b, ActionPanel.Position.LEFT);
        });

        if (CollectionHelper.isEmpty(result.getColumns())) {
            return;
        }

        final List<JSONValue> rowValues = new ArrayList<JSONValue>();
        final List<String> rows = result.getRows();
        if (rows != null) {
            for (final String rowJSON : rows) {
                try {
                    final JSONValue jsonValue = JSONParser.parseStrict(rowJSON);
                    rowValues.add(jsonValue);
                } catch (final Exception e) {
                    // Ignore invalid rows
                }
            }
        }
        org.alnovel.utils.Page<JSONValue> toRender;
        // Without a total count the page only knows whether a next page exists. Otherwise the page
        // size defaults to the row count and the current page to 0. Example: 3 rows, total 25 and
        // no page size give a page size of 3 on page 0.
        if (result.getTotalCount() == null) {
            final boolean hasNextPage = Boolean.TRUE.equals(result.getHasNextPage());
            toRender = PageImpl.withNextPage(rowValues, result.getPageSize(), result.getCurrentPage(), hasNextPage);
        } else {
            toRender = PageImpl.withTotalCount(rowValues, result.getTotalCount(), ObjectHelper.defaultValue(result.getPageSize(), rowValues.size()), ObjectHelper.defaultValue(result.getCurrentPage(), 0));
        }

        // Columns are rebuilt on every search, since each result carries its own column list.
        dataTable.clearColumns();

        // Row clicks build an href from the configured row action: a raw URL, a location token, or
        // the RUN operation token; any other action ignores the click.
        if (data.getRowAction() != null) {
            dataTable.setRecordSelectedListener(record -> {
                final JSONObject object = record.isObject();
                String href;
                switch (data.getRowAction()) {
                    case URL:
                        href = data.getRowUrl();
                        break;
                    case LOCATION:
                        href = "#" + Pages.token(LocationMapping.resolveAnchor(data.getRowLocation()));
                        break;
                    case OPERATION:
                        href = "#" + Pages.token(OperationsPageAnchor.RUN);
                        break;
                    default:
                        href = null;
                }

                if (href == null) {
                    // Ignore unknown operation or action
                    return;
                }

                final Parameters params = new Parameters();
                if (data.getRowAction() == CustomOperationResultPageRowAction.OPERATION) {
                    // OPERATION targets need the target operation's id in the token.
                    params.setLong("customOperationId", data.getRowOperation().getId());
                }
                final List<String> urlParameters = data.getRowParameters();
                // Only object rows supply values, and only the configured names with non-blank
                // values are copied.
                if (CollectionHelper.isNotEmpty(urlParameters) && object != null) {
                    for (final String name : urlParameters) {
                        final JSONValue valueNode = object.get(name);
                        final String value = JsonHandler.toString(valueNode);
                        if (StringHelper.isNotBlank(value)) {
                            params.setString(name, value);
                        }
                    }
                }
                // Fragment tokens take parameters after "!"; other URLs append with "&" when they
                // already contain "?" and with "?" when they do not.
                if (!params.isEmpty()) {
                    if (href.startsWith("#")) {
                        href += "!";
                    } else {
                        href += href.contains("?") ? "&" : "?";
                    }
                    href += params.toToken(false);
                }
                final boolean openDetailInNewWindow = data.isOpenRowInNewWindow();
                if (openDetailInNewWindow) {
                    // Fragment tokens opened in a new window are resolved against the
                    // application's root path.
                    if (href.startsWith("#")) {
                        Window.open(Alnovel.pathFromRoot("/" + href), "_blank", null);
                    } else {
                        Window.open(href, "_blank", null);
                    }
                } else {
                    if (href.startsWith("#")) {
                        // The leading "#" is stripped before pushing the token onto navigation.
                        Navigation.push(href.substring(1));
                    } else {
                        Window.Location.assign(href);
                    }
                }
            });
        }

        for (final PageResultColumn column : result.getColumns()) {
            final TextColumn<JSONValue> dataColumn = new TextColumn<JSONValue>() {
                @Override
                public String resolveText(final JSONValue jsonValue, final int row, final boolean last) {
                    JSONValue result = null;
                    if (StringHelper.isNotBlank(column.getProperty())) {
                        final JSONObject jsonObject = jsonValue.isObject();
                        result = jsonObject == null ? null : jsonObject.get(column.getProperty());
                    } else if (column.getIndex() != null) {
                        final JSONArray jsonArray = jsonValue.isArray();
                        result = jsonArray == null ? null : jsonArray.get(column.getIndex());
                    }
                    switch (column.getType()) {
                        case BOOLEAN:
                            return message("true".equals(JsonHandler.toString(result)) ? GeneralKeys.Ui.YES : GeneralKeys.Ui.NO);
                        case CURRENCY_AMOUNT:
                            if (result != null && result.isObject() != null) {
                                CurrencyAmountDTO currencyAmount = JsonHandler.toObject(CurrencyAmountDTO.class, CurrencyAmountDTO.CLASS_NAME, result.isObject());
                                return ClientFormatter.getInstance().format(currencyAmount);
                            }
                            break;
                        case DATE:
                            return ClientFormatter.getInstance().formatAsDate(DateTime.parse(JsonHandler.toString(result)));
                    }
                    return JsonHandler.toString(result);
                }
            };
            dataColumn.setHeading(column.getHeader());

            // A width without "%" is treated as a percentage. Example: "20" becomes "20%".
            String width = StringHelper.trimToNull(column.getWidth());
            if (width != null) {
                if (!width.endsWith("%")) {
                    width += "%";
                }
                dataColumn.setWidth(width);
            }

            // Alignment is matched by substring after lowercasing. Example: "Right" becomes
            // "right", which contains "ri". Unmatched text passes a null constant.
            String align = StringHelper.trimToNull(column.getAlign());
            if (align != null) {
                align = align.toLowerCase();
                HasHorizontalAlignment.HorizontalAlignmentConstant constant = null;
                if (align.contains("le")) {
                    constant = HasHorizontalAlignment.ALIGN_LEFT;
                } else if (align.contains("ri")) {
                    constant = HasHorizontalAlignment.ALIGN_RIGHT;
                } else if (align.contains("ce")) {
                    constant = HasHorizontalAlignment.ALIGN_CENTER;
                } else if (align.contains("ju")) {
                    constant = HasHorizontalAlignment.ALIGN_JUSTIFY;
                }
                dataColumn.setHorizontalAlignment(constant);
            }

            // Vertical alignment is matched the same way but is not trimmed first.
            String valign = column.getValign();
            if (valign != null) {
                valign = valign.toLowerCase();
                HasVerticalAlignment.VerticalAlignmentConstant constant = null;
                if (valign.contains("to")) {
                    constant = HasVerticalAlignment.ALIGN_TOP;
                } else if (valign.contains("mi")) {
                    constant = HasVerticalAlignment.ALIGN_MIDDLE;
                } else if (valign.contains("bo")) {
                    constant = HasVerticalAlignment.ALIGN_BOTTOM;
                }
                dataColumn.setVerticalAlignment(constant);
            }

            dataTable.addColumn(dataColumn);
        }
        // The table is shown only after its first render.
        dataTable.render(toRender);
        dataTable.setVisible(true);
    }

    /**
     * Re-runs this page
     */
    private void reRun() {
        // Reloads the run data with the same params, so confirmation settings and form definitions
        // are current. It keeps the current notification, then submits after confirmation. Flags
        // derived in initialize are kept as they were.
        customOperationService.getRunData(runParams, result -> {
            data = result;
            incrementNotificationStickiness();
            confirmAndRun(result, pwd -> {
                doSubmit(null, pwd);
            });
        });
    }

    private void resetForm() {
        // Clear transient parameters
        runDTO.setConfirmationPassword(null);
        runDTO.setFormParameters(new ArrayList<CustomFieldValueDTO>());
        // The completion handler is added again after every reset.
        form.reset();
        form.addUploadCompleteHandler(submitHandler);
    }

    /**
     * Submit always exists here; exportCSV and print are optional and checked for null.
     */
    private void setActionsEnabled(final boolean enabled) {
        submit.setEnabled(enabled);
        if (exportCSV != null) {
            exportCSV.setEnabled(enabled);
        }
        if (print != null) {
            print.setEnabled(enabled);
        }
    }

    /**
     * Called on a page found in history; the flag takes effect in onActivate.
     */
    private void setReRunOnBack(final boolean reRunOnBack) {
        this.reRunOnBack = reRunOnBack;
    }

    /**
     * Switches between the form and the output area. Showing sets the heading and the content;
     * rich text is used as HTML, and other text is escaped line by line. Hiding restores the
     * heading and resets the form. Passing null clears the action buttons. Close sits on the left
     * when there are no action buttons and on the right otherwise. The panel shows only while it
     * has visible actions.
     */
    private void showContent(final boolean show, final RunCustomOperationResult result) {
        // Re-configure actions
        populateActionButtons(result);
        actionButtons.forEach(actions::addLeft);

        actions.setShowTopBorder(show);
        if (show) {
            if (result != null) {
                setHeading(result.getTitle());
                if (result.getResultType() == CustomOperationResultType.RICH_TEXT) {
                    output.setHTML(result.getContent());
                } else {
                    output.setHTML(new SafeHtmlBuilder().appendEscapedLines(result.getContent()).toSafeHtml());
                }
            }
        } else {
            setHeading(data.getName());
            resetForm();
        }
        formContainer.setVisible(!show);
        outputContainer.setVisible(show);
        submit.setVisible(!show);
        if (print != null) {
            if (show) {
                actions.addRight(print);
            } else {
                print.removeFromParent();
            }
        }
        if (close != null) {
            if (show) {
                if (actionButtons.isEmpty()) {
                    actions.add(close, ActionPanel.Position.LEFT);
                } else {
                    actions.add(close, ActionPanel.Position.RIGHT);
                }
            } else {
                close.removeFromParent();
            }
        }
        if (!show) {
            form.focusFirstField();
        }
        actions.setVisible(actions.hasVisibleActions());
    }

    /**
     * Holder returned by resolveRunData; callback is null for direct runs, which have no page.
     */
    private static class RunData {
        private RunCustomOperationDTO runDTO;
        private RunCustomOperationDataParams runParams;
        private Consumer<RunCustomOperationData> callback;

        public RunData(final RunCustomOperationDTO runDTO, final RunCustomOperationDataParams runParams, final Consumer<RunCustomOperationData> callback) {
            this.runDTO = runDTO;
            this.runParams = runParams;
            this.callback = callback;
        }
    }
}
