/*
 * Shows one level of the folder browser. Each instance loads the subfolders of its `dir` through
 * `searchMoveDir`, and below the root it shows a breadcrumb of `fullDirs` and OK/cancel buttons
 * that call the activity's `confirm` or `cancel`. Tapping a folder adds a new instance for it on
 * the activity's back stack, named by the folder id and given a copy of this path; the new
 * instance appends its own dir in `onCreate`. Breadcrumb taps pop back to earlier levels by those
 * names. The activity's new-folder menu calls `showCreateNewDirDialog`, which creates a folder
 * inside `dir` and appends it to the list.
 */
package com.evnevo.edu.ui.networkdisk.dirselector;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.collect.Lists;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.evnevo.edu.R;
import com.evnevo.edu.fragment.base.JBaseTabFragment;
import com.evnevo.edu.module.bean.DiskDirFileBean;
import com.evnevo.edu.module.bean.DiskFileBean;
import com.evnevo.edu.module.bean.NewDirResultBean;
import com.evnevo.edu.module.http.JRetrofitHelper;
import com.evnevo.edu.ui.networkdisk.dirselector.nav.DiskDirSelectorAdapter;
import com.evnevo.edu.ui.networkdisk.dirselector.nav.DiskDirSelectorHolder;
import com.evnevo.edu.utils.JDialogUtils;
import com.evnevo.edu.utils.JPreditionUtils;
import com.evnevo.edu.utils.JRxUtils;
import com.evnevo.edu.view.JItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class DiskDirSelectorFragment extends JBaseTabFragment
	implements DiskDirSelectorHolder.DirFileClickListener {
	private static final String TAG = "DiskDirSelectorFragment";

	private DiskDirSelectorAdapter adapter;
	private DiskFileBean dir;
	/**
	 * Path from the root to this dir inclusive, ending with `dir`. The breadcrumb adapter holds
	 * this same list.
	 */
	private List<DiskFileBean> fullDirs;
	@BindView(R.id.rv_path) RecyclerView rvPathList;
	@BindView(R.id.rv_files) RecyclerView recyclerView;
	@BindView(R.id.v_divider) View vDivider;
	@BindView(R.id.ll_button_container) LinearLayout llButtonContainer;
	@BindView(R.id.btn_ok) TextView tvOk;

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		dir = getArguments().getParcelable("data");
		fullDirs = getArguments().getParcelableArrayList("full_dirs");
		// The root instance gets no `full_dirs`, so its path is just `[dir]`. A child gets its
		// parent's path, copied in `newInstance`, and appends itself, e.g. `[root, a]` becomes
		// `[root, a, b]`.
		if (fullDirs == null) {
			fullDirs = Lists.newArrayList(dir);
		} else {
			// add the current dir into the path list;
			fullDirs.add(dir);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
		savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_disk_dir_selector, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initUI();
		loadFileDir();
	}

	@OnClick(R.id.btn_ok) void confirmDirSelect() {
		((DiskDirSelectorActivity) getActivity()).confirm(this.dir);
	}

	@OnClick(R.id.btn_cancel) void cancelDirSelect() {
		((DiskDirSelectorActivity) getActivity()).cancel();
	}

	private void initUI() {
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new JItemDecoration(getActivity(), LinearLayoutManager.VERTICAL)
			.setPaddingLeft(getResources().getDimensionPixelSize(R.dimen.dp15)));
		recyclerView.setAdapter(adapter = new DiskDirSelectorAdapter(getContext(), this));
		// The root has an empty id, so its buttons stay hidden and the root itself cannot be
		// chosen.
		if (!TextUtils.isEmpty(dir.getId())) {
			tvOk.setText("选定: " + dir.getName());
			vDivider.setVisibility(View.VISIBLE);
			llButtonContainer.setVisibility(View.VISIBLE);
		}
		// The breadcrumb is shown only below the root, where the path has at least two entries.
		if (fullDirs.size() > 1) {
			rvPathList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager
				.HORIZONTAL, false));
			rvPathList.setAdapter(new DiskDirPathAdapter(fullDirs, new
				DiskDirPathHolder.OnDiskDirPathClickListener() {
				@Override public void onDiskDirPathClicked(View view, int position) {
					// Pops the entry named fullDirs[position + 1] and every level above it. For
					// example, with path [root, a, b, c], tapping position 0 pops a's level and
					// above. Tapping the last position does nothing.
					if (position < fullDirs.size() - 1) {
						// The name matches the one given to `addToBackStack` in `enterDir`.
						getActivity().getSupportFragmentManager().popBackStackImmediate
							(fullDirs.get(position + 1).getId(), FragmentManager
								.POP_BACK_STACK_INCLUSIVE);
					}
				}
			}));
			// Scrolls to the end so the current dir is visible when the path is wider than the
			// screen.
			rvPathList.scrollToPosition(rvPathList.getAdapter().getItemCount() - 1);
			rvPathList.setVisibility(View.VISIBLE);
		}
	}

	private void loadFileDir() {
		// Queries by this dir's id and data source. On success the adapter's list is replaced with
		// the returned entries.
		JRetrofitHelper.searchMoveDir(dir.getId(), dir.getFileDataSource())
			.compose(JRxUtils.<DiskDirFileBean>rxRetrofitHelper(this, "文件列表获取失败"))
			.subscribe(new Action1<DiskDirFileBean>() {
				@Override public void call(DiskDirFileBean fileBean) {
					adapter.setFiles(fileBean.getData());
				}
			}, new Action1<Throwable>() {
				@Override public void call(Throwable throwable) {
				}
			});
	}

	public DiskFileBean getDir() {
		return dir;
	}

	@Override public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		DiskDirSelectorActivity activity = (DiskDirSelectorActivity) getActivity();
		// Lets the activity point the new-folder action at this fragment and set that item's
		// visibility for this dir.
		activity.setCurrentFragment(this);
	}

	/**
	 * Builds the dir object for a top-level listing: it has the given id, a null name, data source
	 * -1 and otherwise empty or zero fields. With an empty id it counts as root for the button and
	 * menu checks.
	 */
	static public DiskFileBean newRootDiskDir(String id) {
		DiskFileBean dir = new DiskFileBean();
		dir.setId(id);
		dir.setName(null);
		dir.setSize(0);
		dir.setCreateDate("");
		dir.setDirectoryPath("");
		dir.setLableID("");
		dir.setType(0);
		dir.setFormat("");
		dir.setResourcesType(-1);
		dir.setMd5("");
		dir.setIsSystem(1);
		dir.setFileDataSource(-1);
		dir.setIsConverted(0);
		dir.setFilePreview("");
		dir.setImagePath("");
		return dir;
	}

	public void showCreateNewDirDialog() {
		final BottomSheetDialog dialog = new BottomSheetDialog(getActivity(), R.style
			.JDialog_Transparent);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_create_new_dir,
			null);
		ButterKnife.findById(view, R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				dialog.dismiss();
			}
		});
		final View btnOk = ButterKnife.findById(view, R.id.confim);
		final EditText etDirName = (EditText) ButterKnife.findById(view, R.id.editText);
		// OK is enabled only while the name field is non-empty; clearing the field disables it
		// again.
		RxTextView.textChanges(etDirName).map(new Func1<CharSequence, Boolean>() {
			@Override public Boolean call(CharSequence charSequence) {
				return !TextUtils.isEmpty(charSequence);
			}
		}).subscribe(new Action1<Boolean>() {
			@Override public void call(Boolean enable) {
				btnOk.setEnabled(enable);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				dialog.dismiss();
				final Dialog loadingDialog = JDialogUtils.showLoadDialog(getContext(),
					"正在创建文件夹，请稍后...");
				loadingDialog.setCancelable(false);
				// Creates the folder under this dir, passing its id, data source, label, path and
				// its name checked by `checkNotEmpty`.
				JRetrofitHelper.createNewDir(etDirName.getText().toString(), dir.getId(), dir
					.getFileDataSource(), dir.getLableID(), dir.getDirectoryPath(), JPreditionUtils
					.checkNotEmpty(dir.getName()))
					.compose(JRxUtils.<NewDirResultBean>rxRetrofitHelper(DiskDirSelectorFragment.this,
						"文件夹创建失败"))
					.map(new Func1<NewDirResultBean, DiskFileBean>() {
						@Override public DiskFileBean call(NewDirResultBean result) {
							// A non-zero error code is turned into a stream error, so the new
							// entry is not added.
							if (result.getError() != 0) {
								throw Exceptions.propagate(new Throwable(result.getMessage()));
							}
							return result.getData();
						}
					})
					.doOnSubscribe(new Action0() {
						@Override public void call() {
							loadingDialog.show();
						}
					})
					.doOnTerminate(new Action0() {
						@Override public void call() {
							loadingDialog.dismiss();
						}
					})
					.subscribe(new Action1<DiskFileBean>() {
						@Override public void call(DiskFileBean fileBean) {
							// The created folder is appended to the list without reloading it.
							adapter.addFiles(Lists.newArrayList(fileBean), false);
						}
					}, new Action1<Throwable>() {
						@Override public void call(Throwable throwable) {
						}
					});
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override public void onItemClick(View v, int position, DiskFileBean file) {
		enterDir(file);
	}

	private void enterDir(DiskFileBean dir) {
		// Uses `add` rather than `replace`, so this fragment stays beneath the new one and
		// reappears on back. The entry is named by the dir id for breadcrumb pops.
		getActivity().getSupportFragmentManager().beginTransaction().add(R.id.content,
			DiskDirSelectorFragment.newInstance(dir, fullDirs)).addToBackStack(dir.getId())
			.commitAllowingStateLoss();
	}

	public static class DiskDirPathHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_dir_name) TextView tvDirName;
		@BindView(R.id.iv_separator) ImageView ivSeparator;

		DiskDirPathHolder.OnDiskDirPathClickListener listener;

		DiskDirPathHolder(View itemView, DiskDirPathHolder.OnDiskDirPathClickListener listener) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.listener = listener;
		}

		@OnClick(R.id.ll_row_item) void back2Dir(View v) {
			if (listener != null) {
				// Passes the row's current adapter position, which indexes into `fullDirs`.
				listener.onDiskDirPathClicked(v, getAdapterPosition());
			}
		}

		public interface OnDiskDirPathClickListener {
			void onDiskDirPathClicked(View v, int position);
		}
	}

	public static class DiskDirPathAdapter extends RecyclerView.Adapter<DiskDirSelectorFragment
		.DiskDirPathHolder> {
		/**
		 * The same list the fragment holds, so position `i` is the `i`th level of the path.
		 */
		private List<DiskFileBean> fullDirs;
		private DiskDirSelectorFragment.DiskDirPathHolder.OnDiskDirPathClickListener listener;

		public DiskDirPathAdapter(List<DiskFileBean> fullDirs, DiskDirSelectorFragment
			.DiskDirPathHolder.OnDiskDirPathClickListener
			listener) {
			this.fullDirs = fullDirs;
			this.listener = listener;
		}

		@Override public DiskDirSelectorFragment.DiskDirPathHolder onCreateViewHolder(ViewGroup
			parent, int i) {
			return new DiskDirSelectorFragment.DiskDirPathHolder(LayoutInflater.from(parent
				.getContext())
				.inflate(R.layout.row_item_disk_dir_path, parent, false), listener);
		}

		@Override public void onBindViewHolder(DiskDirSelectorFragment.DiskDirPathHolder holder, int
			position) {
			holder.tvDirName.setText(fullDirs.get(position).getName());
			// The separator is hidden only on the last entry; with three entries, positions 0 and
			// 1 show it.
			holder.ivSeparator.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View
				.GONE);
		}

		@Override public int getItemCount() {
			return fullDirs.size();
		}
	}

	public static DiskDirSelectorFragment newInstance(DiskFileBean dir, List<DiskFileBean>
		parentFullDirs) {
		List<DiskFileBean> fullDirs = null;
		// The copy keeps the child's append in `onCreate` from changing the parent's breadcrumb. A
		// null parent path marks a root instance.
		if (parentFullDirs != null) {
			fullDirs = Lists.newArrayList(parentFullDirs);
		}
		Bundle args = new Bundle();
		DiskDirSelectorFragment fragment = new DiskDirSelectorFragment();
		args.putParcelable("data", dir);
		args.putParcelableArrayList("full_dirs", (ArrayList<? extends Parcelable>) fullDirs);
		fragment.setArguments(args);
		return fragment;
	}
}
