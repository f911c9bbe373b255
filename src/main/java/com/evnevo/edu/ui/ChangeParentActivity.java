/*
 * Edits an existing guardian or adds a new one, keeping the working state in itemBean. onCreate
 * copies any incoming guardian into itemBean. The name and mobile watchers, the relation dialog
 * and the photo upload then keep it current. onBackPressed compares itemBean field by field with
 * the original and saves it with JRetrofitHelper.fetchSaveGuardian only when something differs.
 * Photo picking goes through JPhotoGridActivity, and its result arrives in onActivityResult. From
 * there addClick can upload the picked photo and save a new guardian. The view fields are filled
 * by ChangeParentActivity_ViewBinding during ButterKnife.bind in onCreate.
 */
package com.evnevo.edu.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.collect.Lists;
import com.evnevo.edu.JPhotoPicker;
import com.evnevo.edu.R;
import com.evnevo.edu.app.JConstants;
import com.evnevo.edu.adapter.RelationAdapter;
import com.evnevo.edu.module.bean.GetRelationTypeBean;
import com.evnevo.edu.module.bean.JFriendsMemoryBean;
import com.evnevo.edu.module.bean.JPhotoBean;
import com.evnevo.edu.module.bean.SearchParentsBean;
import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.base.JBaseHeaderActivity;
import com.evnevo.edu.ui.metrocard.SmsOpenActivity;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPatternUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.utils.JSystemUtils;
import com.evnevo.edu.utils.JToastUtils;
import com.evnevo.edu.utils.JUploadUtils;
import com.evnevo.edu.utils.RedPointUtils;
import com.evnevo.edu.utils.RoleUtils;
import com.evnevo.edu.utils.SaveOperationLogUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChangeParentActivity extends JBaseHeaderActivity {

  /**
   * Set by ButterKnife.bind in onCreate and cleared by unbind, so they are null outside that span.
   */
  ImageView mProfile;
  TextView mProfileText;
  TextView mChangeRelation;
  EditText mChangeName;
  EditText mChangeMobile;
  TextView mChangeSms;
  /**
   * Guardian passed in for editing. When null there is nothing to compare, and onBackPressed
   * simply finishes.
   */
  private SearchParentsBean.DataBean oldItemBean;
  /**
   * Photos returned by the picker. addClick refuses to run while this is null.
   */
  ArrayList<JPhotoBean> addPhotos;
  /**
   * Relation type id that onBackPressed sends. It is set from the old bean and by the relation
   * dialog, always together with itemBean's own copy.
   */
  private String relationTypeID;
  /**
   * List index passed in with the guardian and handed back unchanged in the result. It defaults to
   * 0 when the extra is absent.
   */
  private int mPosition;

  /**
   * Starts as an empty bean, so an add with no incoming guardian still has a non-null target for
   * the watchers and dialogs.
   */
  private SearchParentsBean.DataBean itemBean = new SearchParentsBean.DataBean();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must be bound before the old guardian's values are written into them below.
    ButterKnife.bind(this);
    setTitle("新增监护人");

    oldItemBean = getIntent().getParcelableExtra(JConstants.EXTRA_CHANGE_PARENT);
    mPosition = getIntent().getIntExtra(JConstants.EXTRA_CHANGE_PARENT_POSITION, 0);
    // Values are copied into the separate itemBean instead of sharing the reference, so later
    // edits leave oldItemBean untouched for the change check in onBackPressed.
    if (oldItemBean != null) {
      itemBean.setPhotoPath(oldItemBean.getPhotoPath());
      itemBean.setIsReceiveSMS(oldItemBean.getIsReceiveSMS());
      itemBean.setRelation(oldItemBean.getRelation());
      itemBean.setRelationTypeID(oldItemBean.getRelationTypeID());
      relationTypeID = oldItemBean.getRelationTypeID();
      itemBean.setUserID(oldItemBean.getUserID());
      itemBean.setName(oldItemBean.getName());
      itemBean.setMobile(oldItemBean.getMobile());
      itemBean.setId(oldItemBean.getId());
      RedPointUtils.setPortrait(this, itemBean.getPhotoPath(), itemBean.getName(), mProfile,
          mProfileText);

      mChangeRelation.setText(itemBean.getRelation());
      mChangeMobile.setText(itemBean.getMobile());
      mChangeName.setText(itemBean.getName());
      // An isReceiveSMS of 0 shows one label and any other value shows the other.
      mChangeSms.setText(itemBean.getIsReceiveSMS() == 0 ? "未开通" : "已开通");
    }

    // The watchers are attached after the texts above are set, so filling in the old values does
    // not fire them. Every later edit writes the whole current text into itemBean.
    mChangeName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        itemBean.setName(s.toString());
      }
    });

    mChangeMobile.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        itemBean.setMobile(s.toString());
      }
    });
  }

  /**
   * With no photo path, a tap opens the picker. Otherwise the single photo is wrapped in the
   * resource bean the preview screen reads and shown at index 0.
   */
  void portraitPreview() {
    if (TextUtils.isEmpty(itemBean.getPhotoPath())) {
      changePortrait();
    } else {
      List<JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean> items =
          Lists.newArrayList();
      JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean item =
          new JFriendsMemoryBean.DataBean.DtMemoryBean.DtMemoryResourceBean();
      item.setCoverPath(itemBean.getPhotoPath());
      items.add(item);
      Intent intent = new Intent(this, JEduMomentPhotoPreviewActivity.class);
      // The cast holds because Lists.newArrayList returns an ArrayList.
      intent.putParcelableArrayListExtra("items",
          (ArrayList<? extends Parcelable>) items);
      intent.putExtra("index", 0);
      startActivity(intent);
    }
  }

  /**
   * The picker is a shared singleton, so every option is set again before each launch: one image,
   * camera allowed, cropped to 480 by 480.
   */
  private void changePortrait() {
    SaveOperationLogUtils.addOperationLogData("my003");
    JPhotoPicker photoPicker = JPhotoPicker.getInstance();
    photoPicker.setShowCamera(true);
    photoPicker.setCrop(true);
    photoPicker.setSaveRectangle(false);
    photoPicker.setSelectLimit(1);
    photoPicker.setMultiMode(false);
    photoPicker.setFocusWidth(480);
    photoPicker.setFocusHeight(480);
    photoPicker.setOutPutX(480);
    photoPicker.setOutPutY(480);
    Intent photoIntent = new Intent(this, JPhotoGridActivity.class);
    photoIntent.putExtra("user_info", "from_user_info");
    // The picked items come back in onActivityResult under REQUEST_PHOTO_PICKER.
    startActivityForResult(photoIntent, JConstants.REQUEST_PHOTO_PICKER);
  }

  public void onViewClicked(View view) {
    // The keyboard is hidden first so it does not cover the bottom dialog. Ids other than the two
    // cases below are ignored.
    JSystemUtils.hideSoftwareKeyboard(this);
    switch (view.getId()) {
      case R.id.ll_change_relation:
        /*监护人的亲属关系*/
        final Dialog load = JDialogUtils.showLoadDialog(this, "正在获取中...");
        JRetrofitHelper.fetchGetRelationType()
            .compose(JRxUtils.rxRetrofitHelper(this, "获取失败"))
            .doOnSubscribe(new Action0() {
              @Override
              public void call() {
                load.show();
              }
            })
            .subscribe(new Action1<GetRelationTypeBean>() {
              @Override
              public void call(GetRelationTypeBean bean) {
                load.dismiss();
                // The fetched relation types feed the picker dialog, which writes the choice back
                // into itemBean.
                showSortDialog(bean.getData());
              }
            }, new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                load.dismiss();
              }
            });
        break;
      case R.id.rl_parent_head:
        changePortrait();
        break;
    }
  }

  /**
   * Needs addPhotos to be filled by onActivityResult first; without a photo a toast asks for one.
   * Each UploadResult emitted leads to one save call using its url.
   */
  void addClick() {
    if (addPhotos == null) {
      JToastUtils.show("请选择头像");
      return;
    }
    final Dialog uploadHeadDialog = JDialogUtils.showLoadDialog(this, "生成中...");
    uploadHeadDialog.show();
    // The paths are gathered into one list, so JUploadUtils.upload is called once for all picked
    // photos.
    Observable.from(addPhotos)
        .map(new Func1<JPhotoBean, File>() {
          @Override
          public File call(JPhotoBean item) {
            return new File(item.path);
          }
        })
        .toList()
        .flatMap(new Func1<List<File>, Observable<JUploadUtils.UploadResult>>() {
          @Override
          public Observable<JUploadUtils.UploadResult> call(List<File> files) {
            return JUploadUtils.upload(files);
          }
        })
        .doAfterTerminate(new Action0() {
          @Override
          public void call() {
            uploadHeadDialog.dismiss();
          }
        })
        .compose(JRxUtils.rxRetrofitHelper(ChangeParentActivity.this, "头像上传失败", ""))
        .flatMap(new Func1<JUploadUtils.UploadResult, Observable<JRetrofitBaseBean>>() {
          @Override
          public Observable<JRetrofitBaseBean> call(JUploadUtils.UploadResult item) {
            // Passes an empty first argument where onBackPressed passes itemBean.getId(). The
            // relation type id comes from itemBean, copied from the old bean and replaced by the
            // relation dialog.
            return JRetrofitHelper.fetchSaveGuardian("", itemBean.getMobile(), itemBean.getRelationTypeID(),
                itemBean.getRelation(), item.url, 0, itemBean.getName(), "", 0);
          }
        })
        .compose(JRxUtils.rxRetrofitHelper(this, "添加失败"))
        .subscribe(new Action1<JRetrofitBaseBean>() {
          @Override
          public void call(JRetrofitBaseBean Bean) {
            JToastUtils.show("添加成功");
          }
        }, new Action1<Throwable>() {
          @Override
          public void call(Throwable throwable) {

          }
        });
  }

  /**
   * Bottom dialog that shows itemBean's current mobile. Confirm opens SmsOpenActivity, and both
   * buttons close the dialog.
   */
  private void showOpenSmsDialog() {
    LayoutInflater inflater = LayoutInflater.from(this);
    View layout = inflater.inflate(R.layout.dialog_sms_open, null);
    final Dialog smsOpenDialog = new AlertDialog.Builder(this,
        R.style.BottomDialog).setView(layout).create();
    TextView mobile = ButterKnife.findById(layout, R.id.mobile);
    mobile.setText(itemBean.getMobile());
    ButterKnife.findById(layout, R.id.confirm).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startActivity(new Intent(ChangeParentActivity.this, SmsOpenActivity.class));
        smsOpenDialog.dismiss();
      }
    });
    ButterKnife.findById(layout, R.id.cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        smsOpenDialog.dismiss();
      }
    });
    smsOpenDialog.show();
    JDialogUtils.setBottomDialogParams(smsOpenDialog);
  }

  /**
   * Lists the relation types in a bottom dialog. Picking one stores its id and name and closes the
   * dialog.
   */
  private void showSortDialog(List<GetRelationTypeBean.DataBean> list) {

    LayoutInflater inflater = LayoutInflater.from(this);
    View layout = inflater.inflate(R.layout.dialog_manage_sort, null);
    final Dialog relationDialog = new AlertDialog.Builder(this,
        R.style.BottomDialog).setView(layout).create();

    TextView title = ButterKnife.findById(layout, R.id.title);
    title.setText("与监护人关系");
    RecyclerView rv = ButterKnife.findById(layout, R.id.recyclerView);
    rv.setLayoutManager(new LinearLayoutManager(this));
    rv.addItemDecoration(new JItemDecoration(this, LinearLayoutManager.VERTICAL).setDividerColor(
        getResources().getColor(R.color.line))
        .setPaddingLeft(getResources().getDimensionPixelOffset(R.dimen.dp10))
        .setPaddingRight(getResources().getDimensionPixelOffset(R.dimen.dp10))
        .hideLastDivider(true));
    final RelationAdapter adapter =
        new RelationAdapter(R.layout.item_disk_sortdialog, list);
    rv.setAdapter(adapter);

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both relationTypeID and itemBean's copy are updated, because onBackPressed sends the
        // field and addClick sends the bean's value.
        relationTypeID = ((GetRelationTypeBean.DataBean) adapter.getItem
            (position)).getId();
        itemBean.setRelationTypeID(relationTypeID);
        itemBean.setRelation(((GetRelationTypeBean.DataBean) adapter.getItem
            (position)).getName());
        // The label is updated from itemBean so the screen shows exactly what will be saved.
        mChangeRelation.setText(itemBean.getRelation());
        relationDialog.dismiss();
      }
    });
    relationDialog.show();
    JDialogUtils.setBottomDialogParams(relationDialog);
  }

  @Override
  protected int requestLayout() {
    // Gives the base header activity the layout whose views the binding looks up.
    return R.layout.activity_change_parent;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a successful picker result is handled here. Every other result just falls through to
    // super.
    if (resultCode == Activity.RESULT_OK && requestCode == JConstants.REQUEST_PHOTO_PICKER) {
      addPhotos = data.getParcelableArrayListExtra("extra_result_items");
      // Only the first item is used, which matches the select limit of 1 set in changePortrait.
      if (addPhotos != null && addPhotos.size() > 0) {
        Glide.with(this)
            .load(addPhotos.get(0).path)
            .placeholder(R.mipmap.ic_parents_head_normal)
            .error(R.mipmap.ic_parents_head_normal)
            .into(mProfile);
        // A guardian being edited is saved on leaving with itemBean's photo path, so the picked
        // photo is uploaded now and its address takes that place.
        if (oldItemBean != null) {
          final Dialog uploadHeadDialog = JDialogUtils.showLoadDialog(this, "正在上传头像...");
          uploadHeadDialog.show();
          JUploadUtils.upload(Lists.newArrayList(new File(addPhotos.get(0).path)))
              .compose(JRxUtils.<JUploadUtils.UploadResult>rxRetrofitHelper(this, "头像上传失败", ""))
              .doAfterTerminate(new Action0() {
                @Override
                public void call() {
                  uploadHeadDialog.dismiss();
                }
              })
              .subscribe(new Action1<JUploadUtils.UploadResult>() {
                @Override
                public void call(JUploadUtils.UploadResult result) {
                  // The upload result's url replaces the photo path. If the upload fails, the old
                  // path stays, and onBackPressed sees no photo change.
                  itemBean.setPhotoPath(result.url);
                }
              }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
              });
        }
      }
    }
    // super runs for every request, handled or not.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected boolean requestNavigationIcon() {
    // Shows the header's navigation icon, whose clicks onClick below turns into a back press.
    return true;
  }

  @Override
  public void onClick(View view) {
    // Leaving through the header goes through the same change check and save as the back key.
    onBackPressed();
  }

  /**
   * Leaving with no guardian to edit or no changes just finishes. An invalid mobile number keeps
   * the screen open with a toast. Otherwise the guardian is saved and the edited bean and its
   * position are returned with RESULT_OK. A failed save closes the screen without setting a result.
   */
  @Override
  public void onBackPressed() {
    // The change check leaves out the relation type id and compares the relation name instead. For
    // example, only changing the mobile from one number to another makes the mobile comparison
    // fail and leads to validation.
    if (oldItemBean == null || (TextUtils.equals(oldItemBean.getRelation(), itemBean.getRelation()) &&
        TextUtils.equals(oldItemBean.getPhotoPath(), itemBean.getPhotoPath()) &&
        TextUtils.equals(oldItemBean.getName(), itemBean.getName()) &&
        TextUtils.equals(oldItemBean.getMobile(), itemBean.getMobile()) &&
        oldItemBean.getIsReceiveSMS() == itemBean.getIsReceiveSMS())) {
      finish();
    } else if (!JPatternUtils.isMobileNO(itemBean.getMobile())) {
      // The screen stays open so the number can be corrected; nothing is sent.
      JToastUtils.show("请输入正确的手机号");
    } else {
      final Dialog load = JDialogUtils.showLoadDialog(this, "正在修改信息，请稍后...");
      // Sends the relationTypeID field rather than itemBean's copy; the two are always set
      // together.
      JRetrofitHelper.fetchSaveGuardian(itemBean.getId(), itemBean.getMobile(), relationTypeID,
          itemBean.getRelation(), itemBean.getPhotoPath(), itemBean.getIsReceiveSMS(),
          itemBean.getName(), "", 0)
          .compose(JRxUtils.rxRetrofitHelper(this, "信息修改失败"))
          .doOnSubscribe(new Action0() {
            @Override
            public void call() {
              load.show();
            }
          })
          .subscribe(new Action1<JRetrofitBaseBean>() {
            @Override
            public void call(JRetrofitBaseBean bean) {
              load.dismiss();
              JToastUtils.show("信息修改成功");
              // If the stored mobile in RoleUtils was this guardian's old number, it is moved to
              // the edited number.
              if (TextUtils.equals(RoleUtils.getFaMobile(), oldItemBean.getMobile())) {
                RoleUtils.setFaMobile(itemBean.getMobile());
              }

              Intent intent = new Intent();
              // The caller gets the edited bean under "change_parent" and its original index under
              // "change_parent_position".
              intent.putExtra("change_parent", itemBean);
              intent.putExtra("change_parent_position", mPosition);
              setResult(Activity.RESULT_OK, intent);
              finish();
            }
          }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
              load.dismiss();
              finish();
            }
          });
    }
  }
}
