/*
 * The "mine" tab shows the username and the user's bound bank cards, opens order progress or
 * password change, and embeds HistoryOrderFragment in the mine_history container. Cards load
 * through AllBankCardPresenter on each resume and whenever the page becomes visible in the pager.
 * The returned list is kept in cards so a tapped row maps back to its card. Tapping a row asks for
 * confirmation before unbinding, and a successful unbind reloads the list.
 */
package com.zalnenex.phone.phonerecovery.fragment.mainfragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.activity.ProgressStateActivity;
import com.zalnenex.phone.phonerecovery.activity.RetrieveActivity;
import com.zalnenex.phone.phonerecovery.adapter.BankCardAdapter;
import com.zalnenex.phone.phonerecovery.application.PhoneApplication;
import com.zalnenex.phone.phonerecovery.commons.NetClient;
import com.zalnenex.phone.phonerecovery.factory.BaseFragment;
import com.zalnenex.phone.phonerecovery.fragment.orderfragment.HistoryOrderFragment;
import com.zalnenex.phone.phonerecovery.iuview.IUAllBankCardView;
import com.zalnenex.phone.phonerecovery.model.BankCardBean;
import com.zalnenex.phone.phonerecovery.presenter.AllBankCardPresenter;

import java.util.List;

/**
 * 我的：用户名、银行卡、订单进度、修改密码、历史订单
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, IUAllBankCardView {

    private TextView mine_username;
    private ListView mine_bankcard_list;
    private AllBankCardPresenter allBankCardPresenter;
    /**
     * Holds the same list given to the adapter, so one row position indexes both. It stays null
     * until the first bankcardList callback.
     */
    private List<BankCardBean> cards;

    @Override
    public View initView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
        mine_username = (TextView) view.findViewById(R.id.mine_username);
        mine_bankcard_list = (ListView) view.findViewById(R.id.mine_bankcard_list);
        view.findViewById(R.id.mine_progress).setOnClickListener(this);
        view.findViewById(R.id.mine_modifypsw).setOnClickListener(this);
        mine_bankcard_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position comes from the adapter built on cards, so rows and list entries
                // line up.
                unbind(cards.get(position));
            }
        });
        allBankCardPresenter = new AllBankCardPresenter(this);
        // The history list is a child fragment, so it is managed together with this fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.mine_history, new HistoryOrderFragment()).commit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCards();
    }

    /**
     * A pager can keep this page alive while it is hidden, so this hint reloads cards when the
     * user swipes back. The getView check skips hints that arrive before initView has built the
     * views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            loadCards();
        }
    }

    private void loadCards() {
        // While logged out, neither the name nor the cards are shown, and no request is sent.
        if (PhoneApplication.getApplication().isIslogin()) {
            mine_username.setText(PhoneApplication.getApplication().getUsername());
            allBankCardPresenter.getUserBankCardBindList(NetClient.ID, PhoneApplication.getApplication().getToken());
        }
    }

    private void unbind(final BankCardBean card) {
        // For example, a card whose getCardLast() is "1234" gives "解除绑定尾号1234的银行卡？".
        new AlertDialog.Builder(getActivity()).setMessage("解除绑定尾号" + card.getCardLast() + "的银行卡？")
                .setPositiveButton("解绑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button sends the unbind; the negative button has no
                        // listener and just closes the dialog.
                        allBankCardPresenter.unBindCard(NetClient.ID, card.getId(), PhoneApplication.getApplication().getToken());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mine_progress) {
            startActivity(new Intent(getActivity(), ProgressStateActivity.class));
        } else {
            startActivity(new Intent(getActivity(), RetrieveActivity.class));
        }
    }

    @Override
    public void bankcardList(List<BankCardBean> list) {
        cards = list;
        // Each result gets a new adapter instead of updating the existing one.
        mine_bankcard_list.setAdapter(new BankCardAdapter(list, getActivity()));
    }

    @Override
    public void unbindSuccess() {
        showMessage("解绑成功");
        // Reloads the whole list from the server instead of removing the row locally.
        allBankCardPresenter.getUserBankCardBindList(NetClient.ID, PhoneApplication.getApplication().getToken());
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
