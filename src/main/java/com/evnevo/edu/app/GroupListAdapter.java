/*
 * Backs a RecyclerView of the user's groups. Each row shows the group name, a bracketed count of
 * its photo list and an avatar composed from up to nine of those photos. Tapping a row opens
 * GroupInfoActivity with extras that depend on the group kind given to the constructor. The row's
 * slide-out menu can move the group to the top or remove it. All rows share the mSlideLayout field
 * to track which menu is open.
 */
package com.evnevo.edu.app;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.GetMyGroupBean;
import com.evnevo.edu.ui.GroupInfoActivity;
import com.evnevo.edu.utils.groupIM.DensityUtils;
import com.evnevo.edu.view.SlideLayout;
import com.evnevo.edu.view.SynthesizedImageView;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so the top and delete actions reorder and shrink the caller's
     * own list.
     */
    private List<GetMyGroupBean.DataBean> arrayList;
    private Context mcontext;
    //班级类型 0 是自定义群组 1 业务群组
    private int classtypes;
    /**
     * Row whose slide menu is taken as open. It is reassigned on every bind and by the slide
     * listener, and all rows share it.
     */
    private SlideLayout mSlideLayout;

    /**
     * The tap handler only tests classtypes against 0, so any other value takes the second set of
     * extras.
     */
    public GroupListAdapter(Context context, List<GetMyGroupBean.DataBean> arrayList, int classtypes) {
        this.arrayList = arrayList;
        this.classtypes = classtypes;
        this.mcontext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView attaches the row itself. The root view
        // is later cast to SlideLayout, so the layout's root must be one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        myViewHolder.textView.setText(arrayList.get(position).getGroupName());
        //注入群组合影人数
        myViewHolder.tv_number.setText("(" + String.valueOf(arrayList.get(position).getPhotoPathList().size()) + ")");
        // The tap handler reads the row at the position captured when it was bound, whereas the
        // menu actions below look up getAdapterPosition at click time.
        myViewHolder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //0是自定义  1是业务分类
                if (classtypes == 0) {
                    Intent intent = new Intent(mcontext, GroupInfoActivity.class);
                    //传递群组id
                    intent.putExtra("groupID", arrayList.get(position).getGroupID());
                    //传递群组类型
                    intent.putExtra("groupType", arrayList.get(position).getGroupType());
                    intent.putExtra("groupname", arrayList.get(position).getGroupName());
                    mcontext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mcontext, GroupInfoActivity.class);
                    // The second kind sends the class adjust and unit ids under the keys
                    // classAdjustID and uintid, plus headmaster fixed to 1, in place of the group
                    // id.
                    intent.putExtra("classAdjustID", arrayList.get(position).getClassAdjustID());
                    intent.putExtra("uintid", arrayList.get(position).getUnitID());
                    intent.putExtra("groupType", arrayList.get(position).getGroupType());
                    intent.putExtra("groupname", arrayList.get(position).getGroupName());
                    intent.putExtra("headmaster", 1);
                    mcontext.startActivity(intent);
                }
            }
        });
        // The avatar can show fewer photos than the label counts: a group with 12 photos shows
        // (12) but composes only 9 images.
        GroupMember(arrayList.get(position).getGroupID(), myViewHolder.iv_avatar, arrayList.get(position).getPhotoPathList());
        myViewHolder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so it is not marked as
                // handled.
                return false;
            }
        });

        //置顶
        myViewHolder.to_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String postion = arrayList.get(myViewHolder.getAdapterPosition()).getGroupName();
                // remove returns the item so it can be reinserted at index 0. For an item at
                // position 3, items 0 to 2 shift down by one and the item becomes first.
                GetMyGroupBean.DataBean item = arrayList.remove(myViewHolder.getAdapterPosition());
                arrayList.add(0, item);
                // A full refresh rebinds every row, which also refreshes the positions captured by
                // the tap handlers.
                notifyDataSetChanged();
            }
        });

        //删除
        myViewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so the row removed is the one shown even
                // after an earlier move to the top.
                arrayList.remove(myViewHolder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });

        //以下的代码是为了监听侧滑菜单的滑动状态, 用于防止一个页面中有多个侧滑菜单
        mSlideLayout = (SlideLayout) myViewHolder.itemView;
        // Each row gets its own listener, but all of them read and write the shared mSlideLayout,
        // so opening one row's menu closes the menu recorded before it.
        mSlideLayout.setOnSlideChangeListener(new SlideLayout.onSlideChangeListener() {
            @Override
            public void onMenuOpen(SlideLayout slideLayout) {
                if (mSlideLayout != null && mSlideLayout != slideLayout) {
                    mSlideLayout.closeMenu();
                }
                mSlideLayout = slideLayout;
            }

            @Override
            public void onMenuClose(SlideLayout slideLayout) {
                // Only clears the record when the closing row is the recorded one, so a close from
                // another row keeps the current open menu tracked.
                if (mSlideLayout == slideLayout) {
                    mSlideLayout = null;
                }
            }

            @Override
            public void onClick(SlideLayout slideLayout) { //由于将SlideLayout作为了ItemView的根布局, 只需这里关闭菜单即可
                if (mSlideLayout != null) {
                    mSlideLayout.closeMenu();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Caches the views found in the row layout so binding does not search for them again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView tv_number;
        private TextView to_first;
        private TextView delete;
        private SynthesizedImageView iv_avatar;
        //内容区域
        private RelativeLayout contentView;

        public MyViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_test2);
            tv_number = view.findViewById(R.id.tv_number);
            to_first = view.findViewById(R.id.tv_toFirst);
            delete = view.findViewById(R.id.tv_delete);
            contentView = view.findViewById(R.id.ll_content_view);
            iv_avatar = view.findViewById(R.id.iv_avatar);
        }
    }


    //合成群组头像
    private void GroupMember(String groupid, SynthesizedImageView iv_avatar, List<GetMyGroupBean.DataBean.PhotoPathListBean> avatar_groups) {
        //合成群组头像
        int sideLength = DensityUtils.dp2px(mcontext, 46);
        // The loop stops on reaching index 9, so only indices 0 to 8 are added: 12 paths give 9
        // URLs, and 4 paths give 4.
        List<String> groupAvatarUrls = new ArrayList();
        for (int i = 0; i < avatar_groups.size(); i++) {
            //群头像最多显示9个
            if (i != 9)
                groupAvatarUrls.add(avatar_groups.get(i).getPath());
            else
                break;
        }
        // An empty photo list falls back to the static group_im image instead of starting a
        // composed load.
        if (groupAvatarUrls.size() <= 0) {
            iv_avatar.setImageResource(R.mipmap.group_im);
        } else {
            // Chained request: the URLs are composed into a square of sideLength pixels (46 dp
            // converted for the screen), with group_im as the default image. The group id is
            // passed to bitmap before load starts the request.
            iv_avatar.displayImage(groupAvatarUrls)
                    .synthesizedWidthHeight(sideLength, sideLength)
                    .defaultImage(R.mipmap.group_im)
                    .bitmap(groupid)
                    .load(mcontext);
        }
    }
}
