/*
 * Backs ListViews with a list of items. getView inflates a row only when none is recycled and
 * hands its holder, position and item to the subclass's convert. setNewData and replaceData swap
 * in a copy of a list, and addData appends to the held one; each ends with notifyDataSetChanged.
 * ViewHolder caches the views it looks up, so convert can ask for the same id on every bind at
 * little cost.
 */
package dz.solc.viewtool.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over {@link #datas}: each row is inflated once from layoutRes and keeps its
 * ViewHolder as the convertView's tag.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    /**
     * Public, so code that changes this list directly must call notifyDataSetChanged itself;
     * otherwise the list view keeps showing the old rows.
     */
    public List<T> datas = new ArrayList<>();
    private int layoutRes;

    public CommonAdapter(Context context, int layoutRes) {
        this.mContext = context;
        this.layoutRes = layoutRes;
    }

    public abstract void convert(ViewHolder holder, int position, T item);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow positions and change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated in the branch above, so its tag is the ViewHolder set on
            // creation.
            holder = (ViewHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return convertView;
    }

    /**
     * Shows a copy of the list (null shows nothing).
     */
    public void setNewData(List<T> list) {
        datas = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /**
     * Same as setNewData: the content is replaced by a copy, so the caller may reuse its list.
     */
    public void replaceData(List<T> list) {
        setNewData(list);
    }

    /**
     * Adds to the held list, which setNewData made as a copy, so a list passed to setNewData
     * earlier stays as it was. A null list only refreshes.
     */
    public void addData(List<T> list) {
        if (list != null)
            datas.addAll(list);
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        private final View convertView;
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View convertView) {
            this.convertView = convertView;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            // A missing id is also stored as null, so it is searched again on each call.
            if (view == null) {
                view = convertView.findViewById(id);
                views.put(id, view);
            }
            return (V) view;
        }

        public ViewHolder setText(int id, CharSequence text) {
            TextView textView = getView(id);
            textView.setText(text);
            return this;
        }

        /**
         * color is a colour int, as TextView.setTextColor takes, not a resource id.
         */
        public ViewHolder setTextAndColor(int id, String text, int color) {
            TextView textView = getView(id);
            textView.setText(text);
            textView.setTextColor(color);
            return this;
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public View getConvertView() {
            return convertView;
        }
    }
}
