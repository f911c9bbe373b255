/*
 * Binds each class bulletin row with its date, text, attachments and replies, and passes taps on
 * the reply area to the owning activity as child clicks. Attachment views are rebuilt only when
 * the row's bulletin id differs from the id tagged on the attachment container. The reply list is
 * rebuilt on every bind, so replies that were added or removed show after notifyItemChanged.
 * Deleting a reply asks for confirmation, calls the server, then removes the reply from the bean's
 * list and rebinds the row.
 */
package com.evnevo.edu.ui.bulletin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.widget.Space;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallalin.demo.schoolletter.activity.entity.YNoticeDetails;
import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudentClassBulletinInfoBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.utils.FilePreviewUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.YTimeUtils;

import java.util.List;

import rx.functions.Action1;

class StudentClassBulletinListAdapter extends BaseQuickAdapter<StudentClassBulletinInfoBean.DataBean, BaseViewHolder> {

    /**
     * Gives the context for the delete confirmation dialog and for the request helper.
     */
    private StudentClassBulletinListActivity activity;

    StudentClassBulletinListAdapter(StudentClassBulletinListActivity activity) {
        // Starts with no data; rows arrive through setNewData and addData from the activity.
        super(R.layout.row_item_student_class_bulletin,null);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentClassBulletinInfoBean.DataBean item) {
        helper.setText(R.id.tv_date, YTimeUtils.getTimeUtils(item.getCreateDate()))
                .setText(R.id.tv_content, item.getContent()) .addOnClickListener(R.id.ll_reply);
        final LinearLayout llAttachment = helper.getView(R.id.ll_attachment);

        LinearLayout myReply = helper.getView(R.id.ll_my_reply);
        LinearLayout replyContent = helper.getView(R.id.ll_reply_content);

        // The tag records which bulletin a recycled container was last built for. Rebinding the
        // same bulletin keeps its views, and a different one clears and rebuilds them. A new
        // container has no tag, so its first bind always builds.
        if (!item.getId().equals(llAttachment.getTag())) {
            llAttachment.removeAllViews();
            if (item.getRsList() == null || item.getRsList().size() == 0) {
                llAttachment.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < item.getRsList().size(); i++) {
                    final StudentClassBulletinInfoBean.DataBean.RsListBean rs = item.getRsList().get(i);
                    // Each attachment view shows a cover image, name and size; tapping it opens a
                    // preview with the path, format, preview value and the conversion flag turned
                    // into a string.
                    View view = View.inflate(llAttachment.getContext(), R.layout.row_item_class_bulletin_attachment, null);
                    ImageView imageView = ButterKnife.findById(view, R.id.iv_cover);
                    FilePreviewUtils.fileImageLoader(llAttachment.getContext(),rs.getPath(),rs.getFilePreview(),imageView);
                    ((TextView) ButterKnife.findById(view, R.id.tv_name)).setText(rs.getFileName());
                    ((TextView) ButterKnife.findById(view, R.id.tv_size)).setText(rs.getSize());
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FilePreviewUtils.preview(
                                    llAttachment.getContext(),
                                    rs.getPath(),
                                    rs.getFormat(),
                                    rs.getFilePreview(),
                                    String.valueOf(rs.getIsConverted()),
                                    "",
                                    rs.getFileName(),
                                    null);
                        }
                    });
                    llAttachment.addView(view);
                    // A dp5 spacer goes between attachments but not after the last, so three
                    // attachments give view, space, view, space, view.
                    if (i < item.getRsList().size() - 1) {
                        Space space = new Space(llAttachment.getContext());
                        llAttachment.addView(space);
                        // The spacer's layout params are read after addView because the
                        // LinearLayout assigns default params when the spacer is added.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) space.getLayoutParams();
                        Resources resources = llAttachment.getContext().getResources();
                        params.height = resources.getDimensionPixelOffset(R.dimen.dp5);
                        space.setLayoutParams(params);
                    }
                }
                llAttachment.setVisibility(View.VISIBLE);
            }
            llAttachment.setTag(item.getId());
        }

        if (item.getReplys() != null && item.getReplys().size() > 0){
            myReply.setVisibility(View.VISIBLE);
            // The layout position captured at bind time is what the delete handler later rebinds.
            addReplay(replyContent, item,helper.getLayoutPosition());
        }else {
            myReply.setVisibility(View.GONE);
        }

    }
    private void addReplay(LinearLayout replayLayout, final StudentClassBulletinInfoBean.DataBean dataBean, final int position) {
        // Clears the container and adds one view per reply, in list order.
        replayLayout.removeAllViews();
        for (int i = 0;i<dataBean.getReplys().size();i++) {
          final YNoticeDetails.DataBean.ReplysBean replysBean = dataBean.getReplys().get(i);
            View view = View.inflate(replayLayout.getContext(),R.layout.layout_msg_reply,null);
            TextView tvTitle = ButterKnife.findById(view, R.id.tv_title);
            TextView contentReply = ButterKnife.findById(view, R.id.content_reply);
            TextView replay_time = ButterKnife.findById(view, R.id.reply_time);
            ImageView delete_reply = ButterKnife.findById(view, R.id.delete_reply);
            View divider_line = ButterKnife.findById(view, R.id.divider_line);
            // A reply whose toEmpName is set, and is not the text "null", is shown as someone
            // else's reply to the user and has no delete icon. Any other reply is shown as the
            // user's own, with a delete icon.
            if(!TextUtils.isEmpty(replysBean.getToEmpName()) && !"null".equalsIgnoreCase(replysBean.getToEmpName())){
                tvTitle.setText(replysBean.getEmpName()+replysBean.getRelation());
                SpannableString msp = new SpannableString("回复我"+":"+replysBean.getContent());
                // The span covers indexes 2 to 3 of the built string, colouring only the third
                // character of the prefix.
                msp.setSpan(new
                        ForegroundColorSpan(Color.parseColor("#FF25AFEA")), 2,3, Spanned. SPAN_EXCLUSIVE_EXCLUSIVE);
                contentReply.setText(msp);
                delete_reply.setVisibility(View.GONE);
            }else {
                tvTitle.setText("我的回复");
                contentReply.setText(replysBean.getContent());
                delete_reply.setVisibility(View.VISIBLE);
            }
            delete_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                 showAlterDialog(position,replysBean,dataBean.getReplys());
                }
            });
            replay_time.setText(YTimeUtils.getTimeUtils(replysBean.getCreateDate()));
            // Only the first reply gets the dp9 top margin above its content.
            if(i==0){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentReply.getLayoutParams();
                Resources resources = view.getResources();
                params.topMargin = resources.getDimensionPixelOffset(R.dimen.dp9);
                contentReply.setLayoutParams(params);
            }
            // The last reply's divider is made invisible, so it keeps its space but draws nothing.
            if(i ==dataBean.getReplys().size()-1){
                divider_line.setVisibility(View.INVISIBLE);
            }else {
                divider_line.setVisibility(View.VISIBLE);
            }
           replayLayout.addView(view);


        }

    }

    /**
     * On confirm, deletes the reply by id. On success it shows a toast, removes the reply from the
     * bulletin's list and rebinds the row. The failure callback does nothing beyond what the
     * composed helper does.
     */
    private void showAlterDialog(final int position, final YNoticeDetails.DataBean.ReplysBean dataBean, final List<YNoticeDetails.DataBean.ReplysBean> replysBeans) {
              new AlertDialog.Builder(activity)
                .setMessage("是否删除该条回复？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        JRetrofitHelper.deleteNoticeReply(dataBean.getId())
                               .compose(JRxUtils.<JRetrofitBaseBean>rxRetrofitHelper(activity,"删除失败"))
                               .subscribe(new Action1<JRetrofitBaseBean>() {
                                   @Override
                                   public void call(JRetrofitBaseBean jRetrofitBaseBean) {
                                       JToastUtils.show("删除成功");
                                       replysBeans.remove(dataBean);
                                       // The rebind runs convert again, which redraws from the
                                       // shortened list and hides ll_my_reply if no replies
                                       // remain.
                                       notifyItemChanged(position);
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {

                                   }
                               });

                    }
                })
              .setNegativeButton("取消", null)
              .create().show();
    }


}
