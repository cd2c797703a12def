/*
 * Binds image file paths to grid cells that show a thumbnail and a selection mark, and lets the
 * user select photos by tapping them, up to a limit of five. Thumbnails come from
 * AsyncImageLoader: a returned bitmap is shown at once, otherwise a placeholder is shown and the
 * callback later sets the bitmap on whichever grid view still carries that path as its tag. The
 * number selected lives in the static PhotoGridView.picCount, which is shared with that class.
 * Each GridViewImage keeps its own selected flag and the views it was last bound to.
 */
package com.fenvinix.android.project.picasa_en_lite_adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvinix.android.project.picasa_en_lite.R;
import com.fenvinix.android.project.picasa_en_lite_file_util.AsyncImageLoader;
import com.fenvinix.android.project.picasa_en_lite_file_util.GridViewCache;
import com.fenvinix.android.project.picasa_en_lite_file_util.GridViewImage;
import com.fenvinix.android.project.picasa_en_lite_listphoto.PhotoGridView;

import java.util.List;

public class GridViewAdapter extends ArrayAdapter<GridViewImage>
{
    private AsyncImageLoader asyncImageLoader;
    /**
     * The grid that the load callback searches to find the cell for a finished path.
     */
    private GridView gridView;
    public GridViewAdapter(Activity activity, List<GridViewImage> image, GridView gridView)
    {
        // getView inflates grid_image_row itself, so the resource id passed here is 0.
        super(activity, 0, image);
        this.gridView = gridView;
        asyncImageLoader = new AsyncImageLoader();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Activity activity = (Activity) getContext();
        View rowView = convertView;
        GridViewCache gridViewCache;
        if (rowView == null)
        {
            LayoutInflater albumInflater = activity.getLayoutInflater();
            rowView = albumInflater.inflate(R.layout.grid_image_row, null);
            gridViewCache = new GridViewCache(rowView);
            rowView.setTag(gridViewCache);
        }
        else
        {
            gridViewCache = (GridViewCache) rowView.getTag();
        }

        final GridViewImage image = getItem(position);
        final String filepath = image.getFilePath();
        // Each item is pointed at the views of the cell now showing it, so a recycled cell's views
        // end up referenced by the newly bound item.
        image.setImageView(gridViewCache.getImageView());
        final ImageView imageview = image.getImage();
        image.setSelectImageView(gridViewCache.getSelectImageView());
        final ImageView selectImageView = image.getSelectImageView();
        // The tag ties the view to this path. If the cell is rebound before loading ends, its tag
        // changes and the callback finds no view for the old path.
        imageview.setTag(filepath);
        // Requests a 120 by 92 bitmap. On a null return the placeholder is shown, and the callback
        // sets the bitmap on the view tagged with the path it receives.
        Bitmap cacheBitmap = asyncImageLoader.loadGridViewBitmap(120, 92, filepath, new AsyncImageLoader.ImageCallback()
            {
                public void imageLoaded(Bitmap imageBitmap,String filepath)
                {
                    ImageView imageViewByTag = (ImageView)gridView.findViewWithTag(filepath);  
                    if (imageViewByTag != null) {  
                        imageViewByTag.setImageBitmap(imageBitmap);
                    }  
                }
            });
        if(cacheBitmap == null)
        {
            imageview.setImageResource(R.drawable.list_image_non);
        }
        else
        {
            imageview.setImageBitmap(cacheBitmap);
        }
        imageview.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                
                ImageView imageViewOnclick = (ImageView)v;
                // A selected image is always deselected and the count drops. An unselected one is
                // selected only while fewer than five are selected: at picCount 4 a tap makes it
                // 5, and the next tap on an unselected image shows the dialog instead. Alpha 95
                // dims a selected thumbnail, 255 restores it, and resource 0 clears the check
                // mark.
                if(image.getClickCheck())
                {
                    PhotoGridView.picCount--;
                    image.setClickCheck(false);
                    imageViewOnclick.setAlpha(255);
                    selectImageView.setImageResource(0);
                }
                else if(PhotoGridView.picCount < 5)
                { 
                    PhotoGridView.picCount++;
                    image.setClickCheck(true);
                    imageViewOnclick.setAlpha(95);
                    selectImageView.setImageResource(R.drawable.selected_check);
                }
                else
                {
                    // The dialog's button only closes it, so the selection stays unchanged.
                    new AlertDialog.Builder(GridViewAdapter.this.getContext())
                    .setTitle("System Information")
                    .setMessage("You can upload 5 photos only with lite version")
                    .setPositiveButton("Comfirm", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which) 
                        {

                        }
                    })
                    .show();
                }
                
            }
        });
        return rowView;
    }
}
