/*
 * Edit form for an OIDC client that binds each field to a property of the client DTO. Name,
 * internal name and description come from the configuration-entity base, and the constructor
 * places them among the client-specific fields in its own order. The scope selection drives the
 * rest of the form. updateScopes recomputes the allowed scope options, trims the selection, and
 * shows the accounts, payments and single-payment fields only for the scopes that use them. It
 * runs once at the end of the constructor and again on each scope change. For a saved client, the
 * secret is shown next to a link that replaces it with a new random value.
 */
package org.alnovel.client.app.access.oidcclients;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.CheckBoxGroupField;
import org.alnovel.client.ui.widgets.InformationIcon;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.LabelResolver;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleImageField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TimeIntervalField;
import org.alnovel.client.ui.widgets.UrlField;
import org.alnovel.client.ui.widgets.ValueOptionResolver;
import org.alnovel.client.ui.widgets.WidgetField;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.SilentAsyncCallback;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.oidcclients.OidcClientDTO;
import org.alnovel.model.access.oidcclients.OidcClientData;
import org.alnovel.model.access.oidcclients.Scope;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.transfertypes.TransferTypeVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.utils.TimeField;
import org.alnovel.rpc.system.TempImageRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;

public class OidcClientForm extends ConfigurationEntityDTOForm<OidcClientDTO, OidcClientData> {
    private BooleanField enabled;
    /**
     * Shows the secret read-only. For a saved client it can be changed through the new-secret link
     * built below.
     */
    private LabelField secret;
    private CheckBoxGroupField<Scope> scopes;
    private MultiSelectionField<AccountTypeVO> accounts;
    private MultiSelectionField<TransferTypeVO> payments;
    private BooleanField singlePaymentPerConsent;
    private TextAreaField redirectUris;
    private UrlField website;
    private UrlField privacyPolicyUrl;
    private UrlField termsOfServiceUrl;
    private TimeIntervalField accessTokenExpiration;

    public OidcClientForm(OidcClientData data) {
        super(data, true);
        // name is an inherited field. The base does not add it, because
        // isAddConfigurationEntityFields returns false.
        add(name);
        enabled = bind(OidcClientDTO.ENABLED, new BooleanField(message(GeneralKeys.Ui.ENABLED)));
        add(enabled);

        // The inherited internal name field is made required and given an OIDC-specific label.
        internalName.setRequired(true);
        internalName.setLabel(message(AccessKeys.OidcClients.INTERNAL_NAME));
        add(internalName);

        secret = bind(OidcClientDTO.SECRET, new LabelField(message(AccessKeys.OidcClients.SECRET)));
        // A new client shows only the secret label. A saved client also gets a link that generates
        // a new secret, and both are wrapped in one field under the secret's label.
        if (getModel().isTransient()) {
            add(secret);
        } else {
            HyperlinkPanel newSecret = new HyperlinkPanel(message(AccessKeys.OidcClients.SECRET_NEW));
            newSecret.addStyleName("spacedLabel bottomSpace");
            newSecret.addClickHandler(e -> {
                // The new secret is 64 random alphanumeric characters. The model and the displayed
                // label are updated, the form is marked modified, and the notification is shown.
                String generated = StringHelper.randomAlphanumeric(64);
                getModel().setSecret(generated);
                secret.setValue(generated);
                setModified(true);
                Notification.information(message(AccessKeys.OidcClients.SECRET_DONE));
            });
            VerticalFlowPanel secretPanel = new VerticalFlowPanel();
            secretPanel.add(secret);
            secretPanel.add(newSecret);
            // Wrapping the panel in a WidgetField keeps the secret's label on the combined panel.
            add(new WidgetField(secret.getLabel(), secretPanel));
        }

        scopes = bind(OidcClientDTO.SCOPES, new CheckBoxGroupField<>(message(AccessKeys.OidcClients.SCOPES)));
        scopes.setOnePerLine(true);
        // Each change re-filters the options and the field visibility. For example, unchecking
        // openid removes every scope that depends on it.
        scopes.addChangeHandler(e -> {
            updateScopes();
        });
        add(scopes);

        accounts = bind(OidcClientDTO.ACCOUNTS, new MultiSelectionField<>(message(AccessKeys.OidcClients.ACCOUNTS)));
        accounts.setRequired(true);
        accounts.setOptions(data.getAccounts());
        add(accounts);

        payments = bind(OidcClientDTO.PAYMENTS, new MultiSelectionField<>(message(AccessKeys.OidcClients.PAYMENTS)));
        // Labels each transfer type as its origin, a dash, then the type's string form, so types
        // from different origins can be told apart.
        LabelResolver<TransferTypeVO> ttLabel = tt -> "" + tt.getFrom() + " - " + tt;
        payments.setOptionResolver(new ValueOptionResolver<>(ttLabel));
        payments.setRequired(true);
        payments.setOptions(data.getPayments());
        add(payments);

        singlePaymentPerConsent = bind(OidcClientDTO.SINGLE_PAYMENT_PER_CONSENT, new BooleanField(message(AccessKeys.OidcClients.SINGLE_PAYMENT_PER_CONSENT)));
        singlePaymentPerConsent.setDetailsWidget(new InformationIcon(singlePaymentPerConsent.getLabel(), message(AccessKeys.OidcClients.SINGLE_PAYMENT_PER_CONSENT_INFO)));
        add(singlePaymentPerConsent);

        redirectUris = bind(OidcClientDTO.REDIRECT_URIS, new TextAreaField(message(AccessKeys.OidcClients.REDIRECT_URIS)));
        redirectUris.setRequired(true);
        add(redirectUris);

        // Uploads use /images/temp only when the data is editable; otherwise the field gets a null
        // upload path.
        String uploadPath = data.isEditable() ? "/images/temp" : null;
        SingleImageField image = bind(OidcClientDTO.IMAGE, new SingleImageField(message(AccessKeys.OidcClients.IMAGE), uploadPath));
        // Adds the OIDC_CLIENT temp image target as the target parameter of the field's requests.
        image.addParameter("target", TempImageTarget.OIDC_CLIENT);
        image.setRemoveCallback(vo -> {
            // A temporary image is also removed on the server with a silent callback, while a
            // stored image is only detached from the model here.
            if (vo.getNature() == ImageNature.TEMP) {
                TempImageRpcService.get().remove(vo.getId(), SilentAsyncCallback.instance());
            }
            getModel().setImage(null);
            // Marks the form as modified, in the same way the secret generator does.
            setModified(true);
        });
        add(image);

        add(description);

        website = bind(OidcClientDTO.WEBSITE, new UrlField(message(AccessKeys.OidcClients.WEBSITE)));
        add(website);

        privacyPolicyUrl = bind(OidcClientDTO.PRIVACY_POLICY_URL, new UrlField(message(AccessKeys.OidcClients.PRIVACY_POLICY_URL)));
        add(privacyPolicyUrl);

        termsOfServiceUrl = bind(OidcClientDTO.TERMS_OF_SERVICE_URL, new UrlField(message(AccessKeys.OidcClients.TERMS_OF_SERVICE_URL)));
        add(termsOfServiceUrl);

        accessTokenExpiration = bind(OidcClientDTO.ACCESS_TOKEN_EXPIRATION, new TimeIntervalField(message(AccessKeys.OidcClients.ACCESS_TOKEN_EXPIRATION), TimeField.SECONDS, TimeField.HOURS));
        accessTokenExpiration.setRequired(true);
        add(accessTokenExpiration);

        // Applies the scope-dependent options and visibility to the initial model once every field
        // exists.
        updateScopes();
    }

    @Override
    protected boolean isAddConfigurationEntityFields() {
        // The configuration entity fields are added explicitly in the constructor
        return false;
    }

    protected void updateScopes() {
        // Starts from every scope the enum defines, in a mutable copy so that entries can be
        // removed.
        List<Scope> scopes = new ArrayList<>(Arrays.asList(Scope.values()));
        Set<Scope> selection = CollectionHelper.orEmpty(getModel().getScopes());
        // For example, if the selection lacks OPENID, every scope whose dependsOnOpenid is true is
        // removed from the options and, through retainAll below, from the selection.
        if (!selection.contains(Scope.OPENID)) {
            // Remove the scopes depending on openid
            scopes.removeIf(Scope::dependsOnOpenid);
        }
        // Drops selected scopes that are no longer offered, so a removed option never stays
        // selected.
        selection.retainAll(scopes);
        this.scopes.setOptions(scopes);
        // The trimmed selection is written back to the field.
        this.scopes.setValue(selection);

        // Accounts are needed by either account scope, while payments and single payment per
        // consent are needed only by the payment scope.
        setVisible(accounts, selection.contains(Scope.ACCOUNT_STATUS) || selection.contains(Scope.ACCOUNT_HISTORY));
        setVisible(payments, selection.contains(Scope.PAYMENT));
        setVisible(singlePaymentPerConsent, selection.contains(Scope.PAYMENT));
    }
}
