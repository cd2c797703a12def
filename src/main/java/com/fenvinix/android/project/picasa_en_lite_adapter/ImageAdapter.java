/*
 * Binds photos to a list of thumbnails, and shows a larger decode of a photo in a separate
 * ImageView when its thumbnail is tapped. Thumbnail size is worked out from the screen through
 * UnitTransferUtil, and thumbnails are loaded through AsyncImageLoader. The loader's callback
 * finds the row by the path stored as the image view's tag. A tap also records the row position in
 * the static PhotoShower.photoPosition.
 */
package com.fenvinix.android.project.picasa_en_lite_adapter;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_file_util.AsyncImageLoader;
import com.fenvinix.android.project.picasa_en_lite_file_util.ViewCache;
import com.fenvinix.android.project.picasa_en_lite_main.PhotoShower;
import com.fenvinix.android.project.picasa_en_lite_pic_process.PicProcess;
import com.fenvinix.android.project.picasa_en_lite_upload.PhotoInfo;
import com.fenvinix.android.project.picasa_en_lite_util.UnitTransferUtil;

import java.util.List;

public class ImageAdapter extends ArrayAdapter<PhotoInfo>
{
    private WindowManager manager;
    private AsyncImageLoader asyncImageLoader;
    private ImageView bigPic;
    private ListView listView;
    public ImageAdapter(Activity activity, List<PhotoInfo> image, ListView listView, ImageView bigPic)
    {
        super(activity, 0, image);
        // Kept so the display height can be read each time a row is inflated or a placeholder is
        // chosen.
        manager = (WindowManager) activity.getSystemService(Service.WINDOW_SERVICE);
        this.listView = listView;
        this.bigPic = bigPic;
        asyncImageLoader = new AsyncImageLoader();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Activity activity = (Activity) getContext();
        View rowView = convertView;
        ViewCache viewCache;
        LayoutInflater inflater;
        if (rowView == null)
        {
            inflater = activity.getLayoutInflater();
            // Only a display exactly 480 pixels high gets the 480x800 row layout; any other height
            // uses image_row. The same test picks the placeholder further down.
            if(manager.getDefaultDisplay().getHeight() == 480)
            {
                rowView = inflater.inflate(R.layout.image_row_480x800, null);
            }
            else
            {
                rowView = inflater.inflate(R.layout.image_row, null);
            }
            viewCache = new ViewCache(rowView);
            rowView.setTag(viewCache);
        }
        else
        {
            viewCache = (ViewCache) rowView.getTag();
        }

        final PhotoInfo image = getItem(position);
        String filepath = image.getPhotoPath();
        ImageView imageView = viewCache.getImageView();
        // The path tag lets the callback skip a row that was rebound to another photo before its
        // bitmap arrived.
        imageView.setTag(filepath);
        // Width is scaled from 90 by UnitTransferUtil.ScaleWidth, and height is converted from 60
        // dip to pixels, so the thumbnail size follows the device.
        int width =UnitTransferUtil.ScaleWidth(activity, 90.0F);
        int height = UnitTransferUtil.DIPtoPX(activity, 60.0F);
        Bitmap cacheBitmap = asyncImageLoader.loadListViewBitmap(width, height, filepath, new AsyncImageLoader.ImageCallback()
            {
                public void imageLoaded(Bitmap imageBitmap,String filepath)  
                {  
                    ImageView imageViewByTag = (ImageView)listView.findViewWithTag(filepath);
                    if (imageViewByTag != null) 
                    {  
                        imageViewByTag.setImageBitmap(imageBitmap);  
                    } 
                }
            });
        if(cacheBitmap == null)
        {
            if(manager.getDefaultDisplay().getHeight() == 480)
            {
                imageView.setImageResource(R.drawable.list_image_non);
            }
            else
            {
                imageView.setImageResource(R.drawable.photolist_bg_206x115_2);
            }
        }
        else
        {
            imageView.setImageBitmap(cacheBitmap);
        }
        imageView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Decodes in two passes. The first pass, with inJustDecodeBounds set, reads only
                // the image size, which PicProcess.computeSampleSize turns into a sample size. The
                // second pass decodes the file at that sampling. Both passes run on the UI thread
                // when the thumbnail is tapped.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds=true;
                BitmapFactory.decodeFile(image.getPhotoPath(),opts);
                opts.inSampleSize = new PicProcess().computeSampleSize(opts, -1, 786432);
                opts.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeFile(image.getPhotoPath(),opts);
                bigPic.setImageBitmap(bmp);
                // Records which row's photo is now shown in bigPic.
                PhotoShower.photoPosition = position;
            }
        });
        
        return rowView;
    }
}
