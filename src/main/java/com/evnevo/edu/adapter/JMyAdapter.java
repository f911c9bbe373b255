/*
 * Feeds the "my" page list: a profile header row, item rows with icon, labels and badges, and
 * spacer rows, each picked by the `type` of a `MyAdapterBean`. Callers build the beans and may
 * later splice extra entries in, either at the top (`setCustomEntranceToHeader` and
 * `removeCustomEntranceFromHeader`) or before the last spacer (`setCustomEntrance`). Each of these
 * edits the shared `items` list and then calls `notifyDataSetChanged`. Binding reads the user's
 * name, photo and department from `RoleUtils`, tints the header wave with the theme colour, and
 * loads icons through Glide. The moment icon can get a red dot drawn onto it by
 * `HighlightTransformation` while `setHighlight` is on.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.holder.JMyHeaderHolder;
import com.evnevo.edu.holder.JMyItemHolder;
import com.evnevo.edu.holder.JMySpaceHolder;
import com.evnevo.edu.utils.JSharedPreferenceUtils;
import com.evnevo.edu.utils.JThemeUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.view.waveView.WaveView;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class JMyAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes. `getItemViewType` returns a bean's `type` unchanged, so every bean must
     * carry one of these three values, or `onCreateViewHolder` throws.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;
    public static final int TYPE_SPACE = 3;

    private Context context;
    /**
     * Rows shown by the adapter. `setCustomEntrance` replaces this list reference rather than
     * editing it in place.
     */
    private List<MyAdapterBean> items = Lists.newArrayList();
    /**
     * Every entry `setCustomEntrance` has inserted. On the next call they are filtered out first,
     * so repeat calls replace the earlier batch instead of stacking on top of it.
     */
    private List<MyAdapterBean> dumpItems = Lists.newArrayList();
    private OnRecyclerItemClickListener listener;
    private boolean highlight;
    private HighlightTransformation highlightTransformation;
    /**
     * Header bottom margin read from the layout on the first header bind. -1 means it has not been
     * read yet.
     */
    private int bottomMargin = -1;

    /**
     * Copies the given beans into its own list, so later changes to the caller's list are not
     * seen.
     */
    public JMyAdapter(Context context, List<MyAdapterBean> items, OnRecyclerItemClickListener listener) {
        this.context = context;
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * Puts the custom entries at the top of the list in their given order. If the first row is
     * already the metro card, the four rows at the head are dropped first. A null or empty list
     * changes nothing.
     */
    public void setCustomEntranceToHeader(List<MyAdapterBean> customEntrance) {
        if (customEntrance != null && customEntrance.size() > 0) {
            if (TextUtils.equals(items.get(0).text1, context.getResources().getString(R.string.metro_card))) {
                items.remove(0);
                items.remove(0);
                items.remove(0);
                items.remove(0);
            }
            // Inserts from the last entry back to the first at index 0. The finished list
            // therefore keeps the caller's order, e.g. [A, B] becomes A, B, old rows.
            for (int i = customEntrance.size() - 1; i >= 0; i--) {
                items.add(0, customEntrance.get(i));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Drops the four rows setCustomEntranceToHeader put at the top, if the first row is the metro
     * card; otherwise the rows are left unchanged.
     */
    public void removeCustomEntranceFromHeader() {
        if (!items.isEmpty() && TextUtils.equals(items.get(0).text1, context.getResources().getString(R.string.metro_card))) {
            items.subList(0, 4).clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the rows without any earlier custom entries, then inserts the new ones in order at
     * the last spacer's position, ahead of that spacer. Each new entry is recorded in `dumpItems`.
     */
    public void setCustomEntrance(List<MyAdapterBean> customEntrance) {
        Observable.from(items).filter(new Func1<MyAdapterBean, Boolean>() {
            @Override
            public Boolean call(MyAdapterBean myAdapterBean) {
                return !dumpItems.contains(myAdapterBean);
            }
        }).toList().subscribe(new Action1<List<MyAdapterBean>>() {
            @Override
            public void call(List<MyAdapterBean> myAdapterBeen) {
                int index = -1;
                // Scans for the last spacer row, with the loop bound stopping one short of the
                // final row.
                for (int ii = 0; ii < myAdapterBeen.size() - 1; ii++) {
                    if (myAdapterBeen.get(ii).type == TYPE_SPACE) {
                        index = ii;
                    }
                }
                // `index` grows together with `ii`, so each entry lands after the one before it.
                // With a spacer at 5 and entries [A, B], A goes to 5, B to 6, and the spacer moves
                // to 7.
                for (int ii = 0; ii < customEntrance.size(); ii++, index++) {
                    myAdapterBeen.add(index, customEntrance.get(ii));
                    dumpItems.add(customEntrance.get(ii));
                }
                items = myAdapterBeen;
                notifyDataSetChanged();
            }
        });
    }

    public MyAdapterBean getItemBean(int position) {
        return items.get(position);
    }

    /**
     * The XOR is true only when the new value differs from the current one. A full rebind
     * therefore happens only on a real change.
     */
    public void setHighlight(boolean onOff) {
        if (highlight ^ onOff) {
            highlight = onOff;
            notifyDataSetChanged();
        }
    }

    /**
     * Clears the bean's `hasNew` flag and rebinds that one row only.
     */
    public void refreshNew(int position) {
        items.get(position).hasNew = false;
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_HEADER:
                holder = new JMyHeaderHolder(LayoutInflater.from(context).inflate(R.layout.row_item_my_header, parent, false), listener);
                break;
            case TYPE_ITEM:
                holder = new JMyItemHolder(LayoutInflater.from(context).inflate(R.layout.row_item_my_item, parent, false), listener);
                break;
            case TYPE_SPACE:
                holder = new JMySpaceHolder(LayoutInflater.from(context).inflate(R.layout.row_item_my_space, parent, false));
                break;
            default:
                throw new IllegalArgumentException("Unknown type " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_HEADER:
                JMyHeaderHolder headerHolder = (JMyHeaderHolder) holder;
                RedPointUtils.setPortrait(context, RoleUtils.getPhotoLarge(), RoleUtils.getEmpName(), headerHolder.imgProfile, headerHolder.imgProfileText);
                headerHolder.txtName.setText(RoleUtils.getEmpName());
                headerHolder.txtDepName.setText(RoleUtils.getGradeName() + RoleUtils.getDepName());
                /** 设置波浪时需同时修改颜色及高度 */
                int color = JThemeUtils.getPrimaryColor(context);
                // Keeps the theme colour's red, green and blue but forces full opacity. For
                // example, 0x80336699 becomes argb(255, 0x33, 0x66, 0x99).
                headerHolder.waveView.setBackgroundColor(Color.argb(0xFF, (color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, color & 0xFF));
                final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) headerHolder.mHeadView.getLayoutParams();
                // Reads the layout margin only once. Each wave callback then adds to the same base
                // value instead of to the margin it changed last time.
                if (bottomMargin == -1) {
                    bottomMargin = lp.bottomMargin;
                }
                headerHolder.waveView.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
                    @Override
                    public void OnWaveAnimation(float y) {
                        // New margin = base + wave offset + 10dp in pixels. With a base of 0, y =
                        // 12.5 and 10dp = 30px, the margin is (int) 42.5 = 42.
                        lp.bottomMargin = (int) (bottomMargin + y + context.getResources().getDimensionPixelSize(R.dimen.dp10));
                        headerHolder.mHeadView.setLayoutParams(lp);
                    }
                });
                break;
            case TYPE_ITEM:
                JMyItemHolder itemHolder = (JMyItemHolder) holder;
                MyAdapterBean bean = items.get(position);
                itemHolder.txtText1.setText(bean.text1);
                // The metro-card row treats `text2` as a status code of "0", "1" or "2", each with
                // its own colour and text. Any other string leaves the status at -1, and the
                // second label is then not touched.
                if (TextUtils.equals(bean.text1, context.getResources().getString(R.string.metro_card))) {
                    int status = -1;
                    switch (bean.text2) {
                        case "0":
                            status = 0;
                            break;
                        case "1":
                            status = 1;
                            break;
                        case "2":
                            status = 2;
                            break;
                    }
                    switch (status) {
                        case 0:
                            itemHolder.txtText2.setTextColor(context.getResources().getColor(R.color.jred));
                            itemHolder.txtText2.setText("未绑定");
                            break;
                        case 1:
                            itemHolder.txtText2.setTextColor(context.getResources().getColor(R.color.ynot_select_pruple));
                            itemHolder.txtText2.setText("未开通");
                            break;
                        case 2:
                            itemHolder.txtText2.setTextColor(context.getResources().getColor(R.color.menu_enddata_text_color));
                            // Status 2 shows `text3` with a fixed suffix, or an empty label when
                            // `text3` is empty.
                            itemHolder.txtText2.setText(!TextUtils.isEmpty(bean.text3) ? bean.text3 + "到期" : "");
                            break;
                    }
                } else {
                    itemHolder.txtText2.setText(!TextUtils.isEmpty(bean.text2) ? bean.text2 : "");
                }
                // Only the moment icon, given as a resource id and with highlight on, goes through
                // the transformation. The transformation is created once and reused, so its id
                // stays the same between binds.
                if (bean.icon instanceof Integer && (int) bean.icon == R.mipmap.icon_edu_moment && highlight) {
                    if (highlightTransformation == null) {
                        highlightTransformation = new HighlightTransformation(context);
                    }
                    Glide.with(context).load((int) bean.icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).bitmapTransform(highlightTransformation).into(itemHolder.img);
                } else {
                    // `icon` is either a String, passed to Glide as a path or URL, or an int
                    // resource id. Any other type fails the `int` cast.
                    Glide.with(context).load(bean.icon instanceof String ? (String) bean.icon : (int) bean.icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(itemHolder.img);
                }
                // The net-disk badge shows only when the per-user preference flag is set and
                // `text3` contains "netDisk". Otherwise it is hidden, which also clears it on
                // recycled views.
                if (JSharedPreferenceUtils.getNetDiskNewShow(RoleUtils.getUserId()) && !TextUtils.isEmpty(bean.text3) && bean.text3.contains("netDisk")) {
                    itemHolder.mNewDisk.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mNewDisk.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Glide bitmap transformation that copies the source image into a new ARGB_8888 bitmap of the
     * same size. It then paints a red filled circle of radius 4dp in the top-right corner, centred
     * one radius in from the right and top edges.
     */
    private class HighlightTransformation implements Transformation<Bitmap> {
        private float radius;
        private BitmapPool bitmapPool;
        HighlightTransformation(Context context) {
            radius = context.getResources().getDimensionPixelSize(R.dimen.dp4);
            bitmapPool = Glide.get(context).getBitmapPool();
        }

        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap bitmap = resource.get();
            int w = bitmap.getWidth();
            Bitmap newBitmap = Bitmap.createBitmap(w, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            paint.setColor(Color.RED);
            // With w = 96 and a radius of 8, the circle's centre is at (88, 8), so it touches the
            // top and right edges.
            canvas.drawCircle(w - radius, radius, radius, paint);
            return BitmapResource.obtain(newBitmap, bitmapPool);
        }

        @Override
        public String getId() {
            // Glide uses this as the cache key. It is based on this instance's identity, so cached
            // results match only the same transformation object.
            return String.valueOf(hashCode());
        }
    }

    /**
     * One row's data. `type` selects the view type. `icon` is a String or an Integer resource id.
     * `text1` is the main label. `text2` is the secondary label, or the metro status code. `text3`
     * is an expiry string or a "netDisk" marker.
     */
    public static class MyAdapterBean{
        private int type;
        private Object icon;
        private String text1;
        private String text2;
        private String text3;
        public boolean hasNew;
        public View.OnClickListener listener;

        public MyAdapterBean(int type, Object icon, String text1, String text2, String text3, boolean hasNew, View.OnClickListener listener){
            this.type = type;
            this.icon = icon;
            this.text1 = text1;
            this.text2 = text2;
            this.hasNew = hasNew;
            this.listener = listener;
            this.text3 = text3;
        }


        /**
         * Same as the seven-argument constructor but leaves `text3` null. Binding treats a null
         * `text3` as empty.
         */
        public MyAdapterBean(int type, Object icon, String text1, String text2, boolean hasNew, View.OnClickListener listener){
            this.type = type;
            this.icon = icon;
            this.text1 = text1;
            this.text2 = text2;
            this.hasNew = hasNew;
            this.listener = listener;
        }
    }

    public interface OnRecyclerItemClickListener{
        void onRecyclerItemClicked(View view, int position);
    }
}
