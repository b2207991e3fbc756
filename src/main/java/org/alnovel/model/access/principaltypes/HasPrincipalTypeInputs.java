package org.alnovel.model.access.principaltypes;

public interface HasPrincipalTypeInputs {

}
