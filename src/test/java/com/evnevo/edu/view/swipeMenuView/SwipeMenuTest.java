/*
 * Checks that SwipeMenuRecyclerView wraps a row in a SwipeMenuLayout only when the creator adds
 * menu items for that row's view type, and that tapping a menu button reaches the item click
 * listener. The creator and listener are set before the adapter, and the list is then laid out at
 * a fixed size. The test inspects the holder of a type-1 row and clicks its second right button.
 * RowHolder finds its text by tag, so it works whether it gets the bare row or the wrapper.
 */
package com.evnevo.edu.view.swipeMenuView;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Rows get the menus the creator makes for their view type, and a tapped menu button reports
 * the row's adapter position, the button's index and the side (-1 for the right menu).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuTest {

    @Test
    public void rowsOfMenuTypeAreWrappedAndButtonTapsReportRowAndSide() {
        Application app = RuntimeEnvironment.getApplication();
        SwipeMenuRecyclerView list = new SwipeMenuRecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // Only view type 1 gets menu items, two right buttons 80 wide; the left menu stays empty,
        // and type 0 gets nothing.
        list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if (viewType == 1) {
                    rightMenu.addMenuItem(new SwipeMenuItem(RuntimeEnvironment.getApplication())
                            .setText("置顶").setWidth(80).setHeight(-1));
                    rightMenu.addMenuItem(new SwipeMenuItem(RuntimeEnvironment.getApplication())
                            .setText("删除").setWidth(80).setHeight(-1));
                }
            }
        });
        // Holds adapter position, menu index and direction in that order; an array lets the
        // anonymous listener write the values.
        final int[] clicked = new int[3];
        list.setSwipeMenuItemClickListener(new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
                clicked[0] = adapterPosition;
                clicked[1] = menuPosition;
                clicked[2] = direction;
            }
        });
        list.setAdapter(new RowsAdapter());
        // A 400 by 1000 px layout fits all four 60 px rows, so every holder exists for the lookups
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 1000);

        RowHolder plain = (RowHolder) list.findViewHolderForAdapterPosition(0);
        // A type-0 row is not wrapped: the tagged text view is itself the item view.
        assertSame("type 0 has no menu", plain.text, plain.itemView);
        RowHolder withMenu = (RowHolder) list.findViewHolderForAdapterPosition(3);
        // Row 3 is odd, so it is type 1: its item view is the menu wrapper, and the text view
        // inside still takes the list's full 400 px width.
        assertNotSame(withMenu.text, withMenu.itemView);
        assertTrue(withMenu.itemView instanceof SwipeMenuLayout);
        assertEquals(400, withMenu.text.getWidth());

        // The wrapper's child 1 is read as the right menu, with one child per added item.
        LinearLayout rightMenu = (LinearLayout) ((ViewGroup) withMenu.itemView).getChildAt(1);
        assertEquals(2, rightMenu.getChildCount());
        // Clicks the second button (删除), so index 1 and row 3 must come back.
        rightMenu.getChildAt(1).performClick();
        assertEquals(3, clicked[0]);
        assertEquals(1, clicked[1]);
        assertEquals(SwipeMenu.RIGHT_DIRECTION, clicked[2]);
    }

    /**
     * Holds the tagged text view for both row shapes.
     */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(View itemView) {
            super(itemView);
            // findViewWithTag also checks the view itself, so a bare TextView row finds itself and
            // a wrapped row finds its content.
            text = (TextView) itemView.findViewWithTag("text");
        }
    }

    /** Four rows; odd positions are of view type 1. */
    private static class RowsAdapter extends SwipeMenuAdapter<RowHolder> {

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setTag("text");
            tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return tv;
        }

        @Override
        public RowHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            // The view passed here ends up as the holder's item view, which is the wrapper for
            // type-1 rows, as the assertions on row 3 show.
            return new RowHolder(realContentView);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            holder.text.setText("row " + position);
        }

        @Override
        public int getItemViewType(int position) {
            // Even positions are type 0 and odd ones type 1, so rows 1 and 3 get menus.
            return position % 2;
        }

        @Override
        public int getItemCount() {
            return 4;
        }
    }
}
