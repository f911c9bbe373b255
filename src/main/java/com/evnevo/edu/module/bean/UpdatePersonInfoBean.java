/*
 * Response bean carrying small and large user photo paths alongside the inherited fields; both
 * getters pass the stored path through JPreditionUtils.checkNotEmpty.
 */
package com.evnevo.edu.module.bean;

import com.evnevo.edu.module.bean.base.JRetrofitBaseBean;
import com.evnevo.edu.utils.JPreditionUtils;

public class UpdatePersonInfoBean extends JRetrofitBaseBean{

	/**
	 * photoSmall : /desktop-web/common/v3/userPhoto/file
	 * ?name=7e398cf07eb24aa8a768487a7980a4ba.gif&size=small
	 * photoLarge : /desktop-web/common/v3/userPhoto/file
	 * ?name=7e398cf07eb24aa8a768487a7980a4ba.gif&size=large
	 */

	private String photoSmall;
	private String photoLarge;

	@Override
	public String toString() {
		// Also prints the error and message fields inherited from JRetrofitBaseBean, which this
		// method reads directly, so they must stay accessible to subclasses.
		return "UpdatePersonInfoBean{" +
				"photoSmall='" + photoSmall + '\'' +
				", photoLarge='" + photoLarge + '\'' +
				", error='" + error + '\'' +
				", message='" + message + '\'' +
				'}';
	}

	public String getPhotoSmall() {
		return JPreditionUtils.checkNotEmpty(photoSmall);
	}

	public void setPhotoSmall(String photoSmall) {
		this.photoSmall = photoSmall;
	}

	public String getPhotoLarge() {
		return JPreditionUtils.checkNotEmpty(photoLarge);
	}

	public void setPhotoLarge(String photoLarge) {
		this.photoLarge = photoLarge;
	}
}
