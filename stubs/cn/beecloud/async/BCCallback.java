// Stand-in for the BeeCloud payment SDK (no registry serves it): the result callback.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
