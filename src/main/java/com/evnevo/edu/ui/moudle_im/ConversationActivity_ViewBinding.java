/*
 * Connects ConversationActivity to its layout. The constructor looks up each required view in
 * source and stores it in the activity's field. It also attaches listeners that pass touches on
 * the list and audio button, text changes in the input box, and debounced clicks on send, audio,
 * album and shot to the activity's handler methods. Views that got a listener are kept here so
 * unbind can detach them. unbind clears the activity's fields, removes those listeners and then
 * unbinds the base class, and it may run only once per binding.
 */
package com.evnevo.edu.ui.moudle_im;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.evnevo.edu.R;
import com.evnevo.edu.ui.base.JBaseHeaderActivity_ViewBinding;
import com.evnevo.edu.view.HorizontalCenterDrawableTextView;
import com.evnevo.edu.view.emoji.EmotionLayout;

public class ConversationActivity_ViewBinding extends JBaseHeaderActivity_ViewBinding {
  private ConversationActivity target;

  /**
   * Each view that received a listener is kept in one of these fields so unbind can detach exactly
   * those listeners.
   */
  private View recyclerViewTouchView;

  private View etContentView;

  /**
   * The watcher instance is stored because removeTextChangedListener needs the same object that
   * was added.
   */
  private TextWatcher etContentTextWatcher;

  private View btnSendView;

  private View ivAudioView;

  private View btnAudioView;

  private View ivAlbumView;

  private View ivShotView;

  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so this must run
    // after the content view is set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws when its id is missing from source, and the quoted description
    // names the field or method the view was needed for.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootView'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'mLlContent'", LinearLayout.class);
    target.flEmotionView = Utils.findRequiredViewAsType(source, R.id.flEmotionView, "field 'flEmotionView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.recyclerview, "field 'mRecylerView' and method 'contentLayoutTouch'");
    target.mRecylerView = Utils.castView(view, R.id.recyclerview, "field 'mRecylerView'", RecyclerView.class);
    recyclerViewTouchView = view;
    // The activity's return value decides whether the touch is consumed; returning true keeps the
    // RecyclerView's own touch handling, such as scrolling, from running for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.contentLayoutTouch(event);
      }
    });
    view = Utils.findRequiredView(source, R.id.etContent, "field 'mEtContent' and method 'onContentTextChange'");
    target.mEtContent = Utils.castView(view, R.id.etContent, "field 'mEtContent'", EditText.class);
    etContentView = view;
    // Only onTextChanged is forwarded, with its arguments unchanged; the other two callbacks are
    // required by the interface and do nothing.
    etContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onContentTextChange(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etContentTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'onSend'");
    target.mBtnSend = Utils.castView(view, R.id.btnSend, "field 'mBtnSend'", Button.class);
    btnSendView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap calls onSend once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
    target.mIvEmo = Utils.findRequiredViewAsType(source, R.id.ivEmo, "field 'mIvEmo'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'mIvMore'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivAudio, "field 'mIvAudio' and method 'onAudioClick'");
    target.mIvAudio = Utils.castView(view, R.id.ivAudio, "field 'mIvAudio'", ImageView.class);
    ivAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAudioClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAudio, "field 'mBtnAudio' and method 'onAudioTouch'");
    target.mBtnAudio = Utils.castView(view, R.id.btnAudio, "field 'mBtnAudio'", HorizontalCenterDrawableTextView.class);
    btnAudioView = view;
    // onAudioTouch also receives the view, and its boolean result decides whether the button's
    // normal press handling still runs for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onAudioTouch(view, event);
      }
    });
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    // ivAlbum and ivShot are bound only for their click handlers; the activity holds no field for
    // them, so unbind only detaches their listeners.
    view = Utils.findRequiredView(source, R.id.ivAlbum, "method 'onAlbumClick'");
    ivAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShot, "method 'onShotClick'");
    ivShotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShotClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConversationActivity target = this.target;
    // Clearing this.target first makes a second unbind call throw instead of trying to detach
    // listeners again from views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.refreshLayout = null;
    target.mLlContent = null;
    target.flEmotionView = null;
    target.mRecylerView = null;
    target.mEtContent = null;
    target.mBtnSend = null;
    target.mIvEmo = null;
    target.mIvMore = null;
    target.mIvAudio = null;
    target.mBtnAudio = null;
    target.mElEmotion = null;
    target.mLlMore = null;

    // Detaching the listeners means the views no longer hold anonymous classes that reference the
    // activity once binding ends.
    recyclerViewTouchView.setOnTouchListener(null);
    recyclerViewTouchView = null;
    ((TextView) etContentView).removeTextChangedListener(etContentTextWatcher);
    etContentTextWatcher = null;
    etContentView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivAudioView.setOnClickListener(null);
    ivAudioView = null;
    btnAudioView.setOnTouchListener(null);
    btnAudioView = null;
    ivAlbumView.setOnClickListener(null);
    ivAlbumView = null;
    ivShotView.setOnClickListener(null);
    ivShotView = null;

    // The base class is unbound last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
