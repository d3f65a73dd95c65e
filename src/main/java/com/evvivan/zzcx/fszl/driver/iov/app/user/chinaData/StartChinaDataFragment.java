/*
 * Shows a start page whose button launches the liveness-check activity from the host activity and
 * then removes this fragment; the back key also just removes it and reports the key as handled.
 */
package com.evvivan.zzcx.fszl.driver.iov.app.user.chinaData;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sensetime.liveness.motion.MotionLivenessActivity;
import com.evvivan.zzcx.fszl.driver.R;
import com.evvivan.zzcx.fszl.driver.iov.app.sys.ActivityRequestCode;

/**
 * 人脸识别开始页：说明注意事项，点开始后打开活体检测，
 * 结果以 REQUEST_CODE_LIVE_CHECK 回到宿主Activity的 onActivityResult
 */
public class StartChinaDataFragment extends AbstractBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_start_china_data, container, false);
        view.findViewById(R.id.start_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLiveness();
            }
        });
        return view;
    }

    private void startLiveness() {
        // 由宿主发起，请求码不经Fragment改写
        Intent intent = new Intent(getActivity(), MotionLivenessActivity.class);
        getActivity().startActivityForResult(intent, ActivityRequestCode.REQUEST_CODE_LIVE_CHECK);
        // Removing it right after the launch means the start page is already gone when the user
        // comes back from the check.
        close();
    }

    @Override
    public boolean onBackPress() {
        close();
        // Returning true stops the host from closing its own page on this back press.
        return true;
    }

    /**
     * 从页面上移除本开始页
     */
    private void close() {
        // getFragmentManager gives null while the fragment is not attached, so close then does
        // nothing.
        if (getFragmentManager() != null) {
            // commitAllowingStateLoss lets the removal run even after the host has saved its
            // state, e.g. just after launching another activity; the removal may then not survive
            // a restore.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
