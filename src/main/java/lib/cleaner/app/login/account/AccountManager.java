package lib.cleaner.app.login.account;

import android.app.Application;

import com.google.gson.Gson;

import base.app.AppContext;
import lib.framework.base.prefs.Prefs;

/**
 * The signed-in account (null: nobody is signed in), kept in Prefs file "account". A sign-in
 * sets it through setAccount; refresh() reads it back.
 */
public class AccountManager {
    private static AccountManager instance;

    final Application application;
    public Account account;

    AccountManager(Application application) {
        this.application = application;
        this.account = load();
    }

    /**
     * A new instance is made when the app context has changed, and it rereads the stored account.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null || instance.application != AppContext.context) {
            instance = new AccountManager(AppContext.context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return account != null;
    }

    /**
     * Signs the account in (null signs out) and keeps it.
     */
    public void setAccount(Account account) {
        this.account = account;
        // Storing a null string removes the entry, so load() then returns null. The write is
        // asynchronous.
        Prefs.file("account").edit().putString("account", account == null ? null : new Gson().toJson(account)).apply();
    }

    /**
     * Rereads the stored account, for when it was changed outside setAccount.
     */
    public static void refresh() {
        getInstance().account = load();
    }

    static Account load() {
        String json = Prefs.file("account").getString("account", null);
        return json == null ? null : new Gson().fromJson(json, Account.class);
    }
}
