package app.ui.span;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html.ImageGetter that downloads each img source with Glide and shows it in the text view once
 * it arrives. An image wider than the view is scaled down to the view's width.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    public final TextView textView;
    /**
     * Scale every image to the view's width, also small ones.
     */
    public boolean matchParentWidth;
    /**
     * Decode images at no more than the view's width, in RGB_565, to save memory.
     */
    public boolean compressImage;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    /**
     * Returns an empty placeholder at once; it takes the image when the download finishes.
     */
    @Override
    public Drawable getDrawable(String source) {
        final ImageHolder holder = new ImageHolder();
        RequestBuilder<Drawable> request = Glide.with(textView).load(source);
        if (compressImage) {
            request = request.format(DecodeFormat.PREFER_RGB_565)
                    .downsample(DownsampleStrategy.CENTER_INSIDE)
                    .override(availableWidth(), Target.SIZE_ORIGINAL);
        }
        request.into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int maxWidth = availableWidth();
                if (matchParentWidth || width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                resource.setBounds(0, 0, width, height);
                holder.setBounds(0, 0, width, height);
                holder.drawable = resource;
                // Setting the same text again makes the view lay out the image at its new size.
                textView.setText(textView.getText());
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                // Glide may reuse the bitmap after this, so it must not be drawn any more.
                holder.drawable = null;
                textView.invalidate();
            }
        });
        return holder;
    }

    /**
     * The view's content width, or the screen width before the view has been laid out.
     */
    public final int availableWidth() {
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        return width > 0 ? width : textView.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Stands in the text for an image until, and after, it is loaded.
     */
    public static final class ImageHolder extends Drawable {
        public Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
