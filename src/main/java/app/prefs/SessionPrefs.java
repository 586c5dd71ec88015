package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * This is a helper class for any preference related methods.
 */

public class SessionPrefs {

    /**
     * These string values are the keys stored on disk, not the constant names; for example
     * STORED_IMAGE is saved under "HOMETALK_NOTIFY". Changing a value leaves data saved under the
     * old key unreachable.
     */
    public static final String CUSTOMER_NAME = "CUSTOMER_NAME";
    public static final String CUSTOMER_MOBILE = "CUSTOMER_MOBILE";
    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String IS_REGISTER = "IS_REGISTER";
    public static final String VOBB_TOKEN = "VOBB_TOKEN";
    public static final String SIP_PASSWORD = "SIP_PASSWORD";
    public static final String SIP_USERNAME = "SIP_USERNAME";
    public static final String ACTIVE_STATE = "ACTIVE_STATE";
    public static final String MSISDN = "MSISDN";
    public static final String APP_START = "APP_START";
    public static final String INITIAL_CONNECTIVITY = "INITIAL_CONNECTIVITY";
    public static final String INITIAL_CON_CHECK_TOKEN = "INITIAL_CON_CHECK_TOKEN";
    public static final String CALL_STATE_CHANGED = "lk.dialog.CALL_STATE_CHANGED";
    public static final String IS_IN_A_GSM_CALL = "IS_IN_A_GSM_CALL";
    public static final String CHECK_NETWORK = "CHECK_NETWORK";
    public static final String MAIN_ERROR = "MAIN_ERROR";
    public static final String SUB_ERROR = "SUB_ERROR";
    public static final String ENC_ID = "ENC_ID";
    public static final String IV = "IV";
    public static final String STORED_IMAGE = "HOMETALK_NOTIFY";
    public static final String VOBB_CHANNEL = "VoBB Channel";
    public static final String MY_NUMBER = "MY_NUMBER";
    public static final String DUAL_REG_DONE = "DUAL_REG_DONE";


    /**
     * Retrieves {@link android.content.SharedPreferences} instance.
     *
     * @param context the context of the activity
     * @return the shared preferences instance
     */
    public static SharedPreferences getPrefs(final Context context) {
        // Every accessor goes through this one private file named "PREFS". Renaming it starts from
        // an empty store. MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    /**
     * @param context application context
     * @return initial connectivity status
     */
    public static String getInitialConnectivity(final Context context) {
        // Returns null until a value has been set.
        return getPrefs(context).getString(INITIAL_CONNECTIVITY, null);
    }

    /**
     * @param context     application context
     * @param initialData status of the initial connectivity check
     */
    public static void setInitialConnectivity(final Context context, final String initialData) {
        // apply() updates the in-memory copy at once, so a following getter already sees the new
        // value. The disk write happens later and can be lost if the process dies first.
        getPrefs(context).edit().putString(INITIAL_CONNECTIVITY, initialData).apply();
    }

    /**
     * @param context application context
     * @return initial connectivity check token
     */
    public static String getInitialConCheckToken(final Context context) {
        return getPrefs(context).getString(INITIAL_CON_CHECK_TOKEN, null);
    }

    /**
     * @param context    application context
     * @param token      initial connectivity check token
     */
    public static void setInitialConCheckToken(final Context context, final String token) {
        getPrefs(context).edit().putString(INITIAL_CON_CHECK_TOKEN, token).apply();
    }

    /**
     * @param context     application context
     * @param customerName customer name
     */
    public static void setCustomerName(final Context context, final String customerName) {
        getPrefs(context).edit().putString(CUSTOMER_NAME, customerName).apply();
    }

    /**
     * @param context application context
     * @return customer name
     */
    public static String getCustomerName(final Context context) {
        return getPrefs(context).getString(CUSTOMER_NAME, null);
    }

    /**
     * @param context        application context
     * @param customerMobile customer mobile number
     */
    public static void setCustomerMobile(final Context context, final String customerMobile) {
        getPrefs(context).edit().putString(CUSTOMER_MOBILE, customerMobile).apply();
    }
    /**
     * @param context     application context
     * @param appStart key set on app start
     */
    public static void setAppStart(final Context context, final String appStart) {
        getPrefs(context).edit().putString(APP_START, appStart).apply();
    }

    /**
     * @param context application context
     * @return customer mobile number
     */
    public static String getCustomerMobile(final Context context) {
        return getPrefs(context).getString(CUSTOMER_MOBILE, null);
    }

    /**
     * @param context      application context
     * @param isInAGsmCall flag to indicate whether the user is already in a call or not
     */
    public static void setIsInAGsmCall(final Context context, final Boolean isInAGsmCall) {
        // The boxed Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
        getPrefs(context).edit().putBoolean(IS_IN_A_GSM_CALL, isInAGsmCall).apply();
    }

    /**
     * @param context application context
     * @return flag to indicate whether the user is already in a call or not
     */
    public static Boolean getIsInAGsmCall(final Context context) {
        // Reads false when the flag was never written.
        return getPrefs(context).getBoolean(IS_IN_A_GSM_CALL, false);
    }

    /**
     * @param context            application context
     * @param isRegisterCustomer flag to indicate whether the user is registered or not
     */
    public static void setIsRegister(final Context context, final String isRegisterCustomer) {
        // The registration flag is kept as text rather than a boolean, so callers must compare the
        // stored string itself.
        getPrefs(context).edit().putString(IS_REGISTER, isRegisterCustomer).apply();
    }

    /**
     * @param context application context
     * @return flag to indicate whether the user is registered or not
     */
    public static String getIsRegister(final Context context) {
        return getPrefs(context).getString(IS_REGISTER, null);
    }

    /**
     * @param context application context
     * @return vobb token
     */
    public static String getVobbToken(final Context context) {
        return getPrefs(context).getString(VOBB_TOKEN, null);
    }

    /**
     * @param context application context
     * @param pSipUsername sip username
     */
    public static void setSipUsername(final Context context, final String pSipUsername) {
        getPrefs(context).edit().putString(SIP_USERNAME, pSipUsername).apply();
    }

    /**
     * @param context application context
     * @return sip username
     */
    public static String getSipUsername(final Context context) {
        return getPrefs(context).getString(SIP_USERNAME, null);
    }

    /**
     * @param context application context
     * @param pSipPassword sip password
     */
    public static void setSipPassword(final Context context, final String pSipPassword) {
        getPrefs(context).edit().putString(SIP_PASSWORD, pSipPassword).apply();
    }

    /**
     * @param context application context
     * @return sip password
     */
    public static String getSipPassword(final Context context) {
        return getPrefs(context).getString(SIP_PASSWORD, null);
    }

    /**
     * @param context application context
     * @return active state
     */
    public static String getActiveState(final Context context) {
        // Returns null when the state was never stored.
        return getPrefs(context).getString(ACTIVE_STATE, null);
    }

    /**
     * @param context application context
     * @param activeState active state
     */
    public static void setActiveState(final Context context, final String activeState) {
        getPrefs(context).edit().putString(ACTIVE_STATE, activeState).apply();
    }

    /**
     * @param context application context
     * @return MSISDN
     */
    public static String getMsisdn(final Context context) {
        return getPrefs(context).getString(MSISDN, null);
    }

    /**
     * @param context application context
     * @param msisdn MSISDN
     */
    public static void setMsisdn(final Context context, final String msisdn) {
        getPrefs(context).edit().putString(MSISDN, msisdn).apply();
    }

    /**
     * @param context           application context
     * @param vobbToken vobb token
     */
    public static void setVobbToken(final Context context, final String vobbToken) {
        getPrefs(context).edit().putString(VOBB_TOKEN, vobbToken).apply();
    }

    /**
     * @param context application context
     * @return customer id
     */
    public static String getCustomerId(final Context context) {
        return getPrefs(context).getString(CUSTOMER_ID, null);
    }

    /**
     * @param context    application context
     * @param customerId customer id
     */
    public static void setCustomerId(final Context context, final String customerId) {
        getPrefs(context).edit().putString(CUSTOMER_ID, customerId).apply();
    }

    /**
     * @param context application context
     * @return app start key
     */
    public static String getAppStart(final Context context) {
        return getPrefs(context).getString(APP_START, null);
    }

    /**
     * @param context application context
     * @param checkNetwork check network
     */
    public static void setCheckNetwork(final Context context, final String checkNetwork) {
        getPrefs(context).edit().putString(CHECK_NETWORK, checkNetwork).apply();
    }

    /**
     * @param context application context
     * @return check network
     */
    public static String getCheckNetwork(final Context context) {
        return getPrefs(context).getString(CHECK_NETWORK, null);
    }

    /**
     * @param context   application context
     * @param mainError main error
     */
    public static void setMainError(final Context context, final String mainError) {
        // With a null context the write is dropped silently. The unguarded setters would throw
        // NullPointerException from getPrefs instead.
        if (context != null) {
            getPrefs(context).edit().putString(MAIN_ERROR, mainError).apply();
        }
    }

    /**
     * @param context application context
     * @return main error
     */
    public static String getMainError(final Context context) {
        // Two different empty results: "" for a null context, null when nothing is stored. Callers
        // must handle both.
        if (context != null) {
            return getPrefs(context).getString(MAIN_ERROR, null);
        } else {
            return "";
        }
    }

    /**
     * @param context  application context
     * @param subError sub error
     */
    public static void setSubError(final Context context, final String subError) {
        if (context != null) {
            getPrefs(context).edit().putString(SUB_ERROR, subError).apply();
        }
    }

    /**
     * @param context application context
     * @return sub error
     */
    public static String getSubError(final Context context) {
        if (context != null) {
            // Same split as getMainError: null when unset, "" for a null context.
            return getPrefs(context).getString(SUB_ERROR, null);
        } else {
            return "";
        }
    }

    /**
     * @param context   application context
     * @param encId encrypted id
     */
    public static void setEncId(final Context context, final String encId) {
        if (context != null) {
            getPrefs(context).edit().putString(ENC_ID, encId).apply();
        }
    }

    /**
     * @param context application context
     * @return encrypted id
     */
    public static String getEncId(final Context context) {
        if (context != null) {
            // Same split: null when unset, "" for a null context.
            return getPrefs(context).getString(ENC_ID, null);
        } else {
            return "";
        }
    }

    /**
     * @param context application context
     * @param iv IV
     */
    public static void setIv(final Context context, final String iv) {
        if (context != null) {
            getPrefs(context).edit().putString(IV, iv).apply();
        }
    }

    /**
     * @param context application context
     * @return IV
     */
    public static String getIv(final Context context) {
        if (context != null) {
            // Same split: null when unset, "" for a null context.
            return getPrefs(context).getString(IV, null);
        } else {
            return "";
        }
    }

    /**
     * @param context application context
     * @param myNumber own number
     */
    public static void setMyNumber(final Context context, final String myNumber) {
        // No null-context guard here, unlike the error, ENC_ID and IV accessors.
        getPrefs(context).edit().putString(MY_NUMBER, myNumber).apply();
    }

    /**
     * @param context application context
     * @return own number
     */
    public static String getMyNumber(final Context context) {
            return getPrefs(context).getString(MY_NUMBER, null);
    }


    /**
     * @param context application context
     * @param status dual registration status
     */
    public static void setDualRegDone(final Context context, final String status) {
        if (context != null) {
            getPrefs(context).edit().putString(DUAL_REG_DONE, status).apply();
        }
    }

    /**
     * @param context application context
     * @return dual reg done
     
     */
    public static String getDualRegDone(final Context context) {
        // Unlike the other guarded getters, a null context gives null rather than "", the same as
        // an unset value.
        if (context != null) {
            return getPrefs(context).getString(DUAL_REG_DONE, null);
        } else {
            return null;
        }
    }
}
