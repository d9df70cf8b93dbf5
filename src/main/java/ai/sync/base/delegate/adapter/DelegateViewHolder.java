/*
 * A RecyclerView view holder that hands binding to a pluggable ItemBinder; setBinder must run
 * before bind, which passes the position, the item and itemView to it.
 */
package ai.sync.base.delegate.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DelegateViewHolder extends RecyclerView.ViewHolder {

  private ItemBinder binder;

  public DelegateViewHolder(View itemView) {
    super(itemView);
  }

  public final void bind(int position, Object item) {
      binder.onBind(position, item, itemView);
    }

    public final void setBinder(ItemBinder binder) {
    this.binder = binder;
  }

  interface ItemBinder {
    void onBind(int position, Object item, View itemView);
  }
}
