/*
 * Binds the four view fields of a DownloadActivity to views under a source view and clears them
 * again on unbind. The constructor resolves each field with Utils.findRequiredViewAsType, which
 * looks up the id under source and casts the view to the class given. unbind nulls the same four
 * fields and then drops the target, so calling it a second time throws.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;

/**
 * Fills the downloads screen's view fields from its layout. Every id listed here must exist with
 * the given type.
 */
public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder {
  /**
   * Holds the activity until unbind. Null afterwards means the bindings are cleared.
   */
  protected T target;

  public DownloadActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.mediacontroller = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'mediacontroller'", PlayerView.class);
    target.recDownlist = Utils.findRequiredViewAsType(source, R.id.recycler_down, "field 'recDownlist'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adView = null;
    target.mediacontroller = null;
    target.recDownlist = null;
    target.toolbar = null;

    this.target = null;
  }
}
