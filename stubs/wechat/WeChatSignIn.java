package wechat;

/**
 * Stand-in for the WeChat sign-in service (a sign-in service is not rebuilt): it signs no one in
 * and reports "cancelled", unless a test's own call to {@link #giveAccount} has handed it the
 * account (unionid, nickname, head image url) to report for the next sign-in.
 */
public class WeChatSignIn {

    public interface Listener {
        void onComplete(String unionid, String nickname, String headimgurl);

        void onCancel();
    }

    private static String[] sAccount;

    public static void giveAccount(String unionid, String nickname, String headimgurl) {
        sAccount = new String[]{unionid, nickname, headimgurl};
    }

    public static void signIn(Listener listener) {
        String[] account = sAccount;
        sAccount = null;
        if (account == null) {
            listener.onCancel();
        } else {
            listener.onComplete(account[0], account[1], account[2]);
        }
    }
}
