/*
 * Keeps, for one template type, an in-memory record of added template packages and their
 * templates, mirrored to an MMKV store as Gson JSON. The constructor opens the store and loads any
 * saved state. Each add call filters the input, updates both maps and rewrites the whole state.
 * The getters return copies of the outer maps only.
 */
package com.selvanex.teldedex.templatex.added;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.selvanex.teldedex.templatex.TemplateType;
import com.selvanex.teldedex.templatex.db.entity.QETemplateInfo;
import com.selvanex.teldedex.templatex.db.entity.QETemplatePackage;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import com.google.gson.reflect.TypeToken;


public class TemplateAddedImpl implements TemplateAdded {

    public static final String TAG = "b";


    private String cacheName;
    private MMKV store;
    private TemplateType templateType;

    // 模板本地缓存结构
    private LinkedHashMap<String,QETemplatePackage> packageMap = new LinkedHashMap<>();


    /**
     * Outer key is the package groupCode and inner key is the template's templateCode, so one
     * group can hold many templates.
     */
    private LinkedHashMap<String,LinkedHashMap<String,QETemplateInfo>> packageDetailMap = new LinkedHashMap<>();

    public TemplateAddedImpl(TemplateType itemType){

        Log.d(TAG,"TemplateAddedImpl init");

        cacheName  = itemType.getValue();
        templateType = itemType;
        String time = "_added_001";
        // The store id is the type's value plus a fixed suffix, so each TemplateType gets its own
        // separate store.
        store = MMKV.mmkvWithID(cacheName+time);


        loadCache();

        Log.d(TAG,"TemplateAddedImpl init end");



    }

    /**
     * Both maps are rewritten in full on every call. An empty map removes its key, so loadCache
     * later finds nothing rather than empty JSON.
     */
    private void persist(){

        if (packageMap.size()!=0){
            String str = new Gson().toJson(packageMap);
            store.encode("group",str);
        }else {
            store.remove("group");
        }

        if (packageDetailMap.size()!=0){
            String info = new Gson().toJson(packageDetailMap);
            store.encode("detail",info);
        }else {
            store.remove("detail");
        }


        Log.d(TAG,"mPackageMap.size = " + packageMap.size()+",mPackageDetailMap.size="+packageDetailMap.size());
    }

    private void loadCache(){
        String groups = store.getString("group",null);
        String details = store.getString("detail",null);
        // Without a saved "group" entry the "detail" entry is not parsed either, so details saved
        // alone are ignored.
        if (TextUtils.isEmpty(groups)){
            return;
        }

        try{
            Type type1 = new TypeToken<LinkedHashMap<String,QETemplatePackage>>(){}.getType();
            LinkedHashMap<String,QETemplatePackage> p = new Gson().fromJson(groups,type1);
            // A null or empty result leaves the field as the empty map it was created with.
            if (p != null && p.size() > 0){
                packageMap = p;
            }

            Type type2 = new TypeToken<LinkedHashMap<String,LinkedHashMap<String,QETemplateInfo>>>(){}.getType();
            LinkedHashMap<String,LinkedHashMap<String,QETemplateInfo>> dd = new Gson().fromJson(details,type2);
            if (dd != null && dd.size() > 0){
                packageDetailMap = dd;
            }


            Log.d(TAG,"LoadCache mPackageMap size="+packageMap.size());
            Log.d(TAG,"LoadCache mPackageDetailMap size="+packageDetailMap.size());

        }catch (Exception e){

            // On any parse error both keys are dropped so the next load starts empty. A map
            // already assigned before the error stays in memory.
            store.remove("group");
            store.remove("detail");
        }

    }



    @Override
    public void add(QETemplatePackage entity, QETemplateInfo info){

        if (entity.groupCode == null){
            return;
        }

        String model = entity.model;
        // Packages whose model differs from this instance's type are ignored without error.
        if (!templateType.getValue().equals(model)){
            return;
        }



        // For these five categories a package is never recorded without a template. Other
        // categories may add the package alone.
        if ((TemplateType.THEME.getValue().equals(model)
                || TemplateType.BACKGROUND.getValue().equals(model)
                || TemplateType.TRANSITION.getValue().equals(model)
                || TemplateType.EFFECT_FILTER.getValue().equals(model)
                || TemplateType.FILTER.getValue().equals(model))
                && info == null){
            // 这几个品类必须附带 info
            return;
        }

        // An existing groupCode is overwritten, and the LinkedHashMap keeps that key at its
        // original position.
        packageMap.put(entity.groupCode,entity);

        if (info != null){
            // When the group codes differ, the package has already been put into packageMap but
            // nothing is persisted before the exception.
            if (info.groupCode.equals(entity.groupCode)){
                LinkedHashMap<String,QETemplateInfo> tmp = packageDetailMap.get(entity.groupCode);
                if (tmp == null){
                    tmp = new LinkedHashMap<>();
                }

                // A repeated templateCode replaces the earlier template in that group.
                tmp.put(info.templateCode,info);
                packageDetailMap.put(entity.groupCode,tmp);

            }else {
                throw new IllegalArgumentException("QETemplatePackage groupCode != SpecificTemplateGroupResponse.Data groupCode");
            }
        }


        persist();
    }

    @Override
    public LinkedHashMap<String,QETemplatePackage> getPackageMap() {
        // The copy is shallow: the entities are shared with this object.
        return new LinkedHashMap<>(packageMap);
    }

    @Override
    public LinkedHashMap<String, LinkedHashMap<String, QETemplateInfo>> getPackageDetailMap() {
        // Inner maps are shared, so changing one changes the stored state until the next persist.
        return  new LinkedHashMap<>(packageDetailMap);
    }
}
