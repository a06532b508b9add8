package lib.cleaner.app.login.account;

/**
 * A signed-in user: the id the sign-in service gave, the name and the picture.
 */
public class Account {
    /**
     * Gson stores these fields by name in AccountManager. Renaming one loses that value from
     * accounts already stored.
     */
    public String openId;
    public String nickname;
    public String avatarUrl;

    public Account(String openId, String nickname, String avatarUrl) {
        this.openId = openId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
    }
}
