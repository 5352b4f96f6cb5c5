/*
 * Crops a bitmap to a centered square and paints it as a circle into a pooled or new ARGB_8888
 * bitmap, optionally inside a ring. A 300x200 bitmap gives a 200-pixel square taken from x=50,
 * y=0. With circleCrop set, a circle in the circleBorder color is drawn first, then a white circle
 * 1% of the radius smaller, then the image 9% smaller. For size 200 that is radius 100, a white
 * circle of 99 and an image of 91. The requested output width and height are ignored.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import ru.teldador.rusrad.R;

public class CircleTransformation extends BitmapTransformation {

  private final Context context;
  private final boolean circleCrop;

  public CircleTransformation(Context context, boolean circleCrop) {
    super(context);
    this.context = context;
    this.circleCrop = circleCrop;
  }

  private static Bitmap cropCircle(BitmapPool pool, Bitmap bitmap, boolean circleCrop,
      Context context) {
    if (bitmap == null) {
      return null;
    }

    // The shorter side sets the square; halving the surplus of the longer side centers the crop.
    int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
    int x = (bitmap.getWidth() - size) / 2;
    int y = (bitmap.getHeight() - size) / 2;

    Bitmap squared = Bitmap.createBitmap(bitmap, x, y, size, size);
    // A pooled bitmap is reused when one of matching size exists; otherwise a fresh one is
    // allocated.
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    float borderWidth;
    float r = size / 2f;
    float translation = (circleCrop) ? r * 0.09f : 0;
    if (circleCrop) {
      borderWidth = (r * 0.01f);
    } else {
      borderWidth = 0f;
    }

    Canvas canvas = new Canvas(result);
    if (circleCrop) {
      // Ring: a colored circle with a slightly smaller white circle drawn over it.
      Paint borderPaint = new Paint();
      borderPaint.setColor(ContextCompat.getColor(context, R.color.circleBorder));
      borderPaint.setAntiAlias(true);
      canvas.drawCircle(r, r, r, borderPaint);
      borderPaint.setColor(Color.WHITE);
      borderPaint.setAntiAlias(true);
      canvas.drawCircle(r, r, r - borderWidth, borderPaint);
    }
    Paint paint = new Paint();
    // CLAMP tiling is safe here because the shader bitmap is exactly size by size, so the circle
    // never samples outside it.
    BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    paint.setShader(shader);
    paint.setAntiAlias(true);
    canvas.drawCircle(r, r, r - translation, paint);
    return result;
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
      int outWidth, int outHeight) {
    return cropCircle(pool, toTransform, circleCrop, context);
  }

  /**
   * The flag is appended so that ringed and plain outputs get different ids.
   */
  @Override public String getId() {
    return CircleTransformation.class.getName() + circleCrop;
  }
}
