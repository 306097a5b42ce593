/*
 * Supplies 17 swipeable pages, each with a caption and an image fetched by URL through the shared
 * Volley loader. instantiateItem inflates a page, fills the parallel title and URL lists, and
 * picks the entry at the page's position. It then adds the view to the pager's container and
 * returns that view as the page key. isViewFromObject compares by identity against that key, and
 * destroyItem removes the same view.
 */
package www.stalwartsoft.com.shrikrishnaassociates.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import www.stalwartsoft.com.shrikrishnaassociates.Model.VolleySingleton;
import www.stalwartsoft.com.shrikrishnaassociates.R;

public class SwipeViewAdapter extends PagerAdapter {
    LayoutInflater layoutInflater;
    Context context;
    ImageLoader imageLoader;

    ArrayList<String> titles = new ArrayList<>();
    ArrayList<String> imageUrls = new ArrayList<>();

    /**
     * Overwritten by every instantiateItem call, so these point at the most recently created page,
     * not necessarily the visible one.
     */
    NetworkImageView imageView;
    TextView titleView;

    public SwipeViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because addView below attaches the page once it is filled.
        View view = layoutInflater.inflate(R.layout.swipe_layout, container, false);

        imageView = view.findViewById(R.id.imageview);
        titleView = view.findViewById(R.id.textview1);

        // These inserts run on every page creation. Adding at index i shifts older entries right,
        // so after two pages each list holds 34 entries. Indices 0 to 16 hold the newest copy,
        // which is what get(position) reads.
        titles.add(0,"APP membrane");
        titles.add(1,"Basement waterproofing");
        titles.add(2,"Toiles & bathroom waterproofing");
        titles.add(3,"Brick bat coba treatment");
        titles.add(4,"Crystalline Waterproofing");
        titles.add(5,"Epoxy Coating/Waterproofing");
        titles.add(6,"Expansion joints");
        titles.add(7,"Guniting");
        titles.add(8,"Heat Insulation");
        titles.add(9,"Injection Grouting");
        titles.add(10,"Polymer coating");
        titles.add(11,"Sillicon coating");
        titles.add(12,"Swimming pool waterproofing");
        titles.add(13,"Terrace garden waterproofing");
        titles.add(14,"Roof & terrace waterproofing");
        titles.add(15,"Water Tanks Waterproofing");
        titles.add(16,"Rising Dampness");

        // Index i here pairs with title i; keeping both lists in the same order keeps each caption
        // on its picture.
        imageUrls.add(0,"http://portfolio-site.example/img/portfolio/01-large.jpg");
        imageUrls.add(1,"http://portfolio-site.example/img/portfolio/02-large.jpg");
        imageUrls.add(2,"http://portfolio-site.example/img/portfolio/03-large.jpg");
        imageUrls.add(3,"http://portfolio-site.example/img/portfolio/04-large.jpg");
        imageUrls.add(4,"http://portfolio-site.example/img/portfolio/05-large.jpg");
        imageUrls.add(5,"http://portfolio-site.example/img/portfolio/06-large.jpg");
        imageUrls.add(6,"http://portfolio-site.example/img/portfolio/07-large.jpg");
        imageUrls.add(7,"http://portfolio-site.example/img/portfolio/08-large.jpg");
        imageUrls.add(8,"http://portfolio-site.example/img/portfolio/09-large.jpg");
        imageUrls.add(9,"http://portfolio-site.example/img/portfolio/010-large.jpg");
        imageUrls.add(10,"http://portfolio-site.example/img/portfolio/011-large.jpg");
        imageUrls.add(11,"http://portfolio-site.example/img/portfolio/012-large.jpg");
        imageUrls.add(12,"http://portfolio-site.example/img/portfolio/013-large.jpg");
        imageUrls.add(13,"http://portfolio-site.example/img/portfolio/014-large.jpg");
        imageUrls.add(14,"http://portfolio-site.example/img/portfolio/015-large.jpg");
        imageUrls.add(15,"http://portfolio-site.example/img/portfolio/016-large.jpg");
        imageUrls.add(16,"http://portfolio-site.example/img/portfolio/018-large.jpg");

        imageLoader = VolleySingleton.getInstance(view.getContext()).getImageLoader();

        imageView.setImageUrl(imageUrls.get(position),imageLoader);
        // Html.fromHtml parses the title as HTML, so tags or entities in a title would be
        // rendered, not shown literally.
        titleView.setText(Html.fromHtml(titles.get(position)));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires swipe_layout's root to be a RelativeLayout; any other root throws
        // ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // Fixed at 17 to match the 17 entries per list; a larger count would index past them, and
        // a smaller one would hide the last pages.
        return 17;
    }
}
