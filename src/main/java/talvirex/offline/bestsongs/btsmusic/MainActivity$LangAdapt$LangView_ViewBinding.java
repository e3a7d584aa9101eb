/*
 * Binds LangView's btnLang field to the Button with id btn_lang found in the given item view, and
 * sets that field back to null when unbind is called.
 */
package talvirex.offline.bestsongs.btsmusic;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity$LangAdapt$LangView_ViewBinding<T extends MainActivity.LangAdapt.LangView> implements Unbinder {
  protected T target;

  public MainActivity$LangAdapt$LangView_ViewBinding(T target, View source) {
    this.target = target;

    target.btnLang = Utils.findRequiredViewAsType(source, R.id.btn_lang, "field 'btnLang'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind call sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnLang = null;

    this.target = null;
  }
}
