package com.melderia.doctorxy.bean;

// EventBus event posted by SystemSettingFragment on logout; no endpoint.
public class OutLoginEvent {
}
