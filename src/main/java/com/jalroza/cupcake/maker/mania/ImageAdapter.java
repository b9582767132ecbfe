package com.jalroza.cupcake.maker.mania;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery adapter that builds one image per entry of a drawable id array and remembers the last
 * view made for each position.
 */
public class ImageAdapter extends BaseAdapter {

	int w=170;
	int h=170;
	private Integer[] mImageIds = { };
	
    ImageView[] mImageView;
	/** The parent context */
	private Context mContext;

	int lft=20,tp=0,rght=20,bttm=0;
	/**
	 * Keeps the default 170x170 item size.
	 */
	public ImageAdapter(Context c, Integer[] imgArray) {
		mImageIds = imgArray;
		mImageView = new ImageView[mImageIds.length];
		this.mContext = c;
		// Reads the gallery item background as a resource id, 0 when absent, then recycles the
		// array as TypedArray requires.
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		attr.recycle();
		
	}
	public ImageAdapter(Context c, Integer[] imgArray,int sizex,int sizey) {
		this.w= sizex;
		this.h= sizey;
		mImageIds = imgArray;
		mImageView = new ImageView[mImageIds.length];
		this.mContext = c;
		
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 0);
		attr.recycle();	
	}

	/**
	 * Returns the amount of images we have defined.
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return this.mImageIds.length;
	}

	/**
	 * The item is the position itself. The item id is the drawable resource id, so gallery click
	 * listeners get it as their id argument.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return this.mImageIds[position];
	}

	int mGalleryItemBackground;

	public void setPadding(int left,int top,int right,int bottom)
	{
		lft=left;
		tp=top;
		rght=right;
		bttm=bottom;
	}
	public void SetImageArray(Integer[] arr)
	{
       mImageIds=arr;
       mImageView = new ImageView[arr.length];
	}
	public Integer[] GetImageArray()
	{
		return mImageIds;
	}
	public void setParams(int sizex,int sizey)
	{
		w=sizex;
		h=sizey;
	}
	/**
	 * Null until getView has built that position of the current array.
	 */
	public ImageView getImageView(int position)
	{
		return mImageView[position];
	}

	/**
	 * Returns a new {@link ImageView} for the given position and remembers it.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call decodes a new bitmap and replaces the remembered view.
		// Padding is 20,0,20,0 until setPadding is called.
		ImageView i = new ImageView(mContext);
		
		 Bitmap top = BitmapFactory.decodeResource(mContext.getResources(),mImageIds[position]); 
		 i.setImageBitmap(top);
		    
		    Gallery.LayoutParams params=new Gallery.LayoutParams(w,h);
		    i.setPadding(lft, tp, rght, bttm);
		    
			i.setLayoutParams(params);
			mImageView[position]=i;
		
		return i;
	}
}
