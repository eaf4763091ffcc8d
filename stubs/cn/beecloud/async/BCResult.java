// Stand-in for the BeeCloud payment SDK (no registry serves it): base of all results.
package cn.beecloud.async;

public class BCResult {
}
