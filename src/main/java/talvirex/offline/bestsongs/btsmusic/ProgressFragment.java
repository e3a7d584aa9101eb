/*
 * A dialog fragment that shows a progress layout on a custom background; the dialog cannot be
 * dismissed by back or by touching outside it, and it has no title bar.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class ProgressFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(talvirex.offline.bestsongs.btsmusic.R.layout.progresslayout, container);

        getDialog().getWindow().setBackgroundDrawableResource(talvirex.offline.bestsongs.btsmusic.R.drawable.ads_back);
        getDialog().setCancelable(false);
        // Works here because DialogFragment sets the dialog's content only later, in
        // onActivityCreated; a window feature must be requested before content is added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
