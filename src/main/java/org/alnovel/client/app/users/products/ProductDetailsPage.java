/*
 * Shows, edits and creates products. The mode is taken from the page anchor: DETAILS means view
 * and EDIT means edit. initialize picks an admin, member or broker form from the runtime type of
 * the loaded data, sets headings and breadcrumbs, and adds an edit link in view mode. save makes
 * member credit limits non-positive before delegating. After a save, an admin product tied to a
 * group returns to that group's permissions, and any other product goes back.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Parameters;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.users.groups.GroupsPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.PageTab;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.Submodules;
import org.alnovel.model.access.AccessSubmodule;
import org.alnovel.model.banking.BankingSubmodule;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.messaging.MessagingSubmodule;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.products.AdminProductDTO;
import org.alnovel.model.users.products.AdminProductData;
import org.alnovel.model.users.products.BrokerProductData;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MemberProductData;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNature;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.ProductRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Submodule;

public class ProductDetailsPage extends DetailsPage<ProductDTO, ProductData, ProductNature> {

	/**
	 * Obtained once per page. getService hands it to the generic CRUD base as a raw cast.
	 */
	private ProductRpcService productService = ProductRpcService.get();
	/**
	 * Created at most once. The null check in initialize keeps repeated initialization from adding
	 * a second edit link.
	 */
	private HyperlinkPanel edit;
	private ProductForm form;

	@Override
	public Submodule requiredTranslation() {
		return Submodules.aggregate(UsersSubmodule.PRODUCTS, AccessSubmodule.CHANNELS, MessagingSubmodule.MESSAGES, MessagingSubmodule.NOTIFICATION_SETTINGS, MessagingSubmodule.ALERTS, BankingSubmodule.ACCOUNT_TYPES, SystemSubmodule.OPERATIONS, SystemSubmodule.ENTITY_LOGS);
	}

	@Override
	protected void addHistoryTab() {
		// The history tab is added in every mode except edit.
		if (!isEdit()) {
			super.addHistoryTab();
		}
	}

	@Override
	protected ProductNature getDataParamsForNew() {
		// A new product needs a "nature" page parameter naming a ProductNature constant.
		return getParameters().getRequiredEnum("nature", ProductNature.class);
	}

	@Override
	protected CRUDRpcService<ProductDTO, ProductData, ProductNature> getService() {
		return (CRUDRpcService) productService;
	}

	@Override
	protected void initialize() {
		ProductDTO product = getModel();
		// Only an existing product in edit mode changes the heading or breadcrumb. Admin data tied
		// to a group uses the admin edit heading for both. Any other product keeps its heading and
		// gets an "Edit" breadcrumb.
		if (isEdit() && getModel().isPersistent()) {
			if (data instanceof AdminProductData && ((AdminProductData) data).getAdminGroup() != null) {
				String heading = message(UsersKeys.Products.HEADING_EDIT_ADMIN);
				setHeading(heading);
				setBreadCrumbDetails(heading);
			} else {
				setBreadCrumbDetails(message(GeneralKeys.Ui.EDIT));
			}
		}
		if (data instanceof AdminProductData) {
			AdminProductData adminData = (AdminProductData) data;
			// The admin type is only passed when a group exists. Without a group, the heading is
			// replaced by the admin permissions heading in every mode.
			form = new AdminProductForm(adminData.getAdminGroup() == null ? null : adminData.getAdminGroup().getAdminType(), adminData);
			if (adminData.getAdminGroup() == null) {
				setHeading(message(UsersKeys.Products.HEADING_ADMIN_PERMISSIONS));
			}
		} else if (data instanceof MemberProductData) {
			MemberProductData memberData = (MemberProductData) data;
			form = new MemberProductForm(memberData);
			if (product.isPersistent()) {
				final MemberProductDTO memberProduct = (MemberProductDTO) product;
				final AccountTypeVO originalAccountType = memberProduct.getUserAccount();
				// For an existing member product, each change of the account type is compared with
				// the type loaded at start. A differing type makes save ask for confirmation.
				// Changing it back, including both being null, removes the confirmation.
				memberProduct.addPropertyChangeListener(MemberProductDTO.USER_ACCOUNT, evt -> {
					AccountTypeVO accountType = (AccountTypeVO) evt.getNewValue();
					if (ObjectHelper.equalsOrBothNull(accountType, originalAccountType)) {
						setSaveConfirmation(null);
					} else {
						setSaveConfirmation(message(UsersKeys.Products.SAVE_CONFIRMATION_ON_CHANGE_ACCOUNT));
					}
				});
			}
		} else if (data instanceof BrokerProductData) {
			form = new BrokerProductForm((BrokerProductData) data);
		} else {
			// Data of any other type is treated as a missing entity.
			throw new EntityNotFoundException();
		}

		// View mode is set before the components are built, empty sections are hidden afterwards,
		// and only then is the form handed to the page by initForm.
		form.setViewMode(isView());
		form.initializeComponents();
		form.hideEmptySections();

		// The edit link is only added when viewing data that is editable. Clicking it opens the
		// EDIT anchor with the current model id.
		if (isView() && data.isEditable() && edit == null) {
			edit = new HyperlinkPanel();
			edit.add(ImageHelper.image(Icon.EDIT));
			edit.add(new Label(message(GeneralKeys.Ui.EDIT)));
			edit.addClickHandler(event -> Navigation.push(ProductsPageAnchor.EDIT, "id", getModel().getId()));
			addHeadingWidget(edit);
		}

		initForm(form);
	}

	@Override
	protected boolean isEditable() {
		// Returns true only when the anchor is EDIT and the parent also allows editing. View and
		// new pages get false.
		if (super.isEditable() && isEdit()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void navigateAfterSave(Long id) {
		// An admin product with a group returns to that group's details page on its permissions
		// tab, going back if possible. Every other case simply goes back.
		if (data instanceof AdminProductData) {
			GroupVO group = ((AdminProductData) data).getAdminGroup();
			if (group != null) {
				Navigation.backOrGo(Pages.token(GroupsPageAnchor.DETAILS, "permissions", new Parameters("id", group.getId())));
				return;
			}
		}
		Navigation.back();
	}

	@Override
	protected void onTabSelected(PageTab tab) {
		if (data.isEditable()) {
			// The edit link is hidden while the entity logs tab is selected and shown on every
			// other tab.
			edit.setVisible(!tab.getId().equals("entitylogs"));
		}
	}

	@Override
	protected String resolveHeadingForDetails() {
		return message(UsersKeys.Products.HEADING_DETAILS);
	}

	@Override
	protected String resolveHeadingForNew() {
		return message(UsersKeys.Products.HEADING_NEW);
	}

	@Override
	protected void save() {
		ProductDTO productDTO = getModel();
		if (productDTO instanceof MemberProductDTO) {
			final MemberProductDTO memberProduct = (MemberProductDTO) productDTO;
			if (memberProduct.getDefaultCreditLimit() != null) {
				// Credit limits are stored as non-positive values: both 500 and -500 become -500,
				// and null is left untouched.
				memberProduct.setDefaultCreditLimit(memberProduct.getDefaultCreditLimit().abs().negate());
			}
			if (memberProduct.getIndividualCreditLimit() != null) {
				memberProduct.setIndividualCreditLimit(memberProduct.getIndividualCreditLimit().abs().negate());
			}
		} else if (productDTO instanceof AdminProductDTO) {
			((AdminProductForm) form).onBeforeSave();
		}

		// The parent save runs only after the limits are adjusted and the admin form's pre-save
		// step has run, so the normalized values are what gets saved.
		super.save();
	}

	private boolean isEdit() {
		// The anchor alone decides the mode. A page that is neither EDIT nor DETAILS, such as new,
		// is neither edit nor view.
		if (getPageAnchor() == ProductsPageAnchor.EDIT) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isView() {
		if (getPageAnchor() == ProductsPageAnchor.DETAILS) {
			return true;
		} else {
			return false;
		}
	}
}
