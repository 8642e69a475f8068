/*
 * Blurs the RGB channels of a mutable copy of a bitmap with a stack blur whose radius is parsed
 * from param, leaving the source bitmap untouched. A horizontal pass averages each row into
 * separate channel arrays, and a vertical pass averages those columns back into the pixel array
 * while keeping alpha. Both passes slide a triangular window kept as running sums, so they do not
 * re-add every neighbour at each pixel.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

class StackBlurProcessor
        extends BitmapProcessor
{
    private static final String logTag = "lko";

    @Override
    public final Bitmap process(Bitmap bitmap, String param)
    {
        // A non-numeric param leaves radius at 0, so it, like any value of 0 or below, returns
        // null.
        int radius = 0;
        try
        {
            radius = Integer.parseInt(param);
        }
        catch (Throwable e)
        {
        }
        if (radius <= 0) {
            return null;
        }
        // The copy is mutable so setPixels can write into it; null when copying fails.
        Bitmap blurred = bitmap.copy(bitmap.getConfig(), true);
        if (blurred == null) {
            return null;
        }
        int width = blurred.getWidth();
        int height = blurred.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        Log.e(logTag, width + " " + height + " " + pixelCount);
        blurred.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int div = radius + radius + 1;
        int[] red = new int[pixelCount];
        int[] green = new int[pixelCount];
        int[] blue = new int[pixelCount];
        int[] vmin = new int[Math.max(width, height)];
        // divSum equals radius+1, and the triangular weights sum to its square; for radius 2 the
        // weights are 1,2,3,2,1 = 9. dv maps each weighted sum up to 255*9 to its average by
        // dividing by 9.
        int divSum = div + 1 >> 1;
        int divSumSquared = divSum * divSum;
        int dvLength = divSumSquared * 256;
        int[] dv = new int[dvLength];
        for (int i = 0; i < dvLength; i++)
        {
            dv[i] = i / divSumSquared;
        }

        // Ring buffer holding the 2*radius+1 window samples, with three channels each.
        int[][] stack = new int[div][3];
        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;

        // horizontal pass into the red, green and blue channel arrays
        for (int y = 0; y < height; y++)
        {
            // inSum holds the right half of the window (k > 0), outSum the left half plus the
            // centre, and sum the weighted total.
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            for (int k = -radius; k <= radius; k++)
            {
                // Positions before the row start and past its end are clamped to the edge pixels.
                int p = pixels[yi + Math.min(widthMax, Math.max(k, 0))];
                int[] sir = stack[k + radius];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rbs = r1 - Math.abs(k);
                rSum += sir[0] * rbs;
                gSum += sir[1] * rbs;
                bSum += sir[2] * rbs;
                if (k > 0)
                {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
                else
                {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
            }
            int stackPointer = radius;
            for (int x = 0; x < width; x++)
            {
                red[yi] = dv[rSum];
                green[yi] = dv[gSum];
                blue[yi] = dv[bSum];
                // This slot holds the sample leaving the window; it is refilled with the pixel
                // entering at x+radius+1, clamped to the last column.
                int[] sir = stack[(stackPointer - radius + div) % div];
                int oldRed = sir[0];
                int oldGreen = sir[1];
                int oldBlue = sir[2];
                if (y == 0) {
                    // vmin is filled on the first row and reused for the rest, because the column
                    // offsets repeat.
                    vmin[x] = Math.min(x + radius + 1, widthMax);
                }
                int p = pixels[yw + vmin[x]];
                sir[0] = (p & 0xff0000) >> 16;
                sir[1] = (p & 0xff00) >> 8;
                sir[2] = p & 0xff;
                int rIn = rInSum + sir[0];
                int gIn = gInSum + sir[1];
                int bIn = bInSum + sir[2];
                // Adding the in-sum and subtracting the out-sum shifts every weight by one step,
                // which matches moving the window one pixel to the right.
                rSum = rSum - rOutSum + rIn;
                gSum = gSum - gOutSum + gIn;
                bSum = bSum - bOutSum + bIn;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                rOutSum = rOutSum - oldRed + next[0];
                gOutSum = gOutSum - oldGreen + next[1];
                bOutSum = bOutSum - oldBlue + next[2];
                rInSum = rIn - next[0];
                gInSum = gIn - next[1];
                bInSum = bIn - next[2];
                yi++;
            }
            yw += width;
        }

        // vertical pass back into the pixels, alpha is kept
        for (int x = 0; x < width; x++)
        {
            // yp starts radius rows above the top, and Math.max clamps those rows to row 0.
            int yp = -radius * width;
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            for (int k = -radius; k <= radius; k++)
            {
                int index = Math.max(0, yp) + x;
                int[] sir = stack[k + radius];
                sir[0] = red[index];
                sir[1] = green[index];
                sir[2] = blue[index];
                int rbs = r1 - Math.abs(k);
                rSum += red[index] * rbs;
                gSum += green[index] * rbs;
                bSum += blue[index] * rbs;
                if (k > 0)
                {
                    rInSum += sir[0];
                    gInSum += sir[1];
                    bInSum += sir[2];
                }
                else
                {
                    rOutSum += sir[0];
                    gOutSum += sir[1];
                    bOutSum += sir[2];
                }
                // yp stops growing at the last row, so for short images the bottom row is reused.
                if (k < heightMax) {
                    yp += width;
                }
            }
            int index = x;
            int stackPointer = radius;
            for (int y = 0; y < height; y++)
            {
                // The top byte (alpha) is kept, and the blurred channels replace the other three
                // bytes.
                pixels[index] = pixels[index] & ~0xffffff | dv[rSum] << 16 | dv[gSum] << 8 | dv[bSum];
                int[] sir = stack[(stackPointer - radius + div) % div];
                int oldRed = sir[0];
                int oldGreen = sir[1];
                int oldBlue = sir[2];
                if (x == 0) {
                    // The reused vmin now stores the row offset of the pixel entering the window,
                    // filled during the first column.
                    vmin[y] = Math.min(y + r1, heightMax) * width;
                }
                int p = vmin[y] + x;
                sir[0] = red[p];
                sir[1] = green[p];
                sir[2] = blue[p];
                int rIn = rInSum + sir[0];
                int gIn = gInSum + sir[1];
                int bIn = bInSum + sir[2];
                rSum = rSum - rOutSum + rIn;
                gSum = gSum - gOutSum + gIn;
                bSum = bSum - bOutSum + bIn;
                stackPointer = (stackPointer + 1) % div;
                int[] next = stack[stackPointer];
                rOutSum = rOutSum - oldRed + next[0];
                gOutSum = gOutSum - oldGreen + next[1];
                bOutSum = bOutSum - oldBlue + next[2];
                rInSum = rIn - next[0];
                gInSum = gIn - next[1];
                bInSum = bIn - next[2];
                index += width;
            }
        }
        // Writes the blurred pixels into the copy, not into the input bitmap.
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }
}
