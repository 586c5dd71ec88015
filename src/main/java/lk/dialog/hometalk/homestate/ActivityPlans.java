/*
 * Loads plans over HTTP and shows one detail fragment per plan. onCreate checks the network first.
 * If it is up, it shows a spinner the user cannot cancel, blocks touches on the window and starts
 * loadPlans. Otherwise it only shows the connection failure alert and nothing is requested. The
 * static accessors and showPlans expose the dialog, the plan list, the alert and fragment creation
 * to code that holds this activity.
 */
package lk.dialog.hometalk.homestate;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog2.ConnectionAlerts;
import app.net.http.AsyncHttpTask;
import app.plans.model.BundlePlan;
import app.plans.ui.PlanDetailFragment;
import app.plans.ui.PlanType;
import app.plans.ui.PlansResponseHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.util.Connectivity;

public class ActivityPlans extends AppCompatActivity {

	public ImageButton backButton;
	public ProgressDialog progressDialog;
	/**
	 * Starts empty. addPlanFragments walks whatever is in it, so an empty list adds no fragments.
	 */
	public List<BundlePlan> plans = new ArrayList<BundlePlan>();
	public BundlePlan parsedPlan=null;
	public Context context = this;
	public ConnectionAlerts noConnectionHandler;

	// Accessors used by the plans response handler
	public static ProgressDialog getProgressDialog(ActivityPlans activity) {
		return activity.progressDialog;
	}

	public static List<BundlePlan> getPlans(ActivityPlans activity) {
		return activity.plans;
	}

	public static ConnectionAlerts getNoConnectionHandler(ActivityPlans activity) {
		return activity.noConnectionHandler;
	}

	/**
	 * Static so that code holding only the activity reference can reach the private
	 * fragment-building method.
	 */
	public static void showPlans(ActivityPlans activity) {
		activity.addPlanFragments();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.android_plans);
		backButton = (ImageButton) findViewById(R.id.btn_back_plans);
		backButton.setOnClickListener(v -> onBackPressed());
		noConnectionHandler = new ConnectionAlerts(context);

		if(Connectivity.isNetworkConnected(context)){
			progressDialog  = new ProgressDialog(ActivityPlans.this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Loading ...");
			progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
			// Touch input stays blocked for the whole window until some other code clears this
			// flag.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			loadPlans();
		}else {
			noConnectionHandler.showConnectionFailure();
		}

	}

	public void loadPlans(){
		ArrayList<NameValuePair> params = new ArrayList<>();
		// The customer id is fixed at "6", and the plan type is sent as the enum constant's name,
		// "NORMAL".
		params.add(new BasicNameValuePair("customerId", "6"));
		params.add(new BasicNameValuePair("planType", PlanType.NORMAL.name()));
		// The handler gets this activity so it can reach the dialog, the plan list and showPlans.
		new AsyncHttpTask("dtalk/package/list/plans", new PlansResponseHandler(this), params).execute();

	}

	private void addPlanFragments(){
		for(BundlePlan plan : plans){
			// Each plan gets its own fragment and its own transaction, so fragments are appended
			// to planslist in list order. Duplicate plans give duplicate fragments.
			Fragment newFragment = new PlanDetailFragment();
			Bundle args = new Bundle();
			// The fragment receives these four string fields through its arguments Bundle under
			// these keys.
			args.putString("bundleName", plan.getName());
			args.putString("bundleWorth", plan.getWorth());
			args.putString("validityPeriod",plan.getValidityPeriod());
			args.putString("dialogMinutes",plan.getMinutes());
			newFragment.setArguments(args);
			FragmentTransaction transaction = getFragmentManager().beginTransaction();

// Add this plan's fragment to the plans list container
			transaction.add(R.id.planslist, newFragment);

// Commit the transaction
			transaction.commit();
		}
	}

}
