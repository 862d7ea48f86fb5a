package cn.com.dorrario.dfp.android.client.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import cn.com.dorrario.dfp.android.util.HashUtil;

/**
 * The cached identity from the fingerprint service, and the features read from providers: store
 * hashes and cell stations.
 */
public class FeatureProvider {

    private static final FeatureProvider INSTANCE = new FeatureProvider();

    public static FeatureProvider getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        // Every cache read and write goes through this one private file, "dfp_cache".
        return context.getSharedPreferences("dfp_cache", Context.MODE_PRIVATE);
    }

    /** The service's last identity as "dfp#exp#UDID#savedAt", or null. */
    public String getCachedValue(Context context) {
        return prefs(context).getString("identity", null);
    }

    public void setCachedValue(Context context, String value) {
        // apply() writes in the background. A read right after still sees the new value through
        // the same SharedPreferences.
        prefs(context).edit().putString("identity", value).apply();
    }

    /** The UDID the service gave this device (field 2 of the cache), "" before its first reply. */
    public String getUdid(Context context) {
        String cache = getCachedValue(context);
        // Example: "a#9#u1#5" gives u1. "a#9##5" still splits into 4 fields and gives "". Any
        // other field count gives "".
        String[] arr = cache == null ? new String[0] : cache.split("#");
        return arr.length == 4 ? arr[2] : "";
    }

    /**
     * Hash of the row ids of the contacts ("contact"), music ("music") or photos ("photo") store;
     * "" when there are none or they can't be read.
     */
    public String getHash(String kind, Context context) {
        Uri uri = "contact".equals(kind) ? ContactsContract.Contacts.CONTENT_URI
                : "music".equals(kind) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        StringBuilder ids = new StringBuilder();
        // Sorting by _ID makes the same set of rows always hash the same, whatever order the
        // provider returns them in.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{BaseColumns._ID}, null, null, BaseColumns._ID)) {
            // A null cursor skips the loop, so the result is "".
            while (cursor != null && cursor.moveToNext()) {
                ids.append(cursor.getLong(0)).append(',');
            }
        } catch (Exception e) {
            // A missing read permission (SecurityException) also ends here.
            return "";
        }
        // The hashed text keeps its trailing comma. Example: rows 3 and 7 hash "3,7,".
        return ids.length() == 0 ? "" : HashUtil.hash(ids.toString());
    }

    /** "base": the cells the phone is registered on; "nearly": the other cells seen. null when unreadable. */
    public String getStationInfo(String kind, Context context) {
        try {
            StringBuilder sb = new StringBuilder();
            for (CellInfo cell : ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getAllCellInfo()) {
                // Registered cells match when kind is "base". Any other kind takes the
                // unregistered cells.
                if (cell.isRegistered() == "base".equals(kind)) {
                    sb.append(cell).append(';');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            // Also reached when getAllCellInfo returns null or the phone permission is missing.
            // With no cells the result is "", not null.
            return null;
        }
    }
}
