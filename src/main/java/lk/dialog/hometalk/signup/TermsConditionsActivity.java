/*
 * Shows the static terms and conditions screen by inflating its layout; it has no other behaviour
 * or state.
 */
package lk.dialog.hometalk.signup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lk.dialog.hometalk.R;

public class TermsConditionsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_conditions);

    }
}
