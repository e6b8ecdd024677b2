/*
 * Supplies a ViewPager with one help page per image resource id. instantiateItem inflates a page,
 * sets its image and texts, and adds it to the container. It returns the view itself as the page
 * key, which isViewFromObject compares by identity. destroyItem removes that same view. Only
 * positions 0 to 2 get title and description text.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cat.gencat.mobi.rodalies.R;

public class HelpPagerAdapter extends PagerAdapter {

    Context context;
    int[] imagesHelp;
    ViewPager jazzyViewPager;
    LayoutInflater inflater;

    public HelpPagerAdapter(Context context, int[] imagesHelp, ViewPager jazzyViewPager) {
        this.context = context;
        this.imagesHelp = imagesHelp;
        this.jazzyViewPager = jazzyViewPager;
    }

    @Override
    public int getCount() {
        // The number of pages equals the number of image ids passed in.
        return imagesHelp.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the page view itself as its key.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched again on every call and kept in the field.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below, as
        // the pager contract requires.
        View view = inflater.inflate(R.layout.item_activity_help_viewpager, container, false);

        ImageView img = (ImageView)view.findViewById(R.id.flag);
        TextView textViewTitleHelp = (TextView)view.findViewById(R.id.help_text_title);
        TextView textViewDescriptionHelp = (TextView)view.findViewById(R.id.help_text_description);

        img.setImageResource(this.imagesHelp[position]);
        this.setTitleAndDescriptionByPosition(position,textViewTitleHelp,textViewDescriptionHelp);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the root of item_activity_help_viewpager is a RelativeLayout; this
        // reverses the addView done in instantiateItem.
        container.removeView((RelativeLayout)object);
    }

    /**
     * Positions above 2 match no branch, so their text views keep whatever text the layout
     * defines.
     */
    public void setTitleAndDescriptionByPosition(int position,TextView textViewTitleHelp,TextView textViewDescriptionHelp) {
        if (position==0){
            textViewTitleHelp.setText("title 1");
            textViewDescriptionHelp.setText("desc 1");
        }else if (position==1){
            textViewTitleHelp.setText("title 2");
            textViewDescriptionHelp.setText("desc 2");
        }else if (position==2){
            textViewTitleHelp.setText("title 3");
            textViewDescriptionHelp.setText("desc 3");
        }
    }



}
