// Stand-in for the BeeCloud payment SDK (no registry serves it): keeps the app id and secret.
package cn.beecloud;

public class BeeCloud {
    static String appId, appSecret;

    public static void setAppIdAndSecret(String id, String secret) {
        appId = id;
        appSecret = secret;
    }
}
