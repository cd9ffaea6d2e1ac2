/*
 * Shows a list of visit records, each a map of string fields, as rows with party, contact person,
 * phone, work done, next step, in/out times and a photo. The DataFrom flag chooses how records are
 * read. "L" (any case) means yyyy/MM/dd dates and a photo string decoded through
 * Utils.decodeImage. Any other value means MM/dd/yyyy dates and a photo URL loaded by the
 * Universal Image Loader singleton, which the constructor prepares. getView fills each row through
 * a cached ViewHolder and attaches handlers that zoom the photo, dial the phone, or look up the
 * in/out address when a network is available. StringToBitMap and getResizedBitmap decode a Base64
 * image and scale it so its longer side is 400 pixels.
 */
package com.galretra.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.galretra.Common.ImageZoomActivity_From_Url;
import com.galretra.Common.Isconnected;
import com.galretra.Common.Utils;
import com.galretra.R;

import java.util.ArrayList;
import java.util.Map;

public class Detail_Visit_Report_Adaptor extends BaseAdapter {

    private ArrayList<Map<String, String>> arrayList;
    private LayoutInflater inflater;
    private Context mContext;
    Isconnected checkinternet;
    /**
     * Source flag checked in getView and every click handler; "L" selects the local date pattern
     * and decoded photos, anything else selects the URL path.
     */
    String DataFrom = "";
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Holds the last "tel:" URI built by the call button; it is overwritten on each tap.
     */
    String phone_no="";

    public Detail_Visit_Report_Adaptor(Context mContext, ArrayList<Map<String, String>> arrayList,String DataFrom) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checkinternet = new Isconnected(mContext);
        this.DataFrom=DataFrom;


        // URL photos get rounded corners of radius 20, memory and disk caching and EXIF
        // orientation, and the picture icon is shown for both an empty URI and a failed load.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .showImageForEmptyUri(mContext.getResources().getDrawable(R.drawable.ic_action_picture))
                .showImageOnFail(mContext.getResources().getDrawable(R.drawable.ic_action_picture)).build();

        // Configures the shared loader with defaults before getView calls displayImage on it.
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration imageconfiguration = ImageLoaderConfiguration
                .createDefault(mContext);
        imageLoader.init(imageconfiguration);


    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {

        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With more than one record, each position gets its own view type, so a row is only ever
     * handed back as convertView for the same position. For example, 5 records give 5 types, and
     * the row built for position 2 returns only to position 2. With 0 or 1 record the base count
     * of 1 is kept, which still covers position 0.
     */
    @Override
    public int getViewTypeCount() {
        if (arrayList.size() > 1) {
            return arrayList.size();
        } else {
            return super.getViewTypeCount();
        }
    }

    /**
     * Stays below getViewTypeCount because positions run from 0 to size-1.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View rowView = convertView;
        // The holder is stored in the view's tag, so each lookup by id runs only once per inflated
        // row.
        if (convertView == null) {

            holder = new ViewHolder();
            rowView = inflater.inflate(R.layout.row_detail_visit_report, null);
            holder.tv_party_name = (TextView) rowView.findViewById(R.id.tv_party_name);
            holder.tv_Person = (TextView) rowView.findViewById(R.id.tv_Person);
            holder.tv_Phone = (TextView) rowView.findViewById(R.id.tv_Phone);
            holder.tv_What_Done = (TextView) rowView.findViewById(R.id.tv_What_Done);
            holder.tv_What_Next = (TextView) rowView.findViewById(R.id.tv_What_Next);
            holder.tv_In_Out_Time = (TextView) rowView.findViewById(R.id.tv_In_Out_Time);
            holder.img_btn_In = (ImageView) rowView.findViewById(R.id.img_btn_In);
            holder.img_btn_Out = (ImageView) rowView.findViewById(R.id.img_btn_Out);
            holder.img_Call = (ImageView) rowView.findViewById(R.id.img_Call);
            holder.imageView1 = (ImageView) rowView.findViewById(R.id.imageView1);
            holder.ll2 = (LinearLayout) rowView.findViewById(R.id.ll2);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();

        }

        // Builds text such as "dd/MM hh:mm aa - hh:mm aa": the out part drops the date and carries
        // the dash, so a record with only an in time shows no dash and one with neither shows
        // nothing.
        String In_Date="";
        String Out_Date="";
        if(arrayList.get(position).containsKey("In_date_time")){
            if (DataFrom.equalsIgnoreCase("L")) {
                In_Date = Utils.GetFormatedDate(arrayList.get(position).get("In_date_time"), "yyyy/MM/dd hh:mm:ss aa", "dd/MM hh:mm aa");
            }else {
                In_Date = Utils.GetFormatedDate(arrayList.get(position).get("In_date_time"), "MM/dd/yyyy hh:mm:ss aa", "dd/MM hh:mm aa");
            }
        }
        if(arrayList.get(position).containsKey("Out_date_time")){
            if (DataFrom.equalsIgnoreCase("L")) {
            Out_Date = " - " + Utils.GetFormatedDate(arrayList.get(position).get("Out_date_time"), "yyyy/MM/dd hh:mm:ss aa", "hh:mm aa");
            }else {
                Out_Date = " - " + Utils.GetFormatedDate(arrayList.get(position).get("Out_date_time"), "MM/dd/yyyy hh:mm:ss aa", "hh:mm aa");
            }
        }
        holder.tv_In_Out_Time.setText(In_Date+ Out_Date);

        if(arrayList.get(position).containsKey("Photo")){
            if (DataFrom.equalsIgnoreCase("L")) {

                // Decoding happens only while the ImageView is empty; since each row stays tied to
                // one position, a rebind keeps the photo it already shows instead of decoding it
                // again.
                if(holder.imageView1.getDrawable()==null){
                    holder.imageView1.setImageBitmap(Utils.decodeImage(arrayList.get(position).get("Photo").toString()));
                }

            }else {

                // The loader handles caching and the placeholder icons set in the constructor.
                imageLoader.displayImage(arrayList.get(position).get("Photo"), holder.imageView1, options);
            }
        }



        if (arrayList.get(position).containsKey("Party_name")) {

            holder.tv_party_name.setVisibility(View.VISIBLE);
            holder.tv_party_name.setText(arrayList.get(position).get("Party_name"));
        } else {
            holder.tv_party_name.setVisibility(View.GONE);
        }



        // Work_Done, What_Next and Phone_No follow the same rule: shown with their text when
        // present and non-empty, hidden otherwise.
        if (arrayList.get(position).containsKey("Work_Done")) {

            if (!arrayList.get(position).get("Work_Done").equals("")){
                holder.tv_What_Done.setVisibility(View.VISIBLE);
                holder.tv_What_Done.setText(arrayList.get(position).get("Work_Done"));

            }else {
                holder.tv_What_Done.setVisibility(View.GONE);


            }


        } else {
            holder.tv_What_Done.setVisibility(View.GONE);

        }

        if (arrayList.get(position).containsKey("What_Next")) {

            if (!arrayList.get(position).get("What_Next").equals("")){
                holder.tv_What_Next.setVisibility(View.VISIBLE);
                holder.tv_What_Next.setText(arrayList.get(position).get("What_Next"));

            }else {
                holder.tv_What_Next.setVisibility(View.GONE);


            }


        } else {
            holder.tv_What_Next.setVisibility(View.GONE);

        }

        if (arrayList.get(position).containsKey("Phone_No")) {

            if (!arrayList.get(position).get("Phone_No").equals("")){
                holder.tv_Phone.setVisibility(View.VISIBLE);
                holder.tv_Phone.setText(arrayList.get(position).get("Phone_No"));

            }else {
                holder.tv_Phone.setVisibility(View.GONE);


            }


        } else {
            holder.tv_Phone.setVisibility(View.GONE);

        }

        // Here a missing or empty Person hides the whole ll2 container, not just tv_Person, and no
        // branch in this method sets ll2 visible again.
        if (arrayList.get(position).containsKey("Person")) {

            if (!arrayList.get(position).get("Person").equals("")){
                holder.tv_Person.setVisibility(View.VISIBLE);
                holder.tv_Person.setText(arrayList.get(position).get("Person"));

            }else {
                holder.ll2.setVisibility(View.GONE);

            }


        } else {
            holder.ll2.setVisibility(View.GONE);

        }



        // Listeners are set again on every bind and capture this call's final position, replacing
        // any listener left from an earlier bind.
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In "L" mode the raw Photo value goes to Utils.callZoomActivity; otherwise the
                // URL is passed as the "image_string" extra, and only when Photo is non-null.
                if (DataFrom.equalsIgnoreCase("L")) {
                    Utils.callZoomActivity(mContext, arrayList.get(position).get("Photo"));
                } else if (arrayList.get(position).get("Photo") != null) {
                    Intent zoomint = new Intent(mContext, ImageZoomActivity_From_Url.class);
                    zoomint.putExtra("image_string", arrayList.get(position).get("Photo").toString());
                    mContext.startActivity(zoomint);

                }


            }
        });

        holder.img_Call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is read from the displayed tv_Phone text, not the map, so the call
                // button does nothing while that text is empty.
                if (!holder.tv_Phone.getText().toString().equals("")) {
                    phone_no = "tel:" + holder.tv_Phone.getText().toString();
                    Utils.Call(mContext, phone_no);
                }

            }
        });



        holder.img_btn_In.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The address lookup runs only with a connection and gets DataFrom so it reads the
                // coordinates in the same mode; otherwise a network error dialog is shown.
                if (checkinternet.isConnected()) {

                    Utils.DispAddressFromLatLong(mContext, arrayList.get(position).get("In_Lat"), arrayList.get(position).get("In_Long"), DataFrom);

                } else {
                    Utils.CommanDialog(mContext, mContext.getString(R.string.network_error), "Network Error", false);
                }



            }
        });



        holder.img_btn_Out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkinternet.isConnected()) {

                    Utils.DispAddressFromLatLong(mContext, arrayList.get(position).get("Out_Lat"), arrayList.get(position).get("Out_Long"), DataFrom);

                } else {
                    Utils.CommanDialog(mContext, mContext.getString(R.string.network_error), "Network Error", false);
                }



            }
        });


        return rowView;
    }

    /**
     * Decodes Base64 with DEFAULT flags into bytes and a bitmap, then scales it to a 400-pixel
     * maximum side. If the bytes are not an image, decodeByteArray yields null and the resize
     * throws; any exception, including bad Base64, makes the method return null.
     */
    public Bitmap StringToBitMap(String image) {
        Bitmap bitmap = null;
        try {
            byte[] encodeByte = Base64.decode(image, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            bitmap = getResizedBitmap(bitmap, 400);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
        return bitmap;
    }

    /**
     * The ratio decides which side becomes maxSize. For example, 800x600 has ratio 1.33 and
     * becomes 400x300, while 600x800 has ratio 0.75 and becomes 300x400. A square takes the
     * portrait branch and gives 400x400, and smaller images are enlarged, so 200x100 gives
     * 400x200.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            // landscape
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            // portrait
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Caches one row's views so getView can skip findViewById after the first inflation.
     */
    static class ViewHolder {
        TextView tv_party_name, tv_Phone, tv_Person, tv_What_Done, tv_What_Next,tv_In_Out_Time;
        ImageView img_btn_In, img_btn_Out,imageView1,img_Call;
        LinearLayout ll2;

    }
}
