package com.selvanex.teldedex.template.web.download;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.template.R;
import com.selvanex.teldedex.template.manager.TemplateInfoManager;
import com.selvanex.mobile.engine.model.effect.EffectInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.EffectTemplateParser;
import unnamed.ThemeJsonUtils;

public class TemplateDownloadFragment extends BaseFragment implements TemplateDownloadListener  {
    private TemplateDownloadPresenter presenter;
    private TODOParamModel paramModel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across configuration changes, so paramModel and the presenter survive and the
        // download is not started again with each view.
        setRetainInstance(true);
        if (getArguments() != null) {
            paramModel = getArguments().getParcelable("TODOCODE_PARAM_MODEL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter survives view recreation because the instance is retained. Only the first
        // view creation builds it and processes the parameters, so a rotation does not restart the
        // download.
        if (presenter == null) {
            presenter = new TemplateDownloadPresenter();
            presenter.attachView(this);
            presenter.init(getActivity());

            handleTodoParam();
        }
        View rootView = inflater.inflate(R.layout.fragment_web_template_download, container, false);

        return rootView;
    }

    /**
     * Code 423 downloads a single background music template. Any other code downloads the template
     * list parsed from the JSON, but only when the activity flag is nonzero. A null model, a flag
     * of 0, a count of 0 or an already complete list each end in an immediate RESULT_OK.
     */
    private void handleTodoParam() {
        if (paramModel == null) {
            if (resultCallback != null) {
                resultCallback.onResult(Activity.RESULT_OK);
            }

            return;
        }

        JSONObject paramJson = paramModel.getJsonObj();
        int activityFlag = paramModel.getActivityFlag();

        // 423: pre-download a background music template
        if (paramModel.mTODOCode == 423) {
            // The two receiver calls are made only when the host is a BaseActivity; other hosts
            // skip them and the download still proceeds.
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).unregisterFinishReceiver();
                ((BaseActivity) getActivity()).regBizActionReceiver();
            }

            Long musicId = ThemeJsonUtils.getTemplateId(paramJson);
            if (TemplateInfoManager.getInstance().needDownload(musicId)) {
                EffectInfoModel model = new EffectInfoModel();
                model.mType = "bgm";
                model.mTemplateId = musicId;
                // optString gives an empty string when the JSON lacks a "url" key. A null JSON
                // object leaves the URL null.
                model.setmUrl(paramJson != null ? paramJson.optString("url") : null);

                List<EffectInfoModel> list = new ArrayList<>();
                list.add(model);

                presenter.setTemplateList(list);
                presenter.startDownload(getActivity());
            } else if (resultCallback != null) {
                resultCallback.onResult(Activity.RESULT_OK);
            }
        } else {
            if (activityFlag != 0) {
                // Counting first means parseTemplates is only called when the JSON names at least
                // one template.
                int count = EffectTemplateParser.countTemplates(paramJson);
                if (count > 0) {
                    List<EffectInfoModel> resultTemplateModelList = EffectTemplateParser.parseTemplates(paramJson);
                    // If every parsed template is already present, nothing is downloaded and the
                    // result is reported as success directly.
                    if (!presenter.isAllDownloaded(resultTemplateModelList)) {
                        presenter.setTemplateList(resultTemplateModelList);
                        presenter.startDownload(getActivity());
                    } else {
                        if (resultCallback != null) {
                            resultCallback.onResult(Activity.RESULT_OK);
                        }
                    }
                } else {
                    if (resultCallback != null) {
                        resultCallback.onResult(Activity.RESULT_OK);
                    }
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onResult(Activity.RESULT_OK);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void notifyResult(boolean isSuccess) {
        if (resultCallback != null) {
            // A successful download reports 1, not Activity.RESULT_OK (-1). A failure reports 0,
            // the same value as RESULT_CANCELED. A receiver can therefore tell "downloaded just
            // now" (1) apart from "nothing needed downloading" (-1).
            resultCallback.onResult(isSuccess? 1 : 0);
        }
    }

    @Override
    public void setFragmentParams(Object... params) {
        if (params != null && params.length > 0) {
            Object param = params[0];
            if (param instanceof TODOParamModel) {
                paramModel = (TODOParamModel) param;

                handleTodoParam();
            }
        }
    }
}
