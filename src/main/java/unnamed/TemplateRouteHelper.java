package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selvanex.teldedex.router.BizServiceManager;
import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.editor.IEditorService;
import com.selvanex.teldedex.router.iap.IapServiceProxy;
import com.selvanex.teldedex.router.todoCode.BizAppTodoActionManager;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.helper.TemplateHelper;
import com.selvanex.teldedex.templatex.report.TemplateReporter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateRouteHelper {
    public static int getTemplateKind(QETemplateInfo info) {
        if (info == null) return 0;

        if ("1".equals(info.getTcid()) && "18".equals(info.getSubTcid())) {
            return 1;
        }
        if ("1".equals(info.getTcid()) &&
                ("100".equals(info.getSubTcid()) || "101".equals(info.getSubTcid()))) {
            return 2;
        }
        if (TemplateHelper.isTodoRouteTemplate(info.getTcid(), info.getSubTcid())) {
            return 3;
        }
        return 0;
    }

    public static void openTemplate(QETemplateInfo info, Activity source, int pageFrom, String pageName) {
        ICommonFuncRouter router = (ICommonFuncRouter) ARouter.getInstance().navigation(ICommonFuncRouter.class);
        // A missing router or template ends the call silently, before any report is sent.
        if (router == null || info == null) return;

        HashMap<String, String> params = new HashMap<>();
        params.put("ttid", info.getTemplateCode());
        // The position event is reported before the VIP check, so it is sent even when the payment
        // page opens instead.
        TemplateReporter.reportPositionEvent(info.getTemplateCode(), pageFrom, pageName);

        if (info.isVipTemplate(1110) && !isVip()) {
            AppConfigUtil.initPayment();
            AppConfigUtil.openPayment(source, "", null, "school template", -1);
            return;
        }

        if (TemplateHelper.isTodoRouteTemplate(info.getTcid(), info.getSubTcid())) {
            routeTodo(router, info, source, pageFrom);
            return;
        }

        if (TemplateHelper.isTodoActionTemplate(info.getTcid(), info.getSubTcid())) {
            routeTodo(router, info, source, pageFrom);
            return;
        }

        openTemplateByType(info, source);
    }

    private static void openTemplateByType(QETemplateInfo info, Activity source) {
        TemplateType type = TemplateHelper.getTemplateType(info.getTcid(), info.getSubTcid());
        // A pair with no known template type opens nothing.
        if (type != null) {
            TemplateHelper.openTemplate(source, type, info.getTemplateCode(), info.getGroupCode());
        }
    }

    public static boolean isVip() {
        Object result = IapServiceProxy.execute("isVip");
        return result instanceof Boolean && (Boolean) result;
    }

    /**
     * A VIP template for a non-VIP user gets the code 16007 model from buildVipTodoModel; any
     * other template gets a code chosen from the tcid and subTcid constants, falling back to 423,
     * along with the JSON from buildParamJson.
     */
    private static void routeTodo(ICommonFuncRouter router, QETemplateInfo info, Activity source, int pageFrom) {
        TODOParamModel model = new TODOParamModel();
        if (info.isVipTemplate(1110) && !isVip()) {
            model = buildVipTodoModel(info);
        } else {
            if (TemplateHelper.PRIMARY_TCID.equals(info.getTcid()) && TemplateHelper.PRIMARY_SPECIAL_SUBTCID.equals(info.getSubTcid())) {
                model.mTODOCode = -44444;
            } else if (TemplateHelper.PRIMARY_TCID.equals(info.getTcid()) &&
                    (TemplateHelper.PRIMARY_TODO_SUBTCID.equals(info.getSubTcid()) || TemplateHelper.PRIMARY_TODO_ALT_SUBTCID.equals(info.getSubTcid()))) {
                model.mTODOCode = 47001;
            } else if (TemplateHelper.SECONDARY_TCID.equals(info.getTcid()) && TemplateHelper.SECONDARY_SPECIAL_SUBTCID.equals(info.getSubTcid())) {
                model.mTODOCode = -55555;
            } else {
                model.mTODOCode = 423;
            }
            model.mJsonParam = buildParamJson(info);
        }
        executeTodoModel(model, pageFrom, router, source);
    }

    public static void executeTodoModel(TODOParamModel model, int pageFrom, ICommonFuncRouter router, Activity source) {
        // Only codes 423 and 16007 go through BizAppTodoActionManager, with a Bundle that carries
        // the download-check flag, the code, the hashtag and pageFrom; every other code goes to
        // the router with no extras, so pageFrom is dropped.
        if (model.mTODOCode == 423 || model.mTODOCode == 16007) {
            String activityId = model.getHashTag();
            // An empty hashtag is still put in the Bundle but is not sent to the editor service.
            if (!TextUtils.isEmpty(activityId)) {
                IEditorService editorService = (IEditorService) BizServiceManager.getService(IEditorService.class);
                if (editorService != null) {
                    editorService.setTagInfo(activityId);
                }
            }
            Bundle args = new Bundle();
            args.putBoolean("key_check_template_download", true);
            args.putInt("activity_todo_code", model.mTODOCode);
            args.putString("activityID", activityId);
            args.putInt("pageFrom", pageFrom);
            BizAppTodoActionManager.getInstance().executeTodo(source, model, args);
        } else {
            router.executeTodo(source, model, null);
        }
    }

    /**
     * Every layout carries id, url, hashtag, name, a fixed videoLimit of "0", list, extend, tcid
     * and subTcid; kind 2 adds fileType, templateRule and templateExtend, and kinds 1, 2 and 3 add
     * expandField and nextEvent as nested JSON strings. A null template gives "{}", and on a
     * JSONException the fields put so far are returned.
     */
    private static String buildParamJson(QETemplateInfo info) {
        JSONObject json = new JSONObject();
        if (info == null) return json.toString();

        int kind = getTemplateKind(info);
        try {
            if (1 == kind || 3 == kind) {
                json.put("id", info.getTemplateCode());
                json.put("url", info.getDownUrl());
                // org.json drops a key whose value is null, so a template without a shareKeyword
                // gets no hashtag entry.
                json.put("hashtag", extractShareKeyword(info.getTemplateExtend()));
                json.put("name", info.getTitleFromTemplate());
                json.put("videoLimit", "0");
                json.put("list", buildListJson(info));
                json.put("extend", info.getTemplateExtend());
                json.put("tcid", info.getTcid());
                json.put("subTcid", info.getSubTcid());
                json.put("expandField", buildExpandFieldJson(info));
                json.put("nextEvent", buildNextEventJson(info));
            } else if (2 == kind) {
                json.put("id", info.getTemplateCode());
                json.put("url", info.getDownUrl());
                json.put("hashtag", extractShareKeyword(info.getTemplateExtend()));
                json.put("name", info.getTitleFromTemplate());
                json.put("fileType", info.getSubTcid());
                json.put("templateRule", info.getTemplateRule());
                json.put("templateExtend", info.getTemplateExtend());
                json.put("videoLimit", "0");
                json.put("list", buildListJson(info));
                json.put("extend", info.getTemplateExtend());
                json.put("tcid", info.getTcid());
                json.put("subTcid", info.getSubTcid());
                json.put("expandField", buildExpandFieldJson(info));
                json.put("nextEvent", buildNextEventJson(info));
            } else {
                json.put("id", info.getTemplateCode());
                json.put("url", info.getDownUrl());
                json.put("hashtag", extractShareKeyword(info.getTemplateExtend()));
                json.put("name", info.getTitleFromTemplate());
                json.put("videoLimit", "0");
                json.put("list", buildListJson(info));
                json.put("extend", info.getTemplateExtend());
                json.put("tcid", info.getTcid());
                json.put("subTcid", info.getSubTcid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * eventContent is itself JSON text holding the download URL, so it is encoded twice; for
     * example, eventCode 5 and URL u give {"eventCode":5,"eventContent":"{\"tempPRGUrl\":\"u\"}"}.
     */
    private static String buildExpandFieldJson(QETemplateInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventCode", info.getEventCode());
            JSONObject content = new JSONObject();
            content.put("tempPRGUrl", info.getDownUrl());
            json.put("eventContent", content.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    private static String buildNextEventJson(QETemplateInfo info) {
        JSONObject json = new JSONObject();
        try {
            json.put("eventCode", info.getEventCode());
            json.put("eventContent", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Builds a one-item array holding the template title, the intro and an empty count.
     */
    private static String buildListJson(QETemplateInfo info) {
        JSONArray array = new JSONArray();
        JSONObject item = new JSONObject();
        try {
            item.put("title", info.getTitleFromTemplate());
            item.put("desc", info.getIntroFromTemplate());
            item.put("count", "");
            array.put(item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Reads shareKeyword from the extend JSON; null or empty input, text that is not JSON, or a
     * missing key all give null, because getString throws when the key is absent.
     */
    private static String extractShareKeyword(String extend) {
        if (TextUtils.isEmpty(extend)) return null;
        try {
            JSONObject json = new JSONObject(extend);
            return json.getString("shareKeyword");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the payment-route model: code 16007, with the template code under fromTodocode as its
     * only parameter.
     */
    private static TODOParamModel buildVipTodoModel(QETemplateInfo info) {
        TODOParamModel model = new TODOParamModel();
        model.mTODOCode = 16007;
        JSONObject param = new JSONObject();
        try {
            param.put("fromTodocode", info.getTemplateCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.mJsonParam = param.toString();
        return model;
    }
}
