/*
 * Displays one plan from the fragment's argument Bundle and runs a two-step purchase dialog. Each
 * buy click builds a new Dialog, rebinds the view fields to it and fills it from the same
 * arguments. The first press of the dialog's confirm control only switches the dialog to a success
 * message, with no request made here. A later press saves ACTIVE through SessionPrefs and starts
 * ActivityHome. It extends the framework android.app.Fragment, unlike HomeStateFragment.
 */
package app.plans.ui;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import app.prefs.SessionPrefs;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.home.ActivityHome;

public class PlanDetailFragment extends Fragment {

    public TextView planName, planWorth, planValidDays, dialogCallsMinutes;
    public TextView laterLink, dialogCallMins, slCallMins, planPackageWorth, servicesAdded,buyPlanButton;
    public Button buyButton;
    public TableLayout packageTable;
    /**
     * Shared by every dialog this fragment opens and never reset: after one activation, a dialog
     * opened later goes straight to the second branch on its first press, saving ACTIVE without
     * showing the success message.
     */
    public boolean pendingActivation=true;


    public PlanDetailFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.plans, container, false);


        planName = (TextView) view.findViewById(R.id.plan_name);
        planWorth = (TextView) view.findViewById(R.id.plan_worth);
        planValidDays = (TextView) view.findViewById(R.id.plan_valid_days);
        dialogCallsMinutes = (TextView) view.findViewById(R.id.dialog_calls_min);


        // Declared final so the click listeners can read the same arguments later.
        final Bundle arg= getArguments();

        if(arg!=null){
            planName.setText(arg.getString("bundleName"));
            // Bundle.getString returns null for a missing key, so with bundleWorth 10 and
            // validityPeriod 30 the texts read $ 10 and * Valid for 30 days, but a missing key
            // prints null.
            planWorth.setText("$ "+arg.getString("bundleWorth"));
            planValidDays.setText("* Valid for "+arg.getString("validityPeriod")+" days");
            dialogCallsMinutes.setText(arg.getString("dialogMinutes"));
        }

        buyButton = (Button) view.findViewById(R.id.button_buy_plan);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new Dialog for each click; the later link dismisses only that one.
                final Dialog dialog = new Dialog(getActivity());
                dialog.setContentView(R.layout.dialog_buy_plans);

                laterLink = (TextView) dialog.findViewById(R.id.later);
                laterLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
                dialogCallMins = (TextView) dialog.findViewById(R.id.d_call_mins);
                slCallMins = (TextView) dialog.findViewById(R.id.sl_call_mins);
                planPackageWorth = (TextView) dialog.findViewById(R.id.plan_package_worth);
                servicesAdded = (TextView) dialog.findViewById(R.id.services_added);
                packageTable = (TableLayout) dialog.findViewById(R.id.package_tbl);


                 planPackageWorth.setText("Do you want to activate the Budget Pack for $ "+arg.getString("bundleWorth") );
                 dialogCallMins.setText(arg.getString("dialogMinutes"));

                buyPlanButton = (TextView) dialog.findViewById(R.id.button_buyplan);
                buyPlanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(pendingActivation){
                            packageTable.setVisibility(View.GONE);
                            servicesAdded.setVisibility(View.GONE);
                            laterLink.setVisibility(View.GONE);

                            planPackageWorth.setText("Budget Pack Activated Successfully!");
                            buyPlanButton.setText("Continue");
                            pendingActivation=false;

                        }else{
                            // The state is written before ActivityHome starts, so a
                            // HomeStateFragment view created from then on reads ACTIVE.
                            SessionPrefs.setActiveState(getActivity(), "ACTIVE");
                            startActivity(new Intent(getActivity(), ActivityHome.class));

                        }

                    }
                });

                dialog.show();
            }
        });


        return view;
    }
}
