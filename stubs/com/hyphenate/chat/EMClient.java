// Stand-in for the Hyphenate chat SDK (no registry serves it): an in-process chat client keeping
// accounts, the logged-in user and each user's conversations in memory. Callbacks run at once on
// the calling thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    // owner -> (peer -> conversation)
    final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private String currentUser;
    private Context context;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The options are ignored here, whereas the Hyphenate SDK's init reads them (such as the app
     * key) to set up the client.
     */
    public void init(Context context, EMOptions options) {
        this.context = context;
    }

    public synchronized void createAccount(String user, String pwd) throws HyphenateException {
        if (accounts.containsKey(user)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
        }
        accounts.put(user, pwd);
    }

    public void login(String user, String pwd, EMCallBack callback) {
        int code = 0;
        synchronized (this) {
            if (!accounts.containsKey(user)) {
                code = EMError.USER_NOT_FOUND;
            } else if (!accounts.get(user).equals(pwd)) {
                code = EMError.INVALID_PASSWORD;
            } else {
                currentUser = user;
            }
        }
        if (code == EMError.USER_NOT_FOUND) {
            callback.onError(code, "user not found");
        } else if (code == EMError.INVALID_PASSWORD) {
            callback.onError(code, "invalid password");
        } else {
            callback.onSuccess();
        }
    }

    /**
     * The unbindToken flag is ignored here; in the Hyphenate SDK it decides whether the device's
     * push token is unbound at logout.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        if (callback != null) callback.onSuccess();
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    // The conversation of owner with peer; created when create is set, else null if absent.
    synchronized EMConversation conversation(String owner, String peer, boolean create) {
        if (owner == null) return null;
        Map<String, EMConversation> map = conversations.get(owner);
        if (map == null) {
            if (!create) return null;
            map = new HashMap<>();
            conversations.put(owner, map);
        }
        EMConversation c = map.get(peer);
        if (c == null && create) {
            c = new EMConversation(peer);
            map.put(peer, c);
        }
        return c;
    }
}
