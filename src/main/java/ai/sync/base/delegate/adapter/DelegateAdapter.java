/*
 * Drives a RecyclerView from one flat list of arbitrary objects, giving each row to one of several
 * AdapterDelegate objects held in a SparseArray keyed by view type. getItemViewType asks the
 * delegates in ascending key order whether they accept a position and returns the first accepting
 * key. View holder creation, both bind variants and recycling then look up the delegate by that
 * key. DelegateAdapterBuilder numbers delegates 0, 1, 2 in the order they are added, so that order
 * is also their priority.
 */
package ai.sync.base.delegate.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  @NonNull
  protected final List<Object> items;
  public final SparseArray<AdapterDelegate> delegates;

  /**
   * Protected, so code outside this package and its subclasses obtains an adapter through
   * DelegateAdapterBuilder.build; the item list always starts empty.
   */
  protected DelegateAdapter(@NonNull SparseArray<AdapterDelegate> delegates) {
    this.items = new ArrayList<>();
    this.delegates = delegates;
  }

  public void addItems(@NotNull List<?> items) {
    this.items.addAll(items);
    notifyDataSetChanged();
  }

  /**
   * This method silently appends the items to the item list.
   * This means that you won't get a new UI render unless manually calling {@code notifyDataSetChanged()}.
   */
  public void appendItems(@NotNull List<?> items) {
    this.items.addAll(items);
  }

  public final Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public final int getItemCount() {
    return items.size();
  }

  /**
   * Example: delegates A (key 0) and B (key 1) both accept position 3, so 0 is returned because
   * SparseArray iterates keys in ascending order. If none accepts, a NullPointerException naming
   * the position is thrown; getDelegateForPosition and both onBindViewHolder methods pass it on.
   */
  @Override
  public final int getItemViewType(int position) {
    for (int i = 0; i < delegates.size(); i++) {
      AdapterDelegate delegate = delegates.valueAt(i);
      if (delegate.isForViewType(items, position)) {
        return delegates.keyAt(i);
      }
    }
    throw new NullPointerException("Can not get viewType for position " + position);
  }

  public void clearDelegates() {
    int count = delegates.size();
    for (int i = 0; i < count; i++) {
      delegates.valueAt(i).clear();
    }
  }

  public AdapterDelegate getDelegateForPosition(Integer pos) {
    AdapterDelegate delegate = delegates.get(getItemViewType(pos));
    if (delegate != null) {
      return delegate;
    } else {
      throw new NullPointerException("can not find adapter for position " + pos);
    }
  }

  /**
   * Returns a copy, so edits to the result do not change the adapter's rows.
   */
  public List<Object> getItems() {
    return new ArrayList<>(items);
  }

  /**
   * Yields the index of the first item equal to the first match, found via indexOf, or -1 when
   * nothing matches or the list is empty.
   */
  public Integer findPosition(Predicate<Object> predicate) {
    for (Object item : items) {
      if (predicate.apply(item)) {
        return indexOfItem(item);
      }
    }
    return -1;
  }

  public Integer indexOfItem(Object item) {
    return items.indexOf(item);
  }

  /**
   * The int argument selects remove(int), so removal is by index. Example: with five items,
   * position 1 moves to index 4 and notifyItemMoved(1, 4) is sent.
   */
  public void moveItemToEnd(int position) {
    Object draggedItem = items.get(position);
    items.remove(position);
    items.add(draggedItem);
    notifyItemMoved(position, items.size() - 1);
  }

  public void replaceItems(@NotNull List<?> items) {
    this.items.clear();
    addItems(items);
  }

  /**
   * Like replaceItems but sends no notification.
   */
  public void replaceItemsSilently(@NotNull List<?> items) {
    this.items.clear();
    appendItems(items);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AdapterDelegate delegate = delegates.get(getItemViewType(position));
    if (delegate != null) {
      delegate.onBindViewHolder(holder, items, position);
    } else {
      throw new NullPointerException("can not find adapter for position " + position);
    }
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is a key that getItemViewType returned, so the lookup finds a delegate registered
    // in this array.
    return delegates.get(viewType).onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    super.onDetachedFromRecyclerView(recyclerView);
    int count = delegates.size();
    for (int i = 0; i < count; i++) {
      delegates.valueAt(i).onDetachedFromRecyclerView();
    }
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    delegates.get(holder.getItemViewType()).onRecycled(holder);
  }

  @Override @SuppressWarnings("unchecked")
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
    AdapterDelegate delegate = delegates.get(getItemViewType(position));
    if (delegate != null) {
      delegate.onBindViewHolder(holder, items, position, payloads);
    } else {
      throw new NullPointerException("can not find adapter for position " + position);
    }
  }

  public static class DelegateAdapterBuilder {

    private final SparseArray<AdapterDelegate> delegates = new SparseArray<>();
    private int nextViewType;

    /**
     * The current counter becomes the key and is then incremented, so the first delegate gets 0.
     */
    public DelegateAdapterBuilder addDelegate(@NonNull AdapterDelegate<?, ?> delegate) {
      delegates.put(nextViewType++, delegate);
      return this;
    }

    public DelegateAdapter build() {
      return new DelegateAdapter(delegates);
    }
  }
}
