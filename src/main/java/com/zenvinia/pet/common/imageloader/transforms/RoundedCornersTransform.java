/*
 * Glide bitmap transformation that cuts a centered region with the target's aspect ratio out of
 * the source and draws it with rounded corners, optionally leaving chosen corners square.
 * transform crops and draws into a bitmap taken from the pool or newly created. equals, hashCode
 * and updateDiskCacheKey all cover the radius and the four corner flags, so Glide treats
 * differently configured instances as separate cache entries.
 */
package com.zenvinia.pet.common.imageloader.transforms;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap>{

	private static final String ID = RoundedCornersTransform.class.getName();
	/**
	 * CHARSET comes from Glide's Key interface; these bytes open every disk cache key.
	 */
	private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
	
	private BitmapPool mBitmapPool;
	private float radius;
	private boolean isLeftTop;
	private boolean isRightTop;
	private boolean isLeftBottom;
	private boolean isRightBotoom;
	
	/**
	 * The flags default to false, so without this call all four corners are painted square again.
	 */
	public void setNeedCorner(boolean isLeftTop,boolean isRightTop,boolean isLeftBottom,boolean isRightBotoom){
		this.isLeftTop=isLeftTop;
		this.isRightTop=isRightTop;
		this.isLeftBottom=isLeftBottom;
		this.isRightBotoom=isRightBotoom;
	}
	
	/**
	 * The bitmap pool comes from the Glide instance for this context and backs both the output
	 * bitmap and the returned resource.
	 */
	public RoundedCornersTransform(Context context,float radius){
		mBitmapPool=Glide.get(context).getBitmapPool();
		this.radius=radius;
	}
	
	@Override
	public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
		Bitmap source=resource.get();
		// center-crop the source to the aspect ratio of the target size
		int cropWidth;
		int cropHeight;
		// For a 1000x800 source and a 200x100 target, the ratio is 0.5 and the crop is 1000x500. A
		// 1000x300 source would give a crop height of 500, so the crop is clamped to height 300
		// and width 600.
		if(outWidth>outHeight){
			float ratioResize=outHeight/ (float)outWidth;
			cropWidth=source.getWidth();
			cropHeight=(int) (source.getWidth()*ratioResize);
			if(cropHeight > source.getHeight()){
				cropHeight=source.getHeight();
				cropWidth=(int) (source.getHeight()*((float)outWidth/(float)outHeight));
			}
		}else if(outWidth<outHeight){
			float ratioResize=outWidth/(float)outHeight;
			cropWidth=(int) (source.getHeight()*ratioResize);
			cropHeight=source.getHeight();
			if(cropWidth > source.getWidth()){
				cropWidth=source.getWidth();
				cropHeight=(int) (source.getWidth()*((float)outHeight/(float)outWidth));
			}
		}else{
			cropWidth=Math.min(source.getWidth(), source.getHeight());
			cropHeight=cropWidth;
		}
		// The radius is scaled to crop pixels: radius 10 with crop height 500 and target height
		// 100 becomes 50.
		float radius=this.radius*(float)cropHeight/(float)outHeight;
		
		Bitmap bitmap=mBitmapPool.get(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		if(bitmap==null){
			bitmap=Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas=new Canvas(bitmap);
		Paint paint=new Paint();
		BitmapShader shader =new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		
		// The offsets center the crop; for the 1000x500 crop of a 1000x800 source, y is 150 and x
		// is 0.
		int x=(source.getWidth()-cropWidth)/2;
        int y=(source.getHeight()-cropHeight)/2;
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
		
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0,0,canvas.getWidth(),canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // paint square corners back over the ones that should not be rounded
        if(!isLeftTop){
        	// Each square patch uses the same shader paint, so it fills the corner with image
        	// pixels instead of leaving it transparent.
        	canvas.drawRect(0, 0, radius, radius, paint);
        }
        if(!isRightTop){
        	canvas.drawRect(canvas.getWidth()-radius, 0, canvas.getWidth(), radius, paint);
        }
        if(!isLeftBottom){
        	canvas.drawRect(0,canvas.getHeight()-radius,radius,canvas.getHeight(),paint);
        }
        if(!isRightBotoom){
        	canvas.drawRect(canvas.getWidth()-radius, canvas.getHeight()-radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        return BitmapResource.obtain(bitmap, mBitmapPool);
	}


	@Override
	public boolean equals(Object o) {
		// The radius and the corner flags are compared.
		if (!(o instanceof RoundedCornersTransform)) {
			return false;
		}
		RoundedCornersTransform other = (RoundedCornersTransform) o;
		return radius==other.radius && isLeftTop==other.isLeftTop && isRightTop==other.isRightTop
				&& isLeftBottom==other.isLeftBottom && isRightBotoom==other.isRightBotoom;
	}

	/**
	 * Returns the same class name that ID holds.
	 */
	public String getId() {
		return getClass().getName();
	}

	@Override
	public int hashCode() {
		return Util.hashCode(getId().hashCode(), Util.hashCode(radius, Util.hashCode(isLeftTop,
				Util.hashCode(isRightTop, Util.hashCode(isLeftBottom, Util.hashCode(isRightBotoom))))));
	}

	@Override
	public void updateDiskCacheKey(MessageDigest messageDigest) {
		messageDigest.update(ID_BYTES);
		// Eight bytes fit exactly: four for the float radius and one for each corner flag.
		messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).put((byte) (isLeftTop ? 1 : 0))
				.put((byte) (isRightTop ? 1 : 0)).put((byte) (isLeftBottom ? 1 : 0)).put((byte) (isRightBotoom ? 1 : 0)).array());
	}

}
