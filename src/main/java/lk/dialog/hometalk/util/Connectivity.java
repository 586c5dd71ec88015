/*
 * Static helpers for runtime permissions, reading device contacts, classifying the active network,
 * and asking a remote endpoint whether the device is on the expected connection. Some static state
 * is shared by the scheduling methods: a single-thread scheduler runs checkTask, scheduledCheck
 * remembers the last queued run, and checkEnabled is set just before each run is queued. The three
 * remote checks each post a token to an endpoint through AsyncHttpTask. Each passes a callback
 * object whose methods carry the OnPreExecute, OnSuccess, OnError and OnBackground annotations.
 * The success handlers read a JSON "result" object and then update SessionPrefs, restart the
 * process, or open the InvalidConnection screen.
 */
package lk.dialog.hometalk.util;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import app.prefs.SessionPrefs;
import app.crypto.KeyStoreDecryptor;
import app.contacts.photo.ContactsQuery;
import app.dialog.AppContext;
import app.net.callback.OnBackground;
import app.net.callback.OnError;
import app.net.callback.OnSuccess;
import app.net.callback.OnPreExecute;
import app.net.http.AsyncHttpTask;
import app.dialog2.AppRestartRunnable;
import app.dialog2.FinishDialogListener;
import app.dialog2.NoOpDialogListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityRun;
import lk.dialog.hometalk.home.InvalidConnection;

import org.fenvavia.homeTalk.Contact;
import org.json.JSONException;
import org.json.JSONObject;

public class Connectivity {
	public static final String CLASS_NAME = Connectivity.class.getCanonicalName();
	/**
	 * Handle to the most recently queued check. It is null until the first scheduling call, and
	 * the scheduling methods use it to tell whether a check is still pending.
	 */
	public static ScheduledFuture scheduledCheck;
	/**
	 * Starts true. It is overwritten from the caller's argument right before each check is queued,
	 * and scheduleDefaultCheck always writes true.
	 */
	public static boolean checkEnabled = true;
	public static Runnable checkTask = new AppRestartRunnable();
	/**
	 * One worker thread, so queued checks never overlap; they run one at a time in delay order.
	 */
	public static ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

	public static String getClassName() {
		return CLASS_NAME;
	}

	/**
	 * Before API 23 (M), permissions are granted at install time, so the answer is true without
	 * asking. From M on, the live grant state is read through ContextCompat.
	 */
	public static boolean hasPermission(Context context, String permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(context,
					permission) == PackageManager.PERMISSION_GRANTED) {
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Returns true only when nothing is missing or the device is pre-M. Otherwise it starts the
	 * system prompt for the missing permissions and returns false. The user's answer arrives later
	 * at the activity with the same requestCode, and any exception also yields false.
	 */
	public static boolean requestPermissions(Activity activity, int requestCode, String[] permissions) {
		try {
			ArrayList<String> permissionArrayList = new ArrayList<>();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Collects only the permissions not yet granted. For example, with {CAMERA,
				// RECORD_AUDIO} where CAMERA is already granted, the list becomes [RECORD_AUDIO].
				for (int perCount = 0; perCount < permissions.length; perCount++) {
					if (ContextCompat.checkSelfPermission(activity,
							permissions[perCount]) == PackageManager.PERMISSION_GRANTED) {
						// already granted, nothing to request
					} else {
						permissionArrayList.add(permissions[perCount]);
					}
				}

				//If all the permissions requested are granted, then return true.
				if(permissionArrayList.size()==0) {
					return true;
				}
				// toArray() gives Object[], and Arrays.copyOf with String[].class turns it into
				// the String[] that requestPermissions needs.
				ActivityCompat.requestPermissions(activity,
						Arrays.copyOf(permissionArrayList.toArray(), permissionArrayList.toArray().length, String[].class), requestCode);
				// False here means a request is pending, not that it was denied.
				return false;
			} else {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * True when all are granted; otherwise, from an Activity, asks for the missing ones.
	 */
	public static boolean checkPermissions(Context context, int requestCode, String[] permissions) {
		// Only an Activity can show the system prompt. Any other context just checks each
		// permission and stops with false at the first missing one.
		if (context instanceof Activity) {
			return requestPermissions((Activity) context, requestCode, permissions);
		}
		for (String p : permissions) {
			if (!hasPermission(context, p)) {
				return false;
			}
		}
		return true;
	}

	public static boolean hasContactsPermission(Context context) {
		try {
			// Uses checkCallingOrSelfPermission with no SDK check, so on pre-M devices it reflects
			// the install-time grant. Exceptions are logged and treated as not granted.
			if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
					== PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Looks only at RECORD_AUDIO. It returns false whenever a request has been issued, and true
	 * when the permission is held or the device is pre-M.
	 */
	public static boolean checkMicrophonePermission(Activity context, int permissionRequestCode, String[] permission) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
				// shouldShowRequestPermissionRationale is true after an earlier denial. In that
				// case a toast and a blocking dialog are shown, and the system request is issued
				// right after without waiting for the dialog.
				if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)) {

					Toast.makeText(context, "This permission is required for Microphone access. Without this permission you can't make calls",
							Toast.LENGTH_LONG).show();
					showPermissionDialog(context, "Microphone access permission required", "Audio record permission gives access to microphone which is mandatory for this app. Please provide permission to use the Application");
					ActivityCompat.requestPermissions(context,
							new String[]{Manifest.permission.RECORD_AUDIO},
							permissionRequestCode);
				} else {

					ActivityCompat.requestPermissions(context,
							new String[]{Manifest.permission.RECORD_AUDIO},
							permissionRequestCode);
				}
				return false;
			} else if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return true;
	}

	public static void showPermissionDialog(final Activity context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Not cancelable, so the user must tap a button instead of dismissing it with Back or an
		// outside tap.
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setIcon(R.drawable.alert);
		builder.setPositiveButton("Ok", new NoOpDialogListener());
		builder.setNegativeButton("Cancel", new FinishDialogListener(context));
		AlertDialog dialog = builder.create();
		dialog.show();
		// Buttons are coloured after show(), because the dialog's button views are only in place
		// once it is shown.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.dialogPrimary));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.cancel_alert_color));
	}

	/**
	 * There are three cases. With no earlier check, or a finished one, a new check is queued. With
	 * a pending check, it is cancelled and replaced only if the cancel takes effect. For example,
	 * with delay 5000, a call at t=0 queues a run at 5 s, and a second call at 2 s cancels it and
	 * queues one at 7 s.
	 */
	public static void scheduleCheck(boolean enabled, long delay) {
		if (scheduledCheck != null) {
			if (scheduledCheck.isDone()) {
				checkEnabled = enabled;
				scheduledCheck = scheduler.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
			} else {
				scheduledCheck.cancel(false);
				// cancel(false) does not interrupt a check that is already running. When the
				// cancel takes effect, a new check is queued, and the single-thread scheduler runs
				// it only after the running one ends. If the check finishes between isDone and
				// cancel, the cancel fails but the check is done, so a new one is queued as well.
				if (scheduledCheck != null && scheduledCheck.isDone()) {
					checkEnabled = enabled;
					scheduledCheck = scheduler.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
				}
			}
		} else {
			checkEnabled = enabled;
			scheduledCheck = scheduler.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Unlike scheduleCheck, this never replaces a pending check. If one is still waiting or
	 * running, the call does nothing.
	 */
	public static void scheduleDefaultCheck(long delay) {
		if (scheduledCheck != null) {
			if (scheduledCheck.isDone()) {
				checkEnabled = true;
				scheduledCheck = scheduler.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
			}
		} else {
			checkEnabled = true;
			scheduledCheck = scheduler.schedule(checkTask, delay, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * With READ_CONTACTS, reads one Contact per cursor row, taking column 0 as the id, 1 as the
	 * lookup key, 2 as the name and 3 as the photo. Without it, the method returns 1000 generated
	 * contacts that have only a name set.
	 */
	public static ArrayList<Contact> getContacts(Context pContext) {
		if (Connectivity.hasContactsPermission(pContext)) {

			Cursor localCursor = null;
			try {
				localCursor = pContext.getContentResolver().query(
						ContactsQuery.CONTACTS_URI,
						ContactsQuery.PROJECTION, ContactsQuery.SELECTION, null, ContactsQuery.SORT_KEY
				);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (localCursor == null) {
				// A failed or null query gives null rather than an empty list.
				return null;
			} else {
				ArrayList<Contact> arrayList = new ArrayList<Contact>();
				while (localCursor.moveToNext()) {
					Contact contact = new Contact();
					long id = localCursor.getLong(0);
					String key = localCursor.getString(1);
					// Builds a lookup URI from the id and lookup key. getContactPhoneNumber later
					// resolves the contact from this URI.
					contact.setContactUri(ContactsContract.Contacts.getLookupUri(id, key));
					contact.setName(localCursor.getString(2));
					contact.setPhoto(localCursor.getString(3));
					// Takes the first character of the name, uppercased in the default locale. For
					// example, "apple" gives "A".
					contact.setDisplayName(localCursor.getString(2).substring(0, 1).toUpperCase(Locale.getDefault()));
					arrayList.add(contact);
				}
				localCursor.close();
				return arrayList;
			}
		} else {
			// Each generated name is 1 to 10 characters long (nextInt(10)+1). Each character is a
			// lowercase letter, an uppercase letter or a digit, each with one chance in three.
			ArrayList<Contact> contactList = new ArrayList<Contact>();
			Contact contact;
			SecureRandom secureRandom = new SecureRandom();
			StringBuilder name = new StringBuilder();

			int i = 0;
			while (i < 1000) {
				contact = new Contact();

				// The builder is reused across contacts, so it is emptied before each new name.
				name.delete(0, name.length());

				for (int j = 0, maxJ = secureRandom.nextInt(10) + 1; j < maxJ; j++) {

					switch (secureRandom.nextInt(3)) {
						case 0:
							name.append((char) ('a' + secureRandom.nextInt(26)));
							break;

						case 1:
							name.append((char) ('A' + secureRandom.nextInt(26)));
							break;

						case 2:
							name.append((char) ('0' + secureRandom.nextInt(10)));
							break;
					}
				}

				contact.setName(name.toString());
				contactList.add(contact);
				i++;
			}

			return contactList;
		}
	}

	/**
	 * Runs two queries. The first turns the contact URI into its _ID, and the second looks up that
	 * contact's mobile-type phone rows. A null context returns a fixed marker string, and no match
	 * or any exception returns null.
	 */
	public static String getContactPhoneNumber(Uri contactUri, Context context) {
		String number = null;
		try {
			if (context == null) {
				return "NO_FRAGMENT_ACTIVITY";
			}
			Cursor idCursor = context.getContentResolver().query(contactUri,
					new String[]{ContactsContract.Contacts._ID}, null, null, null);
			// contactId is null when the URI matches no row, and it is passed as the selection
			// argument of the next query.
			String contactId = idCursor.moveToFirst()
					? idCursor.getString(idCursor.getColumnIndex(ContactsContract.Contacts._ID)) : null;
			idCursor.close();

			// Mobile number of the contact
			Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "
							+ ContactsContract.CommonDataKinds.Phone.TYPE + " = "
							+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
					new String[]{contactId}, null);
			// Only the first matching row is read, with no sort order. A contact with several
			// mobile numbers yields whichever the provider returns first.
			if (phones.moveToFirst()) {
				number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			}
			phones.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Still null if no mobile row was found or an exception was logged above.
		return number;
	}

	public static NetworkInfo getActiveNetworkInfo(Context pContext) {
		// Connectivity
		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns null when there is no default network.
		return connManager.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected(Context pContext) {
		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// A null NetworkInfo counts as not connected.
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * Posts the session token to the same endpoint as checkNetworkStatus, but with a callback that
	 * restarts the process when the status is "true".
	 */
	public static void checkNetworkConnectivity(Context pContext) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));

		AsyncHttpTask task = new AsyncHttpTask("https://vobb-client.example/client/test",
				new CallBackNetworkConnectivity(pContext), params);
		task.execute();
	}

	/**
	 * Same request as checkNetworkConnectivity. Here the response instead decides session start or
	 * stop and the stored network state.
	 */
	public static void checkNetworkStatus(Context pContext) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("token", SessionPrefs.getVobbToken(pContext)));

		AsyncHttpTask task = new AsyncHttpTask("https://vobb-client.example/client/test",
				new CallBackNetwork(pContext), params);
		task.execute();
	}

	public static boolean isConnectedOnAllowedNetwork(Context pContext) {
		// Connectivity
		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// Requires a connected active network whose type and subtype also pass
		// isAllowedNetworkType.
		return (networkInfo != null && networkInfo.isConnected()
				&& Connectivity.isAllowedNetworkType(networkInfo.getType(),
				networkInfo.getSubtype()));
	}

	/**
	 * Wi-Fi is always allowed, and mobile only for the 3G and 4G subtypes listed. result starts
	 * false, so unknown, 2G and any unlisted subtype stay false. For example, MOBILE/HSPA gives
	 * true and MOBILE/EDGE gives false.
	 */
	public static boolean isAllowedNetworkType(int networkType,
												int networkSubType) {
		boolean result = false;

		// WiFi is good
		if (networkType == ConnectivityManager.TYPE_WIFI) {
			result = true;
		}
		// Mobile data depends on the detailed type
		else if (networkType == ConnectivityManager.TYPE_MOBILE) {
			switch (networkSubType) {
				// Unknown
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
					result = false;
					break;

				// 2G
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					result = false;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					result = false;
					break;

				// 3G
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					result = true;
					break;

				// 2G
				case TelephonyManager.NETWORK_TYPE_GPRS:
					result = false;
					break;

				// 3G
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					result = true;
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					result = true;
					break;

				// 4G
				case TelephonyManager.NETWORK_TYPE_LTE:
					result = true;
					break;
			}
		}
		// Others (Bluetooth, Ethernet,...) are not allowed
		else {
			result = false;
		}

		return result;
	}

	public static boolean isMobileConnected(Context pContext) {
		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		// Compares against the static TYPE_MOBILE constant, reached here through the instance.
		return (networkInfo != null && networkInfo.isConnected() && networkInfo
				.getType() == connManager.TYPE_MOBILE);
	}

	public static boolean isWifiConnected(Context pContext) {
		// Connectivity
		ConnectivityManager connManager = (ConnectivityManager) pContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

		return (networkInfo != null && networkInfo.isConnected() && networkInfo
				.getType() == connManager.TYPE_WIFI);
	}

	/**
	 * True if any running task's top activity component string contains the app's package name.
	 * This checks every task that is listed, not just the frontmost one.
	 */
	public static boolean isAppInForeground(Context pContext) {
		ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> foregroundTaskInfo = am.getRunningTasks(Integer.MAX_VALUE);

		boolean isFound = false;
		for (int i = 0; i < foregroundTaskInfo.size(); i++) {
			if (foregroundTaskInfo.get(i).topActivity.toString().contains("lk.dialog.hometalk")) {
				isFound =  true;
			}
		}
		return isFound;
	}


	/**
	 * Checks the current network status
	 */
	public static void checkVobbConnectivity(Context pContext) {
		ArrayList<NameValuePair> params = new ArrayList<>();
		// The same initial-check token is sent as the request parameter and handed to the
		// callback, which compares it with the token echoed in the response.
		params.add(new BasicNameValuePair("token", SessionPrefs.getInitialConCheckToken(pContext)));

		AsyncHttpTask task = new AsyncHttpTask("https://vobb-client.example/client/connectivitycheck",
				new CallBackConnectedVOBB(pContext, SessionPrefs.getInitialConCheckToken(pContext)), params);

		task.execute();
	}

	/**
	 * Calls when the network connectivity check response arrived.
	 */
	static class CallBackConnectedVOBB {
		/**
		 * Context used to store results in SessionPrefs and to show toasts.
		 */
		public Context pContext;
		/**
		 * The token that was sent; only a response echoing this exact token is accepted.
		 */
		public String token;

		public CallBackConnectedVOBB(Context pContext, String token) {
			this.pContext = pContext;
			this.token = token;
		}

		@OnPreExecute
		public void onStart() {
		}

		@OnSuccess
		public void onPostExecute(String result) {
			try {

				if (result != null && !result.isEmpty()) {

					String request_status = "";
					String error_description = "";
					String cpe_msisdn = "";
					String resultToken = "";

					JSONObject jsonObj = new JSONObject(result);
					// getJSONObject and getString throw JSONException on missing keys. The catch
					// below logs it, and nothing is stored.
					request_status = jsonObj.getJSONObject("result").getString("status");
					resultToken = jsonObj.getJSONObject("result").getString("token");
					if (resultToken != null && !resultToken.isEmpty() && resultToken.equals(token)) {

						if (request_status != null && !request_status.isEmpty()) {
							if (request_status.equals("true")) {

								cpe_msisdn = jsonObj.getJSONObject("result").getString("msisdn");

								SessionPrefs.setMsisdn(pContext, cpe_msisdn);
								SessionPrefs.setInitialConnectivity(pContext, "OK");
							} else {
								error_description = jsonObj.getJSONObject("result").getString("error_desc");
								Toast.makeText(pContext, "Error In connectivity : " + error_description, Toast.LENGTH_SHORT).show();
							}
						}

					} else {
						Toast.makeText(pContext, "Error In connectivity : " + error_description, Toast.LENGTH_SHORT).show();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@OnError
		public void onError() {
		}

		@OnBackground
		public void onBackgroundExecute() {
		}
	}

	/**
	 * Calls when the network connectivity check response arrived.
	 */
	static class CallBackNetworkConnectivity {
		public Context pContext;

		public CallBackNetworkConnectivity(Context pContext) {
			this.pContext = pContext;
		}

		@OnPreExecute
		public void onStart() {
		}

		@OnSuccess
		public void onPostExecute(String result) {

			if (result != null) {

				try {
					if (result != null && !result.isEmpty()) {

						String request_status = "";

						JSONObject jsonObj = new JSONObject(result);
						request_status = jsonObj.getJSONObject("result").getString("status");


						if (request_status != null && !request_status.isEmpty()) {
							if (request_status.equals("true")) {

								// Restart the app shortly after exiting the process
								Intent mStartActivity = new Intent(pContext, ActivityRun.class);
								// Fixed request code for this PendingIntent. FLAG_CANCEL_CURRENT
								// replaces any earlier one with the same code, and FLAG_IMMUTABLE
								// stops receivers from altering the intent.
								int mPendingIntentId = 123456;
								PendingIntent mPendingIntent = PendingIntent.getActivity(pContext, mPendingIntentId,
										mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
								AlarmManager mgr = (AlarmManager) pContext.getSystemService(Context.ALARM_SERVICE);
								// The alarm has to be set before exiting, since System.exit ends
								// the process at once. RTC uses wall-clock time and does not wake
								// a sleeping device.
								mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 200, mPendingIntent);
								System.exit(0);
							}
						}

					}

				} catch (JSONException je) {
					// A malformed body is only logged, and no restart happens.
					je.printStackTrace();
				}
			}
		}

		@OnError
		public void onError() {
		}

		@OnBackground
		public void onBackgroundExecute() {
		}
	}

	/**
	 * Calls when the network connectivity check response arrived.
	 */
	static class CallBackNetwork {
		public Context pContext;

		public CallBackNetwork(Context pContext) {
			this.pContext = pContext;
		}

		@OnPreExecute
		public void onStart() {
		}

		@OnSuccess
		public void onPostExecute(String result) {

			try {

				if (result != null && !result.isEmpty()) {

					String request_status = "";
					String cpe_msisdn = "";

					JSONObject jsonObj = new JSONObject(result);
					request_status = jsonObj.getJSONObject("result").getString("status");
					if (request_status != null && !request_status.isEmpty()) {
						if (request_status.equals("true")) {

							cpe_msisdn = jsonObj.getJSONObject("result").getString("msisdn");

							// Sessions are started with the decrypted stored data before the
							// preference is marked "correct_network".
							AppContext.getInstance().getSessionManager().startSessions(pContext, KeyStoreDecryptor.getInstance(pContext).decryptData2());
							SessionPrefs.setCheckNetwork(pContext, "correct_network");

						} else if (request_status.equals("false")) {

							String main_error = "";
							String sub_error = "";

							// Set before "msisdn" is read. If that key is missing, the
							// JSONException catch overwrites it with "no_connectivity", so the
							// offline handling below runs instead.
							SessionPrefs.setCheckNetwork(pContext, "wrong_network");

							cpe_msisdn = jsonObj.getJSONObject("result").getString("msisdn");

							// The msisdn value only selects which sub-error text is stored and
							// shown; both branches use the same main error.
							if (!cpe_msisdn.equals("dialogother")) {

								main_error = "Oops! Incorrect connection";
								sub_error = "Please connect to your Acme Home Broadband connection and try again";

								SessionPrefs.setMainError(pContext, main_error);
								SessionPrefs.setSubError(pContext, sub_error);

								// The error screen is opened only while the app is found by
								// isAppInForeground. FLAG_ACTIVITY_NEW_TASK lets it start from the
								// given context.
								if (Connectivity.isAppInForeground(pContext)) {
									Intent homeIntent = new Intent(pContext, InvalidConnection.class)
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									homeIntent.putExtra("main_error", main_error);
									homeIntent.putExtra("sub_error", sub_error);
									pContext.startActivity(homeIntent);
									((Activity) pContext).finish();
								}
							} else {

								SessionPrefs.setMainError(pContext, "Oops! Incorrect connection");
								SessionPrefs.setSubError(pContext, "Log in to your previously connected Home Broadband connection and try again.");

								if (Connectivity.isAppInForeground(pContext)) {
									Intent homeIntent = new Intent(pContext, InvalidConnection.class)
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									homeIntent.putExtra("main_error", "Oops! Incorrect connection");
									homeIntent.putExtra("sub_error", "Log in to your previously connected Home Broadband connection and try again.");
									pContext.startActivity(homeIntent);
									((Activity) pContext).finish();
								}
							}
						} else {
							SessionPrefs.setCheckNetwork(pContext, "no_connectivity");
						}
					} else {
						SessionPrefs.setCheckNetwork(pContext, "no_connectivity");
					}
				} else {
					SessionPrefs.setCheckNetwork(pContext, "no_connectivity");
				}

			} catch (JSONException je) {
				je.printStackTrace();
				// A parse failure counts as no connectivity, so sessions are stopped below.
				SessionPrefs.setCheckNetwork(pContext, "no_connectivity");
			}

			// Reads the preference back after every path. For example, an empty body sets
			// "no_connectivity", so sessions are stopped, the offline messages are stored, and the
			// error screen opens if the app is in the foreground.
			if (SessionPrefs.getCheckNetwork(pContext) != null && SessionPrefs.getCheckNetwork(pContext).equals("no_connectivity")) {

				// Stops sessions before the error messages are stored, for any path that ended in
				// "no_connectivity".
				AppContext.getInstance().getSessionManager().stopSessions();

				SessionPrefs.setMainError(pContext, "It looks like you're not connected to the internet from the Acme Home Broadband connection");
				SessionPrefs.setSubError(pContext, "It looks like you’re offline. Please check your internet connection from the Acme Home Broadband router");

				if (Connectivity.isAppInForeground(pContext)) {
					Intent homeIntent = new Intent(pContext, InvalidConnection.class)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					homeIntent.putExtra("main_error", "It looks like you're not connected to the internet from the Acme Home Broadband connection");
					homeIntent.putExtra("sub_error", "It looks like you’re offline. Please check your internet connection from the Acme Home Broadband router");
					pContext.startActivity(homeIntent);
				}
			}
		}

		@OnError
		public void onError() {
		}

		@OnBackground
		public void onBackgroundExecute() {
		}
	}
}
