package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvanex.teldedex.router.common.ICommonFuncRouter;
import com.selvanex.teldedex.router.todoCode.TODOParamModel;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrivilegeAdapter extends RecyclerView.Adapter {
    private static final int itemLayoutRes = R.layout.iap_vip_recycle_item_renew_privilege_info;
    Context context;
    /**
     * Set once in the constructor, so a later change in VIP status doesn't switch icons until a
     * new adapter is built.
     */
    boolean useAltImage;

    private List<PrivilegeInfo> privilegeList;
    private int screenWidth;

    PrivilegeAdapter(Context context, List<PrivilegeInfo> privilegeInfoList) {
        screenWidth = DisplayUtils.getDisplayMetrics2().widthPixels;
        this.context = context;
        // Copied so that setPrivileges can clear and refill this list without touching the
        // caller's list.
        this.privilegeList = new ArrayList<>(privilegeInfoList);
        useAltImage = isVip();
    }

    static boolean isVip() {
        return VipManager.getInstance().isVip();
    }

    @Override
    public int getItemCount() {
        return privilegeList != null ? privilegeList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        View inflatedView = LayoutInflater.from(context).inflate(itemLayoutRes, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = inflatedView.getLayoutParams();
        // Each tile is 5/22 of the screen width, so about four and a half fit across. For example,
        // 1080 px gives 5400 / 22 = 245 px after integer division.
        layoutParams.width = 5 * screenWidth / 22;
        return new PrivilegeViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vVar, int n) {
        PrivilegeViewHolder express = (PrivilegeViewHolder) vVar;
        PrivilegeInfo info = privilegeList.get(n);
        ((DynamicLoadingImageView) express.findCachedView(R.id.iv_privilege_icon))
                .setImageURI(useAltImage ? info.vipIconUrl : info.iconUrl);
        ((TextView) express.findCachedView(R.id.tv_privilege_title)).setText(info.title);
        if (info.todoCode != 0) {
            express.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> info1 = new HashMap<>();
                    info1.put("isVIP", isVip() ? "是" : "否");
                    info1.put("privilege", info.title);

                    PayManagerFacade.getInstance();
                    ICommonFuncRouter router = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(ICommonFuncRouter.class);
                    TODOParamModel paramModel = new TODOParamModel();
                    paramModel.mTODOCode = info.todoCode;
                    paramModel.mJsonParam = info.jsonParam;
                    // The router call needs an Activity, so with any other context the tap does
                    // nothing.
                    if (context instanceof Activity) {
                        router.executeTodo((Activity) context, paramModel, null);
                    }
                }
            });
        } else {
            express.itemView.setOnClickListener(null);
        }
    }

    void setPrivileges(List<PrivilegeInfo> privilegeList) {
        this.privilegeList.clear();
        this.privilegeList.addAll(privilegeList);
        this.notifyDataSetChanged();
    }
}
