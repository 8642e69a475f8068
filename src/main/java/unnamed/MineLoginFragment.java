package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvanex.teldedex.router.user.IUserService;

/**
 * Fragment that shows the login view and passes social-login activity results on to that view's
 * user service.
 */
public final class MineLoginFragment extends BaseFragment {
    private View rootView;
    FeedItemLayout loginView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // loginView is null until onCreateView runs, so results that arrive earlier, or arrive
        // with no user service, are dropped. The cast requires the view's context to be a
        // FragmentActivity.
        if (loginView != null) {
            IUserService userService = loginView.userService;
            if (userService != null) {
                userService.handleSnsLoginActivityResult((FragmentActivity) loginView.getContext(), requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.comm_view_studio_mine_login_layout, container, false);
        loginView = rootView.findViewById(R.id.studio_no_login_view);
        return rootView;
    }
}
