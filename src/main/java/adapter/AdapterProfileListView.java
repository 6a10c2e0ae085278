/*
 * Shows a list of profile records as rows of the adapter_profiles layout, one name per row.
 * getView reuses the row the list passes back, and keeps a ViewHolder in the row's tag so the
 * child views are looked up only once per inflated row. It needs G.context and G.inflater to be
 * set by the application's onCreate first.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dralerix.engassist.G;
import com.dralerix.engassist.R;

import java.util.ArrayList;

import struct.StructProfiles;

public class AdapterProfileListView extends ArrayAdapter<StructProfiles> {
    public AdapterProfileListView(ArrayList<StructProfiles> arrayList)
    {
        super(G.context, R.layout.adapter_profiles, arrayList);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        StructProfiles rowData = getItem(position);
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is stored; otherwise the holder stored earlier is read back from the tag.
        if (convertView == null)
        {
            convertView = G.inflater.inflate(R.layout.adapter_profiles, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.fill(this, rowData, position);
        return convertView;
    }
    private static class ViewHolder
    {
        public TextView txtProfileName;
        public ViewGroup layoutProfile;
        public ViewHolder(View view)
        {
            txtProfileName = view.findViewById(R.id.txtProfileName);
            layoutProfile = view.findViewById(R.id.layoutProfile);
        }
        public void fill(ArrayAdapter<StructProfiles> adapter, StructProfiles rowData, int position)
        {
            // Adding an empty string turns a null name into the text "null" instead of passing
            // null to setText.
            txtProfileName.setText(rowData.name+"");
        }
    }
}
