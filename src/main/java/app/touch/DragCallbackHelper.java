package app.touch;

import app.recycler.TouchHelper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragCallbackHelper {

  /**
   * Returns the touch helper's drag callback bound to this list view; the callback decides when
   * dragging is enabled and when it stops.
   */
  public static TouchHelper.ItemDragCallback create(RecyclerView recyclerView, DragCallbackHelper.Callback callback) {
    return new TouchHelper.ItemDragCallback(recyclerView, callback);
  }

  public abstract void reset();

  public abstract void setDragEnabled(boolean enabled);

  public interface Callback {

    boolean isEnabled();

    boolean isDragging();

    void onDragStopped();
  }
}
