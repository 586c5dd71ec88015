/*
 * Shows one of two welcome layouts depending on the activation state saved in SessionPrefs. The
 * after layout shows when the state equals ACTIVE, and the before layout for any other value. The
 * state is read only when the view is created, so a change such as the one PlanDetailFragment
 * writes appears only once the view is rebuilt. The other lifecycle overrides only call super.
 */
package app.plans.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.prefs.SessionPrefs;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import lk.dialog.hometalk.R;

public class HomeStateFragment extends Fragment {

    public LinearLayout welcomeAfterLayout, welcomeBeforeLayout;
    public String activeStatus;
    public Button actionButton;


    public HomeStateFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.android_home_state, container, false);
        welcomeBeforeLayout = (LinearLayout) view.findViewById(R.id.linearlayout_welcome_before);
        welcomeAfterLayout = (LinearLayout) view.findViewById(R.id.linearlayout_welcome_after);

        try {
            activeStatus = SessionPrefs.getActiveState(getActivity());
            // A null state sets neither visibility, so both layouts keep what the layout file
            // declares.
            if (activeStatus != null) {
                // The match is case-sensitive: active or Active shows the before layout.
                if (activeStatus.equals("ACTIVE")) {

                   welcomeBeforeLayout.setVisibility(View.GONE);
                    welcomeAfterLayout.setVisibility(View.VISIBLE);

                } else {

                welcomeBeforeLayout.setVisibility(View.VISIBLE);
                 welcomeAfterLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
