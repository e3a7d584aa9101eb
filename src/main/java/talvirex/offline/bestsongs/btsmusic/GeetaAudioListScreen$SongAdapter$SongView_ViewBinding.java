/*
 * Binds the six views of one song row to the matching fields of a SongView holder, and clears them
 * again when unbinding. The constructor looks up each view by id in the inflated row. unbind sets
 * every field to null and then drops the target, so a second call returns at once.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GeetaAudioListScreen$SongAdapter$SongView_ViewBinding<T extends GeetaAudioListScreen.SongAdapter.SongView> implements Unbinder {
  protected T target;

  public GeetaAudioListScreen$SongAdapter$SongView_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name only goes into that error message.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", ImageView.class);
    target.txtSongName = Utils.findRequiredViewAsType(source, R.id.txt_songName, "field 'txtSongName'", TextView.class);
    target.btnDownload = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btnDownload'", ImageView.class);
    target.nameLay = Utils.findRequiredViewAsType(source, R.id.name_lay, "field 'nameLay'", LinearLayout.class);
    target.txtLay = Utils.findRequiredViewAsType(source, R.id.txt_lay, "field 'txtLay'", LinearLayout.class);
    target.txtDur = Utils.findRequiredViewAsType(source, R.id.txt_dur, "field 'txtDur'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }

    target.btnDelete = null;
    target.txtSongName = null;
    target.btnDownload = null;
    target.nameLay = null;
    target.txtLay = null;
    target.txtDur = null;

    this.target = null;
  }

}
