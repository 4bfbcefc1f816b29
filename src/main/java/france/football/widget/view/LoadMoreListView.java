/*
 * A ListView with a loading footer, made of an animated image and a text, that asks for more items
 * when the user scrolls to the end. It registers itself as its own scroll listener and forwards
 * every event to the listener passed to setOnScrollListener. onScroll starts one load and sets
 * isLoadingMore. The caller must call onLoadMoreComplete to hide the footer content and allow the
 * next load.
 */
package france.football.widget.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import france.football.R;
import france.football.utils.Ln;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener  {
    private static final String TAG = LoadMoreListView.class.getSimpleName();

    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Allows one request at a time; it stays true until onLoadMoreComplete.
     */
    private boolean isLoadingMore = false;
    private TextView loaderText;
    private ImageView loaderImage;
    /**
     * This starts at 0, which is SCROLL_STATE_IDLE, so no load fires before the user's first
     * scroll.
     */
    private int currentScrollState;
    /**
     * The external listener is kept here because setOnScrollListener is overridden and no longer
     * reaches the base class.
     */
    private OnScrollListener onScrollListener;

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout relativeLayoutLoadingMore = (RelativeLayout) layoutInflater.inflate(R.layout.loading_more_layout, this, false);
        loaderText = relativeLayoutLoadingMore.findViewById(R.id.loader_text);
        loaderImage = relativeLayoutLoadingMore.findViewById(R.id.loader_image);
        loaderImage.setBackgroundResource(R.drawable.loading_animation);
        startAnimation();
        // The footer is added during construction, so it precedes any setAdapter call, as older
        // Android versions require. It is not selectable, so a tap on it reaches no item listener.
        addFooterView(relativeLayoutLoadingMore, null, false);
        // super is used because the overridden setOnScrollListener only stores its argument; this
        // registration cannot be displaced by callers.
        super.setOnScrollListener(this);
    }

    private void startAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) loaderImage.getBackground();
        animationDrawable.start();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        if(onLoadMoreListener != null) {
            // The counts include the footer. When everything fits on screen, for example 5 items
            // plus the footer giving 6 visible out of 6, the loader is hidden and no load starts.
            if (visibleItemCount == totalItemCount) {
                loaderImage.setVisibility(View.GONE);
                loaderText.setVisibility(View.GONE);
                return;
            }

            // For example, 20 items plus the footer give a total of 21. With the first visible
            // item 15 and 6 visible, 15+6 = 21 >= 21, so the footer is on screen.
            boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);

            // An active touch scroll or fling is required, so layouts that happen while the list
            // is idle never trigger a load.
            if (!isLoadingMore && loadMore && currentScrollState != SCROLL_STATE_IDLE) {
                loaderImage.setVisibility(View.VISIBLE);
                loaderText.setVisibility(View.VISIBLE);
                isLoadingMore = true;
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == OnScrollListener.SCROLL_STATE_IDLE){
            // Redraws all rows when scrolling stops.
            view.invalidateViews();
        }
        currentScrollState = scrollState;
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * This method is public. Calling it directly skips the isLoadingMore guard and does not show
     * the loader.
     */
    public void onLoadMore(){
        Ln.d(TAG, "onLoadMore");
        if(onLoadMoreListener != null){
            onLoadMoreListener.onLoadMore();
        }
    }

    public void onLoadMoreComplete(){
        Ln.d(TAG, "onLoadMoreComplete");
        isLoadingMore = false;
        loaderImage.clearAnimation();
        // Only the footer's content is hidden. The footer row stays in the list and still counts
        // in totalItemCount.
        loaderImage.setVisibility(View.GONE);
        loaderText.setVisibility(View.GONE);
    }

    public interface OnLoadMoreListener{
        void onLoadMore();
    }
}
