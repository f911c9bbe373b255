/*
 * Backs a list of the people who praised a moment; each cell shows a portrait or the last two
 * characters of the name. addItem never adds a second entry for a user ID already present, and
 * removeItem refreshes only when a matching user ID is found. The list starts empty and only
 * addItem fills it. getView reuses cells through a ViewHolder stored in the view tag.
 */
package com.evnevo.edu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.utils.RedPointUtils;

import java.util.List;

public class YEduMomentHlistAdapter extends BaseAdapter {

  private Context mContext;

  /**
   * Kept in insertion order, so new praisers appear at the end.
   */
  private List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean> praiseBeen;

  public YEduMomentHlistAdapter(Context context) {
    mContext = context;

    praiseBeen = Lists.newArrayList();
  }

  //移除当前用户
  public void removeItem(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean b) {
    // Looks up the entry by user ID and stops after the first match.
    if (praiseBeen.size() > 0) {
      for (int i = 0; i < praiseBeen.size(); i++) {
        if (TextUtils.equals(praiseBeen.get(i).getUserID(), b.getUserID())) {
          praiseBeen.remove(b);
          notifyDataSetChanged();
          break;
        }
      }
    }
  }

  //添加当前用户
  public void addItem(JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryPraiseBean b) {
    // A user ID already in the list is ignored, but the list is refreshed either way.
    if (praiseBeen.size() > 0) {
      boolean exists = false;
      for (int i = 0; i < praiseBeen.size(); i++) {
        if (TextUtils.equals(praiseBeen.get(i).getUserID(), b.getUserID())) {
          exists = true;
          break;
        }
      }
      if (!exists) {
        praiseBeen.add(b);
      }
    } else {
      praiseBeen.add(b);
    }
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return praiseBeen.size();
  }

  @Override public Object getItem(int position) {
    return praiseBeen.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    String pic = praiseBeen.get(position).getPhotoPath();
    ViewHolder viewHolder;
    if (convertView == null) {
      convertView =
          LayoutInflater.from(mContext).inflate(R.layout.activity_edu_list_item, null, false);
      viewHolder = new ViewHolder(convertView);
      // The name view's tag is updated on both paths, so it always carries the current row's photo
      // path.
      viewHolder.name.setTag(pic);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
      viewHolder.name.setTag(pic);
    }
    // A name longer than two characters shows only its last two, so a 4-character name shows
    // characters 3 and 4. Shorter names show in full, and an empty trimmed name leaves the cell's
    // earlier text in place.
    String byname = praiseBeen.get(position).getPraiseName().trim();
    if (byname.length() > 0) {
      if (byname.length() > 2) {
        viewHolder.name.setText(byname.substring(byname.length() - 2));
      } else {
        viewHolder.name.setText(byname);
      }
    }

    RedPointUtils.setPortrait(mContext, pic, byname, viewHolder.imgHead, viewHolder.name);
    return convertView;
  }

  /**
   * ButterKnife fills these fields through the generated binding class when the holder is built.
   */
  class ViewHolder {

    ImageView imgHead;
    TextView name;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
