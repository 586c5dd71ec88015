/*
 * Runs the video call screen. onCreate reads the contact from the intent, wires the mute, camera
 * and hang-up buttons, dials the contact as an audio-video call through ActivityVoiceCall, and
 * posts the ringing and connected tasks. The SurfaceView holder callbacks own the front camera:
 * surfaceCreated opens it and starts the preview, surfaceChanged sets size and orientation, and
 * surfaceDestroyed releases it. Hang-up stops the chronometer, logs the call through MithraDao,
 * ends the call and finishes the activity.
 */
package lk.dialog.hometalk.calls;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.call.ui.VideoCallConnectedTask;
import app.call.ui.VideoCallNoopTask;
import app.call.ui.VideoCallRingingTask;
import app.contacts.photo.ContactAvatarLoader;
import app.call.CallMedia;
import app.call.CallDirection;
import app.call.db.MithraDao;
import voip.sip.stack.media.CallType;

import java.util.NoSuchElementException;

import lk.dialog.hometalk.R;
import lk.dialog.hometalk.contacts.utils.CircularContactView;

import org.fenvavia.homeTalk.Contact;

public class ActivityVideoCall extends AppCompatActivity implements SurfaceHolder.Callback {

    /**
     * Null whenever no front camera is open, and surfaceChanged checks it before use.
     */
    public Camera camera;
    public FloatingActionButton hangupButton;
    public SurfaceView surfaceView;
    public SurfaceHolder holder;
    public ImageButton videoButton, muteButton;
    public AudioManager audioManager;
    public int screenWidth, screenHeight;
    /**
     * outgoingFlag decides whether hang-up records a duration, and cameraOn tracks whether the
     * preview view is shown.
     */
    public boolean outgoingFlag = false, cameraOn = true;
    public TextView userNameView, talkTimeView;
    public CircularContactView photoView;
    public Context context = ActivityVideoCall.this;
    public boolean callActive = true;
    public Chronometer timer;
    public ContactAvatarLoader avatarBinder;
    public Contact contact;
    public MithraDao callLogger;

    /**
     * Lets code outside the class set outgoingFlag, and returns the value it set.
     */
    public static boolean setOutgoing(ActivityVideoCall activity, boolean outgoing) {
        activity.outgoingFlag = outgoing;
        return outgoing;
    }

    public static Chronometer getTimer(ActivityVideoCall activity) {
        return activity.timer;
    }

    public static TextView getTalkTimeView(ActivityVideoCall activity) {
        return activity.talkTimeView;
    }

    /**
     * Both handlers attach to the calling thread's looper. Called from onCreate, the ringing task
     * runs about 2 seconds later and the connected task about 2 seconds after that.
     */
    private void scheduleStartup() {
        new Handler().postDelayed(new VideoCallRingingTask(this), 2000);
        new Handler().postDelayed(new VideoCallConnectedTask(this), 4000);
    }

    private void updateUi() {
        // onResume already runs on the UI thread, so the task runs at once on each resume.
        runOnUiThread(new VideoCallNoopTask(this));
    }

    @Override
    @RequiresApi(api = 17)
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.android_video_call);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        holder = surfaceView.getHolder();

        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        Point outSize = new Point();
        // getRealSize counts the whole display, including the area taken by system bars.
        display.getRealSize(outSize);

        screenWidth = outSize.x;
        screenHeight = outSize.y;
        // The preview buffer is fixed at 30% of the display in each dimension, so a 1080 by 2340
        // screen gives 324 by 702.
        surfaceView.getHolder().setFixedSize((int) (screenWidth * 0.30), (int) (screenHeight * 0.30));

        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        timer = (Chronometer) findViewById(R.id.chronometer2);
        talkTimeView = (TextView) findViewById(R.id.talk_time_vic);

        audioManager = (AudioManager) getApplicationContext().getSystemService(ActivityVideoCall.this.AUDIO_SERVICE);
        // This changes the audio mode for the whole device, not only this screen; onDestroy sets it
        // back to normal.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        muteButton = (ImageButton) findViewById(R.id.call_mute_vic);
        // Toggles the microphone mute for the whole device, and onDestroy unmutes it.
        muteButton.setOnClickListener(v -> {
            if (audioManager.isMicrophoneMute()) {
                audioManager.setMicrophoneMute(false);
            } else {
                audioManager.setMicrophoneMute(true);
            }
        });

        videoButton = (ImageButton) findViewById(R.id.call_video_vic);
        // Setting the SurfaceView to GONE removes its surface, so surfaceDestroyed releases the
        // camera. Showing it again recreates the surface, and surfaceCreated reopens the camera.
        videoButton.setOnClickListener(v -> {

            if (cameraOn) {
                surfaceView.setVisibility(View.GONE);
                cameraOn = false;
            } else {
                surfaceView.setVisibility(View.VISIBLE);
                cameraOn = true;
            }
        });

        hangupButton = (FloatingActionButton) findViewById(R.id.video_call_cut_vic);
        hangupButton.setOnClickListener(v -> {

            timer.stop();
            long elapsedMillis = 0;

            // the duration is only recorded when the outgoing flag is set
            if (outgoingFlag) {
                // The time is measured from the chronometer base, so a base of 10,000 and a clock
                // of 75,000 log 65,000 ms.
                elapsedMillis = SystemClock.elapsedRealtime() - timer.getBase();
            }

            contact.setMedia(CallMedia.VIDEO);

            callLogger = new MithraDao(this);
            // Every hang-up from this screen is logged as an outgoing video call.
            callLogger.insertCall(contact, CallDirection.OUTGOING, elapsedMillis);
            // The call is ended after it is logged and before finish closes the screen.
            ActivityVoiceCall.endCurrentCall();

            finish();

        });

        // The caller must supply a Contact under the "contact" extra, because its name and photo
        // are read straight away.
        contact = getIntent().getParcelableExtra("contact");
        userNameView = (TextView) findViewById(R.id.video_call_user_name);
        userNameView.setText(contact.getName());

        photoView = (CircularContactView) findViewById(R.id.profile_photo_vic);
        avatarBinder = new ContactAvatarLoader(this, contact.getPhoto(), contact.getName(), photoView);
        // bindPhotoUri returns the view to use, and that view replaces the one found by id.
        photoView = avatarBinder.bindPhotoUri();

        // The call date is stamped when the screen is created, before dialing.
        contact.setDate(System.currentTimeMillis());

        // The talk-time label shows first and the chronometer stays hidden until other code
        // switches them.
        talkTimeView.setVisibility(View.VISIBLE);
        timer.setVisibility(View.GONE);

        // start the audio/video call
        if (contact != null) {
            ActivityVoiceCall.dialNumber(contact.getPhone(), CallType.AudioVideo);
            scheduleStartup();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the avatar loader started in onCreate.
        avatarBinder.cancel();
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUi();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // There is no camera when opening failed in surfaceCreated or after surfaceDestroyed, so
        // there is nothing to configure.
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Every rotation requests a preview of screenHeight by screenWidth, so a 1080 by 2340
        // screen asks for 2340 by 1080. Only ROTATION_0 and ROTATION_270 also turn the display, by
        // 90 and 180 degrees.
        if (display.getRotation() == Surface.ROTATION_0) {
            parameters.setPreviewSize(screenHeight, screenWidth);
            camera.setDisplayOrientation(90);
        }

        if (display.getRotation() == Surface.ROTATION_90) {
            parameters.setPreviewSize(screenHeight, screenWidth);
        }

        if (display.getRotation() == Surface.ROTATION_180) {
            parameters.setPreviewSize(screenHeight, screenWidth);
        }

        if (display.getRotation() == Surface.ROTATION_270) {
            parameters.setPreviewSize(screenHeight, screenWidth);
            camera.setDisplayOrientation(180);
        }

        // Camera.setParameters throws a RuntimeException if the camera does not support the
        // requested size, so a size the camera does not list is not set.
        if (parameters.getSupportedPreviewSizes().contains(parameters.getPreviewSize())) {
            camera.setParameters(parameters);
        }
        // The preview restarts whether or not the new parameters were applied.
        restartPreview();
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // openFrontCamera throws when no front camera opens. The error is printed and camera keeps
        // its null value, so surfaceChanged skips its setup.
        try {
            camera = openFrontCamera();

        } catch (RuntimeException re) {
            System.err.println(re);
            return;
        }

        Camera.Parameters param;
        // The parameters are read and written back unchanged.
        param = camera.getParameters();
        camera.setParameters(param);

        try {
            // Uses the holder field, which is the same SurfaceView holder this callback receives.
            camera.setPreviewDisplay(this.holder);
            camera.startPreview();

        } catch (Exception e) {
            // If attaching or starting the preview fails, the camera stays open until
            // surfaceDestroyed releases it.
            System.err.println(e);
            return;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Releasing frees the camera for the next surfaceCreated. Setting the field to null makes
        // surfaceChanged do nothing until then.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
        }
        camera = null;
    }

    public Camera openFrontCamera() {

        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        cameraCount = Camera.getNumberOfCameras();

        // Returns the first front-facing camera that opens, and moves on to the next front camera
        // when one fails. If none opens it throws NoSuchElementException, a RuntimeException that
        // surfaceCreated catches.
        for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                try {
                    return Camera.open(camIdx);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }

        throw new NoSuchElementException("Can't find front camera.");
    }

    public void restartPreview() {

        // Does nothing while the holder has no surface.
        if (holder.getSurface() == null) {
            return;
        }

        try {
            // Failures here are ignored because the preview may not be running yet.
            camera.stopPreview();
        } catch (Exception e) {

        }

        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();

        } catch (Exception e) {
            System.err.println(e);
        }
    }
}
