/*
 * Builds one cell view for each picture, up to nine, in setList, and places the cells itself as a
 * square grid. onMeasure and onLayout both work out the column count and cell size from the child
 * count, so the grid shape follows whatever setList last added. The lock flag, the self flag and
 * the trend id are read only while setList runs, so they must be set before it is called. Each
 * cell holds an image loaded through Glide, an optional overlay mark and the trend id as its tag,
 * and passes taps with its index to the listener.
 */
package com.brilelio.meichat.common.widget.ninegrid4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.brilelio.meichat.common.utils.GlideInstance;
import com.brilelio.meichat.personal.model.TrendsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures of a trend: one picture shows large (two thirds of the width), four
 * show two by two, any other count three per row. A video shows its cover with a play mark. The
 * pictures of someone else's locked trend are shown blurred-out under a lock mark until unlocked.
 * A tap on a picture calls the OnItemClickListener with its position.
 */
public class MultiImageView extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Entries past this count are dropped in setList.
     */
    private static final int MAX_COUNT = 9;

    /**
     * The first MAX_COUNT entries of the last list given to setList; it is cleared on every call.
     */
    private final List<TrendsModel.PicturesBean> pictures = new ArrayList<>();
    /**
     * Space between cells, 4 dp in pixels, used both between columns and between rows.
     */
    private final int gap;
    private boolean isLock;
    private boolean isSelf;
    private String trendid;
    private OnItemClickListener onItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setisLock(boolean isLock) {
        this.isLock = isLock;
    }

    public void setisSelf(boolean isSelf) {
        this.isSelf = isSelf;
    }

    /** The trend the pictures belong to; each picture cell carries it as its tag. Set it before setList. */
    public void setTrendid(String trendid) {
        this.trendid = trendid;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setList(List<TrendsModel.PicturesBean> list) {
        pictures.clear();
        // A null list leaves the grid empty, and the view then measures to zero height.
        if (list != null) {
            pictures.addAll(list.subList(0, Math.min(list.size(), MAX_COUNT)));
        }
        // Old cells are removed so that calling setList again replaces the grid rather than adding
        // to it.
        removeAllViews();
        // Masking applies only to a locked trend viewed by someone other than its owner.
        boolean masked = isLock && !isSelf;
        for (int i = 0; i < pictures.size(); i++) {
            // A final copy of the index for the click listener below.
            final int position = i;
            TrendsModel.PicturesBean bean = pictures.get(i);
            boolean video = "1".equals(bean.isvideo);
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.parseColor("#eeeeee"));
            cell.addView(image, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // A video uses its cover when converurl is set and falls back to url otherwise.
            String url = video && bean.converurl != null ? bean.converurl : bean.url;
            RequestOptions options = RequestOptions.centerCropTransform();
            if (masked) {
                // A locked picture is loaded tiny and stretched, so nothing in it can be made out.
                options = options.override(8, 8);
            }
            GlideInstance.with(getContext()).load(url).apply(options).into(image);
            // Video and masked cells share one overlay TextView; when both apply, the masked mark
            // is shown.
            if (video || masked) {
                TextView mark = new TextView(getContext());
                mark.setText(masked ? "\uD83D\uDD12" : "\u25B6");
                mark.setTextColor(Color.WHITE);
                mark.setTextSize(22);
                mark.setGravity(Gravity.CENTER);
                cell.addView(mark, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // The tag is the trend id at the time of this call; changing it later does not update
            // existing cells.
            cell.setTag(trendid);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after
                    // setList.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            addView(cell);
        }
        requestLayout();
    }

    /**
     * One picture gives 1 column, four give 2, and any other count gives 3; for example, 5
     * pictures make 3 columns over 2 rows.
     */
    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    /**
     * A single picture takes two thirds of the width; every other count uses a third of the width
     * minus two gaps, four pictures included, so their 2 by 2 grid leaves the right third empty.
     * For example, width 300 and gap 12 give (300 − 24) / 3 = 92.
     */
    private int cellSize(int width) {
        int count = getChildCount();
        if (count == 1) {
            return width * 2 / 3;
        }
        return (width - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        // With no cells or no room, the view keeps the offered width and takes no height.
        if (count == 0 || width <= 0) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
            return;
        }
        int size = cellSize(width);
        // Rounds up; 5 cells in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        // For example, 2 rows of 92 with a gap of 12 give 196 plus the vertical padding.
        int height = rows * size + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        // The size is worked out again from the final bounds with the same formula as onMeasure,
        // so cells match what was measured when the width is unchanged.
        int size = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int column = i % columns;
            // Cells fill row by row from the top left, each stepping by one cell size plus one
            // gap.
            int left = getPaddingLeft() + column * (size + gap);
            int top = getPaddingTop() + row * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }
}
