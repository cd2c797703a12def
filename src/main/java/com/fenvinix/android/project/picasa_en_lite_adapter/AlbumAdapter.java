/*
 * Backs a list of photo directories. Each row shows a directory's last path segment and its photo
 * count. Tapping a row gathers every photo path under that directory and opens PhotoGridView with
 * them. The adapter holds both the directory list and the flat photo list, and matches them by
 * comparing a directory name with each photo's parent path. CacheView keeps a row's looked-up
 * child views in the row's tag, so recycled rows skip the lookups.
 */
package com.fenvinix.android.project.picasa_en_lite_adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_data_obj.DirectoryInfo;
import com.fenvinix.android.project.picasa_en_lite_listphoto.PhotoGridView;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends BaseAdapter
{
    /**
     * Supplies the layout inflater and is the context used to start PhotoGridView.
     */
    private Activity activity;
    /**
     * One entry per row: getCount and getItem read only this list, while photoInfos is searched
     * for photos whose parent matches.
     */
    private List<DirectoryInfo> directoryInfos;
    private List<PhotoInfo> photoInfos;
    public AlbumAdapter(Activity activity, List<PhotoInfo> photoinf,List<DirectoryInfo> dirinf)
    {
        this.activity = activity;
        photoInfos = photoinf;
        directoryInfos = dirinf;
    }

    public int getCount()
    {
        return directoryInfos.size();
    }

    public Object getItem(int position)
    {
        return directoryInfos.get(position);
    }

    /**
     * The row position doubles as its id.
     */
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as given. A new row is inflated with a CacheView stored as its
        // tag, so later binds of that row read the tag instead.
        View rowView = convertView;
        CacheView cacheView;
        if(rowView == null)
        {
            LayoutInflater albumInflater = activity.getLayoutInflater();
            rowView = albumInflater.inflate(R.layout.album_row, null);
            cacheView = new CacheView(rowView);
            rowView.setTag(cacheView);
        }
        else
        {
            cacheView = (CacheView) rowView.getTag();
        }

        TextView albumName = cacheView.getAlbumName();
        TextView photoCount = cacheView.getPhotoCount();
        // Scans for the first photo whose parent path equals this directory's name. The labels are
        // set only when such a photo is found, and the loop then stops.
        for(int i = 0; i < photoInfos.size(); i++)
        {
            if(directoryInfos.get(position).getDirectoryName().equals(photoInfos.get(i).getParent()))
            {
                // Keeps the text after the last slash, so the parent "/sdcard/DCIM/Camera" gives
                // "Camera". A parent with no slash gives lastIndexOf -1, so the whole string is
                // kept.
                albumName.setText(photoInfos.get(i).getParent().substring(photoInfos.get(i).getParent().lastIndexOf("/")+1, photoInfos.get(i).getParent().length()));
                albumName.setTextSize(20);
                albumName.setTextColor(Color.BLACK);
                albumName.setPadding(0, 15, 0, 0);
                // The count shown comes from the DirectoryInfo, not from counting the matched
                // photos.
                photoCount.setText("\t("+directoryInfos.get(position).getPhotoCount()+")");
                photoCount.setTextSize(20);
                photoCount.setTextColor(Color.BLACK);
                break;
            }
        }
        rowView.setClickable(true);
        rowView.setFocusable(true);
        // The listener captures position, so each bind replaces the listener that a recycled row
        // carried from its previous position.
        rowView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Collects every photo under this directory in photoInfos order. The list is built
                // as an ArrayList, so the cast for putStringArrayList holds.
                List<String> filepath = new ArrayList<String>();
                for(int i = 0; i < photoInfos.size(); i++)
                {
                    
                    if(photoInfos.get(i).getParent().equals(directoryInfos.get(position).getDirectoryName()))
                    {
                        filepath.add(photoInfos.get(i).getPhotoPath());
                    } 
                }
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("filepath",(ArrayList<String>)filepath);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, PhotoGridView.class);
                activity.startActivity(intent);
            }
        });
        return rowView;
    }

    /**
     * Holds one row's child views. Each is looked up by id the first time its getter is called and
     * returned from the field afterwards.
     */
    class CacheView
    {
        private View baseView;
        private ImageView albumImage;
        private TextView albumName;
        private TextView photoCount;

        public CacheView(View baseView)
        {
            this.baseView = baseView;
        }
        
        public ImageView getAlbumImageView()
        {
            if(albumImage == null)
            {
                albumImage = (ImageView) baseView.findViewById(R.id.album_img);
            }
            return albumImage;
        }
        
        public TextView getAlbumName()
        {
            if(albumName == null)
            {
                albumName = (TextView) baseView.findViewById(R.id.dirname);
            }
            return albumName;
        }

        public TextView getPhotoCount()
        {
            if(photoCount == null)
            {
                photoCount = (TextView) baseView.findViewById(R.id.photocount);
            }
            return photoCount;
        }
    }

}
