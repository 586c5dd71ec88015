/*
 * Shows the starting banner. It inflates the layout, gives the agreement text a touch listener and
 * the start button a click listener, and passes this activity to each so that they handle the
 * terms and launch steps.
 */
package lk.dialog.hometalk.signup;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.signup.TermsTouchListener;
import app.signup.LauncherClickListener;

import lk.dialog.hometalk.R;

public class StartingBanner extends AppCompatActivity {

    public Button startButton;
    public TextView bannerText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starting_banner);

        startButton = findViewById(R.id.button_start);
        bannerText = findViewById(R.id.banner_agrrement);
        bannerText.setOnTouchListener(new TermsTouchListener(this));

        startButton.setOnClickListener(new LauncherClickListener(this));
    }
}
