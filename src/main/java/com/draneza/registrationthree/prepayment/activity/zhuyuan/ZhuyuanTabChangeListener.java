/*
 * Keeps the two tabs of ZhuyuanActivity in step: checking either radio button recolours both
 * buttons' text, shows one of bodyLayout and waitLayout, and hides the other.
 */
package com.draneza.registrationthree.prepayment.activity.zhuyuan;

import android.view.View;
import android.widget.RadioGroup;

import com.draneza.registrationthree.R;

/**
 * 选项卡切换.
 *
 * 从{@link ZhuyuanActivity}抽离.
 *
 */
class ZhuyuanTabChangeListener implements RadioGroup.OnCheckedChangeListener {

    /** 调用它的zhuyuanActivity,用于获取视图组件引用. */
    final ZhuyuanActivity owner;

    /**
     * 构造方法,绑定到zhuyuanActivity.
     *
     * @param owner   zhuyuanActivity,用于获取视图组件引用
     */
    ZhuyuanTabChangeListener(ZhuyuanActivity owner) { this.owner = owner; }

    @Override
    public void onCheckedChanged(RadioGroup rGroup, int cId) {
        // Colours are read from resources on every change; the checked button gets white text and
        // the other gets green.
        int green = owner.getResources().getColor(R.color.greendeep);
        int white = owner.getResources().getColor(R.color.white);
        switch (cId) {
            // Today tab: waitLayout is shown and bodyLayout is hidden with GONE, so it takes no
            // space in the layout.
            case R.id.radBtnToday: {
                owner.radioToday.setTextColor(white);
                owner.radioHistory.setTextColor(green);
                owner.bodyLayout.setVisibility(View.GONE);
                owner.waitLayout.setVisibility(View.VISIBLE);
            } break;

            // History tab is the mirror case: bodyLayout is shown and waitLayout is hidden.
            case R.id.radBtnHistory: {
                owner.radioToday.setTextColor(green);
                owner.radioHistory.setTextColor(white);
                owner.bodyLayout.setVisibility(View.VISIBLE);
                owner.waitLayout.setVisibility(View.GONE);
            } break;

            // Any other checked id leaves colours and layouts as they were.
            default:
                // ignore it. Empty default section in a switch statement
        }
    }
}
