/*
 * Maps flat adapter positions to a header index plus a content index by walking the headers in
 * order on every call, so view type, binding and span size all follow the counts the subclass
 * reports at that moment.
 */
package com.gartara.jhome.adpter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A sectioned list: each header row is followed by its content rows. Subclasses give the header count,
 * each header's content count, and create/bind the two kinds of rows. In a grid a header takes the whole row.
 */
public abstract class ClassAdapter<HVH extends RecyclerView.ViewHolder, CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the view types RecyclerView passes back to onCreateViewHolder, and from
     * there to the subclass's create methods.
     */
    private static final int TYPE_HEADER = 0, TYPE_CONTENT = 1;

    public abstract int getHeadersCount();

    public abstract int getContentCountForHeader(int headerPosition);

    public abstract HVH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateContentViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindHeaderViewHolder(HVH headerViewHolder, int headerPosition);

    public abstract void onBindContentViewHolder(CVH contentViewHolder, int headerPosition, int contentPosition);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getHeadersCount(); i++) {
            // Each header adds its own row plus its content rows: counts 2 and 0 give 3 + 1 = 4
            // items.
            count += 1 + getContentCountForHeader(i);
        }
        return count;
    }

    /**
     * @return {header index, content index within the header, or -1 for the header row itself}
     */
    private int[] locate(int position) {
        // With counts 2 and 0, position 2 becomes 1 after the header step and is below 2, giving
        // {0, 1}; position 3 passes both rows of header 0, reaches 0 at header 1 and gives {1,
        // -1}.
        for (int i = 0; i < getHeadersCount(); i++) {
            if (position == 0) {
                return new int[]{i, -1};
            }
            position--;
            int count = getContentCountForHeader(i);
            if (position < count) {
                return new int[]{i, position};
            }
            position -= count;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateContentViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        // The unchecked casts hold because onCreateViewHolder built the header or content holder
        // for the view type this same position reported.
        if (at[1] < 0) {
            onBindHeaderViewHolder((HVH) holder, at[0]);
        } else {
            onBindContentViewHolder((CVH) holder, at[0], at[1]);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Installed only if a grid manager is already set when the adapter attaches, replacing any
        // earlier lookup; headers take every span, content rows one.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
                }
            });
        }
    }
}
