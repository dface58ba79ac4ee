/*
 * Animates a chip bitmap along a cubic curve, one step per frame. The first draw of any instance
 * posts a task that builds the class-wide static path from that instance's origin, spread, width
 * and height. Each draw places the bitmap at the next of 51 evenly spaced points, turned to the
 * curve's direction, and invalidates to get another frame. Past the last point the step resets to
 * 0 and redrawing stops.
 */
package app.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.welritia.callbreakoffline.R;

public class FourthPathView extends View
{

    public Paint paint;
    public Bitmap bitmap;
    public int width;
    public int height;
    public Point origin=new Point();
    public int spread;
    /**
     * Non-null once any instance has drawn, so every instance of this class reuses the path built
     * from the first drawer's fields.
     */
    public static Handler handler;
    public static Path path;
    public int segmentCount = 50;
    public int currentStep = 0;

    public FourthPathView(Context context, Point origin, int width, int height)
    {
        super(context);
        this.origin = origin;
        this.width = width;
        this.height = height;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.chips1);

    }

    @Override public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);

        if (handler == null)
        {
            handler = new Handler();
            // Posted to this thread's looper, so it runs only after this draw returns, and this
            // first pass measures path before the task sets it.
            handler.post(new Runnable()
            {
                @Override public void run()
                {
                    path = new Path();

                    // With width 1280 and height 720 the curve ends at (512, 78), because integer
                    // division drops the .75.
                    Point  point = new Point((int) (width / 2.5), 140 * height / 1280);
                    Point controlPoint = new Point(origin.x + spread, origin.y / 2);
                    Point endPoint = new Point(origin.x - spread, controlPoint.y);

                    path.moveTo(origin.x, origin.y);
                    path.cubicTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y, point.x, point.y);

                }
            });
        }

        Matrix matrix = new Matrix();
        PathMeasure pathMeasure = new PathMeasure(path, false);
        float segmentLength = pathMeasure.getLength() / segmentCount;
        if (currentStep <= segmentCount)
        {
            pathMeasure.getMatrix(segmentLength * currentStep, matrix, PathMeasure.TANGENT_MATRIX_FLAG | PathMeasure.POSITION_MATRIX_FLAG);
            canvas.drawBitmap(bitmap, matrix, null);
            currentStep++;
            invalidate();
        }
        else
        {
            currentStep = 0;
        }

    }
}
