/*
 * Sizes an ImageView to the aspect ratio of its drawable, using styled attributes read once in the
 * constructor. The adjust flags choose whether width, height or both set the size. A target
 * ancestor id with a ratio other than 1.0 first caps the available space to a share of that
 * ancestor's size. onMeasure turns the result into EXACTLY specs for the superclass, and falls
 * back to the given specs when there is no drawable, no flag or no usable intrinsic size.
 */
package com.mivorio.dev867033.app987556;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean useHeight;
    private final double heightRatio;
    private final boolean useWidth;
    private final double widthRatio;
    private final int targetViewId;

    public AspectRatioImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.AspectRatioImageView, defStyle, 0);
        // Bit 1 of adjust lets the width drive the height, and bit 2 the reverse; a value of 3
        // sets both, which fits the drawable inside the available box.
        this.useWidth = (attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1;
        this.useHeight = (attributes.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2;
        // NO_ID when unset, which turns off the ancestor cap; leaving both ratios at their 1.0
        // default turns it off as well.
        this.targetViewId = attributes.getResourceId(R.styleable.AspectRatioImageView_targetViewId, View.NO_ID);
        this.widthRatio = attributes.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        this.heightRatio = attributes.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        // Padding is left out here and added back to each exact spec, so scaling applies to the
        // content area only.
        double availableWidth = MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding;
        double availableHeight = MeasureSpec.getSize(heightMeasureSpec) - verticalPadding;
        // Only the nearest ancestor with the target id is used; if none matches, the available
        // size is unchanged.
        if (this.targetViewId != View.NO_ID && (this.widthRatio != 1.0d || this.heightRatio != 1.0d)) {
            ViewParent viewParent = getParent();
            while (viewParent != null) {
                View view = (View) viewParent;
                if (view.getId() == this.targetViewId) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // MATCH_PARENT and WRAP_CONTENT are negative, so a fixed layout size is
                        // used directly and anything else falls back to the last measured size.
                        // E.g. a fixed 400 px width, widthRatio 0.5 and 20 px padding give 180,
                        // which caps an available 300 down to 180.
                        double maxWidth = ((layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth()) * this.widthRatio) - horizontalPadding;
                        double maxHeight = ((layoutParams.height > 0 ? layoutParams.height : view.getMeasuredHeight()) * this.heightRatio) - verticalPadding;
                        if (maxWidth > 0.0d && availableWidth > maxWidth) {
                            availableWidth = maxWidth;
                        }
                        if (maxHeight > 0.0d && availableHeight > maxHeight) {
                            availableHeight = maxHeight;
                        }
                    }
                    break;
                }
                viewParent = view.getParent();
            }
        }
        Drawable drawable = getDrawable();
        if (drawable != null) {
            if (this.useWidth && this.useHeight) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                double intrinsicHeight = drawable.getIntrinsicHeight();
                // A non-positive intrinsic size means the drawable has none, and scaling would
                // divide by it.
                if (intrinsicWidth <= 0.0d || intrinsicHeight <= 0.0d) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                }
                // The smaller scale keeps both sides in bounds: 300x100 available and a 200x100
                // drawable give min(1.5, 1.0) = 1.0, so the view is 200x100 plus padding.
                double scale = Math.min(Math.abs(availableWidth / intrinsicWidth), Math.abs(availableHeight / intrinsicHeight));
                // Adding 0.5 before the cast rounds to the nearest pixel.
                super.onMeasure(MeasureSpec.makeMeasureSpec((int) ((intrinsicWidth * scale) + 0.5d) + horizontalPadding, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) ((intrinsicHeight * scale) + 0.5d) + verticalPadding, MeasureSpec.EXACTLY));
            } else if (this.useWidth) {
                double intrinsicWidth = drawable.getIntrinsicWidth();
                if (intrinsicWidth > 0.0d) {
                    // E.g. an available width of 300 and a 200x100 drawable give a height of
                    // 300*100/200 = 150 plus vertical padding; the width spec passes through as
                    // given.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (0.5d + ((availableWidth * drawable.getIntrinsicHeight()) / intrinsicWidth)) + verticalPadding, MeasureSpec.EXACTLY));
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else if (this.useHeight) {
                double intrinsicHeight = drawable.getIntrinsicHeight();
                if (intrinsicHeight > 0.0d) {
                    // Mirror case: an available height of 150 and a 200x100 drawable give a width
                    // of 300 plus horizontal padding.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int) (0.5d + ((availableHeight * drawable.getIntrinsicWidth()) / intrinsicHeight)) + horizontalPadding, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
