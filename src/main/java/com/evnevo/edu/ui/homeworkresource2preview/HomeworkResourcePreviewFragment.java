package com.evnevo.edu.ui.homeworkresource2preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evnevo.edu.R;
import com.evnevo.edu.module.bean.StudyResourceBean;

/**
 * One page of the resource preview pager: the document's name over a web view showing it. The
 * converted copy (filePreview) is shown when the server has one, else the file itself.
 */
public class HomeworkResourcePreviewFragment extends Fragment {

    private static final String KEY_DATA = "data";
    private static final String KEY_LOAD_NOW = "load_now";

    private StudyResourceBean.DataBean resource;
    /**
     * True for the page the pager opens with; other pages load when they are first shown, so the
     * pager does not open every document at once.
     */
    private boolean loadNow;
    private boolean loaded;
    private WebView webView;

    public static HomeworkResourcePreviewFragment newInstance(StudyResourceBean.DataBean resource, boolean loadNow) {
        HomeworkResourcePreviewFragment fragment = new HomeworkResourcePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_DATA, resource);
        args.putBoolean(KEY_LOAD_NOW, loadNow);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resource = getArguments().getParcelable(KEY_DATA);
        loadNow = getArguments().getBoolean(KEY_LOAD_NOW);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homework_resource_preview, container, false);
        TextView name = (TextView) view.findViewById(R.id.txt_resource_name);
        webView = (WebView) view.findViewById(R.id.web_resource_preview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        if (resource != null) {
            name.setText(resource.getFileName());
        }
        if (loadNow || getUserVisibleHint()) {
            load();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && webView != null) {
            load();
        }
    }

    /**
     * Loads the document once.
     */
    private void load() {
        if (loaded || resource == null) return;
        loaded = true;
        webView.loadUrl(getPreviewUrl(resource));
    }

    /**
     * The converted copy when isConverted is 1 and it has one, else the file path.
     */
    static String getPreviewUrl(StudyResourceBean.DataBean resource) {
        if (resource.getIsConverted() == 1 && !TextUtils.isEmpty(resource.getFilePreview())) {
            return resource.getFilePreview();
        }
        return resource.getFilePath();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        loaded = false;
        super.onDestroyView();
    }
}
