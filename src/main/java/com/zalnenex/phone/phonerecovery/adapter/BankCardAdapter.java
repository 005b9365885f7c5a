/*
 * Fills a list with bank cards from a list of BankCardBean, one item_bankcard row each. getView
 * reuses recycled rows through a Viewholder kept in the row's tag, then sets the logo, default
 * badge and card number parts for that position.
 */
package com.zalnenex.phone.phonerecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.model.BankCardBean;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BankCardAdapter extends BaseAdapter {

    private List<BankCardBean> cards;
    private Context            context;
    private LayoutInflater     layoutInflater;

    public BankCardAdapter(List<BankCardBean> cards, Context context) {
        this.cards = cards;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder = null;
        // Only a new row looks up its child views; a recycled row gets them back from its tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = layoutInflater.inflate(R.layout.item_bankcard, null);
            viewholder.bankcardbg = (ImageView) convertView.findViewById(R.id.item_cardimage);
            viewholder.setting = (ImageView) convertView.findViewById(R.id.list_setting);
            viewholder.cardtop = (TextView) convertView.findViewById(R.id.list_cardtop);
            viewholder.cradlast = (TextView) convertView.findViewById(R.id.list_cardlast);
            viewholder.item_isdefult = (TextView) convertView.findViewById(R.id.item_isdefault);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        // Picasso loads the logo asynchronously and fit() scales it to the ImageView's measured
        // size.
        Picasso.with(context).load(cards.get(i).getBanklogo()).fit().into(viewholder.bankcardbg);
        // The badge is GONE rather than INVISIBLE for non-default cards, so a recycled row never
        // keeps another card's badge.
        viewholder.item_isdefult.setVisibility(cards.get(i).isDefault() ? View.VISIBLE : View.GONE);
        viewholder.cardtop.setText(cards.get(i).getCardtop());
        viewholder.cradlast.setText(cards.get(i).getCardLast());
        return convertView;
    }

    /**
     * Static, so holders do not keep a reference to the adapter.
     */
    static class Viewholder {
        ImageView bankcardbg;
        ImageView setting;
        TextView  cardtop;
        TextView  cradlast;
        TextView  item_isdefult; //是否是默认银行卡

    }
}
