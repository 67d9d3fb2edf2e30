/*
 * Models an account response: status and user under account, a subscribe link under www, and a
 * login action nested as actions.authentication.login.title. The convenience getters walk these
 * nested objects and return a fallback when a link in the chain is missing, so callers need no
 * null checks of their own. The nested static classes only mirror that JSON shape.
 */
package com.melvinix.orbiter.vit.info.tidal;

public class InfoTidalAccountResult extends InfoAirableBase
{
    /**
     * Public and also reached through a setter and getter; the class itself only stores it.
     */
    public boolean explicit_hide;

    private String description;
    private InfoTidalAccountResultAccount account;
    private InfoTidalAccountResultWww www;
    private InfoTidalAccountResultActions actions;

    /**
     * isAccountSubscribed compares status against "subscribed", and user supplies the account
     * title.
     */
    public static class InfoTidalAccountResultAccount extends InfoAirableBase {
        private String status;
        private InfoAirableBase user;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public InfoAirableBase getUser() {
            return user;
        }

        public void setUser(InfoAirableBase user) {
            this.user = user;
        }
    }

    public static class InfoTidalAccountResultWww {
        private String subscribe;

        public String getSubscribe() {
            return subscribe;
        }

        public void setSubscribe(String subscribe) {
            this.subscribe = subscribe;
        }
    }

    public static class InfoTidalAccountResultActions {
        private InfoTidalAccountResultActionsAuthentication authentication;

        public InfoTidalAccountResultActionsAuthentication getAuthentication() {
            return authentication;
        }

        public void setAuthentication(InfoTidalAccountResultActionsAuthentication authentication) {
            this.authentication = authentication;
        }

        public static class InfoTidalAccountResultActionsAuthentication {
            private InfoTidalAccountResultActionsAuthenticationLogin login;

            public InfoTidalAccountResultActionsAuthenticationLogin getLogin() {
                return login;
            }

            public void setLogin(InfoTidalAccountResultActionsAuthenticationLogin login) {
                this.login = login;
            }

            public static class InfoTidalAccountResultActionsAuthenticationLogin {
                private String title;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public InfoTidalAccountResultAccount getAccount() {
        return account;
    }

    public void setAccount(InfoTidalAccountResultAccount account) {
        this.account = account;
    }

    public InfoTidalAccountResultWww getWww() {
        return www;
    }

    public void setWww(InfoTidalAccountResultWww www) {
        this.www = www;
    }

    public InfoTidalAccountResultActions getActions() {
        return actions;
    }

    public void setActions(InfoTidalAccountResultActions actions) {
        this.actions = actions;
    }

    /**
     * Returns "Login" when actions, authentication or login is missing; when login exists but has
     * no title, the null title is returned instead of the fallback.
     */
    public String getLoginButtonTitle() {
        if (actions != null) {
            InfoTidalAccountResultActions.InfoTidalAccountResultActionsAuthentication authentication = actions.getAuthentication();
            if (authentication != null) {
                InfoTidalAccountResultActions.InfoTidalAccountResultActionsAuthentication.InfoTidalAccountResultActionsAuthenticationLogin login = authentication.getLogin();
                if (login != null) {
                    return login.getTitle();
                }
            }
        }
        return "Login";
    }

    /**
     * Null when there is no account or no user; otherwise the user's title, which may itself be
     * null.
     */
    public String getAccountTitle() {
        if (account != null) {
            if (account.getUser() != null) {
                return account.getUser().getTitle();
            }
        }
        return null;
    }

    /**
     * Three-way result: null when no account is present, true only when the status is exactly
     * "subscribed" (case-sensitive), and false for any other status, null included. Calling equals
     * on the literal keeps a null status from throwing.
     */
    public Boolean isAccountSubscribed() {
        if (account != null) {
            return "subscribed".equals(account.getStatus());
        }
        return null;
    }

    /**
     * Null when www is missing.
     */
    public String getUrlSubscribe() {
        if (www != null) {
            return www.getSubscribe();
        }
        return null;
    }

    public void setExplicit_hide(boolean explicit_hide) {
        this.explicit_hide = explicit_hide;
    }

    public boolean isExplicit_hide() {
        return explicit_hide;
    }
}
