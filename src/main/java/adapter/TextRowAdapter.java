/*
 * Base adapter that builds every row in code as a padded full-width TextView, gets its text from
 * the subclass's text(), and sends taps to the subclass's onRowClick. The subclasses only map an
 * item to its text and pass clicks on to their own listener.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of one text each; a tap reports the row's position and the whole list. */
public abstract class TextRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected List<T> data = new ArrayList<>();

    public TextRowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getItemCount and binding never meet a null list; a
        // non-null list is kept by reference.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract CharSequence text(T item);

    protected abstract void onRowClick(View view, int position, List<T> data);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 12dp in pixels, truncated: at density 2.0 this is 24 px, and at 2.625 it is 31.5, cut to
        // 31.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(text(data.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so a row that has moved reports where it is
                // now; a row already removed reports RecyclerView.NO_POSITION (-1).
                onRowClick(v, holder.getAdapterPosition(), data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
