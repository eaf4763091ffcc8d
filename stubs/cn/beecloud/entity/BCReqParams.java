// Stand-in for the BeeCloud payment SDK (no registry serves it): the payment channels.
package cn.beecloud.entity;

public class BCReqParams {
    public enum BCChannelTypes { WX_APP, ALI_APP, UN_APP }
}
