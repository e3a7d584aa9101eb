/*
 * Binds seven PlayerActivity view fields to views found by id in the given root and clears them
 * again on unbind. Utils.findRequiredViewAsType throws with the quoted field name when a view is
 * missing or has the wrong type, so binding fails at once instead of leaving a null field.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;

public class PlayerActivity_ViewBinding<T extends PlayerActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup checks both that the id exists and that the view casts to the listed class.
   */
  public PlayerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.buttonsLay = Utils.findRequiredViewAsType(source, R.id.buttons_lay, "field 'buttonsLay'", LinearLayout.class);
    target.playerControl = Utils.findRequiredViewAsType(source, R.id.player_control, "field 'playerControl'", LinearLayout.class);
    target.txtSongName = Utils.findRequiredViewAsType(source, R.id.txt_song_name, "field 'txtSongName'", TextView.class);
    target.txtSongDetail = Utils.findRequiredViewAsType(source, R.id.txt_song_detail, "field 'txtSongDetail'", TextView.class);
    target.playScreenRelay = Utils.findRequiredViewAsType(source, R.id.play_screen_relay, "field 'playScreenRelay'", RelativeLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'parentView'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", PlayerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Clearing target below makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buttonsLay = null;
    target.playerControl = null;
    target.txtSongName = null;
    target.txtSongDetail = null;
    target.playScreenRelay = null;
    target.parentView = null;
    target.videoView = null;

    this.target = null;
  }
}
