/*
 * Holds the shared constants for the sign-up and connectivity code: endpoint addresses, JSON keys
 * and expected values, user-facing messages and titles, request codes and permission groups.
 * Nothing here runs logic. The only derived value is ROOTED_DEVICE_MESSAGE, which is joined at
 * compile time. Several names hold identical text, so a comparison made through either name
 * matches the same field or value.
 */
package app.signup;

import android.Manifest;

public class Constants {
    /**
     * Full endpoint addresses on the same host as BASE_URL_HTTPS. None is built from another, so
     * changing the host means editing each of these lines as well as the base constants.
     */
    public static final String URL_INITIAL_ACTIVATION  = "https://voice-gateway.example/client/initialactivation";
    public static final String URL_TOKEN_REQUEST = "https://voice-gateway.example/client/tokenrequest";
    public static final String URL_OTP_VALIDATION  = "https://voice-gateway.example/client/otpvalidation";
    public static final String URL_CONNECTIVITY_CHECK = "https://voice-gateway.example/client/connectivitycheck";
    public static final String URL_APN_CHANGE = "https://voice-gateway.example/client/apnchange";
    public static final String URL_TEST = "https://voice-gateway.example/client/test";

    /**
     * BASE_URL_HTTPS and BASE_URL_HTTPS_ALT hold the same text, and BASE_URL_HTTP differs only in
     * its scheme.
     */
    public static final String BASE_URL_HTTPS = "https://voice-gateway.example";
    public static final String BASE_URL_HTTPS_ALT = "https://voice-gateway.example";
    public static final String BASE_URL_HTTP = "http://voice-gateway.example";

    /**
     * Four distinct status texts. Code that branches on them needs the received text to match one
     * of them exactly, or ignoring case where equalsIgnoreCase is used.
     */
    public static final String VALUE_NO_CONNECTIVITY = "no_connectivity";
    public static final String VALUE_CORRECT_NETWORK = "correct_network";
    public static final String VALUE_WRONG_NETWORK = "wrong_network";
    public static final String VALUE_DIALOG_OTHER = "dialogother";

    /**
     * JSON field names. SignUpResponseHandler reads KEY_STATUS from the nested response object and
     * treats a case-insensitive match with VALUE_SUCCESS as success.
     */
    public static final String KEY_STATUS = "status";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_MSISDN = "msisdn";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_B_NUMBER = "b_number";
    public static final String KEY_ERROR_DESC = "error_desc";
    public static final String KEY_MOBILE_NO = "mobileno";

    /**
     * VALUE_SUCCESS, VALUE_SUCCESS_TOKEN and VALUE_SUCCESS2 are the same text. Changing only one
     * of them would split checks that now agree.
     */
    public static final String VALUE_SUCCESS = "success";
    public static final String VALUE_SUCCESS_TOKEN = "success";
    /**
     * User-facing texts. Some end with a colon and a space, as PROVISIONING_ERROR_MESSAGE and
     * OTP_SENT_MESSAGE do, so anything concatenated after them follows that separator.
     */
    public static final String GENERIC_ERROR_MESSAGE = "Something went terribly wrong. Please try the following";
    public static final String UNABLE_TO_CONNECT_MESSAGE = "Oops! We're unable connect at the moment";
    public static final String INCORRECT_CONNECTION_MESSAGE = "Oops! Incorrect connection";
    public static final String INVALID_RESPONSE_MESSAGE = "Invalid Response ";
    public static final String MALFORMED_TOKEN_RESPONSE_MESSAGE = "Malformed Token Generation Response ";
    public static final String CONNECTIVITY_ERROR_MESSAGE = "Error In Connectivity ";
    public static final String APN_CHANGE_ERROR_MESSAGE = "Error in apn change";
    public static final String PROVISIONING_ERROR_MESSAGE = "Error in provisioning : ";
    public static final String OTP_SENT_MESSAGE = "OTP sent to owner Mobile : ";
    public static final String OTP_SEND_ERROR_MESSAGE = "Error in sending OTP : ";
    public static final String INCORRECT_OTP_MESSAGE = "Incorrect OTP. Please try again";
    public static final String TOKEN_GENERATION_ERROR_MESSAGE = "Error in token generation ";
    public static final String HACKING_WARNING_MESSAGE = "This hacking attempt is being tracked with your identity information. According to Cyber Law in Sri Lanka serious legal action can be taken against a such incident";
    /**
     * Joined at compile time with HACKING_WARNING_MESSAGE, so editing that warning changes this
     * message too.
     */
    public static final String ROOTED_DEVICE_MESSAGE = "This is a rooted device." + HACKING_WARNING_MESSAGE;
    public static final String DEVICE_INCOMPATIBLE_TITLE = "DEVICE INCOMPATIBILITY!";
    public static final String DEVICE_INCOMPATIBLE_MESSAGE = "This device is incompatible to run the application.";
    public static final String CALL_RECORD_PERMISSION_TITLE = "Call Record Permission is Mandatory";
    public static final String CALL_RECORD_PERMISSION_MESSAGE = "Please provide call record permission to function this app. This will only allow the app to access the microphone during a call.";
    public static final String UNAUTHORIZED_ACCESS_TITLE = "UNAUTHORIZED ACCESS!!!";
    public static final String ACCESS_NOT_GRANTED_TITLE = "ACCESS NOT GRANTED!";
    public static final String OFFLINE_MESSAGE = "It looks like you\u2019re offline. Please check your internet connection from the Northwind Home Broadband router";
    /**
     * Each \n starts a new line when the text is displayed, and the string also ends with a
     * newline.
     */
    public static final String CONFLICTING_APP_MESSAGE = "Exit the app & restart.\nSwitch OFF and ON the router.\nThere can be an another active HomeTalk app.\nPlease re-register your app to the router while logging out from the latest app.\nIf not contact app support\n" ;
    public static final String UPDATE_AVAILABLE_MESSAGE = "New version available in Playstore. Please update to latest.";
    public static final String PERMISSION_NOT_GRANTED_MESSAGE = "Required permission not granted for operation.";
    public static final String CONNECT_TO_BROADBAND_MESSAGE = "Please connect to your Northwind Home Broadband connection and try again";
    public static final String RELOGIN_MESSAGE = "Log in to your previously connected Home Broadband connection and try again.";
    public static final String INCORRECT_CONNECTION_TITLE = "Oops! Incorrect connection";
    public static final String UPDATE_REQUIRED_TITLE = "UPDATE REQUIRED";
    public static final String NOT_CONNECTED_TO_INTERNET_MESSAGE = "It looks like you're not connected to the internet from the Northwind Home Broadband connection";
    public static final String PROVISIONING_RETRY_MESSAGE = "Error in provisioning. Please try again";
    /**
     * The request codes 783 to 789 are all distinct, with REQUEST_CODE_RECORD_AUDIO taking 786. A
     * new code must avoid these values so that the codes can still be told apart.
     */
    public static final int REQUEST_CODE_783 = 783;
    public static final int REQUEST_CODE_784 = 784;
    public static final int REQUEST_CODE_785 = 785;

    /**
     * READ_CONTACTS_PERMISSIONS and CONTACTS_PERMISSIONS list the same two contact permissions.
     * CALL_PERMISSIONS puts the phone-state and call permissions ahead of those same two.
     */
    public static String[] READ_CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    public static String[] CALL_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    public static String[] CONTACTS_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};

    public static final int REQUEST_CODE_RECORD_AUDIO = 786;
    /**
     * The _2 and _3 messages repeat earlier texts. The UNABLE_TO_CONNECT variants add a trailing
     * space that the first version lacks.
     */
    public static final String UNABLE_TO_CONNECT_MESSAGE_2 = "Oops! We're unable connect at the moment ";
    public static final String INVALID_RESPONSE_MESSAGE_2 = "Invalid Response ";

    public static final int REQUEST_CODE_787 = 787;
    public static final String UNABLE_TO_CONNECT_MESSAGE_3  = "Oops! We're unable connect at the moment ";
    public static final String INVALID_RESPONSE_MESSAGE_3  = "Invalid Response ";

    public static final int REQUEST_CODE_788 = 788;
    /**
     * Texts for null and malformed replies from the connectivity-check and APN-change calls.
     */
    public static final String NULL_CONNECTIVITY_RESPONSE_MESSAGE  = "Null connectivity check Response ";
    public static final String MALFORMED_CONNECTIVITY_RESPONSE_MESSAGE  = "Malformed connectivity check Response";

    public static final int REQUEST_CODE_789 = 789;
    public static final String NULL_APN_RESPONSE_MESSAGE  = "Null apn change Response ";
    public static final String MALFORMED_APN_RESPONSE_MESSAGE  = "Malformed apn change Response ";


    public static final String PROVISIONING_RETRY_MESSAGE_2  = "Error in provisioning. Please try again";


    /**
     * Error field names come in two spellings: camelCase mainError and subError here, and
     * snake_case main_error and sub_error further down. Reading a reply with the other spelling
     * finds no field.
     */
    public static final String KEY_MAIN_ERROR = "mainError";
    public static final String KEY_SUB_ERROR = "subError";
    public static final String KEY_MAIN_ERROR_2 = "mainError";
    public static final String KEY_SUB_ERROR_2 = "subError";
    public static final String KEY_RESULT4 = "result";
    public static final String KEY_UPDATE_URL = "update_url";
    public static final String VALUE_SUCCESS2 = "success";

    public static final String KEY_RESULT_CONNECTIVITY = "result";
    public static final String KEY_STATUS_CONNECTIVITY = "status";

    /**
     * Keys for the APN and activation replies. VALUE_APN_CHANGE_SUCCESS is a multi-word phrase
     * rather than the single word success used elsewhere.
     */
    public static final String KEY_RESULT_APN = "result";
    public static final String KEY_STATUS_ACTIVATION = "status";
    public static final String KEY_MAIN_ERROR_SNAKE = "main_error";
    public static final String KEY_SUB_ERROR_SNAKE = "sub_error";
    public static final String VALUE_APN_CHANGE_SUCCESS = "apn change success";

    /**
     * VALUE_TRUE and VALUE_FALSE are strings, not booleans, so they can only be compared with text
     * fields. The _OTP keys repeat the generic key names.
     */
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";
    public static final String KEY_RESULT_OTP = "result";
    public static final String KEY_STATUS_OTP = "status";
    public static final String KEY_TOKEN_OTP = "token";
    public static final String KEY_ERROR_DESC_OTP = "error_desc";

    public static final String KEY_STATUS_REGISTER = "status";
    public static final String KEY_ERROR_DESC_2 = "error_desc";

    /**
     * Upper-case build-type labels, so a case-sensitive equals against lower-case text does not
     * match them.
     */
    public static final String BUILD_DEBUG = "DEBUG";
    public static final String BUILD_RELEASE = "RELEASE";

}
