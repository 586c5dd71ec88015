/*
 * Generic fragment that inflates whichever layout resource id newInstance stored in its arguments
 * under KEY_LAYOUT_ID. Build it through newInstance; without arguments, getArguments returns null
 * and onCreateView throws.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class LayoutFragment extends Fragment {
  public final static String KEY_LAYOUT_ID = "layoutid";

  /**
   * @param layoutId See {@link R.layout}.
   */
  public static LayoutFragment newInstance(int layoutId){
    LayoutFragment fragment = new LayoutFragment();
    Bundle args = new Bundle();
    args.putInt(KEY_LAYOUT_ID, layoutId);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // -1 is used only when the key is absent; no resource has that id, so inflation then fails.
    return inflater.inflate(getArguments().getInt(KEY_LAYOUT_ID, -1), container, false);
  }
}
