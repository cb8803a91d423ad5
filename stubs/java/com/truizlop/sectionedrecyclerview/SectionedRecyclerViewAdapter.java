// Stand-in for SectionedRecyclerView's adapter (com.truizlop.sectionedrecyclerview), under the
// obfuscated names its caller uses: a list of sections, each a header, its items and maybe a footer.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 1;
    private static final int ITEM = 2;
    private static final int FOOTER = 3;

    /** The number of sections. */
    public abstract int e();

    /** The number of items in a section. */
    public abstract int d(int section);

    /** Whether a section ends with a footer. */
    public abstract boolean i(int section);

    public abstract H s(ViewGroup parent, int viewType);

    public abstract VH q(ViewGroup parent, int viewType);

    public abstract F r(ViewGroup parent, int viewType);

    public abstract void p(H holder, int section);

    public abstract void n(VH holder, int section, int position);

    public abstract void o(F holder, int section);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < e(); section++) {
            count += 1 + d(section) + (i(section) ? 1 : 0);
        }
        return count;
    }

    /** {section, position in it}; -1 is the section's header and d(section) its footer. */
    private int[] locate(int position) {
        int section = 0;
        for (int size; position >= (size = 1 + d(section) + (i(section) ? 1 : 0)); section++) {
            position -= size;
        }
        return new int[]{section, position - 1};
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? HEADER : at[1] < d(at[0]) ? ITEM : FOOTER;
    }

    /** Whether the row at position is a header or a footer rather than an item. */
    public boolean isHeaderOrFooter(int position) {
        return getItemViewType(position) != ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == HEADER ? s(parent, viewType) : viewType == ITEM ? q(parent, viewType) : r(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        int type = getItemViewType(position);
        if (type == HEADER) {
            p((H) holder, at[0]);
        } else if (type == ITEM) {
            n((VH) holder, at[0], at[1]);
        } else {
            o((F) holder, at[0]);
        }
    }
}
