package cn.com.dorrario.dfp.android.util;

/**
 * Fixed values sent with every feature upload. Changing one changes what the service receives.
 */
public class AppConstants {
    /** RequestInfo type of a feature upload. */
    public static final String REQUEST_TYPE = "android";
    /** The integrating customer, sent as feature custID. */
    public static final String CUST_ID = "verifypaysdk";
    /** Sent as feature platform. */
    public static final String PLATFORM = "android";
}
