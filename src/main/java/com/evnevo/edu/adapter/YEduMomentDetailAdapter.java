/*
 * Lists the comments of one moment, set all at once through setMemory, one row per comment. Each
 * row shows the commenter's thumbnail portrait and a name line in which the commenter and any
 * replied-to person are separate clickable spans that open their info screens. It also shows the
 * comment text and its time. A portrait tap reaches onClick through a bean stored in the view's
 * tag. A row tap reaches onRecyclerItemClicked from the holder, which passes the moment and the
 * comment to the listener if one is set.
 */
package com.evnevo.edu.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnevo.edu.R;
import com.evnevo.edu.holder.YEduMomentDetailHolder;
import com.evnevo.edu.module.bean.JEduMomentUserInfoBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.ui.classroom.material.holder.JClickableViewHolder;
import com.evnevo.edu.ui.edu.JEduMomentInfoActivity;
import com.evnevo.edu.utils.MStringUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.YTimeUtils;
import com.evnevo.edu.view.swipeMenuView.JSlidingOptMenu;

public class YEduMomentDetailAdapter extends RecyclerView.Adapter<YEduMomentDetailHolder> implements
    JClickableViewHolder.OnRecyclerItemClickListener, View.OnClickListener{

  private Activity context;

  /**
   * The moment whose comment list backs the rows. While it or its comment list is null,
   * getItemCount reports zero.
   */
  private JFriendsMemoryBean.DataBean.DtMemoryBean memory;

  private JSlidingOptMenu.OnActionClickedListener listener;

  public YEduMomentDetailAdapter(Activity ctx) {
    this.context = ctx;
  }

  public void setMemory(JFriendsMemoryBean.DataBean.DtMemoryBean memory) {
    this.memory = memory;
    notifyDataSetChanged();
  }

  public void setOnActionClickedListener(JSlidingOptMenu.OnActionClickedListener listener) {
    this.listener = listener;
  }

  @Override public YEduMomentDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new YEduMomentDetailHolder(
        LayoutInflater.from(context).inflate(R.layout.activity_moment_detail_item, parent, false),
        this);
  }

  @Override public void onBindViewHolder(YEduMomentDetailHolder holder, int position) {
    final JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryCommentBean dataBean =
        memory.getDtMemoryComment().get(position);

    // Only the first row shows the comment icon. Other rows clear the image so a recycled holder
    // does not keep it.
    if (position == 0) {
      holder.iconComment.setImageResource(R.mipmap.comment);
    } else {
      holder.iconComment.setImageDrawable(null);
    }

    // The trimmed name is used only for the portrait, while the span offsets below use the
    // untrimmed employee name.
    String byname = dataBean.getEmployeeName().trim();

    // The thumbnail URL asks for a square image 30dp wide, converted to pixels.
    RedPointUtils.setPortrait(context, MStringUtils.createThumbOSSUrl(dataBean.getEmployeePhoto(),
        context.getResources().getDimensionPixelSize(R.dimen.dp30),
        context.getResources().getDimensionPixelSize(R.dimen.dp30)), byname, holder.head,
        holder.imgName);

    // The user data is stored in the tag so this adapter can serve as the one shared click
    // listener and still tell which user was tapped.
    holder.head.setTag(R.id.user_info_tag_id,
        new JEduMomentUserInfoBean(dataBean.getUserID(), dataBean.getEmployeeName(),
            dataBean.getEmployeePhoto(), dataBean.getMemoryBgUrl()));
    holder.head.setOnClickListener(this);

    StringBuilder sb = new StringBuilder();

    String employeeName = dataBean.getEmployeeName();
    String toEmpName = dataBean.getToEmpName();

    sb.append(employeeName);
    // When the comment is a reply, the name line becomes the commenter, a two-character separator,
    // then the target name. The span offsets below depend on that separator length.
    if (!TextUtils.isEmpty(toEmpName)) {
      sb.append("回复" + toEmpName);
    }
    SpannableString str = new SpannableString(sb);
    // The first span covers the commenter's name, characters 0 up to employeeName.length(), and
    // opens the comment owner's screen.
    str.setSpan(new ClickableSpan() {
      @Override public void onClick(View widget) {
        //点击评论者头像或者名字
        JEduMomentInfoActivity.startWithCommentOwner(context, dataBean);
      }

      @Override public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#006d9e"));
        ds.setUnderlineText(false);
      }
    }, 0, employeeName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    //回复的name需要一个点击事件
    if (!TextUtils.isEmpty(toEmpName)) {
      // The reply span skips the two separator characters. For example, a 3-character commenter
      // and a 4-character target give spans [0,3) and [5,9).
      str.setSpan(new ClickableSpan() {
        @Override public void onClick(View widget) {
          //点击某个评论的人
          JEduMomentInfoActivity.startWithCommentReply(context, dataBean);
        }

        @Override public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(Color.parseColor("#006d9e"));
          ds.setUnderlineText(false);
        }
      }, employeeName.length() + 2, employeeName.length() + 2 + toEmpName.length(),
          Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
    holder.userName.setText(str);
    // Without LinkMovementMethod, the ClickableSpans would not receive taps.
    holder.userName.setMovementMethod(LinkMovementMethod.getInstance());
    holder.mContent.setText(dataBean.getFeedback());
    holder.mTime.setText(YTimeUtils.getTimeUtils(dataBean.getCreateDate()));
  }

  @Override public int getItemCount() {
    return memory != null && memory.getDtMemoryComment() != null ? memory.getDtMemoryComment()
        .size() : 0;
  }

  /**
   * The position indexes the same comment list the rows were bound from, and nothing happens
   * without a listener.
   */
  @Override public void onRecyclerItemClicked(int position, View view) {
    if (listener != null) {
      listener.onCommentClicked(memory, memory.getDtMemoryComment().get(position));
    }
  }

  /**
   * Reads the user bean that onBindViewHolder stored on the portrait's tag.
   */
  @Override public void onClick(View v) {
    //点击头像或者名字，进入用户空间
    JEduMomentUserInfoBean memoryUser = (JEduMomentUserInfoBean) v.getTag(R.id.user_info_tag_id);

    JEduMomentInfoActivity.startWithUserInfo(context, memoryUser);
  }
}
