package unnamed;

import java.util.ArrayList;

final class VipResultCallback implements TimelineController.ResultCallback {
    final MosaicBoardView host;

    /**
     * Only non-VIP users see the template VIP dialog; for VIP users nothing happens here.
     */
    @Override
    public final void onResult(boolean isVipUser, ArrayList<VipType> vipTypes) {
        // 非会员时弹出会员提示
        if (!isVipUser) {
            new TemplateVipDialog(host.getContext(), TemplateType2.mosaic.code,
                    TemplateType2.mosaic.category.id, host.timelineController,
                    new VipItemCheckListener(this, vipTypes)).build().show();
        }
    }

    VipResultCallback(MosaicBoardView host) {
        this.host = host;
    }
}
