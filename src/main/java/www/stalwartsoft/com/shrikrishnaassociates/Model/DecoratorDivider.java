/*
 * Draws a bar in the primary color between RecyclerView rows. getItemOffsets reserves the divider
 * dimension, in pixels, below each item, and onDraw then paints a rectangle into that gap under
 * each laid-out child except the last, spanning the parent's width inside its left and right
 * padding.
 */
package www.stalwartsoft.com.shrikrishnaassociates.Model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import www.stalwartsoft.com.shrikrishnaassociates.R;

public class DecoratorDivider extends RecyclerView.ItemDecoration {
    private final Paint dividerPaint;
    private final int dividerHeightPx;

    public DecoratorDivider(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        dividerHeightPx = context.getResources().getDimensionPixelSize(R.dimen.divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The gap is added below every item, the last included, so blank space of the same height
        // follows the final row.
        outRect.bottom = dividerHeightPx;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        final int dividerLeft = parent.getPaddingLeft();
        final int dividerRight = parent.getWidth() - parent.getPaddingRight();

        // Stopping at childCount - 1 skips the last child; with zero or one child nothing is
        // drawn.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);

            final int dividerTop = child.getBottom();
            final int dividerBottom = dividerTop + dividerHeightPx;

            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
        }
    }
}
