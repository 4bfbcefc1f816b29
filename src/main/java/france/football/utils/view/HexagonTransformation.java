/*
 * Crops a bitmap to a centered square and paints it through a hexagon-shaped path, as a Picasso
 * transformation. A shader draws the source, offset so the square's top-left corner lines up with
 * the output origin. The canvas is clipped to the hexagon and the same path is filled, so pixels
 * outside it stay transparent. The source is then recycled. key() returns a constant, so Picasso's
 * cache treats every use of this transformation as the same one.
 */
package france.football.utils.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class HexagonTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        // The crop offset is half the excess on the longer side. For example, a 300x200 source
        // gives size 200, x 50 and y 0, so the shader is shifted 50 pixels left.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport to center
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // Integer division happens before the float conversion, so an odd size such as 201 gives r
        // 100.0.
        float r = size / 2;
        Path p = new Path();
        // This is a flat-topped hexagon two radii wide and r*sqrt(3) tall, anchored at the top,
        // which leaves a transparent band at the bottom. With size 200 (r 100) the vertices are
        // (0,86.6), (50,0), (150,0), (200,86.6), (150,173.2) and (50,173.2).
        p.moveTo(0f, (float) (r * Math.sqrt(3) / 2));
        p.rLineTo(r / 2, (float) -(r * Math.sqrt(3) / 2));
        p.rLineTo(r, 0f);
        p.rLineTo(r / 2, (float) (r * Math.sqrt(3) / 2));
        p.rLineTo(-r / 2, (float) (r * Math.sqrt(3) / 2));
        p.rLineTo(-r, 0f);
        p.rLineTo(-r / 2, (float) -(r * Math.sqrt(3) / 2));

        canvas.clipPath(p);
        canvas.drawPath(p, paint);
        // Picasso's Transformation contract expects the source to be recycled when a different
        // bitmap is returned, so the source must not be used after this line.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        return "hexagon()";
    }
}
