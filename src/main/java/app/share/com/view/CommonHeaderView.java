/*
 * Builds a reusable title bar by inflating a header layout into this RelativeLayout and keeping
 * references to its child views. The constructor runs init, which fills every field, so the
 * setters and getters work only after construction finishes. Each setLeftWithTitle or
 * setLeftAndRightWithTitle overload sets the back icon and the title, wires click listeners, and
 * switches on the optional side slots it uses. The getters hand out the same live child views, so
 * callers can adjust anything the overloads do not cover.
 */
package app.share.com.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.adlibrary.R;

public class CommonHeaderView extends RelativeLayout{

    private TextView tv_back;
    private TextView tv_title;
    private TextView tv_menu_two;

    private ImageView iv_back_one;
    private ImageView iv_back_two;
    private ImageView iv_menu_one;
    private ImageView iv_menu_three;

    private LinearLayout lay_back_container;
    private LinearLayout lay_back_one;
    private LinearLayout lay_back_two;
    private LinearLayout lay_back_three;

    private LinearLayout lay_menu_container;
    private LinearLayout lay_menu_one;
    private LinearLayout lay_menu_two;
    private LinearLayout lay_menu_three;

    private View mView;

    private Context mContext;

    public void setLeftWithTitle(int backIconRes, OnClickListener listener,String title){
        // A backIconRes of 0 means the default drawable: setLeftWithTitle(0, l, "Home") shows
        // back_left_white, while any nonzero id is used as given. Every overload repeats this
        // rule.
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        // The listener goes on lay_back_one alone, not on the whole left container, so taps
        // elsewhere on the left side are not handled here.
        lay_back_one.setOnClickListener(listener);
        tv_title.setText(title);
    }

    /**
     * Same as the listener overload, except a tap on lay_back_one finishes the given activity.
     */
    public void setLeftWithTitle(int backIconRes, Activity activity,String title){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
        tv_title.setText(title);
    }

    /**
     * menuListener is attached to the iv_back_two image itself, not to its layout. menuIconRes has
     * no 0 fallback, unlike the back icon.
     */
    public void setLeftWithTitle(int backIconRes, OnClickListener backListener,int menuIconRes, OnClickListener menuListener,String title){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_one.setOnClickListener(backListener);
        iv_back_two.setImageResource(menuIconRes);
        iv_back_two.setOnClickListener(menuListener);
        tv_title.setText(title);
        // This overload is the only code that makes lay_back_two visible.
        lay_back_two.setVisibility(View.VISIBLE);
    }

    /**
     * Here the listener covers lay_back_container, the whole left area, and lay_back_three is
     * shown to display backText.
     */
    public void setLeftWithTitle(int backIconRes, String backText, OnClickListener listener,String title){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        tv_back.setText(backText);
        lay_back_container.setOnClickListener(listener);
        tv_title.setText(title);
        lay_back_three.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a text-only right item. Like every overload, it only sets views VISIBLE and never hides
     * any, so calling the image overload and then this one leaves both lay_menu_one and
     * lay_menu_two showing.
     */
    public void setLeftAndRightWithTitle(int backIconRes,OnClickListener backListener, String title,String rightTextContext, OnClickListener rightListener){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_container.setOnClickListener(backListener);
        tv_title.setText(title);
        tv_menu_two.setText(rightTextContext);
        lay_menu_two.setOnClickListener(rightListener);
        lay_menu_two.setVisibility(View.VISIBLE);
    }

    /**
     * Adds an image-only right item, with the listener on lay_menu_one.
     */
    public void setLeftAndRightWithTitle(int backIconRes,OnClickListener backListener, String title,int rightImgRes, OnClickListener rightListener){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_container.setOnClickListener(backListener);
        tv_title.setText(title);
        iv_menu_one.setImageResource(rightImgRes);
        lay_menu_one.setOnClickListener(rightListener);
        lay_menu_one.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both the image slot and the text slot. One listener on lay_menu_container handles taps
     * on either of them.
     */
    public void setLeftAndRightWithTitle(int backIconRes,OnClickListener backListener, String title,int rightImgRes, String rightText,OnClickListener rightListener){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_container.setOnClickListener(backListener);
        tv_title.setText(title);
        iv_menu_one.setImageResource(rightImgRes);
        tv_menu_two.setText(rightText);
        lay_menu_container.setOnClickListener(rightListener);
        lay_menu_one.setVisibility(View.VISIBLE);
        lay_menu_two.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the text in lay_menu_two and the image in lay_menu_three. Unlike the other right-side
     * overloads, the back listener goes on lay_back_one rather than on the container.
     */
    public void setLeftAndRightWithTitle(int backIconRes,OnClickListener backListener, String title,String rightTextContext,int rightImgRes, OnClickListener rightListener){
        iv_back_one.setImageResource(backIconRes==0? R.drawable.back_left_white :backIconRes);
        lay_back_one.setOnClickListener(backListener);
        tv_title.setText(title);
        tv_menu_two.setText(rightTextContext);
        iv_menu_three.setImageResource(rightImgRes);
        lay_menu_container.setOnClickListener(rightListener);
        lay_menu_two.setVisibility(View.VISIBLE);
        lay_menu_three.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * Replaces any listener that an overload set on lay_back_one, so the order of calls decides
     * which handler wins.
     */
    public void back(final Activity activity){
        lay_back_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    /**
     * This is the only constructor, so it serves XML inflation. Code that builds the view directly
     * must pass attrs, which may be null.
     */
    public CommonHeaderView(@NonNull Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    private void init() {
        // With a null root, the inflated layout's own layout_ attributes are not applied. It is
        // attached at the end of init with this RelativeLayout's default layout params.
        mView = View.inflate(mContext,R.layout.common_header_view,null);
        tv_back = (TextView) mView.findViewById(R.id.tv_back);
        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_menu_two = (TextView) mView.findViewById(R.id.tv_menu_two);

        iv_back_one = (ImageView) mView.findViewById(R.id.iv_back_one);
        iv_back_two = (ImageView) mView.findViewById(R.id.iv_back_two);
        iv_menu_one = (ImageView) mView.findViewById(R.id.iv_menu_one);
        iv_menu_three = (ImageView) mView.findViewById(R.id.iv_menu_three);
        iv_menu_three = (ImageView) mView.findViewById(R.id.iv_menu_three);

        lay_back_container = (LinearLayout) mView.findViewById(R.id.lay_back_container);
        lay_back_one = (LinearLayout) mView.findViewById(R.id.lay_back_one);
        lay_back_two = (LinearLayout) mView.findViewById(R.id.lay_back_two);
        lay_back_three = (LinearLayout) mView.findViewById(R.id.lay_back_three);
        lay_menu_container = (LinearLayout) mView.findViewById(R.id.lay_menu_container);
        lay_menu_one = (LinearLayout) mView.findViewById(R.id.lay_menu_one);
        lay_menu_two = (LinearLayout) mView.findViewById(R.id.lay_menu_two);
        lay_menu_three = (LinearLayout) mView.findViewById(R.id.lay_menu_three);

        // Only after this addView does the header appear inside this view. The fields above are
        // usable even before it, because they point into mView.
        addView(mView);
    }

    /**
     * This getter and all the ones below return the live child views, not copies, so changes made
     * through them show at once and can override what the setter overloads configured.
     */
    public LinearLayout getLay_back_container() {
        return lay_back_container;
    }

    public LinearLayout getLay_back_one() {
        return lay_back_one;
    }

    public LinearLayout getLay_back_two() {
        return lay_back_two;
    }

    public LinearLayout getLay_back_three() {
        return lay_back_three;
    }

    public ImageView getIv_back_one() {
        return iv_back_one;
    }

    public ImageView getIv_back_two() {
        return iv_back_two;
    }

    public TextView getTv_back() {
        return tv_back;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public LinearLayout getLay_menu_container() {
        return lay_menu_container;
    }

    public LinearLayout getLay_menu_one() {
        return lay_menu_one;
    }

    public LinearLayout getLay_menu_two() {
        return lay_menu_two;
    }

    public LinearLayout getLay_menu_three() {
        return lay_menu_three;
    }

    public ImageView getIv_menu_one() {
        return iv_menu_one;
    }

    public ImageView getIv_menu_three() {
        return iv_menu_three;
    }

    public TextView getTv_menu_two() {
        return tv_menu_two;
    }
}
