/*
 * Base class for grid screens that load items page by page through the support LoaderManager.
 * onCreate reads the query, order and id arguments and builds a shared progress bar and error
 * view. onCreateView inflates the layout, attaches those views and a SearchAdapter, and starts the
 * loader whose callbacks are ListLoaderCallbacks. More pages arrive either from
 * PaginationScrollListener (endless scroll) or from the ten buttons of setupPagination (top
 * pagination), which useTopPagination selects. loadedCount, totalCount, currentPage and loaderId
 * are shared state that those helper classes read and change.
 */
package com.albevan.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dhanapps.tube.movie.mate.apps.R;
import com.albevan.adapter.BaseTrackAdapter;
import com.albevan.adapter.SearchAdapter;
import com.albevan.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class PaginatedListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected static int DEFAULT_REQUEST_CODE = 4567;

    protected AbsListView gridView;
    protected BaseTrackAdapter adapter;
    protected View contentView;
    protected ProgressBar progressBar;
    protected TextView errorView;
    protected RelativeLayout.LayoutParams loadingLayoutParams;
    protected boolean autoLoadEnabled = true;
    /**
     * If true, onCreateView builds the page-button bar. Otherwise it attaches the endless-scroll
     * listener. Either only happens while paginationEnabled is true.
     */
    protected boolean useTopPagination=false;
    /**
     * Once the grid holds this many items, the scroll listener stops loading and enables
     * overscroll instead.
     */
    protected int scrollThreshold = 1000;
    /**
     * Running total of items received, increased by ListLoaderCallbacks after each load.
     */
    protected volatile int loadedCount = 0;
    protected Class fragmentClass;
    /**
     * Starts as the hash of the subclass's simple name, so all instances of one subclass begin
     * with the same id. PageButtonClickListener increments it on each page tap.
     */
    protected int loaderId;
    protected int page;
    /**
     * Only setTotalCount changes this. While it is 0, loadedCount < totalCount is false, so
     * scrolling never triggers another load.
     */
    protected int totalCount;
    protected String query;
    protected String videoId;
    protected int sortOrder;
    protected LoaderManager.LoaderCallbacks loaderCallbacks;
    protected boolean paginationEnabled = true;
    protected int offset;
    /**
     * Stays null unless setupPagination ran.
     */
    View paginationView;

    /**
     * 1-based page shown by the top pagination. Its value n corresponds to pageViews index n-1.
     */
    protected int currentPage;

    /**
     * Holds the ten page buttons in order, added by setupPagination.
     */
    protected ArrayList pageViews;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public PaginatedListFragment() {
        fragmentClass = getClass();
        loaderId = fragmentClass.getSimpleName().hashCode();
        page = 1;
        totalCount = 0;
        loaderCallbacks = new ListLoaderCallbacks(this);
        paginationEnabled = true;
        offset = 0;
        currentPage = page;
        pageViews = new ArrayList();
    }

    /**
     * Subclasses can override this to supply their own layout. The layout root must be a ViewGroup
     * that contains a view with id grid.
     */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    public void addLoadedCount(int count) {
        loadedCount += count;
    }

    public int getLoadedCount() {
        return loadedCount;
    }

    /**
     * Subclasses return one page of items for the current query, videoId and page.
     * ListLoaderCallbacks hands this fragment to the TrackListLoader it creates.
     */
    protected abstract List loadItems();

    /**
     * Hook called after every load, including one whose list is null.
     */
    protected void onItemsLoaded(List list) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments leave query and videoId null and sortOrder 0.
        Bundle args = getArguments();
        if (args != null) {
            query = args.getString("EXTRA_QUERY");
            sortOrder = args.getInt("EXTRA_ORDER");
            videoId = args.getString("EXTRA_ID");
        }

        // The progress bar and error view are created once per fragment and moved into each new
        // content view by onCreateView.
        progressBar = new ProgressBar(getActivity());
        loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        progressBar.setLayoutParams(loadingLayoutParams);

        errorView = new TextView(getActivity());
        errorView.setText(R.string.dialog_fail_load);
        errorView.setTextColor(getResources().getColor(android.R.color.white));
        errorView.setPadding(20, 10, 20, 10);
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        errorView.setBackgroundResource(R.color.blue);
        errorView.setLayoutParams(loadingLayoutParams);
        errorView.setVisibility(View.GONE);
        // Tapping the error view hides it and reloads through RetryClickListener.
        errorView.setOnClickListener(new RetryClickListener(this));

    }

    protected AbsListView.OnScrollListener createScrollListener() {
        return new PaginationScrollListener(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.contentView = inflater.inflate(getLayoutId(), container, false);
        // When the view is recreated, errorView may still be attached to the old content view, and
        // adding a view that already has a parent throws IllegalStateException. removeAllViews
        // detaches it, and the progress bar with it.
        ViewGroup errorViewParent = (ViewGroup) errorView.getParent();
        if (errorViewParent != null) {
            errorViewParent.removeAllViews();
        }
        ((ViewGroup) contentView).addView(errorView);
        ((ViewGroup) contentView).addView(progressBar);
        // The cast requires the grid to be an AbsListView, and setupPagination further requires
        // its layout params to be RelativeLayout.LayoutParams.
        this.gridView = (AbsListView) contentView.findViewById(R.id.grid);

        this.gridView.setOnItemClickListener(this);
        if (paginationEnabled) {
            if (useTopPagination) {
                setupPagination(contentView);
            } else {
                gridView.setOnScrollListener(createScrollListener());
            }
        }
        // A new adapter is made for each view creation, so items from an earlier view are not
        // kept.
        adapter = new SearchAdapter(getActivity());
        gridView.setAdapter(adapter);

        // Destroying the loader first means restartLoader builds a fresh one instead of returning
        // a cached result, and forceLoad starts it immediately.
        getActivity().getSupportLoaderManager().destroyLoader(loaderId);
        getActivity().getSupportLoaderManager().restartLoader(loaderId, null, loaderCallbacks).forceLoad();


        return contentView;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Must run after gridView is set. Each call appends ten more entries to pageViews.
     */
    protected void setupPagination(View v) {
        FragmentActivity mActivity = getActivity();
        paginationView = LayoutInflater.from(mActivity).inflate(R.layout.pagination, null);
        PageButtonClickListener pageButtonClickListener = new PageButtonClickListener(this, mActivity);

        TextView pageButton1 = (TextView) paginationView.findViewById(R.id.one);
        TextView pageButton2 = (TextView) paginationView.findViewById(R.id.two);
        TextView pageButton3 = (TextView) paginationView.findViewById(R.id.three);
        TextView pageButton4 = (TextView) paginationView.findViewById(R.id.four);
        TextView pageButton5 = (TextView) paginationView.findViewById(R.id.five);
        TextView pageButton6 = (TextView) paginationView.findViewById(R.id.six);
        TextView pageButton7 = (TextView) paginationView.findViewById(R.id.seven);
        TextView pageButton8 = (TextView) paginationView.findViewById(R.id.eight);
        TextView pageButton9 = (TextView) paginationView.findViewById(R.id.nine);
        TextView pageButton10 = (TextView) paginationView.findViewById(R.id.ten);

        pageViews.add(pageButton1);
        pageViews.add(pageButton2);
        pageViews.add(pageButton3);
        pageViews.add(pageButton4);
        pageViews.add(pageButton5);
        pageViews.add(pageButton6);
        pageViews.add(pageButton7);
        pageViews.add(pageButton8);
        pageViews.add(pageButton9);
        pageViews.add(pageButton10);

        pageButton1.setOnClickListener(pageButtonClickListener);
        pageButton2.setOnClickListener(pageButtonClickListener);
        pageButton3.setOnClickListener(pageButtonClickListener);
        pageButton4.setOnClickListener(pageButtonClickListener);
        pageButton5.setOnClickListener(pageButtonClickListener);
        pageButton6.setOnClickListener(pageButtonClickListener);
        pageButton7.setOnClickListener(pageButtonClickListener);
        pageButton8.setOnClickListener(pageButtonClickListener);
        pageButton9.setOnClickListener(pageButtonClickListener);
        pageButton10.setOnClickListener(pageButtonClickListener);

        // Page 1 starts highlighted to match currentPage's initial value of 1.
        pageButton1.setTextColor(Color.RED);
        pageButton1.setTypeface(null, Typeface.BOLD);

        // The bar is added last, full width and wrap height, so it draws above the grid.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
        // The 65px top margin leaves room for the bar. ListLoaderCallbacks resets it to 0 when the
        // only page is short.
        layoutParams.setMargins(0, 65, 0, 0);
        gridView.setLayoutParams(layoutParams);
        paginationView.setOnClickListener(new NoopClickListener(this));
        ((ViewGroup) v).addView(paginationView, params);

    }
}
