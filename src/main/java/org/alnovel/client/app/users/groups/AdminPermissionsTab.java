/*
 * Shows the permissions of an admin group as a read-only product form, loaded through the product
 * CRUD service by the id of the group's own admin product. When shared admin products exist, it
 * adds a menu to assign the ones not yet assigned, a list of assigned ones that can be removed,
 * links to the combined and history views, and a heading above the group's own permissions.
 * Otherwise it offers only an edit button. Assign and unassign calls reload the enclosing group
 * details page on success, so the tab is rebuilt from fresh data. Editing controls appear only
 * when the group data says the product can be managed.
 */
package org.alnovel.client.app.users.groups;

import com.google.gwt.user.client.ui.Label;

import java.util.List;

import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.users.products.AdminProductForm;
import org.alnovel.client.app.users.products.ProductsPageAnchor;
import org.alnovel.client.ui.DetailsPageTab;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.layout.PageHeading;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.Form;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.client.ui.panels.ResultsWrapper;
import org.alnovel.client.ui.panels.VerticalFlowPanel;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.LineBreak;
import org.alnovel.client.ui.widgets.MultiActionButton;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.groups.AdminGroupDTO;
import org.alnovel.model.users.groups.AdminGroupData;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.model.users.products.ProductVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ProductRpcService;
import org.alnovel.rpc.users.ProductsGroupRpcService;
import org.alnovel.utils.CollectionHelper;

public class AdminPermissionsTab extends DetailsPageTab<ProductDTO, ProductData, ProductNature> {

    public static final String ID = "permissions";
    private ProductRpcService productService = ProductRpcService.get();
    private ProductsGroupRpcService productGroupService = ProductsGroupRpcService.get();
    private AdminGroupData groupData;
    /**
     * Cast from the group data. Its id keys every assign, unassign and navigation call, and its
     * admin product supplies the id that this tab loads.
     */
    private AdminGroupDTO group;
    private VerticalFlowPanel container;

    public AdminPermissionsTab(AdminGroupData groupData) {
        super(ID);
        this.groupData = groupData;
        group = (AdminGroupDTO) groupData.getDto();
    }

    @Override
    protected void addFormToPage(Form<ProductDTO> form) {
        // Wraps the product form in a styled container and appends it to the panel that is created
        // at the start of doInitialize.
        container.add(new FormContainer(form, getFormContainerStyle()));
    }

    @Override
    protected void doInitialize() {
        container = new VerticalFlowPanel();

        // This manage flag gates every editing control below: the assign menu, removal from the
        // assigned list, and both edit links.
        final boolean editable = groupData.isCanManageProduct();

        final List<ProductVO> sharedProducts = groupData.getSharedAdminProducts();
        if (CollectionHelper.isNotEmpty(sharedProducts)) {
            ActionPanel actions = new ActionPanel();
            container.add(actions);

            if (editable) {
                MultiActionButton assign = new MultiActionButton(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB_ASSIGN_SHARED_PRODUCTS));
                // Adds one menu entry per shared product that is not already in the assigned list,
                // so the menu can end up with no entries.
                for (final ProductVO product : groupData.getSharedAdminProducts()) {
                    if (!groupData.getAssignedAdminProducts().contains(product)) {
                        // Only a true result reloads the page. A false result leaves the tab as it
                        // is.
                        assign.addAction(product.getName(), () -> productGroupService.assign(product, new BasicGroupVO(group
                                .getId()), result -> {
                            Boolean assigned = result;
                            if (assigned) {
                                GroupDetailsPage page = (GroupDetailsPage) this.page;
                                page.reload();
                            }
                        }));
                    }
                }
                // An empty menu, for example when every shared product is already assigned, is not
                // added to the panel.
                if (assign.hasActions()) {
                    actions.add(assign);
                }
            }

            if (!groupData.getAssignedAdminProducts().isEmpty()) {
                ActionButton viewCombined = new ActionButton(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB_VIEW_COMBINED));
                viewCombined.addClickHandler(e -> Navigation.push(ProductsPageAnchor.COMBINED_ADMIN, "groupId", group.getId()));
                actions.add(viewCombined);
            }

            // Visibility is computed from the assign and combined-view buttons added above. The
            // history button is added to the panel after this line.
            actions.setVisible(actions.hasVisibleActions());

            ActionButton viewHistory = new ActionButton(message(UsersKeys.Products.USER_PRODUCT_LOG_TAB));
            viewHistory.addClickHandler(e -> Navigation.push(ProductsPageAnchor.HISTORY, "groupId", group.getId()));
            actions.addRight(viewHistory);

            // The flag passed in is the manage permission. A remove handler is set only when that
            // permission holds.
            SharedAdminProductsResults assigned = new SharedAdminProductsResults(editable);
            assigned.setNoResultsText(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB_NO_SHARED_PRODUCTS));
            if (editable) {
                assigned.setOnRemove(product -> productGroupService.unassign(product, new BasicGroupVO(group.getId()), result -> {
                    Boolean unassigned = result;
                    if (unassigned) {
                        GroupDetailsPage page = (GroupDetailsPage) this.page;
                        page.reload();
                    }
                }));
            }
            // Rendered from the assigned products. An empty list shows the no-shared-products text
            // set just above.
            assigned.render(groupData.getAssignedAdminProducts());

            container.add(new ResultsWrapper(assigned));
            container.add(new LineBreak());
            container.add(new LineBreak());
            PageHeading heading = new PageHeading();
            heading.setText(message(UsersKeys.Groups.ADMIN_PRODUCT_TAB_OWN_PERMISSIONS));
            heading.setHelpVisible(false);
            if (editable) {
                HyperlinkPanel edit = new HyperlinkPanel();
                edit.add(ImageHelper.image(Icon.EDIT));
                edit.add(new Label(message(GeneralKeys.Ui.EDIT)));
                // Opens the edit page for the loaded model, which is the group's own admin product
                // rather than a shared one.
                edit.addClickHandler(e -> Navigation.push(ProductsPageAnchor.EDIT, "id", getModel().getId()));
                heading.onPageHeadingWidgetAdded(edit);
            }
            container.add(heading);
            container.add(new LineBreak());

        } else {
            // Without shared products there is no list, menu or heading. A plain edit button is
            // shown only when the product can be managed.
            if (editable) {
                ActionPanel actions = new ActionPanel();
                ActionButton edit = new ActionButton(message(GeneralKeys.Ui.EDIT));
                edit.addClickHandler(e -> Navigation.push(ProductsPageAnchor.EDIT, "id", getModel().getId()));
                actions.add(edit);
                container.add(actions);
            }
        }

        // The data is cast to admin product data and shown in view mode using the group's admin
        // type. Empty sections are hidden only after the components are initialized, so only
        // filled permission sections remain.
        AdminProductForm form = new AdminProductForm(group.getAdminType(), (AdminProductData) data);
        form.setViewMode(true);
        form.initializeComponents();
        form.hideEmptySections();
        initForm(form);

        setWidget(container);
    }

    @Override
    protected ProductNature getDataParamsForNew() {
        // This tab only views an existing product, so a request for new-product parameters is
        // rejected with an exception.
        throw new IllegalStateException("Cannot create new product here");
    }

    @Override
    protected CRUDRpcService<ProductDTO, ProductData, ProductNature> getService() {
        return productService;
    }

    @Override
    protected boolean isEditable() {
        // Reports the tab as not editable. Changes are made through the product edit page linked
        // above.
        return false;
    }

    @Override
    protected Long resolveId() {
        // The product loaded here is the group's own admin product, not one of the shared ones.
        return group.getAdminProduct().getId();
    }

}
