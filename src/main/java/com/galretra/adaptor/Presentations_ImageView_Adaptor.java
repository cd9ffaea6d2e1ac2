/*
 * Pages a ViewPager through a list of presentation entries, one full-screen image with a caption
 * per page. The constructor builds the image-loading options, initializes the shared ImageLoader
 * and opens the StaffMngrData preferences. instantiateItem inflates a page, fills its caption from
 * the entry's title and remark, starts loading file_url asynchronously and attaches the page to
 * the pager; destroyItem detaches it again. Each entry is a map of string fields looked up by key.
 */
package com.galretra.adaptor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Presentations_ImageView_Adaptor extends PagerAdapter {
    // Declare Variables
    private Activity _activity;
    private LayoutInflater inflater;
    private ArrayList<Map<String, String>> arrayList;
    SharedPreferences staffPreference;
    String phone_no="";
    int selection=0,id;
    String name,phn_no;
    ImageLoader imageLoader;
    DisplayImageOptions options;

    public Presentations_ImageView_Adaptor(Activity activity,
                                           ArrayList<Map<String, String>> arralist) {
        _activity = activity;
        this.arrayList = arralist;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
///////////////Image Loading
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .showImageForEmptyUri(activity.getResources().getDrawable(R.drawable.ic_action_picture))
                .showImageOnFail(activity.getResources().getDrawable(R.drawable.ic_action_picture))
                .build();

        // The loader is a process-wide singleton, configured here with defaults taken from the
        // application context rather than from the activity.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity
                .getApplicationContext()));

        staffPreference=activity.getSharedPreferences("StaffMngrData", 0);

    }
    @Override
    public int getCount() {
        return this.arrayList.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as the key object, so identity comparison
        // matches a page to its key. The cast requires that root to be a LinearLayout, which
        // destroyItem also relies on.
        return view == ((LinearLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Declare Variables
        ImageView imagedata;
        TextView title;
        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.present_row_full_imageview, container,
                false);
        title = (TextView) itemView.findViewById(R.id.textView1);
        imagedata = (ImageView) itemView.findViewById(R.id.imageView1);
        // Each entry needs title and remark values, as both are dereferenced. A remark that is
        // non-blank after trimming is appended in parentheses: title "Brochure" and remark "new"
        // give "Brochure     (new )". The untrimmed remark is what gets shown.
        if(arrayList.get(position).get("remark").toString().trim().length()>0)
        {
            title.setText(arrayList.get(position).get("title").toString()+"     ("+ arrayList.get(position).get("remark").toString()+" )");
        }
        else{
            title.setText(arrayList.get(position).get("title").toString());
        }


        // displayImage returns at once and fills imagedata when the load finishes; a null or empty
        // file_url shows the empty-URI placeholder.
        imageLoader.displayImage(arrayList.get(position).get("file_url"), imagedata, options);

        ((ViewPager) container).addView(itemView);

        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((LinearLayout) object);
    }

}
