/*
 * Holds the OpenID Connect discovery document as a mutable bean, with one field per metadata key
 * and the snake_case names kept in both the fields and the accessors. A getter such as
 * getAuthorization_endpoint yields the bean property authorization_endpoint once its first letter
 * is lowercased. A serializer that reads the accessors, such as Jackson, therefore writes the
 * standard keys without any naming annotation. Strings and lists are null until set, while the
 * four boolean flags are primitives that read false when never set. Nothing here fills in values
 * or checks that the endpoints agree with one another.
 */
package org.alnovel.server.model.access.oidc;

import java.util.List;

/**
 * The OpenID Connect discovery document. The property names are the ones of the specification.
 */
public class OpenidConfiguration {

    /**
     * Under the standard, clients compare this value with the iss claim of every ID token they
     * receive and reject tokens whose claim differs.
     */
    private String issuer;
    /**
     * The endpoint the browser visits to authorize; clients take it from here, so under the
     * standard it has to be an absolute URL they can reach.
     */
    private String authorization_endpoint;
    /**
     * Receives the requests that TokenRequest models and answers with what TokenResponse holds.
     */
    private String token_endpoint;
    /**
     * The endpoint that takes what RevokeRequest models: a token plus the client id and secret
     * inherited from ClientRequest.
     */
    private String revocation_endpoint;
    private String userinfo_endpoint;
    /**
     * Where clients fetch the public keys to check ID token signatures, so the keys published
     * there have to fit the algorithms listed in id_token_signing_alg_values_supported.
     */
    private String jwks_uri;
    /**
     * Optional in the standard; without a value, clients treat dynamic registration as not
     * offered.
     */
    private String registration_endpoint;
    /**
     * Scope names as plain strings, unlike the Scope values used for consent, so nothing here
     * checks them against those.
     */
    private List<String> scopes_supported;
    private List<String> response_types_supported;
    /**
     * Values such as query, fragment and form_post say how the authorization answer reaches the
     * client. AuthorizeResponse covers these three ways: it puts the parameters in the query by
     * default, after a # for FRAGMENT, or leaves them out of the URL to be posted for FORM_POST.
     */
    private List<String> response_modes_supported;
    /**
     * TokenRequest carries the fields for the two grants it supports: code and redirectUri for
     * authorization_code, and refreshToken for refresh_token.
     */
    private List<String> grant_types_supported;
    private List<String> acr_values_supported;
    /**
     * The standard values are public and pairwise, which decide whether a user gets the same
     * subject claim at every client or a different one per client.
     */
    private List<String> subject_types_supported;
    /**
     * The standard requires RS256 to be among these values.
     */
    private List<String> id_token_signing_alg_values_supported;
    /**
     * Each encryption setting comes as an alg and enc pair: alg names how the content key is
     * encrypted, and enc names how the content itself is. While these lists stay null, no
     * encryption is advertised.
     */
    private List<String> id_token_encryption_alg_values_supported;
    private List<String> id_token_encryption_enc_values_supported;
    private List<String> userinfo_signing_alg_values_supported;
    private List<String> userinfo_encryption_alg_values_supported;
    private List<String> userinfo_encryption_enc_values_supported;
    private List<String> request_object_signing_alg_values_supported;
    private List<String> request_object_encryption_alg_values_supported;
    private List<String> request_object_encryption_enc_values_supported;
    /**
     * Methods such as client_secret_basic and client_secret_post say whether the client id and
     * secret from ClientRequest travel in the Authorization header or in the form body.
     */
    private List<String> token_endpoint_auth_methods_supported;
    private List<String> token_endpoint_auth_signing_alg_values_supported;
    private List<String> display_values_supported;
    private List<String> claim_types_supported;
    private List<String> claims_supported;
    /**
     * A single URL, unlike most of the fields around it, which are lists.
     */
    private String service_documentation;
    /**
     * Locales as language tags, the first list for claim values and the next for the user
     * interface.
     */
    private List<String> claims_locales_supported;
    private List<String> ui_locales_supported;
    /**
     * Primitives, so an unset flag reads false rather than being absent.
     */
    private boolean claims_parameter_supported;
    private boolean request_parameter_supported;
    private boolean request_uri_parameter_supported;
    private boolean require_request_uri_registration;
    /**
     * Links to the provider's policy and its terms of service, which clients may show to users.
     */
    private String op_policy_uri;
    private String op_tos_uri;

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(final String issuer) {
        this.issuer = issuer;
    }

    /**
     * The underscore is kept in the accessor names so the derived property stays
     * authorization_endpoint; renaming this getter to getAuthorizationEndpoint would turn the
     * written key into authorizationEndpoint, and clients would no longer find the endpoint.
     */
    public String getAuthorization_endpoint() {
        return authorization_endpoint;
    }

    public void setAuthorization_endpoint(final String authorization_endpoint) {
        this.authorization_endpoint = authorization_endpoint;
    }

    public String getToken_endpoint() {
        return token_endpoint;
    }

    public void setToken_endpoint(final String token_endpoint) {
        this.token_endpoint = token_endpoint;
    }

    public String getRevocation_endpoint() {
        return revocation_endpoint;
    }

    public void setRevocation_endpoint(final String revocation_endpoint) {
        this.revocation_endpoint = revocation_endpoint;
    }

    public String getUserinfo_endpoint() {
        return userinfo_endpoint;
    }

    public void setUserinfo_endpoint(final String userinfo_endpoint) {
        this.userinfo_endpoint = userinfo_endpoint;
    }

    public String getJwks_uri() {
        return jwks_uri;
    }

    public void setJwks_uri(final String jwks_uri) {
        this.jwks_uri = jwks_uri;
    }

    public String getRegistration_endpoint() {
        return registration_endpoint;
    }

    public void setRegistration_endpoint(final String registration_endpoint) {
        this.registration_endpoint = registration_endpoint;
    }

    public List<String> getScopes_supported() {
        return scopes_supported;
    }

    /**
     * The setter stores the caller's list itself rather than a copy, so later changes to that list
     * show here; every list field in this class works the same way.
     */
    public void setScopes_supported(final List<String> scopes_supported) {
        this.scopes_supported = scopes_supported;
    }

    public List<String> getResponse_types_supported() {
        return response_types_supported;
    }

    public void setResponse_types_supported(final List<String> response_types_supported) {
        this.response_types_supported = response_types_supported;
    }

    public List<String> getResponse_modes_supported() {
        return response_modes_supported;
    }

    public void setResponse_modes_supported(final List<String> response_modes_supported) {
        this.response_modes_supported = response_modes_supported;
    }

    public List<String> getGrant_types_supported() {
        return grant_types_supported;
    }

    public void setGrant_types_supported(final List<String> grant_types_supported) {
        this.grant_types_supported = grant_types_supported;
    }

    public List<String> getAcr_values_supported() {
        return acr_values_supported;
    }

    public void setAcr_values_supported(final List<String> acr_values_supported) {
        this.acr_values_supported = acr_values_supported;
    }

    public List<String> getSubject_types_supported() {
        return subject_types_supported;
    }

    public void setSubject_types_supported(final List<String> subject_types_supported) {
        this.subject_types_supported = subject_types_supported;
    }

    public List<String> getId_token_signing_alg_values_supported() {
        return id_token_signing_alg_values_supported;
    }

    public void setId_token_signing_alg_values_supported(final List<String> id_token_signing_alg_values_supported) {
        this.id_token_signing_alg_values_supported = id_token_signing_alg_values_supported;
    }

    public List<String> getId_token_encryption_alg_values_supported() {
        return id_token_encryption_alg_values_supported;
    }

    public void setId_token_encryption_alg_values_supported(final List<String> id_token_encryption_alg_values_supported) {
        this.id_token_encryption_alg_values_supported = id_token_encryption_alg_values_supported;
    }

    public List<String> getId_token_encryption_enc_values_supported() {
        return id_token_encryption_enc_values_supported;
    }

    public void setId_token_encryption_enc_values_supported(final List<String> id_token_encryption_enc_values_supported) {
        this.id_token_encryption_enc_values_supported = id_token_encryption_enc_values_supported;
    }

    public List<String> getUserinfo_signing_alg_values_supported() {
        return userinfo_signing_alg_values_supported;
    }

    public void setUserinfo_signing_alg_values_supported(final List<String> userinfo_signing_alg_values_supported) {
        this.userinfo_signing_alg_values_supported = userinfo_signing_alg_values_supported;
    }

    public List<String> getUserinfo_encryption_alg_values_supported() {
        return userinfo_encryption_alg_values_supported;
    }

    public void setUserinfo_encryption_alg_values_supported(final List<String> userinfo_encryption_alg_values_supported) {
        this.userinfo_encryption_alg_values_supported = userinfo_encryption_alg_values_supported;
    }

    public List<String> getUserinfo_encryption_enc_values_supported() {
        return userinfo_encryption_enc_values_supported;
    }

    public void setUserinfo_encryption_enc_values_supported(final List<String> userinfo_encryption_enc_values_supported) {
        this.userinfo_encryption_enc_values_supported = userinfo_encryption_enc_values_supported;
    }

    public List<String> getRequest_object_signing_alg_values_supported() {
        return request_object_signing_alg_values_supported;
    }

    public void setRequest_object_signing_alg_values_supported(final List<String> request_object_signing_alg_values_supported) {
        this.request_object_signing_alg_values_supported = request_object_signing_alg_values_supported;
    }

    public List<String> getRequest_object_encryption_alg_values_supported() {
        return request_object_encryption_alg_values_supported;
    }

    public void setRequest_object_encryption_alg_values_supported(final List<String> request_object_encryption_alg_values_supported) {
        this.request_object_encryption_alg_values_supported = request_object_encryption_alg_values_supported;
    }

    public List<String> getRequest_object_encryption_enc_values_supported() {
        return request_object_encryption_enc_values_supported;
    }

    public void setRequest_object_encryption_enc_values_supported(final List<String> request_object_encryption_enc_values_supported) {
        this.request_object_encryption_enc_values_supported = request_object_encryption_enc_values_supported;
    }

    public List<String> getToken_endpoint_auth_methods_supported() {
        return token_endpoint_auth_methods_supported;
    }

    public void setToken_endpoint_auth_methods_supported(final List<String> token_endpoint_auth_methods_supported) {
        this.token_endpoint_auth_methods_supported = token_endpoint_auth_methods_supported;
    }

    public List<String> getToken_endpoint_auth_signing_alg_values_supported() {
        return token_endpoint_auth_signing_alg_values_supported;
    }

    public void setToken_endpoint_auth_signing_alg_values_supported(final List<String> token_endpoint_auth_signing_alg_values_supported) {
        this.token_endpoint_auth_signing_alg_values_supported = token_endpoint_auth_signing_alg_values_supported;
    }

    public List<String> getDisplay_values_supported() {
        return display_values_supported;
    }

    public void setDisplay_values_supported(final List<String> display_values_supported) {
        this.display_values_supported = display_values_supported;
    }

    public List<String> getClaim_types_supported() {
        return claim_types_supported;
    }

    public void setClaim_types_supported(final List<String> claim_types_supported) {
        this.claim_types_supported = claim_types_supported;
    }

    public List<String> getClaims_supported() {
        return claims_supported;
    }

    public void setClaims_supported(final List<String> claims_supported) {
        this.claims_supported = claims_supported;
    }

    public String getService_documentation() {
        return service_documentation;
    }

    public void setService_documentation(final String service_documentation) {
        this.service_documentation = service_documentation;
    }

    public List<String> getClaims_locales_supported() {
        return claims_locales_supported;
    }

    public void setClaims_locales_supported(final List<String> claims_locales_supported) {
        this.claims_locales_supported = claims_locales_supported;
    }

    public List<String> getUi_locales_supported() {
        return ui_locales_supported;
    }

    public void setUi_locales_supported(final List<String> ui_locales_supported) {
        this.ui_locales_supported = ui_locales_supported;
    }

    /**
     * Bean introspection accepts the is prefix for primitive booleans, so this property keeps the
     * name claims_parameter_supported; switching the field to Boolean would need a get prefix
     * instead.
     */
    public boolean isClaims_parameter_supported() {
        return claims_parameter_supported;
    }

    public void setClaims_parameter_supported(final boolean claims_parameter_supported) {
        this.claims_parameter_supported = claims_parameter_supported;
    }

    public boolean isRequest_parameter_supported() {
        return request_parameter_supported;
    }

    public void setRequest_parameter_supported(final boolean request_parameter_supported) {
        this.request_parameter_supported = request_parameter_supported;
    }

    public boolean isRequest_uri_parameter_supported() {
        return request_uri_parameter_supported;
    }

    public void setRequest_uri_parameter_supported(final boolean request_uri_parameter_supported) {
        this.request_uri_parameter_supported = request_uri_parameter_supported;
    }

    public boolean isRequire_request_uri_registration() {
        return require_request_uri_registration;
    }

    public void setRequire_request_uri_registration(final boolean require_request_uri_registration) {
        this.require_request_uri_registration = require_request_uri_registration;
    }

    public String getOp_policy_uri() {
        return op_policy_uri;
    }

    public void setOp_policy_uri(final String op_policy_uri) {
        this.op_policy_uri = op_policy_uri;
    }

    public String getOp_tos_uri() {
        return op_tos_uri;
    }

    public void setOp_tos_uri(final String op_tos_uri) {
        this.op_tos_uri = op_tos_uri;
    }
}
