/*
 * Checks JItemDecoration's divider offsets and StickyRecyclerHeadersDecoration's header placement
 * on a five-row list. Each check asks a decoration for one row's offsets through getItemOffsets.
 * For that to work, laidOutList must measure and lay out the list first so that every row has a
 * view. GroupedAdapter serves as both the list's adapter and the header adapter, and takes its
 * header ids from HEADER_IDS.
 */
package com.evnevo.edu.view.stickyheadersrecyclerview;

import android.app.Application;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnevo.edu.view.JItemDecoration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Where list dividers go (every row, not the last when hidden, not at the end of a group) and
 * where grouped lists start a new header.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListDecorationsTest {

    /** Five rows in groups by header id: 1, 1, 2, -1 (no header), 3. */
    private static final long[] HEADER_IDS = {1, 1, 2, -1, 3};

    @Test
    public void dividerUnderEachRowExceptHiddenLast() {
        RecyclerView list = laidOutList();
        JItemDecoration vertical = new JItemDecoration(list.getContext(), 1).setDividerSize(3);
        // Orientation 1 puts the divider below the row: a size of 3 becomes a bottom offset of 3,
        // here on the last row, 4, while hiding is off.
        assertEquals(new Rect(0, 0, 0, 3), offsets(vertical, list, 4));

        // Hiding removes only the last row's divider; row 3 keeps its 3.
        vertical.hideLastDivider(true);
        assertEquals(new Rect(0, 0, 0, 3), offsets(vertical, list, 3));
        assertEquals(new Rect(0, 0, 0, 0), offsets(vertical, list, 4));

        // Orientation 0 moves the same size to the right edge.
        JItemDecoration horizontal = new JItemDecoration(list.getContext(), 0).setDividerSize(3);
        assertEquals(new Rect(0, 0, 3, 0), offsets(horizontal, list, 0));
    }

    @Test
    public void groupedListHasNoDividerBeforeTheNextHeader() {
        RecyclerView list = laidOutList();
        // The sticky divider takes its grouping from the same adapter that the list uses.
        JItemDecoration divider = new JStickyRecyclerHeadersDecoration(list.getContext(), 1, adapter(list))
                .setDividerSize(2);
        // Row 0 is followed by row 1 with the same id 1, so it keeps its divider; rows 1 and 2 are
        // followed by different ids (2 and -1) and get none; row 4 is last, with no next row, and
        // keeps the divider.
        assertEquals(new Rect(0, 0, 0, 2), offsets(divider, list, 0));
        assertEquals(new Rect(0, 0, 0, 0), offsets(divider, list, 1));
        assertEquals(new Rect(0, 0, 0, 0), offsets(divider, list, 2));
        assertEquals(new Rect(0, 0, 0, 2), offsets(divider, list, 4));
    }

    @Test
    public void newHeaderWhereTheHeaderIdChanges() {
        RecyclerView list = laidOutList();
        StickyRecyclerHeadersDecoration headers = new StickyRecyclerHeadersDecoration(adapter(list));
        // Row 0 starts the first group; row 1 repeats id 1; row 2 changes to 2; row 3's id -1 gets
        // no header; row 4's id 3 differs from the -1 before it.
        assertTrue(headers.hasNewHeader(0));
        assertFalse(headers.hasNewHeader(1));
        assertTrue(headers.hasNewHeader(2));
        assertFalse("negative id: no header", headers.hasNewHeader(3));
        assertTrue(headers.hasNewHeader(4));

        // Rows that start a group leave room above them for the header.
        Rect first = offsets(headers, list, 0);
        // The header room is the top offset of the row that starts the group; row 1, inside group
        // 1, gets 0.
        assertTrue(first.top > 0);
        assertEquals(0, offsets(headers, list, 1).top);
    }

    /**
     * findViewByPosition returns only views already laid out, so the list must come from
     * laidOutList; a fresh State is passed on each call.
     */
    private static Rect offsets(RecyclerView.ItemDecoration decoration, RecyclerView list, int position) {
        Rect rect = new Rect();
        decoration.getItemOffsets(rect, list.getLayoutManager().findViewByPosition(position), list, new RecyclerView.State());
        return rect;
    }

    private static StickyRecyclerHeadersAdapter adapter(RecyclerView list) {
        return (StickyRecyclerHeadersAdapter) list.getAdapter();
    }

    private static RecyclerView laidOutList() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new GroupedAdapter());
        // 400 by 2000 px is far more than five 40 px rows need, so all five positions have child
        // views when offsets are asked for.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);
        return list;
    }

    /**
     * One object is both the list's adapter and the StickyRecyclerHeadersAdapter, so adapter(list)
     * can cast what the list holds.
     */
    private static class GroupedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return holder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return HEADER_IDS.length;
        }

        @Override
        public long getHeaderId(int position) {
            return HEADER_IDS[position];
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            return holder(parent);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
            ((TextView) viewholder.itemView).setText("group " + HEADER_IDS[position]);
        }

        /**
         * Rows and headers share the same 40 px TextView; the anonymous subclass is needed because
         * RecyclerView.ViewHolder is abstract.
         */
        private static RecyclerView.ViewHolder holder(ViewGroup parent) {
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(tv) {
            };
        }
    }
}
