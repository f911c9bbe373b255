/*
 * Pairs a directory entry with the subset of a listing that qualifies as child directories, and
 * makes the pair Parcelable. The public constructor filters the given list once, synchronously,
 * through an RxJava Observable; the Parcel constructor restores both fields without filtering
 * again.
 */
package com.evnevo.edu.module.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DiskFileWrappedBean implements Parcelable {
    private DiskFileBean dir;
    private List<DiskFileBean> childDirs;

    public DiskFileWrappedBean(DiskFileBean dir, List<DiskFileBean> list) {
        this.dir = dir;
        // With a null or empty list the subscription never runs, so childDirs stays null; with a
        // non-empty list where nothing passes the filters, it becomes an empty list instead.
        if (list != null && list.size() > 0){
            Observable.from(list)
                    .filter(new Func1<DiskFileBean, Boolean>() {
                        @Override
                        public Boolean call(DiskFileBean diskFileBean) {
                            // Keeps only entries of type 0, then only those whose rightCode is 0
                            // or -1. Example: entries (type 0, code 0), (type 1, code 0) and (type
                            // 0, code 5) leave just the first.
                            return diskFileBean.getType() == 0;
                        }
                    })
                    .filter(new Func1<DiskFileBean, Boolean>() {
                        @Override
                        public Boolean call(DiskFileBean diskFileBean) {
                            return diskFileBean.getRightCode() == 0 || diskFileBean.getRightCode() == -1;
                        }
                    })
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            childDirs = Lists.newArrayList();
                        }
                    })
                    .subscribe(new Action1<DiskFileBean>() {
                        @Override
                        public void call(DiskFileBean diskFileBean) {
                            childDirs.add(diskFileBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // errors are ignored
                        }
                    });
        }
    }

    public DiskFileBean getDir() {
        return dir;
    }

    public List<DiskFileBean> getChildDirs() {
        return childDirs;
    }

    public void setChildDirs(List<DiskFileBean> childDirs) {
        this.childDirs = childDirs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes dir, then childDirs; the Parcel constructor must read them in the same order,
        // using DiskFileBean's class loader and CREATOR.
        dest.writeParcelable(this.dir, flags);
        dest.writeTypedList(this.childDirs);
    }

    protected DiskFileWrappedBean(Parcel in) {
        this.dir = in.readParcelable(DiskFileBean.class.getClassLoader());
        this.childDirs = in.createTypedArrayList(DiskFileBean.CREATOR);
    }

    public static final Parcelable.Creator<DiskFileWrappedBean> CREATOR = new Parcelable.Creator<DiskFileWrappedBean>() {
        @Override
        public DiskFileWrappedBean createFromParcel(Parcel source) {
            return new DiskFileWrappedBean(source);
        }

        @Override
        public DiskFileWrappedBean[] newArray(int size) {
            return new DiskFileWrappedBean[size];
        }
    };
}
