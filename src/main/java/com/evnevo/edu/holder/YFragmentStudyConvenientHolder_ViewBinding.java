/*
 * Looks up the cb_study view as a ConvenientBanner and stores it on the holder. unbind clears that
 * reference and this class's own target, and throws if it runs a second time.
 */
package com.evnevo.edu.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.evnevo.edu.R;

public class YFragmentStudyConvenientHolder_ViewBinding implements Unbinder {
  private YFragmentStudyConvenientHolder target;

  public YFragmentStudyConvenientHolder_ViewBinding(YFragmentStudyConvenientHolder target,
      View source) {
    this.target = target;

    // Throws if cb_study is missing or is not a ConvenientBanner.
    target.mCbStudy = Utils.findRequiredViewAsType(source, R.id.cb_study, "field 'mCbStudy'", ConvenientBanner.class);
  }

  @Override
  public void unbind() {
    YFragmentStudyConvenientHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbStudy = null;
  }
}
