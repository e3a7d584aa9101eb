/*
 * Binds the thirteen view fields of a GeetaAudioListScreen to views under a source view, and nulls
 * them on unbind. The constructor fills each field through Utils.findRequiredViewAsType, which
 * finds the id under source and casts it to the class given. unbind clears the same fields in the
 * same order, then drops the target, so a repeated unbind throws instead of running twice. A field
 * added to the screen needs a line in both methods, or the view outlives unbind.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Fills the song list screen's view fields from its layout. Every id listed here must exist with
 * the given type.
 */
public class GeetaAudioListScreen_ViewBinding<T extends GeetaAudioListScreen> implements Unbinder {
  /**
   * Set by the constructor and cleared last in unbind. Null here marks the bindings as already
   * released.
   */
  protected T target;

  public GeetaAudioListScreen_ViewBinding(T target, View source) {
    this.target = target;

    target.imgfav = Utils.findRequiredViewAsType(source, R.id.imgfav, "field 'imgfav'", ImageButton.class);
    target.btnchangeLang = Utils.findRequiredViewAsType(source, R.id.btn_changelang, "field 'btnchangeLang'", Button.class);
    target.downlay = Utils.findRequiredViewAsType(source, R.id.down_lay, "field 'downlay'", RelativeLayout.class);
    target.bookimg = Utils.findRequiredViewAsType(source, R.id.bookimg, "field 'bookimg'", ImageView.class);
    target.txtBookname = Utils.findRequiredViewAsType(source, R.id.txt_bookname, "field 'txtBookname'", TextView.class);
    target.txtCreatedate = Utils.findRequiredViewAsType(source, R.id.txt_createdate, "field 'txtCreatedate'", TextView.class);
    target.txtCreatername = Utils.findRequiredViewAsType(source, R.id.txt_creatername, "field 'txtCreatername'", TextView.class);
    // The field name and the layout id differ here, so a search by either one alone misses this
    // binding.
    target.nametxtlabl = Utils.findRequiredViewAsType(source, R.id.txtlabl, "field 'nametxtlabl'", TextView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
    target.desciptionLay = Utils.findRequiredViewAsType(source, R.id.desc_lay, "field 'desciptionLay'", LinearLayout.class);
    target.recAudiolist = Utils.findRequiredViewAsType(source, R.id.recaudiolist, "field 'recAudiolist'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id here is R.id.player_view, while the downloads binding looks up R.id.playerView. These
    // are separate ids, and renaming one layout's player does not cover the other.
    target.mediacontroller = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mediacontroller'", PlayerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgfav = null;
    target.btnchangeLang = null;
    target.downlay = null;
    target.bookimg = null;
    target.txtBookname = null;
    target.txtCreatedate = null;
    target.txtCreatername = null;
    target.nametxtlabl = null;
    target.searchBar = null;
    target.desciptionLay = null;
    target.recAudiolist = null;
    target.toolbar = null;
    target.mediacontroller = null;

    // Cleared only after every field is nulled, so the null check above catches any later call.
    this.target = null;
  }
}
