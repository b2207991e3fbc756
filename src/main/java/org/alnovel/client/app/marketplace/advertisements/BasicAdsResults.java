/*
 * Builds the table of ad search results, one row per ad. The constructors chain down to the
 * six-argument one, which adds columns in a fixed order: an optional thumbnail, the title block,
 * an optional price, then status or date, then any subclass columns, an optional add-to-cart
 * button, edit and remove. Whether each action icon shows is decided per row at render time, from
 * the ad's editable flag and status and from the logged-in user's id and permissions. forType
 * picks the web shop subclass for WEB_SHOP ads and makes row selection open the ad's view page.
 * Callers then attach removal handling through setRemoveListener.
 */
package org.alnovel.client.app.marketplace.advertisements;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import java.math.BigDecimal;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.ui.NavigateOnRecordSelected;
import org.alnovel.client.ui.panels.ProfileLink;
import org.alnovel.client.ui.widgets.IconColumn;
import org.alnovel.client.ui.widgets.InformationColumn;
import org.alnovel.client.ui.widgets.ListThumbResults;
import org.alnovel.client.ui.widgets.ListThumbnailColumn;
import org.alnovel.client.ui.widgets.PropertyColumn;
import org.alnovel.client.ui.widgets.RemoveIconColumn;
import org.alnovel.client.ui.widgets.SimpleButton;
import org.alnovel.client.ui.widgets.SimpleStyleNameResolver;
import org.alnovel.client.ui.widgets.Space;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.ThumbnailHolder;
import org.alnovel.client.ui.widgets.WidgetColumn;
import org.alnovel.client.utils.ClientFormatter;
import org.alnovel.client.utils.Notification;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.MarketplaceKeys;
import org.alnovel.model.marketplace.advertisements.AdStatus;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.AdWebShopVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.rpc.marketplace.AdRpcService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;

public class BasicAdsResults<VO extends BasicAdVO> extends ListThumbResults<VO> {

    /**
     * Character limit shared by ad titles and descriptions: resolveTitle and truncateDescription
     * both pass it to StringHelper.truncate.
     */
    private static int MAX_DESCRIPTION_LENGTH = 110;
    /**
     * Set only by the six-argument constructor; every shorter constructor passes false.
     */
    protected boolean isSale;
    /**
     * Stays null unless the constructor created the cart column, which is what hasCartColumn
     * reports.
     */
    private WidgetColumn<VO> addToCartColumn;
    /**
     * Assigned near the end of the constructor, so setRemoveListener finds it once construction is
     * done.
     */
    private RemoveIconColumn<VO> removeColumn;
    /**
     * Used by the edit listener to prepare a published ad for preview before it redirects.
     */
    AdRpcService adService = AdRpcService.get();

    /**
     * Returns the results of the given ad type, those of the web shop for its products, where selecting an ad opens its view page
     */
    @SuppressWarnings("rawtypes")
    public static BasicAdsResults forType(final AdType adType, final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean hidePrice) {
        final BasicAdsResults results;
        // Only the ad type decides the class; every other type gets this base class.
        if (adType == AdType.WEB_SHOP) {
            results = new WebShopAdsResults(adRequiresAuthorization, globalSearch, hidePrice);
        } else {
            results = new BasicAdsResults(adRequiresAuthorization, globalSearch, hidePrice);
        }
        // Selecting a row builds a history token for the VIEW page, with the ad id as the id
        // parameter.
        results.setRecordSelectedListener(new NavigateOnRecordSelected() {
            @Override
            protected String resolveHistoryToken(Object record) {
                BasicAdVO ad = (BasicAdVO) record;
                return Pages.token(AdvertisementsPageAnchor.VIEW, "id", ad.getId());
            }
        });
        return results;
    }

    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean hidePrice) {
        // Defaults addListThumbStyle to true.
        this(adRequiresAuthorization, globalSearch, true, hidePrice);
    }

    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean addListThumbStyle, final boolean hidePrice) {
        // Defaults isSale to false and showImage to true.
        this(adRequiresAuthorization, globalSearch, false, true, addListThumbStyle, hidePrice);
    }

    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean showImage, final boolean addListThumbStyle, final boolean hidePrice) {
        // Defaults isSale to false.
        this(adRequiresAuthorization, globalSearch, false, showImage, addListThumbStyle, hidePrice);
    }

    public BasicAdsResults(final Boolean adRequiresAuthorization, final boolean globalSearch, final boolean isSale, final boolean showImage, final boolean addListThumbStyle, final boolean hidePrice) {
        super(false, addListThumbStyle);
        this.isSale = isSale;

        // Thumbnail
        if (showImage) {
            // Each row shows the ad's own image at TINY size.
            ListThumbnailColumn<VO> thumbnailColumn = new ListThumbnailColumn<VO>() {
                @Override
                protected ThumbnailHolder resolveThumbnail(VO ad, int row, boolean isnew) {
                    return new ThumbnailHolder(ad.getImage(), ImageSize.TINY);
                }
            };
            addColumn(thumbnailColumn);
        }

        // Title and subtitle with description
        addColumn(new InformationColumn<VO>(message(GeneralKeys.Ui.DESCRIPTION)) {
            @Override
            protected Widget resolveDescription(VO ad, String descriptionStyle) {
                // The description has its markup stripped and is shortened before being wrapped in
                // an HTML widget.
                HTML html = new HTML(truncateDescription(ad.getDescription()));
                html.setStyleName(descriptionStyle);
                return html;
            }

            @Override
            protected Widget resolveSubTitle(VO ad, String subTitleStyle) {
                FlowPanel ownerPanel = new FlowPanel();

                InlineLabel ownerLabel = new InlineLabel(message(MarketplaceKeys.Advertisements.PUBLISHED_BY) + ":");
                ownerPanel.add(ownerLabel);
                ownerPanel.add(new Space());
                ownerPanel.add(new ProfileLink(ad.getOwner()));
                ownerPanel.setStyleName(subTitleStyle);

                return ownerPanel;
            }

            @Override
            protected Widget resolveTitle(VO ad, String titleStyle) {
                // Uses the same 110-character limit as the description.
                Label title = new Label(StringHelper.truncate(ad.getName(), MAX_DESCRIPTION_LENGTH));
                title.setStyleName(titleStyle);
                // Disabled ads stay in the list but show a struck-through title.
                if (ad.getStatus() == AdStatus.DISABLED) {
                    title.addStyleName("strikethrough");
                }
                return title;
            }
        });

        // Price
        if (!hidePrice) {
            TextColumn<VO> priceColumn = new TextColumn<VO>(MarketplaceKeys.Advertisements.PRICE) {
                @Override
                public String resolveText(VO ad, int row, boolean isnew) {
                    // A null current price shows the NOT_SET message. Otherwise the current price
                    // is formatted in the currency of the ad's regular price.
                    BigDecimal price = ad.getCurrentPrice();
                    if (price == null) {
                        return message(MarketplaceKeys.Advertisements.NOT_SET);
                    }
                    return ClientFormatter.getInstance().format(ad.getPrice().getCurrency(), price);
                }
            };
            priceColumn.setStyleNameResolver(new SimpleStyleNameResolver<VO>("priceColumn"));
            priceColumn.setWidth("15%");
            addColumn(priceColumn);
        }
        //Status
        if (LoggedUser.getUser() != null && LoggedUser.isAdmin()) {
            PropertyColumn<VO> statsColumn = new PropertyColumn<>(MarketplaceKeys.Advertisements.STATUS, BasicAdVO.STATUS);
            statsColumn.setWidth("5%");

            addColumn(statsColumn);
        } else {

            //Date column
            TextColumn<VO> statsColumn = new TextColumn<VO>(MarketplaceKeys.Advertisements.DATE) {

                @Override
                public String resolveText(VO ad, int row, boolean isnew) {
                    return ClientFormatter.getInstance().formatAsDate(ad.getPublicationPeriod().getBegin());
                }
            };
            statsColumn.setWidth("11%");

            addColumn(statsColumn);
        }


        // Give a chance to subclasses add more columns
        addExtraColumns();

        // Add to cart button. Only in global search, for users allowed to purchase from web shops
        if (globalSearch && LoggedUser.hasPermission(Permission.USER_WEB_SHOP_PURCHASE)) {
            // Created only in global search and only for users with web shop purchase permission.
            // Rows whose ad can't go into a cart hide the button through isCartButtonAvailable.
            addToCartColumn = new WidgetColumn<VO>() {

                @Override
                public boolean isWidgetVisible(VO ad, int row, boolean isNew) {
                    return isCartButtonAvailable(ad);
                }

                @Override
                public Widget resolveWidget(VO ad, int row, boolean isnew) {
                    SimpleButton button = new SimpleButton(message(MarketplaceKeys.Advertisements.ADD_TO_CART), ImageHelper.image(Icon.AD_ADD_TO_CART));
                    button.addClickHandler((e) -> {
                        // Sends the ad id to buyNow and shows the ADDED_PRODUCT notice once it
                        // succeeds.
                        AdWebShopHelper.buyNow(ad.getId(), result -> {
                            Notification.information(message(MarketplaceKeys.Advertisements.ADDED_PRODUCT));
                        });
                        // Keeps the button click from bubbling up to the enclosing row.
                        e.stopPropagation();
                    });
                    return button;
                }

            };
            addToCartColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
            addToCartColumn.setWidth("17%");
            getColumns().add(addToCartColumn);
        }

        // Edit button
        IconColumn<VO> editColumn = new IconColumn<VO>(Icon.EDIT) {

            @Override
            protected Image resolveImage(VO record, int row, boolean isnew) {
                // If the ad is editable or is a published ad whose edition requires authorization, you can edit
                if (record.isEditable() || isEditPublishedAdWithAuth(adRequiresAuthorization, record)) {
                    // The icon shows when the ad is editable, or when it is the owner's published
                    // ad and authorization is required. Returning null hides it for that row.
                    return super.resolveImage(record, row, isnew);
                }
                return null;
            }
        };
        editColumn.addRecordSelectedListener(new Consumer<VO>() {
            @Override
            public void accept(VO ad) {
                // When the owner edits a published ad, a confirmation is needed first. After
                // prepareForPreview, a true fee flag shows the fees-due notice before redirecting
                // to AD_DETAILS. If the user declines, nothing happens.
                if (isEditPublishedAdWithAuth(adRequiresAuthorization, ad)) {
                    Notification.confirm(message(MarketplaceKeys.Advertisements.CONFIRM_EDIT_PUBLISHED_AD), result -> {
                        if (Boolean.TRUE.equals(result)) {
                            adService.prepareForPreview(ad.getId(), (fee) -> {
                                if (fee) {
                                    Notification.information(message(MarketplaceKeys.Advertisements.EDIT_PUBLISHED_AD_FEES_DUE));
                                }
                                Pages.redirect(Pages.token(AdvertisementsPageAnchor.AD_DETAILS, "id", ad.getId()));
                            });
                        }
                    });
                } else {
                    // Every other case goes straight to the details page with the ad id.
                    Pages.redirect(Pages.token(AdvertisementsPageAnchor.AD_DETAILS, "id", ad.getId()));
                }
            }
        });
        addColumn(editColumn);

        // Remove button
        removeColumn = new RemoveIconColumn<VO>() {
            @Override
            protected Image resolveImage(VO record, int row, boolean isnew) {
                // If the ad is editable or the user is the ad owner allowed to manage it
                if (record.isEditable() || canRemoveAd(record)) {
                    // The remove icon shows for editable ads, and for ads owned by the logged-in
                    // user when that user holds MY_ADS_MANAGE.
                    return super.resolveImage(record, row, isnew);
                }
                return null;
            }
        };
        addColumn(removeColumn);
    }

    public boolean hasCartColumn() {
        // True exactly when the constructor created the add-to-cart column.
        if (addToCartColumn != null) {
            return true;
        }
        return false;
    }

    public boolean isCartButtonAvailable(VO ad) {
        // Because && short-circuits, the cast to AdWebShopVO runs only after the type check
        // passes. Ads of any other type return false.
        if (ad.getType() == AdType.WEB_SHOP && ((AdWebShopVO) ad).isCanAddToCart()) {
            return true;
        }
        return false;
    }

    public void setCartColumnVisible(boolean cartColumnVisible) {
        // Call only when hasCartColumn() is true; otherwise addToCartColumn is null.
        addToCartColumn.setVisible(cartColumnVisible);
    }

    public void setRemoveListener(Consumer<VO> removeListener) {
        if (removeColumn != null) {
            // On the user ads page, the handler removes the ad on the server and then resets the
            // search.
            removeColumn.addRecordSelectedListener(removeListener);
        }
    }

    /**
     * The constructor calls this after the status or date column and before the action columns, so
     * subclass columns sit between them. It runs before a subclass constructor's body, so subclass
     * fields are not yet initialized here.
     */
    protected void addExtraColumns() {
        // To be implemented by subclasses
    }

    /**
     * Tags are removed before truncating, so the 110-character limit counts only visible text and
     * the cut can't leave a broken tag.
     */
    protected String truncateDescription(String description) {
        // Remove HTML tags
        description = StringHelper.removeMarkupTags(description);
        // Truncate the long description
        description = StringHelper.truncate(description, MAX_DESCRIPTION_LENGTH);
        return description;
    }

    private boolean canRemoveAd(VO record) {
        // Since && binds tighter than ||, this reads as (logged in and owner and MY_ADS_MANAGE) or
        // editable. isLoggedIn is checked before the owner id is compared.
        if (LoggedUser.isLoggedIn() && record.getOwner().getId().equals(LoggedUser.getUserId())
                && LoggedUser.hasPermission(Permission.MY_ADS_MANAGE) || record.isEditable()) {
            return true;
        }
        return false;
    }

    final boolean isEditPublishedAdWithAuth(final Boolean adRequiresAuthorization, VO record) {
        // True only when all five checks hold. For example, authorization TRUE, status EXPIRED,
        // and owner id 7 matching logged user 7 who holds MY_ADS_MANAGE gives true. A null or
        // FALSE adRequiresAuthorization, or a DISABLED status, gives false at the first failing
        // check.
        boolean editPublishedAdWithAuth = Boolean.TRUE.equals(adRequiresAuthorization) &&
                ObjectHelper.isOneOf(record.getStatus(), AdStatus.ACTIVE, AdStatus.EXPIRED, AdStatus.SCHEDULED) &&
                LoggedUser.isLoggedIn() &&
                record.getOwner().getId().equals(LoggedUser.getUserId()) &&
                LoggedUser.hasPermission(Permission.MY_ADS_MANAGE);
        return editPublishedAdWithAuth;
    }
}
