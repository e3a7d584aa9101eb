/*
 * Finds the six row views of a SongView holder in the given layout by id and stores them in the
 * holder's fields. Utils.findRequiredViewAsType throws if a view is missing or has another type,
 * and the quoted field text is used in its message. unbind nulls the same fields and drops the
 * holder.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DownloadActivity$SongAdapter$SongView_ViewBinding<T extends DownloadActivity.SongAdapter.SongView> implements Unbinder {
  protected T target;

  public DownloadActivity$SongAdapter$SongView_ViewBinding(T target, View source) {
    this.target = target;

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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnDelete = null;
    target.txtSongName = null;
    target.btnDownload = null;
    target.nameLay = null;
    target.txtLay = null;
    target.txtDur = null;

    // Clearing target last is what makes the null check above reject a second unbind.
    this.target = null;
  }

}
