/*
 * Shows the installed app's version name as "App version " plus the name, and sets the action bar
 * title to "Things to Know".
 */
package lk.dialog.hometalk.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import lk.dialog.hometalk.R;

public class Things_To_know extends AppCompatActivity {
    public TextView versionView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_things__to_know);

        versionView=findViewById(R.id.veriondisplay);

        PackageInfo pInfo = null;
        try {
            // Looks up this app's own package. Flags 0 asks for basic package info only, which
            // includes versionName.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = pInfo.versionName;
        versionView.setText("App version "+version);

        setActionBarTitle("Things to Know");
    }
    /**
     * Sets the title on the support action bar that the activity's theme provides.
     */
    public void setActionBarTitle(String title) {
        ActionBar ab = getSupportActionBar();
        ab.setTitle(title);
    }

}
