/*
 * A form field made of an auto-uploading image link that posts to "images/temp" with a target and
 * a guest key. When an upload completes, the JSON result becomes an ImageVO, which is stored as
 * the value, and a change event fires. Setting the value from outside has no effect, so the value
 * only changes through uploads. The setters add more upload parameters for later uploads.
 */
package org.alnovel.client.ui.widgets;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.ui.Focusable;

import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.system.images.TempImageTarget;
import org.alnovel.model.users.users.BasicUserVO;

public class TempImageUploadField extends Field<ImageVO> {

	/**
	 * Holds a fresh empty ImageVO until the first upload completes, and is replaced on each later
	 * completed upload.
	 */
	private ImageVO image = new ImageVO();
	private Upload upload = Upload.getLinkInstance("images/temp");
	
	public TempImageUploadField(String label, TempImageTarget target) {
		this(target);
		setLabel(label);
	}
	
	public TempImageUploadField(final TempImageTarget target) {
		super();
		upload.setParameter("target", target.name());
		upload.setParameter("guestKey", TempFileUploadField.guestKey());
		upload.getTrigger().addStyleName("spacedLabel");
		upload.setAutoUpload(true);
		upload.setAcceptImagesOnly(true);
		upload.setText(Translation.message(GeneralKeys.Ui.ADD_IMAGE));
		upload.addUploadCompleteHandler((JSONObject result) -> {
			// The window-level constructor is registered before conversion, and JsonHandler is
			// given the same CLASS_NAME.
			registerVOConstructor();
			image = JsonHandler.toObject(ImageVO.class,
					ImageVO.CLASS_NAME, result.get("result"));
			fireChangeEvent();
		});
		initWidget(upload);		
	}

	@Override
	public ImageVO getValue() {
		return image;
	}

	@Override
	protected void onValidationChanged() {
	}

	@Override
	protected Focusable resolveFocusableElement() {
		return null;
	}

	@Override
	protected void doSetValue(ImageVO value) {

	}

	/**
	 * Defines a window constructor under ImageVO.CLASS_NAME that copies the plain object's fields
	 * with jQuery extend. It exposes the model, the state manager and the relationship flag, and
	 * is skipped when a constructor with getModel already exists.
	 */
	private native static void registerVOConstructor() /*-{
		if (typeof $wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME] == 'undefined'
				|| !$wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME].getModel) {
			$wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME] = function(obj) {
				$wnd.$.extend(this, obj);
			};
			$wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME].getModel = function() {
				return @org.alnovel.model.system.images.ImageVO::MODEL;
			};
			$wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME].getStateManager = function() {
				return $wnd.alnovel.ClassStateManager.getInstance(this.getModel(),
						@org.alnovel.model.system.images.ImageVO::DEFAULT_STATE_GROUP);
			};
			$wnd[@org.alnovel.model.system.images.ImageVO::CLASS_NAME].isRelationship = function() {
				return @org.alnovel.model.system.images.ImageVO::IS_RELATIONSHIP;
			};
		}
	}-*/;
	/**
	 * Adds the custom field id and nature to every later upload request.
	 */
	public void setCustomField(final CustomFieldVO customField) {
		upload.setParameter("customFieldId", customField.getId());
		upload.setParameter("customFieldNature", customField.getNature());
	}
	/**
	 * Passes the limit straight to the upload widget.
	 */
	public void setMaxImages(int maxImages) {
		upload.setMaxFiles(maxImages);
	}
	/**
	 * Adds the user id to every later upload request.
	 */
	public void setUser(final BasicUserVO user) {
		upload.setParameter("userId", user.getId());
	}

}
