/*
 * Builds a RecyclerPaginate builder for a RecyclerView from a callback. That callback also reports
 * drag state. Subclasses supply reset and drag enabling.
 */
package app.touch;

import com.paginate.Paginate;
import com.paginate.recycler.RecyclerPaginate;

import androidx.recyclerview.widget.RecyclerView;

public abstract class DragCallbackHelper {

  public static RecyclerPaginate.Builder create(RecyclerView recyclerView, DragCallbackHelper.Callback callback) {
    return new RecyclerPaginate.Builder(recyclerView, callback);
  }

  public abstract void reset();

  public abstract void setDragEnabled(boolean enabled);

  public interface Callback extends Paginate.Callbacks {

    boolean isEnabled();

    boolean isDragging();

    void onDragStopped();
  }
}
