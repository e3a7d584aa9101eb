/*
 * Binds MainActivity's nine view fields to views found by id in the given source view, and sets
 * them back to null in unbind. Utils.findRequiredViewAsType throws when an id is absent or its
 * view has another type. Any layout used with this binding therefore needs all nine ids with the
 * declared view classes.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * All lookups run inside this constructor, so every field is filled before it returns, or the
   * first failing lookup throws.
   */
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recLanguages = Utils.findRequiredViewAsType(source, R.id.rec_languages, "field 'recLanguages'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.imgads = Utils.findRequiredViewAsType(source, R.id.imgads, "field 'imgads'", ImageView.class);
    target.adViewRel = Utils.findRequiredViewAsType(source, R.id.adView_rel, "field 'adViewRel'", RelativeLayout.class);
    target.nametxtlabl = Utils.findRequiredViewAsType(source, R.id.nametxtlabl, "field 'nametxtlabl'", TextView.class);
    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgfav, "field 'imgfav'", ImageButton.class);
    target.downlay = Utils.findRequiredViewAsType(source, R.id.downlay, "field 'downlay'", RelativeLayout.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: the first call clears target, and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recLanguages = null;
    target.toolbar = null;
    target.adView = null;
    target.imgads = null;
    target.adViewRel = null;
    target.nametxtlabl = null;
    target.imgfav = null;
    target.downlay = null;
    target.searchBar = null;

    this.target = null;
  }
}
