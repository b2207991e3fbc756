// The OpenID Connect consent page: shows what the client asks for, and approves (with the user's credentials) or denies it
(function () {
    var data = consent.data, messages = consent.translations;

    function message(key, args) {
        return (messages[key] || key).replace(/\{(\d+)\}/g, function (m, i) { return args[i] == null ? "" : args[i]; });
    }

    function element(tag, text, parent, className) {
        var e = document.createElement(tag);
        if (text != null) e.textContent = text;
        if (className) e.className = className;
        if (parent) parent.appendChild(e);
        return e;
    }

    // A scope such as account_status is described by the message scopeAccountStatus, or its specific variant
    function describe(scope) {
        var key = "scope" + scope.replace(/(^|_)(\w)/g, function (m, s, c) { return c.toUpperCase(); });
        if (scope == "account_status" || scope == "account_history") {
            return data.accountType ? message(key + "Specific", [data.accountType]) : message(key);
        } else if (scope == "payment") {
            if (data.paymentTo) return message(key + "Specific", [data.paymentTo, data.paymentAmount]);
            return message(data.singlePayment ? key + "Single" : key);
        }
        return message(key);
    }

    var theme = data.theme || {};
    for (var name in theme) {
        if (theme[name]) document.documentElement.style.setProperty("--" + name, theme[name]);
    }
    if (data.applicationName) document.title = data.applicationName;

    var root = document.getElementById("consent");
    var card = element("div", null, root, "card");
    if (data.applicationLogo) element("img", null, card, "logo").src = data.applicationLogo.url;
    var client = data.client || {};
    if (client.image) element("img", null, card, "client").src = client.image.url;
    element("h1", client.name, card);
    if (client.description) element("p", client.description, card);
    var scopes = element("ul", null, card);
    (data.scopes || []).forEach(function (scope) {
        if (scope != "openid" && scope != "offline_access") element("li", describe(scope), scopes);
    });
    [["website", client.website], ["privacyPolicyUrl", client.privacyPolicyUrl], ["termsOfServiceUrl", client.termsOfServiceUrl]]
        .forEach(function (link) {
            if (link[1]) {
                var a = element("a", link[1], element("p", null, card));
                a.href = link[1];
            }
        });

    var form = element("form", null, card);
    var user = element("input", null, form);
    user.placeholder = "User";
    user.value = data.loginHint || "";
    var password = element("input", null, form);
    password.type = "password";
    password.placeholder = "Password";
    var error = element("p", null, form, "error");
    var approve = element("button", "Approve", form);
    approve.type = "submit";
    var deny = element("button", "Deny", form, "deny");
    deny.type = "button";

    var locator = location.pathname.split("/").pop();

    // Posts to the consent controller, then goes where its OidcAuthorizeResult leads
    function post(path, params) {
        error.textContent = "";
        var request = new XMLHttpRequest();
        request.open("POST", consent.rootUrl + "/consent/" + path + "/" + locator);
        request.setRequestHeader("Content-Type", "application/x-www-form-urlencoded");
        request.onload = function () {
            if (request.status == 200) {
                var result = JSON.parse(request.responseText);
                if (result.postUrl) {
                    var f = element("form", null, document.body);
                    f.method = "POST";
                    f.action = result.postUrl;
                    for (var p in result.postParams) {
                        var input = element("input", null, f);
                        input.type = "hidden";
                        input.name = p;
                        input.value = result.postParams[p];
                    }
                    f.submit();
                } else {
                    location.href = result.url;
                }
            } else if (request.status == 401 || request.status == 403) {
                error.textContent = request.status == 401 ? "Invalid user or password" : "Access blocked";
            } else if (request.status == 422) {
                error.textContent = request.responseText;
            } else {
                var body = {};
                try { body = JSON.parse(request.responseText); } catch (e) { }
                error.textContent = body.message || body.errorType || ("Error " + request.status);
            }
        };
        request.send(params || null);
    }

    form.onsubmit = function (event) {
        event.preventDefault();
        // The controller decodes both values
        post("approve", "user=" + encodeURIComponent(encodeURIComponent(user.value))
            + "&password=" + encodeURIComponent(encodeURIComponent(password.value)));
    };
    deny.onclick = function () { post("deny"); };
})();
