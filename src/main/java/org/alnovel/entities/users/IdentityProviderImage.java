/*
 * JPA entity for an image owned by an IdentityProvider, stored in the OwnedImage hierarchy under
 * the IDENTITY_PROVIDER_IMAGE discriminator. The one identityProvider reference serves as both the
 * category and the source of the network. A fixed IDENTITY_PROVIDER nature is reported whatever
 * the data.
 */
package org.alnovel.entities.users;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.access.IdentityProvider;
import org.alnovel.entities.system.Network;
import org.alnovel.entities.system.OwnedImage;
import org.alnovel.model.system.images.ImageNature;

/**
 * Represents an image of an {@link IdentityProvider}
 */
@Entity
@DiscriminatorValue("IDENTITY_PROVIDER_IMAGE")
public class IdentityProviderImage extends OwnedImage<IdentityProvider> {

	static final long serialVersionUID = 1721135761117811502L;

	@ManyToOne
	@JoinColumn(name = "identity_provider_id")
	private IdentityProvider identityProvider;

	/**
	 * The category is the same provider that getIdentityProvider returns.
	 */
	@Override
	public IdentityProvider getCategory() {
		return identityProvider;
	}

	public IdentityProvider getIdentityProvider() {
		return identityProvider;
	}

	@Override
	public ImageNature getNature() {
		return ImageNature.IDENTITY_PROVIDER;
	}

	/**
	 * Needs a provider to be set first; with none, this call throws NullPointerException.
	 */
	@Override
	public Network getNetwork() {
		return identityProvider.getNetwork();
	}

	public void setCategory(final IdentityProvider category) {
		identityProvider = category;
	}

	/**
	 * Casts to IdentityProvider, so any other entity type throws ClassCastException. A caller
	 * whose static type is IdentityProvider reaches the typed overload directly.
	 */
	@Override
	public void setCategory(final BaseEntity entity) {
		setCategory((IdentityProvider) entity);
	}

	/**
	 * Writes the same field as setCategory, so the two setters are interchangeable.
	 */
	public void setIdentityProvider(final IdentityProvider identityProvider) {
		this.identityProvider = identityProvider;
	}
}
