/*
 * Shows a list of shared items, each a string map whose "type" picks the row content. "I" rows
 * show a PNG from the GalreTra_Temp folder on external storage along with the title, and "T" rows
 * show the "detail" text. The constructor builds Universal Image Loader display options,
 * initialises the shared ImageLoader and opens the "StaffMngrData" preferences. getViewTypeCount
 * and getItemViewType give each position its own view type, so a recycled row only comes back to
 * the position it was built for.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class Social_Sharing_List_Adaptor extends BaseAdapter {


    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    SharedPreferences staffPreference;
    String phone_no = "";
    int id;
    String name;
    String phn_no;

    // Imageloader
    DisplayImageOptions options;
    ImageLoader imageLoader;

    private Context mContext;

    public Social_Sharing_List_Adaptor(Context context,
                                       ArrayList<Map<String, String>> arrayList1) {
        this.mContext = context;

        this.arrayList = arrayList1;

        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The options round image corners with a radius of 20 and fall back to ic_action_picture
        // when the URI is empty or loading fails. Memory and disk caching are both on.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .showImageForEmptyUri(mContext.getResources().getDrawable((R.drawable.ic_action_picture)))
                .showImageOnFail(mContext.getResources().getDrawable((R.drawable.ic_action_picture)))
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));


        staffPreference = mContext.getSharedPreferences("StaffMngrData",
                Context.MODE_PRIVATE);

    }

    @Override
    public int getCount() {
        return arrayList.size();


    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        // The id is the row's "pk_pid" parsed as an int, so a missing key or a non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(arrayList.get(i).get("pk_pid"));
    }




    @Override
    public int getViewTypeCount() {

        // With more than one row, the type count equals the row count to match getItemViewType;
        // for example, 4 rows give types 0 to 3. For zero or one row, the BaseAdapter default of 1
        // is kept.
        if (arrayList.size() > 1) {

            return arrayList.size();


        } else {
            return super.getViewTypeCount();
        }
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        final ViewHolder holder;
        View vi = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            vi = inflater.inflate(R.layout.row_social_sharing_list, null);
            holder.tv_item = (TextView) vi
                    .findViewById(R.id.tv_item);

            holder.imageView1 = (ImageView) vi.findViewById(R.id.imageView1);

            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }


        // A missing "type" key throws here. A type other than "I" or "T" leaves the row as it was
        // inflated.
        if (arrayList.get(i).get("type").equalsIgnoreCase("I")) {
            File dir = new File(Environment.getExternalStorageDirectory().toString(), "GalreTra_Temp");
            // The file name is the row title plus ".png"; for example, title "logo" reads
            // GalreTra_Temp/logo.png.
            File sd = new File(dir, arrayList.get(i).get("title") + ".png");
            if (sd.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(sd.getAbsolutePath());
                holder.imageView1.setImageBitmap(myBitmap);
            } else {

                // When the file is absent, the placeholder is set as the view's background rather
                // than as its image.
                holder.imageView1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_action_picture));
            }

            holder.tv_item.setText(arrayList.get(i).get("title"));
        }
        if (arrayList.get(i).get("type").equalsIgnoreCase("T")) {
            holder.tv_item.setText(arrayList.get(i).get("detail"));
        }


        return vi;
    }

    @Override
    public int getItemViewType(int i) {
        return i;
    }



    static class ViewHolder {
        TextView tv_item;
        ImageView imageView1;
        ProgressBar progressBar1;
    }

}
