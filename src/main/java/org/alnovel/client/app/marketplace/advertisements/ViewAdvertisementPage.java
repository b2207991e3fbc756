/*
 * Shows one marketplace advertisement. It fetches the view data for the required "id" parameter
 * and builds the form, the edit link and a questions section only after that data arrives. Each
 * action on the form calls an RPC service. Its callback shows a notification and then rebuilds the
 * page through reload, refreshes only the questions, or navigates back. The fields data, form,
 * questionsSection and questionsResults are replaced on every rebuild, and the handlers read their
 * current values when they run.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.panels.TableFlowPanel;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.MarketplaceSubmodule;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdViewData;
import org.alnovel.model.marketplace.advertisements.AdWebShopDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdDTO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.rpc.marketplace.AdQuestionRpcService;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.rpc.messaging.MessageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class ViewAdvertisementPage extends Page {

    private MessageRpcService messageService = MessageRpcService.get();
    private AdQuestionRpcService questionService = AdQuestionRpcService.get();
    private AdRpcService adService = AdRpcService.get();
    /**
     * Set just before the edit page is pushed. onActivate clears it and reloads once when this
     * page becomes active again, so edits made elsewhere are fetched.
     */
    private boolean navigatedToEdit;
    private AdViewData data;
    private FlowPanel questionsSection;
    private AdQuestionsViewResults questionsResults;
    private ViewAdvertisementForm form;
    private HyperlinkPanel edit;

    @Override
    public void onActivate() {
        if (navigatedToEdit) {
            navigatedToEdit = false;
            reload();
        }
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(
                MarketplaceSubmodule.ADVERTISEMENTS,
                MarketplaceSubmodule.WEBSHOP_ORDERS,
                MarketplaceSubmodule.WEBSHOP_DELIVERY_METHODS,
                UsersSubmodule.ADDRESSES,
                MessagingSubmodule.MESSAGES);
    }

    @Override
    public IsForm resolveCurrentForm() {
        // Returns null until the first initialize has created the form. After that it passes the
        // send-message form to defaultValue, with the ask-question form as the default value.
        return form == null ? null : ObjectHelper.defaultValue(form.getSendMessageForm(), form.getAskQuestionForm());
    }

    @Override
    protected void initializeComponents() {
        // Rendering is asynchronous: nothing is built here, and initialize runs only inside the
        // getViewData callback, after the result has been stored in data.
        Long adId = parameters.getRequiredLong("id");
        adService.getViewData(new BasicAdVO(adId), data -> {
            ViewAdvertisementPage.this.data = data;
            initialize();
        });
    }

    @Override
    protected void initializeHeading() {
        setHeading(message(MarketplaceKeys.Advertisements.VIEW_ADVERTISEMENT));
        setBreadCrumbDetails(getHeading());
    }

    private void initialize() {
        // initialize runs again on every reload, so old content and the previous edit link are
        // removed first to keep heading widgets from piling up.
        clear();
        if (edit != null) {
            removeHeadingWidget(edit);
        }

        final BasicAdDTO ad = data.getDto();
        final BasicAdVO vo = new BasicAdVO(ad.getId());

        // Compared with equals against the logged user. It decides the edit-link rule below and
        // whether returning to draft reloads the page or navigates back.
        final boolean isTheOwner = ad.getOwner().equals(LoggedUser.getUser());

        // Heading
        setHeading(ad.getName());

        // Add the form
        form = new ViewAdvertisementForm(data);
        // questionsResults is assigned later in this method. This handler only runs on a user
        // action after initialize has finished, so by then the field is set.
        form.setViewQuestionsHandler(() -> {
            if (questionsResults.isVisible()) {
                UIHelper.ensureVisible(questionsResults);
            } else {
                Notification.information(message(MarketplaceKeys.Advertisements.QUESTION_NO_QUESTIONS));
            }
        });
        // The popup closes only after the question has been accepted, and only the questions list
        // is refetched, not the whole ad.
        form.setAskQuestionHandler(question -> {
            questionService.ask(question.getAd(), question.getQuestion(), result -> {
                Notification.information(message(MarketplaceKeys.Advertisements.QUESTION_ASKED));
                form.hideAskQuestionPopup();
                updateQuestions();
            });
        });
        // Sending a message does not change the ad, so the page is neither reloaded nor refreshed.
        form.setSendMessageHandler(dto -> messageService.send(dto, result -> {
            Notification.information(message(MarketplaceKeys.Advertisements.MESSAGE_SENT));
            form.hideSendMessagePopup();
        }));
        form.setAddToCartHandler(() -> {
            AdWebShopHelper.buyNow(ad.getId(), result -> {
                Notification.information(message(MarketplaceKeys.Advertisements.ADDED_PRODUCT));
            });
        });
        form.setAuthorizeAdHandler(() -> {
            adService.approve(vo, result -> {
                Notification.information(message(MarketplaceKeys.Advertisements.AUTHORIZED));
                reload();
            });
        });
        form.setRejectAdHandler(comment -> {
            // Unlike asking a question, the notes popup is hidden before the request is sent, not
            // after it succeeds.
            form.hideAuthNotesPopup();
            adService.reject(vo, comment, result -> {
                Notification.information(message(MarketplaceKeys.Advertisements.REJECTED)).incrementStickiness();
                Navigation.back();
            });
        });
        form.setHideAdHandler(() -> {
            // Status is read from the ad captured when the page was built. The request asks for
            // the opposite state, and the reload afterwards fetches the new status.
            boolean isHidden = ad.getStatus() == AdStatus.HIDDEN;
            adService.setHidden(vo, !isHidden, result -> {
                if (isHidden) {
                    Notification.information(message(MarketplaceKeys.Advertisements.AD_UNHIDDEN)).incrementStickiness();
                } else {
                    Notification.information(message(MarketplaceKeys.Advertisements.AD_HIDDEN)).incrementStickiness();
                }
                reload();
            });
        });
        form.setAsDraftHandler(comments -> {
            form.hideAuthNotesPopup();
            adService.setAsDraft(vo, comments, result -> {
                Notification.information(message(MarketplaceKeys.Advertisements.BACK_TO_DRAFT)).incrementStickiness();
                if (isTheOwner) {
                    reload();
                } else {
                    Navigation.back();
                }
            });
        });
        add(form);

        // For the owner, the link appears if the ad is editable or can be set as draft. For anyone
        // else, the ad must be editable and either need no authorization or allow the user to
        // manage pending ads. Example: a non-owner on an editable ad that requires authorization,
        // without pending-ad rights, gets no link.
        boolean showEdit = isTheOwner ? (data.isEditable() || data.isCanSetAsDraft()) : data.isEditable() && (!data.isAdRequiresAuthorization()
                || data.isCanManagePendingAds());
        if (showEdit) {
            if (edit != null) {
                removeHeadingWidget(edit);
            }
            edit = new HyperlinkPanel();
            edit.add(ImageHelper.image(Icon.EDIT));
            edit.add(new Label(message(GeneralKeys.Ui.EDIT)));
            edit.addClickHandler(event -> {
                // An owner editing an ad that can return to draft must confirm first. The ad is
                // then set to draft with null comments, and navigation happens only in that call's
                // callback.
                if (isTheOwner && data.isCanSetAsDraft()) {
                    Notification.confirm(message(MarketplaceKeys.Advertisements.EDITING_PUBLISHED_AD), new NotificationCallback() {
                        @Override
                        public void onSuccess(Void result) {
                            adService.setAsDraft(vo, null, draftResult -> navigateToEdit(ad));
                        }
                    });
                } else {
                    navigateToEdit(ad);
                }
            });
            addHeadingWidget(edit);
            restoreHeadingWidgets();
        }

        // Render the questions and answers
        questionsSection = new FlowPanel();
        questionsSection.setStyleName("tableSectionHeader");
        questionsSection.addStyleName("clearFloats");
        // The dependent style name comes from the enum name in lower case, so NO_BORDER gives
        // "no_border".
        questionsSection.addStyleDependentName(TableFlowPanel.SectionStyle.NO_BORDER.name().toLowerCase());
        InlineLabel widget = new InlineLabel(message(MarketplaceKeys.Advertisements.QUESTIONS));
        widget.setStylePrimaryName("tableSectionText");
        questionsSection.add(widget);
        add(questionsSection);

        questionsResults = new AdQuestionsViewResults(data.isEditable());
        questionsResults.addStyleName("clearFloats");
        // After a removal the list is fetched again from the server instead of dropping the row
        // locally.
        questionsResults.setRemoveListener(record -> questionService.remove(record.getId(), result -> updateQuestions()));

        // The header and the results are shown only when questions exist and someone is logged in.
        // Both are toggled together.
        boolean showQuestions = CollectionHelper.isNotEmpty(data.getQuestions()) && LoggedUser.isLoggedIn();
        questionsSection.setVisible(showQuestions);
        questionsResults.render(data.getQuestions());
        questionsResults.setVisible(showQuestions);

        add(questionsResults);
    }

    private void navigateToEdit(BasicAdDTO ad) {
        navigatedToEdit = true;
        // Web shop ads open the WEB_SHOP_DETAILS anchor, and every other ad opens AD_DETAILS, each
        // passing the ad id as "id".
        Navigation.push(ad instanceof AdWebShopDTO ? AdvertisementsPageAnchor.WEB_SHOP_DETAILS : AdvertisementsPageAnchor.AD_DETAILS, "id", ad.getId());
    }

    private void reload() {
        // The page is emptied at once while the new data loads, and initialize clears it again
        // when that data arrives.
        clear();
        initializeComponents();
    }

    private void updateQuestions() {
        questionService.list(new BasicAdVO(data.getDto().getId()), result -> {
            // Here visibility depends only on the refetched list being non-empty, with no
            // logged-in check.
            boolean showQuestions = CollectionHelper.isNotEmpty(result);
            questionsResults.render(result);
            questionsSection.setVisible(showQuestions);
            questionsResults.setVisible(showQuestions);
        });
    }

}
