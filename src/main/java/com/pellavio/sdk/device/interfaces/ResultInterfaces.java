package com.pellavio.sdk.device.interfaces;

/**
 * Outcome of PellavioDeviceFingerPrint.execute(), delivered on the thread that built it.
 */
public interface ResultInterfaces {

	void respSuccess(String respSucc);

	void respError(String respError);
}
