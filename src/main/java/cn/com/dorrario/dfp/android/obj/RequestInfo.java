package cn.com.dorrario.dfp.android.obj;

/**
 * One request to the fingerprint service: the type, the features as a sorted query string and its
 * signature.
 */
public class RequestInfo {
    /**
     * Fields stay null until set. DfpNetwork posts all three as the form fields type, params and
     * signature.
     */
    private String type;
    private String params;
    private String signature;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
