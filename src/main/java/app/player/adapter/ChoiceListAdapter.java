/*
 * Single-choice list that builds each row as a new HaiqoraChoiceListItemView showing the name at
 * that index. Only the row whose index equals the public selected field is checked. A selected
 * value outside the range of names checks no row.
 */
package app.player.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belmero.yuzhiconnect.custom.HaiqoraChoiceListItemView;

/**
 * 描述          ：单选列表适配器
 *
 */
public class ChoiceListAdapter extends BaseAdapter {

    // 上下文对象
    private Context context;

    // 选中项下标
    public int selected;

    // 名称列表
    private String[] names;

    public ChoiceListAdapter(Context context, String[] names, int selected) {
        super();
        this.context = context;
        this.names = names;
        this.selected = selected;
    }

    @Override
    public int getCount() {

        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // The recycled view is ignored and a new item is built on every call. Changing selected
        // and then calling notifyDataSetChanged therefore redraws every check mark correctly.
        convertView = new HaiqoraChoiceListItemView(context, null);

        ((HaiqoraChoiceListItemView) convertView).setName(names[pos]);

        // 是否选中
        if (selected == pos) {
            ((HaiqoraChoiceListItemView) convertView).setChecked(true);
        } else {
            ((HaiqoraChoiceListItemView) convertView).setChecked(false);
        }
        return convertView;

    }

}
