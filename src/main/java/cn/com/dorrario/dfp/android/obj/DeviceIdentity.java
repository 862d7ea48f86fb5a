/*
 * Value object holding a device fingerprint string, an expiry number and an optional UDID.
 * fromJson builds one from a server reply. It returns null when "dfp" or "exp" is missing, and it
 * leaves udid null when "UDID" is absent or empty.
 */
package cn.com.dorrario.dfp.android.obj;

import cn.com.dorrario.dfp.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdentity
{
    private String dfp;
    /**
     * Parsed from the "exp" text with Long.parseLong, so a value such as "1700" becomes 1700.
     */
    private long exp;

    private String udid;

    public DeviceIdentity(String dfp, long exp)
    {
        this.dfp = dfp;
        this.exp = exp;
    }

    public DeviceIdentity(String dfp, long exp, String udid)
    {
        this.dfp = dfp;
        this.exp = exp;
        this.udid = udid;
    }

    /**
     * A non-numeric "exp" makes Long.parseLong throw NumberFormatException, which this catch does
     * not handle, so it leaves the method.
     */
    public static DeviceIdentity fromJson(JSONObject json)
    {
        DeviceIdentity deviceIdentity;

        try
        {
            String dfp = json.getString("dfp");
            String exp = json.getString("exp");

            if(json.has("UDID")) {
                String udid = json.getString("UDID");
                // An empty UDID is treated like a missing key, giving an identity whose getUdid
                // returns null.
                if (udid != null && !udid.isEmpty()) {
                    deviceIdentity = new DeviceIdentity(dfp, Long.parseLong(exp), udid);
                } else {
                    deviceIdentity = new DeviceIdentity(dfp, Long.parseLong(exp));
                }
            }else {
                deviceIdentity = new DeviceIdentity(dfp, Long.parseLong(exp));
            }
        } catch(JSONException e)
        {
            Logger.error("JSON_TO_UD Catch JSONException");
            deviceIdentity = null;
        }

        return deviceIdentity;
    }

    public String getDfp() {
        return dfp;
    }

    public long getExp() {
        return exp;
    }

    public String getUdid()
    {
        return udid;
    }
}
