/*
 * Feeds a ListView with logistics tracking steps. Each row shows one ExamineBean's content, plus
 * its time and status joined by two spaces. Rows are reused through convertView, and a null list
 * is shown as empty.
 */
package com.zalnenex.phone.phonerecovery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnenex.phone.phonerecovery.R;
import com.zalnenex.phone.phonerecovery.model.ExamineBean;

import java.util.List;

/**
 * 物流跟踪列表，每行一步
 */
public class ExamineProgressAdapter extends BaseAdapter {

    private List<ExamineBean> datas;
    private LayoutInflater layoutInflater;

    public ExamineProgressAdapter(List<ExamineBean> datas, Context context) {
        this.datas = datas;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The null-safe count lets the adapter be built before data arrives; getItem and getView
        // are asked only for indices below this count.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            // Inflation happens only when no recycled row is offered; reused rows keep their views
            // and only get new texts.
            convertView = layoutInflater.inflate(R.layout.item_examine, null);
        }
        // For example, time "10:00" and status "shipped" appear as "10:00  shipped" in the time
        // field.
        ExamineBean bean = datas.get(i);
        ((TextView) convertView.findViewById(R.id.examine_content)).setText(bean.getContent());
        ((TextView) convertView.findViewById(R.id.examine_time)).setText(bean.getTime() + "  " + bean.getStatus());
        return convertView;
    }
}
