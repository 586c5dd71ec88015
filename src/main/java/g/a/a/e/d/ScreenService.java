package g.a.a.e.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppContext;
import app.ui.listeners.ScreenMenuHandler;
import lk.dialog.hometalk.fenvavia.screens.BaseScreen;

/**
 * Shows screens (Activities) from the current one and keeps the live screens by id.
 */
public class ScreenService {
    /** postAction code: open the call screen for the session given as "session-id". */
    public static final int ACTION_SHOW_AV = 2;
    public static final String AV_SCREEN = "lk.dialog.hometalk.calls.ActivityVoiceCall";

    private final List<BaseScreen> screens = new ArrayList<>();

    public void add(BaseScreen screen) {
        synchronized (screens) {
            screens.add(screen);
        }
    }

    public void forget(BaseScreen screen) {
        synchronized (screens) {
            screens.remove(screen);
        }
    }

    public boolean show(Class<?> cls) {
        return start(new Intent().setClassName(AppContext.getInstance().getContext(), cls.getName()));
    }

    /** Shows the screen with extra "id" (e.g. the call session id). */
    public boolean showWithId(Class<?> cls, String id) {
        return start(new Intent().setClassName(AppContext.getInstance().getContext(), cls.getName()).putExtra("id", id));
    }

    public boolean show(Class<?> cls, String id) {
        return showWithId(cls, id);
    }

    /** Runs a screen action; ACTION_SHOW_AV with {{"session-id", id}} opens the call screen. */
    public boolean postAction(int action, String[][] args) {
        if (action != ACTION_SHOW_AV || args == null) {
            return false;
        }
        for (String[] pair : args) {
            if (pair.length == 2 && "session-id".equals(pair[0])) {
                return start(new Intent().setClassName(AppContext.getInstance().getContext(), AV_SCREEN).putExtra("id", pair[1]));
            }
        }
        return false;
    }

    private boolean start(Intent intent) {
        Context context = AppContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** The screen in front, or null when the current Activity is not a screen. */
    public ScreenMenuHandler getCurrentScreen() {
        Activity activity = AppContext.getInstance().getActivity();
        return activity instanceof ScreenMenuHandler ? (ScreenMenuHandler) activity : null;
    }

    public ScreenMenuHandler getCurrent() {
        return getCurrentScreen();
    }

    /** Closes the live screen with this id. */
    public boolean destroy(String id) {
        List<BaseScreen> copy;
        synchronized (screens) {
            copy = new ArrayList<>(screens);
        }
        for (BaseScreen screen : copy) {
            if (screen.getId() != null && screen.getId().equals(id)) {
                screen.finish();
                return true;
            }
        }
        return false;
    }

    public boolean remove(String id) {
        return destroy(id);
    }
}
