package com.pellavio.sdk.device.constonts;

/**
 * Fixed reply and state codes of the channel and risk-control services, kept as strings.
 */
public class Constents {
	/** retCode of a channel reply that names the device service (e.g. retCode:"0",deviceService:"bs"). */
	public static final String channelSuccess = "0";
	/** state reported to risk control: a device code was collected. */
	public static final String state_req_success = "1";
	/** state reported to risk control: no device code. */
	public static final String state_req_failed = "0";
	/** status of risk control's reply when it accepted the device code. */
	public static final String success_nofify_fk = "1";
}
